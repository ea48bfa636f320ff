/*
 * Table model listing what is selected in FileExplorerPanel: the drives when the selection is the
 * my-computer path, otherwise the files and then the sub-directories of the selected directory.
 * Both the column set and the row array are computed from the static selectedNode, so they must be
 * refreshed through updateColumnNames and reloadRows after the selection changes. Neither of those
 * fires a table event, whereas setValueAt fires a cell update. No cell is editable from the table.
 */
package solvato;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * The model for the file browser.
 */
public final class SampleBrowserModel extends AbstractTableModel {
    //browser columns for an ordinary directory
    private Object[] fileColumnNames = {"Name", "Size", "Type", "Modified"};
    //browser columns for the "my computer" root listing the drives
    private Object[] archiveColumnNames = {"Name", "Type", "Size", "FreeSpace"};
    //the current active columns for file browser
    private Object[] columnNames = fileColumnNames;
    //list of rows for the current column names
    private Object[][] rows;

    public SampleBrowserModel() {
        rows = buildRows();
    }

    public final int getRowCount() {
        // rows is null when nothing is selected or the directory cannot be listed, which shows as
        // an empty table.
        return rows == null ? 0 : rows.length;
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final String getColumnName(int column) {
        return columnNames[column].toString();
    }

    public final Class getColumnClass(int column) {
        // Column classes come from the first row's values, so column 0 reports FileTypeLabel; an
        // empty or null listing reports Object for every column.
        if (rows == null || rows.length == 0) return Object.class;
        return getValueAt(0, column).getClass();
    }

    public final Object getValueAt(int row, int col) {
System.out.println("row="+row+"-col="+col);
        return rows[row][col];
    }

    public final void setValueAt(Object value, int row, int col) {
        rows[row][col] = value;
        fireTableCellUpdated(row, col);
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * The drive columns are chosen only when the selected node's file equals the my-computer path;
     * no selection, or any other file, gives the file columns.
     */
    public final void updateColumnNames() {
        FileNode node = FileExplorerPanel.selectedNode;
        if (node == null) {
            columnNames = fileColumnNames;
        } else {
            File file = (File)node.getUserObject();
            if (file.equals(new File(FileExplorerPanel.myComputerPath))) {
                columnNames = archiveColumnNames;
            } else {
                columnNames = fileColumnNames;
            }
        }
    }

    public final void reloadRows() {
        rows = buildRows();
    }

    private Object[][] buildRows() {
        FileNode node = FileExplorerPanel.selectedNode;

        if (node == null) {
            return null;
        }

        File file = (File)node.getUserObject();
        if (file.equals(new File(FileExplorerPanel.myComputerPath))) {
            // list e.g. drive C:/ and D:/
            File[] dirs = FileRoots.getRoots();
            int start = 0;
            // A first root starting with a: in any case is skipped and the array shortened by one;
            // counter is the row and i the root, so roots a:, c:, d: give two rows.
            if (dirs[0].getPath().toLowerCase().startsWith("a:")) start = 1;
            Object[][] objs = new Object[dirs.length - start][columnNames.length];
            for (int i = start, counter = 0; i < dirs.length; i++, counter++) {
                // Drive rows hold the absolute path as the label, an empty size, the drive type
                // label and the last-modified date.
                objs[counter][0] = new FileTypeLabel(dirs[i].getAbsolutePath(), FileTypeLabel.DRIVER_LABEL);
                objs[counter][1] = "";
                objs[counter][2] = " " + FileTypeLabel.DRIVER_LABEL;
                objs[counter][3] = new Date(dirs[i].lastModified()).toString();
            }
            return objs;
        } else {
            File[] dirs = file.listFiles();
            // listFiles returns null when the file is not a directory or cannot be read, which
            // leaves the table empty.
            if (dirs == null) return null;

            // Sized for every entry; the two passes fill it files first, then folders, each in
            // listFiles order, with nbFiles as the shared next row. For example, a.wav, sub, b.wav
            // gives rows a.wav, b.wav, sub.
            Object[][] objs = new Object[dirs.length][columnNames.length];
            int nbFiles = 0;
            //list only this directory's files
            for (int i = 0; i < dirs.length; i++) {
                File f = dirs[i];
                if (!f.isDirectory()) {
                    objs[nbFiles][0] = new FileTypeLabel(f.getName(), FileTypeLabel.FILE_LABEL);
                    objs[nbFiles][1] = FileRoots.formatSize(f.length());
                    objs[nbFiles][2] = " " + FileTypeLabel.FILE_LABEL;
                    objs[nbFiles][3] = new Date(f.lastModified()).toString();
                    nbFiles += 1;
                }
            }
            //list only this directory's sub-directories
            for (int i = 0; i < dirs.length; i++) {
                File f = dirs[i];
                if (f.isDirectory()) {
                    objs[nbFiles][0] = new FileTypeLabel(f.getName(), FileTypeLabel.FOLDER_LABEL);
                    objs[nbFiles][1] = "";
                    objs[nbFiles][2] = " " + FileTypeLabel.FOLDER_LABEL;
                    objs[nbFiles][3] = new Date(f.lastModified()).toString();
                    nbFiles += 1;
                }
            }
            return objs;
        }
    }

    public final com.solvato.widgets.filearchive.ArchiveEntry openArchive(int row) {
        // The label comes from column 0: the absolute path for drive rows, the bare name for file
        // and folder rows. A FileNotFoundException is printed and yields null.
        FileTypeLabel dobj = (FileTypeLabel)getValueAt(row, 0);
System.out.println("dobj = "+dobj);
        try {
            return new com.solvato.widgets.filearchive.ArchiveEntry(dobj.label);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
