package solvato;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * One row of the keymap table: an action and the key stroke bound to it.
 */
final class KeymapRow {

    private String actionName;
    private Action action;
    private KeyStroke keyStroke;

    /**
     * Rows built from an id alone have no Action, so getAction returns null for them.
     */
    KeymapRow(String actionId, KeyStroke keyStroke) {
        this.actionName = actionId;
        this.keyStroke = keyStroke;
    }

    KeymapRow(CommandAction action, KeyStroke keyStroke) {
        this.action = action;
        // The row name is the name field of the CommandAction.
        this.actionName = action.name;
        this.keyStroke = keyStroke;
    }

    /** returns the file archive action of this row, null for player actions */
    final Action getAction() {
        return action;
    }

    final String getActionName() {
        return actionName;
    }

    final KeyStroke getKeyStroke() {
        return keyStroke;
    }
}
