package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.StringCipher;

import solvato.ArchiveItem;
import solvato.FileArchiveEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * FileArchiveManager <br>
 * The FileArchiveManager is a singleton implemented to provide access to file
 * archive db.
 * <p/>
 * packageName: com.solvato.widgets.filearchive
 */

public final class FileArchiveManager extends Observable {

    /**
     * Created lazily in getInstance, which is synchronized on the class.
     */
    private static FileArchiveManager instance;
    private FileArchive store;
    private Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Private constructor
     */
    private FileArchiveManager() {
        store = FileArchive.getInstance();
    }

    /**
     * Gets the instance of the singleton
     *
     * @return Instance
     */
    public synchronized static FileArchiveManager getInstance() {
        if (instance == null) {
            instance = new FileArchiveManager();
        }
        return instance;
    }

    /**
     * Refreshes the db handle
     */
    public final void refresh() {
        store.reopen();
    }

    /**
     * Adds the given entry to the given group
     *
     * @param file  Entry
     * @param group Group
     * @return Stored or not
     */
    public final boolean addEntry(ArchiveEntry file, FileArchiveNode group) {
        // Unlike addFile, this neither refuses the root group nor resolves or tags the entry.
        return store.addFileToGroupOnce(group, file);
    }

    /**
     * Inserts the given entry into the given group
     *
     * @param group  Group
     * @param file   Entry
     * @param useTag Use ID3 tagging
     * @return Inserted or not
     */
    private boolean insertEntry(FileArchiveNode group, ArchiveEntry file, boolean useTag) {
        // resolveEntry may copy stored values into the entry first, so the group check below works
        // on the resolved entry.
        boolean found = resolveEntry(file, useTag);
        if (found) {
            //if found, just insert the reference
            if (!store.isFileInGroup(file, group)) {
                return store.addFileToGroupOnce(group, file);
            } else {
                // An entry already in the group counts as success, so adding it again changes
                // nothing.
                return true;
            }
        } else {
            //otherwise, add new entry to group
            return store.addFileToGroup(group, file);
        }
    }

    /**
     * Updates a position in an entry
     *
     * @param file Entry
     * @param pos  Position
     * @param key  Identifier
     * @return Updated or not
     */
    public final boolean updateEntry(ArchiveEntry file, int pos, long key) {
        //set position
        file.putPosition(pos, key);
        //store position
        return store.saveCuePoint(file, pos, key);
    }

    /**
     * Updates an entry
     *
     * @param file  Entry
     * @param index Index
     * @param start Start
     * @param end   End
     * @return Updated or not
     */
    public final boolean updateEntryRange(ArchiveEntry file, int index, long start, long end) {
        //set range
        file.putRange(index, start, end);
        //update range
        return store.saveLoopRange(file, index, start, end);
    }

    /**
     * Adds a file to the given group.
     *
     * @param file  Entry
     * @param group Group
     * @return Added or not
     */
    public final boolean addFile(FileArchiveNode group, ArchiveEntry file) {
        //never allow adding to root directly
        if (group.getGuid().equals("root")) {
            // Both addFile and addFileToGroup refuse "root" and always pass tagging on to
            // insertEntry.
            logger.warning("It is not allowed to add a file to the root group! Use group 'unsorted' e.g.");
            return false;
        } else {
            return insertEntry(group, file, true);
        }
    }

    /**
     * Adds the given entry to a group. ID3 tags are always used.
     *
     * @param group  Group
     * @param entry  Entry
     * @param useTag Not used
     * @return Inserted or not
     */
    public final boolean addFileToGroup(FileArchiveNode group, ArchiveEntry entry, boolean useTag) {
        //never allow adding to root directly
        if (group.getGuid().equals("root")) {
            logger.warning("It is not allowed to add a file to the root group! Use group 'unsorted' e.g.");
            return false;
        } else {
            return insertEntry(group, entry, true);
        }
    }

    /**
     * Adds the given entry to the default group
     *
     * @param entry Entry
     * @return Added or not
     */
    public final boolean addToDefaultGroup(ArchiveEntry entry) {
        // Id "0" is the group that getDefaultGroup returns. Going through addFile keeps the root
        // rule.
        return addFile(store.getGroupById("0"), entry);
    }

