/*
 * Combo box model over the five most recent load directories: each item is read from the system
 * preferences when asked for, and the chosen item is kept here, apart from the list.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The five directories files were last loaded from, newest first.
 */
final class DirectoryModel extends AbstractListModel implements ComboBoxModel {
    private static final int SIZE = 5;

    private Object selected;

    public final int getSize() {
        return SIZE;
    }

    public final Object getElementAt(int index) {
        return SystemPreferences.getInstance().getLastDirectory(index).getAbsolutePath();
    }

    public final void setSelectedItem(Object item) {
        selected = item;
        // The range -1, -1 is how a combo box model reports that only the selection changed.
        fireContentsChanged(this, -1, -1);
    }

    public final Object getSelectedItem() {
        return selected;
    }
}
