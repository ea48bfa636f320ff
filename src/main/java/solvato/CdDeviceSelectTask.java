/*
 * Selects the combo entry at the last CD device index stored in the dialog's preferences, reading
 * both through the dialog's fields.
 */
package solvato;

final class CdDeviceSelectTask implements Runnable {

    private OpenCdDialog parent;

    CdDeviceSelectTask(OpenCdDialog parent) {
        this.parent = parent;
    }
   
    public final void run() {
        parent.deviceCombo.setSelectedIndex(parent.preferences.getLastCDDeviceIndex());
    }

}
