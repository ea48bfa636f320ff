/*
 * Raw comparator that orders tracks by rating, lowest first.
 */
package solvato;

import java.util.Comparator;

final class RankComparator
    implements Comparator
{

    RankComparator(PlaylistTableModel2 playlisttablemodel2)
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        // Both arguments must be Track instances, or the casts throw ClassCastException.
        Track track = (Track)obj;
        Track track1 = (Track)obj1;
        if(track.getRating() > track1.getRating())
            return 1;
        // For example, ratings 3 and 5 give -1 and equal ratings give 0.
        return track.getRating() != track1.getRating() ? -1 : 0;
    }
}
