/*
 * Draws a Swing slider from images: track and thumb pictures come from URLs, or the track is
 * painted by a subclass into offscreen images when trackMode is "paint". installUI loads the
 * images and sizes the thumb and track rectangles from them, and the calculate* overrides repeat
 * that geometry whenever BasicSliderUI lays the slider out again. The slider is then fixed to its
 * size. paintTrack draws the plain or focused track, then an optional "on" image clipped to show
 * the part between zero and the current value. paintThumb centres the thumb on the track's cross
 * axis.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * @brief This Slider renders its components with given images.
 * 
 * You have to specify the track and thumb images.
 */
public abstract class ImageSliderUI extends BasicSliderUI {

	/**
	 * In mode 1 the midpoint of an all-positive range counts as zero in paintTrack, so the lit
	 * part grows left or right of the centre.
	 */
	private int mode = 0;
	/**
	 * installUI compares this with "images" and "paint", so it must be set before the UI is
	 * installed.
	 */
	public String thumbMode;
	/**
	 * Same rule as thumbMode: "images" loads track, focus and optional on images; "paint" creates
	 * blank images for renderState to fill.
	 */
	public String trackMode;

	public final void setMode(int mode) {
		this.mode  = mode;
	}

	protected Image trackImage;

	private Image trackOnImage;

	protected Image trackFocusImage;

	protected Image thumbImage;

	private Image thumbFocusImage;

	/**
	 * Picks the focus variant of the track and thumb images when painting and locating the thumb.
	 */
	protected boolean focused = false;

	private URL trackUrl;

	private URL trackFocusUrl;

	private URL thumbUrl;

	private URL thumbFocusUrl;

	private URL trackOnUrl;

	/**
	 * Holds the thumb image's width and height, read once in installUI.
	 */
	protected Rectangle thumbBounds = new Rectangle(0, 0, 0, 0);

	protected RenderingHints renderingHints;

	protected Color fillColor = Color.white;

	protected Color borderColor = ViewTheme.paleColor;

	/**
	 * Logger for this slider UI.
	 */
	private Logger logger;

	public ImageSliderUI(JSlider slider) {
		super(slider);
		this.slider = slider;
		this.logger = Logger.getLogger(this.getClass().getName());
		// No focus margin, so the content and track rectangles start at the component's origin.
		this.focusInsets = new Insets(0, 0, 0, 0);
	}

	public final void setThumbFocusUrl(URL thumbFocusUrl) {
		this.thumbFocusUrl = thumbFocusUrl;
	}

	public final void setThumbUrl(URL thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public final void setTrackFocusUrl(URL trackFocusUrl) {
		this.trackFocusUrl = trackFocusUrl;
	}

	public final void setTrackUrl(URL trackUrl) {
		this.trackUrl = trackUrl;
	}

	public void installUI(JComponent c) {
		this.focusInsets = new Insets(0, 0, 0, 0);
		super.installUI(c);
		this.renderingHints = ViewTheme.getInstance().renderingHints;
		double max = slider.getMaximum();
		double min = slider.getMinimum();
		this.logger.info("Loading Images...");
		// The URL setters must have been called before this point. In "paint" thumb mode nothing
		// here assigns thumbImage, yet it is read further down, so a subclass has to set it first.
		if (this.thumbMode.equals("images")) {
			this.thumbImage = new ImageIcon(thumbUrl).getImage();
			this.logger.info("PitchThumb image loaded: " + this.thumbImage);

			this.thumbFocusImage = new ImageIcon(thumbFocusUrl).getImage();
			this.logger.info("PitchThumbFocus image loaded: " + this.thumbFocusImage);
		} else if (this.thumbMode.equals("paint")) {

		}

		if (this.trackMode.equals("images")) {
			this.trackImage = new ImageIcon(trackUrl).getImage();
			this.logger.info("pitchTrack image loaded: " + this.trackImage);

			this.trackFocusImage = new ImageIcon(trackFocusUrl).getImage();
			this.logger.info("pitchTrackFocus image loaded: " + this.trackFocusImage);
			
			if (trackOnUrl != null) {
				this.trackOnImage = new ImageIcon(trackOnUrl).getImage();
				this.logger.info("pitchTrackOn image loaded: " + this.trackOnImage);
			}

			// The slider takes the track image's size, and the lines at the end lock it there.
			slider.setSize(trackImage.getWidth(null), trackImage.getHeight(null));
		} else if (this.trackMode.equals("paint")) {
			// Both buffers use the slider's current size, so the slider must already have a
			// positive width and height. BufferedImage rejects zero sizes.
			this.trackImage = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_ARGB);
			// Each renderState call follows the creation of the image for its state, so the
			// focused buffer exists only for the second call.
			this.renderState(false);
			this.trackFocusImage = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_ARGB);
			this.renderState(true);
		}
		thumbBounds.width = thumbImage.getWidth(null);
		thumbBounds.height = thumbImage.getHeight(null);

