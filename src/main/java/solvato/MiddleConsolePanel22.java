package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * This is the enhanced Center Console.
 */
public final class MiddleConsolePanel22 extends MiddleConsolePanel3
{
	private SamplePlayerPanel2 sampleplayerPanel;
	private AdvertisingPanel infoPanel;
	private ContentPanel fadingPanel;

	private NaviToggleButton infoButton, fadingButton, samplerButton;
	private CardLayout cardLayout;
	private TableLayout tableLayout;

	public MiddleConsolePanel22(DualSoundPlayer context)
	{
		super(context);
		setOpaque(false);

		// ---- multi-purpose panel at the bottom center ----
		double[][] sz = {
				{-1}, // c0
				{navigationOffsetY, 17, contentOffsetY, -1}  // r0 to r3
		};

		// In TableLayout, -1 fills the remaining space. Row 1 is the 17-pixel button bar and row 3
		// holds the cards.
		layout = new TableLayout(sz);
		setLayout(layout);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		infoButton = new NaviToggleButton();
		infoButton.addActionListener(new InfoCardListener(this));
		infoButton.setLocation(0, 0);
		infoButton.setSize(80, 20);
		fadingButton = new NaviToggleButton();
		fadingButton.addActionListener(new FadingCardListener(this));
		samplerButton = new NaviToggleButton();
		samplerButton.addActionListener(new CardSwitchListener(this));

		// buttons share a common button group
		ButtonGroup group = new ButtonGroup();
		group.add(infoButton);
		group.add(fadingButton);
		group.add(samplerButton);

		add(buttonPanel, "0,0");
		contentPanel = buttonPanel;
		add(contentPanel, "0,1");

		// This runs after the buttons exist, because skinPanel loads their skins. Rows 0 and 2 are
		// set again afterwards, since sz holds the offsets read before skinning.
		skinPanel("dualsoundplayer/middleconsole/panel2");
		layout.setRow(0, navigationOffsetY);
		layout.setRow(2, contentOffsetY);

		// ================
		navigationPanel = new JPanel();
		navigationPanel.setOpaque(false);
		cardLayout = new CardLayout();
		navigationPanel.setLayout(cardLayout);

		// Feature cards exist only when their flag is on. The info card always exists and serves
		// as the fallback.
		if (ModeFlags.isEnabled(10))
		{
			fadingPanel = new ContentPanel(context);
			cardLayout.addLayoutComponent(fadingPanel, "card.fading");
			navigationPanel.add(fadingPanel, "card.fading");
		}

		if (ModeFlags.isEnabled(19))
		{
			sampleplayerPanel = new SamplePlayerPanel2(context, getWidth());
			cardLayout.addLayoutComponent(sampleplayerPanel, "card.sampleplayer");
			navigationPanel.add(sampleplayerPanel, "card.sampleplayer");
		}

		infoPanel = new AdvertisingPanel(context, getWidth());
		cardLayout.addLayoutComponent(infoPanel, "card.info");
		navigationPanel.add(infoPanel, "card.info");
		// ================


		add(navigationPanel, "0,3");
	}

	/**
	 * This will perform the ClickAction for the card that should currently be selected,
	 * according to the preferences.
	 *
	 * Falls back to the info card in case nothing else can be shown.
	 */
	private void showSelectedCard()
	{
		final String panelToShow = SystemPreferences.getInstance().getMiddleConsolePanel2Card();
		// In info-only mode the info card is shown whatever the preference says.
		if (ModeFlags.isInfoOnly())
		{
			if (infoButton != null)
				infoButton.doClick();

			if (infoPanel != null)
				infoPanel.init();
		}
		else
		{
			if (panelToShow.equals("card.info"))
			{
				infoButton.doClick();
				infoPanel.init();
				return;
			}
			else if (panelToShow.equals("card.fading"))
			{
				// A missing or hidden button falls through to the info card below.
				if (fadingButton != null && fadingButton.isVisible())
				{
					fadingButton.doClick();
					return;
				}
			}
			else if (panelToShow.equals("card.sampleplayer"))
			{
				if (samplerButton != null && samplerButton.isVisible())
				{
					samplerButton.doClick();
					return;
				}
			}
			else if (ModeFlags.isLimitedMode() || ModeFlags.isServiceMode())
			{
				// Any other stored name shows the sampler in limited or service mode, otherwise
				// the info card.
				if (samplerButton.isVisible()) // show the sampler in these modes
				{
					if (samplerButton != null)
					{
						samplerButton.doClick();
						return;
					}
				}
			}
		}

		// fall back to the info card
		if (infoButton != null)
			infoButton.doClick();
	}


