/*
 * Transparent panel that centers the shared dual FadingPanel and forwards refresh to that panel's
 * refreshCards.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import java.util.logging.Logger;

import javax.swing.JPanel;

import com.solvato.main.view.SkinLoader;

public final class ContentPanel
    extends JPanel
{

    private FadingPanel content;

    public ContentPanel(DualSoundPlayer playerPanel) {
        Logger.getLogger(this.getClass().getName());
        SkinLoader.getInstance();
        this.setOpaque(false);
        this.setLayout(new TableLayout(new double[][] {
         {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.FILL, TableLayout.PREFERRED,
          TableLayout.FILL}
         }));

        content = FadingPanel.getDualInstance();
        // Cell 1,1 is the middle of a 3x3 grid: it keeps the panel's preferred size while the FILL
        // rows and columns around it take any spare space.
        this.add(this.content, "1,1");
    }
    
    public final void refresh() {
        this.content.refreshCards();
    }


}
