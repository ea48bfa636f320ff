package solvato;

/**
 *
 * Runnable that shows the shell window.
 *
 */
final class ShowShellWindowTask implements Runnable {
    ShowShellWindowTask(ToolSwitchMenu toolSwitchMenu) {
    }

    /**
     * Shows the shared shell window instance; the menu passed in is not kept.
     */
    public final void run() {
        ShellWindow.getInstance().setVisible(true);
    }
}
