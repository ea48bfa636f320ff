package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/**
 * Listener class for the progress monitor to make it work correctly
 * 
 * 
 */
final class ProgressListener implements PropertyChangeListener
{
    /**
     * progress monitor to display progress in
     */
    private ProgressMonitor progressMonitor;

    /**
     * constructs a listener to wait for property change
     * 
     * @param owner
     *            the owning MainWindow
     * @param monitor
     *            the ProgressMonitor to show progress
     */
    ProgressListener(MainWindow owner, ProgressMonitor monitor)
    {
        progressMonitor = monitor;
    }

    /**
     * Called when the task output changes
     * 
     * @param event
     *            the PropertyChangeEvent
     */
    public final void propertyChange(PropertyChangeEvent event)
    {
        // Only the progress property is forwarded; other properties are ignored. The cast expects
        // an Integer, as a SwingWorker's progress property holds; any other type throws
        // ClassCastException.
        if ("progress".equals(event.getPropertyName()))
        {
            int progress = ((Integer) event.getNewValue()).intValue();
            progressMonitor.setProgress(progress);
        }
    }
}
