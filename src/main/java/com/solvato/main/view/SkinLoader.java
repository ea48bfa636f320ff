/*
 * Loads skins packaged as jar files and answers queries about the skin loaded last. parseSkin
 * opens the jar and parses its skin.xml against the bundled schema, with an error handler that can
 * change a shared return code. It refuses the skin if the encrypted checksum of its entries
 * differs from the manifest's skin-version, or if the skin type is not 10. loadSkin acts on those
 * codes: on success it applies the theme pack, and on an old or altered skin it falls back to the
 * default skin. Every getter reads the document and URL held by the single shared instance, so the
 * results follow whichever skin was parsed last.
 */
package com.solvato.main.view;

import com.bley.javax.xml.JDOM_HC;
import com.bley.util.ChecksumGenerator;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.StringCipher;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import solvato.AppOptionPane;
import solvato.WidgetFactory;

public final class SkinLoader {

    Logger logger = Logger.getLogger(this.getClass().getName());
    URL skinUrl;
    private Document skinDocument;
    private Element rootElement;
    private JarFile skinJar;
    WidgetFactory settings;
    /**
     * Created on first use by getInstance, which holds the class lock, so only one loader exists.
     */
    private static SkinLoader instance;

    public static synchronized SkinLoader getInstance() {
        if (instance == null) {
            SkinLoader.instance =  new SkinLoader();
        }

        return instance;
    }

    private SkinLoader() {
        super();
        this.settings = WidgetFactory.getInstance();
    }

    /**
     * Returns the manifest's skin-version value, or the marker "corrupt" when the manifest, its
     * main attributes or the value is missing or empty, or when reading fails.
     */
    private String readSkinVersion() {
        try {
            Manifest manifest = this.skinJar.getManifest();
            if (manifest == null) {
                return "corrupt";
            }
            Attributes attributes = manifest.getMainAttributes();
            if (attributes == null) {
                return "corrupt";
            }
            String version = attributes.getValue("skin-version");
            if (version == null || version.equals("")) {
                return "corrupt";
            }
            return version;
        }
        catch (IOException e) {
            this.logger.log(Level.WARNING, "", e);
            return "corrupt";
        }
    }

    /**
     * 
     * @param url
     *            The skin - url to load.
     * @return -1 if skin couldn't be loaded, -2 if skin was loaded but its type
     *         is an old one and -3 if the skin failed its integrity check
     */
    public final int loadSkin(URL url, boolean silent) {
        // Codes handled: 1 applies the theme, -2 loads the default skin and saves it as the chosen
        // skin, -3 warns unless silent and then loads the default skin without saving it. -1 and
        // any other code do nothing here.
        int return_code = this.parseSkin(url);
        switch (return_code) {
            case 1: {
                // The theme pack is found on the classpath from the lnf element's src; if it is
                // missing, the problem is logged and the current theme stays.
                URL themePackUrl = this.getClass().getResource(this.getLookAndFeelSrc());
                if (themePackUrl == null) {
                    this.logger.warning("Couldn't found themepack = " + this.getLookAndFeelSrc());
                    break;
                }
                try {
                    ViewTheme.getInstance().applySkin(themePackUrl);
                }
                catch (Exception e) {
                    this.logger.log(Level.WARNING, "", e);
                }
                break;
            }
            case -2: {
                this.logger.info("old skin type. use default skin of current version");
                this.loadSkin(SystemPreferences.getInstance().getDefaultSkin(), silent);
                
                SystemPreferences.getInstance().setSkin(new File(SystemPreferences.getInstance().getDefaultSkin().getFile()));
                
                break;
            }
            case -3: {
                if (!silent) {
                    String title = this.settings.createMessageNew("errors/jdialog[@id='skin_corrupt']/title");
                    String text = this.settings.createMessageNew("errors/jdialog[@id='skin_corrupt']/message");
                    AppOptionPane.showPrompt(MainWindow.getInstance(), text, title);
                }
                this.loadSkin(SystemPreferences.getInstance().getDefaultSkin(), false);
            }
        }
        // Returns the code for the requested skin, not for the fallback, so callers learn why the
        // requested skin was refused.
        return return_code;
    }

    public final int parseSkin(URL url) {
        // A one-element array lets SkinErrorHandler change the code this method returns; its value
        // matters only after the integrity and type checks pass.
        int[] returnCode = new int[]{1};
        this.skinUrl = url;
        this.logger.info("Loading Skin " + url);
        try {
            // The URL's file part is opened directly as a jar path, so the skin URL has to point
            // at a local file.
            this.skinJar = new JarFile(url.getFile());
            this.logger.info("Skin " + this.skinUrl + " loaded  = " + this.skinJar);
        }
        catch (IOException e) {
            this.logger.log(Level.WARNING, "Couldn't load skin from  = " + url.getFile(), e);
            return -1;
        }
        SAXBuilder saxBuilder = new SAXBuilder();
        InputStream inputStream = null;
        try {
            inputStream = this.skinJar.getInputStream(this.skinJar.getJarEntry("skin.xml"));
        }
        catch (IOException e) {
            this.logger.log(Level.WARNING, "", e);
            return -1;
        }
        // DTD validation is turned off, while schema validation with full checking runs against
        // the bundled skin.xsd as a schema without a namespace.
        saxBuilder.setValidation(false);
        saxBuilder.setFeature("http://xml.org/sax/features/validation", false);
        // skin files come from outside, so external entities are not resolved
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxBuilder.setFeature("http://apache.org/xml/features/validation/schema", true);
        saxBuilder.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
        saxBuilder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", this.getClass().getResource("/res/system/skin.xsd").toString());
        saxBuilder.setErrorHandler(new SkinErrorHandler(this, returnCode));
        try {
            this.skinDocument = saxBuilder.build(inputStream);
        }
        catch (JDOMException e) {
            this.logger.log(Level.WARNING, "Skin error. Couldn't build skin " + url, e);
            return -1;
        }
        catch (IOException e) {
            this.logger.log(Level.WARNING, "Skin error. Couldn't read skin " + url, e);
            return -1;
        }
        this.logger.fine("Skin xml document created. doc = " + this.skinDocument);
        this.rootElement = this.skinDocument.getRootElement();
        // Integrity is checked before type, so an altered skin gives -3 even if its type is also
        // old.
        if (this.isManipulated()) {
            return -3;
        }
        if (!this.isVersion10()) {
            return -2;
        }
        if (returnCode[0] == 1) {
            this.logger.info("skin successfully loaded.");
        }
        return returnCode[0];
    }

