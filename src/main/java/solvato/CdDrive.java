package solvato;

/**
 * A CD drive: its device path and a label to show.
 */
public final class CdDrive {
    private String device;
    private String label;

    public CdDrive(String device, String label) {
        this.device = device;
        this.label = label;
    }

    public final String getDevice() {
        return device;
    }

    @Override
    public final String toString() {
        // Label "Audio CD" on device "D:" shows "Audio CD (D:)"; a null or empty label shows the
        // device alone.
        return label == null || label.length() == 0 ? device : label + " (" + device + ")";
    }
}
