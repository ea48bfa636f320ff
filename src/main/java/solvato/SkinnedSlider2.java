/*
 * Slider whose UI, position, size and orientation come from a skin XML element. loadSkin looks up
 * the element by group and id, builds the UI either from a class named in the skin or as
 * DefaultSliderUI, and applies the track and thumb modes before installing it. updateUI runs
 * loadSkin again after Swing resets the UI, so the skin survives a look-and-feel change. The
 * tooltip shows the value together with cached shortcut text.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinPositionEditor;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.KeyStroke;

import org.jdom.DataConversionException;
import org.jdom.Element;

public abstract class SkinnedSlider2 extends JSliderXInt implements Refreshable, KnobInterface
{
    private SkinLoader skinLoader;
    private String skinGroup;
    private String skinId;
    private Logger logger;
    private String shortcutText;
    private MouseWheelListener wheelListener;
    /**
     * When true, getToolTipText builds "value (shortcut)". disableValueTooltip clears it, after
     * which the normal tooltip text is used.
     */
    private boolean valueTooltip;

    public SkinnedSlider2(Player player)
    {
        // The default range is 0 to 100.
        this(player, 0, 100);
    }

    public final void disableValueTooltip(boolean ignored)
    {
        this.valueTooltip = false;
    }

    public SkinnedSlider2(Player player, int minimum, int maximum)
    {
        super();
        SystemPreferences.getInstance();
        this.valueTooltip = true;
        this.setMinimum(minimum);
        this.setMaximum(maximum);
        this.logger = Logger.getLogger(this.getClass().getName());
        this.skinLoader = SkinLoader.getInstance();
        this.setFocusable(false);
        this.setOpaque(false);
        this.wheelListener = new SliderWheelListener(this);
        this.addMouseWheelListener(this.wheelListener);
    }

    /**
     * Stores the group and id first, so a later updateUI can reload the same skin. If no element
     * matches, the method returns before installing any UI or position editor.
     */
    protected final void loadSkin(String skinGroup, String skinId)
    {
        this.skinGroup = skinGroup;
        this.skinId = skinId;

        if (this.skinLoader == null)
        {
            this.logger.warning("No skin loaded!");
        }
        else
        {
            try
            {
                ImageSliderUI sliderUI = null;
                Element skinElement;

                if ((skinElement = this.skinLoader.getElementByAttribute(skinGroup, skinId)) == null)
                {
                    return;
                }

                Element settings = skinElement.getChild("settings");
                String uiClassName = settings.getAttributeValue("class");

                // The named class must be an ImageSliderUI with a public constructor taking a
                // JSlider. Any failure, such as the class not being found, the wrong type, or an
                // exception in the constructor, is logged and falls back to DefaultSliderUI.
                if (uiClassName != null && !uiClassName.equals(""))
                {
                    try
                    {
                        Class uiClass = Class.forName(uiClassName);
                        Constructor constructor = uiClass.getConstructor(new Class[] { JSlider.class });

                        sliderUI = (ImageSliderUI) constructor.newInstance(new Object[] { this });
                    }
                    catch (Exception ex)
                    {
                        this.logger.warning(ex.getMessage());
                        sliderUI = new DefaultSliderUI(this);
                    }
                }
                else
                {
                    sliderUI = new DefaultSliderUI(this);
                }

                // getIntValue throws DataConversionException for a non-integer attribute. The
                // catch below then skips setUI, so the slider keeps its previous UI.
                this.setLocation(settings.getAttribute("x").getIntValue(),
                                 settings.getAttribute("y").getIntValue());

                Element track = skinElement.getChild("track");
                String trackMode;

                // "paint" fixes minimum, maximum and preferred size to the skin's width and
                // height. "images" loads the normal and focus track images without sizing. Any
                // other mode paints, also without sizing.
                if ((trackMode = track.getAttributeValue("mode")).equals("paint"))
                {
                    sliderUI.trackMode = "paint";
                    this.setSize(settings.getAttribute("width").getIntValue(),
                                 settings.getAttribute("height").getIntValue());
                    this.setMinimumSize(this.getSize());
                    this.setMaximumSize(this.getSize());
                    this.setPreferredSize(this.getSize());
                }
                else if (trackMode.equals("images"))
                {
                    sliderUI.trackMode = "images";

                    Element trackImages = track.getChild("images");

                    sliderUI.setTrackUrl(this.skinLoader.getResourceUrl(trackImages.getAttributeValue("normal")));
                    sliderUI.setTrackFocusUrl(this.skinLoader.getResourceUrl(trackImages.getAttributeValue("focus")));
                }
                else
                {
                    sliderUI.trackMode = "paint";
                }

                Element thumb = skinElement.getChild("thumb");
                String thumbMode;

                // Image thumbs are used only when the mode is exactly "images". Every other value
                // paints the thumb.
                if (!(thumbMode = thumb.getAttributeValue("mode")).equals("paint") && thumbMode.equals("images"))
                {
                    sliderUI.thumbMode = "images";

                    Element thumbImages = thumb.getChild("images");

                    sliderUI.setThumbUrl(this.skinLoader.getResourceUrl(thumbImages.getAttributeValue("normal")));
                    sliderUI.setThumbFocusUrl(this.skinLoader.getResourceUrl(thumbImages.getAttributeValue("focus")));
                }
                else
                {
                    sliderUI.thumbMode = "paint";
                }

                String orientation;

                // Only an exact "horizontal" gives a horizontal slider. An absent or different
                // value gives a vertical one.
                if ((orientation = settings.getAttributeValue("orientation")) != null &&
                        orientation.equals("horizontal"))
                {
                    this.setOrientation(JSlider.HORIZONTAL);
                }
                else
                {
                    this.setOrientation(JSlider.VERTICAL);
                }

                this.setUI(sliderUI);
            }
            catch (DataConversionException ex)
            {
                this.logger.log(Level.WARNING, "", ex);
            }

            // Reached after a DataConversionException as well, but not after the early return for
            // a missing element.
            SkinPositionEditor positionEditor = new SkinPositionEditor(this);

            this.addMouseListener(positionEditor);
            this.addMouseMotionListener(positionEditor);
        }
    }

    /**
     * Swing's constructor path calls updateUI before skinLoader is assigned. The null check skips
     * loading until construction has finished.
     */
    public void updateUI()
    {
        super.updateUI();

        if (this.skinLoader != null)
        {
            this.loadSkin(this.skinGroup, this.skinId);
        }
    }

    /**
     * Integer division: if getRange returns 100, the value becomes 50.
     */
    public void refresh()
    {
        this.setValue(this.getRange() / 2);
    }

    /**
     * The text is cached once it is non-null and returned without another lookup. Each stroke
     * becomes modifiers + "+" + key text, such as "Ctrl+P". A second stroke is appended after " /
     * ".
     */
    public final String getShortcutText()
    {
        if (this.shortcutText == null)
        {
            KeyStroke stroke;

            if ((stroke = KeyMapManager.getInstance().getKeyStrokeFor((String) null)) != null)
            {
                String keyText = KeyEvent.getKeyText(stroke.getKeyCode());
                String modifiersText;

                if ((modifiersText = KeyEvent.getKeyModifiersText(stroke.getModifiers())).length() > 0)
                {
                    modifiersText = modifiersText + "+";
                }

                this.shortcutText = modifiersText + keyText;
            }

            KeyStroke secondStroke;

            if ((secondStroke = KeyMapManager.getInstance().getKeyStrokeFor((String) null)) != null)
            {
                String secondKeyText = KeyEvent.getKeyText(secondStroke.getKeyCode());
                String secondModifiersText;

                if ((secondModifiersText = KeyEvent.getKeyModifiersText(secondStroke.getModifiers())).length() > 0)
                {
                    secondModifiersText = secondModifiersText + "+";
                }

                this.shortcutText = this.shortcutText + " / " + secondModifiersText + secondKeyText;
            }
        }

        return this.shortcutText;
    }

    /**
     * For value 42 and shortcut "Ctrl+P", this returns "42 (Ctrl+P)". The shortcut is looked up
     * first if it is not yet cached.
     */
    public String getToolTipText()
    {
        if (this.valueTooltip)
        {
            if (this.shortcutText == null)
            {
                this.getShortcutText();
            }

            String value = String.valueOf(this.getValue());
            String shortcut = " (" + this.shortcutText + ")";

            return value + shortcut;
        }
        else
        {
            return super.getToolTipText();
        }
    }

    public Point getToolTipLocation(MouseEvent event)
    {
        return super.getToolTipLocation(event);
    }
}
