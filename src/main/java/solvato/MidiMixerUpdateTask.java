package solvato;

/**
 * One search step forward on deck 1, run on the event dispatch thread.
 */
final class MidiMixerUpdateTask implements Runnable {

    private MidiMixerActionListener listener;

    MidiMixerUpdateTask(MidiMixerActionListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // vinylSearchSpeed is read when the task runs, not when it is queued.
        this.listener.panel.getSoundPlayerPanelByPlayerID(1).getSilenceMeter().setValue(
            MidiConsoleMapper.vinylSearchSpeed);
    }
}
