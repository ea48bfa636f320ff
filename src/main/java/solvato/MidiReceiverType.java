/*
 * Enumeration of supported MIDI controllers, each pairing the class that handles the device with
 * the name shown for it. toString returns that name, so a combo box with the default renderer
 * lists the constants under their display names.
 */
package solvato;

import com.solvato.midi.bcd2000.BCD3000Device;
import com.solvato.midi.bcd2000.Bcd2000Receiver;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.midi.eksxp10.EksXp10MidiReceiver;
import com.solvato.midi.herculesdjconsole.HerculesDJReceiver;
import com.solvato.midi.herculesdjconsole.HerculesMidiInput;
import com.solvato.midi.herculesdjconsole.HerculesMidiOutput;
import com.solvato.midi.totalcontrol.TotalControlReceiver;
import com.solvato.midi.xponent.XponentMidiOutput;

public enum MidiReceiverType {

    MR_BCD2000(Bcd2000Receiver.class, "Behringer BCD2000"),
    MR_BCD3000(BCD3000Device.class, "Behringer BCD3000"),
    MR_EXSXP10(EksXp10MidiReceiver.class, "EKS XP-10"),
    /**
     * Takes its name from HerculesMidiInput's constant rather than a literal.
     */
    MR_HERCULES_DJ_CONSOLE(HerculesMidiInput.class, HerculesMidiInput.DISPLAY_NAME),
    MR_HERCULES_DJ_CONSOLE_MK2(HerculesMidiOutput.class, "Hercules DJ Console MK2"),
    MR_HERCULES_DJ_CONSOLE_RMX(HerculesMidiReceiver.class, "Hercules DJ Console Rmx"),
    MR_HERCULES_DJ_CONTROL_MP3(HerculesDJReceiver.class, "Hercules DJ Control MP3"),
    MR_XPONENT(XponentMidiOutput.class,"M-AUDIO XPONENT"),
    MR_TOTAL_CONTROL(TotalControlReceiver.class,"Numark Total Control"), 
    MR_DENON_HC4500(MidiReceiver_DenonHC4500.class, "Denon DN-HC4500");

    
    
    private Class receiverClass;
    private String displayName = null;

    /**
     * Returns a fresh array on each call, so callers may reorder or overwrite it without affecting
     * the enum.
     */
    public static final MidiReceiverType[] getAllTypes() {
        return MidiReceiverType.values().clone();
    }

    MidiReceiverType(Class clazz, String s1) {
        this.receiverClass = clazz;
        this.displayName = s1;
    }

    public final Class getReceiverClass() {
        return this.receiverClass;
    }

    /**
     * Gives the display name rather than the constant name.
     */
    @Override
    public final String toString() {
        return this.displayName;
    }
}
