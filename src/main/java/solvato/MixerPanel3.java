/*
 * Mixer section with the crossfader, optional left, reset and right crossfade buttons, and a card
 * panel that shows either the fading controls or an EQ fader. It owns at most one fade worker at a
 * time: every start method first cancels an unfinished worker and then stores the new one, so
 * isWorkerRunning and the cancel methods always refer to the latest fade. Crossfader position and
 * fading mode are loaded from and saved to system preferences. Position changes are posted to the
 * Swing event thread.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import java.awt.CardLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

public final class MixerPanel3
      extends JPanel
{
	///////////////////////////////////////////////////////////////////////////
	// EIGENSCHAFTEN
	///////////////////////////////////////////////////////////////////////////
	private MixerPanel owner;

	/**
	 * Card-layout container; the fading panel is added under the name "card.fadingPanel".
	 */
	private JPanel cardPanel;

	/**
	 * Package-visible so collaborators in this package can read the slider directly.
	 */
	CrossfaderSlider crossfader;

	private SystemPreferences preferences;

	private CrossfadeLeftButton crossfadeLeftButton;

	private CrossfadeResetButton crossfadeResetButton;

	private CrossfadeRightButton crossfadeRightButton;
	
	/**
	 * Most recent fade worker, or null before the first fade. It is replaced on each start.
	 */
	private SwingWorker worker;

	private FadingPanel fadingPanel;


  // ===========================================================================
	// K O N S T R U K T O R
	// ===========================================================================
	public MixerPanel3(MixerPanel owner)
	{
		Logger.getLogger(this.getClass().getName());
		SkinLoader.getInstance();
		this.preferences = SystemPreferences.getInstance();

    setDoubleBuffered(true);

		this.owner = owner;

		MainWindow.getInstance().getSkin();
		MainWindow.getInstance().getSkin();

		this.setOpaque(false);

		preferences.isSkinningDebugMode();

		// Absolute layout, so each child is placed only by its own bounds.
		this.setLayout(null);

		// Laden des Crossfaders und Hinzufuegen zum Panel
		this.crossfader = new CrossfaderSlider(owner, false);
		this.add(crossfader);

		// The three crossfade buttons are always created, so their getters never return null, but
		// they are added to the panel only when feature 7 is available.
		crossfadeLeftButton = new CrossfadeLeftButton(this, false);
		if (ModeFlags.isFeatureAvailable(7)) {
			add(crossfadeLeftButton);
		}
		
		crossfadeResetButton = new CrossfadeResetButton(this, false);
		if (ModeFlags.isFeatureAvailable(7)) {
			add(crossfadeResetButton);
		}

		crossfadeRightButton = new CrossfadeRightButton(this, false);
		if (ModeFlags.isFeatureAvailable(7)) {
			add(crossfadeRightButton);
		}

		// Shared fading panel instance, placed as the default card.
		this.fadingPanel = FadingPanel.getInstance();

		cardPanel = new SkinSwitchablePanel();
		cardPanel.add(fadingPanel, "card.fadingPanel");
		add(cardPanel);

    // The toggle starts in the false state, and the fading card is then shown to match.
    FaderToggleAction toggle = new FaderToggleAction(MixerPanel3.this);
    toggle.setState(false);
    toggle.setBounds(10, 27, 25, 25);

		// Default Fading anzeigen:
		showFadingPanel();
	}


	public final void showFadingPanel() {
		((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, "card.fadingPanel");
	}

	/**
	 * Refreshes the fading panel's cards; it does not touch the worker.
	 */
	public final void stopFading() {
		this.fadingPanel.refreshCards();
	}


	public final CrossfadeLeftButton getCrossfadeLeftButton() {
		return this.crossfadeLeftButton;
	}

	public final CrossfadeRightButton getCrossfadeRightButton() {
		return this.crossfadeRightButton;
	}

	public final FadingPanel getFadingPanel() {
		return this.fadingPanel;
	}

	public final void cancelFading() {
		this.fadingPanel.toggleFading();
	}

	public final void finishFading() {
		this.fadingPanel.clickFadeButton();
	}
  
	/**
	 * Startet einen "Normalen" Fade.
	 * @return den generierten Worker
	 */
	public final SwingWorker startPlainFade() {
		// Any unfinished fade is cancelled before the new one starts, so two volume workers never
		// run at once from this panel.
		cancelWorker();
    return startWorker(false);
	}
	

	/**
	 * Startet einen "Smooth" Fade.
	 * @return den generierten Worker
	 */
	public final SwingWorker startSmoothFade() {
		cancelWorker();
    return startWorker(true);
	}

	
	/**
	 * Startet den Worker fuer den stillen Fade.
	 * @return den generierten Worker
	 */
	public final SwingWorker startSilentFade() {
		cancelWorker();
		// The silent fade uses its own worker type but follows the same single-worker rule.
		worker = new SilentFadeWorker(this);
		worker.execute();
		return worker;
	}
	
	
	/**
	 * Startet einen Crossfade. Die Richtung ergibt sich aus der Stellung
	 * des Crossfaders oder, falls angegeben, aus dem uebergebenen Player.
	 * @return den generierten Worker
	 */
	public final SwingWorker startCrossfade(SoundPlayerPanel soundPlayer) {
		// Past the middle means the fade goes to player 2. For example, with range 100 a value of
		// 60 gives true, while exactly 50 gives false. A given player overrides this: id 2 forces
		// false, and any other id forces true.
		boolean crossfadingToPlayer2 = crossfader.getValueDouble() > crossfader.getRangeDouble() / 2;
		if (soundPlayer != null) {
			if (soundPlayer.getPlayerId() == 2) {
				crossfadingToPlayer2 = false;
			} else {
				crossfadingToPlayer2 = true;
			}
		}
		SwingWorker worker;
		if (crossfadingToPlayer2) {
			// Sends event id 5 for player 1 and then runs a plain fade with a done listener.
			PlayerStateNotifier.getInstance().firePlayerStateChanged( new PlayerEvent(
					DualSoundPlayer.getInstance().getPlayer1(),
			    5) );
			worker = startPlainFade();
			worker.addPropertyChangeListener( new DoneListener(this) );
		} else {
			// Sends event id 5 for player 2 and then runs a smooth fade with a playback-done
			// listener.
			PlayerStateNotifier.getInstance().firePlayerStateChanged( new PlayerEvent(
					DualSoundPlayer.getInstance().getPlayer2(),
			    5) );
			worker = startSmoothFade();
			worker.addPropertyChangeListener(new PlaybackDoneListener(this) );
		}
    return worker;
	}

	/**
	 * Cancels with interruption only when a worker exists and is still unfinished.
	 */
	private void cancelWorker() {
		if (worker != null && ! worker.isDone()) {
			worker.cancel(true);
		}
	}

	
	public final CrossfaderSlider getCrossfader() {
		return this.crossfader;
	}


	public final void setCrossfadePosition(double value) {
		// Posts the move to the Swing event thread, so the slider changes later, not before this
		// method returns.
		SwingUtilities.invokeLater(new CrossfaderValueRunnable(this, value) );
	}

	/**
	 * Stops a running fade and moves the crossfader back to the middle.
	 * @return null, no worker is needed for that
	 */
	public final SwingWorker resetCrossfader() {
		cancelWorker();
		// Moves the slider to half its range, which is the middle position.
		setCrossfadePosition(crossfader.getRangeDouble() / 2);
		return null;
	}
	
	
	/**
	 * Stores the new worker before it runs, so later cancels and isWorkerRunning calls see it.
	 */
	private SwingWorker startWorker(boolean withSmooth) {
		worker = new VolumeFadeWorker(this, withSmooth);
		worker.execute();
		return worker;
	}
	
	public final boolean isWorkerRunning() {
		return worker != null && ! worker.isDone();
	}
	
	
	/**
	 * Restores the saved crossfader value and selects the saved fading mode on the fading panel.
	 */
	public final void loadCrossfader() {
		crossfader.setValue( preferences.getMixerCrossfader() );
		int fadingMode = preferences.getMixerFadingMode();
		fadingPanel.selectFadingMode(fadingMode);
	}


	public final void saveCrossfader() {
		// Attribut setzen...
		if (preferences.isResetCrossfaderOnQuit()) {
			// When the reset-on-quit preference is set, the slider is refreshed first, and the
			// refreshed value is the one saved.
			crossfader.refresh();
		}
		preferences.setMixerCrossfader( crossfader.getValue() );
	}
	
	public final void setFadingValue(double fadingTime) {
		fadingPanel.setFadingValue(fadingTime);
	}

	/**
	 * Unlike cancelWorker, this cancels whenever a worker exists, even a finished one.
	 */
	public final void cancelRunningWorker() {
		if (worker != null) {
			worker.cancel(true);
		}
	}
	
	public final void showEqFader() {
	  ((CardLayout)cardPanel.getLayout() ).show(cardPanel, "eq_fader");
	}
}
