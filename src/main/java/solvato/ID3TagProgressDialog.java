package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.widgets.filearchive.ArchiveEntry;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A dialog that shows a progressbar to tell the user how many
 * files have already been analyzed.
 * 
 */
public final class ID3TagProgressDialog extends JDialog {
    /**
     * True, if button cancel was pressed.
     */
    private boolean cancelled;
    /**
     * The number of files.
     */
    private int total;
    /**
     * Progressbar that shows the progress.
     */
    private JProgressBar progressBar;
    /**
     * Label, that shows the current file.
     */
    private CaptionLabel fileLabel;
    /**
     * Label, that shows the current directory.
     */
    private CaptionLabel dirLabel;
    /**
     * Caption to show how many files have been analyzed.
     */
    private String filesAnalyzedText;
    /**
     * Message to show the current analyzed file.
     */
    private String analyzingFileText;
    /**
     * Message to show the current analyzed dir.
     */
    private String analyzingDirText;

    /**
     * Constructor of the dialog showing the progress of the analyze
     * process of the ID3 tags of the audio files.
     * 
     * @param parent The parent component of the dialog.
     * @param number The number of files to analyze.
     */
    public ID3TagProgressDialog(final JFrame parent, final int number) {
        super(parent);

        cancelled = false;

        total = number;
        // A count of zero or less builds no components and cancels immediately. isCancelled is
        // then true, and the labels and progress bar stay null.
        if (total > 0) {
            SwingFactory_HC f = SwingFactory_HC.getInstance();
            setTitle(f.createMessageNew("general/dialogs/dialog[@id='edit_id3tags_dialog']/title"));

            // Add components
            setLayout(new BorderLayout());
            JPanel panel = new JPanel();

            // One column fills the width. The rows are: caption, 10 px gap, directory label, file
            // label, two 22 px rows (the bar goes in row 5), then 10 px.
            double[][] size = {{TableLayout.FILL}, {
                    TableLayout.PREFERRED, 10,
                    TableLayout.PREFERRED,
                    TableLayout.PREFERRED, 22, 22, 10}};

            TableLayout layout = new TableLayout(size);
            layout.setVGap(2);

            panel.setLayout(layout);

            String text = f.createMessageNew("general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel[@id='analyzing_x_files']");
            // "$1" in the message is replaced by the total file count.
            text = text.replace("$1", String.valueOf(total));
            CaptionLabel label = new CaptionLabel(text);
            panel.add(label, "0,0");

            dirLabel = new CaptionLabel();
            panel.add(dirLabel, "0,2");

            fileLabel = new CaptionLabel();
            panel.add(fileLabel, "0,3");

            progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
            progressBar.setStringPainted(true);
            panel.add(progressBar, "0,5");
            panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            add(panel, BorderLayout.CENTER);

            //  Cancel-Button.
            panel = new JPanel();
            RepeatButton button = new RepeatButton();
            f.updateJButtonNew(button, "general/jbutton[@id='cancel']");
            button.addActionListener(new CancelListener(this));
            panel.add(button);
            add(panel, BorderLayout.SOUTH);

            setSize(500, 180);

            filesAnalyzedText = f.createMessageNew("general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel[@id='x_files_analyzed']");

            analyzingFileText = f.createMessageNew("general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel[@id='analyzing_file']");

            analyzingDirText = f.createMessageNew("general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel[@id='analyzing_dir']");

            // Shows 0 of total before any file is analyzed.
            updateProgress(0);
            addWindowListener(new WindowCloseAdapter2(this));
        } else {
            cancel();
        }

        // Runs on the cancelled path too, after dispose.
        setLocationRelativeTo(parent);
    }

    /**
     * Performs a cancel operation.
     */
    final void cancel() {
        // The flag is set before dispose, so callers polling isCancelled stop even after the
        // window is gone.
        cancelled = true;
        dispose();
    }

    /**
     * Returns true if cancel button is pressed.
     * 
     * @return True if cancel button is pressed.
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Shows information about the file with the given entry in the progressbar.
     * 
     * @param entry The entry holding the infos of the file.
     */
    public final void showFileInfo(final ArchiveEntry entry) {
        File dir = entry.getFile().getParentFile();
        // The directory label changes only when the parent is a directory. Otherwise it keeps its
        // previous text.
        if (dir.isDirectory()) {
            dirLabel.setText(analyzingDirText.concat(" ").concat(dir.getAbsolutePath()));
            dirLabel.setToolTipText(dirLabel.getText());
        }
        fileLabel.setText(analyzingFileText.concat(" ").concat(entry.getFile().getName()));
        fileLabel.setToolTipText(fileLabel.getText());
    }

    /**
     * Shows progress for the given position.
     * 
     * @param pos The position to display progress.
     */
    public final void updateProgress(final int pos) {
        // Integer percentage. For example, pos 7 of total 20 gives 700 / 20 = 35.
        int ratio = pos * 100 / total;
        progressBar.setValue(ratio);

        // "$1" becomes the count, for example "7/20".
        String text = filesAnalyzedText.replace("$1", String.valueOf(pos).concat("/")
                .concat(String.valueOf(total)));
        progressBar.setString(text);

        // Reaching 100 percent closes the dialog on its own, without setting cancelled.
        if (ratio >= 100) {
            dispose();
        }
    }
}