		this.thumbRect.width = thumbBounds.width;
		this.thumbRect.height = thumbBounds.height;

		// The track spans the image minus one thumb, offset by half a thumb, so values map to
		// thumb centres. For example, a 200x20 track with a 20x20 thumb gives a horizontal track
		// 180 wide starting at x=10.
		this.trackRect.width = (trackImage.getWidth(null) - this.thumbRect.width);
		this.trackRect.height = (trackImage.getHeight(null) - this.thumbRect.height);

		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			trackRect.x = (thumbRect.width / 2);
			trackRect.y = 0;

		} else {
			// Vertical
			trackRect.y = (thumbRect.height / 2);
			trackRect.x = 0;
		}

		// fix the slider to its current size
		slider.setMinimumSize(slider.getSize());
		slider.setMaximumSize(slider.getSize());
		slider.setPreferredSize(slider.getSize());

	}

	public final void setTrackOnUrl(URL trackOnUrl) {
		this.trackOnUrl = trackOnUrl;
	}
	
	public abstract void renderState(boolean b);

	/**
	 * Instead of a focus rectangle, the thumb is drawn again.
	 */
	public void paintFocus(Graphics g) {
		paintThumb(g);
	}

	protected TrackListener createTrackListener(JSlider slider) {
		return new TrackMouseListener(this);
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		paintTrack(g);
		paintThumb(g);
	}

	public void paintTrack(Graphics g) {

		Graphics2D g2d = (Graphics2D) g;

		if (!this.focused) {
			g.drawImage(this.trackImage, 0, 0, null);
		} else {
			g.drawImage(this.trackFocusImage, 0, 0, null);
		}
		
		// The on image shows progress. Its width and height (held in thumbWidth and thumbHeight)
		// define the clip, and a SkinnedSlider supplies double-precision bounds and value.
		if (this.trackOnImage != null) {
	        int thumbHeight = trackOnImage.getHeight(null);
	        int thumbWidth = trackOnImage.getWidth(null);
	        double max = 0.0;
	        double min = 0.0;
	        double current = 0.0;
	        
			SkinnedSlider sliderslider = null;
			if ( slider instanceof SkinnedSlider ) {
				sliderslider = (SkinnedSlider)slider;
			}
	    	if ( sliderslider != null ) {
	        	max = sliderslider.getMaximumDouble();
	    		
	    	} else {
	    		max = slider.getMaximum();
	    	}
	    	
	    	if ( sliderslider != null ) {
	        	min = sliderslider.getMinimumDouble();
	    		
	    	} else {
	    		min = slider.getMinimum();
	    	}
	    	
	    	if ( sliderslider != null ) {
	        	current = sliderslider.getValueDouble();
	    		
	    	} else {
	    		current = slider.getValue();
	    	}
	    	
	    	if ( (min < 0 && max > 0) || this.mode == 1 ) {
	    		
	    		// mode 1 treats the middle of a positive range as zero
	    		if ( this.mode == 1 && min >= 0 && max >=0 ) {
	    			// Example: min 0, max 100, value 75 gives current 25 and max 50. On a 200-wide
	    			// horizontal image, x = 25*200/2/50 = 50, so the clip starts at 100 and is 50
	    			// wide. A value of 25 gives x = -50, and the clip runs from 50 to 100.
	    			double middle = max / 2;
	    			current = current - middle;
	    			max = middle;
	    		}
	    		
	    		// the zero value sits in the center of the track image,
	    		// the lit part grows from there towards the current value
	        	if ( slider.getOrientation() == JSlider.VERTICAL ) {
	                int y = (int)(current * thumbHeight / 2.0 / max);
	                
	    			if ( y >= 0 ) {
						g2d.clipRect(0, (thumbHeight / 2) - y, thumbWidth, y);
	    			} else {
	    				
	    				g2d.clipRect(0, (thumbHeight / 2), thumbWidth, Math.abs(y));
	    			}
	        		
	    		} else {
	    			// HORIZONTAL
	    			int x = (int)(current * thumbWidth / 2.0 / max);
	    			
	    			if ( x >= 0 ) {
	    				g2d.clipRect(thumbWidth / 2, 0, (x) , thumbHeight);	    				
	    			} else {
	    				g2d.clipRect((thumbWidth / 2) + x, 0, Math.abs(x) , thumbHeight);
	    			
	    			}
	    		}
	    		

	    	} else {
	    		// For ranges that do not cross zero, the part lit from the bottom is proportional
	    		// to current over the span. Example: image height 100, min 0, max 200, value 50
	    		// gives height 25, so the clip covers y 75 to 100.
	    		int height = (int)((current * (double)thumbHeight) / (max-min));
	    		
	    		g2d.clipRect(0, thumbHeight - height, thumbWidth, height);	
	    	}
	    
	        g2d.drawImage(trackOnImage, 0, 0, null);
	        // The clip is replaced with the on image's bounds so the thumb painted next on the
	        // same Graphics is not confined to the lit part.
	        g2d.setClip(0, 0, thumbWidth, thumbHeight);
		}

	}

	/**
	 * Uses the vertical layout: centred horizontally on the track image, with y from
	 * yPositionForValue shifted up by half the thumb height plus one.
	 */
	public final Point thumbLocation() {
		Point loc = new Point(0, 0);
		Image thumbImage = this.thumbImage;
		if (focused) {
			thumbImage = this.thumbFocusImage;
		}
		loc.x = ((this.trackImage.getWidth(null) / 2) - (thumbImage.getWidth(null) / 2));
		loc.y = yPositionForValue(slider.getValue()) - thumbImage.getHeight(null) / 2 - 1;
		return loc;
	}

	public final Image currentThumbImage() {
		Image thumbImage = this.thumbImage;
		if (focused) {
			thumbImage = this.thumbFocusImage;
		}
		return thumbImage;
	}

	public void paintThumb(Graphics g) {

		Graphics2D g2d = (Graphics2D) g;
		Image thumbImage = this.thumbImage;
		if (focused) {
			thumbImage = this.thumbFocusImage;
		}

		if (slider.getOrientation() == JSlider.VERTICAL) {
			g2d.drawImage(thumbImage, ((this.trackImage.getWidth(null) / 2) - (thumbImage.getWidth(null) / 2)),
					yPositionForValue(slider.getValue()) - thumbImage.getHeight(null) / 2 - 1, null);
		} else { // ! vertical
			// The horizontal case centres the thumb vertically on the track image and places it
			// horizontally by xPositionForValue.
			int verticalCenter = ((this.trackImage.getHeight(null) / 2) - (thumbImage.getHeight(null) / 2));
			g2d.drawImage(thumbImage,
					xPositionForValue(slider.getValue()) - thumbImage.getWidth(null) / 2 - 1, verticalCenter, null);
		}
	}

	protected final boolean isOverThumb(Point e) {
		return thumbRect.contains(e);
	}

	/**
	 * Repeats the installUI geometry each time BasicSliderUI recalculates its layout, so the
	 * image-based track survives resizes and value changes. Before the track image is loaded, only
	 * the offset is applied to the default size.
	 */
	protected void calculateTrackRect() {
		super.calculateTrackRect();
		if (this.trackImage != null) {
			this.trackRect.width = (this.trackImage.getWidth(null) - this.thumbRect.width);
			this.trackRect.height = (this.trackImage.getHeight(null) - this.thumbRect.height);
		}
		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			this.trackRect.x = (this.thumbRect.width / 2);
			this.trackRect.y = 0;
		} else {
			this.trackRect.y = (this.thumbRect.height / 2);
			this.trackRect.x = 0;
		}
	}

	/**
	 * The thumb takes its image's size once loaded, and its position is pinned at the origin.
	 */
	protected void calculateThumbSize() {
		super.calculateThumbSize();

		if (this.thumbImage != null) {
			this.thumbRect.width = this.thumbImage.getWidth(null);
			this.thumbRect.height = this.thumbImage.getHeight(null);
		}
		this.thumbRect.x = 0;
		this.thumbRect.y = 0;
	}

	@Override
	protected void calculateContentRect() {
		// The insets are reset before super so the base class reserves no focus margin. The
		// content area then becomes exactly the track image at the origin.
		this.focusInsets = new Insets(0, 0, 0, 0);
		super.calculateContentRect();

		if (this.trackImage != null) {
			this.contentRect.width = this.trackImage.getWidth(null);
			this.contentRect.height = this.trackImage.getHeight(null);
		}
		this.contentRect.x = 0;
		this.contentRect.y = 0;
	}

}
