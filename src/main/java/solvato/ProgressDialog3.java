/*
 * Dialog that shows progress while totalFiles files are analysed. It has a caption, directory and
 * file labels, a per-file bar, an overall bar and a cancel button. Cancellation is kept in two
 * places: a boolean and slot 0 of a one-int buffer that getFlagBuffer hands out. isCancelled
 * reports true if either one is set. A count of zero or less cancels at once without building any
 * content. updateProgress disposes the dialog once the overall percentage reaches 100.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.widgets.filearchive.ArchiveEntry;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.nio.IntBuffer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ProgressDialog3 extends JDialog
{
    public ProgressDialog3(JFrame jframe, int i)
    {
        super(jframe);
        flags = null;
        // Slot 0 holds 0 while running and 1 once cancelled; holders of getFlagBuffer read or
        // write this same slot.
        flags = com.solvato.util.BufferUtils.createIntBuffer(1);
        flags.put(0, 0);
        cancelled = false;
        totalFiles = i;
        // With no files the dialog disposes itself at once, and the labels and bars stay null. In
        // that state updateProgress and updateFileInfo must not be called, and updateProgress
        // would also divide by zero.
        if(totalFiles <= 0)
        {
            cancel();
        } else
        {
            SwingFactory_HC swingfactory_hc = SwingFactory_HC.getInstance();
            setTitle(swingfactory_hc.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/title"));
            JPanel jpanel = new JPanel();
            // In TableLayout terms there is one FILL column and rows of PREFERRED, 10 px,
            // PREFERRED, PREFERRED, 22 px, 22 px and 10 px. So rows 1 and 6 are spacers between
            // the caption, the labels and the two bars.
            double ad[][] = {
                {
                    -1D
                }, {
                    -2D, 10D, -2D, -2D, 22D, 22D, 10D
                }
            };
            TableLayout tablelayout = new TableLayout(ad);
            tablelayout.setVGap(2);
            jpanel.setLayout(tablelayout);
            String s = swingfactory_hc.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_x_files']");
            // "$1" in the caption becomes the file count, for example 12.
            s = s .replace("$1", String.valueOf(totalFiles));
            CaptionLabel captionlabel = new CaptionLabel(s);
            jpanel.add(captionlabel, "0,0");
            captionlabel = new CaptionLabel();
            dirLabel = captionlabel;
            jpanel.add(captionlabel, "0,2");
            captionlabel = new CaptionLabel();
            fileLabel = captionlabel;
            jpanel.add(captionlabel, "0,3");
            // The per-file bar runs 0 to 100 and is only reached through getCurrentProgressBar;
            // nothing here updates it.
            JProgressBar jprogressbar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
            jprogressbar.setStringPainted(true);
            currentProgressBar = jprogressbar;
            jpanel.add(jprogressbar, "0,4");
            jprogressbar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
            jprogressbar.setStringPainted(true);
            overallProgressBar = jprogressbar;
            jpanel.add(jprogressbar, "0,5");
            jpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // Without a constraint the content panel goes to the centre of the dialog's content
            // pane, and the button panel goes to "South" below it.
            add(jpanel);
            jpanel = new JPanel();
            RepeatButton repeatbutton = new RepeatButton();
            SwingFactory_HC.getInstance().updateJButtonNew(repeatbutton, "general/jbutton[@id='cancel']");
            repeatbutton.addActionListener(new CancelButtonListener(this));
            jpanel.add(repeatbutton);
            add(jpanel, "South");
            setSize(500, 180);
            progressFormat = swingfactory_hc.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='x_files_analyzed']");
            fileLabelText = swingfactory_hc.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_dir']");
            dirLabelText = swingfactory_hc.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_file']");
            // Sets the overall bar to 0 and its text to "0/N" before the dialog is shown.
            updateProgress(0);
            addWindowListener(new ProgressDialogCloseListener(this));
        }
        // This runs in both branches, including after the constructor has already disposed the
        // dialog.
        setLocationRelativeTo(jframe);
    }

    public final JProgressBar getCurrentProgressBar()
    {
        return currentProgressBar;
    }

    final void cancel()
    {
        // Both the buffer slot and the boolean are set, so isCancelled answers true whichever one
        // a caller checks.
        flags.put(0, 1);
        cancelled = true;
        dispose();
    }

    public final boolean isCancelled()
    {
        boolean flag = true;
        // Any buffer value other than 1, such as 0 or 2, counts as not cancelled unless the
        // boolean is set.
        if(flags.get(0) != 1)
            if(cancelled)
                flag = true;
            else
                flag = false;
        return flag;
    }

    public final void updateFileInfo(ArchiveEntry archiveentry)
    {
        File file;
        // The directory label is only updated when the parent exists as a directory; otherwise it
        // keeps its earlier text.
        if(( file = archiveentry.getFile().getParentFile()).isDirectory())
        {
            dirLabel.setText(dirLabelText.concat(" ").concat(file.getAbsolutePath()));
            dirLabel.setToolTipText(dirLabel.getText());
        }
        // The file label is always updated, and its tooltip repeats its full text.
        fileLabel.setText(fileLabelText.concat(" ").concat(archiveentry.getFile().getName()));
        fileLabel.setToolTipText(fileLabel.getText());
    }

    public final void updateProgress(int i)
    {
        // Integer percentage, for example 3 of 8 files gives 300 / 8 = 37.
        int j = i * 100 / totalFiles;
        overallProgressBar.setValue(j);
        // "$1" in the format becomes "3/8" for that example.
        String s = progressFormat.replace("$1", String.valueOf(i).concat("/").concat(String.valueOf(totalFiles)));
        overallProgressBar.setString(s);
        // Reporting i equal to totalFiles gives 100 and closes the dialog.
        if(j >= 100)
            dispose();
    }

    public final IntBuffer getFlagBuffer()
    {
        // The live buffer is returned, so writing 1 into slot 0 makes isCancelled true without
        // disposing the dialog.
        return flags;
    }

    private IntBuffer flags;
    private CaptionLabel dirLabel;
    private CaptionLabel fileLabel;
    private JProgressBar overallProgressBar;
    private JProgressBar currentProgressBar;
    private int totalFiles;
    private String fileLabelText;
    private String dirLabelText;
    private boolean cancelled;
    private String progressFormat;
}
