// Replacement of the maker's unavailable com.bley library class SystemProperties_HC, written from its callers.
package com.bley.java.lang;

/**
 * Architecture of the JVM and the operating system.
 */
public final class SystemProperties_HC {

    private SystemProperties_HC() {
    }

    /**
     * Returns 1 for a 64-bit JVM, 0 for a 32-bit one.
     */
    public static int getCPUArchitecture() {
        String model = System.getProperty("sun.arch.data.model");
        if (model != null) {
            return model.equals("64") ? 1 : 0;
        }
        return (System.getProperty("os.arch").indexOf("64") >= 0) ? 1 : 0;
    }

    /**
     * Returns 0 for a PowerPC processor, 1 for any other (Intel and the like).
     */
    public static int getOSArchitecture() {
        String arch = getOSArchitectureString().toLowerCase();
        return (arch.startsWith("ppc") || arch.startsWith("power")) ? 0 : 1;
    }

    /**
     * Returns the processor architecture as the JVM names it.
     */
    public static String getOSArchitectureString() {
        return System.getProperty("os.arch");
    }
}
