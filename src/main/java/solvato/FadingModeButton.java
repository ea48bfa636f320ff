package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

/**
 * This is a toggle button which allows to switch the fading mode. Buttons of 
 * the same fading mode share one button model.
 */
public final class FadingModeButton extends SoundPlayerToggle {

  /**
   * Our fading mode.
   */
  private int fadingMode;

  /**
   * The shared model of the 'fadingModeX' button.
   */
  private static DefaultButtonModel fadingModeXModel = new JToggleButton.ToggleButtonModel();

  /**
   * The shared model of the 'fadingModeT' button.
   */
  private static DefaultButtonModel fadingModeTModel = new JToggleButton.ToggleButtonModel();

  /**
   * The shared model of the 'fadingModeK' button.
   */
  private static DefaultButtonModel fadingModeKModel = new JToggleButton.ToggleButtonModel();

  /**
   * The shared model of the 'fadingModeC' button.
   */
  private static DefaultButtonModel fadingModeCModel = new JToggleButton.ToggleButtonModel();

  /**
   * Dual deck buttons only share the selection state; they never apply or store the fading mode.
   */
  private boolean dualDeck;

  /**
   * Constructs a new fading mode button.
   * @param newDual whether the button belongs to the dual deck.
   * @param newMode the new fading mode.
   * @param newToolTip the tool tip to use.
   * @param newIconName the name of the icon to use.
   * @param newText the button's id in the skin.
   */
  public FadingModeButton(boolean newDual, int newMode, String newToolTip, 
      String newIconName, String newText) {
    super(newToolTip, newIconName);
    this.dualDeck = newDual;
    // A static shared model keeps every button of one mode in the same selected state. An unknown
    // id keeps the button's own model.
    if (newText.equals("fadingModeX")) {
      setModel(fadingModeXModel);
    } else if (newText.equals("fadingModeK")) {
      setModel(fadingModeKModel);
    } else if (newText.equals("fadingModeT")) {
      setModel(fadingModeTModel);
    } else if (newText.equals("fadingModeC")) {
      setModel(fadingModeCModel);
    }
    addItemListener(this);
    grouped = true;
    // the skin path depends on where the button is placed
    if (newDual) {
      loadSkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='" + newText + "']");
    } else {
      loadSkin("mixer/switchable_panel/fadingpanel/togglebutton[@id='" + newText + "']");
    }
    this.fadingMode = newMode;
  }

  /**
   * Applies and stores our fading mode when the button gets selected, unless
   * the button belongs to the dual deck.
   * @param e the corresponding message.
   */
  public final void itemStateChanged(ItemEvent e) {
    // Selecting a mixer button sets the mode both in the running application state and in the
    // stored preferences.
    if (!this.dualDeck) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        AppState.getInstance().setFadingMode(this.fadingMode);
        SystemPreferences.getInstance().setMixerFadingMode(this.fadingMode);                
      }
    }
  }
}
