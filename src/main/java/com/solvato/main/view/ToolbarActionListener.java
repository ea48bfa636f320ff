/*
 * Action listener that, on every event, calls DemoDialog.openFreeEditionWebsite with the
 * DemoDialog it was built with, ignoring the event itself.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    final class ToolbarActionListener implements ActionListener
    {

        private DemoDialog dialog;

        ToolbarActionListener(DemoDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public final void actionPerformed(ActionEvent actionevent)
        {
            DemoDialog.openFreeEditionWebsite(dialog);
        }
    }
