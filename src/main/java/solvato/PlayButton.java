/*
 * A play/pause toggle for one sound player deck that drives playback through the deck and its
 * player and shows the resulting state on the button. togglePlay picks the next step from the
 * player's current state, then showPlaying, showPaused or showStopped sets playState and the
 * button's look. Skin type 1 shows the state through the PlayLedButton taken from the deck's
 * waveform panel; other skins use selection, rollover and a blink timer. CrossfadeRunnable and
 * FadeOutTask run on their own threads.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Level;

public final class PlayButton extends BaseButton { 
    
    private CueButton cueButton;
    private PlayLedButton engine;
    private javax.swing.Timer blinkTimer;
       
    private Thread playThread, stopThread;
    boolean started = false;
    
    // 0 = stopped, 1 = paused, 2 = playing
    private int playState = 0;

    public PlayButton(SoundPlayerPanel deck) {
        
        super(deck, "soundplayer,b_play1", "play");
        
        if (deck!=null)
            engine = deck.getWaveformPanel();
        
        addMouseListener(new PlayButtonMouseListener(this));
        
        loadSkin(
           "dualsoundplayer,soundplayer,togglebutton",
           "play"
        );
         
        setSelectedIcon(getPressedIcon());                
    }
    
    /**
     * Because started is reset just before the check, each call starts a new CrossfadeRunnable
     * thread and returns without waiting for it.
     */
    public final void startStopThread() {  
        
        started = false;
        
        if (!started) {
            this.stopThread = new Thread(new CrossfadeRunnable(this));
            this.stopThread.start();
        }
    }
    
    /**
     * The deck's cue button is looked up on first use and cached for all later calls.
     */
    private CueButton getCueButton() {
        if (this.cueButton == null)
            this.cueButton = deck.getCueButton();
        return this.cueButton;
    }
    
    @Override
    public final int getPlayState() {
        return playState;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        
        togglePlay();          
    }   
     
    // starts the fade-out thread only while the deck is playing;
    // optionally waits until that thread has finished
    public final void startPlayThread(boolean stopFromMehtod) {  
        
        if (!this.started) {
        
            if (deck.isPlaying()) {

                this.playThread = new Thread(new FadeOutTask(this));
                this.playThread.start();

                if (stopFromMehtod) {
                    try {
                        // Blocks the calling thread until the fade-out task ends; if that wait is
                        // interrupted, the exception is logged and the method returns without
                        // waiting further.
                        this.playThread.join(); 
                    } catch (InterruptedException ex) {
                        logger.log(Level.WARNING, "", ex);
                    }
                }
            }
        }
    }
    
    public final SoundPlayerPanel getDeck() {
       return this.deck;
    }

    /**
     * Returns the time span in milliseconds over which a fade runs.
     */
    static float getFadeFactor(PlayButton button, long duration) {
       // Returns the duration unchanged as a float, so a duration of 2000 gives 2000.0.
       return (float) duration;
    }

    /**
     * Applies the (linear) fade curve to the remaining fade time.
     */
    static float applyFadeCurve(PlayButton button, float remaining) {
       // Identity curve: the remaining time comes back as given, so 500.0 stays 500.0.
       return remaining;
    }
    
    /**
     * The checks run in order. An active frame search is cleared and playback resumed. A playing
     * player leads to setPlaybackPaused(true) on the deck. A paused player with a position above
     * zero leads to setPlaybackPaused(false). Anything else, such as a paused player at position
     * zero, falls through to the deck's togglePlay(false).
     */
    public final void togglePlay() {
    
        if (player.isFrameSearching()) {
            player.clearFrameSearch();
            player.play();
            
            showPaused();
        }
        else if (player.isPlaying()) {
            deck.setPlaybackPaused(true);
            
            this.showPlaying();
        }                    
        else if (player.isPaused() && player.getPosition() > 0) {
            deck.setPlaybackPaused(false);
            
            this.showPaused();
        }                    
        else {
            deck.togglePlay(false);
            
            this.showPaused();
        }
    }
    
    public final void showPlaying() { 
        
        this.deck.startTimer(true); 
        this.getCueButton().deactivate();

        // skin mode 1 shows the state through the LED engine instead of the blink timer
        if (this.type == 1) {             
            playState = 2;
            this.getCueButton().deactivate();
            this.engine.setInactive();
            
            this.setButtonMode(3);
            return;
        }
    	
    	// start blink timer        
        if (this.blinkTimer == null) {
            // The timer is created once and then reused; it fires every 400 ms with no initial
            // delay, so the first blink comes as soon as it starts.
            this.blinkTimer = new javax.swing.Timer(400, new BlinkListener(this));
            this.blinkTimer.setInitialDelay(0);
        }
                
        this.setRolloverEnabled(true);
        this.setSelected(false);
        
        // The isRunning check stops repeated calls from restarting a timer that is already
        // running.
        if (!this.blinkTimer.isRunning())
        	this.blinkTimer.start();
        
        playState = 2;
        
        this.setButtonMode(3);
    }
    
    private final void showPaused() {
                
        this.deck.startTimer(true);	

        if (this.type == 1) {           
            playState = 1;
            this.getCueButton().deactivate();
            this.engine.setActive();
            
            this.setButtonMode(1);
        } else {
            this.getCueButton().deactivate();
    	
            if (this.blinkTimer != null)
                this.blinkTimer.stop();        

            this.setRolloverEnabled(false);
            this.setSelected(true);         

            playState = 1;
        }
    
        this.setButtonMode(1);
    }
    
    public final void showStopped() {  
                
        if (this.type == 1) {
            playState = 0;
                
            this.engine.initButton();
            
            this.setButtonMode(2);
        } else {
            if (this.blinkTimer != null)
                this.blinkTimer.stop();
        
            this.setRolloverEnabled(true);
            this.setSelected(false);

            playState = 0;
        
            // synthetic mouse-exited event to refresh the button view
    	    this.processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 1, 1, 0, false));       
        }
            
        this.setButtonMode(2);
    }
    
    @Override
    public final void updateUI() {
        // After the UI delegate is replaced, the show method for the current playState applies the
        // look again; any other playState value changes nothing.
        super.updateUI();
        
        if (playState == 1)
            this.showPaused();
        else if (playState == 0)
            this.showStopped();
        else if (playState == 2)
            this.showPlaying();        
    }
    
    public final void onSelectionChanged(boolean selected) {                     
        // Flips the player's pause state and then shows the playing look, whatever the selected
        // argument says.
        this.player.togglePause();
        this.showPlaying(); 
    }
    
}
