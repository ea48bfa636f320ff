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

	private int player1SoundcardIndex;

	private int player2SoundcardIndex;

	private int monitor1SoundcardIndex;

	private int monitor2SoundcardIndex;

	CaptionLabel bufferSizeLabel;

	CaptionLabel dspBufferSizeLabel;

	CaptionLabel streamBufferSizeLabel;

	CaptionLabel dspBufferCountLabel;

	private AntialiasedComboBox soundSystemCombo;

	boolean modified = false;

	private AntialiasedComboBox samplerSoundcardCombo;

	private int samplerSoundcardIndex;

	private int previewSoundcardIndex = -1;

	private AudioSettingsPane soundcardsPane;

	private AudioSettingsPane audioEnginePane;

	public AudioSetupPanel() {
		messages = WidgetFactory.getInstance();
		preferences = SystemPreferences.getInstance();

		SwingWorker w = startLoading();
		w.addPropertyChangeListener(new LoaderPropertyListener(this));
	}

	protected final void doLoad() {
		setLayout(new BorderLayout());

		TaskPaneGroup group = new TaskPaneGroup();

		soundcardsPane = new AudioSettingsPane(group);
		soundcardsPane.setExpanded(true);
		soundcardsPane.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='soundcards']/label").toUpperCase());
		AudioSettingsPane p = soundcardsPane;
		AudioSetupPanel source = this;

		double[][] size = new double[][] {{-2d, 15d, -1d},
				{
				// 1 2 3 4 5 6 7 8 9 0 1
						-2d, 15d, -2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, -2d} };

		p.setLayout(new TableLayout(size));

		JLabel l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='sound_system']");
		p.add(l, "0,0");

		AudioDriverType[] types = AudioDriverType.getAvailableDrivers();
		source.soundSystemCombo = new AntialiasedComboBox(types);
		p.add(source.soundSystemCombo, "2,0");

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='player']");
		l.setText(l.getText() + " 1");
		p.add(l, "0,2");

		source.player1SoundcardCombo = new AntialiasedComboBox();
		p.add(source.player1SoundcardCombo, "2,2");

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='monitor']");
		l.setText(l.getText() + " 1");
		p.add(l, "0,3");

		source.monitor1SoundcardCombo = new AntialiasedComboBox();
		p.add(source.monitor1SoundcardCombo, "2,3");

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='player']");
		l.setText(l.getText() + " 2");
		p.add(l, "0,5");

		source.player2SoundcardCombo = new AntialiasedComboBox();
		p.add(source.player2SoundcardCombo, "2,5");

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='monitor']");
		l.setText(l.getText() + " 2");
		p.add(l, "0,6");

		source.monitor2SoundcardCombo = new AntialiasedComboBox();
		p.add(source.monitor2SoundcardCombo, "2,6");

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='sampler']");
		p.add(l, "0,8");

		source.samplerSoundcardCombo = new AntialiasedComboBox();
		p.add(source.samplerSoundcardCombo, "2,8");

		if (!NativeAudioPlayer.isFeatureAvailable(19)) {
			source.samplerSoundcardCombo.setEnabled(false);
		}

		l = new CaptionLabel();
		source.messages.updateJLabelNew(l, "setup/audio/jlabel[@id='previewplayer']");
		p.add(l, "0,9");

		source.previewSoundcardCombo = new AntialiasedComboBox();
		if (NativeAudioPlayer.isFeatureAvailable(6)) {
			source.previewSoundcardCombo.setEnabled(false);
		}
		p.add(source.previewSoundcardCombo, "2,9");

		if ((PlayerNative.GetSoundcards().contains("ASIO")) && (NativeAudioPlayer.isFeatureAvailable(18))) {
			UnderlinedLabel asioButton = new UnderlinedLabel();
			asioButton.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			asioButton.addMouseListener(new ThreadStartClickListener(source));
			asioButton.setText(source.messages.createMessageNew("setup/audio/jbutton[@id='show_asiocontrolpanel']/text"));
			p.add(asioButton, "2,10");
		}

		group.addTaskPane(soundcardsPane);

		audioEnginePane = new AudioSettingsPane(group);

		audioEnginePane.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='audioengine']/label").toUpperCase());

		p = audioEnginePane;
		source = this;

		double[][] size2 = new double[][] {{-2d, 15d, -1d},
				{ // 1 2 3 4 5 6 7 8 9 0 1
				-2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, 15d, -2d, -2d, 35d} };

		p.setLayout(new TableLayout(size2));

		source.bufferSizeLabel = new CaptionLabel();
		source.messages.updateJLabelNew(source.bufferSizeLabel, "setup/audio/jlabel[@id='buffer_size']");
		source.bufferSizeLabel.setText(source.bufferSizeLabel.getText() + " (default: " + source.preferences.getAudioBufferSize(true)
				+ " MB)");
		p.add(source.bufferSizeLabel, "0,0,2,0");

		source.bufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		source.bufferSizeSlider.setMinimum(1);
		source.bufferSizeSlider.setMaximum(30);
		source.bufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioBufferSize());
		source.bufferSizeSlider.setSize(150, 50);
		source.bufferSizeSlider.setLocation(50, 80);
		source.bufferSizeSlider.setBackground(new Color(209, 215, 218));
		source.bufferSizeSlider.setSnapToTicks(true);
		source.bufferSizeSlider.setPaintTicks(true);
		source.bufferSizeSlider.setPaintTrack(true);
		source.bufferSizeSlider.setPaintLabels(true);

		source.bufferSizeSlider.setMinorTickSpacing(1);
		source.bufferSizeSlider.setMajorTickSpacing(5);

		String oldLabel = source.bufferSizeLabel.getText();

		source.bufferSizeLabel.setText(oldLabel + ": " + source.bufferSizeSlider.getValue());

		source.bufferSizeSlider.addChangeListener(source);

		source.bufferSizeSlider.addMouseWheelListener(new SliderWheelListener3(source));
		source.bufferSizeSlider.addMouseListener(new BufferSizeMouseListener(source));
		source.bufferSizeSlider.addChangeListener(new BufferSizeLabelUpdater(source, oldLabel));
		p.add(source.bufferSizeSlider, "0,1,2,1");

		source.streamBufferSizeLabel = new CaptionLabel();
		source.messages.updateJLabelNew(source.streamBufferSizeLabel, "setup/audio/jlabel[@id='stream_buffer_size']");
		source.streamBufferSizeLabel.setText(source.streamBufferSizeLabel.getText() + " (default: "
				+ source.preferences.getAudioStreamBufferSize(true) + ")");
		p.add(source.streamBufferSizeLabel, "0,3,2,3");

		source.streamBufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		source.streamBufferSizeSlider.setMinimum(1024);
		source.streamBufferSizeSlider.setMaximum(8192);
		source.streamBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioStreamBufferSize());
		source.streamBufferSizeSlider.setBackground(new Color(209, 215, 218));
		source.streamBufferSizeSlider.setSnapToTicks(true);
		source.streamBufferSizeSlider.setPaintTicks(true);
		source.streamBufferSizeSlider.setPaintTrack(true);
		source.streamBufferSizeSlider.setPaintLabels(false);

		source.streamBufferSizeSlider.setMinorTickSpacing(256);
		source.streamBufferSizeSlider.setMajorTickSpacing(1024);

		String oldLabel2 = source.streamBufferSizeLabel.getText();

		source.streamBufferSizeLabel.setText(oldLabel2 + ": " + source.streamBufferSizeSlider.getValue());

		source.streamBufferSizeSlider.addMouseWheelListener(new SliderWheelListener2(source));
		source.streamBufferSizeSlider.addMouseListener(new BufferSizeResetListener(source));
		source.streamBufferSizeSlider.addChangeListener(source);
		source.streamBufferSizeSlider.addChangeListener(new SliderLabelUpdater(source, oldLabel2));
		p.add(source.streamBufferSizeSlider, "0,4,2,4");

		source.dspBufferSizeLabel = new CaptionLabel();
		source.messages.updateJLabelNew(source.dspBufferSizeLabel, "setup/audio/jlabel[@id='dsp_buffer_size']");
		source.dspBufferSizeLabel.setText(source.dspBufferSizeLabel.getText() + " (default: " + source.preferences.getAudioDSPBufferSize(true)
				+ ")");
		p.add(source.dspBufferSizeLabel, "0,6,2,6");

		source.dspBufferSizeSlider = new JSliderXInt(JSlider.HORIZONTAL);

		source.dspBufferSizeSlider.setMinimum(512);
		source.dspBufferSizeSlider.setMaximum(2048);
		source.dspBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferSize());
		source.dspBufferSizeSlider.setBackground(new Color(209, 215, 218));
		source.dspBufferSizeSlider.setSnapToTicks(true);
		source.dspBufferSizeSlider.setPaintTicks(true);
		source.dspBufferSizeSlider.setPaintTrack(true);
		source.dspBufferSizeSlider.setPaintLabels(true);

		source.dspBufferSizeSlider.setMinorTickSpacing(128);
		source.dspBufferSizeSlider.setMajorTickSpacing(512);

		String oldLabel3 = source.dspBufferSizeLabel.getText();

		source.dspBufferSizeLabel.setText(oldLabel3 + ": " + source.dspBufferSizeSlider.getValue());

		source.dspBufferSizeSlider.addMouseWheelListener(new MouseWheelSliderListener(source));
		source.dspBufferSizeSlider.addMouseListener(new ResetToDefaultMouseAdapter(source));
		source.dspBufferSizeSlider.addChangeListener(source);
		source.dspBufferSizeSlider.addChangeListener(new LabelUpdateListener(source, oldLabel3));
		p.add(source.dspBufferSizeSlider, "0,7,2,7");

		source.dspBufferCountLabel = new CaptionLabel();
		source.messages.updateJLabelNew(source.dspBufferCountLabel, "setup/audio/jlabel[@id='dsp_buffer_count']");
		source.dspBufferCountLabel.setText(source.dspBufferCountLabel.getText() + " (default: "
				+ source.preferences.getAudioDSPBufferCount(true) + ")");
		p.add(source.dspBufferCountLabel, "0,9,2,9");

		source.dspBufferCountSlider = new JSliderXInt(JSlider.HORIZONTAL);

		source.dspBufferCountSlider.setMinimum(2);
		source.dspBufferCountSlider.setMaximum(16);
		source.dspBufferCountSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferCount());
		source.dspBufferCountSlider.setBackground(new Color(209, 215, 218));
		source.dspBufferCountSlider.setSnapToTicks(true);
		source.dspBufferCountSlider.setPaintTicks(true);
		source.dspBufferCountSlider.setPaintTrack(true);
		source.dspBufferCountSlider.setPaintLabels(true);

		source.dspBufferCountSlider.setMinorTickSpacing(1);
		source.dspBufferCountSlider.setMajorTickSpacing(4);

		String oldLabel4 = source.dspBufferCountLabel.getText();

		source.dspBufferCountLabel.setText(oldLabel4 + ": " + source.dspBufferCountSlider.getValue());

		source.dspBufferCountSlider.addMouseWheelListener(new BufferCountWheelListener(source));
		source.dspBufferCountSlider.addMouseListener(new ValueResetMouseAdapter(source));
		source.dspBufferCountSlider.addChangeListener(source);
		source.dspBufferCountSlider.addChangeListener(new SliderLabelUpdater2(source, oldLabel4));
		p.add(source.dspBufferCountSlider, "0,10,2,10");

		group.addTaskPane(audioEnginePane);
		audioEnginePane.setExpanded(SystemPreferences.getInstance().isShowAudioEngineParams());
		add(group, BorderLayout.CENTER);
	}

	private static void selectIndex(JComboBox c, int index) {
		int size = c.getItemCount();

		if (index < size) {
			c.setSelectedIndex(index);
		} else if (size > 0) {
			c.setSelectedIndex(0);
		}
	}

	public final void saveSettings() {
		boolean reload = false;

		preferences.setAudioBufferSize(bufferSizeSlider.getValue());
		preferences.setAudioStreamBufferSize(streamBufferSizeSlider.getValue());
		preferences.setAudioDSPBufferSize(dspBufferSizeSlider.getValue());
		preferences.setAudioDSPBufferCount(dspBufferCountSlider.getValue());
		preferences.setShowAudioEngineParams(audioEnginePane.isCollapsed() ? false : true);

		AudioDriverType type = (AudioDriverType) soundSystemCombo.getSelectedItem();

		preferences.setAudioSoundSystem(type.getId());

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
			selectIndex(previewSoundcardCombo, preferences.getPreviewPlayerSoundcard());
			reload = true;
		}

		ArrayList players = ModelManager.getInstance().getPlayers();

		if (reload) {
			for (Iterator it = players.iterator(); it.hasNext();) {
				Player player = (Player) it.next();
				SwingUtilities.invokeLater(new Thread(new SoundcardRestartTask(this, player)));
			}

			NativeAudioPlayer.setupSampler(preferences.getSamplePlayerSoundcard());

			loadSettings();
		}

		if (modified) {
			String titel = messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/title");
			String msg = messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/message");
			AppOptionPane.showPrompt(getParent(), msg, titel);
		}
	}

	final void loadSettings() {
		Player baseplayer = (Player) ModelManager.getInstance().getPlayers().get(0);

		String[] soundcardNames = baseplayer.getSoundcards();

		int soundSystem = preferences.getAudioSoundSystem();

		int index = 0;
		int systemIndex = 0;

		for (AudioDriverType type : AudioDriverType.getAvailableDrivers()) {
			if (type.getId() == soundSystem) {
				systemIndex = index;
				break;
			}
			index++;
		}

		selectIndex(soundSystemCombo, systemIndex);
		soundSystemCombo.addItemListener(new SoundSystemItemListener(this));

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

	public final void setVisible(boolean b) {
		modified = false;
		super.setVisible(b);
	}

	public final void stateChanged(ChangeEvent e) {
		modified = true;
	}
}
