/*
 * Sample player panel: a 4 by 4 grid of slot toggle buttons, a navigation bar with a menu label
 * and a help toggle, and a volume slider, stacked in a layered pane whose positions and sizes come
 * from a skin definition. Slot buttons carry their zero-based index as component name, which
 * getSlotIndex reads back and updateSlot and setSlotsEnabled use to match sample settings. The
 * slot and menu popups and the help overlay are built lazily on first use; setSample needs the
 * slot popup and hideMenu needs the menu popup to exist already.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.jdom.Element;

public final class SamplePlayerPanel extends JPanel {

	private SwingFactory_HC swingFactory;
	private int borderSize = 10;
	private int gap = 4;
	/**
	 * Rows times columns fixes the number of slot buttons at 16; getSlotButtons and
	 * setSlotsEnabled work on that array.
	 */
	private int rows = 4;
	private int columns = 4;
	private ShortcutToggleButton[] slotButtons;
	SamplePlayerPanel2 sampleModel;
	private int size;
	SkinnedToggleButton helpButton;
	private JPanel slotsPanel;
	private JPanel naviPanel;
	private String skinPath;
	private SkinLoader skinManager;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private SamplerVolumeSlider volumeSlider;
	private JLayeredPane layeredPane;
	private SlotConfigPanel samplePopup;
	private HelpPanel overlay;
	private SampleConfigPanel menuPopup;
	/**
	 * The help overlay's layer sits this many steps above the default layer, above the navi, slots
	 * and slider panels, which sit one step above it.
	 */
	private static final Integer overlayLayerOffset = new Integer(4);

	public SamplePlayerPanel(SamplePlayerPanel2 sampleModel, int size) {

		this.swingFactory = SwingFactory_HC.getInstance();
		this.sampleModel = sampleModel;
		this.size = size;

		this.skinManager = SkinLoader.getInstance();

		// Initial size only; loadSkin replaces it with the skin's width and height when the skin
		// loads.
		setSize(this.size, this.size + 50);

		setBackground(Color.yellow);
		setOpaque(false);

		setLayout(null);

		this.layeredPane = new JLayeredPane();
		// The layered pane takes the panel's bounds at this moment, size by size plus 50, and
		// keeps them unless changed elsewhere.
		this.layeredPane.setBounds(0, 0, getWidth(), getHeight());

		// Empty Border to display the button panel at a padded rectangle.
		this
				.setBorder(BorderFactory.createEmptyBorder(this.borderSize,
						this.borderSize, this.borderSize, this.borderSize));

		// Both child panels must exist before loadSkin runs at the end of the constructor, since
		// it positions them directly.
		this.naviPanel = createNaviPanel();

		this.layeredPane.add(this.naviPanel, new Integer(
				JLayeredPane.DEFAULT_LAYER.intValue() + 1));

		this.slotsPanel = createSlotsPanel();

		this.layeredPane.add(this.slotsPanel, new Integer(
				JLayeredPane.DEFAULT_LAYER.intValue() + 1));

		this.volumeSlider = new SamplerVolumeSlider(this.sampleModel);

		this.layeredPane.add(this.volumeSlider, new Integer(
				JLayeredPane.DEFAULT_LAYER.intValue() + 1));

		this.add(this.layeredPane);

		loadSkin("dualsoundplayer/middleconsole/panel2/cards/sampleplayer");
	}

	public final void refreshControls() {

		this.volumeSlider.refresh();
	}

	private JPanel createNaviPanel() {
		JPanel naviPanel = new JPanel();
		naviPanel.setOpaque(false);

		// Column 2 fills the leftover width, pushing the help toggle in column 3 to the right edge
		// while the menu label stays in column 0; column 1 holds nothing.
		double[][] size = { { TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.FILL, TableLayout.PREFERRED }, // Columns
				{ TableLayout.PREFERRED }, // Rows
		};

		naviPanel.setLayout(new TableLayout(size));

		// MENU Button
		String buttonText = this.swingFactory
				.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='menu']/label");

		CaptionLabel menuButton = new CaptionLabel();
		menuButton.setText(buttonText.toUpperCase());
		menuButton.setFont(ViewTheme.getInstance().boldTinyFont);
		menuButton.setForeground(Color.white);
		menuButton.setOpaque(false);
		menuButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		menuButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7));

		menuButton.setToolTipText(this.swingFactory
				.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='menu']/tt"));

		menuButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// The menu is a label rather than a button, so clicks reach it only through this mouse
		// listener.
		menuButton.addMouseListener(new HoverColorPopupListener(this,
				menuButton));

		naviPanel.add(menuButton, 0 + "," + 0);

		// HELP Button
		SkinnedToggleButton newSlotButton = new SkinnedToggleButton();

		newSlotButton.setFont(ViewTheme.getInstance().boldSmallFont);
		newSlotButton.setMargin(new Insets(0, 0, 0, 0));
		this.helpButton = newSlotButton;
		this.helpButton.setToolTipText(this.swingFactory
				.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='help']/tt"));
		this.helpButton
				.loadSkin("dualsoundplayer/middleconsole/panel2/cards/sampleplayer/navi/togglebutton[@id='sampleplayer_help']");

		this.helpButton.addItemListener(new HelpToggleListener(this));

		naviPanel.add(this.helpButton, 3 + "," + 0);

		return naviPanel;
	}

	private JPanel createSlotsPanel() {
		JPanel slotsPanel = new JPanel();

		slotsPanel.setOpaque(false);

		// With four 31-pixel cells and three 4-pixel gaps, the grid is 136 pixels wide and high.
		double cellLength = 31;

		this.slotButtons = new ShortcutToggleButton[this.columns * this.rows];

		double[][] size = { { cellLength, cellLength, cellLength, cellLength },
				{ cellLength, cellLength, cellLength, cellLength } };

		TableLayout layout = new TableLayout(size);
		layout.setHGap(this.gap);
		layout.setVGap(this.gap);

		slotsPanel.setLayout(layout);

		int cellNr = 0;

		for (int rowNr = 0; rowNr < this.rows; rowNr++) {
			for (int colNr = 0; colNr < this.columns; colNr++) {

				// Slots are numbered row by row: row 2, column 1 gives index 9, shown as 10 on the
				// button.
				int currentSlot = cellNr;

				SkinnedToggleButton button = new SkinnedToggleButton();

				button.setFocusable(false);

				button.disableShortcutTooltip(false);

				button.loadSkin("dualsoundplayer/middleconsole/panel2/cards/sampleplayer/togglebutton");

				button.setMargin(new Insets(0, 0, 0, 0));

				button.setText(String.valueOf(currentSlot + 1));
				// The name holds the zero-based index that getSlotIndex parses back; the visible
				// text is one higher.
				button.setName(String.valueOf(currentSlot));

				button.setForeground(ViewTheme.toggleForeground);
				button.setMargin(new Insets(2, 5, 2, 5));
				button.setHorizontalAlignment(SkinnedToggleButton.CENTER);
				button.setVerticalAlignment(SkinnedToggleButton.CENTER);
				button.setHorizontalTextPosition(SkinnedToggleButton.CENTER);

				button.addItemListener(new ColorToggleListener(this, button));

				button.addMouseListener(new SlotButtonMouseListener(this, button));

				this.slotButtons[cellNr] = button;

				// TableLayout constraints are column first, then row.
				slotsPanel.add(button, colNr + "," + rowNr);

				cellNr++;
			}
		}

		return slotsPanel;
	}

	public final int getSlotIndex(JToggleButton button) {

		// Returns -1 when the button's name is not a decimal integer, including a null name, and
		// logs a warning.
		int slotIndex = -1;

		try {
			slotIndex = Integer.valueOf(button.getName()).intValue();
		} catch (NumberFormatException ex) {
			this.logger.log(Level.WARNING, "", ex);
		}

		return slotIndex;
	}

	private void loadSkin(String skinPath) {

		// The path is stored before any early return so updateUI can retry the same skin later.
		this.skinPath = skinPath;

		if (this.skinManager == null) {

			this.logger.warning("No skin loaded!");

			return;
		}

		this.logger.info("Skinning SamplePlayer Panel...");

		BackgroundPanelUI backgroundUI = new BackgroundPanelUI();

		try {

			Element mainElement = this.skinManager.getNewElement(skinPath);

			// A missing skin element hides the whole panel rather than showing it unskinned.
			if (mainElement == null) {
				setVisible(false);

				return;
			}

			setVisible(true);

			Element elementBackground = mainElement.getChild("background");

			// The background image is optional; without it the current UI delegate stays in place.
			if (elementBackground != null) {

				String bg = elementBackground.getAttributeValue("img");

				if (bg != null) {
					backgroundUI.setBackgroundUrl(this.skinManager
							.getResourceUrl(bg));

					setUI(backgroundUI);
				}
			}

			// The settings, slots and navi elements and their x, y, width and height attributes
			// are required; a missing one or a non-integer value lands in the catch below, leaving
			// the steps already applied in place.
			Element elementSettings = mainElement.getChild("settings");

			int x = elementSettings.getAttribute("x").getIntValue();
			int y = elementSettings.getAttribute("y").getIntValue();

			setLocation(x, y);

			int width = elementSettings.getAttribute("width").getIntValue();
			int height = elementSettings.getAttribute("height").getIntValue();

			setSize(width, height);

			Element elementSlots = mainElement.getChild("slots");
			Element elementSlotsSettings = elementSlots.getChild("settings");

			this.slotsPanel
					.setLocation(
							elementSlotsSettings.getAttribute("x")
									.getIntValue(),
							elementSlotsSettings.getAttribute("y")
									.getIntValue());

			this.slotsPanel.setSize(elementSlotsSettings.getAttribute("width")
					.getIntValue(), elementSlotsSettings.getAttribute("height")
					.getIntValue());

			Element elementNavi = mainElement.getChild("navi");
			Element elementNaviSettings = elementNavi.getChild("settings");

			this.naviPanel
					.setLocation(
							elementNaviSettings.getAttribute("x").getIntValue(),
							elementNaviSettings.getAttribute("y").getIntValue());

			this.naviPanel.setSize(elementNaviSettings.getAttribute("width")
					.getIntValue(), elementNaviSettings.getAttribute("height")
					.getIntValue());

		} catch (Exception e) {
			this.logger
					.log(
							Level.WARNING,
							"Skin is corrupt! Couldn't load panel settings.",
							e);

		}
	}

	public final ShortcutToggleButton[] getSlotButtons() {
		return this.slotButtons;
	}

	public final void setSample(SlotSettings sample) {

		// Hides the slot popup; showSamplePopup must have run once before this, since that is
		// where the popup is created.
		this.samplePopup.showAt(null, false, null);

		updateSlot(sample);
	}

	public final void hideMenu() {

		// Needs showMenu to have created the menu popup first.
		this.menuPopup.setVisible(false);
	}

	public final SamplerVolumeSlider getVolumeSlider() {
		return this.volumeSlider;
	}

	public final void updateSlot(SlotSettings settings) {

		if (settings == null) {
			return;
		}

		JToggleButton currentSlot;

		int slotNr = settings.getSlotNr();

		// Slot numbers at or beyond the 16 buttons are ignored.
		if (slotNr < this.slotButtons.length) {
			currentSlot = this.slotButtons[slotNr];

			if (currentSlot == null) {
				return;
			}

			if (settings.getSampleFile() != null) {

				// A slot is enabled with the sample name as tooltip only when its file exists on
				// disk; a null path or a missing file gives the no-sample tooltip and disables it.
				if (new File(settings.getSampleFile()).exists()) {

					currentSlot.setToolTipText(settings.getName());

					currentSlot.setEnabled(true);

					return;
				}
			}

			currentSlot.setToolTipText(this.swingFactory
					.createMessageNew("middleconsole/sampleplayer/jlabel[@id='no_sample']"));

			currentSlot.setEnabled(false);
		}

	}

	public final void showSamplePopup(Point p, int slotNr) {

		if (this.samplePopup == null) {
			this.samplePopup = new SlotConfigPanel(MainWindow.getInstance(),
					this.sampleModel);
		}

		// Looks the settings up by list position, so the bank's sample list must hold slot n at
		// index n.
		SlotSettings current = (SlotSettings) this.sampleModel.getSampleBank()
				.getSamples().get(slotNr);

		this.samplePopup.showAt(p, true, current);

		this.samplePopup.setVisible(true);
	}

	public final void setOverlayVisible(boolean visible) {

		if (this.overlay == null) {

			// Built once: the overlay is centred in a 3 by 3 grid whose fill rows and columns take
			// the leftover space around the preferred-size middle cell.
			this.overlay = new HelpPanel(this, this.size);

			this.overlay.addMouseListener(new DeselectOnClickListener(this));

			JPanel panel = new JPanel();
			panel.setSize(this.getWidth(), this.getHeight());
			panel.setOpaque(false);

			double[][] size = { { TableLayout.FILL, TableLayout.PREFERRED,
					TableLayout.FILL }, // Columns
					{ TableLayout.FILL, TableLayout.PREFERRED,
							TableLayout.FILL }, // Rows
			};

			TableLayout layout = new TableLayout(size);

			panel.setLayout(layout);

			panel.add(this.overlay, "1,1");

			// Added above the other children so it covers the slots while visible.
			this.layeredPane.add(panel, new Integer(
					JLayeredPane.DEFAULT_LAYER.intValue()
							+ overlayLayerOffset.intValue()));
		}

		this.overlay.setVisible(visible);

		// Slots are disabled while the help overlay shows and re-enabled from the sample bank when
		// it hides.
		setSlotsEnabled(!visible);
	}

	public final void showMenu(Point point, boolean relativePosition) {
		if (this.menuPopup == null) {
			this.menuPopup = new SampleConfigPanel(MainWindow.getInstance(),
					this.sampleModel);
		}

		this.menuPopup.showAt(point, true);
	}

	private void setSlotsEnabled(boolean enabled) {

		if (!enabled) {

			// Disabling affects all 16 buttons, whatever their samples.
			for (ShortcutToggleButton button : this.slotButtons) {
				button.setEnabled(enabled);
			}

		} else {
			SampleBank currentBank = this.sampleModel.getSampleBank();

			if (currentBank != null) {
				ArrayList samples = currentBank.getSamples();

				if (samples != null) {
					Iterator sampleIndexIterator = samples.iterator();

					// Only slots that have a settings entry change state; each is enabled when its
					// sample path is non-null, without the file-exists check that updateSlot
					// makes.
					while (sampleIndexIterator.hasNext()) {
						SlotSettings settings = (SlotSettings) sampleIndexIterator
								.next();

						ShortcutToggleButton button = this.slotButtons[settings
								.getSlotNr()];

						if (button != null) {
							button.setEnabled(settings.getSampleFile() != null);
						}
					}
				}
			}
		}
	}

	public final void updateUI() {

		// The JPanel constructor calls updateUI before this class's fields are set, so skinManager
		// is still null then and the skin load is skipped; on later look-and-feel changes
		// super.updateUI replaces the background UI and loadSkin installs it again.
		super.updateUI();

		if (this.skinManager != null) {
			loadSkin(this.skinPath);
		}
	}

	public final void resetControlPanel() {

		// Does the same as refreshControls: refreshes the volume slider.
		this.volumeSlider.refresh();

	}

}
