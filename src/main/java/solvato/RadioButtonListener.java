/*
 * Change listener for one radio button in the MIDI device list; it holds that button, the device
 * the button represents and the list panel, and on each change it reads the button's selected
 * state.
 */
package solvato;

import javax.sound.midi.MidiDevice;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RadioButtonListener implements ChangeListener {
    public final void stateChanged(ChangeEvent changeevent) {
        button.isSelected();
    }

    RadioButtonListener(MidiDeviceListPanel mididevicelistpanel, JRadioButton jradiobutton, MidiDevice mididevice) {
        owner = mididevicelistpanel;
        button = jradiobutton;
        device = mididevice;
    }

    private JRadioButton button;
    private MidiDevice device;
    private MidiDeviceListPanel owner;
}
