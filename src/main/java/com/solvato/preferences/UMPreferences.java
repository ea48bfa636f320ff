package com.solvato.preferences;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

/**
 * Base of all preference singletons: each subclass keeps its settings in its own
 * user preferences node and writes its defaults when the node holds fewer keys
 * than the subclass expects.
 */
public abstract class UMPreferences implements PreferenceChangeListener {

    protected Logger logger = Logger.getLogger(getClass().getName());

    /** the node of this subclass */
    protected Preferences prefs;

    private Vector listeners = new Vector();

    protected UMPreferences() {
        // Each subclass has its own node named after its simple class name. Renaming a subclass
        // leaves its stored settings behind.
        prefs = Preferences.userRoot().node("solvato").node(getClass().getSimpleName());
        try {
            // prefs must be set before this call because subclasses write their defaults through
            // it. A node already holding getKeyCount() keys or more is left untouched.
            if (prefs.keys().length < getKeyCount()) {
                createDefaultPreferences();
            }
        } catch (BackingStoreException e) {
            logger.log(Level.WARNING, "", e);
        }
        // This is registered after the defaults are written, so those writes are not reported to
        // this object.
        prefs.addPreferenceChangeListener(this);
    }

    /**
     * @return the number of keys the subclass writes in createDefaultPreferences()
     */
    protected abstract int getKeyCount();

    /**
     * Writes the default value of every key.
     */
    protected abstract void createDefaultPreferences();

    /**
     * Registers a listener on changes of this node.
     */
    public void addPreferencesChangeListener(PreferenceChangeListener listener) {
        listeners.add(listener);
        prefs.addPreferenceChangeListener(listener);
    }

    /**
     * Tells every registered listener that the settings were changed as a whole
     * (after a settings panel applied them).
     */
    public void preferencesChanged() {
        // An empty key with a null value stands for the whole node. Only listeners added through
        // addPreferencesChangeListener receive it, iterated over a copy.
        PreferenceChangeEvent event = new PreferenceChangeEvent(prefs, "", null);
        for (Object listener : listeners.toArray()) {
            ((PreferenceChangeListener) listener).preferenceChange(event);
        }
    }
}
