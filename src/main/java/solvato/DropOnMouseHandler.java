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
        if (AppModeHolder.getInstance().getAppMode() == 2) {
            // only in custom mode

            if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
                if (VolumeCurveEditor.isNearLine(mouseEvent.getX(), mouseEvent.getY())) {
                    VolumeCurveEditor.dragOutsideLine = false;

                    if (mouseEvent.getY() <= 25) {
                        VolumeCurveEditor.dragInTopArea = true;

                        return;
                    }

                    VolumeCurveEditor.dragInTopArea = false;

                    return;
                }

                VolumeCurveEditor.dragOutsideLine = true;

                return;
            }
        }
    }

    public final void mouseReleased(MouseEvent mouseEvent)
    {
        if (AppModeHolder.getInstance().getAppMode() == 2) {
            // only in custom mode

            if (SwingUtilities.isLeftMouseButton(mouseEvent) &&
                !VolumeCurveEditor.dragOutsideLine) {
                byte[] bytes = new byte[4];
                bytes[0] = new Integer(VolumeCurveEditor.lineValue1).byteValue();
                bytes[1] = new Integer(VolumeCurveEditor.lineValue2).byteValue();
                bytes[2] = new Integer(VolumeCurveEditor.lineValue3).byteValue();
                bytes[3] = new Integer(VolumeCurveEditor.lineValue4).byteValue();
                SystemPreferences.getInstance().setLeftCustomFadingLine(bytes);
            }
        }
    }
}
