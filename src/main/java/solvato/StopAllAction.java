/*
 * MIDI action that makes the mixer's mid panel finish its fade when data byte 2 is above the
 * controller's jogwheel centre value. Values at or below the centre do nothing.
 */
package solvato;

/**
 * Stops all players.
 */
final class StopAllAction extends OverridableAction {
    private MidiConsoleMapper controller;

	StopAllAction(MidiConsoleMapper controller) {
		super();
		this.controller = controller; 
	}

	@Override
    public final void actionPerformed(MidiShortMessage data, int pitch1) {
        int dataValue = data.getData2();
        if (dataValue > this.controller.jogwheelCenterValue) {
            MixerPanel mixerPanel = MixerPanel.getInstance();
            mixerPanel.getMidPanel().finishFading();
        }
	}
}
