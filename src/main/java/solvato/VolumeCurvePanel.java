/*
 * Panel that draws and edits the fading curve. The curve is a straight line from (end, middle) to
 * (begining, onePercentLevel), plus a top line from x 100 to end when end is below 100. The four
 * values are static and shared by the primary and secondary instance. setRange changes them and
 * triggers MasterLevelDistributor. convertValue maps a fader value to a volume along the same
 * line, and isOnCurve tests whether a point lies within three pixels of it.
 */
package solvato;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import com.solvato.main.view.ViewTheme;

/****************************************************************************************************
 * 
 * Klasse: VolumeCurvePanel 
 * 
 ****************************************************************************************************/

public final class VolumeCurvePanel extends ViewPanelBase
{
	/**
	 * end and begining are x positions and middle and onePercentLevel are y positions of the
	 * curve's two end points, shared by both instances.
	 */
	public static  int end, middle, begining, onePercentLevel;
	protected static boolean    fixedFlag, fixedFlagB;
	private static BasicStroke lineStroke;
	private static   Color     lineColor;

	// Es werden zwei Instanzen verwaltet
	protected VolumeModel model;
    private static VolumeCurvePanel primaryInstance, 
                                    secondaryInstance;    


    /**
     * Created on the first call; later calls return the existing instance and ignore the model
     * argument.
     */
    public static VolumeCurvePanel getPrimary(VolumeModel model)
    {
        if(primaryInstance == null)
        	primaryInstance = new VolumeCurvePanel(model);    	
        
    	return primaryInstance;
    }
    
    public static VolumeCurvePanel getSecondary(VolumeModel model)
    {
        if(secondaryInstance == null)
        	secondaryInstance = new VolumeCurvePanel(model);    	
        
    	return secondaryInstance;
    }
    
    private VolumeCurvePanel(VolumeModel model)
    {
        super();
        this.model = model;
		// Every construction resets the shared range to 100, 0, 0, 50, so creating the second
		// instance overwrites values set through the first.
		end            = 100;
		middle         =   0;		
		begining       =   0;
		onePercentLevel=  50;
		lineStroke         = new BasicStroke(1.6f);
		lineColor          = Color.green;

		addMouseListener(new FadingLineMouseHandler(this));
		addMouseMotionListener(new CurveMotionAdapter(this));    
    }

    
    /**
	 * Save current Fading-Slider-Settings 
	 */
	public static void saveRange()
	{
		AppState.getInstance().setFadingRange(VolumeCurvePanel.end, 
                     VolumeCurvePanel.middle, 
                     VolumeCurvePanel.begining,
                     VolumeCurvePanel.onePercentLevel);
	}

	
	public static void repaintAll()
    {
    	if(primaryInstance != null)
            primaryInstance.repaint();

        if(secondaryInstance != null)
            secondaryInstance.repaint();
    }
	

	/**
	 * Zeichnet die Kurve
	 */
	@Override
	public final void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHints(ViewTheme.getInstance().renderingHints);
		g2.setStroke(lineStroke);
        g2.setColor(lineColor);

        if(end < 100)
            g2.drawLine(100, 0, end, 0);

		g2.drawLine(end, middle, begining, onePercentLevel);
	}	

    
	protected static boolean isOnCurve(int x, int y)
	{
		if(end != begining)
        {
            // The line through both end points has slope (middle - onePercentLevel)/(end -
            // begining), so curveY equals middle at x = end. With the defaults 100, 0, 0, 50 the
            // slope is -0.5 and the intercept 50. At x 40 this gives curveY 30, so a y from 27 to
            // 33 counts as a hit.
            double curveY = ((middle - onePercentLevel)/(double)(end - begining))*x + ((double)(end*onePercentLevel - begining*middle)/(end - begining));
            
            if(curveY >= y - 3 && curveY <= y + 3)
                return true;
                    
            return false;
        }
        else
        {
            // A vertical line has no slope, so only the x distance to end is tested, at any
            // height.
            if(x >= end - 3 && x <= end + 3)
                return true;
                    
            return false;
        }
	}



	public static double convertValue(double logValue) 
    {
		int end          = VolumeCurvePanel.end;
		int fadingStartB = VolumeCurvePanel.begining;				
		double retVal = 0;
		
		// Values outside 0..100 give 0; values below begining give 0 and values above end give
		// 100.
		if(!(logValue >= 0 && logValue <= 100))
			return 0;
        
		if(logValue < fadingStartB) 
        {
            retVal = 0;
        }
        else if(logValue > end){
            retVal = 100;
        }
        else
        {			
			// Takes the line's height at logValue, rounds it and returns 100 minus twice that
			// height. With the defaults, 40 gives height 30 and result 40, 0 gives 50 and result
			// 0, and 100 gives 0 and result 100.
			retVal  = (middle - onePercentLevel)/(double)(end - fadingStartB)*logValue
			    +	(end*onePercentLevel - fadingStartB*middle)/(double)(end - fadingStartB);
			
			long rounded = Math.round(retVal);
			
			retVal = 100 - (int)(rounded << 1);           
        }
		
		return retVal;
	}

	
    /**
     * Setzt die Groesse der Komponente.
     */
    public final void resizeCurve(int width, int height)
	{
		new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		this.setSize(width, height);
	}

	
	/**
	 * Leitet ein MouseEvent an diese Komponente weiter.
	 * @param e MouseEvent
	 */
	public final void dispatchMouseEvent(MouseEvent e)
	{
		// Hands the event to this component's own mouse listeners.
		processMouseEvent(e);	
	}


	/**
	 * Leitet ein MouseMotion-Event an diese Komponente weiter.
	 * @param e MouseEvent
	 */
	public final void dispatchMouseMotionEvent(MouseEvent e)
	{
		processMouseMotionEvent(e);
	}


	public final void setRange(int end, int middle, int begining, int onePercentLevel) 
	{
		VolumeCurvePanel.end          = end;
		VolumeCurvePanel.middle       = middle;
		VolumeCurvePanel.begining     = begining;
		VolumeCurvePanel.onePercentLevel = onePercentLevel;

		// Repaints only this instance; repaintAll covers both.
		MasterLevelDistributor.distributeVolume();
		repaint();        
	}

	/**
	 * Begrenzt den Wert auf den Bereich 0..100.
	 */
	int limitToPercent(int value)
	{
		// Example: 150 becomes 100 and -7 becomes 0.
		int result = value;
		if (value > 100)
			result = 100;
		if (result < 0)
			result = 0;
		return result;
	}

	/**
	 * Sorgt dafuer, dass begining nicht hinter end liegt; je nach Flag wird begining oder end angepasst.
	 */
	void keepBeginingBeforeEnd(boolean moveBegining)
	{
		// Example with begining 70 and end 60: true sets begining to 60, false sets end to 70.
		if (moveBegining)
		{
			if (begining > end)
			{
				begining = end;
				return;
			}
		}
		else if (begining > end)
		{
			end = begining;
		}
	}
	
}
