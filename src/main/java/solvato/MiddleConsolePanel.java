package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Middle console card panel with clock, MIDI, artist and user cards. A row of toggle buttons in
 * row 1 picks the card shown in row 3.
 */
public final class MiddleConsolePanel extends MiddleConsolePanel3
{
	// tab buttons of first middle console card panel (right top)
	private NaviToggleButton clockButton;

	private NaviToggleButton artistButton;

	private NaviToggleButton midiButton;

	private NaviToggleButton userButton;

	// panels for tab content
	private ClockPanel2 clockPanel;

	private ArtistCoverPanel artistPanel;

	private MidiCardPanel midiPanel;

	private UserCardPanel userPanel;

	private TableLayout naviLayout;

	/**
	 * Constructor.
	 */
	public MiddleConsolePanel(DualSoundPlayer dsp)
	{
		super(dsp);

		JPanel naviPanel;

		CardLayout cl;

		setOpaque(false);

		// Rows: top offset, a 17-pixel row for the tab buttons, a gap, then the remaining height
		// for the cards.
		layout = new TableLayout(new double[][] { { TableLayout.FILL }, { navigationOffsetY, 17, contentOffsetY, TableLayout.FILL } });

		setLayout(layout);

		// adding navi panel and content panel
		naviPanel = new JPanel();

		naviPanel.setOpaque(false);

		// clock tab button...
		clockButton = new NaviToggleButton();
		clockButton.addActionListener(new ClockCardListener(this));

		// adding midi tab button
		midiButton = new NaviToggleButton();
		midiButton.addActionListener(new MidiCardButtonListener(this));

		artistButton = new NaviToggleButton();
		artistButton.addActionListener(new ArtistCardListener(this));

		userButton = new NaviToggleButton();
		userButton.addActionListener(new UserCardAction(this));

		// clock button
		ButtonGroup bg = new ButtonGroup();
		bg.add(clockButton);

		// midi button
		bg.add(midiButton);

		// artist button
		bg.add(artistButton);

		// user button
		bg.add(userButton);

		// adding panels...
		add(naviPanel, "0,0");

		// storing panel
		contentPanel = naviPanel;

		add(contentPanel, "0,1");

		// applying skin to content panel
		skinPanel("dualsoundplayer/middleconsole/panel1");
		// Rows 0 and 2 are set again after skinning so they use the offsets as they are now.
		layout.setRow(0, navigationOffsetY);
		layout.setRow(2, contentOffsetY);

		// adding of next panel
		navigationPanel = new JPanel();

		navigationPanel.setOpaque(false);

		navigationPanel.setLayout((cl = new CardLayout()));

		clockPanel = new ClockPanel2(navigationPanel, getWidth());

		// Card names must match those stored in the preferences and passed to showCard.
		cl.addLayoutComponent(clockPanel, "card.clock");

		navigationPanel.add(clockPanel, "card.clock");

		midiPanel = new MidiCardPanel(this.context);

		cl.addLayoutComponent(midiPanel, "card.midi");

		navigationPanel.add(midiPanel, "card.midi");

		artistPanel = new ArtistCoverPanel(this.context);

		cl.addLayoutComponent(artistPanel, "card.artist");

		navigationPanel.add(artistPanel, "card.artist");

		userPanel = new UserCardPanel(this, getWidth(), getHeight() - 17);

		cl.addLayoutComponent(userPanel, "card.user");

		navigationPanel.add(userPanel, "card.user");

		// adding the all panels
		add(navigationPanel, "0,3");

		applyLayout();
	}

