/*
 * On a MIDI message whose second data byte exceeds the mapper's jogwheel center value, starts a
 * new thread running ResetRunnable; e.g. with center 64, a value of 65 triggers and 64 does not.
 */
package solvato;

final class PlaylistActionListener extends OverridableAction {
    /* the mapper this listener acts on */
    private MidiConsoleMapper owner;

    PlaylistActionListener(MidiConsoleMapper midiConsoleMapper) {
        super();

        this.owner = midiConsoleMapper;
    }

    public final void actionPerformed(MidiShortMessage shortMessage, int n) {
        int m;

        if ((m = shortMessage.getData2()) > this.owner.jogwheelCenterValue) {
            Thread t;
            (t = new Thread(new ResetRunnable(this))).start();
        }
    }
}
