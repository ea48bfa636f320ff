package solvato;

public interface Activatable extends TrackInfo
{
	// returns, if activatable is selected or not
	boolean isActive();

	double getReplayGain();

	int getTrackNumber();
}
