/*
 * Browse handler on the activation form that stores a chosen licence file on the form's owner
 * dialog and shows its path. It enables the default button when the trimmed status text and the
 * path are both non-empty.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.DefaultValueConverter;
import solvato.FileChooserBase;
import solvato.LocalizedTextField;

final class ValueUpdateListener implements ActionListener {
   private LocalizedTextField textInput;
   private ActivationFormPanel owner;


   ValueUpdateListener(ActivationFormPanel formPanel, LocalizedTextField textField) {
      owner = formPanel;
      textInput = textField;
   }


   public final void actionPerformed(ActionEvent becomesImmutable) {
      FileChooserBase converter = new DefaultValueConverter();
      DefaultValueConverter converter0=(DefaultValueConverter) converter;
      // A null result still overwrites the stored file, but leaves the field and button unchanged.
      owner.owner.licenceFile = converter0.chooseFile(null, ActivationDialog.instance);
      if (owner.owner.licenceFile != null) {
         textInput.setText(owner.owner.licenceFile.toString());
         // The status text is trimmed before the check, but the path is not.
         if (!owner.owner.licenceStatus.getText().trim().equals(""))
            if (!textInput.getText().equals(""))
               owner.owner.defaultButton.setEnabled(true);
      }
   }
}
