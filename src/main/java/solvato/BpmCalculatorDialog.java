package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.util.BufferUtils;
import com.solvato.widgets.filearchive.ArchiveEntry;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.IntBuffer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress dialog for BPM analysis. Cancellation reaches the bpm counter through a one-int buffer
 * rather than through this window.
 */
public final class BpmCalculatorDialog extends JDialog {
	/** Buffer holding the flag that notifies the bpm counter to abort */
	private IntBuffer				cancelFlag			= null;
	private boolean					cancelled			= false;
	/**
	 * The progress bar showing the analyzing status of each item.
	 * 
	 */
	private JProgressBar			progressBar;
	private int						totalFiles;
	private CaptionLabel			fileLabel;
	private CaptionLabel			dirLabel;
	private JProgressBar			countProgressBar;
	private String					filesAnalyzedTemplate;
	private String					analyzingFileTemplate;
	private String					analyzingDirTemplate;

	/**
	 * @param parent
	 *            the owner frame
	 * @param totalFiles
	 *            the files which are selected.
	 */
	public BpmCalculatorDialog(JFrame parent, int totalFiles) {
		super(parent);
		cancelFlag = BufferUtils.createIntBuffer(1);
		// Index 0 is the flag: 0 means keep going, 1 means abort.
		cancelFlag.put(0, 0);
		cancelled = false;
		this.totalFiles = totalFiles;
		// With no files nothing is built: the flag is set and the dialog disposed at once. The
		// labels, bars and templates then stay null, so showCurrentFile and updateProgress must
		// not be called. This also keeps updateProgress from dividing by zero.
		if (this.totalFiles <= 0) cancelAnalysis();
		else {
			// TEXTS
			SwingFactory_HC f = SwingFactory_HC.getInstance();
			this.setTitle(f.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/title"));
			this.setLayout(new BorderLayout());
			JPanel content = new JPanel();
			// One column. Rows: heading, 10px gap, directory label, file label, two 22px progress
			// bars and a 10px bottom gap. They match the cells "0,0" to "0,5".
			double size[][] = { { TableLayout.FILL },
								{ TableLayout.PREFERRED,
									10,
									TableLayout.PREFERRED,
									TableLayout.PREFERRED,
									22,
									22,
									10 } };
			TableLayout layout = new TableLayout(size);
			layout.setVGap(2);
			content.setLayout(layout);
			String text = f.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_x_files']");
			// "$1" in the template becomes the number of files.
			text = text.replace("$1", String.valueOf(this.totalFiles));
			content.add(new CaptionLabel(text), "0,0");
			dirLabel = new CaptionLabel();
			content.add(dirLabel, "0,2");
			fileLabel = new CaptionLabel();
			content.add(fileLabel, "0,3");
			progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			progressBar.setStringPainted(true);
			content.add(progressBar, "0,4");
			// second progress bar
			countProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			countProgressBar.setStringPainted(true);
			content.add(countProgressBar, "0,5");
			content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			this.add(content, BorderLayout.CENTER);
			// south panel
			JPanel south = new JPanel();
			RepeatButton cancelButton = new RepeatButton();
			SwingFactory_HC.getInstance().updateJButtonNew(cancelButton,
							"general/jbutton[@id='cancel']");
			cancelButton.addActionListener(new PerformListener(this));
			south.add(cancelButton);
			this.add(south, BorderLayout.SOUTH);
			this.setSize(500, 180);
			// preserve strings
			this.filesAnalyzedTemplate = f.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='x_files_analyzed']");
			this.analyzingFileTemplate = f.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_file']");
			this.analyzingDirTemplate = f.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_dir']");
			// reset file count progress bar
			updateProgress(0);
			this.addWindowListener(new WindowCloseAdapter(this));
		}// end else
		// Runs in both branches, including the one that was cancelled immediately.
		setLocationRelativeTo(parent);
	}

	/**
	 * Gets the dialog's progress bar.
	 * 
	 * @return the progress bar which is part of this progress dialog
	 */
	public final JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Gets the {@link java.nio.IntBuffer} to notify the bpm counter to cancel the
	 * analysis.
	 * Contains the cancel flag to notify the bpm counter.
	 */
	public final IntBuffer getCancelBuffer() {
		return cancelFlag;
	}

	/**
	 * Notify the bpm counter to abort its analysis and closes the dialog.
	 */
	final void cancelAnalysis() {
		// The flag is set before disposing, so a counter holding the buffer still sees the abort
		// after the window is gone.
		cancelFlag.put(0, 1);
		cancelled = true;
		this.dispose();
	}

	public final boolean isCancelled() {
		// Either source counts, because holders of the buffer can set the flag without calling
		// cancelAnalysis.
		return cancelFlag.get(0) == 1 || cancelled;
	}

	/**
	 * Shows the item which is currently analyzed.
	 * 
	 * @param file
	 *            the file which is currently analyzed
	 */
	public final void showCurrentFile(final ArchiveEntry file) {
		final File f = file.getFile();
		final File dir = f.getParentFile();
		// If the parent is not a directory, the directory label keeps its previous text.
		if (dir.isDirectory()) {
			dirLabel.setText(analyzingDirTemplate.concat(" ").concat(
							dir.getAbsolutePath()));
			dirLabel.setToolTipText(dirLabel.getText());
		}
		fileLabel.setText(analyzingFileTemplate.concat(" ").concat(f.getName()));
		fileLabel.setToolTipText(fileLabel.getText());
	}

	/**
	 * Updates the progress bar by calculating the file ratio. Also closes the
	 * dialog
	 * if 100 % were reached.
	 * 
	 * @param progress
	 *            the items which are already analyzed
	 */
	public final void updateProgress(int progress) {
		// Integer percentage: 7 of 12 files gives 58. Reaching 100, or going past totalFiles,
		// disposes the dialog.
		int percent = progress * 100 / totalFiles;
		countProgressBar.setValue(percent);
		String s = filesAnalyzedTemplate.replace("$1", String.valueOf(progress).concat(
						"/").concat(String.valueOf(totalFiles)));
		countProgressBar.setString(s);
		if (percent >= 100) this.dispose();
	}
}
