package solvato;

import com.solvato.main.view.ViewTheme;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base of the panels that a MIDI controller shows in the MIDI card of the middle
 * console. The content panel shows the three console modes of the jog wheel
 * (pitch, file archive, playlist); the current one is selected.
 */
public abstract class MidiController extends JPanel implements ItemListener {

    private CanvasButton[] modeButtons;

    public MidiController() {
        super();
    }

    /**
     * Creates the panel with the console mode buttons.
     */
    protected JComponent createContentPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setBackground(ViewTheme.tableHeaderBackground);
        panel.setOpaque(true);
        // Three columns of equal fill width and one row of preferred height.
        TableLayout layout = new TableLayout(new double[][] { { -1.0D, -1.0D, -1.0D }, { -2.0D } });
        layout.setHGap(0);
        panel.setLayout(layout);

        String[] names = { "PITCH", "ARCHIVE", "PLAYLIST" };
        ButtonGroup group = new ButtonGroup();
        // Button index equals console mode: 0 pitch, 1 archive, 2 playlist. itemStateChanged
        // relies on this order.
        modeButtons = new CanvasButton[names.length];
        for (int i = 0; i < names.length; i++) {
            modeButtons[i] = new CanvasButton(names[i]);
            group.add(modeButtons[i]);
            // The constraint "i,0" puts button i in column i of the single row.
            panel.add(modeButtons[i], i + ",0");
        }
        // The current mode is selected before the listeners are added, so this first selection
        // does not write consoleMode back.
        selectMode(MidiConsoleMapper.consoleMode);
        for (int i = 0; i < names.length; i++) {
            modeButtons[i].addItemListener(this);
        }
        return panel;
    }

    private void selectMode(int mode) {
        // Out-of-range modes are ignored, as are calls before createContentPanel made the buttons.
        if (modeButtons != null && mode >= 0 && mode < modeButtons.length) {
            modeButtons[mode].setSelected(true);
        }
    }

    public final void selectModeOne() {
        selectMode(0);
    }

    public final void selectModeTwo() {
        selectMode(1);
    }

    public final void selectModeThree() {
        selectMode(2);
    }

    /**
     * Switches the console mode when one of the mode buttons is selected.
     */
    public void itemStateChanged(ItemEvent e) {
        // The ButtonGroup also sends deselection events; only the newly selected button sets the
        // mode.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            for (int i = 0; i < modeButtons.length; i++) {
                if (e.getSource() == modeButtons[i]) {
                    MidiConsoleMapper.consoleMode = i;
                }
            }
        }
    }
}
