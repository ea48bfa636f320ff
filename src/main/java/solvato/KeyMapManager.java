package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Keyboard shortcuts: holds the actions of both decks (ActionBindings) and the
 * key map (KeyStroke to action id) that is installed on the main panel. Key maps
 * are loaded from and saved to files (action id = key stroke); the last one is
 * remembered in the system preferences.
 */
public final class KeyMapManager {

    private static Logger logger = Logger.getLogger(KeyMapManager.class.getName());

    /**
     * Created lazily by getInstance; synchronized so that two threads asking first still share one
     * instance.
     */
    private static KeyMapManager instance = null;

    private ActionBindings deckOneBindings;

    private ActionMap actionMap;

    private ComponentInputMap inputMap;

    private JComponent component;

    private KeyMapManager() {
    }

    public static synchronized KeyMapManager getInstance() {
        if (instance == null) {
            instance = new KeyMapManager();
        }
        return instance;
    }

    /**
     * @return the actions of deck 1 and the global actions, with the actions of deck 2 as parent
     */
    public final ActionMap getActionMap() {
        // Built on first use. Ids missing in the deck 1 map fall through to the deck 2 map set as
        // parent.
        if (actionMap == null) {
            deckOneBindings = new ActionBindings(1);
            actionMap = deckOneBindings.getActionMap();
            actionMap.setParent(new ActionBindings(2).getActionMap());
        }
        return actionMap;
    }

    /**
     * Installs the actions and the key map on the given component.
     */
    public final void bindComponent(JComponent c) {
        component = c;
        // Must come before bindTo: deckOneBindings is only created inside getActionMap.
        getActionMap();
        deckOneBindings.bindTo(c);
        // A key map installed earlier is kept; only when none exists is an empty one made for this
        // component.
        if (inputMap == null) {
            inputMap = new ComponentInputMap(c);
        }
        enableActions();
    }

    /**
     * Loads the key map used last, or the default key map if there is none.
     */
    public final void loadLastKeyMapping() {
        File file = SystemPreferences.getInstance().getLastKeyMapping();
        if (file != null && file.exists()) {
            load(file);
        } else {
            resetToDefaults();
        }
    }

    /**
     * Installs the default key map: the shortcuts shown on the tool bar.
     */
    public final void resetToDefaults() {
        // ComponentInputMap rejects a null component, so bindComponent must have run before this.
        ComponentInputMap map = new ComponentInputMap(component);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_DOWN_MASK), "gui.show_mixer");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.ALT_DOWN_MASK), "gui.show_filearchive");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.ALT_DOWN_MASK), "gui.show_mastger");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK), "menu");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.ALT_DOWN_MASK), "quit");
        setKeyMap(map);
    }

    /**
     * Reads a key map file (action id = key stroke) and installs it.
     */
    public final void load(File file) {
        // On a read error the failure is logged and the installed key map stays as it was.
        Properties keys = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                keys.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
            return;
        }
        ComponentInputMap map = new ComponentInputMap(component);
        // Values that KeyStroke cannot parse are skipped. If two ids name the same stroke, one
        // replaces the other, in the hash order of the Properties.
        for (Iterator it = keys.keySet().iterator(); it.hasNext();) {
            String actionId = (String) it.next();
            KeyStroke keyStroke = KeyStroke.getKeyStroke(keys.getProperty(actionId));
            if (keyStroke != null) {
                map.put(keyStroke, actionId);
            }
        }
        setKeyMap(map);
    }

    /**
     * Writes the given key map to a file (action id = key stroke).
     */
    public final void save(InputMap map, File file) {
        Properties keys = new Properties();
        // keys() gives only this map's own bindings, not its parent's, and null when it has none.
        KeyStroke[] keyStrokes = map.keys();
        if (keyStrokes != null) {
            for (int i = 0; i < keyStrokes.length; i++) {
                // Values must be String ids. If one id has several strokes, the last one written
                // wins. toString gives the form that load parses back with KeyStroke.getKeyStroke.
                keys.setProperty((String) map.get(keyStrokes[i]), keyStrokes[i].toString());
            }
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                keys.store(out, "SolvaTo key mapping");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /**
     * Installs the given key map.
     */
    public final void setKeyMap(ComponentInputMap map) {
        // The map must belong to the bound component, or setInputMap for WHEN_IN_FOCUSED_WINDOW
        // throws.
        inputMap = map;
        enableActions();
    }

    /**
     * @return a copy of the installed key map
     */
    public final ComponentInputMap clone() {
        // Needs an installed key map. Edits to the copy take effect only when it is passed to
        // setKeyMap.
        ComponentInputMap copy = new ComponentInputMap(component);
        KeyStroke[] keyStrokes = inputMap.keys();
        if (keyStrokes != null) {
            for (int i = 0; i < keyStrokes.length; i++) {
                copy.put(keyStrokes[i], inputMap.get(keyStrokes[i]));
            }
        }
        return copy;
    }

    /**
     * Switches the shortcuts off, e.g. while a text field has the focus.
     */
    public final void disableActions() {
        if (component != null) {
            // inputMap is kept, so enableActions can restore the same bindings.
            component.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
        }
    }

    /**
     * Switches the shortcuts on again.
     */
    public final void enableActions() {
        // Does nothing until both a component and a key map exist.
        if (component != null && inputMap != null) {
            component.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
        }
    }

    /**
     * @return the key stroke bound to the action id, null if there is none
     */
    public final KeyStroke getKeyStrokeFor(String actionId) {
        // With several strokes for one id, the first one keys() lists is returned.
        if (actionId != null && inputMap != null) {
            KeyStroke[] keyStrokes = inputMap.keys();
            if (keyStrokes != null) {
                for (int i = 0; i < keyStrokes.length; i++) {
                    if (actionId.equals(inputMap.get(keyStrokes[i]))) {
                        return keyStrokes[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the shortcut of the action id as text, e.g. &quot;Alt+F1&quot;, or an empty string
     */
    public final String getShortcutText(String actionId) {
        KeyStroke keyStroke = getKeyStrokeFor(actionId);
        if (keyStroke == null) {
            return "";
        }
        // For Alt+F1 this gives "Alt", then "Alt+F1". A stroke without modifiers gives only the
        // key text, e.g. "F1".
        String modifiers = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
        if (modifiers.length() > 0) {
            modifiers += "+";
        }
        return modifiers + KeyEvent.getKeyText(keyStroke.getKeyCode());
    }
}
