package playernative;

/**
 * Test-only setter of the plain stand-in for the native audio engine (stubs/playernative,
 * libPlayerNative64). It replaces nothing of SolvaTo: nothing in the program, no setting and no
 * environment variable calls it; only a test's own call does, to start behind the licence check.
 * Without that call the stand-in answers no edition (SetJava 0) and no feature (ISFA false).
 */
public final class StandInLicence {

    static {
        System.loadLibrary("PlayerNative64");
    }

    private StandInLicence() {
    }

    /**
     * Sets what the stand-in answers from then on.
     *
     * @param edition the edition code SetJava answers: 1 Basic, 2 Professional, 3 Free,
     *        4 Professional Demo, 5 Home, 0 none
     * @param features the feature ids ISFA answers true for (0..63), all others false; null for none
     */
    public static native void setLicence(int edition, int[] features);
}
