package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.midi.herculesdjconsole.ConsoleSettings;

final class ThreeButtonModeListener2 implements ItemListener {

    ThreeButtonModeListener2(EqFxPanel owner) {
    }

    public final void itemStateChanged(ItemEvent e) {
        ConsoleSettings.setThreeButtonMode(1);
    }
}
