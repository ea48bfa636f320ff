/*
 * On a "task_done" property change, switches the demo dialog to its first card and resizes it to
 * fit the start panel's background image.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import solvato.BackgroundPanelUI;

final class TaskDoneCardListener
      implements PropertyChangeListener
{
   private DemoActivationDialog view;
   

   TaskDoneCardListener(DemoActivationDialog demoDialog) {
      view = demoDialog;
   }

   
   public final void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals("task_done")) {
         view.cardLayout.show(view.cardPanel, "card1");
         try {
            Icon backgroundIcon =
                                    ((BackgroundPanelUI) view.startPanel.getUI()).getBackgroundIcon();

            int iconHeight = backgroundIcon.getIconHeight();

            // Width stays the same, and height is the icon height plus 47; a 300-pixel image gives
            // 347.
            view.resize(view.dialog.getWidth(), iconHeight+47);
            return;
         }
         catch (Exception  defDontEx) { return; }
      }
   }
}
