/*
 * Progress monitor whose range is always 0 to 100, whatever min and max the caller passes;
 * isCanceled just returns the superclass result.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.ProgressMonitor;

final class CancelableProgressMonitor extends ProgressMonitor {
	CancelableProgressMonitor(FileArchivePanel owner, Component parentComponent,Object message, String note, int min, int max) {
		super(parentComponent, message, note, 0, 100);//Fortschrittsanzeige für Abbrechen mit Dialog
	}

	public final boolean isCanceled(){
		return super.isCanceled();
	}
}
