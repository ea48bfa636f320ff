/*
 * Runnable that clicks the shell window's menu button and then makes the shell window visible.
 */
package solvato;

final class ShowMainWindowTask implements Runnable
{
    ShowMainWindowTask(ShellWindow launcher)
    {
        super();
    }

    public final void run()
    {
        ShellWindow.getInstance().getMenuButton().doClick();
        ShellWindow.getInstance().setVisible(true);
    }
}