    public final Element getElement(String id) {
        return JDOM_HC.getSubelement(this.rootElement, id);
    }

    public final Element getNewElement(String id) {
        return JDOM_HC.getSubelementNew(this.rootElement, id);
    }

    /**
     * Builds a jar URL by joining the skin URL and the path with "!", so the path needs its
     * leading slash: "/img/a.png" on file:/s/x.jar gives jar:file:/s/x.jar!/img/a.png.
     */
    public final URL getResourceUrl(String pathToResource) {
        if (pathToResource == null) {
            return null;
        }
        try {
            String urlString = "jar:" + this.skinUrl.toExternalForm() + "!" + pathToResource;
            return new URL(urlString);
        }
        catch (MalformedURLException e) {
            this.logger.log(Level.WARNING, "", e);
            return null;
        }
    }

    public final Element getElementByAttribute(String id, String idValue) {
        Attribute attValue = new Attribute("id", idValue);
        return JDOM_HC.getSubelementByAttributeValue(this.rootElement, id, attValue);
    }

    public final String getLookAndFeelSrc() {
        Element lnfElement = this.getElement("lnf");
        return lnfElement.getAttributeValue("src");
    }

    public final URL getSkinUrl() {
        return this.skinUrl;
    }

    public final String getLicence() {
        Element licenceElement = this.getElement("skin,licence");
        return licenceElement.getTextTrim();
    }

    /**
     * Returns 1 when the skintype element is absent or not a number; for example "ten" logs a
     * warning and yields 1, which makes parseSkin return -2.
     */
    public final int getSkinType() {
        Element typeElement = this.getElement("skin,skintype");
        if (typeElement != null) {
            String type = typeElement.getTextTrim();
            try {
                return Integer.valueOf(type);
            }
            catch (NumberFormatException e) {
                this.logger.log(Level.WARNING, "", e);
            }
        }
        return 1;
    }

    /**
     * Starts at 1024 by 768 and goes back to that size if either attribute cannot be converted, so
     * width and height are never mixed between the skin and the default.
     */
    public final Dimension getSize() {
        Dimension size = new Dimension(1024, 768);
        Element sizeElement = this.getElement("skin,size");
        if (sizeElement != null) {
            try {
                size.width = sizeElement.getAttribute("width").getIntValue();
                size.height = sizeElement.getAttribute("height").getIntValue();
            }
            catch (DataConversionException e) {
                size.width = 1024;
                size.height = 768;
                this.logger.log(Level.WARNING, "", e);
            }
        }
        return size;
    }

    public final boolean isVersion10() {
        if (this.getSkinType() == 10)
            return true;
        else
            return false;
    }

    public final boolean isProfessional() {
        return this.getLicence().equals("professional");
    }

    /**
     * A skin with an empty licence text counts as free.
     */
    public final boolean isFree() {
        if (this.getLicence().equals("free") || this.getLicence().equals(""))
            return true;
        else
            return false;
    }

    /**
     * Builds one stream per jar entry, except the META-INF directory and the manifest, which holds
     * the expected value itself. It checksums these streams, encrypts the result and compares it
     * with the manifest's skin-version. If the checksum fails, the computed value stays null, so
     * the comparison fails and the skin counts as altered.
     */
    private boolean isManipulated() {
        String version = getInstance().readSkinVersion();
        SkinLoader skinLoader = getInstance();
        JarFile jarFile = skinLoader.skinJar;
        Enumeration<?> enumeration = jarFile.entries();
        Vector<InputStream> allEntriesVector = new Vector<InputStream>(jarFile.size());
        while (enumeration.hasMoreElements()) {
            JarEntry jarEntry = (JarEntry)enumeration.nextElement();
            // Entry names are lowercased before comparison, so a manifest stored in any letter
            // case is skipped.
            if (jarEntry.getName().toLowerCase().equals("meta-inf") || jarEntry.getName().toLowerCase().equals("meta-inf/manifest.mf")) continue;
            try {
                InputStream inputStream = jarFile.getInputStream(jarEntry);
                allEntriesVector.add(inputStream);
            }
            catch (IOException e) {
                this.logger.log(Level.WARNING, "", e);
            }
        }
        ChecksumGenerator checksumGenerator = new ChecksumGenerator();
        String checkNumberCalc = null;
        try {
            checkNumberCalc = StringCipher.getInstance().encrypt(checksumGenerator.generateChecksums(allEntriesVector));
        }
        catch (Exception e) {
            this.logger.log(Level.WARNING, "", e);
        }
        if (version.equals(checkNumberCalc)) {
            return false;
        }
        this.logger.info("skin was manipulated! check-id = " + version + " check-id-calc:" + checkNumberCalc);
        return true;
    }
}
