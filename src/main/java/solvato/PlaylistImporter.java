/*
 * Per-player playlist kept in a database through PlaylistDao, with the player ID as its category.
 * File entries store their playlist position in their gain field. addFile appends after the last
 * position, and the rating methods insert or move entries at computed positions. importFiles walks
 * a file or folder, adds each file to the archive's default group and to this playlist, and
 * notifies observers. The clear and remove methods also notify observers, but only when the
 * database reports success.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * Playlist of a player, stored in the database.
 */
public final class PlaylistImporter extends AbstractFileFilter {
    private int playerId;
    private PlaylistDao database;
	private Logger log = Logger.getLogger( getClass().getCanonicalName() );

	/**
	 * Initializes the storage-adapter.
	 */
	public PlaylistImporter( int playerId ) {
    	this.playerId = playerId;
        this.database = new PlaylistDao(this);
	}

    public final void flush() {
        // Reconnects the database adapter.
        this.database.reconnect();
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    public final int getCategory() {
        return this.playerId;
    }

    /**
     * Imports the files in to the category.
     * @param f File or directory containing files.
     * @param recursively Specifies, if the search should get recursively.
     * @return true, if successful
     */
    public final boolean importFiles( File f, boolean recursively ) throws java.io.FileNotFoundException {
        boolean success = false;
        ArrayList list = null;
        // Lists the files under f, searching subfolders only when recursively is true.
        list = FileUtils.listFiles2( f, recursively );
        ListIterator iter = list.listIterator();
        while ( iter.hasNext() ) {
            final File element = (File)iter.next();
            if ( !element.isDirectory() ) {
                ArchiveFileEntry e = new ArchiveFileEntry( element );
                // success is reassigned for each regular file, so the return value and the
                // notification follow the last file processed; an empty listing returns false with
                // no notification.
                success = FileArchiveManager.getInstance().addToDefaultGroup( e );
                success &= addFile( e );
            }
        }
        if ( success ) {
			if (list != null) {
                this.log.finest( " " + list.size() + " added to playerN-playlist " + this.playerId);
            }
			setChanged();
			notifyObservers();
		}
		return success;
    }

    public final void setRating( ArchiveFileEntry entry, float rating ) {
        // The rating is turned into a list position, which is stored in the entry's gain field
        // before the insert.
        entry.setGain( this.database.computeInsertPosition( rating ) );
        this.database.insertFile( entry );
    }

    public final void setRating( ArchiveFileEntry entry, float rating, int position ) {
        this.database.moveFile( entry, rating, position );
    }

    /**
	 * {@inheritDoc}
     */
	@Override
	public final boolean addFile( ArchiveFileEntry obj ) {
		// Appends after the current end, so with a last position of 4 the entry gets position 5.
		// This method does not notify observers; importFiles does that for a batch.
		obj.setGain( this.database.getLastPosition() + 1 );
		boolean success = this.database.insertFile(obj);
		if (success) {
			this.log.finest("File " + obj + " added to db." );
		}
		return success;
	}

    public final void setRank( ArchiveFileEntry entry, int rank ) {
        this.database.appendFile( entry, rank );
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean clear() {
        boolean success = this.database.clear();
		if (success) {
			setChanged();
			notifyObservers();
		}
        return success;
    }

    public final boolean contains( ArchiveFileEntry file ) {
        return this.database.isInPlaylist( file );
    }

    public final boolean isFileInPlaylist( ArchiveEntry item ) {
        return this.database.isFileInPlaylist( item );
    }

    public final ArrayList getItems() {
        return this.database.loadPlaylist();
    }

    public final int getCount() {
        return this.database.countFiles();
    }

    public final boolean removeFile( ArchiveFileEntry file ) {
        boolean success = this.database.removeFile( file );
        if (success) {
            setChanged();
            notifyObservers();
        }
        return success;
    }

    public final boolean removeItem( ArchiveEntry item ) {
        boolean success = this.database.removeFileEntries( item );
        if (success) {
            setChanged();
            notifyObservers();
        }
        return success;
    }

    public final boolean removeFiles( ArchiveFileEntry[] files ) {
        boolean ok = false;
        for ( int j = 0; j < files.length; j++ ) {
            ArchiveFileEntry file = files[j];
            // ok holds the result of the last removal only; an empty array returns false and sends
            // no notification.
            ok = this.database.removeFile( file );
        }
        if ( ok ) {
            setChanged();
            notifyObservers();
        }
        return ok;
	}
}
