/*
 * Refreshes an image preview whenever any property of the image file chooser changes, showing the
 * selected file only if it is a regular file.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import org.jdesktop.swingx.JXImageView;

final class FileChooserImageListener implements PropertyChangeListener
{
  /* the ImageFileChooser object
   * which is being listened to */
  private ImageFileChooser fileChooser;
  // preview of the selected image
  private JXImageView imageView;

  FileChooserImageListener(ImageFileChooser imageFileChooser,
                           JXImageView imageView)
  {
    this.fileChooser = imageFileChooser;
    this.imageView = imageView;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
    try {
      File selFile;

      if ((selFile = this.fileChooser.getSelectedFile()) != null) {
        if (selFile.isFile()) {
          this.imageView.setImage(selFile);
        }
      }
    }
    catch (IOException e) {
      // Read failures are ignored; a null selection or a directory is skipped before any read.
      ;
    }
  }
}
