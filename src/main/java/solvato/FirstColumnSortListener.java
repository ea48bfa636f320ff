package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Sorts the play list ascending whenever column 0 is clicked, even though that column is otherwise
 * unsortable.
 */
final class FirstColumnSortListener extends MouseAdapter
{
	private PlayListTable table;

	/**
	 * Constructor.
	 */
	FirstColumnSortListener(PlayListTable table)
	{
		this.table = table;
	}

	/**
	 * The mouse button has been clicked (pressed and released) on a component.
	 * 
	 * @param MouseEvent
	 *            the event which occurred with the mouse
	 */
	@Override
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		int column;

		TableColumnExt firstColumn;

		// if column 0 is clicked, sort always again asc!
		if ((column = table.columnAtPoint(mouseEvent.getPoint())) == 0)
		{
			firstColumn = table.getColumnExt(0);

			// allowing sorting only for the moment of sorting
			firstColumn.setSortable(true);

			table.setSortOrder(column, SortOrder.ASCENDING);

			// Set unsortable again straight away, so column 0 stays unsortable outside this click.
			firstColumn.setSortable(false);
		}
	}
}
