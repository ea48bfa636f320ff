/*
 * A horizontal seek bar holding a 0 to 100 percent value that drives a sound player's position and
 * paints up to six cue-point markers and two silence range markers over the bar. Clicks outside
 * markers, drags and wheel turns all go through setPosition, which sends the percentage to the
 * player and refreshes the panel's progress when its timer is idle. The markers are rebuilt from
 * the current archive entry by loadCuePoints and loadRangeMarkers, which updateUI and player state
 * events trigger. Events are filtered by player id. Both loaders store the player length in scale
 * before creating markers, and each marker receives this bar as an argument.
 */
package solvato;

import com.bley.javax.swing.JProgressBarDouble;
import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.widgets.filearchive.FileArchiveManager;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class CuePointBar extends JProgressBarDouble implements MouseListener, MouseMotionListener, MouseWheelListener,
		PlayerStateListener {
	private SoundPlayerPanel soundPlayer;
	private Logger logger;
	private SkinLoader skin;
	/**
	 * Holds the player id; buildToolTip adds a shortcut hint only for ids 1 and 2, and
	 * loadSkinSettings uses it to choose the skin attribute pair, so id 2 reads x2 and y2.
	 */
	private int searchMode;
	private Player playbackController;
	private String tooltipBase = "";

	/**
	 * Raw map from the archive entry; loadCuePoints looks up Integer keys 0 to 5 and casts each
	 * value to Long.
	 */
	private HashMap cuePoints;

	/**
	 * Six fixed marker slots for indexes 0 to 5; a null slot means the entry has no cue point
	 * there, so painting and hit testing skip it.
	 */
	private CuePointMarker cuePoint0;
	private CuePointMarker cuePoint1;
	private CuePointMarker cuePoint2;
	private CuePointMarker cuePoint3;
	private CuePointMarker cuePoint4;
	private CuePointMarker cuePoint5;

	double scale;
	/**
	 * Silence range markers, created with index -1; they are painted in dark red before the cue
	 * points, so cue points draw over them.
	 */
	private CuePointMarker beginMarker;
	private CuePointMarker endMarker;

	public CuePointBar(SoundPlayerPanel soundPlayer) {
		super();
		setOrientation(JProgressBar.HORIZONTAL);
		setScale(1);
		setMinimum(0);
		setMaximum(100);

		PlayerStateNotifier.getInstance().addListener(this);

		this.logger = Logger.getLogger(this.getClass().getName());
		this.soundPlayer = soundPlayer;
		playbackController = soundPlayer.getPlayer();

		this.searchMode = soundPlayer.getPlayerId();

		String searchForwardKey;
		String searchBackwardKey;

		{
			searchForwardKey = "p" + soundPlayer.getPlayerId() + "_searchForward";
			searchBackwardKey = "p" + soundPlayer.getPlayerId() + "_searchBackward";

			setName("soundplayer, b_search_fader");

			// If the message lookup fails, tooltipBase stays empty and the tooltip is reduced to
			// the shortcut hint.
			try {
				tooltipBase = SwingFactory_HC.getInstance().createMessageNew("soundplayer/b_search_fader/tt");
			} catch (Exception ex) {
			}

			setToolTipText(buildToolTip());

			setBackground(ViewTheme.borderGreyColor);
			setFocusable(false);
			addMouseWheelListener(this);
			addMouseListener(this);
			addMouseMotionListener(this);

		}

		setOpaque(true);

		this.skin = SkinLoader.getInstance();
		loadSkinSettings();

	}

	/**
	 * Any player id other than 1 or 2 yields an empty string, so tooltipBase is only shown for
	 * those two players.
	 */
	private String buildToolTip() {
		String tip = "";
		if (searchMode == 1) {
			tip = tooltipBase + "(Ctrl+Right / Ctrl+Left";
		} else if (searchMode == 2) {
			tip = tooltipBase + "(Shift+Right / Shift+Left";
		}

		return tip;
	}

	/**
	 * Update the position of the seek slider.
	 */
	public final void setPosition(double position) {
		// The player is sent the value read back from the bar, converted to float, rather than the
		// raw argument.
		super.setValue(position);
		playbackController.setPositionPercent((float) getValueDouble());

		// The panel's progress is refreshed directly only while its timer is idle.
		if (!soundPlayer.isTimerRunning()) {
			soundPlayer.updateProgress(false);
		}
	}

	public final void mouseClicked(MouseEvent evt) {
		CuePointMarker cp = null;

		// A click on a marker never seeks. A right click writes 0 for that marker's index, which
		// also hides it because painting needs position > 0, then fires event 11 so this bar
		// reloads. Any other button loads the cue point.
		if ((cp = findCuePointAt(evt)) != null) {
			if (SwingUtilities.isRightMouseButton(evt)) {
				ArchiveFileEntry archiveFileEntry = soundPlayer.getCurrentFile();
				if (FileArchiveManager.getInstance().updateEntry(archiveFileEntry, cp.index, 0L)) {
					CuePointMenu.getInstance(soundPlayer).refreshLabels();
					PlayerStateNotifier.getInstance().firePlayerStateChanged(
							new PlayerEvent(soundPlayer, 11, archiveFileEntry));
				}
			} else {
				soundPlayer.loadCuePoint(cp.position);
			}

			evt.consume();
			return;
		} else if (!SwingUtilities.isRightMouseButton(evt)) {

		} else {
			return;
		}

		long x = evt.getX();

		// Maps the pixel to a percentage; for example, x 50 on a bar 200 wide gives round(50 * 100
		// / 200) = 25.
		long l = Math.round(x * (double) 100 / getWidth());

		this.setPosition(l);

	}

	@Override
	public void mousePressed(MouseEvent evt) {
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
	}

	@Override
	public void mouseExited(MouseEvent evt) {
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		// Each wheel notch moves the position by one percentage point; a negative rotation moves
		// it backward.
		setPosition(getValueDouble() + 1 * evt.getWheelRotation());
	}

	protected final void paintComponent(Graphics ray) {
		super.paintComponent(ray);

		Graphics2D ray2D = (Graphics2D) ray;

		ray2D.setColor(ViewTheme.darkRedColor);

		// A position of 0 counts as unset, so that marker is not drawn.
		if (beginMarker != null && beginMarker.position > 0) {
			ray2D.fillRect(beginMarker.bounds.x, beginMarker.bounds.y, beginMarker.bounds.width, beginMarker.bounds.height);
		}
		if (endMarker != null && endMarker.position > 0) {
			ray2D.fillRect(endMarker.bounds.x, endMarker.bounds.y, endMarker.bounds.width, endMarker.bounds.height);
		}

		ray2D.setColor(ViewTheme.loadedFileColor);

		if (cuePoint0 != null && cuePoint0.position > 0) {
			ray2D.fillRect(cuePoint0.bounds.x, cuePoint0.bounds.y, cuePoint0.bounds.width, cuePoint0.bounds.height);
		}
		if (cuePoint1 != null && cuePoint1.position > 0) {
			ray2D.fillRect(cuePoint1.bounds.x, cuePoint1.bounds.y, cuePoint1.bounds.width, cuePoint1.bounds.height);
		}

		if (cuePoint2 != null && cuePoint2.position > 0) {
			ray2D.fillRect(cuePoint2.bounds.x, cuePoint2.bounds.y, cuePoint2.bounds.width, cuePoint2.bounds.height);
		}

		if (cuePoint3 != null && cuePoint3.position > 0) {
			ray2D.fillRect(cuePoint3.bounds.x, cuePoint3.bounds.y, cuePoint3.bounds.width, cuePoint3.bounds.height);
		}

		if (cuePoint4 != null && cuePoint4.position > 0) {
			ray2D.fillRect(cuePoint4.bounds.x, cuePoint4.bounds.y, cuePoint4.bounds.width, cuePoint4.bounds.height);
		}

		if (cuePoint5 != null && cuePoint5.position > 0) {
			ray2D.fillRect(cuePoint5.bounds.x, cuePoint5.bounds.y, cuePoint5.bounds.width, cuePoint5.bounds.height);
		}

	}

	private void loadSkinSettings() {

		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		try {

			String xPathString = "dualsoundplayer/soundplayer/barsearchpanel/button[@id='barsearch']";
			Element e = skin.getNewElement(xPathString);

			// Without this skin element the bar is hidden entirely instead of being placed.
			if (e == null) {
				this.setVisible(false);
				return;
			}

			Element settings = e.getChild("settings");

			this.setLocation(settings.getAttribute("x" + searchMode).getIntValue(),
					settings.getAttribute("y" + searchMode).getIntValue());
			this.setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());

		}

		catch (DataConversionException ex) {
			logger.log(Level.WARNING, "Skin is corrupt!", ex);
		}

	}

	@Override
	public final void updateUI() {
		// skin is null until the constructor assigns it near its end, so updateUI calls that
		// arrive earlier skip the reload.
		super.updateUI();
		if (skin != null) {
			loadSkinSettings();
			loadCuePoints();
			loadRangeMarkers();
		}
	}

	@Override
	public final void setValue(double n) {
		super.setValue(n);
	}

	/**
	 * Adds to the current percentage and seeks through setPosition; for example, 40 plus 2.5 gives
	 * 42.5.
	 */
	public final void nudgeByAmount(float amount) {

		double c = getValueDouble();
		double move = c + amount;

		this.setPosition(move);
	}

	public final void nudgeByCount(int count) {
		double c = getValueDouble();
		double move = c + count;
		this.setPosition(move);
	}

	public final void mouseDragged(MouseEvent evt) {

		long x = evt.getX();

		// Uses the same pixel-to-percent mapping as mouseClicked but does no marker check, so a
		// drag always seeks.
		long l = Math.round(x * (double) 100 / getWidth());

		this.setPosition(l);
	}

	/**
	 * Checks the slots in order 0 to 5 and returns the first whose hitBounds contains the point,
	 * so where markers overlap the lower index wins; returns null if none match.
	 */
	private CuePointMarker findCuePointAt(MouseEvent evt) {

		CuePointMarker cp = null;
		Point p = evt.getPoint();

		if (cuePoint0 != null && cuePoint0.hitBounds != null && cuePoint0.hitBounds.contains(p)) {
			cp = cuePoint0;
		} else if (cuePoint1 != null && cuePoint1.hitBounds != null && cuePoint1.hitBounds.contains(p)) {
			cp = cuePoint1;
		} else if (cuePoint2 != null && cuePoint2.hitBounds != null && cuePoint2.hitBounds.contains(p)) {
			cp = cuePoint2;
		} else if (cuePoint3 != null && cuePoint3.hitBounds != null && cuePoint3.hitBounds.contains(p)) {
			cp = cuePoint3;
		} else if (cuePoint4 != null && cuePoint4.hitBounds != null && cuePoint4.hitBounds.contains(p)) {
			cp = cuePoint4;
		} else if (cuePoint5 != null && cuePoint5.hitBounds != null && cuePoint5.hitBounds.contains(p)) {
			cp = cuePoint5;
		}
		return cp;

	}

	@Override
	public final void mouseMoved(MouseEvent evt) {
		CuePointMarker cp = null;

		if ((cp = findCuePointAt(evt)) != null) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Cue points are numbered from 1 for display, so index 2 shows as CuePoint 3.
			this.setToolTipText("CuePoint " + (cp.index + 1) + ": " + CuePointMenu.formatTime(cp.position));
		} else {
			this.setCursor(Cursor.getDefaultCursor());
			this.setToolTipText(buildToolTip());
		}

	}

	private void loadRangeMarkers() {

		ArchiveFileEntry af = soundPlayer.getCurrentFile();
		// With no current file, the previous range markers are kept.
		if (af == null) {
			return;
		}

		scale = playbackController.getLength();

		beginMarker = new CuePointMarker(this, -1, af.getSilenceStart());
		endMarker = new CuePointMarker(this, -1, af.getSilenceEnd());

		repaint();
	}

	private void loadCuePoints() {
		ArchiveFileEntry af = soundPlayer.getCurrentFile();
		if (af == null) {
			return;
		}

		cuePoints = af.getPositions();

		scale = playbackController.getLength();

		// The int key is autoboxed to Integer, so the entry's map must use Integer keys for a
		// match.
		if (cuePoints.containsKey(0)) {
			cuePoint0 = new CuePointMarker(this, 0, ((Long) cuePoints.get(0)));
		} else {
			cuePoint0 = null;
		}

		if (cuePoints.containsKey(1)) {
			cuePoint1 = new CuePointMarker(this, 1, ((Long) cuePoints.get(1)));
		} else {
			cuePoint1 = null;
		}

		if (cuePoints.containsKey(2)) {
			cuePoint2 = new CuePointMarker(this, 2, ((Long) cuePoints.get(2)));
		} else {
			cuePoint2 = null;
		}

		if (cuePoints.containsKey(3)) {
			cuePoint3 = new CuePointMarker(this, 3, ((Long) cuePoints.get(3)));
		} else {
			cuePoint3 = null;
		}

		if (cuePoints.containsKey(4)) {
			cuePoint4 = new CuePointMarker(this, 4, ((Long) cuePoints.get(4)));
		} else {
			cuePoint4 = null;
		}

		if (cuePoints.containsKey(5)) {
			cuePoint5 = new CuePointMarker(this, 5, ((Long) cuePoints.get(5)));
		} else {
			cuePoint5 = null;
		}

		repaint();

	}

	@Override
	public final void playerStateChanged(PlayerEvent evt) {
		// Events 0 and 11 rebuild all markers, 12 rebuilds only the range markers, and other ids
		// are ignored; in each case an event from another player is ignored.
		if (evt.getEventId() != 0 && evt.getEventId() != 11) {
			if (evt.getEventId() == 12) {
				if (evt.getPlayer().getPlayerId() != this.soundPlayer.getPlayerId()) {
					return;
				}
				this.loadRangeMarkers();
			}
		} else {
			if (evt.getPlayer().getPlayerId() != this.soundPlayer.getPlayerId()) {
				return;
			}

			// The range markers are cleared here but loadCuePoints does not rebuild them, so they
			// stay absent until updateUI or event 12.
			this.beginMarker = null;
			this.endMarker = null;

			this.cuePoint0 = null;
			this.cuePoint1 = null;
			this.cuePoint2 = null;
			this.cuePoint3 = null;
			this.cuePoint4 = null;
			this.cuePoint5 = null;

			// Returns early when no file is loaded, leaving every slot null.
			loadCuePoints();
		}
	}
}
