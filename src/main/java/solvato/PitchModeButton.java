/*
 * Toggle that shows and cycles the pitch slider mode of one player panel. A click moves between
 * mode 0 (PITCH) and mode 1 (TIME), but only when feature 10 is available. refresh loads the
 * player's saved mode from SystemPreferences when feature 17 is available and uses 0 otherwise.
 * Every mode change goes through applyPitchMode, which sets the label, button mode and slider
 * preset and then saves the mode through release.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import com.solvato.main.view.ViewTheme;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.SwingConstants;

public final class PitchModeButton extends SoundPlayerToggle
    implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
        if(NativeAudioPlayer.isFeatureAvailable(10))
        {
            // (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0, so clicks never reach mode 2; KEY is only shown
            // when a stored preference holds 2.
            pitchMode = (pitchMode + 1) % 2;
            applyPitchMode(pitchMode);
            return;
        } else
        {
            // Without the feature, only the stored mode is reset; the label, slider and
            // preferences are left unchanged.
            pitchMode = 0;
            return;
        }
    }

    /**
     * Mode changes arrive through actionPerformed, so selection changes need no handling here.
     */
    public final void itemStateChanged(ItemEvent itemevent)
    {
    }

    @Override
    public final void refresh()
    {
        if(NativeAudioPlayer.isFeatureAvailable(17))
        {
            // The saved mode is kept per player id, so each deck restores its own setting.
            int i = SystemPreferences.getInstance().sp_getPitchSliderMode(panel.getPlayerId());
            applyPitchMode(i);
        } else
        {
            applyPitchMode(0);
        }
    }

    @Override
    public final void release()
    {
        SystemPreferences systempreferences = SystemPreferences.getInstance();
        systempreferences.sp_setPitchSliderMode(panel.getPlayerId(), pitchMode);
    }

    public PitchModeButton(SoundPlayerPanel soundplayerpanel)
    {
        // The protected superclass constructor registers no item listener and sets no panel, so
        // panel is assigned here and clicks reach this class only through the action listener
        // added below.
        super(soundplayerpanel.getPlayer());
        pitchMode = 0;
        panel = soundplayerpanel;
        loadSkin("dualsoundplayer,soundplayer,togglebutton", "pitch_switch");
        setText("PITCH");
        setForeground(Color.white);
        setFont(ViewTheme.getInstance().boldTinyFont);
        addActionListener(this);
        setMargin(new Insets(2, 5, 2, 5));
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        // Starts from an empty hint map and then turns on text antialiasing only.
        textHints = new RenderingHints(null);
        textHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /**
     * Mode 2 changes the label but not the button mode; any other value changes neither, yet is
     * still passed to the slider and saved.
     */
    private void applyPitchMode(int i)
    {
        pitchMode = i;
        if(pitchMode == 0)
        {
            setText("PITCH");
            setButtonMode(2);
        } else
        if(pitchMode == 1)
        {
            setText("TIME");
            setButtonMode(1);
        } else
        if(pitchMode == 2)
            setText("KEY");
        panel.getPitchSlider().applyPitchPreset(i);
        // Saving on every apply means a mode loaded in refresh is written straight back to the
        // preferences.
        release();
    }

    public final int getPitchMode()
    {
        return pitchMode;
    }

    public final void updateUI()
    {
        super.updateUI();
    }

    protected final void paintComponent(Graphics g)
    {
        Graphics2D graphics2d = (Graphics2D)g;
        // Hints are added to the existing ones before the base is painted, so the label text is
        // drawn antialiased.
        graphics2d.addRenderingHints(textHints);
        super.paintBase(graphics2d);
    }

    private int pitchMode;
    private RenderingHints textHints;
}
