/*
 * Stops the preview player whenever the watched item becomes selected; deselection events do
 * nothing.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectedListener implements ItemListener {
    public final void itemStateChanged(ItemEvent itemevent) {
        if (itemevent.getStateChange() == ItemEvent.SELECTED) {
            target.stop();
        }
    }

    ItemSelectedListener(PreviewOptionsPanel optionsPanel, PreviewPlayerPanel previewplayerpanel) {
        target = previewplayerpanel;
    }

    private PreviewPlayerPanel target;
}
