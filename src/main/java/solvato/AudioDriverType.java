/*
 * Supplies the audio driver choices for the current operating system, each an integer id with a
 * display label that toString returns. The private constructor means instances come only from
 * getAvailableDrivers. Id 0 is the "Auto Detect" entry and id 1 the platform's own driver. On
 * Windows, Macintosh and Linux, Auto Detect is offered only when NativeAudioPlayer reports feature
 * 18 available.
 */
package solvato;

import com.l2fprod.util.OS;

public final class AudioDriverType {
    private int id;
    private String name;

    private AudioDriverType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String toString() {
        return name;
    }

    public final int getId() {
        return id;
    }

    /**
     * Checks Windows, then Macintosh, then Linux, and builds a new array of new instances on every
     * call, so callers should compare choices by getId rather than by identity.
     */
    public static AudioDriverType[] getAvailableDrivers() {
        if (OS.isWindows()) {
            if (NativeAudioPlayer.isFeatureAvailable(18)) {
                return new AudioDriverType[] {
                        new AudioDriverType(0, "Auto Detect"),
                        new AudioDriverType(1, "DirectX"),
                        new AudioDriverType(2, "ASIO")
                };
            }

            return new AudioDriverType[] {
                    new AudioDriverType(1, "DirectX")
            };
        } else if (OS.isMacintosh()) {
            if (NativeAudioPlayer.isFeatureAvailable(18)) {
                return new AudioDriverType[] {
                        new AudioDriverType(0, "Auto Detect"),
                        new AudioDriverType(1, "Core Audio")
                };
            }

            return new AudioDriverType[] {
                    new AudioDriverType(1, "Core Audio")
            };
        } else if (OS.isLinux()) {
            if (NativeAudioPlayer.isFeatureAvailable(18)) {
                return new AudioDriverType[] {
                        new AudioDriverType(0, "Auto Detect"),
                        new AudioDriverType(1, "OSS")
                };
            }

            return new AudioDriverType[] {
                    new AudioDriverType(1, "OSS")
            };
        } else {
            // Other platforms get only Auto Detect, without the feature 18 check.
            return new AudioDriverType[] {
                    new AudioDriverType(0, "Auto Detect")
            };
        }
    }
}
