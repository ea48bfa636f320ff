package solvato;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdesktop.swingx.JXTaskPaneContainer;

/** A group of taskpanes which will only open one pane at a time.
 *
 */
public final class TaskPaneGroup extends JXTaskPaneContainer {
    /**
     * List of panes for us to operate...
     */
    private ArrayList taskPanes;
    /**
     * Listener for when the panes change
     */
    private PropertyChangeListener paneListener;

    /** Constructor simply disables the background painter
     */
    public TaskPaneGroup() {
        // updateUI clears the painter again after super.updateUI, so it stays off after look and
        // feel changes.
        setBackgroundPainter(null);
    }

    /**
     * Updates the UI and keeps the background painter disabled.
     */
    @Override
    public final void updateUI() {
        super.updateUI();

        // Keep the background painter disabled
        setBackgroundPainter(null);
    }

    /** Add a new taskpane to the container.
     * @param taskPane the pane to add
     */
    public final void addTaskPane(AudioSettingsPane taskPane) {
        // Create list and listener on first call
        if (taskPanes == null) {
            // The list and listener are created on the first add; before that, collapseOthers does
            // nothing.
            taskPanes = new ArrayList(5);
            // A single listener is shared by every pane added.
            paneListener = new BeforeExpandListener(this);
        }

        // Add pane to our list
        add(taskPane);
        taskPanes.add(taskPane);

        // Register the listener to monitor changes
        taskPane.addPropertyChangeListener(paneListener);
    }

    /** For a choosen pane all others will be collapsed.
     *
     * @param pane The pane to stay open...
     */
    public final void collapseOthers(AudioSettingsPane pane) {
        if (taskPanes == null) {
            return;
        }

        Iterator iter = taskPanes.iterator();

        while (iter.hasNext()) {
            AudioSettingsPane next;

            // Matching uses equals. The given pane is left as it is, and every other pane is
            // collapsed, including ones already collapsed.
            if ((next = (AudioSettingsPane) iter.next()).equals(pane)) {
                // This pane stays open
                continue;
            }

            // Collapse others
            next.setExpanded(false);
        }
    }
}
