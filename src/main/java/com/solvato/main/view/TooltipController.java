package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputAdapter;

/**
 *
 * This class takes care of a correct tooltip handling in all windows
 */
public final class TooltipController extends MouseInputAdapter implements MouseWheelListener, PreferenceChangeListener
{
    // ToolTipManager for registering new specialized components
    private ToolTipManager toolTipManager = null;

    private static TooltipController instance;

    /**
     * Created lazily; the constructor sets the delays and registers for preference changes, so
     * both happen once per instance.
     */
    public static TooltipController getInstance()
    {
        if(instance == null)
            instance = new TooltipController();

        return instance;
    }


    /**
     * notification: the preferences have changed
     *
     * @param event
     *            the PreferencesChangeEvent
     */
    public final void preferenceChange(PreferenceChangeEvent event)
    {
        // Only the tooltip flag matters; the enabled state is reread from SystemPreferences, not
        // taken from the event value.
        if (event.getKey().equals("g.showTooltips"))
        {
            // Never null here; the constructor sets it to the shared manager.
            toolTipManager.setEnabled(SystemPreferences.getInstance().isToolTipEnabled());
        }
    }

    /**
     *
     * Creates a new TooltipController, which controls the tooltip's reshow- and initial-delay.
     * This class is implemented as a singleton. Only one instance is needed to be sure that it is applied to every component.
     */
    private TooltipController()
    {
        toolTipManager = ToolTipManager.sharedInstance();
        // the user can jump immediately from one tooltip to the next,
        // and a shown tooltip disappears by itself after five seconds
        toolTipManager.setReshowDelay(0);
        toolTipManager.setDismissDelay(5000);
        // A 10 ms initial delay makes a tooltip appear almost at once on first hover.
        toolTipManager.setInitialDelay(10);
        
        // if tooltips are disabled in the system preferences, disable ToolTipManager
		if(!(SystemPreferences.getInstance().isToolTipEnabled()))
            toolTipManager.setEnabled(false);
        
        //Announce yourself to the SystemPreferences if the show tooltips flag changes
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
    }

    /**
     * Informs the ToolTipManager about the new mouse wheel event, so it can adapt itself
     *
     * @param event
     *            the mouse wheel event
     */
    @Override
    public final void mouseWheelMoved(MouseWheelEvent event)
    {
        // Passed on as a mouse move, so after scrolling the manager rechecks which component and
        // tooltip are under the pointer.
        toolTipManager.mouseMoved(event);
    }

    /**
     * Informs the ToolTipManager about the new mouse drag event, so it can adapt itself
     *
     * @param event
     *            the mouse drag event
     */
    @Override
    public final void mouseDragged(MouseEvent event)
    {
        // Forwarded as a move so the tooltip follows the pointer while dragging.
        super.mouseDragged(event);
        toolTipManager.mouseMoved(event);
    }

    /**
     * Ignore the event; the ToolTipManager knows this event
     *
     * @param event
     *            the mouse entered event
     */
    @Override
    public final void mouseEntered(MouseEvent event)
    {
        // Not forwarded; the manager gets this event through its own registration.
        super.mouseEntered(event);
    }

    /**
     * Ignore the event; the ToolTipManager knows this event
     *
     * @param event
     *            the mouse exit event
     */
    @Override
    public final void mouseExited(MouseEvent event)
    {
    }

    /**
     * Informs the ToolTipManager about the new mouse pressed event, so it can adapt itself
     *
     * @param event
     *            the mouse pressed event
     */
    @Override
    public final void mousePressed(MouseEvent event)
    {
        super.mousePressed(event);
        toolTipManager.mouseMoved(event);
    }

    /**
     * Informs the ToolTipManager about the new mouse released event, so it can adapt itself
     *
     * @param event
     *            the mouse released event
     */
    @Override
    public final void mouseReleased(MouseEvent event)
    {
        super.mouseReleased(event);
        toolTipManager.mouseMoved(event);
    }

    /**
     * Registers a new {@link JComponent} with the {@link ToolTipManager} and takes care of the special delays for correct
     * tooltip behaviour
     *
     * @param component
     *            the new component
     */
    public final void registerComponent(JComponent component)
    {
        // Each call adds this controller as wheel, mouse and motion listener again, so registering
        // one component twice forwards each event twice.
        toolTipManager.registerComponent(component);
        // now we listen to the component ourselves, so the ToolTipManager can adapt itself to the mouse events
        // to show correct tooltips
        component.addMouseWheelListener(this);
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }
}
