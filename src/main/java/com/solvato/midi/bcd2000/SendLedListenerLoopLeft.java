/*
 * Mirrors a button's mode onto console light LIGHT_CC_5 through its controller: lit when the mode
 * is 1, dark for any other value.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

    final class SendLedListenerLoopLeft implements ButtonModeListener
    {
        private BCD2000Controller owner;

        SendLedListenerLoopLeft(BCD2000Controller _owner)
        {
            owner = _owner;
        }

        @Override
        public final void buttonModeChanged(int i)
        {
            owner.sendMidiOut(BCD2000Controller.LIGHT_CC_5, i == 1);
        }
    }
