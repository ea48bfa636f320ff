package solvato;

import com.solvato.main.view.TooltipController;

/**
 * The master slider beside the bands of the master equalizer. It moves all bands
 * together (see {@link SliderGroupSync}); 0 leaves them where they are.
 */
public final class MasterVolumeSlider
        extends SkinnedSlider2
{

    /**
     * Left empty so a look and feel change cannot replace the skinned UI.
     */
    @Override
    public final void updateUI()
    {
    }


    public MasterVolumeSlider(Player player)
    {
        super(null);
        TooltipController.getInstance().registerComponent(this);

        setMinimum(-5000);
        setMaximum(5000);

        setOpaque(false);
        setMajorTickSpacing(1000);
        setMinorTickSpacing(100);

        setPaintTrack(false);
        setValue(0);
        setFocusable(false);

        loadSkin("master_effects,equalizer,slider", "mastereq");
    }


    @Override
    public void refresh()
    {
    	// Refresh always goes back to 0, so the bands stay where they are.
    	setValue(0);
    }


    @Override
    public final String getToolTipText()
    {
        double v, r;

        // The range -5000..5000 shows as -15..15: 2500 gives 7.5, rounded to two places.
        v	= getValue() * 30.0D / 10000.0D;
        r	= com.bley.java.lang.Lang_HC.round(v, 2);
        return String.valueOf(r);
    }
}
