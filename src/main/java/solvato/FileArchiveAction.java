/*
 * MIDI handler that acts only when the message's second data byte exceeds the mapper's jogwheel
 * centre value, so a value equal to the centre is ignored. Console mode 1 closes the selected
 * file-archive group directly, mode 0 queues a SoundPlayerButtonClicker on the Swing event thread,
 * and any other mode does nothing.
 */
package solvato;

import javax.swing.SwingUtilities;

final class FileArchiveAction extends OverridableAction {
    @Override
    public final void actionPerformed(MidiShortMessage midishortmessage, int i) {
        int j;
        if((j = midishortmessage.getData2()) > archive.jogwheelCenterValue) {
        	
            if(MidiConsoleMapper.consoleMode == 1)
                archive.closeSelectedFileArchiveGroup();
            else
                if(MidiConsoleMapper.consoleMode == 0)
                    SwingUtilities.invokeLater(new SoundPlayerButtonClicker(this));
        }
    }

    FileArchiveAction(MidiConsoleMapper midiconsolemapper) {
        super();
        archive = midiconsolemapper;
    }

    final MidiConsoleMapper archive;
}
