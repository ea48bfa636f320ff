/*
 * Lets code attach mouse listeners and set a min, max and initial value without a concrete slider
 * type.
 */
package solvato;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

interface SliderListenerTarget {
	
	void addMouseMotionListener(MouseMotionListener listener);
	
	void addMouseListener(MouseListener listener);
	
	void setValueRange(int min, int max, int initial);

}
