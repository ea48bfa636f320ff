/*
 * Combo box model that reads the owner dialog's discs list directly and keeps the selected item
 * separate from that list.
 */
package solvato;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The CD drives of the open-CD dialog.
 */
final class CdDeviceComboModel extends AbstractListModel implements ComboBoxModel {
    private OpenCdDialog owner;
    private Object selected;

    CdDeviceComboModel(OpenCdDialog owner) {
        this.owner = owner;
    }

    public final int getSize() {
        // A null discs list counts as empty, so getElementAt is never asked for an index.
        return owner.discs == null ? 0 : owner.discs.size();
    }

    public final Object getElementAt(int index) {
        return owner.discs.get(index);
    }

    public final void setSelectedItem(Object item) {
        selected = item;
        // The range -1, -1 tells the combo box that the selection changed, not the list.
        fireContentsChanged(this, -1, -1);
    }

    public final Object getSelectedItem() {
        return selected;
    }
}
