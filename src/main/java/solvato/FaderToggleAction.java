/*
 * Toggle button that switches its mixer panel between the fading card and the EQ fader card
 * whenever its state changes. It also registers itself for tooltips when built.
 */
package solvato;

import com.solvato.main.view.TooltipController;

public final class FaderToggleAction extends ToggleButton {
	private MixerPanel3 panel;
	
	
	public FaderToggleAction(MixerPanel3	panel) {
		this.panel = panel;
		TooltipController.getInstance().registerComponent(FaderToggleAction.this);
	}
	
	
    @Override
    public final void onStateChanged() {
		// State 0 shows fading; any other state shows the EQ fader.
		if (super.getState() == 0)
		{
			panel.showFadingPanel();
		} else {
			panel.showEqFader();
		}
    }
}
