/*
 * Combo box renderer that shows an ImageIcon item as its image, with its description as the text;
 * other items keep the default rendering.
 */
package solvato;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows a combo box item that is an image together with its description.
 */
final class IconComboRenderer extends DefaultListCellRenderer {

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The base call sets the selection colors and the default icon and text, which are then
        // replaced when the item is an icon.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ImageIcon) {
            ImageIcon icon = (ImageIcon) value;
            setIcon(icon);
            setText(icon.getDescription());
        }
        return this;
    }
}
