package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
     * Shows the second card of the ActivationDialog2 once a "task_done"
     * property change event arrives.
     *
     * */
    final class TaskDoneListener implements PropertyChangeListener {

    	/**
    	 * Parent class for this inner class.
    	 */
    	private ActivationDialog2 owner;

    	/**
    	 * Constructor.
    	 * 
    	 * @param swing
    	 *            parent class is used
    	 */
    	TaskDoneListener(ActivationDialog2 swing) {
    		// Only a "task_done" change switches to the second card, and every other property
    		// change is ignored. A repeated event shows the same card again.
    		owner = swing;
    	}

    	/**
    	 * The property change listener.
    	 * 
    	 * @param event
    	 *            The PropertyChangeEvent
    	 */
    	public final void propertyChange(PropertyChangeEvent event) {
    		// The task finished its work, show the second card
    		if (event.getPropertyName().equals("task_done"))
    			owner.cardLayout.show(owner.cardPanel, "card2");
    	}

    }
