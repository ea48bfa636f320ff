package solvato;

final class FadingStopRunnable implements Runnable {

  FadingStopRunnable(FadingOwner fadingOwner) {
  }

  
  public final void run() {
    MixerPanel.getInstance().getMidPanel().finishFading();
  }
}
