/*
 * Positions, sizes and gives a background to a Swing panel from a skin XML element, then lets a
 * subclass build a TableLayout whose rows 0 and 2 take heights from the skin. updateUI reuses the
 * skin name from the last skinPanel call, so skinning is redone whenever the UI is refreshed.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jdom.Element;

public abstract class MiddleConsolePanel3 extends JPanel {

    /**
     * Heights for layout rows 0 and 2; they stay 0 when the skin omits the offset attributes.
     */
    protected int navigationOffsetY = 0;
    protected int contentOffsetY = 0;

    protected DualSoundPlayer context;
    protected TableLayout layout;

    private SkinLoader skin;

    private String skinName;

    private Logger logger = Logger.getLogger(getClass().getName());

    protected JPanel navigationPanel;
    protected JPanel contentPanel;

    protected SystemPreferences preferences;

    public MiddleConsolePanel3(DualSoundPlayer context) {
        this.context = context;
        this.skin = SkinLoader.getInstance();
        this.preferences = SystemPreferences.getInstance();
    }

    @Override
    public void updateUI() {

        super.updateUI();

        // JPanel's constructor calls updateUI before this constructor assigns skin, so this guard
        // skips reskinning during construction.
        if (skin != null) {
            skinPanel(skinName);
            applyLayout();
            if (layout != null) {
                // Set after applyLayout so the skin offsets override any heights the subclass gave
                // rows 0 and 2.
                layout.setRow(0, navigationOffsetY);
                layout.setRow(2, contentOffsetY);
            }
        }

    }

    /**
     * Subclasses are expected to assign layout here; if it stays null, the offsets are never
     * applied.
     */
    protected abstract void applyLayout();

    /**
     * Applies the skin settings found under the given skin element path.
     */
    public void skinPanel(String skinName) {

        // Stored before the null-skin check so a later updateUI retries with the same name.
        this.skinName = skinName;

        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Skinning MiddleConsole Panel...");

        BackgroundPanelUI panelUI = new BackgroundPanelUI();
        try {
            Element base = skin.getNewElement(skinName);

            Element background = base.getChild("background");

            if (background != null) {
                String img = background.getAttributeValue("img");
                if (img != null) {
                    URL imgUrl = skin.getResourceUrl(img);
                    ImageIcon bg = new ImageIcon(imgUrl);
                    panelUI.setBackgroundUrl(imgUrl);
                    setUI(panelUI);
                }
            }

            Element settings = base.getChild("settings");
            // A missing settings element or x, y, width or height attribute throws, which skips
            // every later step.
            this.setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue());
            this.setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());

            // Each offset is optional; a missing or non-integer value keeps the previous offset.
            try {
                navigationOffsetY = settings.getAttribute("navigation_panel_offset_y").getIntValue();
            } catch (Exception ex) {
            }
            try {
                contentOffsetY = settings.getAttribute("content_panel_offset_y").getIntValue();
            } catch (Exception ex) {
            }

        } catch (Exception e) {
            // Steps already done, such as a set background, stay in effect.
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", e);
        }

    }

}
