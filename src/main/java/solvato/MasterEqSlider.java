/*
 * Skinned slider over 0 to 10000 that starts at the midpoint 5000 and returns there on refresh.
 * Its tooltip shows the position as a value from -15 to +15, rounded to two decimals. Because
 * updateUI is overridden empty, look-and-feel updates do not replace its UI.
 */
package solvato;

import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.solvato.main.view.TooltipController;

public final class MasterEqSlider
        extends SkinnedSlider2
        implements ChangeListener
{

    @Override
    public final void updateUI()
    {
    }


    public MasterEqSlider(Player player)
    {
        super(null);
        TooltipController.getInstance().registerComponent(this);

        setMinimum(0);
        setMaximum(10000);

        setOpaque(false);
        setMajorTickSpacing(1000);
        setMinorTickSpacing(100);

        setOpaque(false);
        setPaintTrack(false);
        setValue(5000);
        setFocusable(false);

        loadSkin("master_effects,equalizer,slider", "mastereq");
        addChangeListener(this);
    }


    public void refresh2()
    {
    }


    public void reset()
    {
    }


    public void stateChanged(ChangeEvent e)
    {
    }


    @Override
    public void refresh()
    {
    	setValue(5000);
    }


    @Override
    public final String getToolTipText()
    {
        double v, r;

        // Maps 0 to 10000 onto 0 to 30 and shifts by 15, e.g. 7500 gives 22.5 - 15 = 7.5 and 5000
        // gives 0.
        v	= getValue() * 30.0D / 10000.0D;
        r	= com.bley.java.lang.Lang_HC.round(v - 15.0D, 2);
        return String.valueOf(r);
    }


    @Override
    public final void processMouseEvent(MouseEvent e)
    {
        super.processMouseEvent(e);
    }


}
