/*
 * Builds a Swing panel of radio buttons, one for each transmitter device that MidiManager lists,
 * placed in one ButtonGroup so at most one can be selected; the button for the manager's current
 * input device starts selected.
 */
package solvato;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.MidiDevice;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class MidiDeviceListPanel extends JPanel {

    private GridLayout layout;
    private ButtonGroup buttonGroup;
    private MidiManager midiManager;

    public MidiDeviceListPanel(MidiManager midiManager) {
        this.midiManager = midiManager;
        // Five rows and zero columns make the column count grow with the button count, so six
        // devices fill two columns.
        layout = new GridLayout(5, 0);
        setLayout(layout);
        populateDevices();
    } // constructor

    private void populateDevices() {
        ArrayList devicesList = MidiManager.listTransmitterDevices();
        buttonGroup = new ButtonGroup();

        JRadioButton button = null;
        Iterator iterator = devicesList.iterator();
        MidiDevice device = null;

        while (iterator.hasNext()) {
            device = (MidiDevice) iterator.next();

            button = new JRadioButton();
            button.addChangeListener(new RadioButtonListener(this, button, device));

            button.setText(device.getDeviceInfo().getName());
            buttonGroup.add(button);
            add(button);

            // This runs after the listener is attached, so preselecting the current input device
            // also notifies that button's RadioButtonListener.
            if (device.equals(midiManager.getInputDevice())) {
                button.setSelected(true);
            } // if
        }
    } // populateDevices()
} // class
