/*
 * Serves archive entries to a 16-column Swing table from one of two lists: a direct list of
 * ArchiveEntry objects, or a list of FileArchiveEntry wrappers that also carry a timestamp.
 * setFilter picks the list from the selected FileArchiveNode and flips useDirectList, and row
 * counting, cell reads, edits and item updates all read whichever list is current. Direct-list
 * results can be cached per node guid, and caching is switched live through a preference listener.
 * Edits are saved to the archive, can rename the file and write tags, and setView must be called
 * before numbered rows are shown or row updates are fired.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.table.AbstractTableModel;

import solvato.ArchiveItem;
import solvato.DualSoundPlayer;
import solvato.EditTagsDialog;
import solvato.FileArchiveEntry;
import solvato.WidgetFactory;

public final class FileArchiveTableModel
        extends AbstractTableModel implements PreferenceChangeListener {
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Column titles are loaded once per class from localized messages in the static block below
     * and returned by getColumnName.
     */
    private static String artistHeader;
    private static String titleHeader;
    public static String hitsHeader;
    public static String genreHeader;
    public static String albumHeader;
    public static String yearHeader;
    private static String commentsHeader;
    public static String trackHeader;
    public static String bitrateHeader;
    public static String dateHeader;
    public static String previewPlayerHeader;
    public static String numberHeader;
    public static String filenameHeader;
    public static String bpmHeader;
    public static String lengthHeader;
    public static String ratingHeader;
    private FileArchiveManager archive;
    private FileArchiveTable view;
    /**
     * Backs the table while useDirectList is false; a null list is allowed and shows as an empty
     * table.
     */
    private ArrayList entries;
    /**
     * Backs the table while useDirectList is true, and can be the same list object that is stored
     * in cache. It starts null while useDirectList starts true, so setFilter must set it before
     * getValueAt or getItemAt read it without a null check.
     */
    private ArrayList rows;
    /**
     * Selects the backing list: true reads rows, false reads entries.
     */
    private boolean useDirectList = true;
    private DateFormat dateFormat;
    /**
     * Maps a filter node's guid to its fetched row list; it is created on the first cached lookup.
     */
    private HashMap cache;
    /**
     * Read from preferences at construction and refreshed by preferenceChange.
     */
    private boolean useViewCaching;
    private SystemPreferences preferences;

    static {
        // Header texts are resolved when the class loads, keyed by message paths, so every model
        // instance shares them.
        SwingFactory_HC messages = SwingFactory_HC.getInstance();
        previewPlayerHeader =
                messages.createMessageNew(
                        "soundplayer/playlist/jlabel[@id='col_previewplayer']");
        numberHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_nr']");
        artistHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']");
        titleHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']");
        filenameHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_filename']");
        bpmHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_bpm']");
        lengthHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']");
        ratingHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_rating']");
        hitsHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_hits']");
        genreHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_genre']");
        albumHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_album']");
        yearHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_year']");
        commentsHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_comments']");
        trackHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_track']");
        bitrateHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_bitrate']");
        dateHeader =
                messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_date']");
    }


    /**
     * Constructor.
     * @param aarchive FileArchiveManager
     */
    public FileArchiveTableModel(FileArchiveManager aarchive) {
        WidgetFactory.getInstance();
        archive = aarchive;

        // Short date with medium time, used only for the date column of timestamped entries.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        preferences = SystemPreferences.getInstance();
        // From here on the preferences object holds a reference to this model; the listener only
        // reacts to the view-caching key.
        preferences.addPreferencesChangeListener(this);
        useViewCaching = preferences.isUseFAViewCaching();
    }

    /**
     * Row numbering in direct mode and fireTableRowsUpdated both query this view, so it must be
     * set before either runs.
     */
    public final void setView(FileArchiveTable view) {
        this.view = view;
    }


    /**
     * Returns column count.
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public final int getColumnCount() {
        // Fixed at 16, matching the case indexes 0 to 15 used by the column class, name, value and
        // editability methods.
        return 16;
    }


    /**
     * Determines class type for the given column.
     */
    @Override
    public final Class getColumnClass(int columnIndex) {
        // Integer columns get the table's default number handling; the others fall back to Object
        // and are shown through toString.
        switch (columnIndex) {
            case 0:    //Preview player
                return Integer.class;
            case 1:    //Number
                return Integer.class;

            case 2:    //Date
                return Object.class;
            case 3:    //Artist
                return Object.class;
            case 4:    //Title
                return Object.class;
            case 5:    //Filename
                return Object.class;
            case 6:    //BPM
                return Object.class;
            case 7:    //Length
                return Object.class;
            case 8:    //Rating
                return Integer.class;
            case 9:    //Play Count
                return Integer.class;
            case 10:    //Genre
                return Object.class;
            case 11:    //Album
                return Object.class;
            case 12:    //Year
                return Object.class;
            case 13:    //Comments
                return Object.class;
            case 14:    //Track
                return Integer.class;
            case 15:    //Bitrate
                return Integer.class;
        }
        // Any index outside 0 to 15 is reported as Object.
        return Object.class;
    }


    /**
     * Return column title by <i>columnIndex</i>.
     * @see javax.swing.table.TableModel#getColumnName(int)
     * @param columnIndex index of column
     * @return column title
     */
    @Override
    public final String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return previewPlayerHeader;
            case 1:    //index
                return numberHeader;
            case 2:    //Date
                return dateHeader;
            case 3:    //Artist
                return artistHeader;
            case 4:    //Title
                return titleHeader;
            case 5:    //Filename
                return filenameHeader;
            case 6:    //BPM
                return bpmHeader;
            case 7:    //Length
                return lengthHeader;
            case 8:    //Rating
                return ratingHeader;
            case 9:    //Hits
                return hitsHeader;
            case 10:    //Genre
                return genreHeader;
            case 11:    //Album
                return albumHeader;
            case 12:    //Year
                return yearHeader;
            case 13:    //Comments
                return commentsHeader;
            case 14:    //Track
                return trackHeader;
            case 15:    //Bitrate
                return bitrateHeader;
        }
        // An unknown index gets an empty title instead of an exception.
        return "";
    }


    /**
     * Returns ArchiveEntry at index of <i>rowIndex</i>.
     * @param rowIndex index
     * @return ArchiveEntry
     */
    public final ArchiveEntry getItemAt(int rowIndex) {
        // In direct mode the row object itself is returned. In entry mode the wrapper is unwrapped
        // to its archive file, and a null list, an index past the end or a null wrapper gives
        // null.
        if (useDirectList) {
            if (rowIndex > rows.size() - 1) {
                return null;
            }
            return (ArchiveEntry) rows.get(rowIndex);
        } else {
            if (entries == null) {
                return null;
            }
            if (rowIndex < entries.size()) {
                FileArchiveEntry currentEntry =
                        (FileArchiveEntry) entries.get(rowIndex);
                if (currentEntry != null) {
                    return currentEntry.getArchiveFile();
                }
            }
        }
        return null;
    }

    /**
     * Returns row count.
     * @see javax.swing.table.TableModel#getRowCount()
     * @return row count
     */
    public final int getRowCount() {
        // Counts whichever list is active, and a null list counts as 0, so the table is empty
        // before any filter is set.
        if (useDirectList) {
            if (rows != null) {
                return rows.size();
            }
        } else {
            if (entries != null) {
                return entries.size();
            }
        }
        return 0;
    }


    /**
     * Returns object for given indices.
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     * @param rowIndex row index
     * @param columnIndex column index
     * @return object at given position
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Rows out of range yield null instead of throwing.
        if (rowIndex < 0) {
            return null;
        }

        if (useDirectList) {
            if (rowIndex >= rows.size()) {
                return null;
            }
        } else {
            if (entries == null) {
                return null;
            }

            if (rowIndex >= entries.size()) {
                return null;
            }
        }

        // currentEntry stays null in direct mode, which is how the date column knows there is no
        // timestamp.
        FileArchiveEntry currentEntry = null;
        ArchiveEntry archiveFile = null;
        if (useDirectList) {
            archiveFile = (ArchiveEntry) rows.get(rowIndex);
        } else {
            currentEntry = (FileArchiveEntry) entries.get(rowIndex);
            archiveFile = currentEntry.getArchiveFile();
        }
        // A wrapper without an archive file shows an empty string in every column.
        if (archiveFile == null) {
            return "";
        }
        switch (columnIndex) {
            case 0://don't return soundplayer objects !!!
                // The constant 0 fits the Integer class declared for column 0.
                return 0;
            case 1://Number
                if (useDirectList) {
                    // Direct mode numbers rows by their position in the view, so after sorting the
                    // numbers still run 1, 2, 3 from the top: if model row 4 is shown first,
                    // convertRowIndexToView(4) returns 0 and the cell shows 1. Entry mode numbers
                    // rows by model position and returns the number as text.
                    return view.convertRowIndexToView(rowIndex) + 1;
                }
                return String.valueOf(rowIndex + 1);
            case 2://date
                if (currentEntry != null) {
                    // Only entry mode has timestamps; in direct mode the break leads to the empty
                    // string at the end.
                    return dateFormat.format(currentEntry.getTimestamp());
                }
                break;
            case 3://Artist
                return archiveFile.getArtist();
            case 4:
                return archiveFile.getSongTitle();
            case 5:
                return String.valueOf(archiveFile.getPath2());
            case 6:
                return archiveFile.getBeatsPerMinuteText();
            case 7:
                return archiveFile.getDurationText();
            // Columns 8, 10, 11, 13 and 14 read getDiscNumber, getAlbum, getTitle, getPath and
            // getRating. setValueAt writes the matching setters for these columns, so an edit
            // shows up in the cell it came from.
            case 8:
                return archiveFile.getDiscNumber();
            case 9://hits
                return archiveFile.getPlayCount();
            case 10:
                return archiveFile.getAlbum();
            case 11:
                return archiveFile.getTitle();
            case 12:
                return archiveFile.getYear();
            case 13:
                return archiveFile.getPath();
            case 14:
                return archiveFile.getRating();
            case 15:
                return archiveFile.getBitrate();
        }
        return "";
    }


    /**
     * Returns whether cells of the given column are editable.
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     * @param rowIndex row index
     * @param columnIndex column index
     * @return <i>true</i> if cell editable, <i>false</i> otherwise
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // Editability depends on the column only: the eight listed columns are read-only, and
        // columns 3, 4, 6, 8, 10, 11, 12 and 13 are editable, each with a case in setValueAt.
        switch (columnIndex) {

            case 0: //preview player
            case 1: //number
            case 2: //date
            case 5: //filename
            case 7: //length
            case 9: //hits
            case 14: //track
            case 15: //bitrate
                return false;
        }
        return true;
    }

    /**
     * Stores edits in archive.
     */
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // rows is used only when it exists and direct mode is on. Otherwise entries is used, and
        // the method returns quietly when that list, the wrapper or its archive file is missing.
        ArchiveEntry item = null;
        if ((rows != null) && (useDirectList)) {
            item = (ArchiveEntry) rows.get(rowIndex);
        } else {
            if (entries == null) {
                return;
            }
            FileArchiveEntry entry = (FileArchiveEntry) entries.get(rowIndex);
            if (entry == null) {
                return;
            }
            item = entry.getArchiveFile();
        }
        if (item == null) {
            return;
        }
        switch (columnIndex) {
            case 3:    //Artist
                item.setArtist((String) aValue);
                break;
            case 4:    //Title
                item.setSongTitle((String) aValue);
                break;
            case 6:
                try {
                    // Unparsable BPM text keeps the old value and drops the edit without notice,
                    // yet the rename, archive update and tag steps below still run.
                    item.setBeatsPerMinute(Double.valueOf((String) aValue).doubleValue());
                } catch (NumberFormatException nfe) {
                }
                break;
            case 8:
                // Column 8 is declared Integer, so the value is cast straight to Integer instead
                // of being parsed from text.
                item.setDiscNumber(((Integer) aValue).intValue());
                break;
            case 10:    //Genre
                item.setAlbum((String) aValue);
                break;
            case 11:    //Album
                item.setTitle((String) aValue);
                break;
            case 12:    //Year
                item.setYear((String) aValue);
                break;
            case 13:    //Comments
                item.setPath((String) aValue);
                break;
            case 14:    //Track
                try {
                    // Column 14 is read-only in the table, so this branch runs only when
                    // setValueAt is called directly; a bad number is logged and the old rating is
                    // kept.
                    item.setRating(Integer.valueOf((String) aValue).intValue());
                } catch (NumberFormatException e) {
                    logger.log(Level.WARNING, "", e);
                }
                break;
        }

        // Renaming runs after any edit, even one that changed nothing, and comes before
        // archive.updateFile, so the update sees the item as renameFile left it.
        if (SystemPreferences.getInstance().fa_getRenameFilesToArtistMinusTitle()) {
            String filename =
                    EditTagsDialog.buildFileName(
                            SystemPreferences.getInstance().fa_getRenamePattern(),
                            item.getArtist(), item.getSongTitle(), item.getPath2());
            EditTagsDialog.renameFile(item, filename, true);
        }

        archive.updateFile(item);

        // Tags are written into the file only when this preference is set, while the archive
        // record above is updated in every case.
        if (SystemPreferences.getInstance().isSaveMetaInformationToFile()) {
            FileArchiveTagger.getInstance().writeTags(item);
        }

        // When the edited item is in a playlist, the tables of both players request focus.
        if (FileArchiveManager.getInstance().isFileInPlaylist(item)) {
            DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().requestTableFocus();
            DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().requestTableFocus();
        }
    }


    /**
     * Fires the TableRowsUpdated Event.
     * @see javax.swing.table.AbstractTableModel#fireTableRowsUpdated(int, int)
     * @param firstRow int
     * @param lastRow int
     */
    @Override
    public final void fireTableRowsUpdated(int firstRow, int lastRow) {
        // Both indexes must be below the view's row count. For example, an update for row 5 on a
        // view with 5 rows is logged and no event is fired.
        if ((firstRow < view.getRowCount()) && (lastRow < view.getRowCount())) {
            super.fireTableRowsUpdated(firstRow, lastRow);
        } else {
            logger.info("row-index out of row count! firstRow=" + firstRow + " - lastrow=" + lastRow);
        }
    }


    /**
     * Finds the item's row in the active list by equals, stores the given object in that slot and
     * fires an update for that row only. An item that is not found fires nothing.
     */
    public final void updateItem(ArchiveEntry item) {
        if (item == null) {
            return;
        }
        int row = -1;

        try {
            if ((rows != null) && (useDirectList)) {
                row = rows.indexOf(item);
                if (row != -1) {
                    rows.set(row, item);
                }
            } else {
                if (entries == null) {
                    return;
                }
                int cnt = 0;
                // Entry mode scans the wrappers in order and stops at the first whose archive file
                // equals the item; cnt holds that wrapper's index.
                for (FileArchiveEntry entry : (ArrayList<FileArchiveEntry>) entries) {
                    if (entry.getArchiveFile().equals(item)) {
                        row = cnt;
                        break;
                    }
                    cnt++;
                }
                if (row != -1) {
                    FileArchiveEntry entry = (FileArchiveEntry) entries.get(row);
                    entry.setArchiveFile(item);
                }
            }
            if (row != -1) {
                fireTableRowsUpdated(row, row);
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }
    }


    /**
     * Sets filter to given file archive node;
     * @param filter set to apply to table
     * @return <i>true</i> if done, <i>false</i> otherwise
     */
    public final boolean setFilter(FileArchiveNode filter) {
        // There are four cases: no node empties the direct list; guid "2" switches to a null entry
        // list; an ArchiveItem loads its history entries; any other node loads its files into the
        // direct list, through the cache when caching is on.
        if (filter == null) {
            if (rows == null) {
                return false;
            }
            // The current direct list is emptied in place, and useDirectList is left as it was.
            // Because rows can be the list stored in cache, this also empties that cached list.
            rows.clear();
        } else if (filter.getGuid().equals("2")) {
            // With entries null the table shows no rows until another filter is set.
            entries = null;
            useDirectList = false;
        } else if (filter instanceof ArchiveItem) {
            entries = archive.getHistoryFiles(((ArchiveItem) filter).getGuid(), false);
            useDirectList = false;
        } else {
            ArrayList files = null;
            if (!useViewCaching) {
                files = fetchItems(filter);
            } else {
                if (cache == null) {
                    cache = new HashMap();
                }
                if (cache.containsKey(filter.getGuid())) {
                    files = (ArrayList) cache.get(filter.getGuid());
                    // A cached list is reused only while its size equals the archive's current
                    // file count for the node. For example, 120 cached rows against a count of 121
                    // trigger a fetch that replaces the cache entry.
                    if (files.size() != archive.countFiles(filter, false)) {
                        files = fetchItems(filter);
                        cache.put(filter.getGuid(), files);
                    }
                } else {
                    files = fetchItems(filter);
                    cache.put(filter.getGuid(), files);
                }
            }
            rows = files;
            useDirectList = true;
        }
        // Returns false only when no node is given and no direct list exists yet.
        return true;
    }


    /**
     * Clears the cache.
     * @return boolean
     */
    public final boolean clearCache() {
        // Empties the cached lists without touching rows, so the table keeps its current list
        // until the next setFilter.
        if (cache != null) {
            cache.clear();
        }
        return true;
    }


    /**
     * Fetches items for given FileArchiveNode.
     * @param filter FileArchiveNode
     * @return ArrayList <ArchiveEntry>
     */
    private ArrayList fetchItems(FileArchiveNode filter) {
        return archive.getFiles(filter);
    }


    /**
     * Implements the FileArchiveTableModel as PreferenceChangeListener.
     * @param pce PreferenceChangeEvent
     */
    public final void preferenceChange(PreferenceChangeEvent pce) {
        // Only the view-caching key is handled. Turning caching off stops lookups but keeps the
        // existing cache until clearCache runs.
        if (pce.getKey().equals("fa.use_view_caching")) {
            useViewCaching = preferences.isUseFAViewCaching();
        }
    }
}
