/*
 * Shows one shared modal dialog that takes the user from a demo card to a registration card and
 * then to a result card. A fixed-width header image sits on the left and a card panel on the
 * right. The first two cards are built once, on first display, and reused; the result card is
 * rebuilt for each message. Each card is loaded through the worker returned by its startLoading
 * call, and listeners are attached to that worker. The factory methods make image buttons whose
 * pictures are chosen by language. A static send method posts collected user and system data over
 * HTTPS and returns the HTTP status.
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.StringCipher;
import com.solvato.widgets.advertising.SpecificHostVerifier;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;
import org.jdesktop.swingworker.SwingWorker;

import solvato.AppOptionPane;
import solvato.CheckBox;
import solvato.ImageButtonUI;
import solvato.LoadingPanel;
import solvato.LocalizedTextField;
import solvato.RepeatButton;
import solvato.SkinnedButton;
import solvato.SystemInfo;
import solvato.WidgetFactory;

/**
 * Activation Dialog
 *
 */
@SuppressWarnings("serial")
public class ActivationDialog2 extends LoadingPanel {

    private JPanel headerPanel;
    JPanel cardPanel;
    WidgetFactory messages = WidgetFactory.getInstance();
    /**
     * The three wizard cards; each stays null until its show method first builds it.
     */
    LoadingPanel firstCard, secondCard, thirdCard;

    CardLayout cardLayout;
    static Logger logger3 = Logger.getLogger(ActivationDialog2.class.getName());

    JDialog dialog;
    RepeatButton dataSource;
    /**
     * The activation URL is stored encrypted and decrypted by the string cipher on every send.
     */
    private static String encryptedEndpoint = "JiomAQokZ85XPF6ocbESOtHVEG3LAx4owXZ5qo22Uk3v4xroX+s8swRYOLsJWVit";
    LocalizedTextField nameField;

    LocalizedTextField dateField;
    CheckBox agreeCheckBox;
    LocalizedTextField emailField;
    private static boolean ready = false;
    private static ActivationDialog2 instance = null;

    private SplashWindow owner;
    String language;

    /**
     * The first call creates the dialog with its owner; later calls return that same instance and
     * ignore their argument. Synchronization keeps two threads from creating two instances.
     */
    public static synchronized ActivationDialog2 getInstance(SplashWindow owner) {
        if (instance == null) {
            instance = new ActivationDialog2(owner);
        }

        return instance;
    }

    private ActivationDialog2(SplashWindow owner) {
        this.owner = owner;

        language = SystemPreferences.getInstance().getLocale().getLanguage();
        // Every locale other than German maps to "en", so the button images need only "de" and
        // "en" variants.
        if (!language.equals("de")) {
            language = "en";
        }
        // Without a splash owner, the first application frame becomes the parent, which requires
        // at least one frame to exist already.
        if (owner != null) {
            dialog = new JDialog(owner.getFrame());
        } else {
            dialog = new JDialog(JFrame.getFrames()[0]);
        }
        dialog.setTitle(messages.createMessageNew("general/dialogs/jdialog[@id='demo']/title"));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setBounds(50, 50, 600, 380);
        // setSize overrides the 600x380 size that setBounds gave, and the next call recentres the
        // dialog, so only the 670x417 size takes effect.
        dialog.setSize(670, 417);
        dialog.setResizable(true);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(MainWindow.getInstance());
        // Loading starts before the panel is added to the dialog; doLoad then fills in the header
        // and the cards.
        startLoading();
        dialog.getContentPane().add(this);
        dialog.addWindowListener(new WindowCloseListener2(this));
    }

    @Override
    protected final void doLoad() {
        // A fixed 163 px column holds the header image, and the card panel takes the remaining
        // width.
        final double[][] size = {{163, TableLayout.FILL}, {TableLayout.FILL}};
        setLayout(new TableLayout(size));
        headerPanel = createHeader();
        add(headerPanel, "0,0");

        cardPanel = new JPanel();
        cardLayout = new CardLayout();
        cardLayout.setHgap(10);
        cardLayout.setVgap(10);
        cardPanel.setLayout(cardLayout);

        add(cardPanel, "1,0");

        showFirstCard();
    }