    /**
     * Adds a new group below the given parent group
     *
     * @param parent Parent
     * @param group  Group
     * @return Added or not
     */
    public final boolean addSubgroup(FileArchiveNode parent, FileArchiveNode group) {
        return store.addSubgroup(parent, group);
    }

    /**
     * Removes the entries whose files no longer exist (CD tracks are kept)
     *
     * @return Count of removed entries, -1 on a db error
     */
    public final int removeMissingFiles() {
        return store.checkFileConsistency();
    }

    /**
     * Searches for an existing entry and remembers a reference. This reference
     * is not stored into db, but is used to resolve an entry's reference for
     * further updating. This method should be executed for every new inserted
     * entry.
     *
     * @param file   Entry
     * @param useTag Use ID3 tagging
     * @return True, if entry could be found, false else
     */
    public final boolean resolveEntry(ArchiveEntry file, boolean useTag) {

        // The cache is looked up only when the preference is on. On a hit the entry takes the
        // stored values and no tags are read.
        if (SystemPreferences.getInstance().isUseFACaching()) {
            //look in the filearchive first
            ArchiveEntry found = store.getFileBySrc(file.getPath2());
            // A hit returns before the "file:" text is removed, so the path is left as copied.
            if (found != null) {
                //copy values from found file
                file.copyFrom(found);
                return true;
            }
        }

        //remove "file" from the path
        file.setPath2(file.getPath2().replace("file:", ""));
        // Tags are read only after "file:" is removed, so the tagger gets the plain path.
        if (useTag) {
            //finally use ID3 tags
            FileArchiveTagger.getInstance().readTags(file);
        }
        // False tells insertEntry to create a new entry rather than link an existing one.
        return false;
    }

    /**
     * Removes all files in the db
     *
     * @return Removed or not
     */

    public final boolean clearAllTables() {
        return store.clearAllTables();
    }

    /**
     * Removes all files from a group
     *
     * @param group Group
     * @return Removed or not
     */

    public final boolean removeAllFilesFromGroup(FileArchiveNode group) {
        return store.clearGroup(group);
    }

    /**
     * Builds a group tree
     *
     * @return DefaultMutableTreeNode
     */
    public final DefaultMutableTreeNode getGroupTree() {
        return store.buildGroupTree();
    }

    /**
     * Gets a list of files for a group
     *
     * @param group Group
     * @return List
     */
    public final ArrayList getFiles(FileArchiveNode group) {
        return store.getGroupFiles(group);
    }

    /**
     * Gets a list of files for a group recursively
     *
     * @param group     Group
     * @param recursive Recursive
     * @return List
     */
    public final ArrayList getFilesRecursive(FileArchiveNode group, boolean recursive) {
        // Child groups' files come after the group's own files, depth first, in getUserGroups
        // order.
        ArrayList entries = getFiles(group);
        if (recursive) {
            ArrayList<FileArchiveNode> children = store.getUserGroups(group.getGuid());
            for (FileArchiveNode child : children) {
                entries.addAll(getFilesRecursive(child, true));
            }
        }
        return entries;
    }

    /**
     * Retrieves all files from the db
     *
     * @param init       Not used
     * @param boundCount Bind count
     * @return List
     */
    public final ArrayList getAllFiles(boolean init, boolean boundCount) {
        // init is ignored; the store always gets false.
        return store.getAllFiles(false, boundCount);
    }

    /**
     * Gets the default group
     *
     * @return Group
     */
    public final FileArchiveNode getDefaultGroup() {
        return this.store.getGroupById("0");
    }

    /**
     * Gets the root group
     *
     * @return Group
     */
    public final FileArchiveNode getRootGroup() {
        return this.store.getRootGroup();
    }

    /**
     * Removes a single file in all groups
     *
     * @param file Entry
     * @return Removed or not
     */
    public final boolean removeFile(ArchiveEntry file) {
        return store.deleteFile(file);
    }

    /**
     * Removes a file from its group
     *
     * @param file Entry
     * @return Removed or not
     */
    public final boolean removeFileFromGroup(ArchiveEntry file) {
        return store.removeFileFromGroup(file.getParentGroup(), file);
    }

