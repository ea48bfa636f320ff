package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
     * Delegating listener of the DemoDialog.
     */
    final class DelegatingActionListener implements ActionListener {

    	/**
    	 * Parent class for this inner class.
    	 */
    	private DemoDialog owner;

    	/**
    	 * Constructor.
    	 * 
    	 * @param swing
    	 *            parent class is used
    	 */
    	DelegatingActionListener(DemoDialog swing) {
    		owner = swing;
    	}

    	/**
    	 * The actionListener of button.
    	 * 
    	 * @param e
    	 *            The ActionEvent
    	 */
    	public final void actionPerformed(ActionEvent e) {
    		// Every button press hands the owning dialog to its static openPurchaseWebsite method.
    		// This listener keeps no state of its own.
    		DemoDialog.openPurchaseWebsite(owner);
    	}

    }
