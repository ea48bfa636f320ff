/*
 * Empty Swing component serving as a plain base for view panels.
 */
package solvato;

import javax.swing.JComponent;

public class ViewPanelBase extends JComponent {
}
