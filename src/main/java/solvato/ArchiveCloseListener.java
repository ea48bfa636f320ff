/*
 * Closes the selected file archive group whenever a controller message's second data byte is above
 * the mapper's jogwheel center value.
 */
package solvato;

final class ArchiveCloseListener extends OverridableAction {
    private MidiConsoleMapper mapper;
    ArchiveCloseListener(MidiConsoleMapper mapper) {
    	this.mapper = mapper;
    }
    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        if (message.getData2()> mapper.jogwheelCenterValue) {
        	mapper.closeSelectedFileArchiveGroup();
        }
    }
}
