// Replacement of the maker's unavailable com.bley library class ComponentKeyEventHelper, written from its callers.
package com.bley.java.awt.event;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Key binding helpers.
 */
public final class ComponentKeyEventHelper {

    private ComponentKeyEventHelper() {
    }

    /**
     * Removes the component's own binding of the key (pressed, without modifiers); bindings
     * put in later stay.
     */
    public static void ignoreKeyEvent(JComponent component, int keyCode) {
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
        component.getInputMap(JComponent.WHEN_FOCUSED).put(key, "none");
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, "none");
    }
}
