package solvato;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Element;

/** 
 * Panel of a single sound player. It holds the controls of the player
 * and updates the time display while the player runs.
 * 
 */
public final class SoundPlayerPanel extends JPanel {

/** The player this panel handles */
Player deck;

/** Panel with the song list of this player. */
PlaylistPanel songControl;

/** Button to play/pause the current song. */
private PlayButton playButton;

/** Cue button of the player. */
CueButton cueButton;

private ReverseToggleButton pitchControl;

private SearchForwardButton volumeFader;

private GainSlider gainSlider;

private LoopInButton echoControl;

private LoopOutButton filterControl;

private TrackForwardButton effectsPanel;
    private TrackBackwardAction loopControl;

    private TrackForwardButton trackForwardButton;

private CuePointBar silenceMeter;

private PitchBendButton jogWheel;

private PitchBendButton2 pitchBendButton;

private PitchModeButton keyLockButton;

private PitchUpButton syncButton;

private PitchResetAction effectsSection;

private PitchSlider volumeSlider;

private CueLedButton positionControl;

private PlayLedButton waveformPanelButton;

LoopToggleButton sideBar;

private LcdScreen timeLabel;

private Timer updateTimer;

private SkinLoader skin;

Logger logger;

/** set once the cue position has been taken from the current position */
    private boolean seekPending = false;

SystemPreferences preferences;

private ArchiveFileEntry currentFile;

	private PitchModeButton waveformView;

private KeyDisplay keyDisplay;

private BarSearchPanel progressBar;

private HeaderPanel timeCalculator;

	/**
	 * Both feature flags are read once, when the panel is created.
	 */
	private boolean songFinishWarningAllowed = NativeAudioPlayer
			.isFeatureAvailable(10);

	private boolean silenceDetectionAllowed = NativeAudioPlayer
			.isFeatureAvailable(20);

/**
 * This is separate from seekPending. setPendingSeek writes only this flag, and startPlayback reads
 * only seekPending.
 */
boolean pendingSeek = false;

/**
 * Creates a new panel for the given player.
 */
public SoundPlayerPanel(Player playerId) {
    new StringBuffer();
    deck = playerId;
    logger = Logger.getLogger(getClass().getName());

    skin = SkinLoader.getInstance();
    preferences = SystemPreferences.getInstance();

    // With a null layout each child keeps its own bounds. This panel only sets its own location
    // from the skin.
    setLayout(null);
    setOpaque(false);
	setFocusable(false);

	/* shared update timer */
	updateTimer = new Timer(10, new SongFinishedListener2(this));
	// Coalescing merges late ticks instead of queuing them. A zero initial delay makes the first
	// tick run as soon as the timer starts.
	updateTimer.setCoalesce(true);
	updateTimer.setInitialDelay(0);

    /* playlist panel to select songs */
    songControl = new PlaylistPanel(this);
    add(songControl);

    timeLabel = new LcdScreen(this);
    add(timeLabel);

    waveformPanelButton = new PlayLedButton(this);
    add(waveformPanelButton);

    positionControl = new CueLedButton(this);
    add(positionControl);

    /* play/pause button */
    playButton = new PlayButton(this);
    add(playButton);

    /* cue button */
    cueButton = new CueButton(this);
	cueButton.setSelected(true);
    add(cueButton);

	// This is created but not added to the panel. Callers reach it through getPitchControl.
	pitchControl = new ReverseToggleButton(this);

    keyDisplay = new KeyDisplay(this);
	add(keyDisplay);

    volumeFader = new SearchForwardButton(this);
    add(volumeFader);

    gainSlider = new GainSlider(deck);
	add(gainSlider);

    /* effect selector */
    effectsPanel = new TrackForwardButton(this);
	add(effectsPanel);

    loopControl = new TrackBackwardAction(this);
    add(loopControl);

    // The same object as effectsPanel, so both getters return one button.
    trackForwardButton = effectsPanel;

    jogWheel = new PitchBendButton(this);
    add(jogWheel);

    pitchBendButton = new PitchBendButton2(this);
    add(pitchBendButton);

    keyLockButton = new PitchModeButton(this);
    add(keyLockButton);

    syncButton = new PitchUpButton(this);
    add(syncButton);

    effectsSection = new PitchResetAction(this);
    add(effectsSection);

    // The same object as keyLockButton, which was already added above.
    waveformView = keyLockButton;
    if (NativeAudioPlayer.isFeatureAvailable(17) && NativeAudioPlayer.isFeatureAvailable(16)) {
        add(waveformView);
    }

    volumeSlider = new PitchSlider(this);
    add(volumeSlider);
    keyLockButton.refresh();

    if (NativeAudioPlayer.isFeatureAvailable(10)) {
        add(new PlayerFeaturePanel(deck));
    }

    echoControl = new LoopInButton(this);
    // The loop buttons are always created so their getters and setLoopPoints never see null. They
    // are shown and added only with feature 0.
    if (NativeAudioPlayer.isFeatureAvailable(0)) {
        echoControl.setVisible(true);
        add(echoControl);
    } else {
        echoControl.setVisible(false);
    }

    filterControl = new LoopOutButton(this);
    if (NativeAudioPlayer.isFeatureAvailable(0)) {
        filterControl.setVisible(true);
        add(filterControl);
    } else {
        filterControl.setVisible(false);
    }

	sideBar = new LoopToggleButton(this);
    add(sideBar);

	/* cue point control */
	progressBar = new BarSearchPanel(this);
	// silenceMeter must be set before updateProgress runs.
	silenceMeter = progressBar.getBarSearchField();
	add(progressBar);

    /* apply the skin */
	loadSkinLayout();
}

/** returns the sync button */
public final PitchResetAction getSyncButton() {
	return effectsSection;
}

/**
 * Returns a reference to the cue button.
 * @return cue button reference
 */
public final CueButton getCueButton() {
	return cueButton;
}

/** returns a reference to the gain slider */
public final GainSlider getGainSlider() {
	return gainSlider;
}

