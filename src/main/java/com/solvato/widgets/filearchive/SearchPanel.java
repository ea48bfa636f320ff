/*
 * Builds the search bar for the archive table: a text field, a search-type combo, a search button
 * and, when NativeAudioPlayer reports feature 10, the preview player. The listeners it attaches
 * are given this panel and can reach its package-visible fields. The panel supplies three
 * operations: filtering rows through a TablePatternFilter, highlighting matching cells through a
 * ColorHighlighter, and clearing the filter. Filtering and highlighting both match the search text
 * literally, either at the start of a cell or after whitespace.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ColumnPatternHighlighter;
import com.solvato.util.TablePatternFilter;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

import solvato.AntialiasedComboBox;
import solvato.LocalizedTextField;
import solvato.NativeAudioPlayer;
import solvato.PreviewPlayerPanel;
import solvato.RepeatButton;

/**
 * Provides a search line for the file archive table.
 * 
 */

public final class SearchPanel
extends JPanel
{
	/**
	 * The owning archive panel, whose table is filtered and highlighted.
	 */
	FileArchivePanel	archive;
	private AntialiasedComboBox	searchTypeCombo;
	private SwingFactory_HC messageFactory;
	
	RepeatButton searchButton;

	int	count	= 0;
	/**
	 * Always created, but placed in the table's filter pipeline only when feature 10 is reported.
	 */
	TablePatternFilter	matchFilter;

	ColorHighlighter	highlighter;
	LocalizedTextField	searchField;
	
	/**
	 * Created on the first applySearchHighlight call and reused after that.
	 */
	ColumnPatternHighlighter	highlightPredicate;

	/**
	 * One-shot timer that fires FocusRequestListener 15 seconds after it is started.
	 */
	Timer	delayTimer;

    public SearchPanel(FileArchivePanel widget)
	{
	    
		// One row of five columns: the preview player goes in column 0, the combo in 2, the field
		// in the filling column 3, and the button in 4.
		double sizes[][] = {{TableLayout.PREFERRED, 1.0, TableLayout.PREFERRED,TableLayout.FILL, TableLayout.MINIMUM},{TableLayout.FILL}};
		TableLayout layout = new TableLayout(sizes);
		this.messageFactory = SwingFactory_HC.getInstance();
		this.archive = widget;
		archive.getTable().getColumnExt(3);
		archive.getTable().getColumnExt(4);
		
		matchFilter = new TablePatternFilter(archive.getTable());
		matchFilter.setUseVisibleColumns(true);
		if (NativeAudioPlayer.isFeatureAvailable(10))
		{
			archive.getTable().setFilters(new FilterPipeline(new Filter[]{matchFilter}));
		}
		    
		highlighter = new ColorHighlighter();
		highlighter.setForeground(ViewTheme.tableHighlightForeground);
		
		// Installs the base FileArchiveHighlighter if the table has none, and starts with the
		// search highlighter detached.
		updateHighlighting(false);
		
		this.setBackground(ViewTheme.headerGreyColor);	
	    setOpaque(true);
	    setLayout(layout);
	    
	    
	    PreviewPlayerPanel previewPlayerPanel = PreviewPlayerPanel.getInstance(archive);
	
	    if (NativeAudioPlayer.isFeatureAvailable(10))
	    this.add(previewPlayerPanel, "0,0");
	    
	    searchField = new LocalizedTextField();
	    
	    delayTimer = new Timer(15000, new FocusRequestListener(this));
	    delayTimer.setInitialDelay(15000);
	    delayTimer.setRepeats(false);
	    
	    searchField.addKeyListener(new SearchKeyReleaseListener(this));
	    
	    searchField.addFocusListener(new FocusRestartListener(this));
	    
	    
	    this.add(searchField, "3,0");
	    
	    SearchTypeItem[] searchTypeItems = null;
	    
	    if (NativeAudioPlayer.isFeatureAvailable(10)) 
		{
	    // Item types 0, 1 and 2 stand for search, filter and highlighter. Without the feature only
	    // the search item exists.
	    searchTypeItems = new SearchTypeItem[]{new SearchTypeItem(this,messageFactory.createMessageNew("filearchive/search/jlabel[@id='search']/label").trim(),0),
	    		 									   new SearchTypeItem(this,messageFactory.createMessageNew("filearchive/search/jlabel[@id='filter']/label").trim(),1),
						new SearchTypeItem(this,messageFactory.createMessageNew("filearchive/search/jlabel[@id='highlighter']/label").trim(),2)};
		} 
	    else 
	    {
	    	searchTypeItems = new SearchTypeItem[]{new SearchTypeItem(this,messageFactory.createMessageNew("filearchive/search/jlabel[@id='search']/label").trim(),0)};
		}
	    
	    searchTypeCombo = new AntialiasedComboBox(searchTypeItems);
	    // The listener is attached before the stored index is restored, so restoring it fires the
	    // listener just like a user choice.
	    searchTypeCombo.addItemListener(new SearchTypeItemListener(this));

		int searchType;
		// A stored index is applied only if the combo has that many items, e.g. a saved 2 with a
		// one-item combo keeps index 0.
		if ((searchType = SystemPreferences.getInstance().getFileArchiveSearchType()) < searchTypeCombo.getItemCount())
	    		searchTypeCombo.setSelectedIndex(searchType);
		
	    searchTypeCombo.setForeground(ViewTheme.toggleForeground);
        searchTypeCombo.setBackground(ViewTheme.toggleBackground);
	    
	    this.add(searchTypeCombo, "2,0");
     
	    searchButton = new RepeatButton(new ImageIcon(this.getClass().getResource("/res/pics/icons/search2.png")));
	    
	    searchButton.setMargin(new Insets(1,2,1,2));
	    searchButton.setFont(ViewTheme.getInstance().boldTinyFont);
        searchButton.setBackground(ViewTheme.toggleBackground);
        searchButton.setForeground(ViewTheme.toggleForeground);
        searchButton.setFocusPainted(false);
	    
	    searchButton.setToolTipText(this.messageFactory.createMessageNew("filearchive/search/jbutton[@id='search']/tt"));
	    
	    searchButton.addActionListener(new SearchFieldActionListener(this));
	    
	    this.add(searchButton,"4,0");
	    
	    // These listeners are added alongside the key and focus listeners registered above; Swing
	    // calls all of them.
	    searchField.addKeyListener(new EnterKeyListener(this));
	    searchField.addFocusListener(new PassiveFocusAdapter(this));
	}
    /**
		Returns the search field.

		@return LocalizedTextField
    */
    public final LocalizedTextField getSearchField()
    {
		return searchField;
    }

    /**
		Update the cell highlighting mode.
		
		@param show Show highlighting ?
		*/
    final void updateHighlighting(boolean show)
    {
		// The base highlighter is added only when the table has none, so repeated calls do not
		// stack it. The search highlighter is then added or removed on top of it.
		if (this.archive.getTable().getHighlighters().length == 0)
		{
			this.archive.getTable().addHighlighter(new FileArchiveHighlighter(this.archive.getTable()));
		}
		if (show)
	    {
			this.archive.getTable().addHighlighter(highlighter);
	    }
	    else
	    {
			this.archive.getTable().removeHighlighter(highlighter);
	    }
    }
    
    /**
     * JPanel's constructor calls updateUI before this class's fields are assigned, hence the null
     * checks.
     */
    public final void updateUI()
    {
    	super.updateUI();
        if (searchTypeCombo != null)
        {
        	searchTypeCombo.setForeground(ViewTheme.toggleForeground);
        	searchTypeCombo.setBackground(ViewTheme.toggleBackground);
        }
        if (searchButton != null)
        {
        	searchButton.setBackground(ViewTheme.toggleBackground);
        	searchButton.setForeground(ViewTheme.toggleForeground);
        }
    	if (highlighter != null)
    	{
    		highlighter.setForeground(ViewTheme.tableHighlightForeground);
    	}
    }

    /**
		Filters the table by the text of the search field.
    */
    final void applySearchFilter()
    {
    	String text = searchField.getText();
    	// The text is quoted so its characters match literally. For a full match it must start the
    	// cell or follow whitespace, e.g. "bea" matches "the beatles" but not "abeam".
    	String regex = "((^)|(.*\\s))(" + Pattern.quote(text) + ")(.*)";
    	matchFilter.setPattern(regex, 66);
    }

    /**
		Highlights the cells matching the text of the search field.
    */
    final void applySearchHighlight()
    {
    	String text = searchField.getText();
    	Pattern pattern;
    	if (!text.equals(""))
    	{
    		// Flags 66 are CASE_INSENSITIVE (2) plus UNICODE_CASE (64).
    		pattern = Pattern.compile("((^)|(.*\\s))(" + Pattern.quote(text) + ")(.*)", 66);
    	}
    	else
    	{
    		// pattern that is not expected to match any cell
    		pattern = Pattern.compile("e39cdk3i30dfdfv", 66);
    	}
    	// The predicate is built once; later calls only swap its pattern and set it on the
    	// highlighter again.
    	if (highlightPredicate == null)
    	{
    		highlightPredicate = new ColumnPatternHighlighter(pattern, -2, archive.getTable());
    	}
    	highlightPredicate.setPattern(pattern);
    	highlighter.setHighlightPredicate(highlightPredicate);
    }

    /**
		Clears the table filter unless it should be kept.

		@param keepFilter Keep the current filter ?
    */
    final void clearSearchFilter(boolean keepFilter)
    {
    	if (!keepFilter)
    	{
    		// Clearing sets an empty pattern; it does not remove the filter from the pipeline.
    		matchFilter.setPattern("", 66);
    	}
    }
}
