/*
 * Progress dialog that shows a message, an indeterminate progress bar and a Cancel button, using
 * the title and message given at construction.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

public final class ProgressDialog2 extends ProgressDialog
{
    private String dialogTitle;
    private String message;

    public ProgressDialog2(SwingWorker worker, JFrame frame, String dialogTitle, String message)
    {
        super(worker, frame);
        this.dialogTitle = dialogTitle;
        this.message = message;
        // buildContent reads dialogTitle and message, so both are assigned before initialize() is
        // called.
        this.initialize();
    }

    protected final void buildContent()
    {
        this.setTitle(this.dialogTitle);

        JPanel content = new JPanel();
        // There is one fill column. Rows are: message (preferred), 20 px gap, bar (preferred), 20
        // px gap, Cancel (preferred), and a fill row that absorbs extra height.
        double[][] layoutSizes = new double[][] { { -1.0D }, { -2.0D, 20.0D, -2.0D, 20.0D, -2.0D, -1.0D } };

        content.setLayout(new TableLayout(layoutSizes));
        CaptionLabel messageLabel = new CaptionLabel(this.message);

        content.add(messageLabel, "0,0");
        this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        // Indeterminate, because this dialog is never given progress values, only an animation
        // while the worker runs.
        this.progressBar.setIndeterminate(true);
        content.add(this.progressBar, "0,2");

        RepeatButton cancelButton = new RepeatButton();
        CloseDialogListener cancelListener = new CloseDialogListener(this);

        SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(cancelListener);
        content.add(cancelButton, "0,4");
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.add(content);
        this.pack();
    }
}
