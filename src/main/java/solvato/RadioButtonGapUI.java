/*
 * Skin radio-button UI that uses each button's own icon-text gap as the default gap.
 */
package solvato;

import com.l2fprod.gui.plaf.skin.SkinRadioButtonUI;

import javax.swing.AbstractButton;

public class RadioButtonGapUI extends SkinRadioButtonUI {

	public int getDefaultTextIconGap(AbstractButton b) {
		return b.getIconTextGap();
	}
}
