/*
 * A Runnable that makes the debug console frame singleton visible.
 */
package solvato;

final class ShowWindowTask implements Runnable {
    ShowWindowTask(PopupTriggerAdapter adapter) {
    }

    public final void run() {
        DebugConsoleFrame.getInstance().setVisible(true);
    }

}
