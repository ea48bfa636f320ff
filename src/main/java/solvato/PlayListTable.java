/*
 * Shows one player's playlist as a table and turns user actions on it into calls on the playlist
 * model. The constructor wires a PlaylistTableModel over the PlaylistImporter, along with
 * renderers, column widths, header listeners, a drop target, a drag recognizer and key bindings.
 * It then registers the table as an observer of the playlist, so update() refreshes the rows, and
 * as a preference listener, so preferenceChange() reapplies the font. Selection queries convert
 * view rows to model rows before getTrack reads them from the model. Edits go to the
 * PlaylistImporter, and the view redraws through fireTableDataChanged.
 */
package solvato;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveCellEditor;
import com.solvato.widgets.filearchive.FileArchiveCellRenderer;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Player PlayList - Table.
 */
public final class PlayListTable extends PlaylistTable
    implements DragGestureListener, Observer, PreferenceChangeListener {
	
    /** Player */
    private PlaylistPanel player;
    
    /** Generic Playlist */
    private PlaylistImporter playList;
    
    /**
     * Logger named after the runtime class; it records delete, import and removal failures.
     */
    Logger logger;
	
    /** Factory for different swing objects. */
    private SwingFactory_HC factory;
    
    /** Header of the Table. */
    private JTableHeader tableHeader;
    
    /** Mouse Listeners */
    private TableMouseHandler mouseHandler;
    
    /** Is Dragging active? */
    private boolean dragActive = false;
    
    /** File utilities and OS integration. */
    private FileUtil fileUtil;    

    /**
     * Player panel whose current file and file loading drive onDoubleClick, getCurrentFileRow and
     * the next and previous track lookups.
     */
    private SoundPlayerPanel playerHandle;

    
    /**
     * Constructor.
     * 
     * @param sp Player the Playlist is displayed for.
     * @param param Reference to PlaylistPanel.
     */    
    public PlayListTable(SoundPlayerPanel sp, PlaylistPanel param) {

        super();
        
        playerHandle = sp;
        
        factory = WidgetFactory.getInstance();
        logger = Logger.getLogger(getClass().getName());
        player = param;
        // Both playList and the model passed to the table model and renderer come from the same
        // getter on the same panel, so the view and the edits work over one playlist.
        playList = param.getPlaylistModel();
        // The component name carries the player id; for example, player 2 gives "playlisttable2".
        setName("playlisttable"+sp.getPlayerId());
        
        // The model has to be in place before the column lookups below, because the table's
        // columns are built from it.
        setModel(new PlaylistTableModel(player.getPlaylistModel(), this));
        
        UppercaseCellRenderer cr = new UppercaseCellRenderer(this, player.getPlaylistModel());
        
        setDefaultRenderer(Object.class, cr);
        setDefaultRenderer(Integer.class, cr);
        
        // Model column 5 gets the archive renderer and editor, and ratingColumn below is the same
        // column. The model must have at least six columns, or c is null here.
        final TableColumnExt c = getColumnByModelIndex(5);
        
        c.setCellRenderer(new FileArchiveCellRenderer());
        c.setCellEditor(new FileArchiveCellEditor());

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        applyFont(SystemPreferences.getInstance().getPlayListFont());	
        
        TableColumnExt iconColumn = getColumnByModelIndex(0);
        TableColumnExt numberColumn = getColumnByModelIndex(4);
        TableColumnExt lengthColumn = getColumnByModelIndex(3);
        TableColumnExt ratingColumn = getColumnByModelIndex(5);
        TableColumnExt artistTitleColumn = getColumnByModelIndex(6);
        TableColumnExt userMarkColumn = getColumnByModelIndex(7);

        JTable_HC.setTableColumnWidth(iconColumn, 25, 55, 25);
        JTable_HC.setTableColumnWidth(numberColumn, 40, 60, 40);
        JTable_HC.setTableColumnWidth(lengthColumn, 45, 80, 45);
        JTable_HC.setTableColumnWidth(ratingColumn, 68, 80, 68);
        JTable_HC.setTableColumnWidth(artistTitleColumn, 65, 180, 65);
        JTable_HC.setTableColumnWidth(userMarkColumn, 30, 80, 50);
        
        tableHeader = getTableHeader();
        
        tableHeader.setReorderingAllowed(true);
        Font paramFont = ViewTheme.getInstance().smallFont;
        
        // The float cast selects the size overload of deriveFont, giving a 9-point header font; an
        // int argument would set the style instead.
        tableHeader.setFont(paramFont.deriveFont((float) 9));
        
        tableHeader.addMouseListener(new FirstColumnSortListener(this));
        
        TableCellRenderer headerRenderer = tableHeader.getDefaultRenderer();
        
        // The header's current renderer is passed to the wrapper before it is replaced, so the
        // wrapper can still reach it.
        tableHeader.setDefaultRenderer(new AlignedHeaderRenderer(this, headerRenderer));
        

        RowHighlighter h = new RowHighlighter(this);
        
        setHighlighters(new Highlighter[] { h });
        
        // JTable's own constructor calls updateUI while tableHeader is still null. This second
        // call runs once the header is known, so the theme's header colours are applied.
        updateUI();
        
        // From here on, every notification from the playlist reaches update() below.
        playList.addObserver(this);
        
        
        mouseHandler = new TableMouseHandler(this);
        addMouseListener(mouseHandler);    
            
        SystemPreferences.getInstance().addPreferencesChangeListener(this);        
        
        setDropTarget(new PlaylistDropTarget(this));
        
        DragSource ds = DragSource.getDefaultDragSource();
        // The table itself is the gesture listener, so dragGestureRecognized starts copy-or-move
        // drags of the selected rows.
        ds.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE , this);
        
        
        // This map fires its bindings when the table or any component inside it, such as a cell
        // editor, has focus.
        InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        String loadTrackActionName = "loadTrack";
        ActionWithName loadTrackAction = new ActionWithName(this, loadTrackActionName);
        getActionMap().put(loadTrackActionName, loadTrackAction);
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), loadTrackActionName);

        String removeTrackActionName = "removeTrack";
        PanelAction removeTrackAction = new PanelAction(this, removeTrackActionName);
        getActionMap().put(removeTrackActionName, removeTrackAction);
        // DELETE without modifiers removes rows from the playlist, while CTRL+DELETE below is
        // bound to a separate action name for deleting the file.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeTrackActionName);

        String deleteFileActionName = "deleteFile";
        DeleteFileAction deleteFileAction = new DeleteFileAction(this, deleteFileActionName);
        getActionMap().put(deleteFileActionName, deleteFileAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK), deleteFileActionName);     
        
        SwingProperties.getInstance().addJTable(this);
        setSortable(false);
        setSortOrder(0, SortOrder.ASCENDING);
        
        setUI(new TableUI());
        getTableHeader().setUI(new ReorderableTableHeaderUI(this));
    }    
    
    /**
     * Set the font in the GUI
     * 
     * @param currentPlayListFont The Font of the current Table.
     */
    private void applyFont(Font currentPlayListFont) {

        setFont(currentPlayListFont);
        // Rows are 1.2 times the font height, truncated; for example, a font height of 15 gives
        // rows of 18 pixels.
        setRowHeight((int) (getFontMetrics(getFont()).getHeight() * 1.2));                
    }
    
    
    @Override
    public void updateUI() {
        
        super.updateUI();
        
        // The null check covers the updateUI call from the JTable constructor, which runs before
        // tableHeader is assigned.
        if (tableHeader != null) {
        	
            tableHeader.setBackground(ViewTheme.tableHeaderBackground);
            tableHeader.setForeground(ViewTheme.tableHeaderForeground);
        }
        
        setGridColor(ViewTheme.tableGridColor);
        setShowGrid(ViewTheme.horizontalLinesVisible, ViewTheme.verticalLinesVisible);
    }    
    
    /**
     * Load selected Row to Player.
     * 
     * If Preference set to start playing.
     */
    public void onDoubleClick() {
    	
        // loadSelectedFile returns null when there is nothing to load. Otherwise its worker is
        // handed on only when the start-on-double-click preference is set.
        SwingWorker fileLoader = playerHandle.loadSelectedFile();
        
        // Nothing to load. Don't continue.
        if (fileLoader == null) {
            return;
        }

        if (SystemPreferences.getInstance().sp_isStartPlayerOnDoubleClick()) {
        	
            ClickOnTrueWorker cotw = new ClickOnTrueWorker(this, fileLoader);
            cotw.execute();
        }
    }
 
    /**
     * Delete Row from Playlist Table.
     */
    @Override
    public void removeSelectedTracks() {
    	
    	// The first selected row is read before removal so the selection can stay in place. For
    	// example, removing rows 3 and 4 from 10 leaves 8 rows, so row 3, now the track that
    	// followed, is selected. If the removed rows were at the end, the selection is cleared
    	// instead. With no selection, row is -1: removeFiles still gets an empty array, and the
    	// method returns before the archive view is refreshed.
    	int row = getSelectedRow();
    	ArchiveFileEntry[] deleted = getSelectedTracks();
    	
        playList.removeFiles(deleted);
        
        if (row == -1) return;
        
        int rows = getRowCount();
        
        if (row < rows) {
            selectRow(row);
            
        } else {
        	clearSelection();
        }
        
        FileArchivePanel.getInstance().refreshView();
    }    
    
    /**
     * Returns an Array of the selected Files.
     * 
     * @return Selected ArchiveFileEntries from the Playlist.
     */
    @Override
    public ArchiveFileEntry[] getSelectedTracks() {
        
        // Each selected view row is converted to a model row, so the entries match the rows the
        // user sees. An empty selection yields an empty array, not null.
        int[] rows = getSelectedRows();
        ArchiveFileEntry[] tracks = new ArchiveFileEntry[rows.length];
           
        int i = 0;
        
        for (int r : rows) {
           tracks[i++] = getTrack(convertRowIndexToModel(r));
        }
              
        return tracks;
    }  
    
    /**
     * Delete the selected File from the System.
     * 
     * If the User allowed so, moved to Trash. Otherwise it's irretrievably deleted.
     */
    @Override
    public void deleteSelected() 
    {
        // The FileUtil is created on the first delete and reused for later ones.
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        
        for (ArchiveFileEntry t : getSelectedTracks()) {
        	
            // Each selected file gets its own confirmation dialog, with "$1" in the message
            // replaced by the file's path.
            String confirmTitle = factory.createMessageNew("general/dialogs/delete_file_confirmation/title");
            String confirmMessage = factory.createMessageNew("general/dialogs/delete_file_confirmation/message");
                        
            int retVal = AppOptionPane.showMessage(
            		MainWindow.getInstance(),
            		confirmMessage.replace("$1", t.getPath2()),
            		confirmTitle,
            		javax.swing.JOptionPane.YES_NO_OPTION);
                               
            // Any answer other than 0, which is JOptionPane's YES_OPTION value, skips this file
            // and moves on to the next selected one.
            if (retVal != 0) {                
            	continue;
            }
                        
            // success stays false when an IOException is thrown, so the error dialog below also
            // covers that case.
            boolean success = false;
            
            try {
                // The preference chooses between recycling through FileUtil and permanent deletion
                // with File.delete.
                if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
                     success = fileUtil.recycle(t.getFile());
                } else {
                    success = t.getFile().delete();
                }
            } catch (IOException ex) {
                logger.log(Level.WARNING, "", ex);
            }
            
            if (!success) {
            	
                logger.info("Delete file " + t.getPath2() + " -> ERROR.");
                
                String errTitle = factory.createMessageNew("general/dialogs/delete_file_error/title");
                String errMsg = factory.createMessageNew("general/dialogs/delete_file_error/message");
                            
                AppOptionPane.showMessageDialog( MainWindow.getInstance(),
                										 errMsg.replace("$1", t.getPath2()),
                                                         errTitle,
                                                         JOptionPane.ERROR_MESSAGE);
            
            } else {
            	
                logger.info("Delete file " + t.getPath2() + " -> OK.");                                                                
                // The category is read before the removal. Category 1 also removes the entry from
                // player 2's playlist model, and any other value removes it from player 1's. The
                // entry is removed from this table's playlist and from the file archive as well.
                int idx = playList.getCategory();                
                playList.removeFile(t);
               
                if (idx == 1) {
                    DualSoundPlayer.getInstance().getPlayer2().getSongControl().getPlaylistModel().removeItem(t);
                } else {
                    DualSoundPlayer.getInstance().getPlayer1().getSongControl().getPlaylistModel().removeItem(t);
                }
                
                FileArchiveManager.getInstance().removeFile(t);
                FileArchivePanel.getInstance().refreshView();
            }
        }
    }   
    
    /**
     * Returns the MouseHandler managing clicks
     * and doubleclicks for the Table.
     * 
     * @return TableMouseHandler to manage Table Clicks.
     */
    @Override
    public TableMouseHandler getMouseHandler() {
        return mouseHandler;
    }
    
    /**
     * Returns the Player associated with the Table.
     * 
     * @return Player associated with the Table.
     */    
    @Override
    public SoundPlayerPanel getSoundPlayerPanel() {
        return playerHandle;
    } 
    
    /**
     * Returns the Row number of the current File
     * 
     * or -1 if no File is loaded.
     * 
     * @return Row number of the current File
     */
    @Override
    public int getCurrentFileRow() {
    	
        // The result is a model index from indexOfFile, not a view row, or -1 when no file is
        // loaded.
        ArchiveFileEntry currentFile = playerHandle.getCurrentFile();
        
        if (currentFile == null) {
            return -1;
        }
                       
        return ((PlaylistTableModel) getModel()).indexOfFile(currentFile);        
    }
    
    /**
     * Returns the PlaylistPanel this Table belongs to.
     * 
     * @return the PlaylistPanel.
     */
    @Override
    public PlaylistPanel getPlaylistPanel() {
        return player;
    }
    
    /**
     * Sets that dragging is active, or resets it.
     * 
     * @param t Whether Dragging is active or not.
     */
    @Override
    public void setDragging(boolean t) {
    	// While this is true, changeSelection ignores selection changes, so pressing on rows
    	// during a drag leaves the selection unchanged.
    	dragActive = t;
    }
    
    
    @Override
    public void dragGestureRecognized(DragGestureEvent bt) {
        
        ArchiveFileEntry[] tracks = getSelectedTracks();                       
        
        // The drag carries the player number and the selected tracks, which are collected before
        // startDrag; dragActive is reset afterwards.
        bt.startDrag(null, new PlayListTransferable(getPlayerNumber(), tracks));
        dragActive = false;
    }
    
    
    @Override
    public void update(Observable arg0, Object arg1) 
    {
        // Only notifications from a PlaylistImporter refresh the table, and each one raises a full
        // data-changed event.
        if (arg0 instanceof PlaylistImporter) {
            logger.finer("PlayList has changed! Update view.");
            ((PlaylistTableModel) getModel()).fireTableDataChanged();        
        }
    }

    @Override
    public void preferenceChange(PreferenceChangeEvent evt) 
    {
        // Every preference key that starts with soundplayer.playlist, not just the font key,
        // reapplies the font and row height.
        if (evt.getKey().startsWith("soundplayer.playlist")) {
            applyFont(SystemPreferences.getInstance().getPlayListFont());
            repaint();
        } 
    }
    
	@Override
	public void importFiles(File file, boolean p) {
		
		try {
			// An IOException is logged and not rethrown, so callers see no failure.
			playList.importFiles(
	                file, true);			
		} catch (IOException ex) {
			logger.log(Level.WARNING, "", ex);
		}
	}

	@Override
	public void setItemVolume(ArchiveEntry newSelection, float f) {
        // The entry is converted to an ArchiveFileEntry first, because the playlist's setRating
        // takes that type; the float is passed as the rating.
        ArchiveFileEntry afe = ArchiveFileEntry.fromArchiveItem(newSelection);        
        playList.setRating(afe, f);		
	}
	
	/** Passes the track with the given volume on to the playlist. */
    public void insertTrackWithVolume(ArchiveFileEntry t, float volume) {
        playList.setRating(t, volume);
    }	

	@Override
	public void addItem(ArchiveEntry newSelection) {
        ArchiveFileEntry afe = ArchiveFileEntry.fromArchiveItem(newSelection);
        playList.addFile(afe);		
	}
	
	@Override
	public void addTrack(ArchiveFileEntry track) {
        playList.addFile(track);
    }    
    
    @Override
    public void calculateReplayGain() {
    	
        // The track list is a new ArrayList built before the worker starts, so later selection
        // changes do not alter it.
        ArrayList<ArchiveFileEntry> selected = collectSelectedTracks();
        ReplayGainWorker bw = new ReplayGainWorker(selected);
        bw.execute();
    } 
    
    private ArrayList<ArchiveFileEntry> collectSelectedTracks() {
    	
        int[] rows = getSelectedRows();
        ArrayList<ArchiveFileEntry> trackList = new ArrayList<ArchiveFileEntry>(rows.length);
        
        for (int r: rows) {
            trackList.add(getTrack(convertRowIndexToModel(r)));
        }
        
        return trackList;
    }
    
    @Override
    public void calculateBpm() {
    	
        ArrayList<ArchiveFileEntry> selected = collectSelectedTracks();
        BpmCalculationTask task = new BpmCalculationTask(selected);
        task.execute();
    }     

    @Override
    public void requestTableFocus() {        
        requestFocus();
    }    
    
    @Override
    public void changeSelection(int row, int col, boolean togg, boolean extend) {
    	
    	// Rows beyond the last row are ignored. A row that is already selected is also left alone,
    	// so pressing on a multi-row selection keeps every selected row, and all changes are
    	// ignored while a drag is active.
    	if (row >= getRowCount()) {
    		return;
    	}
        
        if (!isRowSelected(row) && !dragActive) {
            super.changeSelection(row, col, togg, extend);
        }        
    }    

    @Override
    public void updateItem(ArchiveEntry archiveEntry) {
        ((PlaylistTableModel) getModel()).updateFile(archiveEntry);        
    }    
    
    @Override
    public ArrayList getItems() {
    	
        // Items are collected in view order, each converted to its model row.
        int rows = getRowCount();
        ArrayList<ArchiveFileEntry> files = new ArrayList<ArchiveFileEntry>();
        
        for (int i = 0; i < rows; ++i) {
        	
            files.add( getTrack(convertRowIndexToModel(i)) );
        }
        
        return files;
    }

    /** Returns the track following the current one, wrapping to the first row. */
    @Override
    public ArchiveFileEntry getNextTrack() {
    	
        // The current model row is converted to view order, advanced by one and converted back, so
        // the next track follows the displayed order. An index above the model's last row becomes
        // 0, which wraps to the first row.
        int row = getCurrentFileRow();
        int next = convertRowIndexToModel(convertRowIndexToView(row) + 1);
                
        if (next > getModel().getRowCount() - 1) {
            next = 0;
        }
                
        return getTrack(next);
    }

    /** Returns the track of the row before the current track's row. */
    @Override
    public ArchiveFileEntry getPreviousTrack() {
    	
        // getViewRowBefore returns -1 for the first view row, and getTrack then returns null.
        int row = getViewRowBefore(getCurrentFileRow());
        
        return getTrack(row);
    }


	/** Returns the view row before the given row. */
	@Override
	public int getViewRowBefore(int row) {
		
        // The given row is converted to view order, and the index one above it is returned.
        int newRow = convertRowIndexToView(row) -1;
        int next = convertRowIndexToModel(newRow);
        
        if (next < 0) {
            ((PlaylistTableModel)getModel()).getRowCount();        
        }
        
        return newRow;
	}

    @Override
    public ArchiveFileEntry getTrackAtSelectedRow() 
    {
        int row = convertRowIndexToModel(getSelectedRow());
        return getTrack(row);
    }

    @Override
    public ArrayList getSelectedTrackList() {
    	
        int[] rows = getSelectedRows();
        ArrayList<ArchiveFileEntry> tracks = new ArrayList<ArchiveFileEntry>(rows.length);
        
        for (int row: rows) {
            tracks.add(getTrack(convertRowIndexToModel(row)));
        }
        
        return tracks;
     }

    @Override
    public int indexOfTrack(ArchiveFileEntry t) {
        // The returned index is a model index from the table model, not a view row.
        return ((PlaylistTableModel) getModel()).indexOfFile(t);
    }

	@Override
	public void moveSelectedTrackDown() {
		
        // The moved track is compared with the one now playing, so the playing file can take over
        // its gain after the move.
        ArchiveFileEntry current = getSoundPlayerPanel().getCurrentFile();            
        boolean select = false;                       

        int row = getSelectedRow();
        ArchiveFileEntry old = getTrack(convertRowIndexToModel(row));

        if (current != null && current.equals(old)) {
            select = true;
        }               
        // The reference row is two rows below the selection. Nothing happens when that index
        // exceeds the row count. When no track is found there, insertTrack is used instead of
        // passing a gain.
        int next = convertRowIndexToModel(row+2);
        
        if (next > getRowCount()) return;
               
        ArchiveFileEntry nextFile = getTrack(next);
        if (nextFile == null) {
        	insertTrack(old, getPlayerNumber());
        } else {
            insertTrackAtWithVolume(old, nextFile.getGain(), 
                					getPlayerNumber());            	
        }                
        if (select == true) {
            current.setGain(old.getGain());
        }
        ((PlaylistTableModel) getModel()).fireTableDataChanged();	        
	}

	/**
     * Get the Track at specific Row.
     * 
     * @param row Row to retrieve track from.
     * @return The File at the specific Row.
     */
    @Override
    public ArchiveFileEntry getTrack(int row) {
    	
        // Negative rows, such as -1 for a missing current file, return null and never reach the
        // model.
        if (row >= 0) {
            return ((PlaylistTableModel) getModel()).getFileAt(row);
        }
        
        return null;
    }
    
    /** Passes the track and index on to the playlist. */
    @Override
    public void insertTrack(ArchiveFileEntry track, int index) {
        // The index is passed to the playlist as the track's rank.
        playList.setRank(track, index);
    }    
	
    /** Passes the track with the given volume and row on to the playlist. */
    public void insertTrackAtWithVolume(ArchiveFileEntry track, float volume, int row) {
        playList.setRating(track, volume, row);
    }
    
    /**
     * Get the Number of the Player.
     * 
     * @return Number of the Player.
     */
    public int getPlayerNumber() {
    	// The number comes from the host of the PlaylistPanel; it tags drags and is passed to the
    	// insert calls above.
    	return player.getHost().getPlayerId();
    }    
    
	@Override
	public void reloadTracks() {
		((PlaylistTableModel) getModel()).fireTableDataChanged();		
	}

	@Override
	public void moveSelectedTrackUp() {
		
		ArchiveFileEntry current = getSoundPlayerPanel().getCurrentFile();		
		
        boolean select = false;
        
        int row = getSelectedRow();
        ArchiveFileEntry old = getTrack(convertRowIndexToModel(row));
        
        if (current != null && current.equals(old)) {
            select = true;
        }
               
        // The reference is the row one above the selection; at the top row the index is negative
        // and nothing moves.
        int next = convertRowIndexToModel(row-1);
        
        if (next < 0) {
        	return;
        }
               
        ArchiveFileEntry nextFile = getTrack(next);        
        
        if (nextFile == null) return;
        
        // The moved track is stored with the gain of the track above it, and reloadTracks then
        // redraws all rows.
        insertTrackAtWithVolume(old, nextFile.getGain(), getPlayerNumber());
        
        if (select == true) {
            current.setGain(old.getGain());
        }
        
        reloadTracks();		
	}

    public void applyHiddenColumns() {
    	
        // Hidden columns are stored per playlist category as byte model indexes. Indexes with no
        // matching column are skipped by the null check.
        byte[] hidden = SystemPreferences.getInstance().getPlayListTableHiddenColumns(playList.getCategory());
        
        for (byte h : hidden) {
        	
            TableColumnExt tc = getColumnByModelIndex(h);
            if (tc != null) {
                tc.setVisible(false);
            }
        }
        
        setColumnControlVisible(true);
        setFillsViewportHeight(false);
    }	

	@Override
	public void removeTrack(ArchiveFileEntry track) {
		
        // A failed removal is only logged; the caller is not told.
        boolean success = playList.removeFile(track);
        if (!success) {
            logger.warning("Player " + player.getHost().getPlayerId() + ": Couldn't remove File " + 
                         track + " from playlist!");
        }		
	}
	
    public void saveHiddenColumns() {
 
        ArrayList<Byte> hidden = new ArrayList<Byte>();
                
        // getColumns(true) includes hidden columns, so every hidden column's model index is
        // collected.
        for (Iterator it1 = getColumns(true).iterator(); it1.hasNext();) {
                    	
            TableColumnExt tce = (TableColumnExt) it1.next();
            
            if (!tce.isVisible()) {
                // Model indexes are narrowed to byte to match the byte array that
                // applyHiddenColumns reads back.
                hidden.add(Integer.valueOf(tce.getModelIndex()).byteValue());
            }
        }
        
        byte[] plctpref = new byte[hidden.size()];
        
        for (int i = 0; i < plctpref.length; ++i) {
            plctpref[i] = hidden.get(i).byteValue();
        }
        
        SystemPreferences.getInstance().setPlayListTableHiddenColumns(playList.getCategory(), plctpref);        
    }

	@Override
	public void scrollToAndSelectLastRow() {
		
        // An empty table gives -1, and the method returns without scrolling or selecting.
        final int row = getRowCount()-1;
        if (row < 0) {
            return;
        }
        
        // The last row is scrolled into view first, then the selection is replaced by that single
        // row.
        scrollRectToVisible(getCellRect(row, 0, true));
        clearSelection();
        setRowSelectionInterval(row, row);		
	}	
	
    @Override
    public PlaylistTableModel getPlaylistTableModel() {
        return (PlaylistTableModel) getModel();
    }    

    @Override
    public void selectAllTracks() {
        selectAll();
    }

    /**
     * Returns the column (visible or hidden) showing the given model column.
     */
    private TableColumnExt getColumnByModelIndex(int modelIndex) {
        // Hidden columns are searched too, so they can still be found and configured. The result
        // is null when no column shows that model index.
        for (Object column : getColumns(true)) {
            TableColumnExt c = (TableColumnExt) column;
            if (c.getModelIndex() == modelIndex) {
                return c;
            }
        }
        return null;
    }
}
