/*
 * Toggle button that starts and stops automix through the AutoMixController singleton. Every
 * instance shares one static button model, so selecting any automix button selects all of them.
 * The constructor's flag chooses the skin path and, on state changes, whether the button acts at
 * all. Only the non-dual instance turns automix on and off and, when feature 10 is available,
 * copies its selection onto the dual fading panel's fade toggle.
 */
package solvato;

import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

public final class AutomixToggleButton extends SoundPlayerToggle
{

    public AutomixToggleButton(boolean flag)
    {
        super("mixer,b_automix", "autoMix");
        dualDeck = flag;
        // Mouse presses that come within 400 ms of the previous press produce no new action event.
        setMultiClickThreshhold(400L);
        // The model is static, so the dual and non-dual buttons always show the same selected
        // state.
        setModel(sharedButtonModel);
        automix = AutoMixController.getInstance();
        if(flag)
            loadSkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='automix']");
        else
            loadSkin("mixer/switchable_panel/fadingpanel/togglebutton[@id='automix']");
    }

    public final void itemStateChanged(ItemEvent itemevent)
    {
        // A dual-deck instance ignores its own state changes and just follows the shared model.
        if(!dualDeck)
        {
            MixerPanel.getInstance().getMidPanel().getCrossfader().getValueDouble();
            if(itemevent.getStateChange() == ItemEvent.SELECTED)
                automix.startAutoMix();
            else
                automix.stopAutoMix(true);
            if(NativeAudioPlayer.isFeatureAvailable(10))
                FadingPanel.getDualInstance().getFadeToggle().setSelected(itemevent.getStateChange() == ItemEvent.SELECTED ? true : false);

        }
    }

    private AutoMixController automix;
    private boolean dualDeck;
    private static DefaultButtonModel sharedButtonModel = new JToggleButton.ToggleButtonModel();
}
