/*
 * Binds a named Swing action to a playlist table, so firing the action runs the same handling as a
 * double-click.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ActionWithName extends AbstractAction {
    private PlayListTable playlist;

    ActionWithName(PlayListTable playlist, String x) {
        super(x);
        this.playlist = playlist;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.playlist.onDoubleClick();
    }
}
