package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the preview player column of the file archive table: the row of the
 * file the preview player plays shows the play icon, the others the stop icon.
 */
public final class StatusCellRenderer extends PreviewPlayerButton implements TableCellRenderer {

    private FileArchiveTable table;

    public StatusCellRenderer(FileArchiveTable table) {
        this.table = table;
    }

    public final Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The view row is converted to the model, so a sorted or filtered table still finds the
        // right entry.
        ArchiveEntry entry = table.getFileAt(table.convertRowIndexToModel(row));
        PreviewPlayerPanel preview = PreviewPlayerPanel.getInstance(table.getArchive());
        // Playing needs the current file and preview state 1; that row gets play state 0, all
        // others 1.
        boolean playing = entry != null && entry.equals(preview.getCurrentFile()) && preview.getState() == 1;
        setPlayState(playing ? 0 : 1);
        setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());
        // One component paints every cell, so the background is set again on each call.
        return this;
    }
}
