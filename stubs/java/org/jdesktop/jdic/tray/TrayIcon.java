// Replaces JDIC's org.jdesktop.jdic.tray.TrayIcon (not served by any registry): hands on to java.awt.TrayIcon,
// showing the Swing popup menu from a mouse listener; the caption is shown as the tool tip.
package org.jdesktop.jdic.tray;

import java.awt.GraphicsEnvironment;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * An icon in the system tray with a Swing popup menu.
 */
public class TrayIcon {

    /** The AWT icon, null where the desktop has no system tray. */
    final java.awt.TrayIcon awtIcon;

    public TrayIcon(Icon icon, String caption, final JPopupMenu menu) {
        if (GraphicsEnvironment.isHeadless() || !java.awt.SystemTray.isSupported()) {
            awtIcon = null;
            return;
        }
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        awtIcon = new java.awt.TrayIcon(image, caption);
        if (menu != null) {
            awtIcon.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    showMenu(e, menu);
                }

                public void mouseReleased(MouseEvent e) {
                    showMenu(e, menu);
                }
            });
        }
    }

    /**
     * Shows the menu at the mouse from a small owner window, which hides the menu when it loses the focus.
     */
    private static void showMenu(MouseEvent e, final JPopupMenu menu) {
        if (!e.isPopupTrigger() || menu.isVisible()) {
            return;
        }
        final JDialog owner = new JDialog();
        owner.setUndecorated(true);
        owner.setBounds(e.getXOnScreen(), e.getYOnScreen(), 1, 1);
        owner.addWindowFocusListener(new WindowAdapter() {
            public void windowLostFocus(WindowEvent evt) {
                menu.setVisible(false);
            }
        });
        menu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                menu.removePopupMenuListener(this);
                owner.dispose();
            }

            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
        });
        owner.setVisible(true);
        menu.show(owner.getContentPane(), 0, 0);
        owner.toFront();
    }

    public void setToolTip(String tip) {
        if (awtIcon != null) {
            awtIcon.setToolTip(tip);
        }
    }

    public void setIconAutoSize(boolean autoSize) {
        if (awtIcon != null) {
            awtIcon.setImageAutoSize(autoSize);
        }
    }

    public void addActionListener(ActionListener listener) {
        if (awtIcon != null) {
            awtIcon.addActionListener(listener);
        }
    }

    /**
     * Shows the caption as the icon's tool tip (the AWT tray has no caption).
     */
    public void setCaption(String caption) {
        setToolTip(caption);
    }
}
