/*
 * Draws each playlist in a list as a check box labelled with its name and track count, ticked from
 * the entry's own selected flag rather than from the list's selection.
 */
package solvato;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class PlaylistCellRenderer extends JCheckBox implements ListCellRenderer
{
    /**
     * Unselected cells get this one-pixel empty border; selected cells use the look and feel's
     * focus highlight border.
     */
    private static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    // Implementing ListCellRenderer --------------------------------------------------------------
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
    {
        PlaylistEntry playlistEntry = (PlaylistEntry) value;
        // For example, a playlist "Rock" with 12 tracks shows " Rock (12)", leading space
        // included.
        setText(" " + playlistEntry.getPlayList().getName() + " (" + playlistEntry.getPlayList().getTracks().size() + ")");
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        setFocusPainted(false);
        setSelected(playlistEntry.isSelected());
        setBorderPainted(true);
        setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
        // The same component is returned for every cell, so each property is set again on every
        // call.
        return this;
    }
}
