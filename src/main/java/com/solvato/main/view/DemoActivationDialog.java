package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ImageButtonUI;
import solvato.LoadingPanel;
import solvato.SkinnedButton;
import solvato.WidgetFactory;

/**
 * This singleton class realizes a modal demo dialog showing an image at the left and a start panel, which is loaded in
 * the background.
 * 
 * 
 */
public final class DemoActivationDialog extends LoadingPanel
{
    /**
     * Created on the first getInstance call; every later call returns this same object and ignores
     * the parent passed then.
     */
    private static DemoActivationDialog instance;

    private static Logger logger = Logger.getLogger(TrialDialog.class.getName());

    /**
     * Resource bundle for retrieving strings in the right language
     */
    private WidgetFactory messages;

    /**
     * dialog for the activation panel
     */
    JDialog dialog;

    /**
     * Value defining result of dialog
     */
    int result = 0;

    /**
     * the parent splash window to position the dialog
     */
    private SplashWindow parent;

    /**
     * the panel for the image at the left of the view
     */
    private JPanel imagePanel;

    /**
     * the CardLayout for displaying login and buy view
     */
    CardLayout cardLayout;

    /**
     * the panel for the panels of both views
     */
    JPanel cardPanel;

    /**
     * A panel, which will be switched by the card layout
     */
    LoadingPanel startPanel;

    /**
     * the language the dialog is initialized for
     */
    String language;

    /**
     * @return int indicating the result of the dialog
     */
    public final int getResult()
    {
        return result;
    }

    /**
     * @param parent
     *            the parent splash window
     * @return DemoActivationDialog the single instance
     */
    public static synchronized DemoActivationDialog getInstance(SplashWindow parent)
    {
        // Synchronized so two threads cannot both see null and build two dialogs; the parent
        // argument only counts on the first call.
        if (instance == null)
            instance = new DemoActivationDialog(parent);
        return instance;
    }

    /*
     * Private constructor, instanciated only from within the class. And even then only once, of course.
     */
    private DemoActivationDialog(SplashWindow parent)
    {
        this.parent = parent;

        // get the messages
        messages = WidgetFactory.getInstance();

        //check language support
        language = SystemPreferences.getInstance().getLocale().getLanguage();
        // Only German has its own button images; every other locale falls back to English, so
        // image names end in _de or _en.
        if (!language.equals("de"))
            language = "en";

        // create the dialog and set some attributes
        dialog = new JDialog(parent.getFrame());
        String title = messages
                .createMessageNew("general/dialogs/jdialog[@id='demo']/title");
        dialog.setTitle(title);

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // setSize below replaces the 310 pixel height, and setLocationRelativeTo replaces the
        // 50,50 position, so the dialog starts at 670x440, centered on the main window.
        dialog.setBounds(50, 50, 670, 310);
        dialog.setSize(670, 440);
        dialog.setResizable(true);
        // Modal, so showDialog blocks in setVisible until a close method disposes the dialog;
        // getResult is meaningful after that returns.
        dialog.setModal(true);
        dialog.setLocationRelativeTo(MainWindow.getInstance());

        // add the loading bar panel at start to the panel
        startLoading();
        dialog.getContentPane().add(this);

        // add a window close listener to the dialog
        dialog.addWindowListener(new DialogWindowCloseListener(this));
    }

    /**
     * Adds an image to a JPanel and then adds this panel to another JPanel
     */
    @Override
    protected final void doLoad()
    {
        double[][] tableSize;

        // Two columns: a fixed 163 pixel image column and a content column taking the remaining
        // width, in one row filling the height.
        tableSize = new double[][]
        { { 163, TableLayout.FILL }, { TableLayout.FILL } };

        setLayout(new TableLayout(tableSize));

        imagePanel = createImagePanel();
        // "0,0" is column 0, row 0, the image column; the card panel goes into "1,0".
        add(imagePanel, "0,0");

        // card layout added to the panel
        JPanel panel = new JPanel();
        cardLayout = new CardLayout();
        cardLayout.setHgap(10);
        cardLayout.setVgap(10);
        panel.setLayout(cardLayout);
        cardPanel = panel;

        add(cardPanel, "1,0");

        // The background panel is created and loaded only once; later runs of doLoad skip this
        // block and only show the card.
        if (startPanel == null)
        {
            startPanel = new DemoBackgroundPanel(this);

            SwingWorker worker = startPanel.startLoading();
            // add listener to swingworker, for the task to be done
            worker.addPropertyChangeListener(new TaskDoneCardListener(this));

            // add the panel to the card panel
            cardPanel.add("card1", startPanel);
            // The name is registered with the layout as well, since show("card1") below looks the
            // card up by it.
            cardLayout.addLayoutComponent(startPanel, "card1");
        }

        cardLayout.show(cardPanel, "card1");
    }

