/*
 * Swing panel with a null layout that holds the fading controls: a volume model, fading-mode
 * buttons, a duration slider, an automix toggle, a fade button and a fade card, plus crossfade
 * buttons in dual mode when the native feature allows it. There are two lazily created instances,
 * one for single mode and one for dual mode; the dualMode flag chooses the skin path and the
 * VolumeModel instance, and is passed to every child. applySkin reads a background image and a
 * fixed size from the skin element and runs again on updateUI. The public methods let other code
 * simulate clicks and set values.
 */
package solvato;

import com.solvato.main.view.SkinLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.jdom.Element;

/**
 * panel holding the fading controls
 */

public final class FadingPanel extends JPanel 
{

	
	
	private FadingDurationSlider fadingSlider;
	private FadingModeButton fadingModeX;
	private FadingModeButton fadingModeT;
	private FadingModeButton fadingModeK;
	private FadingModeButton fadingModeC;
	private SkinLoader 		skinLoader;
	private VolumeModel 	volumeModel;
	private AutomixToggleButton 		fadeCheckbox;
	private FadeCard 				fadeCard;
	private FadeButton 				fadeButton;
	private Logger logger = Logger.getLogger(getClass().getName());
	
	private static FadingPanel instance;
	private static FadingPanel dualInstance;
	private boolean 		dualMode;
	private CrossfadeLeftButton extraPanel;
	private String			skinPath;
	private ToggleButton extraToggle;
	private CrossfadeRightButton crossfadeRightButton;
	private CrossfadeResetButton resetButton;


	public static FadingPanel getInstance() 
	{
		if(instance == null) 
		{
			instance = new FadingPanel(false);
		}
		return instance;
	}
	
	
	public static FadingPanel getDualInstance() 
	{
		if(dualInstance == null) 
		{
			dualInstance = new FadingPanel(true);
		}
		return dualInstance;
	}

	/**
	 * creates a new instance of FadingPanel
	 */
	private FadingPanel(boolean dualMode) 
	{
		super();
		
		this.dualMode = dualMode;
		skinLoader = SkinLoader.getInstance();
		// skinPath must be set before applySkin runs below.
		if(dualMode)
			skinPath = "dualsoundplayer/middleconsole/panel2/cards/fadingpanel";
		else
			skinPath = "mixer/switchable_panel/fadingpanel";
		
		applySkin();
		
		setOpaque(false);
		// With no layout manager, each child's own bounds decide where it appears.
		setLayout(null);

		if(dualMode)
			volumeModel = VolumeModel.getDualInstance();
		else
			volumeModel = VolumeModel.getInstance();
		
		add(volumeModel);

		// The group keeps only one fading mode selected at a time.
		ButtonGroup fadingModeGroup = new ButtonGroup();
		
		fadingModeX = new FadingModeButton(dualMode, 0, "mixer,b_fpx", "fpx", "fadingModeX");
		fadingModeGroup.add(fadingModeX);
		add(fadingModeX);

		fadingModeT = new FadingModeButton(dualMode, 1, "mixer,b_fpt", "fpx", "fadingModeT");
		fadingModeGroup.add(fadingModeT);
		add(fadingModeT);
		
		// Mode numbers match selectFadingMode: X is 0, T is 1, C is 2, K is 3.
		fadingModeK = new FadingModeButton(dualMode, 3, "mixer,b_fpk", "fpk", "fadingModeK");
		fadingModeGroup.add(fadingModeK);
		add(fadingModeK);
		
		// C is always created, but it is grouped and added only when feature 10 is available;
		// selectFadingMode(2) still clicks it either way.
		fadingModeC = new FadingModeButton(dualMode, 2, "mixer,b_fpc", "fpc", "fadingModeC");
		if(NativeAudioPlayer.isFeatureAvailable(10))
		{
			fadingModeGroup.add(fadingModeC);
			add(fadingModeC);
		}

		fadingSlider = new FadingDurationSlider(dualMode);
		add(fadingSlider);

		fadeCheckbox = new AutomixToggleButton(dualMode);
		add(fadeCheckbox);

		fadeButton = new FadeButton(null, dualMode);
		add(fadeButton);
		
		new VolumefaderConfigurationImpl();
		NativeAudioPlayer.isFeatureAvailable(5);
		fadeCard = new FadeCard(dualMode);
		add(fadeCard);
		
		if(dualMode && NativeAudioPlayer.isFeatureAvailable(7))
		{
			extraPanel = new CrossfadeLeftButton(true);
			add(extraPanel);
			extraToggle = new ToggleButton(true);
			add(extraToggle);
			resetButton = new CrossfadeResetButton(true);
			add(resetButton);
			crossfadeRightButton = new CrossfadeRightButton(true);
			add(crossfadeRightButton);
		}
		
	}


