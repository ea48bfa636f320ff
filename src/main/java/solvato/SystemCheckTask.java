/*
 * Submits a bug report built from a path, name and key through BugReportStream. The main window
 * shows a wait cursor during the submission, and afterwards an information dialog reports success
 * or failure.
 */
package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.Cursor;

import javax.swing.JOptionPane;

final class SystemCheckTask implements Runnable {

    private String path;

    private String name;

    private String key;

    SystemCheckTask(BugReportStream stream, String path, String name,
            String key) {
        this.path = path;
        this.name = name;
        this.key = key;
    }

    public final void run() {
        MainWindow.getInstance().setCursor(
                new Cursor(Cursor.WAIT_CURSOR));
        boolean submitted;
        // The wait cursor stays until submitReport returns. Both branches reset it to the default
        // cursor before opening their dialog, so the normal cursor is back while the dialog is
        // shown.
        if ((submitted = BugReportStream.submitReport(this.path, this.name,
                this.key))) {
            MainWindow.getInstance().setCursor(
                    new Cursor(Cursor.DEFAULT_CURSOR));
            String title = WidgetFactory.getInstance()
                    .createMessage("debug,debugdialogSucc,title");
            String message = WidgetFactory.getInstance()
                    .createMessage("debug,debugdialogSucc,message");

            AppOptionPane.showMessageDialog(MainWindow.getInstance(),
                    message, title, JOptionPane.INFORMATION_MESSAGE);
        }

        else {
            MainWindow.getInstance().setCursor(
                    new Cursor(Cursor.DEFAULT_CURSOR));
            // Same dialog type as the success case; only the message keys differ.
            String title = WidgetFactory.getInstance()
                    .createMessage("debug,debugdialogNotSucc,title");
            String message = WidgetFactory.getInstance()
                    .createMessage("debug,debugdialogNotSucc,message");

            AppOptionPane.showMessageDialog(MainWindow.getInstance(),
                    message, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

}
