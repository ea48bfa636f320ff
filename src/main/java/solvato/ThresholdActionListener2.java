package solvato;

final class ThresholdActionListener2 extends ListenerBase {

    private MidiMixerPanel parent;    

    ThresholdActionListener2(MidiMixerPanel parent) {
        this.parent = parent;    
    }
    
    @Override
    public final void actionPerformed(MidiShortMessage msg, int id) {
        final int value = msg.getData2();
        final boolean state = (value > parent.threshold);
        final MixerControls controls = MixerPanel.getInstance().getMidPanel().getControls();
        controls.getToggleButton().setSelected(state);
    }    
}
