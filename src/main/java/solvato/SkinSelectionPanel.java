/*
 * Lets the user browse the skins in the default skin directory, see each one's preview and
 * details, and apply one. The constructor starts loading through BaseComponent and attaches
 * SkinWorkerListener to the returned worker; doLoad builds the list, the read-only detail fields
 * and the apply and refresh buttons. reloadSkins fills the list with skins that load and that this
 * edition may show; selecting an entry fills the details and enables apply unless the edition and
 * skin type rule it out. applySelectedSkin switches the UI to the chosen skin and stores it in the
 * preferences, and selectCurrentSkin marks the entry of the skin now loaded.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingworker.SwingWorker;

public final class SkinSelectionPanel extends BaseComponent implements ActionListener, ListSelectionListener
{

	JList skinList;
	Vector<SkinInfo> skins;
	private WidgetFactory messages;
	private File selectedSkinFile;
	private SystemPreferences preferences;
	private JLabel previewLabel;
	private SkinInfo selectedSkin;
	private JTextField nameField;
	private JTextField resolutionField;
	private JTextField descriptionField;
	private JTextField copyrightField;
	private JTextField licenceField;

	private JTextField authorField;
	private JTextField versionField;
	/**
	 * Initialized with its declaration, so it is ready before the constructor body runs.
	 */
	Logger logger = Logger.getLogger(getClass().getName());
	RepeatButton applyButton;

	private RepeatButton refreshButton;

	public SkinSelectionPanel()
	{
		messages = WidgetFactory.getInstance();
		preferences = SystemPreferences.getInstance();
		// skinFilter is declared further down; reloadSkins passes it to listFiles to pick the skin
		// files.
		skinFilter = new SkinDirectoryFilter(this);

		SwingWorker worker = startLoading();
		worker.addPropertyChangeListener(new SkinWorkerListener(this));
	}

	@Override
	protected final void doLoad()
	{
		// create a panel
		double size[][] =
		{
		{TableLayout.FILL},
		{TableLayout.FILL}};
		// A single fill cell that receives the task pane group at "0,0" at the end of this method.
		setLayout( new TableLayout(size) );
		TaskPaneGroup group = new TaskPaneGroup();
		AudioSettingsPane taskPane = new AudioSettingsPane(group);
		taskPane.setTitle(messages.createMessageNew("setup/skinning/l_available_skins/label"));

		{
			AudioSettingsPane panel = taskPane;
			panel.setLayout(new BorderLayout());
	
			{
				JPanel p = new PreferredSizePanel(this);
				p.setLayout(new BorderLayout());
					
				{
					this.skinList = new JList<SkinInfo>();

					this.skinList.setOpaque(false);
					// The list starts disabled; nothing in this method enables it.
					this.skinList.setEnabled(false);
					this.skinList.setDragEnabled(false);
					this.skinList.setSelectionBackground(ViewTheme.selectionColor);
					this.skinList.setSelectionForeground(ViewTheme.pureBlackColor);
					this.skinList.setCellRenderer(new SkinListCellRenderer());
					// Single selection fits valueChanged and applySelectedSkin, which read only
					// getSelectedValue.
					this.skinList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					this.skinList.addListSelectionListener(this);
					this.skinList.addMouseListener(new SkinDoubleClickListener(this));
					// show a loading placeholder until the list is filled
					LoadingPanel ll = new PanelInitializer(this);
					ll.setLayout(new GridLayout(1,1));
					ll.startLoading();
					p.add(new JScrollPane(ll), BorderLayout.CENTER);
				}

				{
					{
						// construct the right side
						
						javax.swing.JPanel p2 = new JPanel();
			
						// One 150-pixel column; 22 rows hold the preview in row 0 and then label
						// and field pairs separated by 10-pixel gaps at rows 1, 4, 7, 10, 13, 16
						// and 19, so the "0,n" constraints below use the rows in between.
						double rightSpec[][] = new double[][]
						{						
						{ 150 },
						{ TableLayout.MINIMUM, 10, TableLayout.MINIMUM, TableLayout.MINIMUM, 10,
						  TableLayout.MINIMUM, TableLayout.MINIMUM, 10, 
						  TableLayout.MINIMUM, TableLayout.MINIMUM, 10,
						  TableLayout.MINIMUM, TableLayout.MINIMUM, 10,
						  TableLayout.MINIMUM, TableLayout.MINIMUM, 10,
						  TableLayout.MINIMUM, TableLayout.MINIMUM, 10,
						  TableLayout.MINIMUM, TableLayout.MINIMUM
						}
						};
						TableLayout tableLayout = new TableLayout(rightSpec);
						p2.setLayout(tableLayout);

						// The size is copied as preferred size, fixing the preferred size at 150
						// by 100.
						p2.setSize(150,100);
						p2.setPreferredSize(p2.getSize());

						this.previewLabel = new JLabel();
						p2.add(this.previewLabel, "0,0");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='name']/text")), "0,2");
						this.nameField = createReadOnlyField();
						p2.add(this.nameField, "0,3");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='description']/text")), "0,5");
						this.descriptionField = createReadOnlyField();
						p2.add(this.descriptionField, "0,6");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='resolution']/text")), "0,8");
						this.resolutionField = createReadOnlyField();
						p2.add(this.resolutionField, "0,9");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='version']/text")), "0,11");
						this.versionField = createReadOnlyField();
						p2.add(this.versionField, "0,12");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='licence']/text")), "0,14");
						this.licenceField = createReadOnlyField();
						// Licence text is shown in the theme's alert colour.
						this.licenceField.setForeground(com.solvato.main.view.ViewTheme.alertColor);
						p2.add(this.licenceField, "0,15");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='author']/text")), "0,17");
						this.authorField = createReadOnlyField();
						p2.add(this.authorField, "0,18");
						p2.add(new ThemedLabel(this.messages.createMessageNew("setup/skinning/jlabel[@id='copyright']/text")), "0,20");
						this.copyrightField = createReadOnlyField();
						p2.add(this.copyrightField, "0,21");
						
						p.add(p2					, BorderLayout.EAST);
					}
				}
				panel.add(p, BorderLayout.CENTER);
			}

			// ________________________________
			// button bar

			JPanel bar;
			panel.add(bar = new JPanel(), BorderLayout.SOUTH);

			{
				{
					{
						this.applyButton = new RepeatButton();
						messages.updateJButtonNew(this.applyButton, "setup/skinning/jbutton[@id='apply_skin']");
						// Stays disabled until valueChanged sees a skin different from the last
						// selected one.
						this.applyButton.setEnabled(false);
						this.applyButton.addActionListener(this);
						// Action commands are the keys that actionPerformed compares against.
						this.applyButton.setActionCommand("b_applySkin");
						bar.add(this.applyButton);
					}

					{
						this.refreshButton = new RepeatButton();
						messages.updateJButtonNew(this.refreshButton, "setup/skinning/jbutton[@id='refresh_list']");
						this.refreshButton.addActionListener(this);
						this.refreshButton.setActionCommand("b_refreshList");
						bar.add(this.refreshButton);						
					}
				}
			}
		}

		taskPane.setExpanded(true);
		group.add(taskPane);
		this.add(group, "0,0");
	}

	final void reloadSkins()
	{
		// read all skins in folder
		com.solvato.main.view.SkinLoader skinLoader = com.solvato.main.view.SkinLoader.getInstance();
		// URL of the skin in use, kept so it can be handed back to parseSkin after the folder
		// scan.
		URL skinUrl = skinLoader.getSkinUrl();

		final File skinFolder = new File(SystemPreferences.getInstance().getSkinDefaultDirectory());
		
		// prepare models
		skins = new Vector<SkinInfo>();
		for(File skinFile : skinFolder.listFiles(skinFilter))
		{
			SkinInfo skinInfo = new SkinInfo(skinFile);
			int loadStatus = skinInfo.getLoadStatus();
			// Only load status 1 is accepted; any other status is logged with the layout type and
			// the skin is skipped.
			if(loadStatus == 1)
			{
				if( NativeAudioPlayer.isBasic() ||     
						NativeAudioPlayer.isProfessional() ||                         
						NativeAudioPlayer.isProfessionalDemo() ) {
					// these editions skip skins with effects and home skins
					if(!skinInfo.hasEffects() &&
						!skinInfo.isHome()  ) {
						skins.add(skinInfo);                                    
					}                                
				}                                    
				else {
					// Other editions keep every skin with load status 1.
					skins.add(skinInfo);
				}                        
			}
			else
			{
				logger.info("Skin " + skinFile + " is not supported. skin type = " + skinInfo.getLayoutType() + ", retCode = " + loadStatus);
			}
		}
		ReverseComparator comparator = new ReverseComparator(this);
		// Sorted with ReverseComparator, then set as list data, which replaces the entries the
		// list showed.
		Collections.sort(skins, comparator);
		skinList.setListData(skins);
		
		// restore the skin that was loaded before
		skinLoader.parseSkin(skinUrl);
	}

	private static JTextField createReadOnlyField()
	{
		LocalizedTextField ret = new LocalizedTextField();
		ret.setEditable(false);
		return ret;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		final String cmd = e.getActionCommand();

		if("b_applySkin".equals(cmd))
		{
			applySelectedSkin();
		}
		else if("b_refreshList".equals(cmd))
		{
			// The old vector is cleared first; reloadSkins then assigns a new one.
			skins.clear();
			this.reloadSkins();
		}
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if (skinList == null)
			return;

		final Object selectedValue = skinList.getSelectedValue();

		if (selectedValue == null)
			return;

		SkinInfo skinInfo = (SkinInfo) selectedValue;
		// Re-selecting the skin already shown does nothing, so the details and the apply state
		// stay as they are.
		if(!skinInfo.equals(selectedSkin))
		{
			// Enabled first, then switched off by edition rules checked one after another: the
			// basic edition rejects light-mode skins, the free edition rejects light-mode and
			// basic skins, and the home edition rejects any skin that is not a home skin.
			applyButton.setEnabled(true);

			if( NativeAudioPlayer.isBasic() && skinInfo.isLightMode() )
				applyButton.setEnabled(false);
			if( NativeAudioPlayer.isFree() &&
				(skinInfo.isLightMode()||skinInfo.isBasic()))
				applyButton.setEnabled(false);
			if( NativeAudioPlayer.isHome() && skinInfo.isHome() == false )
				applyButton.setEnabled(false);

			// Remembered so the next selection event can compare against it.
			selectedSkin = skinInfo;
			URL previewUrl = skinInfo.getPreviewUrl();
			final ImageIcon bmp = new ImageIcon(previewUrl);
			// Scaled to 150 pixels wide, the width of the detail column; height -1 keeps the
			// aspect ratio, e.g. a 600x400 preview becomes 150x100.
			ImageIcon scaledBmp = new ImageIcon(bmp.getImage().getScaledInstance(150, -1, Image.SCALE_SMOOTH));
			previewLabel.setIcon(scaledBmp);
			nameField.setText(skinInfo.getSkinName());
			versionField.setText(skinInfo.getVersion());
			licenceField.setText(skinInfo.getLicence());
			descriptionField.setText(skinInfo.getDescription());
			authorField.setText(skinInfo.getAuthor());
			copyrightField.setText(skinInfo.getCopyright());
			resolutionField.setText(skinInfo.getSizeText());
		}
	}

	public final void saveSelectedSkin()
	{
		// selectedSkinFile is set only by applySelectedSkin, so before any apply this does
		// nothing.
		if( this.selectedSkinFile != null)
			this.preferences.setSkin(this.selectedSkinFile);
	}
	
	final void applySelectedSkin()
	{
		final Object selectedValue = skinList.getSelectedValue();
		if (selectedValue == null)
			return;
		selectedSkinFile = ((SkinInfo) selectedValue).getFile();

		try
		{
			// refreshUI runs before the preference is saved; if building the URL throws, neither
			// the UI nor the preferences change.
			com.solvato.main.view.ViewTheme.getInstance().refreshUI(selectedSkinFile.toURL());
			SystemPreferences.getInstance().setSkin(selectedSkinFile);
		}
		catch(MalformedURLException ex)
		{
			logger.log(Level.WARNING, "", ex);
		}
	}

	private FilenameFilter skinFilter;

	public final void refreshDefaultButton()
	{
		// The panel has no root pane until it is placed in a window, so the default button is set
		// only then.
		if (this.getRootPane() != null)
			this.getRootPane().setDefaultButton(applyButton);
	}

	// selects the list entry of the skin that is currently loaded
	static void selectCurrentSkin(SkinSelectionPanel panel)
	{
		// Walks the current skins vector, which reloadSkins must have filled.
		for (SkinInfo skinInfo : panel.skins)
		{
			try
			{
				URL skinFileUrl = skinInfo.getFile().getAbsoluteFile().toURL();
				URL currentUrl = com.solvato.main.view.SkinLoader.getInstance().getSkinUrl();
				// Compares only the path part of both URLs; the first skin whose path matches the
				// loaded skin is selected and scrolled into view, which fires valueChanged, and if
				// none matches the selection is left unchanged.
				if (!currentUrl.getFile().equals(skinFileUrl.getFile()))
				{
					continue;
				}
				panel.skinList.setSelectedValue(skinInfo, true);
				return;
			}
			catch (MalformedURLException ex)
			{
				// A skin whose file cannot become a URL is logged and the search goes on with the
				// next one.
				panel.logger.log(Level.WARNING, "", ex);
			}
		}
	}

}
