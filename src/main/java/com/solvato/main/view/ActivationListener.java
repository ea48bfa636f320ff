/*
 * Handles the activation button by checking the chosen licence file against the trimmed purchase
 * id through the native player. It then compares the licence's platform and version properties
 * with this installation, writing each result into validity flags on the shared dialog. Only when
 * every check passes is the file copied to the licence location, the purchase id and e-mail stored
 * and the valid view shown. Otherwise the licence already installed is checked again with the
 * stored purchase id and the invalid view is shown.
 */
package com.solvato.main.view;

import com.bley.java.io.FileOperations_HC;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;
import com.solvato.util.StringCipher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvato.AppOptionPane;
import solvato.NativeAudioPlayer;

final class ActivationListener
implements ActionListener {

    private ActivationDialog dialog;

    ActivationListener(ActivationDialog activationDialog) {
        super();
        this.dialog = activationDialog;
    }

    public final void actionPerformed(ActionEvent e) {
        boolean check = false;
        // Reset first, so a failed or aborted attempt never leaves the dialog marked as activated
        // from an earlier click.
        this.dialog.activated = false;

        // check file
        if (this.dialog.licenceFile != null && this.dialog.licenceFile.exists()) {
            // Return code 1 accepts the file for the entered purchase id and -11 marks the
            // purchase id as wrong; any other code leaves the validity flags as they were.
            int checkReturnCode = NativeAudioPlayer.checkKey(
                this.dialog.licenceFile.getAbsolutePath(),
                this.dialog.licenceStatus.getText().trim()
            );

            // if licence file is ok
            if (checkReturnCode == 1) {
                check = true;
                
                this.dialog.puidValid = true;

                // check licence properties against this installation
                this.dialog.osValid = NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("BRwxoDWB6io="))
                                       .equals(StringCipher.getInstance().decrypt("bhVPicrpKTp2K/SQvmSqgQ=="));
                // The platform property is accepted if it equals either a fixed encrypted value or
                // this machine's own platform identifier.
                if (!this.dialog.osValid) {
                    this.dialog.osValid = NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("BRwxoDWB6io="))
                                       .equals(AppUtils.getPlatformIdentifier());
                }

                // The licence's version property is compared with the installed version, and
                // isNewerVersion decides whether this licence covers it.
                this.dialog.versionValid = AppUtils.isNewerVersion(
                    NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("f3bw/EFJAp3m3BV1dDkgSA==")),
                    SystemPreferences.getInstance().getSolvaToVersion()
                );
            } else if (checkReturnCode == -11) { // wrong puid
                this.dialog.puidValid = false;
            }
        }
        
        // copy licence file to its target location
        if (check && this.dialog.osValid && this.dialog.puidValid && this.dialog.versionValid) {
            File targetFile = StringCipher.getInstance().getLicenceFile();
            // If the copy fails, the user is told which install directory needs write rights, and
            // the method returns with activated still false and no preferences changed.
            if (!FileOperations_HC.copyFile(this.dialog.licenceFile, targetFile)) {
                String title = this.dialog.messages.createMessageNew("errors/jdialog[@id='no_write_rights2']/title");
                String msg = this.dialog.messages.createMessageNew("errors/jdialog[@id='no_write_rights2']/message");
                msg = msg.replace("$dir", "\"" + StringCipher.getInstance().getInstallDir() + "\"");
                AppOptionPane.showPrompt(ActivationDialog.instance, msg, title);
                return;
            } else {
                // store the new purchase id
                SystemPreferences.getInstance().setPurchaseID(this.dialog.licenceStatus.getText().trim());
                // The e-mail is taken from the device properties read after the successful key
                // check.
                SystemPreferences.getInstance().setUserEmail(NativeAudioPlayer.getDeviceProperties().getProperty("EMAIL"));

                this.dialog.showValidView();
                this.dialog.activated = true;

                if (NativeAudioPlayer.isProfessional()) {
                    SystemPreferences.getInstance().chooseDefaultUMProfessionalSkin();
                }

                this.dialog.showValidView();

            }

        } else { // licence check failed
            // The result of this check on the already installed licence is not used; the invalid
            // view is shown whatever it returns.
            NativeAudioPlayer.checkKey(
                StringCipher.getInstance().getLicenceFilePath(),
                SystemPreferences.getInstance().getPurchaseID()
            );

            this.dialog.showInvalidView();
        }
    }
}
