/*
 * Table cell renderer that aligns model columns 1 and 2 to the left and centers all others. It
 * blanks a BPM of -1 in model column 7 and the value "0.0" in model column 4, and can show text in
 * upper case. It registers with the system preferences when built, and when the uppercase-font key
 * changes it reloads the flag and locale and repaints the table.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.util.Locale;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Tabellenzellen-Renderer, der den Text bei Bedarf in Grossbuchstaben
 * darstellt.
 */
public final class UppercaseCellRenderer extends AntialiasedTableCellRenderer implements
	PreferenceChangeListener
{
    // Uppercase-Font verwenden?
    private boolean uppercaseFont;
    /**
     * This is the table repainted after preferences reload; it may be null, which
     * updateFromPreferences checks.
     */
    private PlaylistTable table;
    private Locale locale;

    public UppercaseCellRenderer(PlaylistTable table, PlaylistImporter importer)
    {

	BorderFactory.createMatteBorder(1, 1, 1, 1,
		ViewTheme.focusBorderColor);
	this.table = table;

	SystemPreferences.getInstance().addPreferencesChangeListener(this);
	// The table is set before this call so the first load can repaint it, and the first paint
	// already uses the current flag and locale.
	updateFromPreferences();
    }

    @Override
    public final Component getTableCellRendererComponent(final JTable table, final Object value,
	    final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
	// Focus is always passed as false, so the superclass draws every cell as unfocused.
	super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

	// zentriert oder linksbuendig?
	int col = table.convertColumnIndexToModel(column);

	// linksbuendig:
	if (col == 1 || col == 2)
	{
	    setHorizontalAlignment(SwingConstants.LEFT);
	} else
	{
	    setHorizontalAlignment(SwingConstants.CENTER);
	}

	// Wenn BPM=-1 bzw. Volume = 0.0, dann nicht darstellen:
	if (col == 7)
	{
	    // Column 7 values must be Integer; -1 gives an empty cell, while e.g. 128 shows as "128".
	    int val = ((Integer) value).intValue();
	    String label = val != -1 ? String.valueOf(val) : "";
	    setText(label);
	} else if (col == 4)
	{
	    // Column 4 values must be Strings; only the exact string "0.0" is blanked, so "0" or
	    // "0.00" still show.
	    String val = (String) value;
	    String label = !val.equals("0.0") ? val : "";
	    setText(label);
	} else
	{
	    // normal: The value-Object hat einen natuerlichen toString()-Wert:
	    setText(String.valueOf(value));
	}

	// Font in Uppercase:
	if (uppercaseFont)
	{
	    // Uppercasing uses the locale from the preferences, so case rules of that language apply.
	    setText(getText().toUpperCase(locale));
	}
	return (this);
    }

    public final void preferenceChange(final PreferenceChangeEvent e)
    {
	String key = e.getKey();
	// Only this key triggers a reload, but the reload also re-reads the locale.
	if (key.equals("soundplayer.use_uppercase_font"))
	{
	    updateFromPreferences();
	}
    }

    /**
     * Einstellungen neu holen und setzen.
     */
    private void updateFromPreferences()
    {
	uppercaseFont = SystemPreferences.getInstance().sp_useUpperCaseFontInTable();
	locale = SystemPreferences.getInstance().getLocale();
	if (table != null)
	{
	    table.repaint();
	}
    }
}
