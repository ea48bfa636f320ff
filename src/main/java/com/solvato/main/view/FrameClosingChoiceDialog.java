package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import solvato.AppFrame;
import solvato.CaptionLabel;
import solvato.CheckBox;
import solvato.PlayerOwner;
import solvato.RepeatButton;

/**
 * A dialog with options to choose what to do when closing the main frame.
 *
 */
public final class FrameClosingChoiceDialog extends AppFrame {

    /**
     * Radio button with the choice to minimize to tray.
     */
    PlayerOwner trayRadio;
    
    /**
     * Radio button with the choice to quit.
     */
    PlayerOwner quitRadio;

    /**
     * If selected, the user will NOT be asked again, when the main frame is
     * closed again.
     */
    CheckBox rememberChoiceBox;

    /**
     * Radio button with the choice to switch to minimode.
     */
    PlayerOwner minimodeRadio;

    /**
     * Creates a new instance of the FrameClosingChoiceDialog class.
     */
    public FrameClosingChoiceDialog() {

        // I18N
        String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/title");
        String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/message[@id='main_message']");
        String optionQuit = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/jradiobutton[@id='option_quit']/label");
        String optionTray = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/jradiobutton[@id='option_minimize_to_tray']/label");
        String optionMinimode = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/jradiobutton[@id='option_switch_to_minimode']/label");
        String rememberChoice = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']/jcheckbox[@id='remember_choice']/label");

        // layout this panel
        this.setLayout(new BorderLayout());
        // Rows: message, 10px gap, quit, tray and minimode radios, 10px gap, remember checkbox.
        // This gives cell rows 0, 2, 3, 4 and 6.
        double[][] tableSize = {
            {TableLayout.FILL},
            {TableLayout.PREFERRED,
                10,
                TableLayout.PREFERRED,
                TableLayout.PREFERRED,
                TableLayout.PREFERRED,
                10,
                TableLayout.PREFERRED}
        };
        JPanel jpBasis = new JPanel(new TableLayout(tableSize));
        jpBasis.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // message label
        jpBasis.add(new CaptionLabel(message), "0,0");

        // "quit" option
        this.quitRadio = new PlayerOwner(" " + optionQuit);
        // Quit is preselected whenever tray-on-close is not stored.
        this.quitRadio.setSelected(!SystemPreferences.getInstance().isTrayOnFrameClosing());
        jpBasis.add(quitRadio, "0,2");

        // "minimize to tray" option
        this.trayRadio = new PlayerOwner(" " + optionTray);
        this.trayRadio.setSelected(SystemPreferences.getInstance().isTrayOnFrameClosing());
        jpBasis.add(trayRadio, "0,3");

        // "switch to miniplayer" option
        this.minimodeRadio = new PlayerOwner(" " + optionMinimode);
        // This can be selected together with quit or tray. The ButtonGroup below settles such a
        // conflict.
        this.minimodeRadio.setSelected(SystemPreferences.getInstance().isMinimodeOnFrameClosing());
        jpBasis.add(minimodeRadio, "0,4");

        // only one option can be selected at a time
        ButtonGroup group = new ButtonGroup();
        // Adding order settles conflicts. ButtonGroup keeps the first selected button it receives
        // and clears later ones. So tray wins over minimode, and minimode wins over quit. For
        // example, tray off and minimode on leaves only minimode selected.
        group.add(this.trayRadio);
        group.add(this.minimodeRadio);
        group.add(this.quitRadio);

        // "do not ask any more" option
        this.rememberChoiceBox = new CheckBox(rememberChoice);
        // The box means "do not ask again", so it is the inverse of the stored ask flag.
        this.rememberChoiceBox.setSelected(!SystemPreferences.getInstance().isAskOnFrameClosing());
        jpBasis.add(this.rememberChoiceBox, "0,6");

        // add the panel with all options
        add(jpBasis, BorderLayout.CENTER);

        // panel with "ok"/"cancel" button
        JPanel jpButtons = new JPanel();
        RepeatButton okButton = new RepeatButton();
        SwingFactory_HC.getInstance().updateJButtonNew(okButton,
            "general/jbutton[@id='ok']");
        okButton.addActionListener(new MenuActionListener(this));
        jpButtons.add(okButton);
        RepeatButton cancelButton = new RepeatButton();
        SwingFactory_HC.getInstance().updateJButtonNew(cancelButton,
            "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new RefreshListener(this));
        jpButtons.add(cancelButton);

        // add panel with buttons
        add(jpButtons, BorderLayout.SOUTH);

        // Closing via the title bar only disposes the dialog, so no choice is applied or stored.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        setResizable(false);
        pack();
        // A null parent centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Closes the dialog, performs the selected option and stores the choice
     * in the preferences.
     */
    static void applyChoice(final FrameClosingChoiceDialog dialog) {
        // The dialog is disposed before the chosen action runs.
        dialog.dispose();
        if (dialog.quitRadio.isSelected()) {
            MainWindow.getInstance().tryQuit(false);
        } else if (dialog.trayRadio.isSelected()) {
            MainWindow.getInstance().showOverlay();
        } else if (dialog.minimodeRadio.isSelected()) {
            MainWindow.getInstance();
            MainWindow.switchToStartup();
        }
        // Preferences are written whichever option ran. Quit is stored as tray false and minimode
        // false.
        SystemPreferences.getInstance().setTrayOnFrameClosing(dialog.trayRadio.isSelected());
        SystemPreferences.getInstance().setMinimodeOnFrameClosing(dialog.minimodeRadio.isSelected());
        // Ticking "remember" stores ask=false, so the dialog is not shown on later closes.
        SystemPreferences.getInstance().setAskOnFrameClosing(!dialog.rememberChoiceBox.isSelected());
    }

    /**
     * Closes the dialog without doing anything else.
     */
    static void cancelChoice(final FrameClosingChoiceDialog dialog) {
        // Nothing is stored, so the previous preferences stay in effect.
        dialog.dispose();
    }
}
