/*
 * Value object for player events: an event id, and optionally the player panel and song it
 * concerns.
 */
package solvato;

/**
 * Einfache Klasse zur Uebergabe von Player-Ereignissen.
 */
public final class PlayerEvent {
	private SoundPlayerPanel player;

	
	/**
	 * -1 until a constructor sets the id.
	 */
	private int eventId = -1;

private ArchiveFileEntry song;

public final int getEventId() {
	return eventId;
}


	public PlayerEvent(SoundPlayerPanel player, int eventId){
		this.player=player;
		this.eventId=eventId;
	}
	
	
	public PlayerEvent(SoundPlayerPanel player, int eventId, ArchiveFileEntry song){
		this.player=player;
		this.eventId=eventId;
		this.song = song;
	}

	
	public final ArchiveFileEntry getSong() {
		return song;
	}
	
	
	/**
	 * Leaves player and song null, so toString reports player id -1.
	 */
	public PlayerEvent(int eventId) {
		this.eventId=eventId;
	}


	public final SoundPlayerPanel getPlayer() {
		return this.player;
	}
	

@Override
public final String toString() {
	// Reports -1 when there is no player, so events without a player can still be printed.
	int playerId = -1;
	if (this.player != null) {
		playerId = this.player.getPlayerId();
	}
	return "Player-ID=" + playerId	+ "- EVENT=" + this.eventId;
}
}
