package solvato;

import java.awt.event.ActionEvent;

/**
 * Searches through the song of a deck (search scratching): each jog wheel tick below the
 * centre value moves the position forward, above it backward; the keyboard form steps forward.
 */
final class SearchAction extends OverridableAction {
    private ActionBindings bindings;
    private MidiConsoleMapper mapper;

    /**
     * Keyboard form only. The mapper stays null, so the MIDI method must not be used on this
     * instance.
     */
    SearchAction(ActionBindings bindings) {
        this.bindings = bindings;
    }

    /**
     * MIDI form only. The bindings stay null, so the keyboard method must not be used on this
     * instance.
     */
    SearchAction(MidiConsoleMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        float step = MidiConsoleMapper.vinylSearchSpeed;
        // A tick strictly above the centre reverses the step; a tick at the centre or below keeps
        // the positive step.
        if (msg.getData2() > mapper.jogwheelCenterValue) {
            step = -step;
        }
        mapper.getSoundPlayerPanelByPlayerID(playerId).getSilenceMeter().nudgeByAmount(step);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Always a positive step on the deck given by the bindings.
        bindings.getController().getSilenceMeter().nudgeByAmount(MidiConsoleMapper.vinylSearchSpeed);
    }
}
