package solvato;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import com.bley.java.lang.Lang_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.widgets.filearchive.ArchiveEntry;

/**
 * A lcd screen to display track number, title, playback times and bpm, laid
 * out by the skin.
 */
public final class LcdScreen extends JPanel implements PlayerStateListener {
	/**
	 * Unscaled BPM. The shown value is value * multiplier.
	 */
	private double					value;
	
	private SoundPlayerPanel					deck;
	private StringBuffer			timeText;
	private ScrollingLabel	titleLabel;
	private String							lowerText, upperText;
	private CaptionLabel					trackNumberLabel;
	private ArchiveFileEntry				currentItem;
	CaptionLabel							bpmLabel;
	private SkinLoader				skin;
	private Logger							logger;
	private SwingWorker						worker;
	/**
	 * Shared alpha blending value for the pulse highlighting.
	 */
	final float[]								compositeAlpha		= new float[] { 0 };

	private Image							backgroundImage;
	private TextStyle						tickerStyle, plusTimeStyle, minusTimeStyle, bpmStyle, pitchStyle, trackStyle;
	/**
	 * Base font from which the skin's label fonts are derived.
	 */
	private Font							font;
	private boolean							 highlighted	= false;	;

	/**
	 * The multiplier to modify the displayed BPM value against the original
	 * value.
	 */
	private double							multiplier		= 1.0;

	/**
	 * Creates a new LCDScreen laid out by the loaded skin. It retrieves the
	 * default font from the view theme.
	 * 
	 * @param deck
	 *            the player this screen belongs to
	 */
	public LcdScreen(SoundPlayerPanel deck) {
		super();
		logger = Logger.getLogger(getClass().getName());
		skin = SkinLoader.getInstance();
		this.deck = deck;
		// Absolute layout: labels are placed by coordinates from the skin.
		setLayout(null);

		font = ViewTheme.getInstance().boldDefaultFont;

		setFocusable(false);
		// we need transparency for alpha blending
		setOpaque(false);

		// register for player state events
		PlayerStateNotifier.getInstance().addListener(this);

		// Init time text
		timeText = new StringBuffer(5);
		// StringBuffer(5) is only an initial capacity and grows as needed.
		value = 0.0;
		lowerText = "00:00:00";
		upperText = "00:00:00";

		trackNumberLabel = new CaptionLabel("00");
		FontMetrics fm = getFontMetrics(font);
		// Sized to hold three digits in the bold default font.
		Rectangle2D bounds = fm.getStringBounds("888", getGraphics());
		trackNumberLabel.setSize((int) bounds.getWidth(), (int) bounds.getHeight());
		trackNumberLabel.setLocation(14, 17);
		trackNumberLabel.setFont(font);
		add(trackNumberLabel);
		titleLabel = new ScrollingLabel();
		titleLabel.setFont(font.deriveFont(13f));
		titleLabel.setBounds(2, 38, 188, 30);
		add(titleLabel);
		bpmLabel = new CaptionLabel();
		bpmLabel.setVerticalAlignment(CaptionLabel.TOP);
		bpmLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm = getFontMetrics(font);
		bounds = fm.getStringBounds("888.888", getGraphics());
		// Wide enough for "888.888" plus 10 pixels.
		bpmLabel.setBounds(155, 14, (int) bounds.getWidth() + 10, (int) bounds.getHeight());
		bpmLabel.addMouseListener(new PopupMenuMouseAdapter(this));
		add(bpmLabel);
		setDropTarget(new FileDropTarget(this));
		loadSkinLayout();
	}

	/**
	 * @return The file item which is displayed
	 */
	public final ArchiveEntry getCurrentFileItem() {
		return currentItem;
	}

	public final double getValue() {
		return value;
	}

	public final SoundPlayerPanel getPlayer() {
		return deck;
	}

