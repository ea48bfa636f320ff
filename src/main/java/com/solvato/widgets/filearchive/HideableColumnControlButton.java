/*
 * Column control button that creates no visibility action for model column 2 while its flag is
 * off; showColumn2 and hideColumn2 switch the flag. Other columns get the normal SwingX action.
 */
package com.solvato.widgets.filearchive;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

public final class HideableColumnControlButton extends org.jdesktop.swingx.table.ColumnControlButton{
	private boolean column2Visible=false;

  public HideableColumnControlButton(JXTable table) {
		super(table, new org.jdesktop.swingx.icon.ColumnControlIcon());
	}

	/**
	 * The flag is read when an action is built, so a change affects only actions created
	 * afterwards; the model index keeps the check stable when columns move.
	 */
	protected final org.jdesktop.swingx.table.ColumnControlButton.ColumnVisibilityAction createColumnVisibilityAction(TableColumn column) {
		// Für Spalte 2 nur eine Sichtbarkeitsaktion anbieten, wenn sie freigegeben ist
		if (!column2Visible && column.getModelIndex() == 2) {
			return null;
		}

		return super.createColumnVisibilityAction(column);
	}

	public final void showColumn2() {
		column2Visible=true;
	}

	public final void hideColumn2() {
		column2Visible=false;
	}
}
