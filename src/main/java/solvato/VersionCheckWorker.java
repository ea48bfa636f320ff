/*
 * Background worker that fetches the connected light controller's product and version through two
 * service workers and then writes a status line into the panel. An empty product or version shows
 * the no-connection message; otherwise the connected message is shown followed by both names.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Gets the data of the Controller and updates the GUI.
 */
final class VersionCheckWorker extends SwingWorker {

	private LightControllerPanel statusPanel;
    private String productName = "";
    private String versionName = "";

	VersionCheckWorker(LightControllerPanel panel) {
		super();
		this.statusPanel = panel;
	}

	@Override
    protected final Object doInBackground() throws Exception {
        SwingWorker workerProduct = ServiceLocator.getInstance().getService("GetProduct");
        SwingWorker workerVersion = ServiceLocator.getInstance().getService("GetVersion");
        // Both service workers are started before either get, so they run concurrently; get blocks
        // only this background thread.
        workerProduct.execute();
        workerVersion.execute();
        this.productName = (String) workerProduct.get();
        this.versionName = (String) workerVersion.get();

        return null;  // return value is not used by this program
    }

    @Override
    protected final void done() {
        if (this.productName.equals("") || this.versionName.equals("")) {
            this.statusPanel.statusArea.setText( this.statusPanel.messageSource.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text"));
        } else {
            this.statusPanel.statusArea.setText( this.statusPanel.messageSource.createMessageNew("setup/lightcontroller/label[@id='connected']/text") + " " + this.productName + " " + this.versionName);
        }
    }
}
