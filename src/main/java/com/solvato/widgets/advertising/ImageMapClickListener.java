/*
 * Turns clicks on the panel's image label into the actions of the image map that
 * InfoResponseListener fills from the server reply. The panel's imageMapAreas list is scanned in
 * order, and the first area whose bounds contain the click decides the action by its target.
 * "browser" opens the href in the system browser through Desktop.browse. "umpopup" opens it in a
 * new InfoPopupDialog, and "uminfopanel" reloads this panel with it.
 */
package com.solvato.widgets.advertising;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

class ImageMapClickListener extends MouseAdapter {

    private InfoPanelSwingXWSNew panel;

    ImageMapClickListener(InfoPanelSwingXWSNew panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Lookup linked area
        if (this.panel.imageMapAreas == null) {
            return;
        }
        Point mousePos = e.getPoint();
        Iterator iter = this.panel.imageMapAreas.iterator();
        while (iter.hasNext()) {
            ImageMapArea area = (ImageMapArea) iter.next();
            if (area.bounds.contains(mousePos)) {
                // Link found -> load peer action
                if (area.target.equals("browser")) {
                    try {
                        Desktop.browse(new URL(area.href));
                    } catch (DesktopException ex) {
                        this.panel.logger.log(Level.WARNING, "", ex);
                    } catch (MalformedURLException ex) {
                        this.panel.logger.log(Level.WARNING, "", ex);
                    }
                } else if (area.target.equals("umpopup")) {
                    String url = area.href;
                    this.panel.showInfoPopup(url);
                } else if (area.target.equals("uminfopanel")) {
                    String url = area.href;
                    this.panel.loadURL(url);
                }
                // Returns after the first hit even when its target matches none of the three, so a
                // click on such an area does nothing.
                return;
            }
        }
    }
}
