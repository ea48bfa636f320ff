package solvato;

import JSX.ObjIn;
import JSX.ObjOut;

import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.master.EffectsMenuButton;
import com.solvato.widgets.master.EqOnOffToggle;
import com.solvato.widgets.master.UMEqualizerPreset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JSlider;

import org.jdom.Element;

/**
 * Master equalizer with 31 band sliders and a master slider, placed by absolute coordinates. Band
 * values can be saved to and loaded from preset files.
 */
public final class MasterEqualizerPanel extends JPanel
{
	private SkinLoader skin;

	ArrayList bandSliders;

	SkinnedSlider2 masterSlider;

	private EqOnOffToggle bypassButton;

	private Dimension panelSize;

	private EffectsMenuButton levelMeter;

	private EffectsMenuButton popupAnchor;

	int bandIndex;

	BasicStroke borderStroke;

	private Logger logger;

	/**
	 * Constructor.
	 */
	public MasterEqualizerPanel()
	{
		// Capacity matches the 31 bands created in buildControls.
		bandSliders = new ArrayList(31);

		borderStroke = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

		panelSize = new Dimension(950, 170);

		logger = Logger.getLogger(getClass().getName());

		skin = SkinLoader.getInstance();

		// panel visual properties
		setSize(panelSize);
		setBackground(Color.white);
		setPreferredSize(panelSize);
		setMinimumSize(panelSize);
		setMaximumSize(panelSize);
		doLayout();
		repaint();

		// Controls are built before the skin is loaded. The skin only sets the background,
		// location, size and visibility.
		buildControls();

		loadSkin();
	}

	/**
	 * Used to load predefined presets.
	 */
	public final boolean loadPreset(File preset)
	{
		// true only when the file was read and holds exactly one value per band slider. On a count
		// mismatch no slider is changed.
		boolean success;

		UMEqualizerPreset eqPreset;

		ObjIn in;

		// checking argument
		if ((preset != null) && preset.exists())
		{
			success = false;

			eqPreset = null;

			in = null;

			try
			{
				in = new ObjIn(new FileReader(preset));

				// A read failure is logged and leaves eqPreset null, which makes the method return
				// false below.
				eqPreset = (UMEqualizerPreset) in.readObject();

				success = true;
			}
			catch (IOException exc)
			{
				logger.log(Level.WARNING, "", exc);
			}
			catch (ClassNotFoundException exc)
			{
				logger.log(Level.WARNING, "", exc);
			}
			finally
			{
				// closing reader
				if (in != null)
				{
					in.close();
				}
			}

			// is there a preset?
			if (eqPreset == null)
			{
				// quitting right now
				return false;
			}

			// trying to set slider values
			int[] values;

			// checking vector
			if ((values = eqPreset.getBandValues()) == null)
			{
				logger.warning("BandValues / presets of UMEqualizer = null!!! presets = " + eqPreset);

				// quitting right now
				return false;
			}

			// checking range
			if (values.length != bandSliders.size())
			{
				success = false;
			}
			else
			{
				// setting values
				int length = values.length;

				for (int i = 0; i < length; i++)
				{
					// setting single slider value
					((MasterEqSlider) bandSliders.get(i)).setValue(values[i]);
				}
			}

			// checking success
			return success;
		}

		return false;
	}

	public final void resetEqualizer()
	{
		// first resets master slider
		masterSlider.setValue(0);

		// otherwise resets bands
		for (int i = 0; i < bandSliders.size(); i++)
		{
			MasterEqSlider eqslider;

			eqslider = ((MasterEqSlider) bandSliders.get(i));

			eqslider.setValue(5000);
		}
	}

	/**
	 * Stores one value per band slider, in the same order loadPreset applies them; the master
	 * slider is not saved. Returns false when writing fails.
	 */
	public final boolean savePreset(File file)
	{
		boolean success;

		UMEqualizerPreset presets;

		// getting band values
		presets = new UMEqualizerPreset(bandSliders.size());

		for (int i = 0; i < bandSliders.size(); i++)
		{
			JSlider slider;

			slider = (JSlider) bandSliders.get(i);

			presets.getBandValues()[i] = slider.getValue();
		}

		// storing data
		ObjOut out;

		out = null;

		success = false;

		try
		{
			// setting out stream
			out = new ObjOut(new FileWriter(file));

			// storing presets
			out.writeObject(presets);

			// data successfully stored...
			success = true;
		}
		catch (IOException exc)
		{
			logger.log(Level.WARNING, "", exc);
		}
		finally
		{
			if (out != null)
			{
				out.close();
			}
		}

		// returning success
		return success;
	}

	/**
	 * This method applies values of band sliders to engine's settings.
	 */
	public final void applyBandsToEngine(boolean setAlsoMasterVolume)
	{
		int sliderValue;

		for (int i = 0; i < bandSliders.size(); i++)
		{
			sliderValue = ((MasterEqSlider) bandSliders.get(i)).getValue();

			// Band index i is the slider at position i in bandSliders.
			NativeAudioPlayer.setMasterEq(i, sliderValue, setAlsoMasterVolume);
		}
	}

