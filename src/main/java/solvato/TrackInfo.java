/*
 * Read and write contract for track metadata. Not every setter has a matching getter: track
 * version is write-only, and volume is read while replay gain is written.
 */
package solvato;

public interface TrackInfo
{
    String getTitle();

    String getArtist();

    double getBeatsPerMinute();

    String getPath();

    String getAlbum();

    String getSongTitle();

    String getYear();

    void setTitle(String title);

    void setArtist(String artist);

    void setBeatsPerMinute(double bpm);

    void setPath(String path);

    void setAlbum(String album);

    void setSongTitle(String songTitle);

    void setYear(String year);

    void setTrackVersion(String trackVersion);

    double getVolume();

    void setReplayGain(double replayGain);

    int getBitrate();

    void setRating(int rating);

    int getRating();
}
