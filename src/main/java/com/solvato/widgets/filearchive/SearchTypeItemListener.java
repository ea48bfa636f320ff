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
		if (e.getStateChange()==ItemEvent.SELECTED) {
			owner.count=((SearchTypeItem)e.getItem()).getType();
			if (owner.count==1) {
				owner.setFullTextIndexWaitLabelVisible(true);
				owner.updateHighlighting(false);
				owner.onQuickSearch();
			}
			else if (owner.count==2) {
				owner.setFullTextIndexWaitLabelVisible(false);
				owner.updateHighlighting(true);
				owner.onFullTextSearch();
			}

			else {
				owner.setFullTextIndexWaitLabelVisible(false);
				owner.updateHighlighting(false);
			}


			SystemPreferences.getInstance().setFileArchiveSearchType(owner.count);
		}

	}

}
