/*
 * A skinned toggle that turns the player's loop on or off as the button is selected or cleared,
 * then sets button mode 1 when selected and 2 when cleared. showPopupMenu opens a LoopRangeMenu
 * for the panel at a given point.
 */
package solvato;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.logging.Logger;

public final class LoopToggleButton extends SoundPlayerToggle
{
    LoopRangeMenu popupMenu;

    public LoopToggleButton( SoundPlayerPanel soundPlayerPanel)
    {
        super( soundPlayerPanel, "soundplayer,b_loop", "loop" );
        this.logger = Logger.getLogger( this.getClass().getName() );
        this.loadSkin( "dualsoundplayer,soundplayer,togglebutton", "loop" );
        this.addMouseListener( new LoopButtonMouseListener( this ) );
    }

    @Override
    public final void itemStateChanged( ItemEvent event )
    {
        // Whichever branch runs, the player's loop ends up matching the new selection state, and
        // the second setLoop argument is false each time.
        if( this.panel.getEchoControl().isVisible() || this.panel.getFilterControl().isVisible() )
        {
            long loopStart = this.player.getStartFrame();
            long loopEnd = this.player.getEndFrame();
            long position = this.player.getPosition();

            int i;
            if( (i = event.getStateChange() == ItemEvent.SELECTED ? 1 : 0) != 0 )
            {
                if( ( position >= loopStart ) && ( position < loopEnd ) )
                {
                    this.player.setLoop( true, false );
                }
                else
                {
                    this.player.setLoop( true, false );
                }
            }
            else
            {
                this.player.setLoop( false, false );
            }
        }
        else
        {
            this.player.setLoop( event.getStateChange() == ItemEvent.SELECTED, false );
        }

        if( isSelected() )
        {
            this.setButtonMode( 1 );
        }
        else
        {
            this.setButtonMode( 2 );
        }
    }

    public final void deactivate()
    {
        // The player's loop is switched off directly, before the button is cleared.
        this.player.setLoop( false, false );
        this.setSelected( false );
    }

    static void showPopupMenu( LoopToggleButton button, Point point )
    {
        // The menu is created on the first call and reused afterwards, and it is anchored to the
        // button.
        if( button.popupMenu == null )
        {
            button.popupMenu = new LoopRangeMenu( button.panel );
        }
        button.popupMenu.show( button, point.x, point.y );
    }
}
