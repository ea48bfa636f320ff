package solvato;

public abstract class AbstractFileFilter extends ObservableBase
{
    public abstract boolean isActive();

    public abstract boolean accepts(ArchiveFileEntry entry);

    public abstract int getCategory();
}
