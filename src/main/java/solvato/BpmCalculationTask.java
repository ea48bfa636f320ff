package solvato;

import com.bley.java.lang.Lang_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.profiling.ProfilerX;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTagger;

import java.util.List;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

public final class BpmCalculationTask extends SwingWorker
{
	private Logger logger = Logger.getLogger(getClass().getName());

	private ArrayList tracks;

	private BpmCalculatorDialog progressDialog;

	private int trackCount;

	/**
	 * Constructor.
	 */
	public BpmCalculationTask(ArrayList tracks)
	{
		this.tracks = tracks;

		trackCount = 0;

		if (tracks != null)
		{
			trackCount = tracks.size();
		}

		progressDialog = new BpmCalculatorDialog(MainWindow.getInstance(), trackCount);
	}

	/**
	 * Overridden method for computation in the context of the background thread.
	 */
	@Override
	protected final Object doInBackground()
	{
		boolean success;

		logger.info("Calculating BPM...");

		success = true;

		ProfilerX pxx;

		double bpm;

		pxx = new ProfilerX(true);

		pxx.start();

		// showing dialog
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressDialog.setVisible(true);
			}
		});

		boolean professional = NativeAudioPlayer.isProfessionalDemo();

		// ForEach
		int i = 1;

		for (ArchiveEntry fileData : (ArrayList<ArchiveEntry>) tracks)
		{
			// limited version?
			if (professional && i > 20)
			{
				String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='bpm_cal_limitation']/title");

				String msg = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='bpm_calculator_limitation']/message");

				AppOptionPane.showHtmlMessage(MainWindow.getInstance(), 360, msg, title);

				process(1, trackCount);

				// cancelling task
				this.firePropertyChange("task_done", false, true);

				// finishing task
				return "done";
			}

			// setting data of current file data
			publish(0, fileData);

			// skipping file when it's analysed?
			if (((bpm = fileData.getBeatsPerMinute()) == 0) || !SystemPreferences.getInstance().mixer_isBPMCalculationSkipAnalysedTracks())
			{
				// calculating bpm of the file
				bpm = NativeAudioPlayer.calcBpm(fileData.getPath2(), progressDialog.getProgressBar(), progressDialog.getCancelBuffer());

				// dialog cancelled?
				if (progressDialog.isCancelled() || isCancelled())
				{
					// cancelling task
					this.firePropertyChange("task_done", false, true);

					// breaking loop
					break;
				}

				// check
				switch (SystemPreferences.getInstance().getBPMRange(1))
				{
					case 0:
					{
						// fit it to range: 70 <= bpm <= 165
						if (bpm != 0)
						{
							while (bpm > 165)
							{
								bpm = bpm / 2;
							}
							while (bpm < 70)
							{
								bpm = bpm * 2;
							}
						}
						break;
					}

					default:
					{
						break;
					}
				}

				bpm = Lang_HC.round(bpm, 2);

				if (bpm > 0)
				{
					fileData.setBeatsPerMinute(bpm);
					success &= FileArchiveManager.getInstance().updateFileBpm(fileData);
					success &= FileArchiveTagger.getInstance().writeTags(fileData);

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							FileArchivePanel.getInstance().getTable().addFile(fileData);
						}
					});
				}
			}

			// setting progress
			publish(1, i);

			// incrementing i
			i++;
		}

		// cancelling task
		this.firePropertyChange("task_done", false, true);

		return success;
	}

	/**
	 * Hands the published values on in pairs (id, value), as they were published.
	 */
	@Override
	protected final void process(List chunks) {
	    for (int i = 0; i + 1 < chunks.size(); i += 2) {
	        process(chunks.get(i), chunks.get(i + 1));
	    }
	}

	/**
	 * Updates the progress dialog: id 0 shows the current file, any other id sets the progress.
	 */
	protected final void process(Object... messages)
	{
		int id = ((Integer) (messages[0])).intValue();

		switch (id)
		{
			case 0:
			{
				progressDialog.showCurrentFile((ArchiveEntry) messages[1]);

				break;
			}

			default:
			{
				progressDialog.updateProgress((((Integer) messages[1]).intValue()));

				break;
			}
		}
	}
}
