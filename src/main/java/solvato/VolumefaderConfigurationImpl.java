package solvato;

/**
 * Configuration of the volume faders of the fading panel; the panel only creates it.
 */
final class VolumefaderConfigurationImpl {

    /**
     * Package-private and empty: only code of this package can create one.
     */
    VolumefaderConfigurationImpl() {
    }
}
