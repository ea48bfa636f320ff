package solvato;

import com.bley.javax.swing.JSliderXInt;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Track listener that changes the slider value relative to the position
 * where the drag started and tracks the rollover state.
 */
final class SliderTrackListener extends BasicSliderUI.TrackListener {
	
	/**
	 * The slider this {@link BasicSliderUI} is handling.
	 * @uml.property  name="slider"
	 * @uml.associationEnd  
	 */
	private JSlider slider;
	/**
	 * @uml.property  name="fader"
	 * @uml.associationEnd  
	 */
	private KnobUi fader;
	
	/*
     * Instantiate a TrackListener to be used with the specified slider.
     *
     * @param slider The slider to listen to.
     */
    SliderTrackListener( KnobUi fader, JSlider slider) {
		// This is an inner class of the slider UI, so the outer KnobUi instance is given
		// explicitly.
		fader.super();
		this.fader = fader;
		this.slider = slider;
	}
    

    public final void mouseReleased(MouseEvent e) {
        fader.dragging = false;
        slider.setValueIsAdjusting(false);
        if (!this.slider.getBounds().contains(e.getPoint())) {
            fader.rollover = false;
            slider.repaint();
        }
    }

    public final void mousePressed(MouseEvent e) {
    	// A double click centers a SkinnedKnob and starts no drag.
    	if (e.getClickCount() >= 2) {
    		// double click
    		if (slider instanceof SkinnedKnob) {
    			((SkinnedKnob)slider).centerValue();
    		}
    		return;
    	} else {
        // remember where the drag started
        if (this.slider.getOrientation() == JSlider.VERTICAL) {
            fader.dragStart = e.getY();
        } else {
            fader.dragStart = e.getX();
        }
        // The start position and start value anchor every later drag step, so dragging is relative
        // rather than absolute.
        fader.dragStartValue = this.slider.getValue();
        slider.setValueIsAdjusting(true);
        fader.dragging = true;
    }}
    
    public final void mouseDragged(MouseEvent e) {
        double fCoeff = 0;
        if (this.slider.getOrientation() == JSlider.VERTICAL) {
        	// vertical fader
            fCoeff = (e.getY() - fader.dragStart) * fader.dragFactor;
            // Vertical sliders must be a SkinnedKnob. Mode 1 inverts the vertical direction.
            if (((SkinnedKnob)this.slider).getMode() == 1) {
                fCoeff = -fCoeff;
            }
        } else {
            fCoeff = (e.getX() - fader.dragStart) * fader.dragFactor;
        }
        JSliderXInt slide = (JSliderXInt) slider;
        double range = slide.getRange();
        double coeff;
        // Only Shift alone halves the speed, e.g. range 200, drag factor 1 and 10 pixels move 20
        // normally and 10 with Shift.
        if (e.getModifiers() == InputEvent.SHIFT_MASK) {
            // slow down the fader - shift is pressed
            coeff = fCoeff * (range * 0.005);
        } else {
            coeff = fCoeff * (range * 0.01);
        }
        this.slider.setValue((int) (fader.dragStartValue + coeff));
        slider.repaint();
    }
    
    public final void mouseEntered(MouseEvent e) {
        fader.rollover = true;
        slider.repaint();
    }

    public final void mouseExited(MouseEvent e) {
        // Rollover stays on while dragging; mouseReleased decides about it afterwards.
        if (!fader.dragging) {
            fader.rollover = false;
            slider.repaint();
        }
    }
}
