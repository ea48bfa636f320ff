/*
 * Archive group node that is itself a Vector of its children, so list operations act directly on
 * the group's contents, while the parent link is kept in a separate field. Every constructor
 * chains to the no-argument one, so each node gets a freshly generated GUID. addChild and
 * insertChild set the child's parent as they link it, positional lookups compare by identity, and
 * a static block loads localized names for the built-in groups.
 */
package com.solvato.widgets.filearchive;

import com.bley.j2ee.util.TBJ2EEUtils;
import com.bley.java.awt.AWTUtils;
import com.bley.javax.swing.SwingFactory_HC;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class FileArchiveNode extends Vector implements ArchiveEntry2, Serializable, Comparable {

    /**
     * Replaced by a generated GUID in every constructor; setGuid can overwrite it later.
     */
    protected String guid = "null";
    private String name = "";
    private Color color = null;
    private FileArchiveNode parent = null;
    private String iconName = null;
    //
    public static String rootName = "FileArchive";
    public static String unsortedName = "Unsorted";
    public static String searchResultsName = "Search Results";
    public static String playHistoryName = "Played Songs";
    // 
    static {
        rootName = SwingFactory_HC.getInstance().createMessageNew("filearchive/tree/jlabel[@id='root']/text");
        FileArchiveNode.searchResultsName = SwingFactory_HC.getInstance().createMessageNew("filearchive/tree/jlabel[@id='searchresults']/text");
        FileArchiveNode.unsortedName = SwingFactory_HC.getInstance().createMessageNew("filearchive/tree/jlabel[@id='unsorted']/text");
        FileArchiveNode.playHistoryName = SwingFactory_HC.getInstance().createMessageNew("filearchive/tree/jlabel[@id='playhistory']/text");
    }

    public FileArchiveNode() {
        this.guid = TBJ2EEUtils.createGUID();
    }

    public FileArchiveNode(String name) {
        this();
        this.name = name;
    }

    public FileArchiveNode(FileArchiveNode parentNode, String name) {
        this(name);
        setParentGroup(parentNode);
    }

    public final boolean hasChildren() {
        if (!isEmpty()) {
            return true;
        }
        return false;
    }

    public final void addChild(ArchiveEntry2 newChild) {
        this.add(newChild);
        newChild.setParentGroup(this);
    }

    public final String getGuid() {
        return guid;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public final int getIndexInParentGroup() {
        if (this.parent == null) {
            return -1;
        }
        // Searches by identity because Vector.indexOf uses equals, and Vector equality compares
        // contents, so two distinct empty groups would match each other.
        return indexOfSame(this.parent, this);
    }

    private static int indexOfSame(Vector v, Object o) {
        // Holding the Vector's own lock keeps the size stable during the scan, since Vector's
        // methods synchronize on the same object.
        synchronized (v) {
            for (int i = 0; i < v.size(); i++) {
                if (v.get(i) == o) {
                    return i;
                }
            }
        }
        return -1;
    }

    public String getName2() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public final FileArchiveNode getParentGroup() {
        return this.parent;
    }

    @Override
    public final void setParentGroup(FileArchiveNode parent) {
        this.parent = parent;
    }

    public final FileArchiveNode clearChildren() {
        this.clear();
        return this;
    }

    public final String getIconName() {
        return iconName;
    }

    public final void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Detaches this node from its parent's list; the parent field itself is left set.
     */
    public final void removeFromParent() {
        FileArchiveNode node;
        if ((node = this.parent) != null) {
            synchronized (node) {
                int i = indexOfSame(node, this);
                if (i >= 0) {
                    node.remove(i);
                }
            }
        }
    }

    public final void insertChild(int index, ArchiveEntry2 node) {
        // Vector.add throws ArrayIndexOutOfBoundsException for an index above size, and the parent
        // link is then not set.
        this.add(index, node);
        node.setParentGroup(this);
    }

    public final ArchiveEntry2 getChild(int index) {
        ArchiveEntry2 child = null;
        // An invalid index is printed and yields null instead of throwing.
        try {
            child = (ArchiveEntry2) this.get(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return child;
    }

    /**
     * Returns false for an out-of-range index or when the removed element was null.
     */
    public final boolean removeChildAt(int index) {
        Object node = null;
        try {
            node = this.remove(index);
        } catch (Exception ex) {
            return false;
        }
        if (node != null) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized String toString() {
        // Returns the name, so a tree holding this node as a user object displays the group name.
        return getName2();
    }

    public final Color getColor() {
        return this.color;
    }

    public final String getColorHex() {
        String colorString = null;
        if (color != null) {
            colorString = AWTUtils.colorToHEX(color, false);
        }
        return colorString;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final void setColorHex(String hex) {
        // A null hex leaves the current color unchanged.
        if (hex == null) {
            return;
        }
        FileArchiveNode.this.color = AWTUtils.hexStringToColor(hex, false);
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof String) {
            return this.getName2().compareTo((String) o);
        }
        return -1;
    }

}
