/*
 * On a mouse press over a star label, sets the rating panel's rating and redraws its five star
 * icons; it does nothing while rating is disabled.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class RatingMouseListener
extends MouseAdapter
{
	private RatingPanel rating;

    RatingMouseListener(RatingPanel rating)
    {
        this.rating = rating;
    }

    public final void mousePressed(MouseEvent e)
    {
        if(!rating.ratingEnabled)
        {
            return;
        }
        if(SwingUtilities.isRightMouseButton(e))
        {
            // A right click clears the rating to 0. Any other button takes the number from the
            // pressed label's name, e.g. a label named "3" gives 3.
            rating.rating = 0;
        } else
        {
            rating.rating = new Integer(((JLabel)e.getSource()).getName()).intValue();
        }
        // Rating 3 fills stars 0 to 2 and empties stars 3 and 4.
        for(int i = 0; i < rating.rating; i++)
        {
            rating.starLabels[i].setIcon(rating.fullStarIcon);
        }

        for(int i = rating.rating; i < 5; i++)
        {
            rating.starLabels[i].setIcon(rating.emptyStarIcon);
        }

    }
}
