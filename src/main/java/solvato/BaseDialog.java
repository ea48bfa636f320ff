/*
 * JDialog subclass whose constructors hand their arguments on to the matching JDialog
 * constructors.
 */
package solvato;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 *  BaseDialog-Klasse
 */
public class BaseDialog extends JDialog {
    public BaseDialog() {
    	
    }
    
    public BaseDialog(Frame frame) {
    	super(frame); 
    }
    
    /**
     * Passes false to JDialog as the modal flag, whatever value b has.
     */
    public BaseDialog(Frame frame, boolean b) { 
    	super(frame, false);
    }
    
    public BaseDialog(Frame frame, String s) { 
    	super(frame, s);
    }
}
