/*
 * Mouse handler for the startup popup that opens the site in the system browser on clicks inside
 * the popup's link area.
 */
package com.solvato.main.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
 * Opens the website in the browser when the link area is clicked
 * 
 */
final class WebsiteClickListener
      extends MouseAdapter
{
   private StartupPopup owner;
   

   WebsiteClickListener(StartupPopup popup) {
      owner = popup;
   }

   
   @Override
   public final void mouseClicked(MouseEvent evt) {
      // The popup's bounds are read on each click and tested against the event point, so clicks
      // outside them do nothing.
      if (owner.bounds.contains(evt.getPoint()))
         try {
            Desktop.browse(new URL("http://www.vendor.example?uma=7"));
         }
         catch (DesktopException deskEx) {
            // Failures are only logged as warnings, and the user gets no message.
            owner.logger.log(Level.WARNING, "", deskEx);
         }
         catch (MalformedURLException malFormedEx) {
            owner.logger.log(Level.WARNING, "", malFormedEx);
         }
   }
}
