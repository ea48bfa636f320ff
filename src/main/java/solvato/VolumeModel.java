/*
 * Draws the fading display: a skinned panel that holds a volume curve editor and a curve panel,
 * marks the crossfader position with a vertical line, and prints the fading duration in seconds.
 * At most two instances exist, a primary and a secondary one, each built lazily with its own
 * editor, curve panel and skin path. The constructor loads the skin, which places and sizes the
 * children. init must then be called to hook the crossfader and the preferences; after that,
 * crossfader moves reposition the line and changes to the fading duration redraw the text.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JPanel;

import org.jdom.Element;

final public class VolumeModel extends JPanel implements PreferenceChangeListener {

   /**
    * Off-screen image the size of the panel, created by loadSkin and drawn first on each paint; it
    * stays null if the skin fails before that point.
    */
   private Image backgroundImage = null;
   private VolumeCurveEditor curveEditor;
   VolumeCurvePanel curvePanel;
   boolean ready = false;
   private SkinLoader skinLoader;
   private Logger logger = Logger.getLogger(this.getClass().getName());
   /**
    * Inset of the curve editor and the curve panel from each edge, read from the skin's settings
    * element.
    */
   private int padding = 8;
   private String skinElementPath;
   private static VolumeModel dualInstance;
   private double fadingSeconds;
   private SystemPreferences preferences;
   /**
    * Static, so it is shared by both instances: the last skin loaded sets it to padding minus one,
    * and it marks the left end of the crossfader line's range.
    */
   private static int leftOffset = 7;
   /**
    * Horizontal pixel position of the crossfader line, set by updateLinePosition and read by
    * paintComponent.
    */
   private int lineX;

   /**
    * Builds the primary panel on the first call and returns that same panel afterwards;
    * getDualInstance does the same for the secondary one.
    */
   public static VolumeModel getInstance() {
      if (VolumeModel.instance == null) {
         VolumeModel.instance = new VolumeModel(false);
      }

      return VolumeModel.instance;
   }

   public static VolumeModel getDualInstance() {
      if (VolumeModel.dualInstance == null) {
         VolumeModel.dualInstance = new VolumeModel(true);
      }

      return VolumeModel.dualInstance;
   }

   /**
    * Must follow construction, since the constructor hooks neither the crossfader nor the
    * preferences; until this runs, fadingSeconds is 0.0 and is drawn as "0.0s". Each call adds
    * another pair of listeners.
    */
   public final void init() {
      MixerPanel.getInstance().getMidPanel().getCrossfader().addChangeListener(new ChangeForwarder(this));
      this.updateLinePosition();
      this.preferences.addPreferencesChangeListener(this);
      this.refreshFadingDuration();
   }

   final void updateLinePosition() {
      CrossfaderSlider slider = MixerPanel.getInstance().getMidPanel().getCrossfader();
      int offset = VolumeModel.leftOffset;
      int width = this.getWidth();
      width -= leftOffset;
      width -= 4;
      // Scales the usable width by the crossfader fraction. Example: width 200 and leftOffset 7
      // leave 189 pixels; a fraction of 0.5 gives 94 after truncation, so lineX is 101.
      int translated = (int) ((double) width * slider.getFraction());
      this.lineX = translated + offset;
      this.repaint();
   }

   /**
    * The editor and the curve panel are chosen before the skin loads, because loadSkin resizes and
    * places them.
    */
   private VolumeModel(boolean dual) {
      this.lineX = VolumeModel.leftOffset;
      this.skinLoader = SkinLoader.getInstance();
      if (dual) {
         this.curveEditor = VolumeCurveEditor.getSecondaryInstance(this);
         this.curvePanel = VolumeCurvePanel.getSecondary(this);
      } else {
         this.curveEditor = VolumeCurveEditor.getPrimaryInstance(this);
         this.curvePanel = VolumeCurvePanel.getPrimary(this);
      }

      if (dual) {
         this.loadSkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/fading_display");
      } else {
         this.loadSkin("mixer/switchable_panel/fadingpanel/fading_display");
      }

      // The image exists here only when the skin's settings were read; it is filled black across
      // the panel's current size.
      if (this.backgroundImage != null) {
         Graphics2D graphics = (Graphics2D) this.backgroundImage.getGraphics();
         graphics.setRenderingHints(ViewTheme.getInstance().renderingHints);
         graphics.setColor(Color.black);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      }

      // No layout manager is set, so the children keep the positions and sizes that loadSkin gave
      // them.
      this.setLayout(null);
      this.curveEditor.addMouseListener(new CurveMouseListener(this));
      this.curveEditor.addMouseMotionListener(new CurveMotionListener(this));
      this.add(this.curveEditor);
      this.add(this.curvePanel);
      // Assigned last; init and refreshFadingDuration rely on it, and loadSkin does not use it.
      this.preferences = SystemPreferences.getInstance();
   }

   public final VolumeCurveEditor getCurveEditor() {
      return this.curveEditor;
   }

   public final VolumeCurvePanel getCurvePanel() {
      return this.curvePanel;
   }

   @Override
   public final void paintComponent(Graphics graphics) {
      Graphics2D graphics2D = (Graphics2D) graphics;
      Composite temp = graphics2D.getComposite();
      // The background image goes first, then the UI's own painting, then the line and the text on
      // top.
      graphics2D.drawImage(this.backgroundImage, 0, 0, null);
      super.paintComponent(graphics);
      // Rule 3 is SRC_OVER, so the line is drawn at 80 percent opacity; the saved composite is
      // restored before the text.
      graphics2D.setComposite(AlphaComposite.getInstance(3, 0.8F));
      graphics2D.setColor(ViewTheme.brownColor);
      int height = this.getHeight();
      graphics2D.drawLine(this.lineX, 10, this.lineX, height - 7);
      graphics2D.setComposite(temp);
      graphics2D.setColor(ViewTheme.lightRedColor);
      graphics2D.setFont(ViewTheme.getInstance().boldLargeFont);
      // Prints the duration as Java formats a double, e.g. 2.5 as "2.5s" and 3 as "3.0s".
      graphics2D.drawString(this.fadingSeconds + "s", 50, 50);
   }

   private void loadSkin(String path) {
      this.skinElementPath = path;
      if (this.skinLoader == null) {
         this.logger.warning("No skin loaded!");
      } else {
         this.logger.info("Skin FadingDisplayComponent...");

         String relativePath = null;

         try {
            Element element = this.skinLoader.getNewElement(this.skinElementPath);
            // A skin without this element hides the panel and leaves its size, children and
            // background image as they were.
            if (element == null) {
               this.setVisible(false);
               return;
            }

            this.setVisible(true);
            Element elementBackground = element.getChild("background");
            if (elementBackground != null) {
               relativePath = elementBackground.getAttributeValue("img");
               if (relativePath != null) {
                  BackgroundPanelUI ui = new BackgroundPanelUI();
                  ui.setBackgroundUrl(this.skinLoader.getResourceUrl(relativePath));
                  this.setUI(ui);
               }
            }

            // A missing settings element or attribute, or a value that is not an integer, throws
            // here; the catch logs it and skips the remaining steps, so the children may stay
            // unplaced.
            Element elementSettings = element.getChild("settings");
            int x = elementSettings.getAttribute("x").getIntValue();
            int y = elementSettings.getAttribute("y").getIntValue();
            this.setLocation(x, y);
            this.padding = elementSettings.getAttribute("padding").getIntValue();
            leftOffset = this.padding - 1;
            // Type 2 is TYPE_INT_ARGB. The panel must already have a positive width and height, or
            // this constructor throws and the catch reports a corrupt skin.
            this.backgroundImage = new BufferedImage(this.getWidth(), this.getHeight(), 2);
            // Shifting left by one doubles the padding. Example: a 200 by 120 panel with padding 8
            // gets 184 by 104 curves at (8, 8), and leftOffset becomes 7.
            this.curveEditor.resizeCurve(this.getWidth() - (this.padding << 1), this.getHeight() - (this.padding << 1));
            this.curvePanel.resizeCurve(this.getWidth() - (this.padding << 1), this.getHeight() - (this.padding << 1));
            this.curveEditor.setLocation(this.padding, this.padding);
            this.curvePanel.setLocation(this.padding, this.padding);
         } catch (Exception ex) {
            this.logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", ex);
         }

      }
   }

   @Override
   public final void updateUI() {
      super.updateUI();
      // JPanel's constructor calls updateUI before this class's fields are assigned, so the null
      // check skips loadSkin then. Later calls reapply the skin after super.updateUI installs the
      // default panel UI.
      if (this.skinLoader != null) {
         this.loadSkin(this.skinElementPath);
      }
   }

   @Override
   public final void preferenceChange(PreferenceChangeEvent pce) {
      // Only the fading duration key triggers a redraw; every other preference change is ignored.
      if (pce.getKey().equals("mixer.fading_duration")) {
         this.refreshFadingDuration();
      }

   }

   private void refreshFadingDuration() {
      this.fadingSeconds = this.preferences.getFadingDurationDouble();
      this.repaint();
   }

   private static VolumeModel instance = null;
}
