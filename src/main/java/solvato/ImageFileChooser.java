/*
 * A single-file open dialog limited to one image filter, with no accept-all option, that shows a
 * 200x200 read-only image view beside the file list.
 */
package solvato;

import java.awt.Dimension;

import javax.swing.JFileChooser;

import org.jdesktop.swingx.JXImageView;

/**
 * Select user image file
 */
public final class ImageFileChooser extends FileChooserBase {
	private static ImageFileChooser instance;

	/**
	 * Singleton
	 */
	public static ImageFileChooser getInstance() {
		// Built on the first request and reused after that.
		if (instance == null) {
			instance = new ImageFileChooser();
		}
		return instance;
	}

	private ImageFileChooser() {
	}

	@Override
	protected final void configure() {
		setDialogType(JFileChooser.OPEN_DIALOG);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setAcceptAllFileFilterUsed(false);
		addChoosableFileFilter(new ImageFileFilter());
		setMultiSelectionEnabled(false);

		JXImageView imgViewer = new JXImageView();
		imgViewer.setPreferredSize(new Dimension(200, 200));
		imgViewer.setDragEnabled(false);
		imgViewer.setEditable(false);
		// The listener is registered for selected-file changes and is given the viewer that is
		// shown as the accessory.
		addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new FileChooserImageListener(this, imgViewer));
		setAccessory(imgViewer);
	}

}
