package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.solvato.main.view.TooltipController;

/**
 * Knob with a tooltip that shows its value relative to baseValue. Subclasses decide what a value
 * change does.
 */
public abstract class BoundedSlider extends SkinnedKnob implements ChangeListener {
    private Point tipOffset = new Point(0, 0);

    // the value shown as 0 in the tool tip
    private int baseValue = 100;

    public BoundedSlider(Player p) {
        super(p);
        TooltipController.getInstance().registerComponent(this);
        addChangeListener(this);
    }

    @Override
    public String getToolTipText() {
        // With baseValue 100, a value of 130 shows "+30", 80 shows "-20" and 100 shows "0".
        int val100 = getValue() - baseValue;

        String mixerText;
        if ((val100 > 0) && (val100 != 0)) {
            mixerText = String.valueOf("+" + val100);
        } else {
            mixerText = String.valueOf(val100);
        }
        // The shortcut, if there is one, is appended, as in "+30 (K)".
        String buttonText = getShortcutText();
        if (buttonText != null) {
            mixerText = mixerText + " (" + buttonText + ")";
        }
        return mixerText;
    }

    @Override
    public Point getToolTipLocation(MouseEvent me) {
        // The same Point instance is changed and returned on every call. This puts the tip at the
        // knob's right edge, 11 pixels down.
        this.tipOffset.x = getPreferredSize().width;
        this.tipOffset.y = 11;
        return this.tipOffset;
    }

    public abstract void stateChanged(ChangeEvent ce);

    // maps a MIDI value (0..127) onto the slider range
    public final void applyMode(int midiValue) {
        // The result is truncated. With a range of 200, MIDI 127 gives 127*200/128 = 198, and MIDI
        // 64 gives 100.
        int scale = getRange();
        int mappedValue = midiValue * scale / 128;
        setValue(mappedValue);
    }

    /**
     * Sets the value that the tool tip shows as 0.
     */
    public final void setBaseValue(int value) {
        // This changes only the tooltip text, not the knob's value.
        baseValue = value;
    }

    public void reset() {
        centerValue();
    }

    /**
     * A knob has nothing running that could be stopped.
     */
    public void stop() {
    }

    /**
     * Called when the knob is no longer dragged; nothing to do by default.
     */
    public void onDragEnd() {
    }

    @Override
    public abstract void savePreference();

    public abstract int getMappedValue();
}
