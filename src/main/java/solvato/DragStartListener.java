/*
 * Disables the archive table and then starts a drag carrying its selected items. A null cursor
 * tells AWT to use the default drag cursor.
 */
package solvato;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

final class DragStartListener implements DragGestureListener {
    private FileArchiveTable owner;

    DragStartListener(FileArchiveTable ft) {
        this.owner = ft;
    }

    @Override
    public final void dragGestureRecognized(DragGestureEvent evt) {
        this.owner.setEnabled(false);
        evt.startDrag(null, new FileArchiveTransferable(this.owner.getSelectedItems()));
    }
}
