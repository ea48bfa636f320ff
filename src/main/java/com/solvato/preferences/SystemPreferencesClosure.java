/*
 * Accepts only regular files whose names start with i18n and end with .xml, e.g. i18n_de.xml
 * passes, while i18n_de.txt and directories do not.
 */
package com.solvato.preferences;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the messages files i18n*.xml.
 */
final class SystemPreferencesClosure implements FileFilter {

    SystemPreferencesClosure(SystemPreferences preferences) {
    }

    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("i18n") && file.getName().endsWith(".xml");
    }
}
