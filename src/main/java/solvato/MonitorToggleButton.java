/*
 * Toggle for a deck's monitor output: selected keeps the monitor audible and deselected mutes it.
 * The state is saved and restored per player id through the preferences.
 */
package solvato;

import java.awt.event.ItemEvent;

/****************************************************************************************************
 * 
 * Klasse: MonitorToggleButton
 * 
 ****************************************************************************************************/

public final class MonitorToggleButton extends SoundPlayerToggle
{
	public MonitorToggleButton(SoundPlayerPanel soundPlayerPanel)
	{
		super(soundPlayerPanel, "mixer,b_mon1", "monitor_onoff");
		
		addMouseListener(new RightButtonSelectListener2(this));

        // Starts selected, so the monitor is on until loadState runs or the user changes it.
        setSelected(true);

        loadSkin("mixer,togglebutton", "mon");
	}

	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		player.setMuteMonitor(e.getStateChange() == ItemEvent.DESELECTED);

		// Mode 1 marks the on state and mode 2 the off state.
		if(isSelected())
			setButtonMode(1);
		else
			setButtonMode(2);			
	}

	/**
	 * Speichert den Monitor-Zustand des Decks
	 */
	@Override
	public final void saveState()
	{
		preferences.setMixerMonitorOn(player.getPlayerId(), isSelected());
	}
	
	/**
	 * Liest den Monitor-Zustand des Decks
	 */
	@Override
	public final void loadState()
	{
		setSelected(preferences.getMixerMonitorOn(player.getPlayerId()));
	}
}
