package solvato;

/**
 * Edition and feature questions, answered by the native engine through NativeAudioPlayer.
 */
public final class ModeFlags {

    /**
     * Holds only static queries and cannot be instantiated.
     */
    private ModeFlags() {
    }

    /**
     * isEnabled and isFeatureAvailable make the same call. Every query goes to the native engine
     * again, and nothing is cached here.
     */
    public static boolean isEnabled(int feature) {
        return NativeAudioPlayer.isFeatureAvailable(feature);
    }

    public static boolean isFeatureAvailable(int feature) {
        return NativeAudioPlayer.isFeatureAvailable(feature);
    }

    /** The info panel cannot be switched off (feature 6), so only the info card is shown. */
    public static boolean isInfoOnly() {
        return NativeAudioPlayer.isFeatureAvailable(6);
    }

    /** The time-limited professional demo edition. */
    public static boolean isLimitedMode() {
        // isLimitedMode and isProfessionalDemo give the same answer, as do isServiceMode and
        // isProfessional, and isBasicEdition and isBasic.
        return NativeAudioPlayer.isProfessionalDemo();
    }

    /** The full professional edition. */
    public static boolean isServiceMode() {
        return NativeAudioPlayer.isProfessional();
    }

    public static boolean isBasicEdition() {
        return NativeAudioPlayer.isBasic();
    }

    public static boolean isFreeEdition() {
        return NativeAudioPlayer.isFree();
    }

    public static boolean isHomeEdition() {
        return NativeAudioPlayer.isHome();
    }

    public static boolean isProfessional() {
        return NativeAudioPlayer.isProfessional();
    }

    public static boolean isProfessionalDemo() {
        return NativeAudioPlayer.isProfessionalDemo();
    }

    public static boolean isBasic() {
        return NativeAudioPlayer.isBasic();
    }
}
