/*
 * Panel with absolute layout that holds the volume slider and the crossfade slider, drawn on a
 * skin background and placed just to the right of player 1. The skin is applied through a
 * BackgroundPanelUI, both when the panel is built and on every updateUI, and each updateUI also
 * stretches the sliders to the panel's width. When the beat buttons are switched on, the panel
 * observes both native audio players and lights one of two labels when a beat notification for
 * deck 1 or deck 2 arrives. As a player state listener, it passes a loaded song's cover image to
 * the volume slider's artist panel once the image has finished loading.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

/**
 * A JPanel containing the volume and crossfader sliders
 */
public final class MiddleConsolePanel2 extends JPanel implements Observer, PlayerStateListener {

    private DualSoundPlayer consoleSource;
    Logger logger;
    Rectangle2D bounds;
    private SkinLoader skin;
    private JLabel beatLabel1;
    private JLabel beatLabel2;
    private MiddleConsolePanel22 crossfadeSlider;
    private MiddleConsolePanel volumeSlider;

    public final MiddleConsolePanel22 getCrossfadeSlider() {
        return crossfadeSlider;
    }

    public final MiddleConsolePanel getVolumeSlider() {
        return volumeSlider;
    }

    /**
     * Instantiates a new console panel2.
     *
     * @param consoleSource the dual sound player to which volume and crossfade slider adjust
     */
    public MiddleConsolePanel2(DualSoundPlayer consoleSource) {
        Point point = new Point(0, 0);

        logger = Logger.getLogger(getClass().getName());
        bounds = new Rectangle2D.Double(0d, 0d, 147d, 45d);

        // Called only for its side effect; the returned instance is discarded.
        WidgetFactory.getInstance();
        this.consoleSource = consoleSource;
        skin = SkinLoader.getInstance();

        setBackground(ViewTheme.textColor);
        setOpaque(true);
        // With no layout manager, every child is placed by its own location and size.
        setLayout(null);
        // The skin is applied before the sliders are added, so the panel already has its
        // background and position when they are created.
        loadSkin();

        volumeSlider = new MiddleConsolePanel(consoleSource);
        add(volumeSlider);

        crossfadeSlider = new MiddleConsolePanel22(consoleSource);
        add(crossfadeSlider);

        // Boolean.valueOf returns true only for "true" in any letter case, so the labels and the
        // player observers are set up only then; by default the property is "false".
        String beatFlasherDisabled = System.getProperty("solvato.beatbuttons", "false");
        if (Boolean.valueOf(beatFlasherDisabled)) {
            beatLabel1 = new StatusLabel(this);
            beatLabel1.setSize(20, 20);
            beatLabel1.setForeground(Color.red);
            beatLabel1.setBackground(Color.black);
            beatLabel1.setEnabled(false);
            beatLabel1.setLocation(40, 50);
            beatLabel1.setOpaque(true);
            add(beatLabel1);

            beatLabel2 = new DisabledAwareLabel(this);
            beatLabel2.setSize(20, 20);
            beatLabel2.setForeground(Color.red);
            beatLabel2.setBackground(Color.black);
            beatLabel2.setEnabled(false);
            beatLabel2.setLocation(100, 50);
            add(beatLabel2);

            ((NativeAudioPlayer) consoleSource.getPlayer1().getPlayer()).setObserver(this);
            ((NativeAudioPlayer) consoleSource.getPlayer2().getPlayer()).setObserver(this);
        }

        // Mouse motion and clicks on the panel go to these two listeners.
        addMouseMotionListener(new CursorOverPanelListener(this));
        addMouseListener(new MiddleConsoleMouseListener(this));

        // Registers for player state events, which arrive in playerStateChanged.
        PlayerStateNotifier.getInstance().addListener(this);
    }

