/*
 * Renders archive table cells as text. Model columns 14 and 15 hold Integer values shown empty for
 * -1, with " kbit/s" added in column 15; every other column shows String.valueOf of its value.
 * Columns 3, 4, 5 and 13 align left and the rest are centered. Selected cells get a one-pixel
 * border in the theme's focus color. The renderer listens to system preferences and, when the
 * uppercase setting changes, reloads it with the locale and repaints the table.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import solvato.AntialiasedTableCellRenderer;

public final class ArchiveTableCellRenderer extends  AntialiasedTableCellRenderer implements PreferenceChangeListener{

	private boolean uppercase;
	private FileArchiveTable table;
	private Locale locale;
	public ArchiveTableCellRenderer(FileArchiveTable table) {
		super();
		Logger.getLogger(getClass().getName());
		this.table=table;
		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		reloadSettings();

	}

	public final Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value==null) {
			return this;
		}

		setFont(table.getFont());
		// Column checks use the model index so they stay correct after the user reorders columns.
		int columnIndex=table.convertColumnIndexToModel(column);

		if (columnIndex==14) {
			String text="";
			// Values in columns 14 and 15 must be Integer, or this cast fails.
			int val=((Integer)value).intValue();
			if (val!=-1) {
				text=String.valueOf(val);
			}
			setText(text);
		}
		else if (columnIndex==15) {
			String text="";
			int val=((Integer)value).intValue();
			if (val!=-1) {
				text=String.valueOf(val)+" kbit/s";
			}
			setText(text);
		} else
			setText(String.valueOf(value));
		if ( columnIndex==3 || columnIndex==4  || columnIndex==5 || columnIndex==13) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else {
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		if (!isSelected) {
			setBorder(null);
		} else {
			setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, ViewTheme.focusBorderColor));
		}
		if (uppercase) {
			// Uppercasing runs last, on the final text, and uses the configured locale, so that
			// locale's case rules apply.
			setText(getText().toUpperCase(locale));
		}
		return this;
	}

	public final void preferenceChange(PreferenceChangeEvent evt) {

		String pref=evt.getKey();
		if (pref.equals("fa.use_uppercase_font")) {
			reloadSettings();
		}
	}

	/**
	 * Also runs from the constructor, where table may be null, so the repaint is guarded.
	 */
	private void reloadSettings() {
		uppercase=SystemPreferences.getInstance().fa_useUpperCaseFontInTable();
		locale=SystemPreferences.getInstance().getLocale();
		if (table!=null) {
			table.repaint();
		}
	}

	/**
	 * These overrides do nothing, so configuring the renderer for each cell triggers no layout,
	 * repaint or property-change work.
	 */
	public final void validate() {

	}

	public final void revalidate() {

	}

	public final void repaint(long tm, int x, int y, int width, int height) {

	}

	public final void repaint(Rectangle r) {

	}

	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

	}

	public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {

	}
}
