/*
 * Metal button UI that skins a button with images loaded from URLs given through setters.
 * installDefaults loads every image whose URL is set and assigns it to the matching button state.
 * For the selected, disabled-selected, disabled and rollover states a missing URL clears that icon
 * on the button. The normal image decides the button's size, which is then pinned as minimum,
 * maximum and preferred size. The border is turned off so that only the images show. The URLs have
 * to be set before the UI is installed, since they are read only in installDefaults.
 */
package solvato;

import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalButtonUI;

public final class ImageButtonUI extends MetalButtonUI {

    private Logger logger = Logger.getLogger(getClass().getName());
    private URL nonPressedUrl;
    private URL pressedUrl;
    private URL disabledSelectedUrl;
    private URL selectedUrl;
    private URL rolloverUrl;
    private URL disabledUrl;
    private ImageIcon nonPressedIcon;
    private ImageIcon pressedIcon;
    private ImageIcon disabledSelectedIcon;
    private ImageIcon disabledIcon;
    private ImageIcon selectedIcon;
    private ImageIcon rolloverIcon;

    @Override
    public final void installDefaults(AbstractButton button) {

        super.installDefaults(button);

        logger.finer("Loading Images...");
        // Only the normal image resizes the button; without it the button keeps whatever size it
        // already had.
        if (nonPressedUrl != null) {
            logger.finer("Loading Button Image nonpressed from " + nonPressedUrl);
            nonPressedIcon = new ImageIcon(nonPressedUrl);
            button.setSize(nonPressedIcon.getIconWidth(), nonPressedIcon.getIconHeight());
        }
        if (pressedUrl != null) {
            logger.finer("Loading Button Image pressed from " + pressedUrl);
            // The pressed icon is applied to the button further down, together with the normal
            // icon.
            pressedIcon = new ImageIcon(pressedUrl);
        }
        if (selectedUrl != null) {
            logger.finer("loading Button Image selected from " + selectedUrl);
            selectedIcon = new ImageIcon(selectedUrl);
            button.setSelectedIcon(selectedIcon);
        } else {
            // Setting null removes an icon left on the button by an earlier UI.
            button.setSelectedIcon(null);
        }
        if (disabledSelectedUrl != null) {
            logger.finer("loading Button Image disabled selected from " + disabledSelectedUrl);
            disabledSelectedIcon = new ImageIcon(disabledSelectedUrl);
            button.setDisabledSelectedIcon(disabledSelectedIcon);
        } else {
            button.setDisabledSelectedIcon(null);
        }
        if (disabledUrl != null) {
            logger.finer("loading Button Image disabled from " + disabledUrl);
            disabledIcon = new ImageIcon(disabledUrl);
            button.setDisabledIcon(disabledIcon);
        } else {
            button.setDisabledIcon(null);
        }
        if (rolloverUrl != null) {
            logger.finer("loading Button Image focus from " + rolloverUrl);
            rolloverIcon = new ImageIcon(rolloverUrl);
            button.setRolloverIcon(rolloverIcon);
        } else {
            button.setRolloverIcon(null);
        }

        // The button is pinned to the size it has now, which is the normal image's size when that
        // image was loaded.
        button.setMinimumSize(button.getSize());
        button.setMaximumSize(button.getSize());
        button.setPreferredSize(button.getSize());
        // nonPressedIcon and pressedIcon are reassigned only when their URL is set, so with a null
        // URL they keep any image from an earlier install, or stay null.
        button.setIcon(nonPressedIcon);
        button.setPressedIcon(pressedIcon);
        button.setBorderPainted(false);
    }

    /**
     * Takes effect only at the next installDefaults, that is, when this UI is installed on a
     * button.
     */
    public final void setNonPressedUrl(URL nonPressedUrl) {
        this.nonPressedUrl = nonPressedUrl;
    }

    public final void setPressedUrl(URL pressedUrl) {
        this.pressedUrl = pressedUrl;
    }

    public final void setDisabledSelectedUrl(URL disabledSelectedUrl) {
        this.disabledSelectedUrl = disabledSelectedUrl;
    }

    public final void setSelectedUrl(URL selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public final void setRolloverUrl(URL rolloverUrl) {
        this.rolloverUrl = rolloverUrl;
    }

    public final void setDisabledUrl(URL disabledUrl) {
        this.disabledUrl = disabledUrl;
    }
}
