/*
 * Runnable that raises player playerId's pitch slider by one minor tick, looking the player up
 * through the owning action's mixer when run.
 */
package solvato;

final class IncreaseSliderRunnable
    implements Runnable
{
    IncreaseSliderRunnable(PlayerLevelUpAction action, int i)
    {
        owner = action;
        playerId = i;
    }

    public final void run()
    {
        owner.mixer.getSoundPlayerPanelByPlayerID(playerId).getPitchSlider().increaseValueByMinorTickSpacing();
    }

    private int playerId;
    private PlayerLevelUpAction owner;
}
