package solvato;

import java.util.Observable;

/**
 * Base observable of the application.
 *
 */
public class ObservableBase extends Observable {
	
	private boolean changed = false;

    /**
     * @see Observable#notifyObservers()
     */
	public void notifyObservers() {
		super.notifyObservers();
	}
	
    /**
     * @see Observable#notifyObservers(Object)
     */
	public void notifyObservers(Object object) {
		super.notifyObservers(object);
	}
	
	/**
	 * @see Observable#setChanged()
	 */
    protected synchronized void setChanged() {
    	// Subclasses must call setChanged before notifyObservers, or no observer is notified.
    	super.setChanged();
    }

}
