/*
 * Shows progress while ID3 tags are reloaded for a known number of files. It has a heading with
 * the total, labels for the current directory and file, a per-file bar, a total bar and a cancel
 * button. Callers report each file through showCurrentFile and the done count through
 * updateProgress. The dialog disposes itself once that count reaches the total, and isCancelled
 * tells whether cancel ran.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.widgets.filearchive.ArchiveEntry;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * 
 * Dialog which is displayed during ID3 tag reload.
 *
 */
public final class ReloadId3Dialog extends JDialog {
	/**
	 * A per-file bar built with range 0-100; no method here updates it.
	 */
	private JProgressBar progressBar;
	private JProgressBar totalProgressBar;
	private CaptionLabel currentFileLabel;
	private CaptionLabel dirLabel;
	/**
	 * Set only in cancel, so a normal finish leaves it false.
	 */
	private boolean cancelled = false;
	private String countFormat, fileFormat, dirFormat;
	private int total;

	/**
	 * Constructor.
	 */
	public ReloadId3Dialog(final JFrame frame, int total) {
		super(frame);
		this.total = total;

		// A total of 0 or less cancels and disposes the dialog at once. The labels, bars and
		// formats then stay null, so the progress methods must not be called.
		if (this.total <= 0) {
			cancel();
		} else {
			SwingFactory_HC largeFactory = SwingFactory_HC.getInstance();
			setTitle(largeFactory.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/title"));
			setLayout(new BorderLayout());
			JPanel progressPanel = new JPanel();
			// One column; the rows are the heading, a 10px gap, the directory label, the file
			// label, two 22px bars and 10px of bottom space.
			double[][] layout =
			{ { TableLayout.FILL }, { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED, 22, 22, 10 } };
			TableLayout l = new TableLayout(layout);
			l.setVGap(2);
			progressPanel.setLayout(l);
			String s = largeFactory.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_x_files']");
			s = s.replace("$1", String.valueOf(this.total));
			progressPanel.add(new CaptionLabel(s), "0,0");
			dirLabel = new CaptionLabel();
			progressPanel.add(dirLabel, "0,2");
			currentFileLabel = new CaptionLabel();
			progressPanel.add(currentFileLabel, "0,3");
			progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			progressBar.setStringPainted(true);
			progressPanel.add(progressBar, "0,4");

			totalProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			totalProgressBar.setStringPainted(true);
			progressPanel.add(totalProgressBar, "0,5");

			progressPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			add(progressPanel, BorderLayout.CENTER);
			JPanel control = new JPanel();

			JButton btn = new RepeatButton();
			SwingFactory_HC.getInstance().updateJButtonNew(btn, "general/jbutton[@id='cancel']");
			btn.addActionListener(new ActionDelegate2(this));
			control.add(btn);
			this.add(control, BorderLayout.SOUTH);

			// load properties
			this.setSize(500, 180);
			this.countFormat = largeFactory.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='x_files_analyzed']");
			this.fileFormat = largeFactory.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_file']");
			this.dirFormat = largeFactory.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_dir']");
			updateProgress(0);

			this.addWindowListener(new WindowCloseListener2(this));
		}
		setLocationRelativeTo(frame);
	}

	/*
	 * Hide the dialog and flag the task as cancelled.
	 */
	final void cancel() {
		this.cancelled = true;
		this.dispose();
	}

	/**
	 * 
	 * @return boolean, true if the task was cancelled by the user.
	 * @see #cancel
	 */
	public final boolean isCancelled() {
		return this.cancelled;
	}

	public final void showCurrentFile(ArchiveEntry ae) {
		// The entry's file needs a parent path. The directory line changes only when that parent
		// exists as a directory; otherwise the previous text stays.
		File f = ae.getFile().getParentFile();
		if (f.isDirectory()) {
			this.dirLabel.setText(this.dirFormat.concat(" ").concat(f.getAbsolutePath()));
			this.dirLabel.setToolTipText(dirLabel.getText());
		}
		this.currentFileLabel.setText(this.fileFormat.concat(" ").concat(ae.getFile().getName()));
		this.currentFileLabel.setToolTipText(this.currentFileLabel.getText());
	}

	public final void updateProgress(int n) {
		// Integer percent with truncation: 1 of 3 gives 33 and 3 of 3 gives 100. n*100 overflows
		// only beyond about 21 million files.
		int progress = n * 100 / total; // percent
		this.totalProgressBar.setValue(progress);

		// For example, n 1 and total 3 puts 1/3 in place of $1.
		String s = this.countFormat.replace("$1", String.valueOf(n) + "/" + String.valueOf(total));
		this.totalProgressBar.setString(s);
		// Any count at or above the total disposes the dialog without setting cancelled.
		if (progress >= 100) {
			dispose();
		}
	}

}
