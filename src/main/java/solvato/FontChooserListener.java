/*
 * Opens a font chooser preset with the current playlist font. If the user picks a font, it is
 * stored in the system preferences and its description is shown in the label.
 */
package solvato;

import com.l2fprod.common.swing.JFontChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user choose the font of the sound player's playlists.
 */
final class FontChooserListener implements ActionListener {

   private CaptionLabel label;
   private PreferencesPanel preferencesPanel;

   FontChooserListener(PreferencesPanel preferencesPanel, CaptionLabel label) {
      this.preferencesPanel = preferencesPanel;
      this.label = label;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // The dialog title is looked up from the setup texts by this path.
      String message = this.preferencesPanel.factory.createMessageNew("setup/gui/section[@id='filearchive']/jlabel[@id='fontchooser_title']/text");
      Font font = JFontChooser.showDialog(null, message, SystemPreferences.getInstance().getPlayListFont());
      // The chooser returns null on cancel, which leaves both the preference and the label
      // unchanged.
      if (font != null) {
         SystemPreferences.getInstance().setPlayListFont(font);
         this.label.setText(PreferencesPanel.describeFont(font));
      }
   }
}
