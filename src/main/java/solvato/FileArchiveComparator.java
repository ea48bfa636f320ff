/*
 * Comparator that orders a FileArchiveNode against a String key. The node's icon name is compared
 * when it is non-null, and getName2 is compared otherwise.
 */
package solvato;

import java.util.Comparator;

import com.solvato.widgets.filearchive.FileArchiveNode;

public final class FileArchiveComparator implements Comparator
{
    public final int compare(Object first, Object second)
    {
        if (first instanceof FileArchiveNode && second instanceof String)
        {
            FileArchiveNode node = (FileArchiveNode) first;
            String name = (String) second;

            // For example, icon name "b" against key "a" gives a positive result.
            if (node.getIconName() != null)
            {
                return node.getIconName().compareTo(name);
            }
            else
            {
                return node.getName2().compareTo(name);
            }
        }
        else
        {
            // Only the (node, string) argument order is handled. Every other combination,
            // including (string, node), yields -1.
            return -1;
        }
    }
}
