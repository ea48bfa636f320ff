package solvato;

import com.l2fprod.util.OS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse listener for playlist tables: shows the popup menu and handles row
 * selection and dragging.
 */
public final class TableMouseHandler extends MouseAdapter {
	private PlaylistTable table;
	private SoundPlayerPopupMenu popupMenu;

	/**
	 * Creates a new handler for the given table.
	 * 
	 * @param table
	 *            The table this handler listens on.
	 */
	public TableMouseHandler(PlaylistTable table) {
		this.table = table;
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public final SoundPlayerPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new SoundPlayerPopupMenu(table);
		}

		return popupMenu;
	}

	/**
	 * Shows the popup menu if the event is a popup trigger.
	 * 
	 * @return whether the popup was shown
	 */
	private boolean showPopupIfTriggered(MouseEvent e) {
		boolean popup = false;

		// Called from both press and release because platforms differ in which event is the popup
		// trigger. On Mac, a right click with meta down also counts.
		if (e.isPopupTrigger()
				|| (SwingUtilities.isRightMouseButton(e) && e.isMetaDown() && OS
						.isMacintosh())) {
			popup = true;

			// cancel cell editing, then select row
			table.getDefaultEditor(java.lang.Object.class).cancelCellEditing();

			int row = table.rowAtPoint(e.getPoint());
			// keep an existing selection
			if (table.isRowSelected(row)) {
			} else {
				table.clearSelection();
				table.selectRow(row);
			}

			// enable all by default
			WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
					"pl_add_files", true);
			WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
					"pl_add_dir", true);
			WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
					"pl_remove", true);
			WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
					"pl_remove_all", true);
			WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
					"pl_delete", true);

			// loading needs a single selected row
			if (table.getSelectedRowCount() > 1) {
				WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
						"pl_load", false);
			} else {
				// pl_edit is enabled here but never disabled by this method.
				WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
						"pl_edit", true);
				WidgetFactory.getInstance().setMenuItemEnabled(getPopupMenu(),
						"pl_load", true);
			}

			getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		}

		return popup;
	}

	public final void mousePressed(MouseEvent e) {
		boolean popup;

		// A press that opened the popup does nothing more.
		if (popup = showPopupIfTriggered(e)) {
		} else if (SwingUtilities.isLeftMouseButton(e)) {
			int rowIndex;
			rowIndex = table.rowAtPoint(e.getPoint());

			if (e.isControlDown()) {
				if (table.isRowSelected(rowIndex)) {
					// do nothing here (see mouseReleased)
				} else {
				}
			} else if (e.isShiftDown()) {
				int selectedIndex;
				selectedIndex = table.getSelectedRow();

				// Shift extends from the lowest selected row, and only when a selection exists and
				// a row was hit.
				if (selectedIndex >= 0 && selectedIndex < table.getRowCount()
						&& rowIndex >= 0) {
					table.setRowSelectionInterval(selectedIndex, rowIndex);
				}
			} else {
				// A plain press on a selected row keeps the multi-selection so it can be dragged.
				// It is narrowed on release.
				if (table.isRowSelected(rowIndex)) {
				} else {
					table.clearSelection();
					table.selectRow(rowIndex);
				}
			}

			table.setDragging(true);
		}
	}

	public final void mouseReleased(MouseEvent e) {
		boolean popup;

		if (popup = showPopupIfTriggered(e)) {
		} else if (SwingUtilities.isLeftMouseButton(e)) {
			table.setDragging(false);

			int rowIndex = table.rowAtPoint(e.getPoint());
			int columnIndex = table.convertColumnIndexToModel(table
					.columnAtPoint(e.getPoint()));

			// Double clicks open the row except in model column 5. The model index keeps this
			// stable when columns are moved. The table must be a PlayListTable.
			if ((e.getClickCount() > 1) && (columnIndex != 5)) {
				((PlayListTable) table).onDoubleClick();

				// The selection is left unchanged after a double click.
				return;
			}

			if (e.isControlDown()) {
				// Ctrl toggles the clicked row on release, not on press.
				if (table.isRowSelected(rowIndex)) {
					table.setRowSelected(rowIndex, false);
				} else {
					table.selectRow(rowIndex);
				}
			} else if (!table.isRowSelected(rowIndex) || e.isShiftDown()) {
			} else {
				// A plain click on an already selected row narrows the selection to that row.
				table.clearSelection();
				table.selectRow(rowIndex);
			}
		}

		// Always consumed, including popup and non-left releases.
		e.consume();
	}
}