    private JPanel createHeader() {
        // Windows OS
        String headerImageLocation = "/res/pics/main/activation_windows.png";
        // The Windows image is the default; Linux and Mac replace it, and any other OS keeps the
        // Windows image.
        if (!OS.isWindows()) {
            // Linux
            if (OS.isLinux()) {
                headerImageLocation = "/res/pics/main/activation_linux.png";
            // MacIntosh
            } else if (OS.isMacintosh()) {
                headerImageLocation = "/res/pics/main/activation_mac.png";
            }
        }

        Image image = Toolkit.getDefaultToolkit().createImage(getClass().getResource(headerImageLocation));
        JPanel headerPanel = new ImageBackgroundPanel(this, image);

        final double[][] size = {{TableLayout.FILL}, {80, 30, 30, 30, 30, 30, 30, 30, 30}};
        headerPanel.setLayout(new TableLayout(size));

        // Waits until the header image has fully loaded so the panel has it when it first paints.
        // An interrupted wait is logged, and the panel is still returned.
        MediaTracker mtSmall = new MediaTracker(headerPanel);
        mtSmall.addImage(image, 0);
        try {
            mtSmall.waitForID(0);
        } catch (InterruptedException e) {
            logger3.log(Level.WARNING, "", e);
        }
        headerPanel.setPreferredSize(new Dimension(133, 457));

        return headerPanel;
    }

    public final void showFirstCard() {
        // The card is built and loaded only on the first call; later calls just bring it to the
        // front again.
        if (firstCard == null) {
            firstCard = new DemoCardPanel(this);
            SwingWorker<?, ?> worker = firstCard.startLoading();
            worker.addPropertyChangeListener(new ResizeListener(this));
            cardPanel.add("card1", firstCard);
            cardLayout.addLayoutComponent(firstCard, "card1");
        }
        cardLayout.show(cardPanel, "card1");
    }

    public final void showSecondCard() {
        if (secondCard == null) {
            // The registration card is built once, like the first card, but its loading worker is
            // watched by a TaskDoneListener.
            secondCard = new RegistrationPanel(this);
            SwingWorker<?, ?> worker = secondCard.startLoading();
            worker.addPropertyChangeListener(new TaskDoneListener(this));
            cardPanel.add("card2", secondCard);
            cardLayout.addLayoutComponent(secondCard, "card2");
        }
        cardLayout.show(cardPanel, "card2");
    }

    public final void close() {
        dialog.dispose();
    }

    public static int sendActivation(String email, String firstname, String lastname, boolean newLicence) {

        // create SSLContext with the default trust managers
        try {
            // Initialising with null managers and a null random source gives the default key and
            // trust managers. Both defaults set here apply to every later HTTPS connection in the
            // JVM, not just this request.
            SSLContext sc = SSLContext.getInstance("SSL");
            if (sc == null) {
                logger3.warning("Failed to get SSLContext");
            } else {
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            }
            HttpsURLConnection.setDefaultHostnameVerifier(new SpecificHostVerifier());
        } catch (Exception e) {
            logger3.log(Level.WARNING, "", e);
        }

        // The method returns 400 (bad request) unless a real response code is read below.
        int response = HttpURLConnection.HTTP_BAD_REQUEST;
        RegistrationInfo userInfo = new RegistrationInfo();
        StringBuffer content = new StringBuffer();
        SystemInfo si = new SystemInfo();
        userInfo.setUserName(si.getUserName());
        userInfo.setLanguage(si.getLanguage2());
        userInfo.setOsName(si.getOsName());

        userInfo.detectOsType();

        userInfo.setFirstName(firstname);
        userInfo.setLastName(lastname);
        userInfo.setEmail(email);
        userInfo.setVersion(SystemPreferences.getInstance().getSolvaToVersion());
        userInfo.setNewsletter(newLicence);

        // The collected user and system fields are written into content, which becomes the POST
        // body.
        userInfo.appendParameters(content, false);

        try {
            URL endpoint = new URL(StringCipher.getInstance().decrypt(encryptedEndpoint));
            HttpsURLConnection urlConnection = (HttpsURLConnection) endpoint.openConnection();
            logger3.info("urlConnection successfully opened");
            if (urlConnection == null) {
                logger3.info("Failed to open urlConnection ");
                return response;
            }
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");

            OutputStreamWriter wr = null;

            // An IOException while writing or reading the reply leaves response at its previous
            // value; the writer is still closed in the finally block.
            try {
                wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(content.toString());
                wr.flush();

                urlConnection.connect();
                response = urlConnection.getResponseCode();
                urlConnection.getResponseMessage();
                urlConnection.disconnect();
            } catch (IOException e2) {
            } finally {
                if (wr != null) {
                    wr.close();
                }
            }

        } catch (Exception x) {
            logger3.log(Level.WARNING, "", x);
        }
        return response;
    }

