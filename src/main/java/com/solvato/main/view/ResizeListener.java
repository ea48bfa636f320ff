/*
 * When the ActivationDialog2 worker reports "task_done", shows card1 and sets the dialog's height
 * from its first card's background image, keeping the width.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.BackgroundPanelUI;

/**
 * Listens to background task completion and resizes the frame
 */
final class ResizeListener implements PropertyChangeListener {

    private ActivationDialog2 owner;

    ResizeListener(ActivationDialog2 owner) {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        
    	 if (evt.getPropertyName().equals("task_done")) {
             owner.cardLayout.show(owner.cardPanel, "card1");
             // The height is the image height plus 47, so a 400-pixel image gives 447. Any
             // exception, such as a UI that is not a BackgroundPanelUI or a missing icon, leaves
             // the size as it was.
             try {
                 BackgroundPanelUI ui1 = (BackgroundPanelUI) owner.firstCard.getUI();
                 int height = ui1.getBackgroundIcon().getIconHeight();
                 owner.setDialogSize(owner.dialog.getWidth(), height + 47);               
             } catch (Exception e) {
                 // cannot resize - ignore
             }
         }
    }
}
