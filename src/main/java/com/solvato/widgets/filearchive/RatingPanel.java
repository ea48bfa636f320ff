/*
 * Shows a rating as a row of five star icons, filled up to the rating and empty after it, placed
 * at absolute positions. When the panel is built with rating enabled, all five stars share one
 * RatingMouseListener, and each star's name holds its position from 1 to 5.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A stars based rating panel extending JPanel with
 * optional mouse click listeners on the stars.
 */
public final class RatingPanel extends JPanel {
    private MouseAdapter clickListener;
    protected int rating = 0;
    protected ImageIcon fullStarIcon;
    protected ImageIcon emptyStarIcon;
    /**
     * Fixed at five, and setRating indexes into this array, so a rating must stay between 0 and 5.
     */
    protected JLabel[] starLabels = new JLabel[5];
    /**
     * Only decides at construction whether click listeners are added; setRatingEnabled changes the
     * flag but does not add or remove listeners itself.
     */
    boolean ratingEnabled;


    /**
     * Constructor.
     */
    public RatingPanel(boolean ratingEnabled) {
        this(0, ratingEnabled);
    }


    /**
     * Constructor.
     * @param rating int
     */
    public RatingPanel(int rating, boolean ratingEnabled) {
        this.rating = rating;
        this.ratingEnabled = ratingEnabled;
        fullStarIcon =
                new ImageIcon(
                        getClass().getResource(
                                "/res/pics/widgets/filearchive/star_full.png"));
        emptyStarIcon =
                new ImageIcon(
                        getClass().getResource(
                                "/res/pics/widgets/filearchive/star_empty.png"));
        // With a null layout every label needs an explicit location and size: star i sits at x = 2
        // + 13·i and y = 1, so the fifth star spans x 54 to 67.
        setLayout(null);
        int xstart = 0;
        int width = 13;
        for (int ratingIndex = 0; ratingIndex < 5; ratingIndex++) {
            JLabel starLabel;
            starLabel = new JLabel(emptyStarIcon);
            starLabel.setVerticalAlignment(SwingConstants.CENTER);
            starLabel.setLocation(xstart + (ratingIndex * width) + 2, 1);
            starLabel.setSize(width, width);
            // The names "1" to "5" give each star its rating value as text.
            starLabel.setName(String.valueOf(ratingIndex + 1));
            starLabels[ratingIndex] = starLabel;
            add(starLabel);
        }
        setRating(rating);
        if (ratingEnabled) {
            addClickListeners();
        }
    }


    /**
     * Adds the mouse listener to all stars.
     */
    private void addClickListeners() {
        clickListener = new RatingMouseListener(this);
        for (JLabel label : starLabels) {
            label.addMouseListener(clickListener);
        }
    }


    /**
     * Returns the rating.
     * @return int
     */
    public final int getRating() {
        return rating;
    }


    /**
     * Sets the rating.
     * @param newrating int
     */
    public final void setRating(int newrating) {
        rating = newrating;
        // A rating of 3 fills stars 0 to 2 and empties stars 3 and 4; together the two loops set
        // every star once.
        for (int filledStarIndex = 0; filledStarIndex < rating; filledStarIndex++) {
            starLabels[filledStarIndex].setIcon(fullStarIcon);
        }
        for (int emptyStarIndex = rating; emptyStarIndex < 5; emptyStarIndex++) {
            starLabels[emptyStarIndex].setIcon(emptyStarIcon);
        }
        repaint();
    }
    public final void setRatingEnabled(boolean enabled) {
        ratingEnabled = enabled;
    }


    /**
     * Enable or disable the labels.
     * @param enabled boolean
     */
    @Override
    public final void setEnabled(boolean enabled) {
        // Only the star labels are toggled; the panel's own enabled state stays as it was because
        // super.setEnabled is not called.
        for (JLabel label : starLabels) {
            label.setEnabled(enabled);
        }
    }
}
