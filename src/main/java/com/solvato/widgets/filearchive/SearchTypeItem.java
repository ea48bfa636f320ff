/*
 * A combo-box entry that pairs a display label, returned by toString, with a numeric search type.
 */
package com.solvato.widgets.filearchive;

public final class SearchTypeItem
{
	private String label = "";
	private int type = 0;
	public SearchTypeItem(SearchPanel owner, String label, int type)
	{
		this.label = label;
		this.type = type;
	}
	
	public final int getType()
	{
		return this.type;
	}
	
	public final String toString()
	{
		return label;
	}
}
