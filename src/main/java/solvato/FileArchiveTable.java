/*
 * A Swing table that lists the rows of a SampleBrowserModel, with a themed, reorderable header, a
 * mouse listener bound to the explorer panel, and drag gestures that start from the table.
 * getSelectedItems maps each selected view row back to a model row and asks the model for that
 * row's ArchiveEntry. updateUI reapplies the theme's header colors whenever the look and feel is
 * refreshed.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.widgets.filearchive.ArchiveEntry;

import java.awt.Component;
import java.awt.dnd.DragSource;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.table.JTableHeader;

public final class FileArchiveTable extends WrapNavigableTable implements Scrollable
{
    private JTableHeader header;
    private SampleBrowserModel model;
    private FileExplorerPanel handler;

    public FileArchiveTable(FileExplorerPanel handler)
    {
        this.model = new SampleBrowserModel();
        this.handler = handler;

        FileArchiveTable self = this;

        self.setBorder( null );
        self.setModel(self.model);
        self.getColumnModel().getColumn(0);
        self.setShowHorizontalLines(false);
        self.setShowVerticalLines(false);
        self.addMouseListener(new ArchiveTableMouseListener(self.handler));
        self.header = self.getTableHeader();
        self.header.setReorderingAllowed(true);
        self.header.setBackground(ViewTheme.tableHeaderBackground);
        self.header.setForeground(ViewTheme.tableHeaderForeground);
        self.header.setFont(ViewTheme.getInstance().smallFont);

        self = this;
        // Action 3 is DnDConstants.ACTION_COPY_OR_MOVE, so a drag gesture may start either a copy
        // or a move.
        DragSource dragSource;
        (dragSource = DragSource.getDefaultDragSource()).createDefaultDragGestureRecognizer(self, 3, new DragStartListener(self));
    }

    @Override
    public final boolean getScrollableTracksViewportHeight()
    {
        Component component;
        // Returns true only inside a JViewport that is taller than the table's preferred height,
        // so the table is stretched to fill it; e.g. a 400 px viewport with 250 px of rows gives
        // true.
        if( (component = this.getParent()) instanceof JViewport )
        {
            if (component.getHeight() > this.getPreferredSize().height)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    public final void clearRows()
    {
        this.model.updateColumnNames();
        this.model.reloadRows();
        this.repaint();
    }

    /**
     * Reads the model's first column at the given row and casts it, so any other value type there
     * throws ClassCastException.
     */
    public final FileTypeLabel getItemAt(int row, int column)
    {
        return (FileTypeLabel) this.model.getValueAt(row, 0);
    }

    @Override
    public final void updateUI()
    {
        super.updateUI();
        // JTable's constructor calls updateUI before header is assigned, so header is still null
        // on that first call.
        if (this.header != null)
        {
            this.header.setBackground(ViewTheme.tableHeaderBackground);
            this.header.setForeground(ViewTheme.tableHeaderForeground);
        }
    }

    public final ArchiveEntry[] getSelectedItems()
    {
        int[] selectedRows;
        // Selected rows are view indices, and converting each one keeps the right entry when
        // sorting or filtering reorders rows; with nothing selected the result is an empty array.
        ArchiveEntry[] items = new ArchiveEntry[(selectedRows = this.getSelectedRows()).length];
        for (int i = 0; i < selectedRows.length; i++)
        {
            int convertRowIndexToModel = this.convertRowIndexToModel(selectedRows[i]);
            items[i] = this.model.openArchive(convertRowIndexToModel);
        }
        return items;
    }
}
