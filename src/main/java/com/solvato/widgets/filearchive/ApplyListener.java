/*
 * Turns the quick-search dialog's input into a TrackMetadata when apply is pressed. It stores that
 * object in the dialog's selection field and then closes the dialog. Text fields are copied as
 * they are, and the four numeric fields are parsed.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for dialog apply button.
 */
final class ApplyListener implements ActionListener {
    /**
     * The dialog whose fields are read and whose selection is replaced on each apply.
     */
    private QuickSearchDialog dialog;


    /**
     * Constructor.
     * @param dialog QuickSearchDialog
     */
    ApplyListener(QuickSearchDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * Creates the selction object and fills values.
     * @param ae ActionEvent
     */
    public final void actionPerformed(ActionEvent ae) {
        // Each press builds a new object, so a selection from an earlier press is never reused.
        dialog.selection = new TrackMetadata();
        dialog.selection.setArtist(dialog.quickSearchField.getText());
        dialog.selection.setAlbum(dialog.artistField.getText());
        dialog.selection.setGenre(dialog.albumField.getText());
        dialog.selection.setTitle(dialog.titleField.getText());
        dialog.selection.setComposer(dialog.yearField.getText());
        dialog.selection.setLyrics(dialog.genreField.getText());
        dialog.selection.setComment(dialog.commentField.getText());
        // Empty or non-numeric text, such as "abc", throws NumberFormatException, which is
        // dropped. That setter is then skipped and the remaining fields are still read.
        try {
            dialog.selection.setRating(new Double(dialog.bpmFromField.getText()));
        } catch (NumberFormatException e) {
        }
        try {
            dialog.selection.setDuration(new Double(dialog.bpmToField.getText()));
        } catch (NumberFormatException e) {
        }
        try {
            dialog.selection.setTrackNumber(new Integer(dialog.ratingFromField.getText()));
        } catch (NumberFormatException e) {
        }
        try {
            dialog.selection.setDiscNumber(new Integer(dialog.ratingToField.getText()));
        } catch (NumberFormatException e) {
        }
        dialog.selection.setPublisher(dialog.filenameField.getText());
        // The selection is complete before dispose runs, so it is fully filled once the dialog is
        // gone.
        dialog.dispose();
    }
}
