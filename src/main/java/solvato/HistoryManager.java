/*
 * Singleton that holds the current history session and mirrors it into the file archive manager.
 * trimHistory creates a fresh session, registers it and prunes surplus sessions. It must run
 * before addEntry, getEntries, containsFile or clearHistory, because sessions is assigned only
 * there. Player events restart a five-second timer, and its action receives the latest event.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;
import com.solvato.widgets.filearchive.FileArchiveTreeModel;

import java.util.ArrayList;

import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

public final class HistoryManager implements PlayerStateListener {

    private static HistoryManager instance;
    private ArchiveItem sessions;
    private Timer playerTimer;

    public static synchronized HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    private HistoryManager() {
    
    }


    /**
     * The new session is registered before the lists are fetched, so the count includes it.
     */
    public final void trimHistory() {
        sessions = new ArchiveItem();
        sessions.formatTimestamp();
        FileArchiveManager.getInstance().addHistorySession(sessions);
        final ArrayList lists = FileArchiveManager.getInstance().getAllLists();
        final int amountLists = lists.size();
        // Example: 12 lists with 10 to keep give val 2, so indices 11 and 10, the last two in the
        // list, are removed; a val of zero or less removes nothing.
        final int val = amountLists -
                SystemPreferences.getInstance().fa_getNumberOfMixingSessionsToSave();
        if (val > 0) {
            ArchiveItem toRemove; for(int i = 1; i<= val; i++){
                toRemove = (ArchiveItem)lists.get(amountLists - i);
                FileArchiveManager.getInstance().removeHistorySession(
                    toRemove.getGuid());
            }
        }
    }

   

    /**
     * Adds the entry both to the in-memory session and to the archive, under the session's guid.
     */
    public final void addEntry(final FileArchiveEntry entry){
        sessions.add(entry);
        FileArchiveManager.getInstance().addHistoryFile(
            sessions.getGuid(), entry);
    }

    public final ArchiveItem getSessions() {
        return sessions;
    }

    public final ArrayList getEntries() {
        final ArrayList entries = new ArrayList(sessions.size());
        for(Object entry : sessions)
            entries.add(((FileArchiveEntry) entry).getArchiveFile());
        return entries;
    }


    public final boolean containsFile(final ArchiveEntry entry) {
        // Wraps the entry so that the lookup uses FileArchiveEntry's own equality.
        return sessions.contains(new FileArchiveEntry(entry));
    }

    /**
     * Clears only the in-memory session; the archive tables keep their rows.
     */
    public final void clearHistory() {
        sessions.clear();
        FileArchivePanel.getInstance().refreshView();
    }

    /**
     * Expects row 1 of the archive tree to be the history node. Its children are replaced by one
     * node holding the new session, and only that node is reloaded.
     */
    public final void refreshTree(){
        sessions.clear();
        FileArchiveManager.getInstance().clearHistoryTables();
        final FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
        final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getPathForRow(1).
            getLastPathComponent();
        node.removeAllChildren();
        trimHistory();
        final DefaultMutableTreeNode subnode = new DefaultMutableTreeNode();
        subnode.setUserObject(sessions);
        node.add(subnode);
        ((FileArchiveTreeModel)tree.getModel()).reload(node);
    }

    public final void playerStateChanged(PlayerEvent pe) {
        if (pe.getEventId() == 1 || pe.getEventId() == 2) {
            if (pe.getSong() == null){
                return;
            }
            // Restart the one-shot five second timer for the new song
            if (playerTimer != null && playerTimer.isRunning()) {
                playerTimer.stop();
            }
            // Each qualifying event drops the pending timer, so when events come less than five
            // seconds apart only the last one reaches OpenItemAction; the Swing timer fires on the
            // event dispatch thread.
            playerTimer = new Timer(5000, new OpenItemAction(this, pe));
                playerTimer.setRepeats(false);
                playerTimer.setInitialDelay(5000);
                playerTimer.start();
        }
    }

    /**
     * Returns the archive files of the given session; the two flags are ignored.
     */
    public final ArrayList findSessionFiles(String session, boolean create, boolean dummySession){
        final ArchiveItem archiveItem = findSession(session, true, false);
        final ArrayList toReturn = new ArrayList(archiveItem.size());
        for(FileArchiveEntry entry : (ArrayList<FileArchiveEntry>) archiveItem.getItems())
            toReturn.add(entry.getArchiveFile());
        return toReturn;
    }

    /**
     * Looks up the given session in the file archive.
     */
    public static ArchiveItem findSession(String session, boolean create, boolean dummySession){
        return FileArchiveManager.getInstance().getHistorySession(session, create, dummySession);
    }
}
