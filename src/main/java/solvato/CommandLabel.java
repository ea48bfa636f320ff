package solvato;

/**
 * Label that carries an action command, like a menu item.
 */
public class CommandLabel extends CaptionLabel {
    private String actionCommand;

    public CommandLabel(String text) {
        super(text);
    }

    /**
     * Only stores the command string; the label's text is left unchanged.
     */
    public final void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }
}
