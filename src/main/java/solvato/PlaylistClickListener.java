/*
 * MIDI action that loads the selected playlist file into the given channel when a control value
 * rises above the jogwheel center.
 */
package solvato;

final class PlaylistClickListener 
	extends OverridableAction
{

	private MidiConsoleMapper owner;

	
	PlaylistClickListener(MidiConsoleMapper owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void actionPerformed(final MidiShortMessage msg, final int channelId) {
		// Values at or below the center are ignored.
		if (msg.getData2() > this.owner.jogwheelCenterValue) {
			this.owner.loadSelectedPlaylistFile(channelId);
		}
	}
}
