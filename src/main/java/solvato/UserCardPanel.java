package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * The "user" card of the middle console: shows an image the user has chosen. While
 * there is none, a click loads one; with an image, a click opens the load/remove menu.
 */
final class UserCardPanel extends LoadingPanel {
    WidgetFactory messageFactory = WidgetFactory.getInstance();

    SystemPreferences userSettings = SystemPreferences.getInstance();

    /** the loaded image at its own size */
    ImageIcon imageIcon;

    /** the image as shown, fitted into the card */
    Image image;

    /** covers the card; shows the hint to load an image while there is none */
    RepeatButton loadImageButton;

    /**
     * The console is not kept.
     */
    UserCardPanel(MiddleConsolePanel console, int width, int height) {
        setOpaque(false);
        setSize(width, height);
        setLayout(new BorderLayout());
        loadImageButton = new RepeatButton();
        loadImageButton.setBorderPainted(false);
        loadImageButton.setContentAreaFilled(false);
        loadImageButton.setForeground(ViewTheme.labelForeground);
        loadImageButton.addMouseListener(new PopupHoverAdapter(this));
        add(loadImageButton, BorderLayout.CENTER);
        // Starts the loading that calls doLoad.
        startLoading();
    }

    @Override
    protected final void doLoad() {
        String path = userSettings.getUserImage();
        // Runs the task directly, not on a new thread; no stored path passes null, meaning no
        // image.
        new ImageLoadTask(this, path == null ? null : new File(path)).run();
    }

    /**
     * Lets the user choose an image file and shows it.
     */
    final void loadImage() {
        File file = ImageFileChooser.getInstance().chooseFile();
        // Cancelling the chooser gives null and keeps the current image.
        if (file != null) {
            setImage(file);
        }
    }

    /**
     * Shows the given image file, or removes the image if it is null.
     */
    final void setImage(File file) {
        // Loads on its own thread so that the caller is not held up by reading the file.
        new Thread(new ImageLoadTask(this, file)).start();
    }

    final void clearImage(Image newImage) {
        image = newImage;
        imageIcon = null;
    }

    /**
     * Fits the loaded image into the card, keeping its proportions.
     */
    final void updateImage() {
        // Needs a loaded imageIcon. The smaller ratio fits the whole image; e.g. card 200x100,
        // image 400x400: scale 0.25, shown 100x100.
        double scale = Math.min((double) getWidth() / imageIcon.getIconWidth(),
                (double) getHeight() / imageIcon.getIconHeight());
        image = imageIcon.getImage().getScaledInstance((int) (imageIcon.getIconWidth() * scale),
                (int) (imageIcon.getIconHeight() * scale), Image.SCALE_SMOOTH);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            // Centred; e.g. card 200 wide, image 100 wide gives x 50.
            g.drawImage(image, (getWidth() - image.getWidth(null)) / 2,
                    (getHeight() - image.getHeight(null)) / 2, null);
        }
    }
}