    /** returns a reference to the sidebar button */
public final LoopToggleButton getSideBar() {
	return sideBar;
}

    public final PitchBendButton getScratchControl() {
        return jogWheel;
    }

    public final PitchBendButton2 getPitchBendButton() {
        return pitchBendButton;
    }

/**
 * Returns a reference to the play button.
 * @return play button reference
 */
public final PlayButton getPlayButton() {
	return playButton;
}

/** returns a reference to the key display */
public final KeyDisplay getKeyDisplay() {
	return keyDisplay;
}

/** returns a reference to the pitch control */
    public final ReverseToggleButton getPitchControl() {
        return pitchControl;
    }

    /** returns a reference to the loop control button */
public final TrackBackwardAction getLoopControl() {
	return loopControl;
}

/** returns a reference to the track forward button */
public final TrackForwardButton getTrackForwardButton() {
	return trackForwardButton;
}

/** returns a reference to the silence meter */
public final CuePointBar getSilenceMeter() {
	return silenceMeter;
}

/** returns a reference to the pitch slider */
public final PitchSlider getPitchSlider() {
	return volumeSlider;
}

/** returns a reference to the time label */
public final LcdScreen getTimeLabel() {
	return timeLabel;
}

/** returns the waveform panel for other components */
public final PlayLedButton getWaveformPanel() {
	return waveformPanelButton;
}

/** returns a reference to the position control */
public final CueLedButton getPositionControl() {
	return positionControl;
}

/** returns the song control panel */
public final PlaylistPanel getSongControl() {
	return songControl;
}

/** returns the player of this panel */
public final Player getPlayer() {
	return deck;
}

/**
 * Allows clients to highlight the progress bar.
 */
public final void setProgressBarVisible(boolean visible) {
	progressBar.setHighlighted(visible);
}

/** returns a reference to the echo control */
public final LoopInButton getEchoControl() {
	return echoControl;
}

/** returns a reference to the waveform view */
public final PitchModeButton getWaveformView() {
	return waveformView;
}

/** returns a reference to the filter control */
public final LoopOutButton getFilterControl() {
	return filterControl;
}

/** returns a reference to the volume fader */
public final SearchForwardButton getVolumeFader() {
	return volumeFader;
}

/** returns a reference to the effects panel */
public final TrackForwardButton getEffectsPanel() {
	return effectsPanel;
}

/**
 * Returns the current value of the volume slider.
 *
 * @return the slider value
 */
    public final double getVolumeLevel() {
        double value;
        value = volumeSlider.getValueDouble();
        return value;
    }

	/**
	 * Returns the id of the sound player for this panel.
     * @return the id
	 */
    public final int getPlayerId() {
		return deck.getPlayerId();
	}

	/**
	 * Returns the file to be played from this panel.
     * @return song file
	 */
	public final ArchiveFileEntry getCurrentFile() {
		return currentFile;
	}

