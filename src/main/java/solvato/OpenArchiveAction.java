/*
 * MIDI handler that opens the selected file-archive group when the controller value is above the
 * jog-wheel center.
 */
package solvato;

final class OpenArchiveAction extends OverridableAction {
    private MidiConsoleMapper owner;

    OpenArchiveAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        int value = message.getData2();
        if (value > this.owner.jogwheelCenterValue) {
            this.owner.openSelectedFileArchiveGroup();
        }
    }
}
