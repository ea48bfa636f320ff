/*
 * Sorts tracks by duration, shortest first, and treats equal durations as equal. Both arguments
 * must be Track objects, and the constructor argument is ignored.
 */
package solvato;

import java.util.Comparator;

final class LengthComparator
    implements Comparator
{

    LengthComparator(PlaylistTableModel2 playlisttablemodel2)
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        Track track = (Track)obj;
        Track track1 = (Track)obj1;
        if(track.getDurationMillis() > track1.getDurationMillis())
            return 1;
        return track.getDurationMillis() != track1.getDurationMillis() ? -1 : 0;
    }
}