    /**
     * Resize the dialog to the given width and height and validate the dialog
     * 
     * @param width
     * @param height
     */
    public final void resizeDialog(int width, int height)
    {
        // Resize before centering: setLocationRelativeTo uses the dialog's current size, so this
        // order keeps it centered over the splash frame.
        dialog.setSize(width, height);
        // layout the panel manually, since panels are not assigned within the CardLayout
        dialog.validate();

        // center the dialog
        dialog.setLocationRelativeTo(parent.getFrame());
    }

    /**
     * Creates a JPanel and adds the activation image for the current operating system to it.
     * 
     * @return JPanel the created panel
     */
    private JPanel createImagePanel()
    {
        // panel and layout for the image
        JPanel panel;
        double[][] tableSize;
        // a mediatracker to set the image to loaded state, so it can be shown instantly
        MediaTracker mediaTracker;
        // the toolkit needed for creating the image from the URL
        Toolkit toolkit;
        // the image to show
        Image image;

        toolkit = Toolkit.getDefaultToolkit();

        String resPath = "/res/pics/main/activation_windows.png";
        // The Windows image is the default; any system that is neither Linux nor Mac also gets it.
        if (!OS.isWindows())
        {
            if (OS.isLinux())
                resPath = "/res/pics/main/activation_linux.png";
            else
                if (OS.isMacintosh())
                    resPath = "/res/pics/main/activation_mac.png";
        }

        // create the image object
        image = toolkit.createImage(getClass().getResource(resPath));

        // create panel and add the image to it
        panel = new ImagePanel(this, image);

        // layout
        tableSize = new double[][]
        { { TableLayout.FILL }, { 80,
                30,
                30, 30, 30, 30, 30, 30, 30 } };

        // One column; rows of 80 pixels, then eight of 30, 320 pixels in all.
        panel.setLayout(new TableLayout(tableSize));

        // show the image in the panel
        mediaTracker = new MediaTracker(panel);
        // Id 0 is the only id used, so waitForID(0) waits for just this image.
        mediaTracker.addImage(image, 0);
        try
        {
            // Blocks until the image is loaded or has failed, so ImagePanel can paint it fully on
            // first show.
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException exception)
        {
            // An interrupt is only logged; the panel is still returned, possibly before the image
            // is complete.
            logger.log(Level.WARNING, "", exception);
        }

        return panel;
    }

    /**
     * Shows the dialog; the parameter is not used.
     */
    public final void showDialog(boolean showAsAlternativeScreen)
    {
        // Returns only after the modal dialog is disposed.
        dialog.setVisible(true);
    }

    /**
     * Disposes the dialog
     */
    void close()
    {
        // Leaves result as it is, and result is never reset, so on the reused instance a plain
        // close reports the value of any earlier choice.
        dialog.dispose();
    }

    /**
     * Creates the button showing the demo start image
     * 
     * @return the created button
     */
    SkinnedButton createStartButton()
    {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new DialogButtonListener(this));

        ImageButtonUI buttonUI = new ImageButtonUI();
        // The same image is used pressed and not pressed, so a press shows no change.
        buttonUI.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_start_" + language + ".png"));
        buttonUI.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_start_" + language + ".png"));
        button.setUI(buttonUI);
        button.setLocation(31, 99);
        return button;
    }

    /**
     * Creates the button showing the demo bafree image
     * 
     * @return the created button
     */
    SkinnedButton createBafreeButton()
    {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new ValidateActionListener(this));

        ImageButtonUI buttonUI = new ImageButtonUI();
        buttonUI.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_bafree_" + language + ".png"));
        buttonUI.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_bafree_" + language + ".png"));
        button.setUI(buttonUI);
        button.setLocation(250, 99);
        return button;
    }

    /**
     * Sets the result to 2 and disposes the dialog
     */
    void closeWithSecondOption()
    {
        // Result values: 0 untouched, 1 first option, 2 second option; result is set before
        // dispose so the caller blocked in showDialog reads it once setVisible returns.
        result = 2;
        dialog.dispose();
    }

    /**
     * Sets the result to 1 and disposes the dialog
     */
    void closeWithFirstOption()
    {
        result = 1;
        dialog.dispose();
    }
}