    public final void restoreLastSoundFile() {
        // The timer is stopped before the stored row for this player id is selected and loaded.
        stopTimer();
	songControl.applyHiddenColumns();
	SystemPreferences prefs = SystemPreferences.getInstance();
	int index = prefs.getLastSoundFile(deck.getPlayerId());
	songControl.getTable().selectRow(index);
	loadSelectedFile();
    }

	/**
	 * Returns whether this panel is currently playing.
     * @return the status
	 */
	public final boolean isPlaying() {
	    return deck.isPlaying();
	}

    public final void saveCuePoint(int side) {
		logger.info("save cue point: " + side);
		ArchiveFileEntry file = currentFile;
		long microseconds = deck.getPosition();

        boolean writeSuccess = FileArchiveManager
                .getInstance().updateEntry(file, side, microseconds);

        // A failed write is only logged. The labels and listeners are still notified.
        if (writeSuccess == false) {
			logger.warning("Couldn't save cue point " + microseconds + " for file "
                    + file);
        }

		CuePointMenu.getInstance(this).refreshLabels();

		PlayerStateNotifier.getInstance().firePlayerStateChanged(
				new PlayerEvent(this, 11, file));
    }

	public final void loadCuePoint(long microseconds) {
		logger.info("load cue point: " + microseconds);
        deck.setPosition(microseconds);
        deck.setCuePosition(microseconds);
        updateProgress(true);
	}

	public final SwingWorker loadFileAsync(ArchiveFileEntry entry) {
		SwingWorker loadTask = new LoadFileWorker(this, entry);
		loadTask.execute();
		return loadTask;
	}

	public final SwingWorker loadSelectedFile() {
		ArchiveFileEntry file = songControl.getTable().getTrackAtSelectedRow();
		SwingWorker task = null;
		// Returns null when no row is selected, so callers must check the task.
		if (file != null) {
			task = loadFileAsync(file);
		}
		return task;
	}

    public final void setPlaybackPaused(boolean paused) {
		deck.setPaused(paused);
		if (paused) {
            updateTimer.stop();
		} else {
            updateTimer.start();
		}
        // Any pause or resume clears seekPending, so the next startPlayback takes the cue from the
        // current position again.
        seekPending = false;
		PlayerEvent event = new PlayerEvent(this, 2,
				currentFile);
		PlayerStateNotifier.getInstance().firePlayerStateChanged(event);
    }

