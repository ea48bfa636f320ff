package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the file table to the file explorer.
 */
final class ArchiveTableMouseListener extends MouseAdapter {
    private FileExplorerPanel owner;

    ArchiveTableMouseListener(FileExplorerPanel fileExplorer) {
        this.owner = fileExplorer;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Every click, of any button or count, is passed on; the explorer decides what it means.
        this.owner.handleFileClick(event);
    }
}