	@Override
	public final void updateUI()
	{
		super.updateUI();
		// JPanel's constructor calls updateUI before this class's fields are assigned, so
		// skinLoader is still null then and the skin is applied later from the constructor.
		if(skinLoader != null)
			applySkin();
	}
	
	private void applySkin()
	{
		if(skinLoader == null)
		{
			logger.warning("No skin loaded!");
			return;
		}
		logger.info("Skinning FadingPanel...");
		
		BackgroundPanelUI ui = new BackgroundPanelUI();
		
		try 
		{
			// A missing skin element leaves the default UI and size; the background is set only
			// when an img attribute is present.
			Element skinElement = skinLoader.getNewElement(skinPath);
			if(skinElement == null)
				return;
			
			
			Element backgroundElement = skinElement.getChild("background");
			if(backgroundElement != null)
			{
				String backgroundPath = backgroundElement.getAttributeValue("img");
				if(backgroundPath != null)
				{
					ui.setBackgroundUrl(skinLoader.getResourceUrl(backgroundPath));
					setUI(ui);
				}
			}
			
			Element sizeElement = skinElement.getChild("settings");
			if(sizeElement != null)
			{
				// A missing width or height attribute or a value that is not a number throws here,
				// and the catch below logs it.
				int width = sizeElement.getAttribute("width").getIntValue();
				int height = sizeElement.getAttribute("height").getIntValue();
				
				setSize(width, height);
				// Preferred, minimum and maximum sizes all match the skin size, so layouts keep
				// the panel at that size.
				setPreferredSize(getSize());
				setMinimumSize(getSize());
				setMaximumSize(getSize());
			}
		} 
		catch (Exception e) 
		{
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", e);
		}
		
	}
	
	/**
	 * button click simulation
	 * @param modus
	 */
	public final void selectFadingMode(int modus) 
	{
		// Any value other than 0 to 3 falls back to mode X.
		switch(modus) 
		{
		case 2:
			fadingModeC.doClick();
			break;
		case 1:
			fadingModeT.doClick();
			break;
		case 3:
			fadingModeK.doClick();
			break;
		case 0:
			fadingModeX.doClick();
			break;
		default:
			fadingModeX.doClick();
		}
	}
	
	/**
	 * just toggles the autofading checkbox 
	 */
	public final void toggleFading() 
	{
		fadeCheckbox.setSelected(!fadeCheckbox.isSelected());
	}
	
	public final void setFadingValue(double value) 
	{
		fadingSlider.setValue(value);
	}
	
	
	/**
	 * triggers just a click on fade button
	 */
	public final void clickFadeButton() 
	{
		fadeButton.doClick();
	}

	
	public final FadeButton getFadeButton() 
	{
		return fadeButton;
	}

	public final FadeCard getFadeCard() 
	{
		return fadeCard;
	}


	public final AutomixToggleButton getFadeToggle() 
	{
		return fadeCheckbox;
	}	

	/**
	 * resets the volume model component
	 */
	public final void refreshCards()
	{
		// Re-initializes the shared volume model held by this panel.
		volumeModel.init();
	}


	
}
