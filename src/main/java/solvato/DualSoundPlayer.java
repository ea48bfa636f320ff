package solvato;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.SplashWindow;

/**
 * This container consists of two SoundPlayerPanel and a MiddleConsolePanel placed in between.<br>
 * Can be resized by updating the size parameters within the <b>DualSoundPlayer</b> xml element
 * found in the current skin file.
 */

public final class DualSoundPlayer extends JPanel implements PlayerStateListener {

	private static DualSoundPlayer instance;
	public static synchronized DualSoundPlayer getInstance(){
		// Lazy and synchronized; the first caller pays for building both players.
		if (instance == null) { instance = new DualSoundPlayer(); }
		return instance;
	}

	SoundPlayerPanel player1;
	SoundPlayerPanel player2;
	private MiddleConsolePanel2 crossfader;
	Logger logger = Logger.getLogger(this.getClass().getName());
	private SkinLoader skin = SkinLoader.getInstance();

	private DualSoundPlayer() {
		applySkin();

		SplashWindow.getInstance().setProgress(77, "Creating SoundPlayer 1...");
		player1 = new SoundPlayerPanel(ModelManager.getInstance().createPlayer());

		SplashWindow.getInstance().setProgress(78, "Creating SoundPlayer 2...");
		player2 = new SoundPlayerPanel(ModelManager.getInstance().createPlayer());

		SplashWindow.getInstance().setProgress(79, "Creating DualSoundPlayer...");

		setLayout(null);
		setFocusable(false);
		player1.setLocation(0, 0);
		add(player1);
		add(player2);

		crossfader = new MiddleConsolePanel2(this);
		// Depends on player1 already having its width, so the crossfader must follow player1 in
		// this order.
		crossfader.setLocation(player1.getWidth(), 0);
		add(crossfader);
		// player2 sits right after the crossfader, so it can only be placed once the crossfader
		// exists.
		player2.setLocation(crossfader.getX()+crossfader.getWidth(), 0);

		HistoryManager history = HistoryManager.getInstance();
		history.trimHistory();
		// The history listener is registered only when feature 10 is available.
		if (NativeAudioPlayer.isFeatureAvailable(10)) {
			PlayerStateNotifier.getInstance().addListener(history);
		}
	}

	private void applySkin() {
		if (skin == null) { logger.warning("No skin loaded!"); return; }
		else { logger.info("Skinning DualSoundPlayer..."); }

		try {
			// load settings
			Element e = skin.getElement("dualsoundplayer");
			if (e != null) {
				e = e.getChild("settings");

				if (e != null) {
					String width = e.getAttributeValue("width");
					String height = e.getAttributeValue("height");

					if (width != null && height != null){
						// A non-numeric value throws NumberFormatException, which the catch below
						// logs; the size then stays unchanged. If either attribute is missing,
						// nothing is resized.
						Dimension d = new Dimension(Integer.valueOf(width), Integer.valueOf(height));
						setSize(d);
						setPreferredSize(d);
						setMaximumSize(d);
						setMinimumSize(d);
					}
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load dualsounplayer settings.", e);
		}
	}

	public final MiddleConsolePanel2 getCrossfader() {
		return crossfader;
	}

	public final SoundPlayerPanel getPlayer1() {
		return player1;
	}

	public final SoundPlayerPanel getPlayer2() {
		return player2;
	}

	public final SoundPlayerPanel getPlayer(int number) {
		if (number == 1) { return player1; }
		else if (number == 2) { return player2; }
		// Any number other than 1 or 2 gives null.
		return null;
	}

	/**
	 * Determines the player with the louder loudness volume.
	 * @return player1 or player2.
	 */
	public final SoundPlayerPanel getLouderPlayer() {
		CrossfaderSlider crossfaderSlider;
		crossfaderSlider = MixerPanel.getInstance().getMidPanel().getCrossfader();
		// Strictly above half the range picks player2; exactly at the center picks player1. With
		// range 100, value 50 gives player1 and 51 gives player2.
		if (crossfaderSlider.getValueDouble() > crossfaderSlider.getRangeDouble()/2) {
			return player2;
		}
		return player1;
	}

	/**
	 * Gets the SoundPlayerPanel other than the one specified.
	 * @return player1 or player2.
	 */
	public final SoundPlayerPanel getOtherPlayer(SoundPlayerPanel snd) {
		if (snd == player1) { return player2; }
		// Any argument other than player1, including null, gives player1.
		return player1;
	}

	/**
	 * Restores the last mixed SoundFile for both players.
	 * @see SoundPlayerPanel#restoreLastSoundFile()
	 */
	public final void stopPlayers() {
		player1.restoreLastSoundFile();
		player2.restoreLastSoundFile();
		crossfader.refreshSliders();
	}

	/**
	 * Shuts this container down in separate threads.
	 * @param halt Passed on to both shutdown tasks.
	 * @return The waiter thread to wait for to finish all other threads.
	 */
	public final Thread shutdown(boolean halt) {

		ThreadGroup group = new ThreadGroup("Shutdown SoundPlayer");

		Thread t1 = new Thread(group, new StopPlaybackRunnable(this, halt));
		t1.start();

		Thread t2 = new Thread(group, new ValueSetter(this, halt));
		t2.start();

		// Not in the group, so the group holds only the two shutdown tasks.
		Thread t3 = new Thread(new ThreadGroupWaiter(this, group));
		t3.start();

		return t3;
	}

	/**
	 * Releases the players of both decks.
	 */
	public final void releasePlayers() {
		player1.getPlayer().shutdown();
		player2.getPlayer().shutdown();
	}

	/**
	 * Refreshes the playlists for both players.
	 */
	public final void startPlayers() {
		player1.refreshSongs();
		player2.refreshSongs();
		crossfader.updateSliderPositions();
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before this class's fields are set, so skin and
		// logger are still null then; this check skips skinning in that call.
		if (skin != null) {
			applySkin();
		}
	}

	public final void playerStateChanged(PlayerEvent p) {
		// show the progress bar on the player named by the event, unless the knob is overridden
		switch (p.getEventId()) {
			// Event 8 shows only player1's bar and event 7 only player2's. While the mid panel's
			// worker runs, both stay hidden. Other ids change nothing.
			case 8:
				if (MixerPanel.getInstance().getMidPanel().isWorkerRunning()){
					player1.setProgressBarVisible(false);
					player2.setProgressBarVisible(false);
				} else {
					player1.setProgressBarVisible(true);
					player2.setProgressBarVisible(false);
				}
				break;
			case 7:
				if (MixerPanel.getInstance().getMidPanel().isWorkerRunning()){
					player1.setProgressBarVisible(false);
					player2.setProgressBarVisible(false);
				} else {
					player1.setProgressBarVisible(false);
					player2.setProgressBarVisible(true);
				}
				break;
		}
	}
}
