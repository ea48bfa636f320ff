/*
 * Hosts one clock display whose position and size come from the skin and whose look comes from one
 * of three numbered presets. The constructor reads the skin geometry through loadSkin first, then
 * applies the preferred clock type, then attaches one listener to both the clock and the panel.
 * setClockType stores the type and applies a preset, and updateUI repeats the skin load with the
 * path kept from the first call.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

/**
 * The clock on the middle console.<br>
 * Provides several clock styles.
 */
public final class ClockPanel extends JPanel
{
	private ClockDisplay clockFace;

	/**
	 * Last value passed to setClockType, kept even when it is not 0, 1 or 2.
	 */
	int clockType = 0;

	private SkinLoader skinManager;

	/**
	 * Logger
	 */
	private Logger logger = Logger.getLogger(getClass().getName());

	private String skinPath;

	/**
	 * Creates a new clock display.
	 */
	public ClockPanel()
	{
		this.skinManager = SkinLoader.getInstance();

		this.setOpaque(false);

		// Create the clock
		clockFace = new ClockDisplay();
		ClockTypeListener clockTypeListener = new ClockTypeListener(this);

		// Set layout
		this.setLayout(null);

		clockFace.setOpaque(false);
		this.add(clockFace);

		// Skin geometry is applied before the clock type, so a type 2 preset grows the size the
		// skin just set.
		loadSkin("dualsoundplayer/middleconsole/panel1/cards/clock");

		// apply preferences default
		this.setClockType(SystemPreferences.getInstance().getGeneralClocktype());

		// Mouse listener on the clock and the panel
		clockFace.addMouseListener(clockTypeListener);
		this.addMouseListener(clockTypeListener);
	}

	/**
	 * Sets the clock type
	 *
	 * @param type The clock type; unknown values use the default style.
	 */
	public final void setClockType(int type)
	{
		this.clockType = type;

		// Each preset sets only the properties it lists, so settings such as hidden seconds from
		// type 2 stay in effect after switching to type 0 or 1. Any value other than 1 or 2 gets
		// the same look as 0.
		switch (type)
		{
			case 0:
				applyDefaultStyle();
				break;

			case 1:
				clockFace.setClockStyle(4);
				clockFace.setTickSize(10);
				clockFace.setFaceColor(ViewTheme.paleColor);
				clockFace.setFrameColor(ViewTheme.blackColor);
				clockFace.setHandColor(ViewTheme.lightOrangeColor);
				clockFace.setSecondHandColor(ViewTheme.orangeColor);
				clockFace.setTickColor(ViewTheme.tableBackgroundColor);
				clockFace.setNumberColor(ViewTheme.selectionColor);
				clockFace.setFrameStyle(1);
				clockFace.setFaceStyle(1);
				clockFace.setLabelFont(ViewTheme.getInstance().smallBoldFont);
				clockFace.setCenterColor(ViewTheme.selectionColor);
				clockFace.setBackground(ViewTheme.textColor);
				break;

			case 2:
				clockFace.setClockStyle(5);
				clockFace.setShowSeconds(false);
				clockFace.setDigitFont(ViewTheme.getInstance().boldMediumFont.deriveFont(20f));
				clockFace.setDigitStyle(1);
				clockFace.setDigitColor(ViewTheme.lightOrangeColor);
				clockFace.setShowBorder(false);
				clockFace.setBackground(ViewTheme.textColor);
				clockFace.setDigitBackground(ViewTheme.textColor);
				clockFace.setOpaque(false);
				// Each time type 2 is applied the face grows by one pixel in width and height: a
				// 201x101 face from the skin becomes 202x102.
				clockFace.setSize(clockFace.getSize().width + 1, clockFace.getSize().height + 1);
				break;
			default:
				applyDefaultStyle();
		}
		clockFace.refresh();
	}

	private void applyDefaultStyle()
	{
		clockFace.setClockStyle(4);
		clockFace.setTickSize(10);
		clockFace.setFaceColor(ViewTheme.thumbColor);
		clockFace.setFrameColor(ViewTheme.tableBackgroundColor);
		clockFace.setHandColor(ViewTheme.lightOrangeColor);
		clockFace.setSecondHandColor(ViewTheme.orangeColor);
		clockFace.setTickColor(ViewTheme.thumbColor);
		clockFace.setNumberColor(ViewTheme.orangeColor);
		clockFace.setFrameStyle(1);
		clockFace.setFaceStyle(1);
		clockFace.setLabelFont(ViewTheme.getInstance().smallBoldFont);
		clockFace.setCenterColor(ViewTheme.thumbColor);
		clockFace.setBackground(ViewTheme.textColor);
	}

	/**
	 * Loads the skin's clock settings (if available)
	 *
	 * @param skinPathPart path of the clock settings in the skin
	 */
	private void loadSkin(String skinPathPart)
	{
		// Stored before any check so updateUI can reload the same path later.
		skinPath = skinPathPart;

		if (skinManager == null)
		{
			logger.warning("No skin loaded!");
			return;
		}

		logger.info("Creating Clock Skin...");

		try
		{
			Element root = skinManager.getNewElement(this.skinPath);

			// With no element for this path the panel is hidden and keeps its current size and
			// location.
			if (root == null)
			{
				// nothing available, hide it
				setVisible(false);
				return;
			}

			// A missing settings child, or a missing or non-integer x, y, width or height
			// attribute, throws here and reaches the outer catch, which only logs, so the panel
			// keeps its earlier bounds.
			Element settingsElement = root.getChild("settings");
			int clockX = settingsElement.getAttribute("x").getIntValue();
			int clockY = settingsElement.getAttribute("y").getIntValue();
			int clockWidth = settingsElement.getAttribute("width").getIntValue();
			int clockHeight = settingsElement.getAttribute("height").getIntValue();

			this.setLocation(clockX, clockY);
			// The face is one pixel larger than the panel in each direction: width 200 and height
			// 100 give a 200x100 panel holding a 201x101 face.
			clockFace.setSize(clockWidth + 1, clockHeight + 1);
			this.setSize(clockWidth, clockHeight);

			// Try to read offset_x, use 0 if not found
			int offsetX = 0;
			int offsetY = 0;

			// Offsets are optional: their own catch blocks let a missing or bad value fall back to
			// 0 without skipping the rest.
			try
			{
				offsetX = settingsElement.getAttribute("offset_x").getIntValue();
			}
			catch (Exception ex)
			{ /* ignore and use 0 */ }

			try
			{
				offsetY = settingsElement.getAttribute("offset_y").getIntValue();
			}
			catch (Exception ex)
			{ /* ignore and use 0 */ }

			clockFace.setOffset(offsetX, offsetY);

		}
		catch (Exception ex)
		{
			// Skin broken!
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't read clock settings.", ex);
		}
	}

	/**
	 * Look and feel switched, reload the skin settings.
	 */
	@Override
	public final void updateUI()
	{
		super.updateUI();

		// JPanel's constructor calls updateUI before this class's fields are assigned, so
		// skinManager is still null then and this guard stops loadSkin from running without a path
		// or logger.
		if (skinManager != null)
			this.loadSkin(skinPath);
	}
}
