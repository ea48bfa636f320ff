package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Notifies the sample player when a non-looping sample has reached its end
 */
final class PlaybackEndListener implements ActionListener {
  
  private SlotSettings slot;
  private SamplePlayerPanel2 finishListener;
  
  /**
   * Creates a new PlaybackEndListener
   * 
   * @param controller
   * @param slot
   * @param timer
   */
  public PlaybackEndListener(final SamplePlayerPanel2 controller, final SlotSettings slot, final Timer timer) {
    this.finishListener = controller;
    this.slot = slot;
  }
  
  public final void actionPerformed(final ActionEvent e) {
    float pos = NativeAudioPlayer.getSamplePosition(slot.getSlotNr());
    
    // Checked on every timer tick. A position at or past the length counts as the end, and a
    // looping sample is never unchecked.
    if (pos >= slot.getLength() && !slot.isLoop()) {
      
      finishListener.uncheckSlot(slot);
    }
  }
}
