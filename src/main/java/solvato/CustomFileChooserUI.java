package solvato;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * A file chooser UI based on the Metal look and feel.
 * 
 */
public final class CustomFileChooserUI extends MetalFileChooserUI {
	public CustomFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}

	public final JButton getApproveButton(JFileChooser fc) {
		// Widens the protected inherited method to public, so callers can reach the chooser's
		// approve button.
		return super.getApproveButton(fc);
	}
}
