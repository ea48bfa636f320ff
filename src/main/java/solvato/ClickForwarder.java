/*
 * Mouse listener that passes each click, with its raw event, to the owning FileExplorerPanel's
 * selectClosestPath.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickForwarder
    extends MouseAdapter
{
    private FileExplorerPanel owner;

    
    ClickForwarder(FileExplorerPanel fileExplorer) {
        this.owner = fileExplorer;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        this.owner.selectClosestPath(event);
    }
}
