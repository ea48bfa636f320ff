/*
 * Refreshes the mixer when the message's second data byte is above the panel's jogwheel centre
 * value, and resets it otherwise; with a centre of 64, 65 refreshes and 64 resets.
 */
package solvato;

final class ThresholdActionListener2 extends OverridableAction {

    private MidiMixerPanel parent;    

    ThresholdActionListener2(MidiMixerPanel parent) {
        this.parent = parent;    
    }
    
    @Override
    public final void actionPerformed(MidiShortMessage msg, int id) {
        final int value = msg.getData2();
        final boolean state = (value > parent.jogwheelCenterValue);
        if (state) {
            ModelManager.getInstance().getMixer().refresh();
        } else {
            ModelManager.getInstance().getMixer().reset();
        }
    }    
}
