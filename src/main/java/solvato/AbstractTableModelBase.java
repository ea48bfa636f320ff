package solvato;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

/**
 *
 * Base class for table models that observe a data source.
 *
 */
public abstract class AbstractTableModelBase extends AbstractTableModel implements
        Observer {
    /**
     * Subclasses supply rows and columns from their data source.
     */
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract Object getValueAt(int rowIndex, int columnIndex);

    /**
     * Called by the observed data source on each change; arg carries whatever the source passes
     * along.
     */
    public abstract void update(Observable o, Object arg);

    /*
     * Return the filter used by this model
     */
    public abstract AbstractFileFilter getFilter();
}
