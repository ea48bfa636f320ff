/*
 * Turns console light LIGHT_CC_16 (when the isUseSolvaToEQOrder preference is set, checked on
 * every change) or LIGHT_CC_14 on when the button's mode is 1 and off for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

    final class EqOrderButtonListener implements ButtonModeListener
    {
        private BCD3000Controller owner;
        
        EqOrderButtonListener(BCD3000Controller owner)
        {
            this.owner = owner;
        }

        @Override
        public final void buttonModeChanged(int i)
        {
            if (MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder())
            {
                owner.sendMidiOut(BCD2000Controller.LIGHT_CC_16, i == 1);
            }
            else
            {
                owner.sendMidiOut(BCD2000Controller.LIGHT_CC_14, i == 1);
            }
        }        
    }
