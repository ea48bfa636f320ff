// Replaces JDIC's org.jdesktop.jdic.desktop.DesktopException (not served by any registry).
package org.jdesktop.jdic.desktop;

/**
 * Thrown when the desktop cannot browse to a URL or open a file.
 */
public class DesktopException extends Exception {

    public DesktopException(String message, Throwable cause) {
        super(message, cause);
    }
}