    public final boolean updateProgress(boolean forceUpdate) {
		boolean endOfSongReached = false;

		if (timeCalculator == null) {
			// Resolved once. Player id 1 uses the left panel's top bar, and any other id uses the
			// right panel's header.
			if (deck.getPlayerId() == 1) {
                timeCalculator = MixerPanel.getInstance().getLeftPanel().getTopBar();
			} else {
                timeCalculator = MixerPanel.getInstance().getRightPanel().getHeaderPanel();
			}
		}

		// With forceUpdate false the header always updates. With true it updates only while the
		// mixer panel is showing.
		if ((forceUpdate == false)
				|| (MixerPanel.getInstance().isShowing() == true)) {
            timeCalculator.update(playButton.getPlayState());
		}

        long current = deck.getPosition();
		// Defaults to the full length. The file's silence end replaces it only when detection is
		// allowed, enabled and positive.
		long silenceStart = deck.getLength();

		if (silenceDetectionAllowed
				&& preferences.audio_isUseSilenceDetection()) {
			if (currentFile != null && currentFile.getSilenceEnd() > 0) {
				silenceStart = currentFile.getSilenceEnd();
			}
		}

        long total = deck.getLength();

		// Positions are treated as milliseconds. For example, 125430 remaining gives minutes 2,
		// seconds 5 and hundredths 43, shown as "-02:05:43". Minutes are not capped at 59.
		long fileDuration = deck.getLength() - current;
		long minutes = (fileDuration / 1000) / 60;
		long seconds = (fileDuration / 1000) % 60;//0-59
		long hundredths = (fileDuration / 10) % 100;//00-99
		String clockRemaining = String.format("-%02d:%02d:%02d", minutes, seconds, hundredths);

		fileDuration = current;
		minutes = (fileDuration / 1000) / 60;
		seconds = (fileDuration / 1000) % 60;
		hundredths = (fileDuration / 10) % 100;
		String clockElapsed = String.format(" %02d:%02d:%02d", minutes, seconds, hundredths);

		timeLabel.setLowerText(clockRemaining);
		timeLabel.setUpperText(clockElapsed);

        // A file with a BPM of exactly 0 shows the player's BPM, highlighted. With no file the
        // label is not highlighted.
        if ((currentFile != null) && (currentFile.getBeatsPerMinute() == 0d)) {
			/* the file has no value of its own, show the player's value */
            double value = deck.getBpm();
            timeLabel.setHighlighted(true);
			timeLabel.setValue(value);
		} else {
			timeLabel.setHighlighted(false);
		}

		timeLabel.repaint();

		double progress = 0;
		// A percentage, for example 30000 of 120000 gives 25. A zero length leaves it at 0 instead
		// of dividing by zero.
		if (total != 0) {
			progress = (current * 100d) / total;
		}

			silenceMeter.setValue(progress);

		if (songFinishWarningAllowed
				&& preferences.isSoundPlayerSongFinishWarningEnabled()) {
			boolean startPlayback = false;
			if (silenceDetectionAllowed
					&& preferences.audio_isUseSilenceDetection()) {
				// The warning time is in seconds, so a value of 10 warns within 10000 of the end.
				if ((silenceStart - current) < (preferences
						.getSoundPlayerSongFinishWarningTime() * 1000)) {
					startPlayback = true;
				}
			} else {
				if ((total - current) < (preferences
						.getSoundPlayerSongFinishWarningTime() * 1000)) {
					startPlayback = true;
				}
			}

			/* song finishes soon */
			if (startPlayback == true) {
				// Event 9 is fired on every tick inside the window until the label reports it is
				// working. Leaving the window stops the label's worker.
				if (timeLabel.isWorking() == false) {
					PlayerEvent event = new PlayerEvent(this, 9);
					PlayerStateNotifier.getInstance()
							.firePlayerStateChanged(event);
				} else {
					/* nothing to do indicator is already running */
				}
			} else {
				if (timeLabel.isWorking() == true) {
					timeLabel.stopWorker();
				} else {
					/* nothing to do indicator isn't running */
				}
			}
		}

		boolean remainingSmall = false;
		if (silenceDetectionAllowed
				&& preferences.audio_isUseSilenceDetection()) {
			// Within 200 of the end, or of the silence end, event 10 fires on every call and true
			// is returned.
			if ((current + 200) >= silenceStart) {
				remainingSmall = true;
			}
		} else {
			if ((current + 200) >= total) {
				remainingSmall = true;
			}
		}

		if (remainingSmall) {
			endOfSongReached = true;
			PlayerEvent event = new PlayerEvent(this, 10);
			PlayerStateNotifier.getInstance().firePlayerStateChanged(
					event);
		}
        return endOfSongReached;
    }

	public final void stopTimer() {
		updateTimer.stop();
	}

	public final void stopPlayback(boolean doVisualUpdate) {
		updateTimer.stop();
        // The stop display is updated only when the player was playing and a visual update was
        // requested. startPlayback(false) then pauses and returns to the cue.
        if (deck.isPlaying() == true && doVisualUpdate) {
		playButton.showStopped();
        }
        startPlayback(false);
	}