	/**
	 * This method applies passed value to band of passed band index to engine's settings.
	 */
	public final void applyBand(int bandIndex, double value)
	{
		// The value is truncated to int; the bypass toggle's selection is passed along with it.
		NativeAudioPlayer.setMasterEq(bandIndex, (int) value, bypassButton.isSelected());
	}

	/**
	 * Method that places all controls inside this panel.
	 */
	private void buildControls()
	{
		ConnectionLinePanel connectionPanel;

		int band;

		// No layout manager: every control is placed with setLocation and fixed sizes.
		setLayout(null);

		// adding bypass...
		bypassButton = new EqOnOffToggle(this);
		add(bypassButton);

		// adding level meter
		levelMeter = new EffectsMenuButton(this);
		add(levelMeter);

		// adding bands in own panel...
		connectionPanel = new ConnectionLinePanel(this);
		connectionPanel.setSize(700, 110);
		connectionPanel.setLocation(63, 31);
		connectionPanel.setOpaque(false);
		add(connectionPanel);
		connectionPanel.setLayout(null);

		// Bands are spaced 21 pixels apart: band 0 at x 0, band 30 at x 630.
		for (band = 0; band < 31; band++)
		{
			int bandToUse;

			JPanel targetPanel;

			MasterEqSlider bandSlider;

			bandToUse = band;

			targetPanel = connectionPanel;

			bandSlider = new MasterEqSlider(null);
			bandSlider.addChangeListener(new SliderChangeListener(this, bandToUse, bandSlider, targetPanel));
			bandSlider.addMouseListener(new DefaultValueResetListener(this, bandSlider));
			bandSlider.addMouseWheelListener(new BandWheelListener(this, bandSlider));

			// keeping reference
			bandSliders.add(bandSlider);

			targetPanel.add(bandSlider);

			// updating position
			bandSlider.setLocation(band * 21, 0);
		}

		// adding master slider
		masterSlider = new MasterVolumeSlider(null);

		masterSlider.addChangeListener(new SliderGroupSync(this));
		masterSlider.addMouseListener(new RightClickListener(this));
		masterSlider.addMouseWheelListener(new VolumeWheelListener(this));

		// updating position
		masterSlider.setLocation(band * 21, 0);
		connectionPanel.add(masterSlider);

		// adding button which will handle showing of popup menu right here
		popupAnchor = new EffectsMenuButton(this);
		add(popupAnchor);
	}

	private void loadSkin()
	{
		Element equalizerElement;

		BackgroundPanelUI bpui;

		// Without skin data the panel keeps its constructor size and default visibility.
		if (skin == null)
		{
			logger.warning("No skin loaded!");

			return;
		}

		bpui = new BackgroundPanelUI();

		try
		{
			// A skin with no equalizer element hides the whole panel.
			if ((equalizerElement = skin.getNewElement("master_effects/equalizer")) == null)
			{
				setVisible(false);
			}
			else
			{
				setVisible(true);

				Element e = equalizerElement.getChild("background");

				bpui.setBackgroundUrl(skin.getResourceUrl(e.getAttributeValue("img")));

				e = equalizerElement.getChild("settings");

				setLocation(e.getAttribute("x").getIntValue(), e.getAttribute("y").getIntValue());

				setUI(bpui);

				// The panel size follows the background image and replaces the constructor's
				// 950x170.
				setSize(bpui.getBackgroundIcon().getIconWidth(), bpui.getBackgroundIcon().getIconHeight());
			}
		}
		catch (Exception ex)
		{
			// Any missing child or attribute ends up here; settings applied before the failure
			// stay in place.
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load lcd background image path.", ex);
		}
	}

	/**
	 * Overriden method so revalidation of skin is possible.
	 */
	@Override
	public final void updateUI()
	{
		// JPanel's constructor calls updateUI before skin is assigned, so the null check keeps
		// loadSkin out of that call.
		if (skin != null)
		{
			loadSkin();
		}
	}

	/**
	 * Called to refresh Bypass Button
	 */
	public final void refreshBypass()
	{
		bypassButton.saveState();
	}

	/**
	 * Called to load last used master equalizer preset.
	 */
	public final void loadLastPreset()
	{
		File presetFile;

		// getting last used equalizer preset from preferences
		if (((presetFile = SystemPreferences.getInstance().getMasterEQLastPreset()) != null) && presetFile.exists())
		{
			loadPreset(presetFile);
		}

		// loading bypass options
		bypassButton.loadState();
	}

	/**
	 * Shows preset menu.
	 */
	public final void showPopupMenu(Point location)
	{
		// The menu is shown relative to popupAnchor, so location is taken in that button's
		// coordinates.
		PresetPopupMenu.getInstance(this).show(popupAnchor, location.x, location.y);
	}
}
