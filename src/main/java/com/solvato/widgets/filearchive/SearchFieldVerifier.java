package com.solvato.widgets.filearchive;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
	Verifier class for a search field; enables the OK button of the owner when the input is valid.
*/
public final class SearchFieldVerifier
extends InputVerifier
{
	private QuickSearchDialog	searchPanel;

    /**
	    Constructor

		@param p_searchPanel Reference to the owner dialog.
	*/
	public SearchFieldVerifier(QuickSearchDialog p_searchPanel)
	{
		searchPanel = p_searchPanel;
	}


    public final boolean shouldYieldFocus(JComponent source)
    {
        return super.shouldYieldFocus(source);
    }


		/**
			Does the verification.

			@param input
			@return boolean
		*/
    public final boolean verify(JComponent input)
    {
        boolean valid;
        JTextField textField;
        textField = (JTextField)input;
        // Accepts empty text or one to three digits: "", "7" and "120" pass, while "1000" and
        // "12a" fail. The OK button follows each result.
        if(valid = textField.getText().matches("([0-9]{0,3}){0,1}"))
        {
            searchPanel.getOkButton().setEnabled(true);
        }
        else
        {
            searchPanel.getOkButton().setEnabled(false);
        }
        return valid;
    }
}
