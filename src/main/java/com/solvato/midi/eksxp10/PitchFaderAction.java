/*
 * Maps the EKS pitch fader onto the focused deck's pitch slider, centred on zero.
 */
package com.solvato.midi.eksxp10;

import javax.sound.midi.ShortMessage;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.PitchSlider;
import solvato.SoundPlayerPanel;

final class PitchFaderAction extends OverridableAction {

	private EksXp10Controller controller;

	PitchFaderAction(EksXp10Controller controller) {
		this.controller = controller;
	}

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		final ShortMessage shortMsg = msg.getMessage();
		
		final double data2 =  shortMsg.getData2() ;
		// data2 gives the coarse step and data1/1000 a fraction below 0.128; e.g. data2 64, data1
		// 0 gives 10000*64/127 = 5039.37, truncated to 5039.
		final double data1 =  shortMsg.getData1() / 1000.0;
		
		final double relativeValue = data2+data1;
		final double fineResolution = 10000;
		final double value = (fineResolution * (relativeValue) / 127);
		
		
		SoundPlayerPanel spp =controller.getSoundPlayerPanel();
		
		PitchSlider fader =  spp.getPitchSlider();
		
		final int pitch = (int) value;
		
		// map the fine value onto the slider range, centered around zero
		double maxVal = fader.getMaximumDouble() - fader.getMinimumDouble();
		// For a slider spanning -8 to 8, maxVal 16 gives 16*5039/10000 = 8.06, minus 8 = 0.06,
		// near centre.
		double localPitch = maxVal * (double) pitch / fineResolution;
		double newPitch = localPitch - (maxVal /2.0);

		fader.setValue(newPitch);
	}
}
