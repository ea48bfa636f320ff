/*
 * Applies the values from an EditTagsDialog to a batch of ArchiveEntry objects on a SwingWorker
 * background thread. Each entry is saved through FileArchiveManager, and its tags can also be
 * written to the file. A progress dialog shows which entry is being edited and how many are done.
 * doInBackground publishes a pair of values for each step: (0, entry) before an entry is edited
 * and (1, count) after it. process regroups the published values into pairs on the event thread
 * and passes each pair on. Any entry whose save fails is queued on MainWindow for a later tag
 * update.
 */
package com.solvato.widgets.filearchive;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.main.view.MainWindow;

import solvato.EditTagsDialog;
import solvato.ID3TagProgressDialog;

/**
 * Task for editing of tags.
 */
public final class TagEditTask extends SwingWorker {
    private Logger logger = Logger.getLogger(getClass().getName());
    private EditTagsDialog tagForm;
    private ID3TagProgressDialog progressDialog;
    private ArchiveEntry[] items;
    /**
     * Taken from items.length in the constructor, so items must not be null there. It sizes the
     * progress dialog and the log message.
     */
    private int itemCount = 0;
    private FileArchiveManager archive;


    /**
     * Constructor.
     * @param tagForm EditTagsDialog
     * @param items ArchiveEntry[]
     */
    public TagEditTask(EditTagsDialog tagForm, ArchiveEntry[] items) {
        this.tagForm = tagForm;
        this.items = items;
        itemCount = this.items.length;

        progressDialog = new ID3TagProgressDialog(MainWindow.getInstance(), itemCount);
        archive = FileArchiveManager.getInstance();
    }


    /**
     * Executes task in own thread.
     */
    protected final Object doInBackground() {
        boolean status = true;
        logger.info("Editing ID3-Tags of " + itemCount + " files...");
        // Swing components are shown on the event dispatch thread. The loop goes on without
        // waiting for the dialog to appear.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressDialog.setVisible(true);
            }
        });
        if (items != null) {
            int currentIndex = 1;
            for (ArchiveEntry to : items) {
                // Either cancel path stops before the next entry begins. Entries already processed
                // keep their edits.
                if (progressDialog.isCancelled() || isCancelled()) {
                    break;
                }
                // The leading 0 or 1 tells process which kind of pair this is.
                publish(0, to);
                // Only fields whose checkbox is selected are applied, so unchecked tags keep each
                // entry's current values.
                if (tagForm.artistCheckBox.isSelected()) {
                    to.setArtist(tagForm.artistField.getText());
                }
                if (tagForm.titleCheckBox.isSelected()) {
                    to.setSongTitle(tagForm.titleField.getText());
                }
                if (tagForm.trackNrCheckBox.isSelected()) {
                    try {
                        to.setRating(
                                Integer.valueOf(tagForm.trackNrField.getText()).
                                intValue());
                    } catch (NumberFormatException nfe) {
                        // Text that is not a number, such as "x", stores -1 instead of keeping the
                        // old value.
                        to.setRating(-1);
                    }
                }
                if (tagForm.albumCheckBox.isSelected()) {
                    to.setTitle(tagForm.albumField.getText());
                }
                if (tagForm.versionCheckBox.isSelected()) {
                    to.setTrackVersion(tagForm.versionField.getText());
                }
                if (tagForm.yearCheckBox.isSelected()) {
                    try {
                        to.setYear(tagForm.yearField.getText());
                    } catch (Exception e) {
                        logger.log(Level.WARNING, "", e);
                    }
                }
                if (tagForm.genreCheckBox.isSelected()) {
                    to.setAlbum(tagForm.genreField.getText());
                }
                if (tagForm.commentCheckBox.isSelected()) {
                    to.setPath(tagForm.commentField.getText());
                }
                if (tagForm.bpmCheckBox.isSelected()) {
                    try {
                        to.setBeatsPerMinute(Double.valueOf(tagForm.bpmField.getText()).doubleValue());
                    } catch (NumberFormatException ex) {
                        // Text that is not a number stores 0.
                        to.setBeatsPerMinute(0d);
                    }
                }
                if (tagForm.versionCheckBox.isSelected()) {
                    to.setTrackVersion(tagForm.versionField.getText());
                }
                if (tagForm.replayGainCheckBox.isSelected()) {
                    try {
                        String replayGain = tagForm.replayGainField.getText();
                        // An empty field and unparsable text both store 999f.
                        if (!replayGain.equals("")) {
                            to.setReplayGain(Float.valueOf(replayGain).floatValue());
                        } else {
                            to.setReplayGain(999f);
                        }
                    } catch (NumberFormatException ex) {
                        logger.log(Level.INFO, "ReplayGain wrong format", ex);
                        to.setReplayGain(999f);
                    }
                }
                if (tagForm.saveToFileCheckBox.isSelected()) {
                    // status is combined with &=, so the returned value is true only if every
                    // write and update succeeded.
                    status &= FileArchiveTagger.getInstance().writeTags(to);
                }
                status &= archive.updateFile(to);
                if (!status) {
                    logger.info("Couldn't save id3 tag, maybe file is in use. add to queue.");
                    MainWindow.getInstance().queueTagUpdate(to);
                }
                // currentIndex counts entries from 1, so after the third entry the pair (1, 3) is
                // published.
                publish(1, currentIndex++);
            }
        }
        // Progress reaches 100 and task_done fires even when the loop ended early because of
        // cancellation.
        setProgress(100);
        firePropertyChange("task_done", false, true);
        return status;
    }


    /**
     * Hands the published values on in pairs (index, value), as they were published.
     */
    @Override
    protected final void process(List chunks) {
        // Several publish calls can arrive in one list, for example [0, e1, 1, 1, 0, e2]. Stepping
        // by two keeps each tag with its value. The i + 1 < size check skips a trailing unpaired
        // value.
        for (int i = 0; i + 1 < chunks.size(); i += 2) {
            process(chunks.get(i), chunks.get(i + 1));
        }
    }

    /**
     * Updates the progress dialog.
     * @param chunks Object[]
     */
    protected final void process(Object... chunks) {
        // The switch ignores any tag other than 0 or 1.
        int index = (Integer) chunks[0];
        switch (index) {
            case 0:
                ArchiveEntry entry = (ArchiveEntry) chunks[1];
                progressDialog.showFileInfo(entry);
                break;
            case 1:
                // This is the 1-based count of completed entries, passed to the dialog for
                // display.
                int completed = (Integer) chunks[1];
                progressDialog.updateProgress(completed);
                break;
        }
    }
}
