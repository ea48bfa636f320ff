/*
 * Builds the application's single main frame from the loaded skin, pins the window to the skin's
 * size, and runs program-wide actions started from it. The frame is created lazily by getInstance.
 * Its constructor reads the skin size, installs the main panel, attaches one FrameListener for
 * window, component and state events, and centres the window. Full-screen handling switches the
 * screen's display mode to the skin size and back; setFullScreen, changeDisplayMode,
 * exitFullScreen and applyScreenMode share originalDisplayMode, currentDisplayMode and fullScreen.
 * Quitting asks for confirmation when needed and then hands shutdown to a worker with a progress
 * dialog, while edited tags wait in a queue until flushTagUpdates writes them.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;
import com.solvato.util.KeyBlacklistChecker;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveTagger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

import solvato.AppFrame;
import solvato.AppOptionPane;
import solvato.DualSoundPlayer;
import solvato.MiniModeWindow;
import solvato.ModelManager;
import solvato.NativeAudioPlayer;
import solvato.Player;
import solvato.SystemInfo;
import solvato.WidgetFactory;

public final class MainWindow extends AppFrame
{
Logger log = Logger.getLogger(getClass().getName());
/**
 * Created once by getInstance and then shared; the constructor is private, so no other instance
 * can exist.
 */
private static MainWindow instance;
    /**
     * Starts as a classpath resource path and is replaced in the constructor by the file part of
     * that resource's URL.
     */
    private String skinPath = "/res/pics/";
    
    //GUI skins
    private SkinLoader skin;
    
    /**
     * Created on the first showOverlay call and reused on every later call.
     */
    private SystemTrayIcon auxWindow;

    //  GUI items
    public Dimension size;
    MainPanel mainPanel;
    private Observable observable = new Observable();

    //ID3 Tag Saving Queue
    private Vector pendingTagUpdates;

    //Graphics Device settings
    private GraphicsDevice screenDevice;
    /**
     * Desktop mode of the default screen, read the first time changeDisplayMode or applyScreenMode
     * runs and kept from then on, so later switches restore to and compare against that first
     * mode.
     */
    private DisplayMode originalDisplayMode;
    /**
     * Mode requested for full screen: skin width and height with the original bit depth and
     * refresh rate. It stays null until changeDisplayMode first runs, which exitFullScreen tests.
     */
    private DisplayMode currentDisplayMode;
    /**
     * Set only after a display-mode change succeeds, so it can stay false while the frame is
     * maximized.
     */
    private boolean fullScreen = false;
    /**
     * Window position to return to when leaving full screen; first taken after centring in the
     * constructor.
     */
    private java.awt.Point restoreLocation;

    /**
     * Synchronized so two threads calling at once cannot each create a frame.
     */
    public static synchronized MainWindow getInstance()
    {
        if (instance == null)
        {
            instance = new MainWindow();
        }
        return instance;
    }

    private MainWindow()
    {
        updateTitle();
            URL res = getClass().getResource(this.skinPath);
            skinPath = res.getFile();
            this.pendingTagUpdates = new Vector(2);

            // window properties:
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            // finally the skins and GUI:
            this.skin = SkinLoader.getInstance();

            // Must follow the skin assignment: loadSkinSettings returns early when skin is null,
            // and it fills size, which setSkinSize reads below.
            loadSkinSettings();

            this.mainPanel = new MainPanel();
            getContentPane().setLayout(new BorderLayout());       
            
            getContentPane().add(this.mainPanel, BorderLayout.CENTER);
            
            setResizable(true);
            setSkinSize(size);
            FrameListener listener = new FrameListener(this);
            addWindowListener(listener);
            addComponentListener(listener);
            addWindowStateListener(listener);
            
            // Centres the frame before its position is stored as the first restore location.
            setLocationRelativeTo(null);
            SwingProperties.getInstance().addJFrame(this);
            restoreLocation = getLocation();
            
            // The overlay is given the main panel, so it has to be created after mainPanel.
            setGlassPane(new TooltipOverlay(this.mainPanel));
    }

    /**
     * Loading the Cocoa menu class by name avoids any compile-time dependency on it. The static
     * setMenuBarVisible method is invoked with a null target, with the flag boxed into the
     * argument array. Any failure, including the class being absent, is only logged as a warning.
     */
    public final void setMacMenuBarVisible(boolean visible)
    {
        try
        {
            Class clazz = Class.forName("com.apple.cocoa.application.NSMenu");

            Class[] paramTypes =
                {
                    boolean.class
                };

            Method method = clazz.getDeclaredMethod("setMenuBarVisible", paramTypes);

            Object[] args =
                {
                    visible
                };

            method.invoke(null, args);
        }
        catch (Exception e)
        {
            log.log(Level.WARNING, "", e);
        }

    }

    /**
     * Minimum and maximum sizes both equal dim, which pins the frame to the skin size; maximized
     * bounds use the same size placed at the origin. A null dim throws on the first field read.
     */
    public final void setSkinSize(Dimension dim)
    {
        size = dim;
        setMaximizedBounds(new Rectangle(size.width, size.height));
        setMaximumSize(new Dimension(size.width, size.height));
        setMinimumSize(new Dimension(size.width, size.height));
    }
    
    public final DualSoundPlayer getMainView() 
    {
        return (mainPanel.getDualSoundPlayer());
    }

    public final SkinLoader getSkin()
    {
        return skin;
    }

    public final MainPanel getMainPanel()
    {
        return mainPanel;
    }


    // the window has a fixed size
    @Override
    public final Dimension getMinimumSize()
    {
        return size;
    }

    @Override
    public final Dimension getPreferredSize()
    {
        return size;
    }

    /**
     * Recreates the panel's components, then reapplies the window state, because applyScreenMode
     * decides between the normal and the maximized frame.
     */
    public final void refreshLayout()
    {
        mainPanel.createComponents();
        applyScreenMode();
    }

    /**
     * Returns false only when the user declines the confirmation; force skips the question
     * entirely. Otherwise it starts the shutdown worker with a progress dialog and returns true
     * right after starting it.
     */
    public final boolean tryQuit(boolean force)
    {
        boolean anyPlaying = false;
        // Stops at the first playing player, since one is enough to require confirmation.
        ListIterator i = ModelManager.getInstance().getPlayers().listIterator();
        while (i.hasNext())
        {
            if((( Player ) i.next()).isPlaying())
            {
               anyPlaying = true;
               break;
            }
        }
        // unless forced, ask when a player is active or the confirmation is enabled
        if ((anyPlaying || SystemPreferences.getInstance().isShowConfirmationOnQuit()) && force == false)
        {
            int opt = AppOptionPane.showChoice(this, WidgetFactory.getInstance().createMessageNew("main/quit_confirmation/message"), WidgetFactory.getInstance().createMessageNew("main/quit_confirmation/title"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

            // Any answer other than yes, including closing the dialog, cancels the quit.
            if (opt != JOptionPane.YES_OPTION)
            {
                return false;
            }
        }

        String title = WidgetFactory.getInstance().createMessageNew("main/shutdown_dialog/label[@id='shutdown_solvato']");
        ProgressMonitor monitor = new ProgressMonitorDialog(this, getInstance(), title, "", 0, 100);
        // Zero delays make the progress dialog appear at once instead of after the monitor's
        // default waits.
        monitor.setMillisToDecideToPopup(0);
        monitor.setMillisToPopup(0);

        ShutdownMainWorker r = new ShutdownMainWorker(this, monitor);
        // The listener is registered for the worker's property-change events and is given the
        // monitor.
        ProgressListener p = new ProgressListener(this, monitor);
        r.addPropertyChangeListener(p);
        r.execute();

        SystemInfo si = new SystemInfo();
        si.getUptime();
        return true;
    }

    //ID3 Saving Queue methods 
    public final void queueTagUpdate(ArchiveEntry entry)
    {
        pendingTagUpdates.add(entry);
    }

    public final void flushTagUpdates()
    {
        FileArchiveTagger tagger = FileArchiveTagger.getInstance();
        for (int i = 0; i < pendingTagUpdates.size(); i++)
        {
            ArchiveEntry publicEntry = ( ArchiveEntry )pendingTagUpdates.get(i);
            boolean success = tagger.writeTags(publicEntry);
            if (success)
            {
                // Failed writes leave their entry queued for a later flush. Example: with [A, B,
                // C], A succeeds and is removed, i drops to -1, and the loop continues at index 0
                // with B.
                pendingTagUpdates.remove(i);
                // the next entry has moved to index i
                i--;
                log.info("ID3 tag for " + publicEntry + " successfully updated and removed from IDSavingQueue.");
            }
        }
    }
    
    /**
     * Creates the tray icon on first use and reuses it afterwards, then marks the window as
     * minimized to the tray on each call.
     */
    public final void showOverlay()
    {
       if (auxWindow == null)
       {
            auxWindow = new SystemTrayIcon();
       }
       auxWindow.setMinimizedToTray(true);

    }

    /**
     * Each call creates a fresh MiniModeWindow; the main frame is only hidden, so the singleton
     * stays alive.
     */
    public static void switchToStartup()
    {
        MainWindow.getInstance().setVisible( false);
        new MiniModeWindow().setVisible( true);
    }

    /**
     * When entering, it stores the position, switches the mode, maximizes and then asks for
     * confirmation. Declining calls this method again with false, which restores the display mode,
     * the normal state and the stored position.
     */
    public final void setFullScreen(boolean full)
    {
        if (full)
        {
            restoreLocation = getLocation();
            changeDisplayMode(true);
            setExtendedState(Frame.MAXIMIZED_BOTH);
            String message = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_confirmation']/message");
            String title = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_confirmation']/title");
            // One-element holder passed both to the timer's listener and to showTrackedDialog, so
            // both refer to the same dialog slot.
            JDialog[] dialog = new JDialog[1];
            // A one-shot 5000 ms timer whose listener gets the frame and the dialog holder.
            Timer timer = new javax.swing.Timer(5000, new CloseDialogListener(this, dialog));
            timer.setRepeats(false);
            timer.start();
            int answer = AppOptionPane.showTrackedDialog(this, dialog, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Stopped once the dialog returns, so it cannot fire after an answer.
            timer.stop();
            if (answer != JOptionPane.YES_OPTION)
            {
                setFullScreen(false);
            }
        }

        else
        {
            // from fullscreen to windowed mode:
            changeDisplayMode(false);
            setExtendedState(JFrame.NORMAL);
            // The singleton is this same frame; restoreLocation still holds the position saved on
            // entry or in the constructor.
            MainWindow.getInstance().setLocation(restoreLocation);
        }
    }

    public final boolean isFullScreen()
    {
        return fullScreen;
    }

    /**
     * Returns true only when the requested mode change succeeds. With fullScreenSupported true and
     * the skin size equal to the desktop size, nothing changes and it returns false. Example: a
     * 1024x768 skin on a 1920x1080 screen requests 1024x768 at the original depth and refresh
     * rate.
     */
    private boolean changeDisplayMode(boolean fullScreenSupported)
    {

        Dimension inDimension = SkinLoader.getInstance().getSize();
        // Captured only once, so the restore target stays the desktop mode seen before the first
        // switch.
        if (originalDisplayMode == null)
        {
            screenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            originalDisplayMode = screenDevice.getDisplayMode();
        }
        currentDisplayMode = new DisplayMode(inDimension.width, inDimension.height, originalDisplayMode.getBitDepth(), originalDisplayMode.getRefreshRate());
        if (fullScreenSupported)
        {
            if (originalDisplayMode.getWidth() != inDimension.width || originalDisplayMode.getHeight() != inDimension.height)
            {
                if (AppUtils.changeDisplayMode(currentDisplayMode, true))
                {
                    fullScreen = true;
                    return true;
                }
                log.warning("Couldn't change DisplayMode to " + currentDisplayMode.getWidth() + " " + currentDisplayMode.getHeight() + " " + currentDisplayMode.getBitDepth() + " " + currentDisplayMode.getRefreshRate());
            }
        }
        else
        {
            // Leaving full screen restores the captured original mode, not currentDisplayMode.
            if (AppUtils.changeDisplayMode(originalDisplayMode, false))
            {
                fullScreen = false;
                return true;
            }
            log.warning("Couldn't change DisplayMode to " + currentDisplayMode.getWidth() + " " + currentDisplayMode.getHeight() + " " + currentDisplayMode.getBitDepth() + " " + currentDisplayMode.getRefreshRate());
        }

        return false;
    }

    /**
     * Does nothing unless a mode has been computed and the last change entered full screen. The
     * frame returns to the normal state before the mode is restored. Unlike setFullScreen(false),
     * it leaves the window position as it is.
     */
    public final void exitFullScreen()
    {
        if (currentDisplayMode != null)
        {
            if (fullScreen)
            {
                setExtendedState(JFrame.NORMAL);
                changeDisplayMode(false);
            }
        }
    }

    public final void addObserver(Observer observer)
    {
        observable.addObserver(observer);
    }

    /**
     * The update check runs on its own thread only when the preference allows it; the blacklist
     * check starts in every case.
     */
    public final void checkForUpdates()
    {
        if (SystemPreferences.getInstance().isCheckForUpdatesOnStartup())
        {
            Thread updateCheck = new Thread(new ShowDialogTask(this));
            updateCheck.start();
        }

        KeyBlacklistChecker blacklistChecker = new KeyBlacklistChecker();
        blacklistChecker.execute();
    }

    public final void updateTitle()
    {
        String version = SystemPreferences.getInstance().getSolvaToVersion();
        // The title is the product name, then " - V.", then the stored version string.
        setTitle(NativeAudioPlayer.getProductName() + " - V." + version);
    }

    /**
     * Compares the skin size with the original desktop mode. If they differ, the frame stays
     * normal and on Mac the menu bar is shown. If they match, for example a 1440x900 skin on a
     * 1440x900 desktop, the frame is maximized, except on Mac, where only the menu bar is hidden.
     */
    public final void applyScreenMode()
    {
        Dimension inDimension = skin.getSize();
        
        if (originalDisplayMode == null)
        {
            screenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            originalDisplayMode = screenDevice.getDisplayMode();
        }
        DisplayMode currentMode = this.originalDisplayMode;
        if (currentMode.getWidth() != inDimension.width || currentMode.getHeight() != inDimension.height)
        {
            setExtendedState(JFrame.NORMAL);
            if(OS.isMacintosh())
            {
                setMacMenuBarVisible(true);    
            }
        }
        else
        {
            if (!OS.isMacintosh())
            {
                setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
            else
            {
                setMacMenuBarVisible(false);
            }
        }
    }

   /**
    * On success, size, the frame size and both size limits all equal the skin size. If reading
    * fails, a warning is logged and size may keep its previous value.
    */
   private void loadSkinSettings()
   {
      
      if (skin == null) 
      {
         log.warning( "No skin loaded!");
         return;
      }
      
      log.info( "Creating Main GUI Skin...");
      
      try
      {
          size = skin.getSize();
          this.setSize(size);
          this.setMinimumSize(size);
          this.setMaximumSize(size);
      }
      catch(Exception e) 
      {
         log.log( Level.WARNING, "Skin is corrupt! Couldn't read all settings", e );
      }
   }

   /**
    * Re-reads the sizes from the same skin object; it neither swaps the skin nor rebuilds
    * components.
    */
   public final void reloadSkin()
   {
      if (skin != null) 
      {
          loadSkinSettings();
      }
   }

    // opens the demo page in the default browser
    static void access$5300(MainWindow window)
    {
        // Browser and URL errors are caught and ignored, so callers never see a failure.
        try
        {
            Desktop.browse(new URL("http://www.djsoftware.example/demo"));
        }
        catch (DesktopException e)
        {
        }
        catch (MalformedURLException e)
        {
        }
    }
}
