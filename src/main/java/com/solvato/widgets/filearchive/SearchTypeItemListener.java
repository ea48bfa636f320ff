/*
 * Reacts to a new search type selection by storing the type in the panel, switching filter and
 * highlighting to match, and saving the type in preferences.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SearchTypeItemListener implements ItemListener {

	private SearchPanel owner;

	SearchTypeItemListener(SearchPanel owner) {
		this.owner=owner;
	}


	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, because a change also delivers a DESELECTED event for
		// the previous item; any type other than 1 or 2 turns both filter and highlighting off.
		if (e.getStateChange()==ItemEvent.SELECTED) {
			owner.count=((SearchTypeItem)e.getItem()).getType();
			if (owner.count==1) {
				owner.clearSearchFilter(true);
				owner.updateHighlighting(false);
				owner.applySearchFilter();
			}
			else if (owner.count==2) {
				owner.clearSearchFilter(false);
				owner.updateHighlighting(true);
				owner.applySearchHighlight();
			}

			else {
				owner.clearSearchFilter(false);
				owner.updateHighlighting(false);
			}


			SystemPreferences.getInstance().setFileArchiveSearchType(owner.count);
		}

	}

}
