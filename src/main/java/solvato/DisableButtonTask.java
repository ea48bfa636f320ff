/*
 * Disables the fade button of the shared FadingPanel instance each time it is run.
 */
package solvato;

final class DisableButtonTask implements Runnable
{
  DisableButtonTask(VolumeFadeWorker worker)
  {
  }

  public final void run()
  {
    FadingPanel.getInstance().getFadeButton().setEnabled(false);
  }
}
