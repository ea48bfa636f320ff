package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * This is the search fader of the preview player. It looks a bit like a slider
 * but this is not a slider, but rather a progress bar with mouse and mouse wheel 
 * listeners that change the playback position.
 */
public final class SearchFaderSlider extends JProgressBar implements MouseListener,
    MouseMotionListener, MouseWheelListener {

  /**
   * Starts empty, so a failed message lookup leaves an empty tooltip.
   */
  private String tooltip = "";

  /**
   * The logging service on this class.
   */
  private Logger logger;

  /**
   * The skin loader to use.
   * @uml.property  name="skin"
   * @uml.associationEnd  
   */
  private SkinLoader skin;

  /**
   * Our skin path.
   */
  private String skinPath;
  
  /**
   * Construct our search fader.
   */
  public SearchFaderSlider() {
    // Range 1 to 100, where the value is the playback position in percent.
    super(JProgressBar.HORIZONTAL, 1, 100);
    this.logger = Logger.getLogger(this.getClass().getName());
    try {
      tooltip = SwingFactory_HC.getInstance().createMessageNew(
    		  "soundplayer/b_search_fader/tt");
    } catch (Exception e) {
      // A missing message leaves the tooltip empty instead of aborting construction.
      ;
    }
    if (tooltip != null) {
      setToolTipText(tooltip);
    }
    setFocusable(false);
    addMouseWheelListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    setBackground(ViewTheme.borderGreyColor);
    setOrientation(HORIZONTAL);
    setOpaque(false);
    this.skin = SkinLoader.getInstance();
    loadSkin("filearchive/previewplayer/jslider[@id='searchbar']");
  }

  /**
   * Shows the given value and moves the preview player to it.
   * @param value the value to jump to.
   */
  private void applyValue(int value) {
    setValue(value);
    // The bar value goes to the preview player as a percentage position.
    PreviewPlayerPanel.getInstance(null).getPlayerEngine().setPositionPercent((float) value);
  }
  
  /**
   * adjusts the current search bar value by the given amount.
   * @param amount the difference to insert from the current value.
   */
  public final void adjustBy(int amount) {
    applyValue(getValue() + amount);
  }

  /**
   * @see MouseMotionListener#mouseDragged(MouseEvent)
   */
  public final void mouseDragged(MouseEvent e) {
    // Maps the x position to percent, e.g. x 50 on a 200 pixel bar gives 25.
    applyValue((int) Math.round(100.0 * e.getX() / getWidth()));
  }

  /**
   * @see MouseMotionListener#mouseMoved(MouseEvent)
   */
  public final void mouseMoved(MouseEvent e) {
  }

  /**
   * @see MouseListener#mouseClicked(MouseEvent)
   */
  public final void mouseClicked(MouseEvent e) {
    applyValue((int) Math.round(100.0 * e.getX() / getWidth()));
  }

  /**
   * @see MouseListener#mousePressed(MouseEvent)
   */
  public final void mousePressed(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e)) {
      // A right button press jumps back to the start.
      applyValue(0);
    }
  }

  /**
   * @see MouseListener#mouseReleased(MouseEvent)
   */
  public final void mouseReleased(MouseEvent e) {
  }

  /**
   * @see MouseListener#mouseEntered(MouseEvent)
   */
  public final void mouseEntered(MouseEvent e) {
  }

  /**
   * @see MouseListener#mouseExited(MouseEvent)
   */
  public final void mouseExited(MouseEvent e) {
  }

  /**
   * @see MouseWheelListener#mouseWheelMoved(MouseWheelEvent)
   */
  public final void mouseWheelMoved(MouseWheelEvent e) {
    // One wheel notch moves one percent, and the sign of the rotation gives the direction.
    applyValue(getValue() + 1 * e.getWheelRotation());
  }
  
  /**
   * Loads and applies the given skin.
   * @param name the name of the skin to load.
   */
  private void loadSkin(String name) {
    // The path is kept so that updateUI can reload the same skin after a look-and-feel change.
    this.skinPath = name;
    Element e = this.skin.getNewElement(name);
    new ScrollBarOverlay();
    if (this.skin == null) {
        this.logger.warning("No skin loaded!");
    } else if (e == null) {
      // no panel element found in the skin - just hide us
      setVisible(false);
    } else {
      setVisible(true);
      try {
        // Position and size come from the "settings" child of the skin element.
        Element el = e.getChild("settings");
        // load position and size
          setLocation(el.getAttribute("x").getIntValue(), el.getAttribute("y").getIntValue());
          setSize(el.getAttribute("width").getIntValue(), el.getAttribute("height").getIntValue());
      } catch (DataConversionException ex) {
          this.logger.log(Level.WARNING, "Skin is corrupt!", ex);
      }
    }
  }
  
  /**
   * @see JProgressBar#updateUI()
   */
  public final void updateUI() {
    super.updateUI();
    // JProgressBar calls updateUI during construction, before the skin is set, so this check skips
    // loading then.
    if (this.skin != null) {
      loadSkin(this.skinPath);
    }
  }
}
