/*
 * Single shared relay of player events: getInstance lazily creates the instance under the class
 * lock, and each fired event goes to every registered listener in order of registration.
 */
package com.solvato.main.view;

import java.util.Vector;

import solvato.PlayerEvent;
import solvato.PlayerStateListener;

/**
 * Forwards player state changes to the registered listeners.
 */
public final class PlayerStateNotifier {

    private static PlayerStateNotifier instance;
    
    private Vector listeners;

    public static synchronized PlayerStateNotifier getInstance() {
        if (instance == null) {
            instance = new PlayerStateNotifier();
        }
        return instance;
    }

    public final void firePlayerStateChanged(final PlayerEvent playerEvent) {
        // The Vector is created by the first addListener, so firing before that does nothing.
        if (this.listeners == null) {
            return;
        }
        // Holding the Vector's lock keeps its own synchronized add and remove from changing it
        // during the loop.
        synchronized (this.listeners) {
            for (Object mListener : this.listeners) {
                PlayerStateListener mPlayerStateListener = (PlayerStateListener) mListener;
                mPlayerStateListener.playerStateChanged(playerEvent);
            }
        }
    }

    public final void removeListener(final PlayerStateListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public final void addListener(final PlayerStateListener listener) {
        if (this.listeners == null) {
            this.listeners = new Vector(1);
        }
        // A listener added twice is stored and notified twice; removeListener takes out only one
        // copy.
        this.listeners.addElement(listener);
    }
}
