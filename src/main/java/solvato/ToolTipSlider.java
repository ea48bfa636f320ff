/*
 * Slider whose tooltip shows its current value. The constructor ignores its arguments and always
 * uses 0 to 100 with no player, and load and unload do nothing.
 */
package solvato;

final class ToolTipSlider extends SkinnedSlider2 {

   ToolTipSlider(final SlotConfigPanel owner, final Player player, final int minimum, final int maximum) {
      super(null, 0, 100);
   }

   
   public final void onLoad() {
   }

   
   public final void onUnload() {
   }

   
   @Override
   public final String getToolTipText() {
      return String.valueOf(getValue());
   }

   
}
