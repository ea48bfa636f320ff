package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Label that shows a hand cursor if the mouse is over it and sets it to the default cursor
 * if mouse left the label.
 */
public final class HandCursorLabel extends CommandLabel implements MouseListener {
    /**
     * The handcursor.
     */
    private Cursor handCursor;

    /**
     * Constructor..
     *
     * @param captionText The caption of the label.
     */
    public HandCursorLabel(final String captionText) {
        // The caption is shown with a leading space, but the name and action command use the bare
        // caption.
        super(" " + captionText);
        setName(captionText);
        setActionCommand(captionText);

        // A single hand cursor is created once and reused on every mouse entry.
        handCursor = new Cursor(Cursor.HAND_CURSOR);

        setOpaque(true);
        setIconTextGap(10);
    }

    public final void mouseClicked(final MouseEvent mouseEvent) {
    }

    public final void mousePressed(final MouseEvent mouseEvent) {
    }

    public final void mouseReleased(final MouseEvent mouseEvent) {
    }

    /**
     * Only entering and leaving the label act. They swap between the hand and default cursors.
     */
    public final void mouseEntered(final MouseEvent mouseEvent) {
        setCursor(handCursor);
    }

    public final void mouseExited(final MouseEvent mouseEvent) {
        setCursor(Cursor.getDefaultCursor());
    }
}
