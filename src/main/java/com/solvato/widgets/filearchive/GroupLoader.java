/*
 * Loads a group's entries on a background worker thread. Group guid "2" reads the entries from
 * HistoryManager, and any other group reads its files from the owner panel's store, including
 * subgroups when recursive is set.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

import solvato.HistoryManager;

final class GroupLoader extends SwingWorker {

    private FileArchiveNode group;
    private boolean recursive;
    private FileArchivePanel owner;

    GroupLoader(FileArchivePanel panel, FileArchiveNode group, boolean recursive) {
        this.owner = panel;
        this.group = group;
        this.recursive = recursive;
    }

    protected final Object doInBackground() {
        ArrayList bindings = null;
        if (group.getGuid().equals("2")) {
            bindings = HistoryManager.getInstance().getEntries();
        } else {
            bindings = owner.dataStore.getFilesRecursive(group, recursive);
        }
        // The list becomes the worker's result, which can be read with get() once the worker is
        // done.
        return bindings;
    }
}
