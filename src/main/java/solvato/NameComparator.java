/*
 * Orders tracks by title, ignoring case; both arguments must be Tracks with non-null titles.
 */
package solvato;

import java.util.Comparator;

final class NameComparator implements Comparator {
    NameComparator(PlaylistTableModel2 o){}

    @Override
    public final int compare(Object o1, Object o2) {
        Track t1 = (Track)o1;
        Track t2 = (Track)o2;
        return t1.getTitle().compareToIgnoreCase(t2.getTitle());
    }
}
