/*
 * Opens the table's popup menu at the screen position of the selected cell. Before that it
 * switches the menu to single-selection state for a fixed group and to multi-selection state
 * otherwise.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;

import solvato.CommandAction;

final class PopupMenuAction
extends CommandAction
{
	private FileArchivePanel	archive;
	private FileArchiveTable	table;

    PopupMenuAction(FileArchiveTable p_table, String p_text, int p_commandCode, FileArchivePanel p_archive)
    {
        super(p_text, 1);
        this.table = p_table;
        this.archive = p_archive;
    }

    public final void actionPerformed(ActionEvent e)
    {
        FileArchiveNode fanode;
        if (FileArchivePanel.isFixedGroup(fanode = archive.getSelectedGroup()))
        {
        	TablePopupMenu.getInstance(this.archive).setSingleSelectionState();
        }
        else
        {
        	TablePopupMenu.getInstance(this.archive).setMultiSelectionState();
        }
        // The menu state has already been set at this point, so it changes even when no cell is
        // selected and no menu is shown.
        if (table.getSelectedRow() < 0 || table.getSelectedColumn() < 0)
        {
        	return;
        }
        // Asks the table's renderer for a component for the selected cell and uses that
        // component's screen location as the menu position.
        Component tableCell = ((FileArchiveCellRenderer) table.getDefaultRenderer(Object.class)).getTableCellRendererComponent(table,
        		table.getValueAt(table.getSelectedRow(),table.getSelectedColumn()),true,true,table.getSelectedRow(),table.getSelectedColumn());
        Point p = tableCell.getLocationOnScreen();
        TablePopupMenu.getInstance(this.archive).show(null,p.x,p.y);
    }
}