    public final void showDialog(boolean firstActivationScreen) {
        dialog.setVisible(true);
    }

    /**
     * After resizing, the dialog is revalidated and recentred on the owner's frame.
     */
    public final void setDialogSize(int width, int height) {
        this.dialog.setSize(width, height);
        this.dialog.validate();
        this.dialog.setLocationRelativeTo(owner.getFrame());
    }

    void startDemo() {
        close();
    }

    /**
     * The four demo buttons sit in a 2x2 grid: start (38,189), free (261,189), buy (38,278),
     * activate (261,278). Each uses the same language-suffixed image, such as b_demo_start_de.png,
     * for both the pressed and unpressed states.
     */
    SkinnedButton createStartDemoButton() {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new RefreshActionListener(this));
        ImageButtonUI ui = new ImageButtonUI();
        ui.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_start_" + language + ".png"));
        ui.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_start_" + language + ".png"));
        button.setUI(ui);
        button.setLocation(38, 189);
        return button;
    }

    SkinnedButton createActivateButton() {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new ShowActionListener(this));
        ImageButtonUI ui = new ImageButtonUI();
        ui.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_activate_" + language + ".png"));
        ui.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_activate_" + language + ".png"));
        button.setUI(ui);
        button.setLocation(261, 278);
        return button;
    }

    SkinnedButton createBuyButton() {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new RefreshActionListener2(this));
        ImageButtonUI ui = new ImageButtonUI();
        ui.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_buy_" + language + ".png"));
        ui.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_buy_" + language + ".png"));
        button.setUI(ui);
        button.setLocation(38, 278);
        return button;
    }

    SkinnedButton createFreeButton() {
        SkinnedButton button = new SkinnedButton();
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new ForwardActionListener(this));
        ImageButtonUI ui = new ImageButtonUI();
        ui.setNonPressedUrl(getClass().getResource("/res/pics/main/b_demo_free_" + language + ".png"));
        ui.setPressedUrl(getClass().getResource("/res/pics/main/b_demo_free_" + language + ".png"));
        button.setUI(ui);
        button.setLocation(261, 189);
        return button;
    }

    void openPurchaseWebsite() {
        String title = messages.createMessageNew("registration/card[@id='card1']/button[@id='purchase']/text");
        String message = messages.createMessageNew("activation/messages/message[@id='open_website']");
        // The browser is opened only when the confirm dialog returns 0; any other answer does
        // nothing.
        if (AppOptionPane.showConfirmDialog(dialog, message, title, 0) == 0) {
            try {
                Desktop.browse(new URL("http://www.sounddeck.example/index.php?c=cHVyY2hhc2U="));
            } catch (DesktopException e) {
                logger3.log(Level.WARNING, "", e);
            } catch (MalformedURLException e) {
                logger3.log(Level.WARNING, "", e);
            }
        }
    }

    /**
     * Opens the separate activation dialog, parented on the splash window's frame.
     */
    void showActivationDialog() {
        ActivationDialog.getInstance(SplashWindow.getInstance().getFrame()).setVisible(true);
    }

    void showRegistration() {
        showSecondCard();
    }

    /**
     * The input is valid if a plausible e-mail address was entered and the checkbox is selected.
     */
    boolean isInputValid() {
        String email = emailField.getText().trim();
        Matcher matcher = Pattern.compile(".+@.+\\.[a-z]+").matcher(email);
        return !email.equals("") && matcher.matches() && agreeCheckBox.isSelected();
    }

    void showThirdCard(String message) {
        // The old result card is removed before a new one is added under "card3", so a new message
        // replaces the old one instead of stacking beside it.
        if (thirdCard != null) {
            cardPanel.remove(thirdCard);
            cardLayout.removeLayoutComponent(thirdCard);
        }
        thirdCard = new RegistrationResultPanel(this, message);
        SwingWorker<?, ?> worker = thirdCard.startLoading();
        worker.addPropertyChangeListener(new RegistrationCardListener(this));
        cardPanel.add("card3", thirdCard);
        cardLayout.addLayoutComponent(thirdCard, "card3");
        cardLayout.show(cardPanel, "card3");
    }

}
