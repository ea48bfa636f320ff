/*
 * MIDI action that flips an effect toggle on one mixer side when the data byte is above the
 * owner's jog-wheel centre value. Player ID 1 uses the left panel and any other ID uses the right
 * panel. Three-button mode 0 picks the high EQ kill button, mode 1 picks the flanger button, and
 * any other mode does nothing.
 */
package solvato;

final class ToggleSelectionAction2 extends OverridableAction {

    private MidiMixerPanel owner;

    ToggleSelectionAction2(MidiMixerPanel midiMixerPanel) {
        owner = midiMixerPanel;
    }

    @Override
    public final void actionPerformed(MidiShortMessage midiMsg, int playerID) {

        int velocity = midiMsg.getData2();

        if (playerID == 1) {
            if (MidiMixerPanel.threeButtonMode == 0) {
                SoundPlayerToggle toggle = MixerPanel.getInstance().getLeftPanel().getEqHighKillButton();
                // Each qualifying message inverts the toggle: selected becomes unselected and the
                // reverse; a value at or below the centre leaves it unchanged.
                if (velocity > owner.jogwheelCenterValue) {
                    toggle.setSelected(!toggle.isSelected());
                }
            } else if (MidiMixerPanel.threeButtonMode == 1) {
                SoundPlayerToggle toggle = MixerPanel.getInstance().getLeftPanel().getFlangerButton();
                if (velocity > owner.jogwheelCenterValue) {
                    toggle.setSelected(!toggle.isSelected());
                }
            }
        } else if (MidiMixerPanel.threeButtonMode == 0) {
            SoundPlayerToggle toggle = MixerPanel.getInstance().getRightPanel().getEqHighKillButton();
            if (velocity > owner.jogwheelCenterValue) {
                toggle.setSelected(!toggle.isSelected());
            }
        } else if (MidiMixerPanel.threeButtonMode == 1) {
            SoundPlayerToggle toggle = MixerPanel.getInstance().getRightPanel().getFlangerButton();
            if (velocity > owner.jogwheelCenterValue) {
                toggle.setSelected(!toggle.isSelected());
            }
        }

    }
}
