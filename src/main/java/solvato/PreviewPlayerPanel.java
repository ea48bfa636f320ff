/*
 * Single preview player for the file archive, with stop and play buttons, elapsed and remaining
 * time labels, a progress slider and repeating previous and next buttons. It drives its own
 * Player, which is muted with main volume 0 and heard only through the monitor output on the
 * preview soundcard. state holds 0 stopped, 1 playing or 2 paused. Every change goes through
 * notifyObservers, and the panel itself is registered, so the matching button is selected.
 * onFileSelected chooses between play and stop, while a 10 ms timer runs from playFile until stop.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

public final class PreviewPlayerPanel extends JPanel implements Observer,PreferenceChangeListener {

    private static PreviewPlayerPanel instance;
    Player playerEngine;
    private FileArchivePanel archive;
    private ArchiveEntry currentFile;
    // 0 = stopped, 1 = playing, 2 = paused
    private int state = 0;
    SearchFaderSlider progressSlider;
    private ArrayList observers;

    private SelectButton playButton;
	private SkinnedPanel remainingLabel;
	private SkinnedPanel elapsedLabel;
    SkinnedToggleButton stopButton;
    private Timer since;
    Logger logger = Logger.getLogger(getClass().getName());
    private SkinLoader skin = SkinLoader.getInstance();
    
    /**
     * The archive argument is used only on the first call; later calls return the existing panel
     * whatever they pass.
     */
    public static synchronized PreviewPlayerPanel getInstance(FileArchivePanel archive) {
        if (instance == null) {
            instance = new PreviewPlayerPanel(archive);
        } // if
        return instance;
    } // getInstance


	/**
	 * {@inheritDoc}
	 */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(370, 40);
    } // getPreferredSize
    
	private PreviewPlayerPanel(FileArchivePanel archive) {
		applySkin();
		
		// With a null layout no layout manager places the children, so their bounds must be set
		// elsewhere.
		setLayout(null);
        setBackground(ViewTheme.darkGreyColor);
        setOpaque(false);
        ButtonGroup buttonGroup = new ButtonGroup();
        
        stopButton = new StopButton(this);
        add(stopButton);
        buttonGroup.add(stopButton);
        
        playButton = new SelectButton(this);
        add(playButton);
        buttonGroup.add(playButton);

        elapsedLabel = new SkinnedPanel();
        elapsedLabel.setText("00:00:00");
        elapsedLabel.loadSkin("filearchive,previewplayer,label", "time1");
        add(elapsedLabel);
        
        remainingLabel = new SkinnedPanel();
        
        remainingLabel.setText("00:00:00");
        remainingLabel.loadSkin("filearchive,previewplayer,label", "time2");
        add(remainingLabel);
         
        progressSlider = new SearchFaderSlider();
        add(progressSlider);
        
        SkinnedButton prevButton = new SkinnedButton();
        prevButton.loadSkinByName("filearchive/previewplayer/jbutton[@id='prev']");
        prevButton.enableRepeat(true);
        prevButton.setFont(ViewTheme.getInstance().boldMediumFont);
        prevButton.setMargin(new Insets(0, 1, 0, 1));
        prevButton.addActionListener(new MultiFireButtonListener(this));
        add(prevButton);
        
        SkinnedButton nextButton = new SkinnedButton();
        nextButton.loadSkinByName("filearchive/previewplayer/jbutton[@id='next']");
        nextButton.enableRepeat(true);
        nextButton.setMargin(new Insets(0, 1, 0, 1));
        nextButton.addActionListener(new MultiFireListener2(this));
        add(nextButton);
        
        // The panel observes itself, so each state change selects the matching stop or play
        // button.
        registerObserver(this);
        

        this.archive = archive;
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        playerEngine = ModelManager.getInstance().createPlayer();
        // Main output is muted and at volume 0 while the monitor is unmuted at 10000, so only the
        // monitor is heard. Both outputs use the preview soundcard id.
        playerEngine.setMute(true);
        playerEngine.setMuteMonitor(false);
        playerEngine.initPreferences();
        int id = SystemPreferences.getInstance().getPreviewPlayerSoundcard();
        playerEngine.setMonitorSoundcard(id);        
        playerEngine.setMainSoundcard(id);        

        playerEngine.setVolumeMonitor(10000);
        playerEngine.setVolume(0);
        
        // Fires every 10 ms with no initial delay, and coalesces queued ticks into one. It only
        // runs between playFile and stop.
        since = new Timer(10, new SongFinishedListener(this));
        since.setCoalesce(true);
        since.setInitialDelay(0);
	} // PreviewPlayerPanel


    private void setProgress(final double progress) {
    	progressSlider.setIgnoreRepaint(true);
    	// The percentage is truncated to an int, so 25.9 shows as 25.
    	progressSlider.setValue((int) progress);
    }
    
    /**
     * Updates the labels from the position, then re-reads the position to compute a percentage of
     * the length. Example: position 30000 and length 120000 give 25. A zero length leaves the
     * progress at 0. Returns true when the position equals the length, which is also the case for
     * 0 and 0.
     */
    public final boolean updateProgress() {
        
        long position = playerEngine.getPosition();
        long length = playerEngine.getLength();
        
        // update time displays
        updateTimeLabels(position);

        // update progress slider
        position = playerEngine.getPosition();
        double progress = 0;
        
        if (length != 0) {
            progress = 100d * position / length;
        } // if

        setProgress(progress);
        
        if (position==length) {
        	return true;
        }
        
        return false;
    } // updateProgress
    
    /**
     * Positions are treated as milliseconds and shown as minutes:seconds:hundredths, and minutes
     * are not wrapped into hours. Example: 125430 left gives 125430/1000/60 = 2, 125 % 60 = 5 and
     * 12543 % 100 = 43, so "-02:05:43".
     */
    private void updateTimeLabels(long posCurrent) {
        long posTotal = playerEngine.getLength();
         long posLeft = posTotal - posCurrent;
        
        String timeLeft = String.format("-%02d:%02d:%02d", 
        		posLeft / 1000 / 60, 
        		(posLeft / 1000) % 60, 
        		(posLeft / 10) % 100);
        String timePassed = String.format(" %02d:%02d:%02d", 
        		posCurrent / 1000 / 60,
        		(posCurrent / 1000) % 60, 
        		(posCurrent / 10) % 100);
        remainingLabel.setText(timeLeft);
        elapsedLabel.setText(timePassed);
    }

    /**
     * Unloads the engine, resets the displays, reports state 0 and hands the current file back to
     * the archive table's addFile. currentFile itself is kept, so selecting it again plays it from
     * state 0.
     */
    public final void stop() {
        playerEngine.stop();
        playerEngine.unload();
        updateTimeLabels(0);
        setProgress(0);
        state = 0;
        notifyObservers(state);
        archive.getTable().addFile(currentFile);
        since.stop();
    }
    
    private void registerObserver(Observer observer) {
        if (observers == null) {
            observers = new ArrayList(2);
        } // if
        observers.add(observer);
    }
    
    /**
     * Observers get a null Observable and the state boxed as an Integer, which update unboxes.
     */
    private void notifyObservers(int state) {
        for (Iterator iterator = observers.iterator(); iterator.hasNext();) {
            Observer observer =  (Observer)iterator.next();
            observer.update(null, state);
        }
    }
    
    public final ArchiveEntry getCurrentFile() {
        return currentFile;
    } // getCurrentFile
    
    public final int getState() {
        return state;
    } // getState
 
    public final Player getPlayerEngine() {
    	return playerEngine;
    }
    
    public final SearchFaderSlider getProgressSlider() {
    	return progressSlider;
    }
    /**
     * This local state shadows the field. Playing (1) and paused (2) both select the play button,
     * and unknown values are ignored.
     */
    public final void update(Observable observable, Object stateObj) {
        int state = ((Integer) stateObj).intValue();
        switch (state) {
        case 0:
        	stopButton.setSelected(true);
        	break;
        case 2:
        	playButton.setSelected(true);
            break;
        case 1:
        	playButton.setSelected(true);
            break;
        default:
        	break;        	
        }
    }

    /**
     * Only the first selected file is played; with no selection, playback stops.
     */
    public final void playSelected() {
        ArchiveEntry[] selectedFiles = archive.getTable().getSelectedFiles();
        
        if (selectedFiles.length > 0) {
            playFile(selectedFiles[0]);
        } else {
            stop();
        }
    }

    private void playFile(ArchiveEntry file) {
        // A null file is ignored and leaves the state unchanged.
        if (file == null) {
            return;
        }

        // Switching to a different file first pauses the engine and passes the previous file to
        // addFile, which is null on the very first play.
        if (currentFile == null || !currentFile.equals(file)) {
            playerEngine.setPaused(true);
            state = 2;
            archive.getTable().addFile(currentFile);
            currentFile = file;
        }

        currentFile = file;
		MixerPanel3 mixer = MixerPanel.getInstance().getMidPanel();
		int value = mixer.getCrossfader().getValue();
		if (value < 100) {
		}
        // The file is loaded and the timer started before play, and state 1 is reported only after
        // playback begins.
        playerEngine.loadFile(currentFile.getFile());
        since.start();
        playerEngine.play();
        state = 1;
        notifyObservers(state);
        archive.getTable().addFile(currentFile);
    }

    /**
     * From stopped or paused, any selection plays. While playing, selecting the current file again
     * stops it, and selecting another file switches to it.
     */
    public final void onFileSelected(ArchiveEntry selected) {
    	switch(state) {
	    	case 0: {
	    		playFile(selected);
	    		break;
	    	} case 1: {
	    		if (selected.equals(currentFile)) {
	    			stop();
	    		} else {
	    			playFile(selected);
	    		}
	    		break;
	    	} case 2: {
	    		playFile(selected);
	    		break;
	    	}
    	}
    } // onFileSelected

	public final void preferenceChange(PreferenceChangeEvent evt) {
		// Only the "pp.soundcard" key is handled. Both outputs move to the new card, and the
		// engine is restarted to use it.
		if (evt.getKey().equals("pp.soundcard")) {
			int id = SystemPreferences.getInstance().getPreviewPlayerSoundcard();
			playerEngine.setMonitorSoundcard(id);        
			playerEngine.setMainSoundcard(id);
			playerEngine.restart();
		}
	}
	
	/**
	 * Hides the panel when the skin has no previewplayer element. It keeps the default UI but
	 * stays visible when that element has no background child. Exceptions are logged and leave the
	 * panel as it was.
	 */
	private void applySkin() {		
        if (skin == null) {
        	logger.warning("No skin loaded!");
        	return;
        }
        logger.info("Skinning PreviewPlayer...");
        BackgroundPanelUI ui = new BackgroundPanelUI();
        try {
	        Element div = skin.getNewElement("filearchive/previewplayer");
	        if (div != null) {
		        Element xBkgr = div.getChild("background");
		        if (xBkgr != null) {        	
		        	ui.setBackgroundUrl(skin.getResourceUrl(xBkgr.getAttributeValue("img")));
		        	setUI(ui);
		        }
		        setVisible(true);
	        } else {
	        	setVisible(false);
	        }
        } catch (Exception ex) {
        	logger.log(Level.WARNING, "Skin is corrupt! Couldn't load mixer background image", ex);
        }
	}
	@Override
	public final void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before this class's fields are initialised, so skin
		// is still null then and this guard skips skinning.
		if (skin != null) {
			applySkin();
		}
	}
} // class