	/**
	 * Overriden method that also applies skin to own controls.
	 */
	@Override
	public final void skinPanel(String skinPath)
	{
		super.skinPanel(skinPath);

		clockButton.loadSkin("dualsoundplayer/middleconsole/panel1/navi/togglebutton[@id='panel1_clock']");
		midiButton.loadSkin("dualsoundplayer/middleconsole/panel1/navi/togglebutton[@id='panel1_midi']");
		artistButton.loadSkin("dualsoundplayer/middleconsole/panel1/navi/togglebutton[@id='panel1_artist']");
		userButton.loadSkin("dualsoundplayer/middleconsole/panel1/navi/togglebutton[@id='panel1_user']");

		// A fill column comes first and a fill column is appended last. Since both share the spare
		// width, the button columns between them end up centred.
		naviLayout = new TableLayout(new double[][] { { TableLayout.FILL, -3 }, { TableLayout.FILL } });
		contentPanel.setLayout(naviLayout);

		int column = 0;

		column = 1;

		// clock button
		contentPanel.remove(clockButton);
		contentPanel.add(clockButton, column + ",0");

		// A hidden button gets no column. A visible MIDI button gets its column even when feature
		// 4 is unavailable, and that column stays empty.
		if (midiButton.isVisible())
		{
			column = naviLayout.getNumColumn();
			naviLayout.insertColumn(column, -3);
			contentPanel.remove(midiButton);

			// midi button only shown when the feature is available
			if (NativeAudioPlayer.isFeatureAvailable(4))
			{
				contentPanel.add(midiButton, column + ",0");
			}
		}
		else
		{
			contentPanel.remove(midiButton);
		}

		// is artist button used?
		if (artistButton.isVisible())
		{
			column = naviLayout.getNumColumn();
			naviLayout.insertColumn(column, -3);
			contentPanel.remove(artistButton);

			contentPanel.add(artistButton, column + ",0");
		}
		else
		{
			contentPanel.remove(artistButton);
		}

		// is user button used?
		if (userButton.isVisible())
		{
			column = naviLayout.getNumColumn();
			naviLayout.insertColumn(column, -3);
			contentPanel.remove(userButton);

			// As with MIDI, a visible user button keeps its column even when feature 10 is
			// unavailable.
			if (NativeAudioPlayer.isFeatureAvailable(10))
			{
				contentPanel.add(userButton, column + ",0");
			}
		}
		else
		{
			contentPanel.remove(userButton);
		}

		column = naviLayout.getNumColumn();
		naviLayout.insertColumn(column, TableLayout.FILL);

		contentPanel.doLayout();
	}

	/**
	 * Overridden method that reselects the card button if the stored card's button is unavailable.
	 */
	@Override
	protected final void applyLayout()
	{
		String cardName;

		// Reselects only when the stored card is MIDI, artist or user and its button is missing or
		// hidden. selectCurrentCardButton then falls back to the clock tab.
		cardName = preferences.getMiddleConsolePanel1Card();

		if ((cardName.equals("card.midi") && ((midiButton == null) || !midiButton.isVisible()))
				|| (cardName.equals("card.artist") && ((artistButton == null) || !artistButton.isVisible()))
				|| (cardName.equals("card.user") && ((userButton == null) || !userButton.isVisible())))
		{
			// setting default card from preferences
			selectCurrentCardButton();
		}
	}

	/**
	 * Switches between the cards of this panel.
	 */
	public final void showCard(String card)
	{
		// Stored so selectCurrentCardButton and applyLayout pick this card later.
		SystemPreferences.getInstance().setMiddleConsolePanel1Card(card);
		((CardLayout) navigationPanel.getLayout()).show(navigationPanel, card);
	}

	/**
	 * Switches (button) selection for currently selected card of middle console.
	 */
	public final void selectCurrentCardButton()
	{
		String cardName;

		// a default card?
		cardName = SystemPreferences.getInstance().getMiddleConsolePanel1Card();

		// doClick fires the button's listener, which switches the card. An unknown name or a
		// hidden button falls through to the clock tab, which has no visibility check.
		if (cardName.equals("card.clock"))
		{
			if (clockButton != null)
			{
				clockButton.doClick();

				return;
			}
		}
		else if (cardName.equals("card.artist"))
		{
			if ((artistButton != null) && artistButton.isVisible())
			{
				artistButton.doClick();

				return;
			}
		}
		else if (cardName.equals("card.midi"))
		{
			if ((midiButton != null) && midiButton.isVisible())
			{
				midiButton.doClick();

				return;
			}
		}
		else if (cardName.equals("card.user"))
		{
			if ((userButton != null) && userButton.isVisible())
			{
				userButton.doClick();

				return;
			}
		}

		// switching to clock tab
		if (clockButton != null)
		{
			clockButton.doClick();
		}
	}

	public final ArtistCoverPanel getArtistPanel()
	{
		return artistPanel;
	}

	public final MidiCardPanel getMidiPanel()
	{
		return midiPanel;
	}
}
