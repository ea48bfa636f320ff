/*
 * Task that finishes the fading on the shared mixer panel's middle panel; the owner passed in is
 * not kept.
 */
package solvato;

final class FadingStopRunnable implements Runnable {

  FadingStopRunnable(InvokeLaterAction2 fadingOwner) {
  }

  
  public final void run() {
    MixerPanel.getInstance().getMidPanel().finishFading();
  }
}
