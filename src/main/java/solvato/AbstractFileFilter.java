/*
 * Observable filter contract: clear resets, addFile takes entries, getCategory reports category.
 */
package solvato;

public abstract class AbstractFileFilter extends ObservableBase
{
    public abstract boolean clear();

    public abstract boolean addFile(ArchiveFileEntry entry);

    public abstract int getCategory();
}
