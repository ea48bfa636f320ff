/*
 * When the Demo3 panel's worker reports "task_done", shows card1 and fits the DemoDialog's height
 * to the activation panel's background image, keeping its current width.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.BackgroundPanelUI;

/**
 * Listens to background task completion
 */
final class DemoTaskListener implements PropertyChangeListener {

	private DemoDialog demoDialog;

    DemoTaskListener(DemoDialog demoDialog) {
        this.demoDialog = demoDialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
            
    	if (evt.getPropertyName().equals("task_done")) {

    		demoDialog.cardLayout.show(demoDialog.cardPanel, "card1");
            // The height is the image height plus 47, so a 300-pixel image gives 347. Any
            // exception, such as a UI that is not a BackgroundPanelUI, leaves the size unchanged.
            try {
                BackgroundPanelUI ui1 = (BackgroundPanelUI) demoDialog.activationPanel.getUI();
                int height = ui1.getBackgroundIcon().getIconHeight();
                demoDialog.resizeDialog(demoDialog.dialog.getWidth(), height + 47);
            } catch (Exception e) {
            	// cannot resize - ignore
            }
            
        }
    }
}
