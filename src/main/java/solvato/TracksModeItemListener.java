/*
 * Item listener for the tracks mode toggle; only when feature 6 is unavailable does it mirror the
 * event's selection and store the single tracks toggle state for this deck.
 */
package solvato;

import java.awt.event.ItemEvent;

final class TracksModeItemListener extends SoundPlayerToggle
{
	private PlaylistPanel panel;

	TracksModeItemListener(PlaylistPanel player, SoundPlayerPanel deck, String configKey, String help)
	{
		super(deck, configKey, help);

		panel = player;
	}

	@Override
	public final void itemStateChanged(ItemEvent ie)
	{
		if (!NativeAudioPlayer.isFeatureAvailable(6))
		{
			setSelected(ie.getStateChange() == ItemEvent.SELECTED);

			preferences.sp_setTracksModeOn(player.getPlayerId(), panel.singleTracksToggle.isSelected());
		}
	}
}
