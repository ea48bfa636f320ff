package solvato;

import java.util.logging.Level;

/**
 * Sleeps while the given ThreadGroup
 * has any active threads.
 */
final class ThreadGroupWaiter implements Runnable {
	
    private ThreadGroup threadGroup;
    
    private DualSoundPlayer soundPlayer;
    
    /**
     * Creates a new ThreadGroupWaiter for a
     * DualSoundPlayer for a given ThreadGroup.
     * 
     * @param soundPlayer DualSoundPlayer whose logger is used.
     * @param thg ThreadGroup that should be inactive.
     */
    ThreadGroupWaiter(final DualSoundPlayer soundPlayer, final ThreadGroup thg) {
    	
        this.soundPlayer = soundPlayer;
        threadGroup = thg;
    }

    
    @Override
    public void run() {
    	
        final ThreadGroup thg = threadGroup;
        
        // Polls every 10 ms. An interrupt is only logged and polling goes on, so run returns only
        // once the group reports no active threads.
        while (thg.activeCount() > 0) {
        	
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                soundPlayer.logger.log(Level.WARNING, "", ex);
            }
        }
    }

}
