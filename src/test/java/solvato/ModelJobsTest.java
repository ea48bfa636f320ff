package solvato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * V2, V3: the audio model is built as the -D options say: without the native engine
 * (solvato.model.off) and with another player class (solvato.model.player.impl).
 */
public class ModelJobsTest {

    /** A player implementation of the caller's own. */
    public static class OtherPlayer extends NativeAudioPlayer {
        public OtherPlayer(int playerId) {
            super(playerId);
        }
    }

    @BeforeClass
    public static void setTheOptions() {
        // Both options are set before the first ModelManager.getInstance() in this class, so the
        // singleton is built with the engine off and with OtherPlayer as its player class.
        System.setProperty("solvato.model.off", "true");
        System.setProperty("solvato.model.player.impl", OtherPlayer.class.getName());
    }

    /** V2: players answer without the engine: loading "succeeds", commands and sound cards are the simulator's. */
    @Test
    public void runWithoutTheNativeEngine() {
        Player player = ModelManager.getInstance().createPlayer();
        assertTrue(Player.modelOff);
        assertTrue(player.loadSong("/no/such/file.wav"));
        assertEquals("MODEL OFF!", NativeAudioPlayer.runCommand("GetSoundcards()"));
        assertArrayEquals(new String[] {"AutoDetect - No Sound"}, player.getSoundcards());
    }

    /** V3: the player class named by the option is used; an unknown name falls back to the native player. */
    @Test
    public void replaceThePlayerImplementation() throws Exception {
        assertEquals(OtherPlayer.class, ModelManager.getInstance().createPlayer().getClass());
        // The singleton already holds the class read earlier. A fresh ModelManager built through
        // its private constructor is needed to see the changed name.
        System.setProperty("solvato.model.player.impl", "no.such.Player");
        Constructor<ModelManager> constructor = ModelManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        assertEquals(NativeAudioPlayer.class, constructor.newInstance().createPlayer().getClass());
    }
}
