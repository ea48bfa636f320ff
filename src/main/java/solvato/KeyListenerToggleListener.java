package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Toggle Listener for keyListener
 */
final class KeyListenerToggleListener implements ItemListener {

    private KeyMappingPanel owner;

    KeyListenerToggleListener(KeyMappingPanel owner) {
        this.owner = owner;
    }

    /**
     * Adds or removes the key listener depending on the selection state.
     *
     * @param itemEvent the event to listen to.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        // The same listener goes on the panel, the learn button and the table, so key presses are
        // caught whichever has focus; deselecting removes it from all three.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            owner.addKeyListener(owner.keyListener);
            owner.learnButton.addKeyListener(owner.keyListener);
            owner.table.addKeyListener(owner.keyListener);
        } else {
            owner.removeKeyListener(owner.keyListener);
            owner.learnButton.removeKeyListener(owner.keyListener);
            owner.table.removeKeyListener(owner.keyListener);
        }
    }
}
