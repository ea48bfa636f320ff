/*
 * Loads or clears the user image of a user card panel, writing straight into the panel's image
 * fields, button labels and user settings. A null file resets the panel to its empty state;
 * otherwise the icon is built from the file's URL, checked, handed to the panel with updateImage
 * and waited for through a MediaTracker before its path is saved.
 */
package solvato;

import java.awt.MediaTracker;
import java.io.File;
import java.net.MalformedURLException;
import java.util.logging.Level;

import javax.swing.ImageIcon;

final class ImageLoadTask implements Runnable
{
  /* imageFile to be loaded */
  private File file;
  /* panel which displays the image */
  private UserCardPanel imagePanel;

  ImageLoadTask(UserCardPanel imagePanel2, File imageFile)
  {
    this.imagePanel = imagePanel2;
    this.file = imageFile;
  }

  public final void run()
  {
    // Clearing restores the load button's label and tooltip from the message factory and removes
    // the saved image path.
    if (this.file == null) {
      /* remove image */
      this.imagePanel.clearImage(null);
      this.imagePanel.repaint();
      this.imagePanel.loadImageButton.setText(
        this.imagePanel.messageFactory.createMessageNew(
          "middleconsole/userpanel/jbutton[@id='load_image']/label"));
      this.imagePanel.loadImageButton.setToolTipText(
        this.imagePanel.messageFactory.createMessageNew(
          "middleconsole/userpanel/jbutton[@id='load_image']/tt"));
      this.imagePanel.userSettings.setUserImage(null);
    }
    else {
      try {
        this.imagePanel.setLoading(true);

        /* actually load the file */
        this.imagePanel.imageIcon = new ImageIcon(this.file.toURL());
      }
      catch (MalformedURLException e) {
        this.imagePanel.logger.log(Level.WARNING, "", e);
      }

      if (this.imagePanel.imageIcon == null) {
        return;
      }

      /* image could not be loaded */
      if ((this.imagePanel.imageIcon.getIconWidth() == -1) ||
          (this.imagePanel.imageIcon.getIconHeight() == -1)) {
        // ImageIcon reports -1 for width or height when the image failed to load, so the loading
        // state is cleared and nothing is saved.
        this.imagePanel.setLoading(false);
        return;
      }

      this.imagePanel.updateImage();

      MediaTracker tracker = new MediaTracker(this.imagePanel);
      tracker.addImage(this.imagePanel.image, 0);

      try {
        // Blocks the running thread until image ID 0 finishes loading or fails.
        tracker.waitForID(0);

        if (this.imagePanel.image != null) {
          this.imagePanel.setLoading(false);
          this.imagePanel.repaint();
          this.imagePanel.loadImageButton.setText(null);
          this.imagePanel.loadImageButton.setToolTipText(null);
        }

        // The path is stored only after the wait completes; an interrupt is logged and skips
        // saving it.
        this.imagePanel.userSettings.setUserImage(this.file.
          getAbsolutePath());
      }
      catch (InterruptedException e) {
        this.imagePanel.logger.log(Level.WARNING, "", e);
      }
    }
  }
}
