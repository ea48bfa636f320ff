/*
 * MIDI action that inverts the selected state of the tool switch panel's menu button when data2 is
 * above the mapper's jogwheel centre. A release at or below the centre leaves it as is, so each
 * press toggles once.
 */
package solvato;

final class ToggleSelectAction3 extends OverridableAction
{

    ToggleSelectAction3(MidiConsoleMapper deckpanel)
    {
        mixer = deckpanel;
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        if(j > mixer.jogwheelCenterValue)
        {
            ToolSwitchPanel toolswitchpanel = ToolSwitchPanel.getInstance();
            ToolSwitchPanel toolswitchpanel1 = ToolSwitchPanel.getInstance();
            toolswitchpanel.getMenuButton().setSelected(!toolswitchpanel1.getMenuButton().isSelected());
        }
    }

    private MidiConsoleMapper mixer;
}
