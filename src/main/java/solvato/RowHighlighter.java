package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Component;
import java.awt.Font;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

/**
 * Colors the table rows alternately and marks the loaded track and the tracks already played.
 */
public final class RowHighlighter extends AbstractHighlighter {

    private boolean enabled = true;
    private PlayListTable table;

    public RowHighlighter(PlayListTable table) {
        this.table = table;
    }

    @Override
    protected final Component doHighlight(Component component, ComponentAdapter adapter) {
        // When disabled, the component is returned with no color or font changes.
        if (!enabled) {
            return component;
        }
        if (adapter.isSelected()) {
            component.setBackground(ViewTheme.tableSelectionBackground);
            component.setForeground(ViewTheme.tableSelectionForeground);
        } else {
            component.setForeground(ViewTheme.tableForeground);
            // Stripes follow the view row index, so they stay alternating after sorting.
            if (adapter.row % 2 == 0) {
                component.setBackground(ViewTheme.tableBackground);
            } else {
                component.setBackground(ViewTheme.tableAltBackground);
            }
        }

        ArchiveFileEntry file = null;
        // The track is looked up only for rows within the table's row count; otherwise file stays
        // null.
        if (adapter.row < table.getRowCount()) {
            file = table.getTrack(table.convertRowIndexToModel(adapter.row));
        }

        int cuePlayerTrack = table.getCurrentFileRow();
        // -1 means no row is loaded; in that case played tracks are not colored either.
        if (cuePlayerTrack != -1) {
            // The loaded row is found by model index and shown bold, even when selected.
            if (table.convertRowIndexToModel(adapter.row) == cuePlayerTrack) {
                component.setForeground(ViewTheme.loadedFileColor);// the color of the text when table entry is loaded in a sound player
                component.setFont(component.getFont().deriveFont(Font.BOLD));
            } else if (file != null && HistoryManager.getInstance().containsFile(file) && !adapter.isSelected()) {
                component.setForeground(ViewTheme.playedFileColor);// the color of the text when table entry has been played
            }
        }

        return component;
    }
}
