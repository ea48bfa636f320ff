/*
 * Asks ToolSwitchPanel to ensure a selection; the constructor argument is not kept.
 */
package solvato;

final class ResetRunnable implements Runnable {    

    ResetRunnable(PlaylistActionListener panel) {
    }

    public final void run() {
        ToolSwitchPanel.getInstance().ensureSelection();
    }
}
