/*
 * Callback through which player state changes arrive as PlayerEvent objects.
 */
package solvato;

public interface PlayerStateListener {

    public void playerStateChanged(PlayerEvent pe);    
}
