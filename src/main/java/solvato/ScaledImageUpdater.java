package solvato;

import java.awt.Image;
import java.awt.MediaTracker;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Updates scaled panel image.
 */
final class ScaledImageUpdater implements Runnable {

    private ArtistCoverPanel owner;
    private int channelIndex;
    private Image image;

	/**
	 * Creates image updater for corresponding channel.
	 *
     * @param owner the artist cover owner.
     * @param channelIndex the channel index.
	 * @param image the operand image.
	 */
    ScaledImageUpdater(ArtistCoverPanel owner, int channelIndex, Image image) {
        this.owner = owner;
        this.channelIndex = channelIndex;
        this.image = image;
    }

	/**
	 * Performs actual background update of artist cover image.
	 */
	public void run() {
        JLabel coverLabel;
        // Channel 1 is the primary cover; any other value means the secondary one.
        if (channelIndex == 1) {
            coverLabel = owner.primaryCover;
        } else {
            coverLabel = owner.secondaryCover;
        }

        // First check if we are having a valid image...
        if (image == null) { // no cover present, take the default one
            owner.image = null;
            owner.primaryCover.setIcon(owner.noCoverIcon1);
            owner.secondaryCover.setIcon(owner.noCoverIcon2);
            return;
        }

        // Scale the new cover image to the label width
        int newWidth = coverLabel.getWidth();

        // A label that is not yet laid out has width 0; the update is then dropped.
        if (newWidth <= 0) {
            return;
        }
        // A height of -1 keeps the aspect ratio: 400x300 scaled to width 200 gives 200x150.
        int newHeight = -1;
        owner.image = image.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING);
        {
            // The scaled image is produced lazily; waiting here blocks this thread until it is
            // fully loaded, so the icon gets a complete image.
            MediaTracker tracker = new MediaTracker(owner);
            tracker.addImage(owner.image, 0);
            try {
                tracker.waitForID(0);
                if (owner.image != null) {
                    coverLabel.setIcon(new ImageIcon(owner.image));
                }
            } catch (InterruptedException ex) {
                owner.logger.log(Level.WARNING, "", ex);
            }
        }
    }
}
