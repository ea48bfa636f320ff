/*
 * MIDI action that acts only when data2 is above the owner's jogwheel center value. In console
 * mode 1 it opens the selected file-archive group; otherwise it schedules a sound-player button
 * click on the Swing event thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class OpenArchiveGroupAction extends OverridableAction {
	
	final MidiConsoleMapper owner;
	
	OpenArchiveGroupAction(MidiConsoleMapper midiConsoleMapper)
	{
		owner = midiConsoleMapper;
	}

		@Override
		public final void actionPerformed(MidiShortMessage midiShortMessage, int i)
		{
			int byte2 = midiShortMessage.getData2();
			// A value equal to or below the center does nothing.
			if(byte2 > owner.jogwheelCenterValue) {
				if(MidiConsoleMapper.consoleMode == 1) {
					owner.openSelectedFileArchiveGroup();
				} else {
					SwingUtilities.invokeLater(new SoundPlayerButtonClick(this));
				}
			}
		}
	}
