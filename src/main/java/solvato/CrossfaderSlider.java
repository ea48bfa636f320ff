/*
 * Crossfader slider spanning 0 to 200 whose instances all share one static range model, so moving
 * any one moves the others. It shows both sides' shares in its tool tip, takes MIDI values, and
 * stores and restores its value through preferences. Unless built as the standalone variant, each
 * change redistributes volume through MasterLevelDistributor and fires a player event when the
 * value crosses the midpoint. The two variants also use different skin element ids.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.TooltipController;

public final class CrossfaderSlider extends SkinnedSlider implements ChangeListener {
    private Point tipLocation = new Point(75, 58);
    private MathContext mathContext = new MathContext(2);
    private MixerPanel panel;

    private boolean leftSide;
    private int lastValue = -1;

    private boolean standalone;

    /**
     * Static, so a value set through one crossfader is seen by every instance, and each instance's
     * change listeners hear it.
     */
    private static BoundedRangeModel sharedModel = new DefaultBoundedRangeModel();

    public CrossfaderSlider(boolean isPlayWindow) {
        super(null, 0.0D, 200.0D);
        this.standalone = true;
        init();
    }

    public CrossfaderSlider(MixerPanel owner, boolean foo) {
        super(null, 0.0D, 200.0D);
        this.standalone = false;
        this.panel = owner;
        MainWindow.getInstance().getMainView();
        MainWindow.getInstance().getMainView();
        init();
    }

    public final MixerPanel getPanel() {
        // The standalone constructor sets no panel, so the mixer singleton is fetched on first use
        // and kept.
        if (this.panel == null) {
            this.panel = MixerPanel.getInstance();
        }
        return this.panel;
    }

    private void init() {
        setModel(sharedModel);
        setMinimum(0);
        setMaximum(200);
        setChangeMousewheelDirection(true);

        TooltipController.getInstance().registerComponent(this);
        addMouseListener(new CrossfaderMouseListener(this));
        setMajorTickSpacingDouble(20.0D);
        setMinorTickSpacingDouble(10.0D);
        refresh();
        if (this.standalone)
            this.elementId = "dualsoundplayer/middleconsole/panel2/cards/fadingpanel/slider[@id='crossfader']";
        else {
            this.elementId = "mixer/slider[@id='crossfader']";
        }
        applySkin();
        addChangeListener(this);
        this.primaryKey = "crossfader_left";
        this.secondaryKey = "crossfader_right";
        // The side starts from the shared model's current value, so a slider created while the
        // fader sits above 100 reports right from the start.
        this.leftSide = (getModel().getValue() <= getModel().getMaximum() / 2);
    }

    @Override
    public final String getToolTipText() {
        // Halves the 0..200 value to a 0..100 share and rounds it to two significant digits. For
        // example, value 1 gives 0.5 and the text "99.5 / 0.5", while 199 gives 99.5, which rounds
        // to 100 and shows "0.0 / 100.0".
        double ulHalf = getValueDouble() / 2.0D;
        BigDecimal b = new BigDecimal(ulHalf);
        BigDecimal newVal = b.round(this.mathContext);
        double preferred = newVal.doubleValue();
        String mixerText = String.valueOf(Math.abs(preferred - 100.0D) + " / " + preferred);
        String buttonText = getShortcutText();
        if (buttonText != null) {
            mixerText = mixerText + " (" + buttonText + ")";
        }
        return mixerText;
    }

    public final void stateChanged(ChangeEvent ce) {
        if (this.standalone) {
            return;
        }
        MasterLevelDistributor.distributeVolume();
        int value = getValue();

        // With the maximum at 200 the threshold is 100. Because lastValue starts at -1, the first
        // change to a value above 100 fires event 7 even without a real crossing. A move from 101
        // down to 100 fires event 8.
        int threshold = getMaximum() / 2;

        // notify only when the fader crosses the middle
        if ((this.lastValue <= threshold) && (value > threshold)) {
            PlayerStateNotifier.getInstance().firePlayerStateChanged(new PlayerEvent(7));
            this.leftSide = false;
        } else if ((this.lastValue >= threshold) && (value <= threshold)) {
            PlayerStateNotifier.getInstance().firePlayerStateChanged(new PlayerEvent(8));
            this.leftSide = true;
        }
        this.lastValue = value;
    }

    @Override
    public final Point getToolTipLocation(MouseEvent me) {
        return this.tipLocation;
    }

    public final void setFromMidi(int midiVal) {
        if (midiVal > 0) {
            midiVal++;
        }
        // The arithmetic is integer before the result is widened to double. Raising nonzero inputs
        // by one lets 127 reach the top: 128*200/128 = 200. An input of 64 becomes 65 and gives
        // 101, and 0 stays 0.
        double intVal = midiVal * 200 / 128;
        setValue(intVal);
    }

    public final void pushToMixer() {
        preferences.setMixerCrossfader(getValue());
    }

    public final void pullFromMixer() {
        setValue(preferences.getMixerCrossfader());
    }

    public final boolean isLeft() {
        return this.leftSide;
    }

    public final boolean isCentered() {
        // An exact double comparison, so only a value equal to the midpoint counts as centered.
        if (getValueDouble() == getMidpoint()) {
            return true;
        }
        return false;
    }

    public final double getFraction() {
        // The cast comes before the division, so the ratio is not truncated to 0 or 1.
        double fraction = (double) getValue() / getRange();
        return fraction;
    }
}
