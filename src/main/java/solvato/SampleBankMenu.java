/*
 * A popup menu for the sample player that uses the clicked item's component name to choose one of
 * five requests to its handler panel: load, save, save-as, reset or configure a sample bank. It
 * then hides itself. It is a lazily created singleton, so the handler from the first getInstance
 * call is kept and handlers passed later are ignored.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class SampleBankMenu extends PopupMenuBase implements ActionListener {
	private static SampleBankMenu instance;

	private SamplePlayerPanel2 bankHandler;

	public static SampleBankMenu getInstance(SamplePlayerPanel2 aBankHandler) {
		if (instance == null) {
			instance = new SampleBankMenu(aBankHandler);
		}
		return instance;
	}

	private SampleBankMenu(SamplePlayerPanel2 aBankHandler) {
		bankHandler = aBankHandler;

		WidgetFactory.getInstance().createJPopupMenu("middleconsole,sampleplayer,popupmenu", this, this);
	}

	public final void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		String name = source.getName();

		if (name.equals("load_sample_bank")) {
			SamplePlayerPanel2 handler = bankHandler;

			File dir;
			// The start directory is the last sample bank path when one is stored, otherwise the
			// default sample directory. A cancelled chooser returns null, and nothing is loaded.
			String path = SystemPreferences.getInstance().getSamplePlayerLastSampleBank();
			if (path != null) {
				dir = new File(path);
			} else {
				dir = new File(SystemPreferences.getInstance().getSamplePlayerDefaultSampleDir());
			}

			PlaylistFileChooser fileChooser = PlaylistFileChooser.getInstance(dir);
			File file = fileChooser.chooseFile(dir);

			if (file != null) {
				handler.loadSampleBank(file);
			}
		} else if (name.equals("save_sample_bank")) {
			bankHandler.saveCurrentBank();
		} else if (name.equals("save_sample_bank_as")) {
			bankHandler.saveSampleBankAs();
		} else if (name.equals("reset_sample_bank")) {
			bankHandler.loadDefaultBank();
		} else if (name.equals("config")) {
			bankHandler.showSlotMenu();
		}

		// Runs for every item, including unrecognised names, which otherwise do nothing.
		setVisible(false);
	}

	protected final void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
	}

	protected final void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
	}

	protected final void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
	}
}
