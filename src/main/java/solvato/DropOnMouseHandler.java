/*
 * Mouse handler for the volume curve editor that acts only in application mode 2 and only for the
 * left button. Pressing records in the editor's static flags whether the press hit the curve and
 * whether it was near the top edge; releasing after a hit stores the curve's start and end points
 * as the custom fading line preference.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class DropOnMouseHandler extends MouseAdapter
{
    private VolumeCurveEditor owner;

    DropOnMouseHandler(VolumeCurveEditor editor)
    {
        super();

        owner = editor;
    }

    public final void mousePressed(MouseEvent mouseEvent)
    {
        if (AppState.getInstance().getMode() == 2) {
            // only in custom mode

            if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
                if (VolumeCurveEditor.hitTest(mouseEvent.getX(), mouseEvent.getY())) {
                    // A hit clears constrainEnd so the release handler will save; presses within
                    // 25 pixels of the top also set constrainStart.
                    VolumeCurveEditor.constrainEnd = false;

                    if (mouseEvent.getY() <= 25) {
                        VolumeCurveEditor.constrainStart = true;

                        return;
                    }

                    VolumeCurveEditor.constrainStart = false;

                    return;
                }

                // A miss sets constrainEnd, which keeps the following release from saving.
                VolumeCurveEditor.constrainEnd = true;

                return;
            }
        }
    }

    public final void mouseReleased(MouseEvent mouseEvent)
    {
        if (AppState.getInstance().getMode() == 2) {
            // only in custom mode

            if (SwingUtilities.isLeftMouseButton(mouseEvent) &&
                !VolumeCurveEditor.constrainEnd) {
                // byteValue keeps only the low eight bits, so coordinates above 127 turn negative,
                // e.g. 200 becomes -56.
                byte[] bytes = new byte[4];
                bytes[0] = new Integer(VolumeCurveEditor.startX).byteValue();
                bytes[1] = new Integer(VolumeCurveEditor.startY).byteValue();
                bytes[2] = new Integer(VolumeCurveEditor.endX).byteValue();
                bytes[3] = new Integer(VolumeCurveEditor.endY).byteValue();
                SystemPreferences.getInstance().setLeftCustomFadingLine(bytes);
            }
        }
    }
}
