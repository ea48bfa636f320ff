/*
 * Action listener for a TrialDialog: each event calls TrialDialog.openPurchaseWebsite with the
 * dialog given at construction, ignoring the event itself.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    final class MenuActionListener2 implements ActionListener
    {
        private TrialDialog dialog;

        MenuActionListener2(TrialDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public final void actionPerformed(ActionEvent actionevent)
        {
            TrialDialog.openPurchaseWebsite(dialog);
        }
    }
