/*
 * Shows two cover labels side by side and loads their no-cover icons from a skin node. The
 * constructor reads the skin, lays out the labels and then starts a background cover load.
 * updateUI reads the same node again each time the look and feel is refreshed.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import java.awt.Image;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Element;

public final class ArtistCoverPanel extends JPanel {

    Logger logger = Logger.getLogger(getClass().getName());
    private com.solvato.main.view.SkinLoader skin;
    private String skinKey;
    Image image;
    JLabel primaryCover;
    JLabel secondaryCover;
    ImageIcon noCoverIcon1;
    ImageIcon noCoverIcon2;

    public ArtistCoverPanel(DualSoundPlayer parent) {
        skin = com.solvato.main.view.SkinLoader.getInstance();
        final String skinName = "dualsoundplayer/middleconsole/panel1/cards/artistcover";
        applySkin(skinName);
        setOpaque(false);
        // The two FILL columns share the spare width and keep the labels centred, with a fixed
        // 6-pixel gap between the two preferred-width label columns.
        final double[][] sizes = new double[][]{
                    {TableLayout.FILL, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, TableLayout.FILL},
                    {TableLayout.FILL}
                };
        setLayout(new TableLayout(sizes));
        primaryCover = new JLabel();
        primaryCover.setOpaque(false);
        add(primaryCover, "1,0");
        secondaryCover = new JLabel();
        secondaryCover.setOpaque(false);
        add(secondaryCover, "3,0");

        // Set default border
        this.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // Starts the first load with slot -1 and no image; each call starts its own thread, so
        // concurrent loads have no set order.
        this.loadCoverAsync(-1, null);

    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // JPanel's constructor calls updateUI before this class's field initialisers run, so skin
        // and logger are still null then and the skin must wait for this class's constructor.
        if (skin == null) {
            return;
        }
         applySkin(skinKey);
    }

    private void applySkin(String key) {
        // The key is stored before the null check so that a later updateUI can apply the same node
        // again.
        skinKey = key;
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Skinning ArtistCover...");

        try {
            Element root = skin.getNewElement(key);
            Element config;
            if ((config = root.getChild("images")) != null) {
                String imageName;
                URL imageURL;
                // A missing attribute or unresolved resource keeps whatever icon was loaded
                // before, so each of the two icons is set on its own.
                if ((imageName = config.getAttributeValue("no_cover_1")) != null) {
                    if ((imageURL = skin.getResourceUrl(imageName)) != null) {
                        noCoverIcon1 = new ImageIcon(imageURL);
                    }
                }
                if ((imageName = config.getAttributeValue("no_cover_2")) != null) {
                    if ((imageURL = skin.getResourceUrl(imageName)) != null) {
                        noCoverIcon2 = new ImageIcon(imageURL);
                    }
                }
            }
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load artistcovers settings.", ex);
        }
    }

    public final void loadCoverAsync(int slot, Image image) {
        final Thread coverLoader = new Thread(new ScaledImageUpdater(this, slot, image));
        coverLoader.start();
    }
}
