/*
 * Swing table that shows tracks from a PlaylistTableModel2 tied to the CD dialog and allows
 * multi-interval selection. The constructor sets the widths of the first and third columns, styles
 * the header and makes it movable, adds a header mouse listener and lets the model install its
 * header renderer. refreshData tells the model's listeners that all data changed and then selects
 * every row. getSelectedItems turns the selected row indices into tracks through the model.
 */
package solvato;

import com.bley.java.awt.event.ComponentKeyEventHelper;
import com.bley.javax.swing.JTable_HC;
import com.solvato.main.view.ViewTheme;

import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Table listing tracks.
 */
public final class MixerTable extends JTable
{
    PlaylistTableModel2 model;
    private OpenCdDialog mixer;
    JTableHeader header;
    public MixerTable(OpenCdDialog mixer)
    {
	this.mixer = mixer;

	model = new PlaylistTableModel2(mixer, null);
	setModel(model);

	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	WidgetFactory.getInstance();

	// Spaltenbeschriftungen:
	String keyTrack = getColumnName(0);
	String keyArtist = getColumnName(1);
	String keyBpm = getColumnName(2);

	TableColumn colTrack = getColumn(keyTrack);
	getColumn(keyArtist);
	TableColumn colBpm = getColumn(keyBpm);

	// Spaltenbreite einstellen:
	// Breite=25..50..25
	JTable_HC.setTableColumnWidth(colTrack, 25, 50, 25);
	// Breite=50..70..50
	JTable_HC.setTableColumnWidth(colBpm, 50, 70, 50);

	header = getTableHeader();
	// Spalten verschieben:
	header.setReorderingAllowed(true);
	// Hintergrundfarbe des Headers einstellen:
	header.setBackground(ViewTheme.desktopColor);
	header.setFont(ViewTheme.getInstance().smallFont);
	header.addMouseListener(new HeaderMouseListener(this));

	model.installHeaderRenderer(header);

	// Nur vertikale Gitterlinien:
	setShowVerticalLines(true);
	setShowHorizontalLines(false);

	// Enter-Taste in der Tabelle ignorieren:
	ComponentKeyEventHelper.ignoreKeyEvent(this, KeyEvent.VK_ENTER);
    }

    /**
     * Fires table data changed and selects all rows
     */
    public final void refreshData()
    {
	model.fireTableDataChanged();
	// After the refresh every row is selected, so a following getSelectedItems call returns every
	// track in the model.
	selectAll();
    }

    /**
     * Returns array of selected tracks
     * 
     * @return array of tracks
     */
    public final Track[] getSelectedItems()
    {
	int[] rows;
	rows = getSelectedRows();
	// If nothing is selected the result is an empty array, not null.
	Track[] result = new Track[rows.length];

	for (int i = 0; i < rows.length; i++)
	    result[i] = model.getRow(rows[i]);
	return (result);
    }
}
