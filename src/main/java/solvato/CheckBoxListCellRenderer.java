package solvato;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A checkbox list cell renderer with a checkbox for each item
 * */
public final class CheckBoxListCellRenderer extends JCheckBox implements ListCellRenderer {
    /**
     * Border of one empty pixel on each side.
     */
    private static final Border BORDER = new EmptyBorder(1, 1, 1, 1);

    /**
     * Creates instance of list cell renderer with checkbox on each item.
     */
    public CheckBoxListCellRenderer() {
        // Text sits to the right of the check icon.
        setHorizontalTextPosition(RIGHT);
        // The first icon is shown when the box is checked, the second when it is not.
        ImageIcon icon1 = new ImageIcon(getClass().getResource("/res/pics/stuff/check_ok.png"));
        ImageIcon icon2 = new ImageIcon(getClass().getResource("/res/pics/stuff/check_ok_inactive.png"));
        setSelectedIcon(icon1);
        setIcon(icon2);
    }

    /**
     * Prepares and returns playlist entries.
     *
     * @param list           the operand list of playlist entries.
     * @param value          the list item.
     * @param index          the current index in list.
     * @param isSelected     a flag indicating whether entry is selected.
     * @param cellHasFocus   a flag indicating whether entry has the focus.
     * @return the playlist entry component.
     */
    public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // Every list value must be a PlaylistEntry; any other type throws ClassCastException.
        PlaylistEntry entry = (PlaylistEntry) value;
        // The leading space keeps the name off the icon; for example a playlist with 12 tracks
        // reads " Name (12)".
        setText(" " + entry.getPlayList().getName() + " (" + entry.getPlayList().getTracks().size() + ")");
        // The check mark follows the entry's own flag, not the list selection, which only changes
        // the text colour below.
        setSelected(entry.isSelected());

        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());

        setEnabled(list.isEnabled());
        setFont(list.getFont());
        // One instance serves every cell, so each call must set all of its state again.
        return this;
    }
}
