/*
 * Selects the mixer tab when a jog wheel message's second data byte is at or above the mapper's
 * center value; lower values are ignored.
 */
package solvato;

final class JogwheelFocusListener extends OverridableAction {

   JogwheelFocusListener(MidiConsoleMapper mapperRef) {
      this.mapper = mapperRef;
   }

   @Override
   public final void actionPerformed(MidiShortMessage shortMessage, int id) {
      int midiValue = shortMessage.getData2();
      if (midiValue >= this.mapper.jogwheelCenterValue) {
         ToolSwitchPanel.getInstance().selectMixerTab();
      }
   }

   private MidiConsoleMapper mapper;
}
