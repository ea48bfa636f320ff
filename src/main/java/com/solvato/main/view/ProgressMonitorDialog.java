/*
 * ProgressMonitor with its range fixed at 0 to 100; the owner, min and max arguments are not used,
 * and isCanceled defers to the superclass.
 */
package com.solvato.main.view;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * Progress monitor that always uses the range 0 to 100.
 */
final class ProgressMonitorDialog extends ProgressMonitor {

    ProgressMonitorDialog(final MainWindow owner, final Component parentComponent, final Object message, final String note, final int min, final int max) {
        super(parentComponent, message, note, 0, 100);
    }

    @Override
    public boolean isCanceled() {
        return super.isCanceled();
    }
}