    private void loadSkinLayout() {
        // Without a skin the panel keeps its default look and position.
        if (this.skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

		/* load background */
        logger.info("Create SoundPlayer Skin...");
		BackgroundPanelUI ui = new BackgroundPanelUI();
		try {
            Element root = skin.getElement("dualsoundplayer,soundplayer");
            ui.setBackgroundUrl(skin.getResourceUrl(root.getChild("background").getAttributeValue(
                    "img" + deck.getPlayerId())));
			setUI(ui);

			/* set panel settings */
            root = root.getChild("settings");
            setLocation(root.getAttribute("x" + deck.getPlayerId()).getIntValue(),
                    root.getAttribute("y" + deck.getPlayerId()).getIntValue());

		}
		catch(Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load soundplayer background image path.", ex);
        }
    }

    /**
     * Starts the update timer if it is not running yet.
     */
    public final void startTimer(boolean doTimerUpdate) {
        // doTimerUpdate is not used. Calling this while the timer runs changes nothing.
        if (updateTimer.isRunning() == false) {
            updateTimer.start();
        } else {
            /* abort */
        }
    }

	public final boolean isTimerRunning() {
		return updateTimer.isRunning();
	}

    public final void togglePlay(boolean force) {
        // With force, the play button's own click handling starts playback. In both cases the
        // timer starts and event 1 is fired.
        if (force == true) {
            /* let the play button handle the start */
            playButton.doClick();
        } else {
            deck.play();
        }

        startTimer(true);
        seekPending = false;

        PlayerEvent event = new PlayerEvent(this, 1, currentFile);
        PlayerStateNotifier.getInstance().firePlayerStateChanged(event);
    }

	public final void startPlayback(boolean startTimer) {
		if (startTimer) {
			SwingUtilities.invokeLater(new SoundPlayerRefreshTask(this));
		}

        // In cue save mode calls alternate: the first stores the current position as the cue, and
        // a second one without a play or pause in between resets the cue to 0. For example,
        // stopping at 42000 cues 42000, and stopping again cues 0.
        if (preferences.sp_isCueSaveModeEnabled(deck.getPlayerId())) {
            if (seekPending == true) {
                deck.setCuePosition(0);
			} else {
                deck.setCuePosition(deck.getPosition());
                seekPending = true;
			}
        }
        // The player is paused before seeking, so it rests at the cue instead of playing on from
        // it.
        deck.setPaused(true);
        deck.setPosition(deck.getCuePosition());

		// Both tasks are queued on the event thread, so the refresh runs before this runnable.
		SwingUtilities.invokeLater(new SoundPlayerRunnable(this));
    }

	/**
	 * Reloads the skin layout of this panel.
	 */
	@Override
    public final void updateUI() {
		// JPanel's constructor calls updateUI before this class's fields are set. The null check
		// keeps it from loading the skin then.
		if (skin != null) {
			loadSkinLayout();
		}
	}

	@Override
    public final String toString() {
        return "Player-ID=" + deck.getPlayerId() + " - " + super.toString();
	}

	/**
	 * Returns a task capable of loading the next file in the associated playlist.
	 * @return loading task for next file
	 */
	public final SwingWorker loadNextFile() {
		SwingWorker task = null;
		ArchiveFileEntry file = songControl.getTable().getNextTrack();
		if (file != null) {
			task = loadFileAsync(file);
		}
		return task;
	}

	/**
	 * Returns a task capable of loading the previous file in the associated playlist.
	 * @return loading task for previous file
	 */
	public final SwingWorker loadPreviousFile() {
		SwingWorker task = null;
		ArchiveFileEntry file = songControl.getTable().getPreviousTrack();
		if (file != null) {
			task = loadFileAsync(file);
		}
		return task;
	}

	/**
	 * Sets the loop in and loop out points.
	 * @param values loop in value at index 0, loop out value at index 1
	 */
	public final void setLoopPoints(Long[] values) {
		// The array needs at least two elements. Both points are selected.
		echoControl.selectLoopIn(true, values[0]);
		filterControl.selectLoopOut(true, values[1]);
	}

	public final void refreshSongs() {
		songControl.applyHiddenColumns();
	}

	public final void showMenu(boolean middleClick) {
		PitchConfigDialog
				.forSlot(deck.getPlayerId()).showAt(middleClick,
						volumeSlider.getLocationOnScreen());
	}

public final void setCurrentFile(ArchiveFileEntry file) {
	currentFile = file;
}

public final void setPendingSeek(boolean b) {
	pendingSeek = b;
}

	/**
	 * Sets the left slider so that the left player matches the value of the right one.
	 */
	public static void matchLeftToRight() {
		SoundPlayerPanel left = MainWindow.getInstance().getMainView().getPlayer1();
		SoundPlayerPanel right = MainWindow.getInstance().getMainView().getPlayer2();
		double leftBase = left.timeLabel.getValue();
		// For example, right 128 over left 120 gives 106.67, so the slider is set to 6.67. A left
		// value of 0 yields infinity or NaN.
		double ratio = (right.timeLabel.getDisplayedBpm() * 100 / leftBase);
		left.volumeSlider.setValue(ratio - 100);
	}

	/**
	 * Sets the right slider so that the right player matches the value of the left one.
	 */
	public static void matchRightToLeft() {
		SoundPlayerPanel left = MainWindow.getInstance().getMainView().getPlayer1();
		SoundPlayerPanel right = MainWindow.getInstance().getMainView().getPlayer2();
		double leftCurrent = left.timeLabel.getDisplayedBpm();
		// This mirrors matchLeftToRight: left's displayed BPM over right's value, minus 100.
		double ratio = (leftCurrent * 100 / right.timeLabel.getValue());
		right.volumeSlider.setValue(ratio - 100);
	}

	static void seekAndUpdate(SoundPlayerPanel panel, long position) {
		panel.deck.setPosition(position);
		panel.updateProgress(true);
	}

	static SoundPlayerPanel self(SoundPlayerPanel panel) {
		return panel;
	}

	static void firePlayerEvent(SoundPlayerPanel panel, PlayerEvent event) {
		PlayerStateNotifier.getInstance().firePlayerStateChanged(event);
	}
}
