/*
 * Comparator that delegates to the table model's active comparator and negates the result when the
 * model is not ascending, so one comparator serves both directions.
 */
package solvato;

import java.util.Comparator;

final class SortOrderComparator implements Comparator {
    private PlaylistTableModel2 table;
    
    SortOrderComparator(PlaylistTableModel2 model) {
        super();
        this.table = model;
    }

    public final  int compare(Object a, Object b) {
        Track t1 = (Track) a;      
        Track t2 = (Track) b;      
        int result = this.table.activeComparator.compare(t1, t2);
        // e.g. a delegate result of 3 becomes -3 in descending order.
        if (!this.table.ascending) {
            result = -result;
        }
        return result;
    }
}