	@Override
	public final void skinPanel(String skinPath)
	{
		super.skinPanel(skinPath);

		infoButton.loadSkin("dualsoundplayer/middleconsole/panel2/navi/togglebutton[@id='panel2_info']");
		fadingButton.loadSkin("dualsoundplayer/middleconsole/panel2/navi/togglebutton[@id='panel2_fading']");
		samplerButton.loadSkin("dualsoundplayer/middleconsole/panel2/navi/togglebutton[@id='panel2_sampler']");

		// -1 fills and -3 takes the minimum width. Each visible button adds a minimum column, then
		// a final fill column follows. With both visible this gives {-1, -3, -3, -3, -1}, with
		// info, fading and sampler in columns 1 to 3.
		double[][] sz = {
				{-1, -3}, // column 0 to x
				{-1} // row 0 to x
		};

		tableLayout = new TableLayout(sz);
		contentPanel.setLayout(tableLayout);

		contentPanel.remove(infoButton);
		contentPanel.add(infoButton, "1,0");

		// add fading button
		if (fadingButton.isVisible())
		{
			int col = tableLayout.getNumColumn();
			tableLayout.insertColumn(col, -3);

			contentPanel.remove(fadingButton);
			if (ModeFlags.isEnabled(10))
				contentPanel.add(fadingButton, col + ",0");
		}
		else
			contentPanel.remove(fadingButton);

		// add sampler button
		if (samplerButton.isVisible())
		{
			int col = tableLayout.getNumColumn();
			tableLayout.insertColumn(col, -3);

			contentPanel.remove(samplerButton);
			if (ModeFlags.isEnabled(19))
				contentPanel.add(samplerButton, col + ",0");
		}
		else
			contentPanel.remove(samplerButton);


		int col = tableLayout.getNumColumn(); // trailing filler column
		tableLayout.insertColumn(col, -1);

		contentPanel.doLayout();
	}

	/**
	 * Switch (or enable) the current card panel, according to the current settings. Particularly,
	 * we should invoke this after the user has changed the look.
	 */
	@Override
	protected final void applyLayout()
	{
		// avoid user trying to display cards that are deactivated by the current look.
		final String card = this.preferences.getMiddleConsolePanel2Card();
		// && binds tighter than ||, so each card is checked against its own button. If the
		// preferred card's button is hidden, showSelectedCard falls back to another card.
		if (card.equals("card.sampleplayer") && !samplerButton.isVisible() || card.equals("card.fading") && !fadingButton.isVisible())
			showSelectedCard(); // use the default card
	}

	/**
	 * Shows the specified panel on this tab card.
	 *
	 * @param panel The name of the card to show
	 */
	public final void showCard(String panel)
	{
		// Stored first, so a later showSelectedCard shows this same card.
		preferences.setMiddleConsolePanel2Card(panel);

		if (cardLayout != null)
			cardLayout.show(navigationPanel, panel);

		if (panel.equals("card.info") && infoPanel != null)
			infoPanel.refresh();
	}

	public final void refreshCards()
	{
		// Runs first, so a card hidden by the look is replaced before the stored card is shown
		// again.
		applyLayout();

		if (fadingPanel != null)
			fadingPanel.refresh();

		showSelectedCard();
	}

	public final SamplePlayerPanel2 getSampleplayerPanel()
	{
		return sampleplayerPanel;
	}

	public final void updateSampleplayer()
	{
		if (sampleplayerPanel != null)
			sampleplayerPanel.refresh();
	}
}