	/**
	 * Implements animation rendering with blending.
	 */
	public final void paintComponent(final Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHints(ViewTheme.getInstance().renderingHints);
		super.paintComponent(g2d);
		// Blends the highlight image over the UI background at compositeAlpha. At 0 it is
		// invisible.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						compositeAlpha[0]));
		if (backgroundImage != null) g2d.drawImage(backgroundImage, 0, 0, null);
		// reset the composites otherwise labels would drawn transparent
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1));
		// Center the text within a 40 pixel wide field
		Rectangle2D bounds = pitchStyle.font.getStringBounds(timeText.toString(), g2d
						.getFontRenderContext());
		// Example: text 24px wide gives an offset of (40 - 24) / 2 = 8 from positionX.
		int correction = pitchStyle.positionX
							+ (int) (((double) 40 - bounds.getWidth()) / 2f);
		g.setColor(pitchStyle.color);
		g.setFont(pitchStyle.font);
		g.drawString(timeText.toString(), correction, pitchStyle.positionY);
		// second time label
		g.setFont(plusTimeStyle.font);
		g.setColor(plusTimeStyle.color);
		bounds = plusTimeStyle.font.getStringBounds(lowerText, g2d.getFontRenderContext());
		// Centred the same way within a 65 pixel field.
		correction = plusTimeStyle.positionX
						+ (int) (((double) 65 - bounds.getWidth()) / 2f);
		g.drawString(upperText, correction, plusTimeStyle.positionY);
		g.setFont(minusTimeStyle.font);
		g.setColor(minusTimeStyle.color);
		bounds = minusTimeStyle.font.getStringBounds(lowerText, g2d.getFontRenderContext());
		correction = minusTimeStyle.positionX
						+ (int) (((double) 65 - bounds.getWidth()) / 2f);
		g.drawString(lowerText, correction, minusTimeStyle.positionY);
	}

	public final boolean isWorking() {
		// Working means an animator exists and has not finished or been cancelled.
		if (worker != null && !worker.isDone()) return true;
		return false;
	}

	/**
	 * Stops the current animator, setting the {@link #compositeAlpha} to normal.
	 */
	public final void stopWorker() {
		// The alpha is reset and the screen repainted whether or not a worker was running.
		if (worker != null) worker.cancel(true);
		compositeAlpha[0] = 0;
		repaint();
		worker = null;
	}

	// -------------------------- METHODS -------------------------------
	/**
	 * @param item
	 *            the item to display
	 */
	public final void setItem(final ArchiveFileEntry item) {
		currentItem = item;
		// The index is 0-based and is shown 1-based with two digits: index 4 shows "05", index 11
		// shows "12".
		final int posCount = currentItem.getIndex() + 1;
		String numberStr = String.valueOf(posCount);
		if (posCount < 10) numberStr = "0" + numberStr;
		trackNumberLabel.setText(numberStr);
		titleLabel.setText(currentItem.getArtist() + " - " + currentItem.getSongTitle());
		setValue(currentItem.getBeatsPerMinute());
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		if (this.highlighted) {
			// Highlighting borrows the minus-time colour.
			bpmLabel.setForeground(minusTimeStyle.color);
		} else {
			bpmLabel.setForeground(bpmStyle.color);
		}
	}

	/**
	 * @param val
	 *            A unprocessed bpm value. Can be also negative value to indicate
	 *            N/A.
	 */
	public final void setValue(double val) {
		// Zero or negative means no BPM. The label is cleared, but value keeps its old number, so
		// getScaledValue still returns it.
		if (val > 0) {
			value = val;
			// -1 keeps the current multiplier, such as a pitch already applied.
			updateBpm(-1);
		} else bpmLabel.setText("");
	}

	/**
	 * Calculates and updates the bpm value, which is the result of
	 * <code>value * multiplier</code>.
	 * The assigned value of <code>multiplier</code> is only changed if the passed
	 * value is not
	 * <code>-1</code>.
	 * 
	 * @param multiplier
	 *            the multiplying factor to change the bpm value. If <code>-1</code>
	 *            the old value is used.
	 */
	private void updateBpm(double multiplier) {
		// Because -1 is the sentinel, a multiplier of exactly -1 can never be stored.
		if (multiplier != -1) this.multiplier = multiplier;
		// Example: value 120 with multiplier 1.08 shows 129.6.
		final double newValue = Lang_HC.round(getScaledValue(), 1);
		bpmLabel.setText(String.valueOf(newValue));
	}

	public final CaptionLabel getBpmLabel() {
		return bpmLabel;
	}

	/**
	 * Converts the caption of {@link #bpmLabel} to a double value.
	 * 
	 * @return the value which is currently displayed
	 */
	public final double getDisplayedBpm() {
		double val = 0;
		try {
			// An empty label (no BPM) or non-numeric text yields 0.
			val = Double.parseDouble(bpmLabel.getText());
		} catch(NumberFormatException ex) {}
		return val;
	}

	/**
	 * @return The current value multiplied by {@link #multiplier}
	 */
	public final double getScaledValue() {
		return (value * multiplier);
	}

	/**
	 * @param millis
	 *            milliseconds
	 */
	public final void setTime(BigDecimal millis) {
		timeText = timeText.delete(0, timeText.length());
		timeText = timeText.append(millis);
		// Positive values get a "+". Negative values already carry "-", and zero gets no sign.
		if (millis.doubleValue() > 0.0) timeText = timeText.insert(0, "+");
		repaint();
	}

	public final void setUpperText(String text) {
		// No repaint here; the text appears on the next paint.
		this.upperText = text;
	}

	public final void setLowerText(String text) {
		this.lowerText = text;
	}

	/**
	 * @return The track number label's value or <code>-1</code> if
	 *         <code>trackNumberLabel</code> is <code>null</code>. The
	 *         value is converted to <code>int</code> and therefore must be a
	 *         number!
	 */
	public final int getTrackNumber() {
		// "05" parses to 5. Non-numeric text throws NumberFormatException.
		if (trackNumberLabel != null) return Integer.valueOf(trackNumberLabel.getText()).intValue();
		else return -1;
	}

	/**
	 * Creates the LCD-Screen on basis of skin information. Text color can't be
	 * set with <code>setForeground</code>.
	 */
	private void loadSkinLayout() {
		if (skin == null) {
			// Returning here skips setOpaque(true), so the screen stays transparent.
			logger.warning("No skin loaded!");
			return;
		}
		logger.info("Create LCD Skin...");
		BackgroundPanelUI ui = new BackgroundPanelUI();
		try {
			Element lcd;
			Element settings;
			lcd = skin.getNewElement("dualsoundplayer/soundplayer/lcd");
			settings = lcd.getChild("settings");
			setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute(
							"y").getIntValue());
			String playerNumber = "";
			// The player id picks per-deck attributes, e.g. "img1" and "amberimg1".
			if (deck != null) playerNumber = String.valueOf(deck.getPlayerId());
			Element backgroundTag = lcd.getChild("background");
			String backgroundUrl = backgroundTag.getAttributeValue("img" + playerNumber);
			ui.setBackgroundUrl(skin.getResourceUrl(backgroundUrl));
			setUI(ui);
			// lcd background path for the highlighted image
			String backgroundSrcUrl = backgroundTag.getAttributeValue("amberimg"
																		+ playerNumber);
			ImageIcon i = new ImageIcon(skin.getResourceUrl(backgroundSrcUrl));
			// This is the image paintComponent blends in with compositeAlpha.
			backgroundImage = i.getImage();// get the image object
			// Settings for labels
			Element labelElement = skin.getElementByAttribute(
																	"dualsoundplayer,soundplayer,lcd,label",
																	"track");
			trackStyle = new TextStyle(this);
			applyStyle(trackStyle, labelElement);
			labelElement = skin.getElementByAttribute(
							"dualsoundplayer,soundplayer,lcd,label", "+time");
			plusTimeStyle = new TextStyle(this);
			applyStyle(plusTimeStyle, labelElement);
			labelElement = skin.getElementByAttribute(
							"dualsoundplayer,soundplayer,lcd,label", "-time");
			minusTimeStyle = new TextStyle(this);
			applyStyle(minusTimeStyle, labelElement);
			labelElement = skin.getElementByAttribute(
							"dualsoundplayer,soundplayer,lcd,label", "pitch");
			pitchStyle = new TextStyle(this);
			applyStyle(pitchStyle, labelElement);
			labelElement = skin.getElementByAttribute(
							"dualsoundplayer,soundplayer,lcd,label", "bpm");
			bpmStyle = new TextStyle(this);
			applyStyle(bpmStyle, labelElement);
			labelElement = skin.getElementByAttribute(
							"dualsoundplayer,soundplayer,lcd,label", "ticker");
			tickerStyle = new TextStyle(this);
			applyStyle(tickerStyle, labelElement);
			titleLabel.setFont(tickerStyle.font);
			titleLabel.setForeground(tickerStyle.color);
			titleLabel.setLocation(tickerStyle.positionX, tickerStyle.positionY);
			// set width correctly when a new skin is loaded
			titleLabel.setSize(getWidth() - (tickerStyle.positionX << 1), 30);
			bpmLabel.setFont(bpmStyle.font);
			// Reapplies the label colour, because bpmStyle has just changed.
			setHighlighted(highlighted);// set correct bpmlabel color
			bpmLabel.setLocation(bpmStyle.positionX, bpmStyle.positionY);
			trackNumberLabel.setFont(trackStyle.font);
			trackNumberLabel.setForeground(trackStyle.color);
			trackNumberLabel.setLocation(trackStyle.positionX, trackStyle.positionY);
		} catch(Exception ex) {
			// Styles assigned before the failure stay; the later ones keep their previous values
			// or null.
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load lcd background image path.", ex);
		}
		// otherwise we have a transparent background with transparent labels
		// on top
		setOpaque(true);
	}

	/**
	 * Assigns the appropriate skin xml informations to the provided style.
	 * 
	 * @param style
	 *            the style to manipulate
	 * @param values
	 *            the skin xml settings
	 */
	private void applyStyle(final TextStyle style, final Element values) {
		try {
			style.positionX = values.getAttribute("x").getIntValue();
			style.positionY = values.getAttribute("y").getIntValue();
			Attribute styleAttr = values.getAttribute("fontstyle");
			Attribute sizeAttr = values.getAttribute("fontsize");
			Attribute colorAttr = values.getAttribute("color");
			// keep defaults, just change what's set and allowed
			int style1 = font.getStyle();
			int size = font.getSize();
			Color fontColor = Color.black;
			// Integer.decode accepts forms such as "#RRGGBB" or "0xRRGGBB". Color(int) ignores any
			// alpha bits.
			if (colorAttr != null) fontColor = new Color(Integer.decode(colorAttr.getValue()).intValue());
			// A Font style constant: 0 plain, 1 bold, 2 italic.
			if (styleAttr != null) style1 = styleAttr.getIntValue();
			if (sizeAttr != null) size = sizeAttr.getIntValue();
			style.color = fontColor;
			style.font = font.deriveFont(style1, size);
		} catch(DataConversionException ex) {}
	}

	/**
	 * @see javax.swing.JComponent#updateUI()
	 */
	public final void updateUI() {
		super.updateUI();
		// skin is still null when the JPanel constructor calls updateUI, before this class's
		// fields are assigned.
		if (skin != null) loadSkinLayout();
	}

	/**
	 * Sets the given pitch value to displaying BPM.
	 * 
	 * @param pitch
	 *            the given pitch in percent
	 */
	public final void setPitchValue(final double pitch) {
		// Pitch in percent: +8 gives 1.08 and -100 gives 0.
		updateBpm((100.0 + pitch) / 100.0);
	}

	/**
	 * Synchronizes the LCDScreen's to the actual sound players. Starts the
	 * 'pulsing' animation.
	 * 
	 * @param e
	 *            the event from the {@link PlayerStateNotifier}
	 * @see PulseAnimator
	 */
	public final void playerStateChanged(final PlayerEvent e) {
		SoundPlayerPanel eventPlayer = e.getPlayer();
		// Events for the other deck are ignored.
		if (eventPlayer == null || !eventPlayer.equals(deck)) return;
		// event 9 starts the pulse animation, events 0, 3 and 10 stop it
		if (e.getEventId() == 9) {
			// A SwingWorker runs only once. A new one is created only after stopWorker clears this
			// field.
			if (worker == null) worker = new PulseAnimator(this);
			worker.execute();
		} else if (e.getEventId() == 0
							|| e.getEventId() == 3
							|| e.getEventId() == 10) {
			stopWorker();
		}
	}

	public final String toString() {
		return "LCDScreen. Player-ID=" + deck.getPlayerId();
	}
}
