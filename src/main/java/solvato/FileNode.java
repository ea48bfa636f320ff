package solvato;

import java.io.File;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the file system tree: a directory whose sub-directories are read
 * when first needed.
 */
final class FileNode extends DefaultMutableTreeNode {

    private boolean loaded = false;

    FileNode(File file) {
        super(file);
    }

    /**
     * @return the directory of this node
     */
    public final File getFile() {
        return (File) getUserObject();
    }

    /**
     * @return whether the sub-directories have been read
     */
    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Adds a node for each sub-directory of this node's directory, once.
     */
    public final void loadChildren() {
        if (loaded) {
            return;
        }
        // This is set before listing, so an unreadable directory is not retried and then shows as
        // a leaf.
        loaded = true;
        File[] files = getFile().listFiles();
        // listFiles gives null for an unreadable path or an I/O error.
        if (files == null) {
            return;
        }
        // Files are sorted by File.compareTo, whose case handling follows the platform.
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Only directories become nodes; plain files are left out.
                add(new FileNode(new DirectoryOnlyFile(files[i].getPath())));
            }
        }
    }

    /**
     * A directory not read yet may have sub-directories.
     */
    @Override
    public final boolean isLeaf() {
        // An unread node is never a leaf, so the tree offers to expand it. It becomes a leaf only
        // once read and empty.
        return loaded && getChildCount() == 0;
    }

    @Override
    public final String toString() {
        String name = getFile().getName();
        // A root such as C:\ or / has an empty name, so its path is shown instead.
        return name.length() == 0 ? getFile().getPath() : name;
    }
}
