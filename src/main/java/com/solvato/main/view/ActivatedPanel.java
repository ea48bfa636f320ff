/*
 * When loaded, builds a white panel telling the user that activation succeeded, followed by label
 * and value rows for the registered name, the activation date, the purchase identifier and the
 * product name. The owning activation dialog supplies the localized message text and row labels.
 * The registration values come from the device properties under keys that are kept encrypted and
 * decrypted through the shared string cipher. Each missing value falls back to a default text, and
 * a date that cannot be parsed is shown as stored.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.StringCipher;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextPane;

import solvato.CaptionLabel;
import solvato.LoadingPanel;
import solvato.NativeAudioPlayer;

/**
 * Displays info that the demo version is successfully activated
 *
*/
@SuppressWarnings("serial")
final class ActivatedPanel extends LoadingPanel {
	/**
	 * Constructor
	 * 
	 * @param dialog the owning activation dialog
	 */
	ActivatedPanel(ActivationDialog dialog) {
		this.dialog = dialog;
}
	@Override
	protected final void doLoad() {
	    setBackground(Color.white);

        // Columns are preferred-size, 100 px label, fill value, 20 px and 0 px; rows put an 80 px
        // message in row 1 and the four 18 px detail rows at 2, 4, 6 and 8 with 5 px gaps between
        // them.
        final double[][] size = {{-2, 100, TableLayout.FILL, 20, 0}, {20, 80, 18, 5, 18, 5, 18,5, 18, TableLayout.FILL}};
        setLayout(new TableLayout(size));
        String isActivated = dialog.messages.createMessageNew("activation/messages/message[@id='is_activated_message']");
        // The wrapping div fixes the font family and size that the HTML text pane renders the
        // localized message with.
        String html = "<div style=\"font-family:sans-serif;font-size:11pt;\">" + isActivated +
                                      "</div>";
        JTextPane message = new JTextPane();
        message.setEditable(false);
        message.setContentType("text/html");
        message.setText(html);
        // The constraint spans columns 1 to 2 of row 1, so the message takes the width of both the
        // label and value columns.
        add(message, "1,1,2,1");
        
        add(dialog.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='name']"), "1,2");
        add(new CaptionLabel(NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("/Cs4Va5018a0fLlnQUwBTg=="), "unregistered")), "2,2");
        
        add(dialog.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='date']"), "1,4");

        String formatedDateStr = "";
        // A missing date property yields "?", which the parse below rejects, so "?" is displayed
        // as-is.
        String dateString = NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("LHl1xhBHVHJs8mPNjAL7hQ=="), "?");
        try {
            // Parse the date string
            
            SimpleDateFormat regDateFormat = new SimpleDateFormat(("dd/MM/yyyy"));
            Date date = regDateFormat.parse(dateString);
            
            // Format the given date string in the correct format
            DateFormat activeDateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, SystemPreferences.getInstance().getLocale());
            formatedDateStr = activeDateFormat.format(date);
        }
        catch(Exception e) {
            formatedDateStr = dateString;
        }
        
        add(new CaptionLabel(formatedDateStr), "2,4");

        
        add(dialog.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='purchase_id']"), "1,6");
        
        this.revalidateAndRepaint();

        // As with the name row, a missing purchase identifier shows "unregistered".
        add(new CaptionLabel(NativeAudioPlayer.getDeviceProperties().getProperty(StringCipher.getInstance().decrypt("LHl1xhBHVHK0DbLrQ0558A=="), "unregistered")), "2,6");
        add(dialog.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='version']"), "1,8");
        add(new CaptionLabel(NativeAudioPlayer.getProductName()), "2,8");
	}
	
	private ActivationDialog dialog;
}
