/*
 * Provides a vertical volume fader for one player, running from 0 to 10000. Each change is pushed
 * to MasterLevelDistributor, and the value can be saved to and restored from per-player
 * preferences.
 */
package solvato;

import com.solvato.main.view.TooltipController;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class VolumeSlider extends SkinnedSlider implements ChangeListener {
    private Point tooltipLocation = new Point(33, 9);

    public VolumeSlider(Player player) {
        super(player, 0.0, 10000.0, "volume_up", "volume_down");

        TooltipController.getInstance().registerComponent(this);

        setOrientation(JSlider.VERTICAL);
        setMajorTickSpacingDouble(1000);
        setMinorTickSpacingDouble(100);

        resetTrackState(0);
        this.elementId = "mixer/slider[@id='volume" + player.getPlayerId() + "']";
        applySkin();
        addChangeListener(this);

    }

    @Override
    public final String getToolTipText() {
        if (shortcutText == null) {
            getShortcutText();
        }
        // The value is shown divided by 100 and rounded half up to one decimal, so 7525 shows as
        // 75.3 and 10000 shows as 100.0.
        BigDecimal rounded = BigDecimal.valueOf(getValueDouble() / 100).setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(rounded.doubleValue()).concat(" (").concat(shortcutText).concat(")");
    }

    public final void stateChanged(ChangeEvent event) {
        // Every value change triggers a new distribution of volume levels.
        MasterLevelDistributor.distributeVolume();
    }

    @Override
    public final Point getToolTipLocation(MouseEvent event) {
        // The tooltip rises as volume grows: with integer division, y is 112 at value 0 and 12 at
        // value 10000.
        this.tooltipLocation.y = 112 - (((int) getValueDouble()) / 100);
        this.tooltipLocation.x = 40;
        return this.tooltipLocation;
    }

    @Override
    public final void refresh() {
        // Refreshing moves the fader to its maximum, 10000.
        setValue(10000.0);
    }

    /**
     * A volume fader has nothing running that could be stopped.
     */
    public final void stop() {
    }

    public final void storeMixerVolume() {
        this.preferences.setMixerVolume(this.player.getPlayerId(), getValueDouble());
    }

    public final void loadMixerVolume() {
        setValue(this.preferences.getMixerVolume(this.player.getPlayerId()));
    }
}
