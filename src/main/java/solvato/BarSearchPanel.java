/*
 * Shows the cue point bar of one sound player inside a skinned background panel. The constructor
 * creates the bar, adds it and then applies the skin. applySkin reads the "barsearchpanel" element
 * from the shared SkinLoader, sets the background image and the panel's location from attributes
 * whose names carry the player id, and hides the panel when the skin lacks that element.
 * setHighlighted recolors the bar on demand.
 */
package solvato;

import com.solvato.main.view.SkinLoader;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class BarSearchPanel extends JPanel {

  private CuePointBar barSearchField;
  private SoundPlayerPanel soundPlayer;
  private SkinLoader skin;
  private BackgroundPanelUI ui;
  private Logger logger = Logger.getLogger(getClass().getName());
  private Color backgroundColor;

  public BarSearchPanel(SoundPlayerPanel soundPlayer) {
    this.soundPlayer = soundPlayer;
    this.skin = SkinLoader.getInstance();

    // set properties for the player panel
    setOpaque(false);

    // With no layout manager, the bar keeps whatever bounds it sets itself, and this panel never
    // moves or resizes it.
    setLayout(null);

    // create the "barSearchField"  object
    barSearchField = new CuePointBar(soundPlayer);

    // add the "barSearchField"  object to the "barSearchPanel" panel
    add(barSearchField);

    applySkin();
  }

  public final void setHighlighted(boolean h) {
    // Read again on each call, so switching the highlight off gives the bar the panel's own
    // background, not a color the bar had before.
    backgroundColor = getBackground();

    if (h) {
      barSearchField.setBackground(Color.red);
    } else {
      barSearchField.setBackground(backgroundColor);
    }

    repaint();
  }

  public final void updateUI() {
    // JPanel's constructor calls updateUI before skin is assigned, so skin is still null then and
    // skinning is left to the constructor's own applySkin call.
    if (skin != null) {
      applySkin();
    }
  }

  private void applySkin() {
    if (skin == null) {
      logger.warning("No skin loaded!");
      return;
    }

    logger.fine("Skinning BarSearchPanel...");

    // Uninstall the previous UI
    if (getUI() != null) {
      getUI().uninstallUI(this);
    }

    ui = new BackgroundPanelUI();

    try {
      Element barsearchpanel = skin.getNewElement("dualsoundplayer/soundplayer/barsearchpanel"); //$NON-NLS-1$
      if (barsearchpanel == null) {
        // barsearchpanel does not exists in skin:
        // hide this widget
        setVisible(false);
        return;
      }

      Element background = barsearchpanel.getChild("background"); //$NON-NLS-1$

      // load the background image for this player
      ui.setBackgroundUrl(skin.getResourceUrl(background.getAttributeValue("img" + soundPlayer.getPlayerId() + "_off"))); //$NON-NLS-1$

      setUI(ui);

      Element settings = barsearchpanel.getChild("settings"); //$NON-NLS-1$

      // Places this panel within its parent; for player 2 it reads "x2" and "y2". A missing
      // attribute or a non-integer value throws, and the catch below logs it.
      setLocation(settings.getAttribute("x" + soundPlayer.getPlayerId()).getIntValue(), settings.getAttribute("y" + soundPlayer.getPlayerId()).getIntValue());
    } catch (Exception e) {
      logger.log(Level.WARNING, "Skin is corrupt! Couldn't background image for barsearchpanel.", e);
    }
  }

  public final CuePointBar getBarSearchField() {
    return barSearchField;
  }
   
}
