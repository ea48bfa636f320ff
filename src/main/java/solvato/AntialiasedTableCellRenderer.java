/*
 * A table cell renderer that paints like the default one, but first adds the view theme's
 * rendering hints to the graphics context when the antialiasing preference is set.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.table.DefaultTableCellRenderer;

public class AntialiasedTableCellRenderer extends DefaultTableCellRenderer {
    //~ Methods ///////////////////////////////////////////////////////////////

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }

        super.paintComponent(g2);
    }

}
