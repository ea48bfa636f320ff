package com.solvato.util;

import javax.swing.Timer;

/** Background task that closes the application after a given amount of time */
public final class SessionTimer
{
	public SessionTimer()
	{
		Timer sessionTimer;
		// close two hours after launching
		final int sessionTime = 2 * 60 * 60 * 1000;
		// 2 * 60 * 60 * 1000 = 7,200,000 ms. The timer repeats, but its first firing already
		// exits.
		sessionTimer = new Timer(sessionTime, new ExitActionListener());
		sessionTimer.start();
	}
}
