package solvato;

/**
 * Precision of the BPM analysis, as offered in the mixing settings.
 */
public enum AudioDevice {
    /**
     * The precision values follow the declaration order, 0 to 2.
     */
    LOW(0, "low"), MEDIUM(1, "medium"), HIGH(2, "high");

    /**
     * The precision value handed to the BPM analysis.
     */
    public final int precision;

    private String label;

    private AudioDevice(int precision, String label) {
        this.precision = precision;
        this.label = label;
    }

    /**
     * @return all precision levels
     */
    static AudioDevice[] getDevices() {
        return values();
    }

    @Override
    public final String toString() {
        // The settings list shows this label, not the constant name.
        return label;
    }
}
