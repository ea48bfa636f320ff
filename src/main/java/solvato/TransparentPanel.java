/*
 * MidiController subclass made non-opaque, so whatever lies behind it shows through.
 */
package solvato;

public final class TransparentPanel extends MidiController {

    public TransparentPanel() {
        super();
        setOpaque(false);
    }
}
