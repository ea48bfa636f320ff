package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.widgets.master.MasterEffectsPanel;

import solvato.AdvertisingPanel;
import solvato.MixerPanel;
import solvato.ToolSwitchPanel;

/**
 * B1, B4, B2 for the professional edition: behind the licence check the main window opens with its
 * parts (as in {@link MainWindowFreeTest}), without advertising or activate button; its tool switch
 * panel shows the master effects and the mixer again.
 */
public class MainWindowProfessionalTest {

    private static MainWindow mainWindow;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        mainWindow = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
    }

    @Test
    public void theMainWindowOpensWithItsPartsAndSwitchesTools() throws Exception {
        MainWindowFreeTest.assertPartsShowing(mainWindow);
        // Unlike the free edition, there is no showing advertising panel and no "Activate" button.
        assertEquals(0, MainWindowFreeTest.count(mainWindow, AdvertisingPanel.class));
        assertNull(MainWindowFreeTest.find(ToolSwitchPanel.getInstance(), "Activate"));

        MainWindowFreeTest.onEdt(new Callable<Object>() {
            public Object call() {
                ToolSwitchPanel.getInstance().selectMasterTab();
                return null;
            }
        });
        assertTrue(MainWindowFreeTest.waitShowing(MasterEffectsPanel.getInstance()));
        MainWindowFreeTest.onEdt(new Callable<Object>() {
            public Object call() {
                // Selecting master first, then mixer, shows that the mixer tab brings the mixer
                // back after another tool was shown.
                ToolSwitchPanel.getInstance().selectMixerTab();
                return null;
            }
        });
        assertTrue(MainWindowFreeTest.waitShowing(MixerPanel.getInstance()));
    }
}