    private void loadSkin() {
        // skin comes from SkinLoader.getInstance() in the constructor.
        if (skin == null) {
            logger.warning("No skin loaded!");
        } else {
            logger.info("Create MiddleConsole Skin...");

            BackgroundPanelUI o = new BackgroundPanelUI();

            Element middleConsole;
            URL mcBackgrndUrl;

            try {
                // Any failure while resolving the background element, its img attribute or the
                // resource URL ends up in the catch block; the panel then keeps its current UI and
                // location.
                mcBackgrndUrl = skin.getResourceUrl((middleConsole = skin.getElement("dualsoundplayer,middleconsole")).getChild("background").getAttributeValue("img"));
                o.setBackgroundUrl(mcBackgrndUrl);
                // Installing the UI runs BackgroundPanelUI.installDefaults, which loads the image
                // and fixes the panel's size to it.
                setUI(o);
                // x equals player 1's width, so the console sits directly to the right of the left
                // deck.
                setLocation(consoleSource.getPlayer1().getWidth(), 0);

            } catch (Exception exc) {
                logger.log(Level.WARNING, "Skin is corrupt! Couldn't load middleconsole background image path.", exc);
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#updateUI()
     */
    @Override
    public final void updateUI() {
        // JPanel's constructor also calls updateUI, before skin and the sliders are assigned, so
        // during construction both checks below are false and only the plain update happens.
        super.updateUI();
        if (skin != null) {
            loadSkin();
            if (volumeSlider != null) {
                // Each slider takes the panel's width and keeps its own height.
                volumeSlider.setSize(getWidth(), volumeSlider.getHeight());
            }
            if (crossfadeSlider != null) {
                crossfadeSlider.setSize(getWidth(), crossfadeSlider.getHeight());
            }
        }
    }

    /* (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public final void update(Observable observable, Object beatFlash) {
        // beatFlash must be an Integer: 1 lights beatLabel1, 2 lights beatLabel2, and any other
        // value is ignored.
        if (observable instanceof NativeAudioPlayer) {
            switch ((Integer) beatFlash) {
                case 1:
                    flashBeatLabel(beatLabel1, (NativeAudioPlayer) observable);
                    break;
                case 2:
                    flashBeatLabel(beatLabel2, (NativeAudioPlayer) observable);
            }
        }
    }

    private void flashBeatLabel(JLabel label, Player player) {
        // calculate time between beats
        int delayMillis = (int) (60000.0 / player.getBpm());
        Timer t = new Timer(delayMillis, new DisableLabelAction(this, label));
        t.setInitialDelay(100);
        t.setRepeats(false);
        // The label is enabled, which shows it lit, and DisableLabelAction receives the label when
        // the single-shot timer fires.
        label.setEnabled(true);
        t.start();
    }

    public final void playerStateChanged(PlayerEvent evt) {
        // Only events with ID 0 are handled; the AutoMix controller, for example, fires ID 1,
        // which is ignored here.
        if (evt.getEventId() == 0) {
            ArchiveFileEntry file = evt.getSong();
            if (file != null) {
                Image clipImage = file.getCoverImage();

                // waitForID blocks the calling thread until the cover has loaded; if the wait is
                // interrupted, the cover is not passed on and the interrupt is logged.
                MediaTracker m = new MediaTracker(this);
                m.addImage(clipImage, 0);
                try {
                    m.waitForID(0);
                    volumeSlider.getArtistPanel().loadCoverAsync(evt.getPlayer().getPlayerId(), clipImage);
                } catch (InterruptedException e) {
                    logger.log(Level.WARNING, "", e);
                }
            }
        }
    }

    /**
     * Calls {@link MiddleConsolePanel#selectCurrentCardButton()} and {@link MiddleConsolePanel22#refreshCards()}
     */
    public final void refreshSliders() {
        volumeSlider.selectCurrentCardButton();
        crossfadeSlider.refreshCards();
    }

    /**
     * Calls {@link MiddleConsolePanel22#updateSampleplayer()}
     */
    public final void updateSliderPositions() {
        crossfadeSlider.updateSampleplayer();
    }
}