    /**
     * Removes a set of files from a group
     *
     * @param group Group
     * @param files Entries
     * @return Removed or not
     */
    public final boolean removeFilesFromGroup(FileArchiveNode group, ArchiveEntry[] files) {
        return store.removeFilesFromGroup(group, files);
    }

    /**
     * Deletes a group
     *
     * @param group Group
     * @return Deleted or not
     */
    public final boolean deleteGroup(FileArchiveNode group) {
        return store.deleteGroup(group);
    }

    /**
     * Sets the play count of all files to 0
     *
     * @return Success or not
     */
    public final boolean resetHits() {
        return store.resetHits();
    }

    /**
     * Shuts down the file archive store
     */
    public final void shutdown() {
        store.shutdown();
    }

    /**
     * Compresses the db directory with all files into a zip file
     *
     * @param directory  Directory
     * @param exportFile Export file
     * @return Compressed or not
     */
    public final boolean exportZip(File directory, File exportFile) {
        ZipOutputStream zos = null;
        FileInputStream in = null;
        // Entries are stored by bare file name, so the zip is flat and importZip writes them back
        // into a single directory.
        File[] files = directory.listFiles(new ArchiveFileFilter(this));
        byte[] buffer = new byte[1024];
        boolean success = true;
        try {

            zos = new ZipOutputStream(new FileOutputStream(exportFile));

            for (int i = 0; i < files.length; i++) {
                in = new FileInputStream(files[i]);
                //add ZIP entry to output stream.
                zos.putNextEntry(new ZipEntry(files[i].getName()));
                //transfer bytes from the file to the ZIP file
                int len;
                // read returns -1 at end of stream and 0 only for an empty buffer, so > 0 ends
                // each file.
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                //complete the entry
                zos.closeEntry();
                //close current stream
                in.close();
            }
        } catch (IOException e) {
            // The first I/O error stops the export and returns false. The zip written so far stays
            // at exportFile.
            logger.log(Level.WARNING, "", e);
            success = false;
        } finally {
            // Closing also writes the zip's central directory; a stream left unclosed gives an
            // unreadable archive.
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "", e);
            }
        }
        return success;
    }

    /**
     * Decompresses the db directory with all files from a zip file
     *
     * @param importFile Import file
     * @param directory  Directory
     * @return Success or not
     */
    public final boolean importZip(File importFile, File directory) {
        ZipInputStream zin = null;
        boolean success = true;

        try {
            zin = new ZipInputStream(new FileInputStream(importFile));

            ZipEntry entry = null;

            while ((entry = zin.getNextEntry()) != null) {
                // The entry name is joined to the target path as given. The check below compares
                // canonical paths, and adding the separator stops a sibling like "db2" from
                // passing as inside "db".
                String newFileName = directory.getAbsolutePath().concat(File.separator).concat(entry.getName());
                // Skip entries that would be written outside of the target directory
                if (!new File(newFileName).getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                    logger.warning("Skipping zip entry outside of target directory: " + entry.getName());
                    continue;
                }
                // An existing file with the same name is overwritten.
                OutputStream out = new FileOutputStream(newFileName);
                // Transfer bytes from the ZIP file to the output file
                byte[] buf = new byte[1024];
                int len;
                // zin.read returns only the current entry's bytes and ends at that entry's end.
                while ((len = zin.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
            e.printStackTrace();
            // Files extracted before the failure stay in the directory.
            success = false;
        } finally {
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "", e);
            }
        }
        return success;
    }

    /**
     * Tries to find a group for the given metadata.
     *
     * @param metadata        TrackMetadata
     * @param includeSubgroup Include subgroups
     * @return {@link FileArchiveNode} or null
     */
    public final FileArchiveNode findGroup(TrackMetadata metadata, boolean includeSubgroup) {
        return store.searchFiles(metadata, includeSubgroup);
    }

    public final boolean updateFile(ArchiveEntry file) {
        return store.updateFile(file);
    }

    public final boolean updateFileReplayGain(ArchiveEntry file) {
        return store.updateFileReplayGain(file);
    }

    public final boolean updateFileBpm(ArchiveEntry file) {
        return store.updateFileBpm(file);
    }

    public final boolean updateFileHits(ArchiveEntry file) {
        return store.updateFileHits(file);
    }

    public final boolean updateGroup(FileArchiveNode group) {
        return store.updateGroup(group);
    }

    public final boolean moveFile(ArchiveEntry file, FileArchiveNode group) {
        // The file is removed first. If that fails, the parent group is kept and nothing is added.
        // If the add fails after the removal, the file belongs to no group while its parentGroup
        // already names the target.
        boolean success = store.removeFileFromGroup(file.getParentGroup(), file);
        if (success) {
            file.setParentGroup(group);
            success = store.addFileToGroupOnce(group, file);
        }
        return success;
    }

    public final boolean isFileInPlaylist(ArchiveEntry file) {
        return store.isFileInPlaylist(file);
    }

    public final int countFiles(FileArchiveNode group, boolean boundCheck) {
        // boundCheck is ignored; the store always gets false.
        return store.countGroupFiles(group, false);
    }

    public final boolean hasNoFiles(FileArchiveNode group, boolean recursive) {
        return store.hasNoFiles(group, recursive);
    }

    /**
     * Stores any system key/value pair. ImportFileArchiveTask uses it to write back the values it
     * saved.
     */
    public final boolean renameDevice(String key, String value, boolean useCipher) {
        return store.setSystemValue(key, value, useCipher);
    }

    public final boolean removePath(String key) {
        return store.removeSystemKey(key);
    }

    public final FileArchive getStoreInstance() {
        return this.store;
    }

    /**
     * Returns null for an absent key. A value is decrypted only when it exists and useCipher is
     * set.
     */
    public final String resolvePath(String key, boolean useCipher) {
        String path = store.getSystemValue(key);
        if (path != null && useCipher) {
            StringCipher cipher = StringCipher.getInstance();
            path = cipher.decrypt(path);
        }
        return path;
    }

    public final boolean clearSearchResults() {
        // &= keeps going after a failure, so every child is tried and any failure gives false.
        boolean success = true;
        //delete all child groups
        FileArchiveNode searchGroup = store.getSearchGroup();
        ArrayList<FileArchiveNode> list = store.getChildGroupList(searchGroup);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FileArchiveNode group = list.get(i);
            // Null list entries are skipped.
            if (group != null) {
                success &= store.deleteGroup(group);
            }
        }
        //clear the group itself
        success &= store.clearGroup(searchGroup);
        return success;
    }

    public final boolean addHistorySession(ArchiveItem group) {
        return store.addHistorySession(group);
    }

    public final ArchiveItem getHistorySession(String guid, boolean withFiles, boolean oldestFirst) {
        ArchiveItem list = store.getHistorySessionById(guid);
        // Without withFiles the session comes back with no items set.
        if (withFiles) {
            //add the session's files
            ArrayList entries = store.getHistoryFiles(guid, oldestFirst);
            list.setItems(entries);
        }
        return list;
    }

    public final ArrayList getAllLists() {
        return store.getAllHistorySessions();
    }

    public final boolean removeHistorySession(String guid) {
        return store.removeHistorySession(guid);
    }

    public final boolean clearHistoryTables() {
        // The session table is cleared only if the file table cleared, so a failure leaves the
        // sessions in place.
        boolean success = store.clearPhFileTable();
        if (success) {
            success &= store.clearPhSessionTable();
        }
        return success;
    }

    public final ArrayList getHistoryFiles(String groupGuid, boolean init) {
        // init is ignored; files are always fetched with oldestFirst false.
        return store.getHistoryFiles(groupGuid, false);
    }

    public final boolean addHistoryFile(String groupGuid, FileArchiveEntry file) {
        return store.addHistoryFile(groupGuid, file);
    }

    public final boolean updateHistorySession(ArchiveItem group) {
        return store.updateHistorySession(group);
    }

    public final ArrayList getAllHistoryFiles() {
        return store.getAllHistoryFiles();
    }

    public final boolean replaceFileSrc(String oldChar, String newChar) {
        return store.replaceFileSrc(oldChar, newChar);
    }

    public final boolean replaceGroupPath(String findText, String replaceText) {
        return store.replaceGroupPath(findText, replaceText);
    }
}
