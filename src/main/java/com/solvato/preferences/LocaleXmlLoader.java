package com.solvato.preferences;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Reads a messages file (res/i18n/i18n_LOCALE.xml) and tells whether it is usable.
 */
public final class LocaleXmlLoader {

    private static Logger logger = Logger.getLogger(LocaleXmlLoader.class.getName());

    private static LocaleXmlLoader instance;

    public static synchronized LocaleXmlLoader getInstance() {
        if (instance == null) {
            instance = new LocaleXmlLoader();
        }
        return instance;
    }

    /**
     * Loads the messages file at url.
     *
     * @return true if it is a well-formed messages document (root element i18n)
     */
    public boolean loadXml(URL url) {
        try {
            // Any failure to read or parse, including an unreachable URL, is logged and reported
            // as false.
            Document document = new SAXBuilder().build(url);
            // Only the root element name is checked, not the entries below it.
            return "i18n".equals(document.getRootElement().getName());
        } catch (Exception e) {
            logger.log(Level.WARNING, "Error while reading i18n-file " + url, e);
            return false;
        }
    }
}
