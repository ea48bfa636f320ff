/*
 * Builds a non-modal preferences dialog over the main window, with page buttons stacked on the
 * left and the pages in a card layout in the centre. The action command of each button is the card
 * name of its page, so actionPerformed only has to show that card. The seven page panels are kept
 * in fields so that setActive(false) can reload each page from the stored settings before hiding,
 * and saveSettings can write them all. getInstance creates the single instance lazily under a
 * lock, and the enter key anywhere in the window runs the same OK action through the root pane's
 * key bindings.
 */
package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * The preferences window: one page per preference panel, chosen with the buttons on its
 * left side. OK (or the enter key) stores the settings of all pages, Cancel drops the changes.
 */
public final class ShellWindow extends JDialog implements ActionListener {

    public static ShellWindow instance;

    private WidgetFactory messages = WidgetFactory.getInstance();

    private PreferencesPanel guiPanel;
    private MixingPreferencesPanel mixingPanel;
    private AudioSetupPanel audioPanel;
    private KeyMappingPanel keymapPanel;
    private MidiSettingsPanel midiPanel;
    private LightControllerPanel lightPanel;
    private SkinSelectionPanel skinPanel;

    /**
     * Zero rows and one column let any number of page buttons stack with equal widths and a
     * 2-pixel gap.
     */
    private JPanel menu = new JPanel(new GridLayout(0, 1, 0, 2));
    /**
     * Keeps only one page button selected at a time.
     */
    private ButtonGroup menuGroup = new ButtonGroup();
    private CardLayout pageLayout = new CardLayout();
    private JPanel pages = new JPanel(pageLayout);

    /** the button of the first page */
    private AbstractButton menuButton;

    public static synchronized ShellWindow getInstance() {
        if (instance == null) {
            instance = new ShellWindow();
        }
        return instance;
    }

    private ShellWindow() {
        super(MainWindow.getInstance(), false);
        setTitle(messages.createMessageNew("setup/window/title"));
        // Closing only hides the dialog, so the same instance and its page panels are reused on
        // the next showing.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // The order of these calls sets the order of the menu buttons, and "general" becomes the
        // first page that getMenuButton returns.
        addPage("general", guiPanel = new PreferencesPanel());
        addPage("mixing", mixingPanel = new MixingPreferencesPanel());
        addPage("audio", audioPanel = new AudioSetupPanel());
        addPage("keymap", keymapPanel = new KeyMappingPanel());
        addPage("midi", midiPanel = new MidiSettingsPanel());
        addPage("lightcontroller", lightPanel = new LightControllerPanel());
        addPage("skinning", skinPanel = new SkinSelectionPanel());

        JPanel west = new JPanel(new BorderLayout());
        west.add(menu, BorderLayout.NORTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        RepeatButton okButton = new RepeatButton();
        messages.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
        okButton.addActionListener(new ViewToggleListener(this));
        buttons.add(okButton);
        RepeatButton cancelButton = new RepeatButton();
        messages.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new ChannelActionListener(this));
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(west, BorderLayout.WEST);
        getContentPane().add(pages, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        // WHEN_IN_FOCUSED_WINDOW makes enter work whichever component in the dialog has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
        getRootPane().getActionMap().put("ok", new ToggleAction3(this));

        setSize(800, 600);
        setLocationRelativeTo(MainWindow.getInstance());
    }

    private void addPage(String id, JComponent page) {
        // The label is looked up by page id, e.g. "setup/window/page[@id='audio']" for the audio
        // page.
        JToggleButton button = new JToggleButton(messages.createMessageNew("setup/window/page[@id='" + id + "']"));
        button.setActionCommand(id);
        button.addActionListener(this);
        menuGroup.add(button);
        menu.add(button);
        // The card name equals the button's action command, which is what actionPerformed passes
        // to show.
        pages.add(page, id);
        // Only the first added page's button is kept.
        if (menuButton == null) {
            menuButton = button;
        }
    }

    /**
     * Shows the page of the pressed menu button.
     */
    public final void actionPerformed(ActionEvent e) {
        pageLayout.show(pages, e.getActionCommand());
    }

    /**
     * @return the button of the first page
     */
    public final AbstractButton getMenuButton() {
        return menuButton;
    }

    /**
     * Shows the window on its first page, or hides it and drops the changes made in it.
     */
    final void setActive(boolean active) {
        if (active) {
            // Showing is deferred to the event dispatch thread through invokeLater.
            javax.swing.SwingUtilities.invokeLater(new ShowMainWindowTask(this));
        } else {
            // Reloads each page from the stored settings so unsaved edits are gone on the next
            // showing; the skin page is not reloaded here.
            guiPanel.loadValues();
            mixingPanel.loadSettings();
            audioPanel.loadSettings();
            keymapPanel.getKeyTableModel().resetKeymap();
            midiPanel.loadSettings();
            lightPanel.loadPreferences();
            setVisible(false);
        }
    }

    /**
     * Stores the settings of all pages; hides the window if close is set.
     */
    final void saveSettings(boolean close) {
        guiPanel.saveValues();
        mixingPanel.saveSettings();
        audioPanel.saveSettings();
        // The keymap is saved, then the table model is reset from it, then the preview key stroke
        // is updated from the result.
        keymapPanel.getKeyTableModel().saveKeymap();
        keymapPanel.getKeyTableModel().resetKeymap();
        keymapPanel.updatePreviewKeyStroke();
        midiPanel.applySettings();
        lightPanel.savePreferences();
        skinPanel.saveSelectedSkin();
        // With close false the settings are applied and the window stays open.
        if (close) {
            setVisible(false);
        }
    }
}
