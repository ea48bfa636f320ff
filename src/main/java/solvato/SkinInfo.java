/*
 * Describes one skin file for selection lists. The constructor parses the file through the shared
 * SkinLoader singleton and, right after that parse, copies the name, description, size, preview,
 * credits and licence flags into fields that the getters return.
 */
package solvato;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.jdom.Element;

import com.solvato.main.view.SkinLoader;

public final class SkinInfo extends JComponent {
    public final File getFile() {
        return file;
    }

    /**
     * For example, "Night - Dark theme (1024 x 768)". After a failed parse, description and
     * sizeText are null, and StringBuilder appends them as "null".
     */
    public final String getDisplayName() {
        return (new StringBuilder()).append(skinName).append(" - ").append(description).append(" (").append(sizeText).append(")").toString();
    }

    public final String getSkinName() {
        return skinName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSizeText() {
        return sizeText;
    }

    public final URL getPreviewUrl() {
        return previewUrl;
    }

    public final String getVersion() {
        return version;
    }

    public final String getLicence() {
        return licence;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getCopyright() {
        return copyright;
    }

    public final int getLayoutType() {
        return layoutType;
    }

    public final boolean isLightMode() {
        return lightMode;
    }

    public final boolean isBasic() {
        return basic;
    }

    public final boolean hasEffects() {
        return hasEffects;
    }

    public final boolean isHome() {
        return home;
    }

    public final int getLoadStatus() {
        return loadStatus;
    }

    /**
     * The file name is set as the fallback skin name before parsing. Only loadStatus 1 fills the
     * metadata; a MalformedURLException is logged and leaves loadStatus at its default 0, so the
     * other fields stay null or false.
     */
    public SkinInfo(File file1) {
        skinName = null;
        description = skinName;
        lightMode = false;
        basic = false;
        hasEffects = false;
        home = false;
        logger = Logger.getLogger(getClass().getName());
        file = file1;
        readName();
        readName();
        SkinLoader skinloader = SkinLoader.getInstance();
        try {
            loadStatus = skinloader.parseSkin(file.toURL());
        }
        catch(MalformedURLException malformedurlexception)
        {
            logger.log(Level.WARNING, "", malformedurlexception);
        }
        if(loadStatus == 1)
        {
            skinName = skinloader.getElement("skin").getChildText("name");
            description = skinloader.getElement("skin").getChildText("description");
            
            sizeText = skinloader.getSize().width + " x " + skinloader.getSize().height;
            Element element1 = skinloader.getElement("skin");
            Element element2 = element1.getChild("preview");
            previewUrl = skinloader.getResourceUrl(element2.getAttributeValue("img"));
            
            author = skinloader.getElement("skin,author").getTextTrim();
            
            copyright = skinloader.getElement("skin,copyright").getTextTrim();
            
            version = skinloader.getElement("skin,version").getTextTrim();
           
            licence = skinloader.getElement("skin,licence_name").getTextTrim();
            
            layoutType = skinloader.getSkinType();
            
            skinloader.isVersion10();
            // lightMode takes isProfessional and hasEffects takes isFree exactly as the loader
            // returns them.
            lightMode = skinloader.isProfessional();
            
            // The licence string sets the flags: "basic" sets basic, and "home" or an empty
            // licence sets home.
            basic = skinloader.getLicence().equals("basic");
            
            hasEffects = skinloader.isFree();
            
            home = skinloader.getLicence().equals("home") || skinloader.getLicence().equals("");
            // getChildText returns null when the skin has no name element, so the file name is
            // restored.
            if(skinName == null)
                readName();
        }
    }

    private void readName()
    {
        skinName = file.getName();
    }

    private File file;
    private String skinName;
    private String sizeText;
    private String description;
    private URL previewUrl;
    private String version;
    private String licence;
    private String author;
    private String copyright;
    private int layoutType;
    private boolean lightMode;
    private boolean basic;
    private boolean hasEffects;
    private boolean home;
    private int loadStatus;
    private Logger logger;
}
