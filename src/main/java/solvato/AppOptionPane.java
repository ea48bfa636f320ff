package solvato;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The application's message and confirmation dialogs, thin wrappers around JOptionPane.
 */
public class AppOptionPane extends JOptionPane {

    /** Shows a warning with a title. */
    public static void showPrompt(Component parent, String message, String title) {
        showMessageDialog(parent, message, title, WARNING_MESSAGE);
    }

    /** Shows an information without title. */
    public static void showNotice(Component parent, String message) {
        // Uses JOptionPane's two-argument form, so the dialog has its default title and
        // information icon.
        showMessageDialog(parent, message);
    }

    /** Shows a message of the given message type. */
    public static void showMessageDialog(Component parent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /** Shows an html message wrapped at the given width (pixels). */
    public static void showHtmlMessage(Component parent, int width, String message, String title) {
        // The message is placed into the html as it is, so it may carry markup; width is the wrap
        // width in CSS pixels.
        showMessageDialog(parent, "<html><div style=\"width:" + width + "px;\">" + message + "</div></html>", title,
                INFORMATION_MESSAGE);
    }

    /** Asks a question with the options of the option type; returns the chosen option. */
    public static int showConfirm(Component parent, Object message, String title, int optionType) {
        // With an Object message this binds to JOptionPane's own overload, so a component can
        // serve as the message.
        return showConfirmDialog(parent, message, title, optionType);
    }

    /**
     * showModalDialog and showMessage below do exactly the same as this method.
     */
    public static int showConfirmDialog(Component parent, String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    public static int showModalDialog(Component parent, String message, String title, int optionType) {
        return showConfirmDialog(parent, message, title, optionType);
    }

    public static int showMessage(Component parent, String message, String title, int optionType) {
        return showConfirmDialog(parent, message, title, optionType);
    }

    /** Asks a question with option and message type; returns the chosen option. */
    public static int showChoice(Component parent, String message, String title, int optionType, int messageType) {
        // Binds to JOptionPane's five-argument overload, which also sets the icon by message type.
        return showConfirmDialog(parent, message, title, optionType, messageType);
    }

    public static int showYesNo(Component parent, String message, String title, int optionType, int messageType) {
        return showConfirmDialog(parent, message, title, optionType, messageType);
    }

    /**
     * Asks like showChoice, and puts the dialog into holder[0] while it is shown, so that
     * another part (a timer) can close it.
     */
    public static int showTrackedDialog(Component parent, JDialog[] holder, String message, String title,
            int optionType, int messageType) {
        JOptionPane pane = new JOptionPane(message, messageType, optionType);
        // holder needs at least one slot; the dialog is stored before it is shown so another
        // thread can close it meanwhile.
        holder[0] = pane.createDialog(parent, title);
        // The dialog from createDialog is modal, so this blocks until it closes; holder[0] still
        // refers to it afterwards.
        holder[0].setVisible(true);
        holder[0].dispose();
        Object value = pane.getValue();
        // Closing without a choice, or from outside, leaves no Integer value and gives
        // CLOSED_OPTION.
        return (value instanceof Integer) ? ((Integer) value).intValue() : CLOSED_OPTION;
    }
}
