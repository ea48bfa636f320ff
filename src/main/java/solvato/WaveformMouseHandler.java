/*
 * Mouse-motion handler for the volume curve editor that acts only when the application mode is 2.
 * Dragging moves the start or end marker to the clamped mouse position, keeps start before end,
 * saves the curve and repaints. Moving the mouse shows a resize cursor while it is over a hit
 * area.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Commands for the Mouse on the waveform.
 */
final class WaveformMouseHandler extends MouseMotionAdapter {
    private VolumeCurveEditor waveform;

	WaveformMouseHandler(VolumeCurveEditor panel) {
		super();
		this.waveform = panel;
	}

	@Override
    public final void mouseDragged(MouseEvent e) {
        if ( AppState.getInstance().getMode() == 2 ) {
            // While constrainEnd is set, dragging moves nothing; otherwise constrainStart chooses
            // whether the start or the end marker follows the mouse.
            if ( !VolumeCurveEditor.constrainEnd ) {
                if ( VolumeCurveEditor.constrainStart ) {
                    VolumeCurveEditor.startX = VolumeCurveEditor.clampPercent( this.waveform, e.getX() );
                    // The flag tells keepStartBeforeEnd which marker just moved: true for the
                    // start marker, false for the end marker.
                    VolumeCurveEditor.keepStartBeforeEnd(this.waveform, true);
                    VolumeCurveEditor.saveCurve();
                    VolumeCurveEditor.repaintAll();
                } else {
                    VolumeCurveEditor.endX = VolumeCurveEditor.clampPercent( this.waveform, e.getX() );
                    VolumeCurveEditor.keepStartBeforeEnd(this.waveform, false);
                    VolumeCurveEditor.saveCurve();
                    VolumeCurveEditor.repaintAll();
                }
            }
        }

    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        if ( AppState.getInstance().getMode() == 2 ) {
            // The cursor is set on the model component, switching between east-resize and default
            // on every move.
            if ( VolumeCurveEditor.hitTest( e.getX(), e.getY() ) ) {
                this.waveform.model.setCursor( new Cursor(Cursor.E_RESIZE_CURSOR) );
            } else {
                this.waveform.model.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
            }
        }
    }
}
