package solvato;

/**
 * Track info that can also write its tags back into the file.
 */
public interface Activatable extends TrackInfo
{
	// writes the tags into the file; returns whether it was written
	boolean writeTag();

	double getReplayGain();

	int getTrackNumber();
}
