/*
 * A dialog that follows a running import, showing a localized caption, a 0–100 progress bar, the
 * given tracks in a list drawn by a CheckBoxListCellRenderer, and a cancel button. The
 * SwingWorker's property changes reach the dialog through a ProgressPropertyListener. cancelImport
 * stops the worker and closes the dialog.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import org.jdesktop.swingworker.SwingWorker;

public final class ITunesImportMonitorDialog extends BaseDialog
{
    Vector tracks;
    SwingWorker importWorker;
    JProgressBar progressBar;
    private JPanel contentPanel;
    JList trackList;

    private SwingFactory_HC factory = SwingFactory_HC.getInstance();

    public ITunesImportMonitorDialog(Vector tracks, SwingWorker swingWorker)
    {
        this.tracks = tracks;
        this.importWorker = swingWorker;

        this.setTitle(this.factory.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_monitor']/title"));
        this.setLocationRelativeTo(null);
        this.setSize(500, 450);

        this.contentPanel = new JPanel();
        this.contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.add(this.contentPanel);
        // In TableLayout -1.0 is FILL and -2.0 is PREFERRED, so the track list takes all spare
        // height between two 10 px gaps while the caption, progress bar and button keep their
        // preferred heights.
        final double[][] ds =
        { { -1.0 }, { -2.0, -2.0, 10.0, -1.0, 10.0, -2.0 } };
        TableLayout layout = new TableLayout(ds);
        layout.setVGap(4);
        this.contentPanel.setLayout(layout);

        CaptionLabel label = new CaptionLabel("Import Track");
        this.factory.updateJLabelNew(label, "filearchive/dialogs/dialog[@id='itunes_importer_monitor']/jlabel[@id='import_track']");
        this.contentPanel.add(label, "0,0");

        this.progressBar = new JProgressBar(0, 100);
        this.progressBar.setStringPainted(true);
        this.contentPanel.add(this.progressBar, "0,1");

        JList list = new JList();
        list.setEnabled(true);
        list.setListData(this.tracks);
        list.setCellRenderer(new CheckBoxListCellRenderer());
        this.trackList = list;
        this.contentPanel.add(new JScrollPane(this.trackList), "0,3");

        RepeatButton cancelButton = new RepeatButton();
        this.factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new ImportCancelListener(this));
        this.contentPanel.add(cancelButton, "0,5");

        // Registered last, after progressBar and trackList are assigned, so no property event can
        // arrive while those fields are still null.
        swingWorker.addPropertyChangeListener(new ProgressPropertyListener( this ));
    }

    static void cancelImport(ITunesImportMonitorDialog dialog)
    {
        // cancel(false) does not interrupt the worker's thread; the import stops only where the
        // worker itself checks for cancellation.
        dialog.importWorker.cancel(false);
        dialog.dispose();
    }
}
