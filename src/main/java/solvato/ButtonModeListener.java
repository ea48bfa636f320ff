/*
 * Callback through which a listener is told the new integer button mode.
 */
package solvato;

public interface ButtonModeListener {
	void buttonModeChanged(int mode);
}
