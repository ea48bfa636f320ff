/*
 * Works out both deck volumes from the crossfader and the two gain sliders, then sends them to the
 * first two players of the model.
 */
package solvato;

import java.util.ArrayList;

public final class MasterLevelDistributor {

    /**
     * These are read once, when the class is loaded, so the MixerPanel singleton and its sliders
     * have to exist before first use.
     */
    private static CrossfaderSlider masterVolume = MixerPanel.getInstance().getMidPanel().getCrossfader();
    private static VolumeSlider leftGain = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
    private static VolumeSlider rightGain = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
    
    private static Player firstReceiver;
    private static Player secondReceiver;
    
    public static void distributeVolume() {
        // The crossfader value is halved, e.g. 60 gives 30, and the adjustment is then looked up
        // at 100 - 30 = 70.
        double dValue = masterVolume.getValueDouble() / 2;
        int loudness1 = 0;
        int loudness2 = 0;
        double[] additionalLoudnessAdjustment = AppState.getInstance().getLoudnessAdjustment(100 - dValue);
        // adjust loudness here
        loudness1 = (int) Math.round(leftGain.getValueDouble() * additionalLoudnessAdjustment[0] / 100);
        loudness2 = (int) Math.round(rightGain.getValueDouble() * additionalLoudnessAdjustment[1] / 100);
        // The players are fetched once and cached; the list needs at least two entries.
        if (firstReceiver == null || secondReceiver == null) {
            ArrayList players = ModelManager.getInstance().getPlayers();
            firstReceiver = (Player)players.get(0);
            secondReceiver = (Player)players.get(1);
        }
        firstReceiver.setVolume(loudness1);
        secondReceiver.setVolume(loudness2);
    }
}
