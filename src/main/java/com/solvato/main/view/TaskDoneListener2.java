/*
 * When the trial dialog reports "task_done", shows card1 and resizes the dialog to the height of
 * the activation panel's background image.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import solvato.BackgroundPanelUI;

final class TaskDoneListener2
implements PropertyChangeListener {

    private TrialDialog panel;

    TaskDoneListener2(TrialDialog panel) {
        super();
        this.panel = panel;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("task_done")) {
            this.panel.cardLayout.show(this.panel.cardPanel, "card1");
            try {
                Icon icon = ((BackgroundPanelUI)this.panel.activationPanel.getUI()).getBackgroundIcon();
                // The new height is the image height plus 47: a 400-pixel image gives 447. If the
                // UI or icon can't be read, the exception is ignored and the size stays as it was.
                this.panel.resizeDialog(this.panel.dialog.getWidth(), icon.getIconHeight() + 47);
            }
            catch (Exception ex) {
            }
        }
    }
}
