/*
 * Builds a titled group panel holding two toggle buttons, EQ and FX. The starting selection comes
 * from the Hercules console preferences (isEqMode), and a ButtonGroup keeps the two mutually
 * exclusive. Each button reports item changes to its own listener, which is built around this
 * panel. The group fills only the first row of the outer table layout.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.ViewTheme;
import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public final class EqFxPanel extends MidiController
{
    private SwingFactory_HC factory = SwingFactory_HC.getInstance();
    private CanvasButton eqButton;
    private CanvasButton fxButton;

    public EqFxPanel()
    {
        super();
        this.setOpaque(false);

        // TableLayout sizes: -1 is FILL and -2 is PREFERRED. There is one fill column, and the
        // rows are preferred height, 2 px, then preferred height.
        double[][] layoutSizes = new double[][] { { -1.0D }, { -2.0D, 2.0D, -2.0D } };

        this.setLayout(new TableLayout(layoutSizes));

        MidiPreferences_HerculesConsole preferences;
        preferences = MidiPreferences_HerculesConsole.getInstance();

        JPanel groupPanel = new BackgroundPanel(this);

        String title = this.factory.createMessageNew("middleconsole/midipanel/device[@id='hercules']/jlabel[@id='eq_fx']/label")
                           .toUpperCase();

        groupPanel.setBorder(new AntialiasedTitledBorder(BorderFactory.createEtchedBorder(),
                                                         title,
                                                         2,
                                                         2,
                                                         ViewTheme.getInstance().boldTinyFont,
                                                         ViewTheme.headlineForeground));
        groupPanel.setBackground(ViewTheme.tableHeaderBackground);
        groupPanel.setOpaque(true);

        // Two fill columns share the width equally, and the zero horizontal gap below makes the
        // buttons touch.
        double[][] groupLayoutSizes = new double[][] { { -1.0D, -1.0D }, { -2.0D } };

        TableLayout groupLayout = new TableLayout(groupLayoutSizes);

        groupLayout.setHGap(0);
        groupPanel.setLayout(groupLayout);

        // The group lets only one of EQ and FX be selected, so choosing one clears the other.
        ButtonGroup modeGroup = new ButtonGroup();

        this.eqButton = new CanvasButton(this.factory.createMessageNew("middleconsole/midipanel/device[@id='hercules']/jbutton[@id='eq']/label"));
        this.eqButton.setToolTipText(this.factory.createMessageNew("middleconsole/midipanel/device[@id='hercules']/jbutton[@id='eq']/tt"));
        // The listener is added before setSelected. When EQ mode is stored, the initial selection
        // therefore already fires an ItemEvent to ThreeButtonModeListener.
        this.eqButton.addItemListener(new ThreeButtonModeListener(this));
        this.eqButton.setSelected(preferences.isEqMode());
        groupPanel.add(this.eqButton, "0,0");
        modeGroup.add(this.eqButton);

        this.fxButton = new CanvasButton(this.factory.createMessageNew("middleconsole/midipanel/device[@id='hercules']/jbutton[@id='fx']/label"));
        this.fxButton.setToolTipText(this.factory.createMessageNew("middleconsole/midipanel/device[@id='hercules']/jbutton[@id='fx']/tt"));
        // Here setSelected runs before the listener is added, so the initial FX state sends no
        // event to ThreeButtonModeListener2.
        this.fxButton.setSelected(!preferences.isEqMode());
        this.fxButton.addItemListener(new ThreeButtonModeListener2(this));
        groupPanel.add(this.fxButton, "1,0");
        modeGroup.add(this.fxButton);

        this.add(groupPanel, "0,0");
    }
}
