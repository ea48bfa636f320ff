/*
 * Builds the audio setup page as two collapsible panes, one for soundcard routing and one for
 * engine buffer sliders, and moves those settings between the controls and SystemPreferences.
 * doLoad creates the widgets, loadSettings fills and selects the soundcard combos, and
 * saveSettings writes everything back. loadSettings must follow doLoad, because it uses the combos
 * that doLoad creates. The soundcard indices read in loadSettings are the baseline that
 * saveSettings compares against to decide whether players are restarted. The modified flag, set by
 * any slider change, decides whether a restart prompt is shown.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.PlayerNative;

import org.jdesktop.swingworker.SwingWorker;

public final class AudioSetupPanel extends BaseComponent implements ChangeListener {
	JSliderXInt bufferSizeSlider;

	JSliderXInt streamBufferSizeSlider;

	JSliderXInt dspBufferSizeSlider;

	JSliderXInt dspBufferCountSlider;

	private JComboBox player1SoundcardCombo;

	private JComboBox player2SoundcardCombo;

	private JComboBox monitor1SoundcardCombo;

	private JComboBox monitor2SoundcardCombo;

	private AntialiasedComboBox previewSoundcardCombo;

	private WidgetFactory messages;

	SystemPreferences preferences;

	/**
	 * Soundcard indices as last read from preferences by loadSettings; saveSettings rewrites a
	 * routing only when its combo's selection differs from these.
	 */
	private int player1SoundcardIndex;

	private int player2SoundcardIndex;

	private int monitor1SoundcardIndex;

	private int monitor2SoundcardIndex;

	CaptionLabel bufferSizeLabel;

	CaptionLabel dspBufferSizeLabel;

	CaptionLabel streamBufferSizeLabel;

	CaptionLabel dspBufferCountLabel;

	private AntialiasedComboBox soundSystemCombo;

	/**
	 * Set by stateChanged when any buffer slider moves and cleared by setVisible; when true,
	 * saveSettings shows the restart prompt. Soundcard combo changes never set it.
	 */
	boolean modified = false;

	private AntialiasedComboBox samplerSoundcardCombo;

	private int samplerSoundcardIndex;

	/**
	 * Starts at -1, so before loadSettings runs it differs from any selected index of 0 or above.
	 */
	private int previewSoundcardIndex = -1;

	private AudioSettingsPane soundcardsPane;

	private AudioSettingsPane audioEnginePane;

	/**
	 * Only the message factory and preferences are obtained here; the widgets are built in doLoad,
	 * and LoaderPropertyListener is attached to the worker returned by startLoading.
	 */
	public AudioSetupPanel() {
		messages = WidgetFactory.getInstance();
		preferences = SystemPreferences.getInstance();

		SwingWorker w = startLoading();
		w.addPropertyChangeListener(new LoaderPropertyListener(this));
	}

	protected final void doLoad() {
		setLayout(new BorderLayout());

		// One group holds both panes; each pane is handed the group on creation but joins it only
		// through addTaskPane below.
		TaskPaneGroup group = new TaskPaneGroup();

		soundcardsPane = new AudioSettingsPane(group);
		soundcardsPane.setExpanded(true);
		soundcardsPane.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='soundcards']/label").toUpperCase());
		AudioSettingsPane p = soundcardsPane;

		// TableLayout sizes: -2 is preferred size, -1 fills the remaining width and 15 is a fixed
		// 15-pixel gap. Columns are label, gap, control. Rows 1, 4 and 7 are spacers, so the
		// controls sit in rows 0, 2-3, 5-6 and 8-9, with the ASIO link in row 10.
		double[][] size = new double[][] {{-2d, 15d, -1d},
				{
				// 1 2 3 4 5 6 7 8 9 0 1
						-2d, 15d, -2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, -2d} };

		p.setLayout(new TableLayout(size));

		JLabel l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='sound_system']");
		p.add(l, "0,0");

		AudioDriverType[] types = AudioDriverType.getAvailableDrivers();
		this.soundSystemCombo = new AntialiasedComboBox(types);
		p.add(this.soundSystemCombo, "2,0");

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='player']");
		// Both decks reuse the same message key, and the deck number is appended as " 1" or " 2"
		// to the localized text.
		l.setText(l.getText() + " 1");
		p.add(l, "0,2");

		this.player1SoundcardCombo = new AntialiasedComboBox();
		p.add(this.player1SoundcardCombo, "2,2");

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='monitor']");
		l.setText(l.getText() + " 1");
		p.add(l, "0,3");

		this.monitor1SoundcardCombo = new AntialiasedComboBox();
		p.add(this.monitor1SoundcardCombo, "2,3");

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='player']");
		l.setText(l.getText() + " 2");
		p.add(l, "0,5");

		this.player2SoundcardCombo = new AntialiasedComboBox();
		p.add(this.player2SoundcardCombo, "2,5");

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='monitor']");
		l.setText(l.getText() + " 2");
		p.add(l, "0,6");

		this.monitor2SoundcardCombo = new AntialiasedComboBox();
		p.add(this.monitor2SoundcardCombo, "2,6");

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='sampler']");
		p.add(l, "0,8");

		this.samplerSoundcardCombo = new AntialiasedComboBox();
		p.add(this.samplerSoundcardCombo, "2,8");

		if (!NativeAudioPlayer.isFeatureAvailable(19)) {
			this.samplerSoundcardCombo.setEnabled(false);
		}

		l = new CaptionLabel();
		this.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='previewplayer']");
		p.add(l, "0,9");

		this.previewSoundcardCombo = new AntialiasedComboBox();
		if (NativeAudioPlayer.isFeatureAvailable(6)) {
			this.previewSoundcardCombo.setEnabled(false);
		}
		p.add(this.previewSoundcardCombo, "2,9");

		// The link to the ASIO control panel is added only when the native soundcard list contains
		// ASIO and feature 18 is reported available; otherwise row 10 stays empty.
		if ((PlayerNative.GetSoundcards().contains("ASIO")) && (NativeAudioPlayer.isFeatureAvailable(18))) {
			UnderlinedLabel asioButton = new UnderlinedLabel();
			asioButton.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			asioButton.addMouseListener(new ThreadStartClickListener(this));
			asioButton.setText(this.messages.createMessageNew("setup/audio/jbutton[@id='show_asiocontrolpanel']/text"));
			p.add(asioButton, "2,10");
		}

		group.addTaskPane(soundcardsPane);

		audioEnginePane = new AudioSettingsPane(group);

		audioEnginePane.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='audioengine']/label").toUpperCase());

		p = audioEnginePane;

		// Each slider has a label row above it and a 15-pixel gap row below it; the final 35-pixel
		// row stays empty under the last slider.
		double[][] size2 = new double[][] {{-2d, 15d, -1d},
				{ // 1 2 3 4 5 6 7 8 9 0 1
				-2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, 35d} };

		p.setLayout(new TableLayout(size2));

		this.bufferSizeLabel = new CaptionLabel();
		this.messages.updateJLabelNew(this.bufferSizeLabel, "setup/audio/jlabel[@id='buffer_size']");
		// The stored default from getAudioBufferSize(true) becomes part of the label text, and
		// that text later serves as the base for the live value suffix.
		this.bufferSizeLabel.setText(this.bufferSizeLabel.getText() + " (default: " + this.preferences.getAudioBufferSize(true)
				+ " MB)");
		p.add(this.bufferSizeLabel, "0,0,2,0");

		this.bufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		// Range 1 to 30 with minor ticks every 1 and labelled majors every 5, so snapping lands on
		// whole numbers. The setSize and setLocation calls are superseded once TableLayout lays
		// out the pane.
		this.bufferSizeSlider.setMinimum(1);
		this.bufferSizeSlider.setMaximum(30);
		this.bufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioBufferSize());
		this.bufferSizeSlider.setSize(150, 50);
		this.bufferSizeSlider.setLocation(50, 80);
		this.bufferSizeSlider.setBackground(new Color(209, 215, 218));
		this.bufferSizeSlider.setSnapToTicks(true);
		this.bufferSizeSlider.setPaintTicks(true);
		this.bufferSizeSlider.setPaintTrack(true);
		this.bufferSizeSlider.setPaintLabels(true);

		this.bufferSizeSlider.setMinorTickSpacing(1);
		this.bufferSizeSlider.setMajorTickSpacing(5);

		// Captured before the ": value" suffix is appended, so the label updater receives the text
		// with no value in it.
		String oldLabel = this.bufferSizeLabel.getText();

		this.bufferSizeLabel.setText(oldLabel + ": " + this.bufferSizeSlider.getValue());

		// Registered after setValue, so filling in the stored value does not mark the panel
		// modified; the other three sliders follow the same order.
		this.bufferSizeSlider.addChangeListener(this);

		this.bufferSizeSlider.addMouseWheelListener(new SliderWheelListener3(this));
		this.bufferSizeSlider.addMouseListener(new BufferSizeMouseListener(this));
		this.bufferSizeSlider.addChangeListener(new BufferSizeLabelUpdater(this, oldLabel));
		p.add(this.bufferSizeSlider, "0,1,2,1");

		this.streamBufferSizeLabel = new CaptionLabel();
		this.messages.updateJLabelNew(this.streamBufferSizeLabel, "setup/audio/jlabel[@id='stream_buffer_size']");
		this.streamBufferSizeLabel.setText(this.streamBufferSizeLabel.getText() + " (default: "
				+ this.preferences.getAudioStreamBufferSize(true) + ")");
		p.add(this.streamBufferSizeLabel, "0,3,2,3");

		this.streamBufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		// Snapping to the 256-step minor ticks counted from 1024 allows 1024, 1280, 1536 and so on
		// up to 8192. Value labels are turned off for this slider.
		this.streamBufferSizeSlider.setMinimum(1024);
		this.streamBufferSizeSlider.setMaximum(8192);
		this.streamBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioStreamBufferSize());
		this.streamBufferSizeSlider.setBackground(new Color(209, 215, 218));
		this.streamBufferSizeSlider.setSnapToTicks(true);
		this.streamBufferSizeSlider.setPaintTicks(true);
		this.streamBufferSizeSlider.setPaintTrack(true);
		this.streamBufferSizeSlider.setPaintLabels(false);

		this.streamBufferSizeSlider.setMinorTickSpacing(256);
		this.streamBufferSizeSlider.setMajorTickSpacing(1024);

		String oldLabel2 = this.streamBufferSizeLabel.getText();

		this.streamBufferSizeLabel.setText(oldLabel2 + ": " + this.streamBufferSizeSlider.getValue());

		this.streamBufferSizeSlider.addMouseWheelListener(new SliderWheelListener2(this));
		this.streamBufferSizeSlider.addMouseListener(new BufferSizeResetListener(this));
		this.streamBufferSizeSlider.addChangeListener(this);
		this.streamBufferSizeSlider.addChangeListener(new SliderLabelUpdater(this, oldLabel2));
		p.add(this.streamBufferSizeSlider, "0,4,2,4");

		this.dspBufferSizeLabel = new CaptionLabel();
		this.messages.updateJLabelNew(this.dspBufferSizeLabel, "setup/audio/jlabel[@id='dsp_buffer_size']");
		this.dspBufferSizeLabel.setText(this.dspBufferSizeLabel.getText() + " (default: " + this.preferences.getAudioDSPBufferSize(true)
				+ ")");
		p.add(this.dspBufferSizeLabel, "0,6,2,6");

		this.dspBufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		// Snaps to steps of 128 between 512 and 2048, with labelled majors at 512, 1024, 1536 and
		// 2048.
		this.dspBufferSizeSlider.setMinimum(512);
		this.dspBufferSizeSlider.setMaximum(2048);
		this.dspBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferSize());
		this.dspBufferSizeSlider.setBackground(new Color(209, 215, 218));
		this.dspBufferSizeSlider.setSnapToTicks(true);
		this.dspBufferSizeSlider.setPaintTicks(true);
		this.dspBufferSizeSlider.setPaintTrack(true);
		this.dspBufferSizeSlider.setPaintLabels(true);

		this.dspBufferSizeSlider.setMinorTickSpacing(128);
		this.dspBufferSizeSlider.setMajorTickSpacing(512);

		String oldLabel3 = this.dspBufferSizeLabel.getText();

		this.dspBufferSizeLabel.setText(oldLabel3 + ": " + this.dspBufferSizeSlider.getValue());

		this.dspBufferSizeSlider.addMouseWheelListener(new MouseWheelSliderListener(this));
		this.dspBufferSizeSlider.addMouseListener(new ResetToDefaultMouseAdapter(this));
		this.dspBufferSizeSlider.addChangeListener(this);
		this.dspBufferSizeSlider.addChangeListener(new LabelUpdateListener(this, oldLabel3));
		p.add(this.dspBufferSizeSlider, "0,7,2,7");

		this.dspBufferCountLabel = new CaptionLabel();
		this.messages.updateJLabelNew(this.dspBufferCountLabel, "setup/audio/jlabel[@id='dsp_buffer_count']");
		this.dspBufferCountLabel.setText(this.dspBufferCountLabel.getText() + " (default: "
				+ this.preferences.getAudioDSPBufferCount(true) + ")");
		p.add(this.dspBufferCountLabel, "0,9,2,9");

		this.dspBufferCountSlider = new JSliderXInt(JSlider.HORIZONTAL);

		// The count runs from 2 to 16 in steps of 1. Majors are counted from the minimum, so they
		// fall at 2, 6, 10 and 14.
		this.dspBufferCountSlider.setMinimum(2);
		this.dspBufferCountSlider.setMaximum(16);
		this.dspBufferCountSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferCount());
		this.dspBufferCountSlider.setBackground(new Color(209, 215, 218));
		this.dspBufferCountSlider.setSnapToTicks(true);
		this.dspBufferCountSlider.setPaintTicks(true);
		this.dspBufferCountSlider.setPaintTrack(true);
		this.dspBufferCountSlider.setPaintLabels(true);

		this.dspBufferCountSlider.setMinorTickSpacing(1);
		this.dspBufferCountSlider.setMajorTickSpacing(4);

		String oldLabel4 = this.dspBufferCountLabel.getText();

		this.dspBufferCountLabel.setText(oldLabel4 + ": " + this.dspBufferCountSlider.getValue());

		this.dspBufferCountSlider.addMouseWheelListener(new BufferCountWheelListener(this));
		this.dspBufferCountSlider.addMouseListener(new ValueResetMouseAdapter(this));
		this.dspBufferCountSlider.addChangeListener(this);
		this.dspBufferCountSlider.addChangeListener(new SliderLabelUpdater2(this, oldLabel4));
		p.add(this.dspBufferCountSlider, "0,10,2,10");

		group.addTaskPane(audioEnginePane);
		// The expanded state comes from preferences, and saveSettings writes it back from
		// isCollapsed, so the pane reopens the way the user left it.
		audioEnginePane.setExpanded(SystemPreferences.getInstance().isShowAudioEngineParams());
		add(group, BorderLayout.CENTER);
	}

	/**
	 * Selects the index when it is below the item count, otherwise falls back to the first item,
	 * and leaves an empty combo untouched. Example: index 4 with 3 cards selects 0. Index -1
	 * passes the check and clears the selection.
	 */
	private static void selectIndex(JComboBox c, int index) {
		int size = c.getItemCount();

		if (index < size) {
			c.setSelectedIndex(index);
		} else if (size > 0) {
			c.setSelectedIndex(0);
		}
	}

	/**
	 * Slider values, pane state and sound system are written on every call, and each soundcard
	 * routing only when its combo differs from the baseline. Any routing change restarts every
	 * player, sets the sampler up again and reloads the combos. The reload also resets the
	 * baseline, so an unchanged second save restarts nothing.
	 */
	public final void saveSettings() {
		boolean reload = false;

		preferences.setAudioBufferSize(bufferSizeSlider.getValue());
		preferences.setAudioStreamBufferSize(streamBufferSizeSlider.getValue());
		preferences.setAudioDSPBufferSize(dspBufferSizeSlider.getValue());
		preferences.setAudioDSPBufferCount(dspBufferCountSlider.getValue());
		preferences.setShowAudioEngineParams(audioEnginePane.isCollapsed() ? false : true);

		AudioDriverType type = (AudioDriverType) soundSystemCombo.getSelectedItem();

		preferences.setAudioSoundSystem(type.getId());

		// A deck's two selections are saved together, so changing only the monitor card still
		// rewrites the main card as well.
		if ((player1SoundcardCombo.getSelectedIndex() != player1SoundcardIndex)
				|| (monitor1SoundcardCombo.getSelectedIndex() != monitor1SoundcardIndex)) {
			preferences.setPlayerSoundcards(1, player1SoundcardCombo.getSelectedIndex(), monitor1SoundcardCombo.getSelectedIndex());
			reload = true;
		}

		if ((player2SoundcardCombo.getSelectedIndex() != player2SoundcardIndex)
				|| (monitor2SoundcardCombo.getSelectedIndex() != monitor2SoundcardIndex)) {
			preferences.setPlayerSoundcards(2, player2SoundcardCombo.getSelectedIndex(), monitor2SoundcardCombo.getSelectedIndex());
			reload = true;
		}

		if (samplerSoundcardCombo.getSelectedIndex() != samplerSoundcardIndex) {
			preferences.setSamplePlayerSoundcard(samplerSoundcardCombo.getSelectedIndex());
			reload = true;
		}

		if (previewSoundcardCombo.getSelectedIndex() != previewSoundcardIndex) {
			preferences.setPreviewPlayerSoundcard(previewSoundcardCombo.getSelectedIndex());
			// Reselects whatever preferences report after the write, so the combo shows the value
			// that is actually stored.
			selectIndex(previewSoundcardCombo, preferences.getPreviewPlayerSoundcard());
			reload = true;
		}

		ArrayList players = ModelManager.getInstance().getPlayers();

		if (reload) {
			for (Iterator it = players.iterator(); it.hasNext();) {
				Player player = (Player) it.next();
				// Each restart is queued on the event dispatch thread, where invokeLater calls the
				// Thread's run method; no separate thread is started.
				SwingUtilities.invokeLater(new Thread(new SoundcardRestartTask(this, player)));
			}

			NativeAudioPlayer.setupSampler(preferences.getSamplePlayerSoundcard());

			loadSettings();
		}

		// Only slider moves set modified, so this prompt follows engine parameter changes;
		// soundcard routing changes were applied above.
		if (modified) {
			String titel = messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/title");
			String msg = messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/message");
			AppOptionPane.showPrompt(getParent(), msg, titel);
		}
	}

	/**
	 * Needs at least one player and the combos created by doLoad. The first player's soundcard
	 * names feed all six soundcard combos.
	 */
	final void loadSettings() {
		Player baseplayer = (Player) ModelManager.getInstance().getPlayers().get(0);

		String[] soundcardNames = baseplayer.getSoundcards();

		int soundSystem = preferences.getAudioSoundSystem();

		int index = 0;
		int systemIndex = 0;

		// Maps the stored sound system id to its position among the available drivers, and selects
		// the first driver if none matches. Example: drivers with ids 3 and 5 and a stored id of 5
		// give index 1.
		for (AudioDriverType type : AudioDriverType.getAvailableDrivers()) {
			if (type.getId() == soundSystem) {
				systemIndex = index;
				break;
			}
			index++;
		}

		selectIndex(soundSystemCombo, systemIndex);
		soundSystemCombo.addItemListener(new SoundSystemItemListener(this));

		// Each combo gets its own model because a combo model holds the selection; a single shared
		// model would make all six combos show the same card.
		player1SoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));
		monitor1SoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));
		player2SoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));
		monitor2SoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));
		samplerSoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));
		previewSoundcardCombo.setModel(new BpmRangeComboModel(soundcardNames));

		player1SoundcardIndex = preferences.getPlayerMainSoundcard(1);
		selectIndex(player1SoundcardCombo, player1SoundcardIndex);

		monitor1SoundcardIndex = preferences.getPlayerMonitorSoundcard(1);
		selectIndex(monitor1SoundcardCombo, monitor1SoundcardIndex);

		player2SoundcardIndex = preferences.getPlayerMainSoundcard(2);
		selectIndex(player2SoundcardCombo, player2SoundcardIndex);

		monitor2SoundcardIndex = preferences.getPlayerMonitorSoundcard(2);
		selectIndex(monitor2SoundcardCombo, monitor2SoundcardIndex);

		samplerSoundcardIndex = preferences.getSamplePlayerSoundcard();
		selectIndex(samplerSoundcardCombo, samplerSoundcardIndex);

		previewSoundcardIndex = preferences.getPreviewPlayerSoundcard();
		selectIndex(previewSoundcardCombo, previewSoundcardIndex);
	}

	/**
	 * Clears modified on every show or hide, so the restart prompt covers only changes made since
	 * then.
	 */
	public final void setVisible(boolean b) {
		modified = false;
		super.setVisible(b);
	}

	/**
	 * Receives changes from the four buffer sliders. Any movement, even back to the original
	 * value, counts as a modification.
	 */
	public final void stateChanged(ChangeEvent e) {
		modified = true;
	}
}
