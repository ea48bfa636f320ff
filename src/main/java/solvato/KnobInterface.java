/*
 * Gives a control's shortcut text for display, for example in tool tips.
 */
package solvato;

public interface KnobInterface {
    String getShortcutText();
}
