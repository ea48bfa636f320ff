/*
 * Progress dialog for a disk scan, showing an indeterminate bar, live counts of directories
 * scanned and files found, and a cancel button. buildLayout assembles it from text keys resolved
 * by SwingFactory_HC and packs it. Counts are pushed in through setDirsScanned and setFilesFound.
 * cancel sets the flag that isCancelled reports and disposes the window.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * dialog shown while the hard disk is scanned for the file archive
 */
public   final class HardDiskScanDialog
    extends JDialog
{
    /**
     * Package visible; within this class only cancel sets it, and it stays true once set.
     */
    boolean  cancelled = false;
    private CaptionLabel filesFoundLabel;
    private CaptionLabel dirsScannedLabel;

    /**
     * Unlike the owner constructor, this one adds no window listener and leaves the dialog at its
     * default position.
     */
    public HardDiskScanDialog() {
        buildLayout();
    }

    public HardDiskScanDialog(JFrame owner) {
        super(owner);
        buildLayout();
        addWindowListener(new WindowCloseListener(this));
        // Centers on the screen; it comes after the pack in buildLayout, so the final size is
        // already known.
        setLocationRelativeTo(null);
    }

    private void buildLayout() {
        SwingFactory_HC sFactory = SwingFactory_HC.getInstance();
        this.setTitle(sFactory.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/title"));
        JPanel contentPanel = new JPanel();
        // One filling column. The rows are the message, a 20 px gap, the progress bar, a 20 px
        // gap, the directory count, the file count, a 20 px gap and the cancel button, matching
        // the row indexes in the add calls.
        double rows[][] =
        {
            {TableLayout.FILL},
            {
                TableLayout.PREFERRED, 20, TableLayout.PREFERRED, 20, TableLayout.PREFERRED,
                TableLayout.PREFERRED, 20, TableLayout.PREFERRED
            }
        };
        contentPanel.setLayout(new TableLayout(rows));
        contentPanel.add(new CaptionLabel(sFactory.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/message[@id='main_message']")), "0,0");
        
        JProgressBar harddiscProgress = new JProgressBar(JProgressBar.HORIZONTAL);
        // Set the progress bar to display indeterminate progress.
        harddiscProgress.setIndeterminate(true);
        contentPanel.add(harddiscProgress, "0,2");

        // Caption, a 10 px gap, then a value column that takes the remaining width; both count
        // panels reuse this layout.
        double rows2[][] =
        {
            {TableLayout.PREFERRED, 10, TableLayout.FILL},
            {TableLayout.PREFERRED}
        };
        
        JPanel dirsPanel = new JPanel(new TableLayout(rows2));
        CaptionLabel dirsLabel = new CaptionLabel(sFactory.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/jlabel[@id='dirs_scanned']"));
        this.dirsScannedLabel = new CaptionLabel("");
        dirsPanel.add(dirsLabel, "0,0");
        dirsPanel.add(this.dirsScannedLabel, "2,0");
        contentPanel.add(dirsPanel, "0,4");

        JPanel filesPanel = new JPanel(new TableLayout(rows2));
        CaptionLabel filesLabel = new CaptionLabel(sFactory.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/jlabel[@id='files_found']"));
        this.filesFoundLabel = new CaptionLabel("");
        filesPanel.add(filesLabel, "0,0");
        filesPanel.add(this.filesFoundLabel, "2,0");
        contentPanel.add(filesPanel, "0,5");
        
        RepeatButton cancelButton = new RepeatButton();
        SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        // The cancel button reaches this dialog only through ResetActionListener2.
        cancelButton.addActionListener(new ResetActionListener2(this));
        contentPanel.add(cancelButton, "0,7");
        
        
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.add(contentPanel);
        // Sizes the dialog to its content's preferred size.
        this.pack();
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Shows the count as plain digits, e.g. 42 becomes "42".
     */
    public final void setFilesFound(int f) {
        this.filesFoundLabel.setText(String.valueOf(f));
    }

    public final void setDirsScanned(int e) {
        this.dirsScannedLabel.setText(String.valueOf(e));
    }

    // marks the scan as cancelled and closes the dialog
    final void cancel() {
        this.cancelled = true;
        this.dispose();
    }

}
