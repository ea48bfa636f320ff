/*
 * Declares one no-argument refresh method for implementers to define.
 */
package solvato;

public interface Refreshable {
	void refresh();
}
