// Replacement of the maker's unavailable com.bley library class JDOM_HC, written from its callers.
package com.bley.javax.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Finds sub elements of a JDOM element by one of two path forms: a comma path of child
 * names ("skin,licence") or an XPath location path relative to the element
 * ("dualsoundplayer/soundplayer/togglebutton[@id='cue']"). Absent elements give null.
 */
public final class JDOM_HC {

    private static Logger logger = Logger.getLogger(JDOM_HC.class.getName());

    private JDOM_HC() {
    }

    /**
     * Returns the element at the comma path "a,b,c" below root (first child of each name), or null.
     * Callers also write the steps with '/' ("master_effects/background") or mixed.
     */
    public static Element getSubelement(Element root, String path) {
        Element element = root;
        String[] names = path.split("[,/]");
        for (int i = 0; (i < names.length) && (element != null); i++) {
            element = element.getChild(names[i].trim());
        }
        return element;
    }

    /**
     * Returns the first element selected by the XPath path relative to root, or null.
     */
    public static Element getSubelementNew(Element root, String path) {
        try {
            Object node = XPath.selectSingleNode(root, path);
            return (node instanceof Element) ? (Element) node : null;
        } catch (JDOMException e) {
            logger.log(Level.WARNING, "bad path " + path, e);
            return null;
        }
    }

    /**
     * Returns the element at path (comma or XPath form; the last step names the candidates)
     * whose attribute of the name of attribute has its value, or null.
     */
    public static Element getSubelementByAttributeValue(Element root, String path, Attribute attribute) {
        List candidates = new ArrayList();
        if (isXPath(path)) {
            try {
                candidates = XPath.selectNodes(root, path);
            } catch (JDOMException e) {
                logger.log(Level.WARNING, "bad path " + path, e);
            }
        } else {
            int last = Math.max(path.lastIndexOf(','), path.lastIndexOf('/'));
            Element parent = (last < 0) ? root : getSubelement(root, path.substring(0, last));
            if (parent != null) {
                candidates = parent.getChildren(path.substring(last + 1).trim());
            }
        }
        for (Iterator it = candidates.iterator(); it.hasNext();) {
            Object node = it.next();
            if ((node instanceof Element)
                    && attribute.getValue().equals(((Element) node).getAttributeValue(attribute.getName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static boolean isXPath(String path) {
        return (path.indexOf('[') >= 0) || ((path.indexOf('/') >= 0) && (path.indexOf(',') < 0));
    }
}
