package solvato;

/**
 * Initiates the switching and rechecking
 * of available Skins. In the end, applyButton
 * is enabled again.
 */
final class PanelInitializer extends LoadingPanel {
	
	private SkinSelectionPanel skinPanel;
	
	PanelInitializer(SkinSelectionPanel skinParam) {super(); skinPanel = skinParam;}
	
	@Override    
	protected void doLoad() {
		skinPanel.reloadSkins();
		add(skinPanel.skinList);
		SkinSelectionPanel.selectCurrentSkin(skinPanel);
		skinPanel.applyButton.setEnabled(true);		
	}
}
