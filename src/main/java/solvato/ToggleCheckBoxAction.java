/*
 * MIDI action that flips the flanger toggle of the left mixer panel for desk 1 and of the right
 * panel for any other desk, but only when the second data byte is above the jogwheel center.
 */
package solvato;

final class ToggleCheckBoxAction extends OverridableAction {
  
  private MidiConsoleMapper mixer;
  
  ToggleCheckBoxAction(final MidiConsoleMapper mixer) {
    super();
    this.mixer = mixer;
  }
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    final int value = smevt.getData2();
    
    SoundPlayerToggle checkbox = null;
    if (desk == 1) {
      checkbox = MixerPanel.getInstance().getLeftPanel().getFlangerButton();
    } else {
      checkbox = MixerPanel.getInstance().getRightPanel().getFlangerButton();
    }
    // A value at or below the center leaves the toggle unchanged.
    if (checkbox != null && value > mixer.jogwheelCenterValue) {
      checkbox.setSelected(!checkbox.isSelected());
    }
  }
}
