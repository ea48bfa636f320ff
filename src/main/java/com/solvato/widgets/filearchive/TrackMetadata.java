/*
 * Plain mutable holder for one track's descriptive fields. Every field starts null and changes
 * only through its setter, with no validation.
 */
package com.solvato.widgets.filearchive;

/**
 * Descriptive metadata such as title, artist, album.
 */
public final class TrackMetadata {

    /**
     * All fields are object types, so null means a value was never set, including the numeric
     * ones.
     */
    private String title;
    private String publisher;
    private String artist;
    private String album;
    private String genre;
    private String composer;
    private String comment;
    private String lyrics;
    /**
     * Rating and duration are boxed Doubles, so callers must check for null before unboxing or a
     * NullPointerException follows.
     */
    private Double rating;
    /**
     * Track and disc numbers are boxed Integers that stay null until set; nothing here checks
     * their sign or range.
     */
    private Integer trackNumber;
    private Integer discNumber;
    private Double duration;
    
    public final Integer getDiscNumber() {
        return discNumber;
    }

    public final Integer getTrackNumber() {
        return trackNumber;
    }

    public final void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public final void setDiscNumber(Integer discNumber) {
        this.discNumber = discNumber;
    }
    
    public final String getPublisher() {
        return publisher;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    
    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getComposer() {
        return composer;
    }

    public final void setComposer(String composer) {
        this.composer = composer;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getLyrics() {
        return lyrics;
    }

    public final void setLyrics(String lyrics) {
        // Lyrics and comment are free text, with no length limit enforced here.
        this.lyrics = lyrics;
    }

    public final Double getRating() {
        return rating;
    }

    /**
     * The rating is stored exactly as given; no range is enforced.
     */
    public final void setRating(Double rating) {
        this.rating = rating;
    }
    
    public final Double getDuration() {
        return duration;
    }

    public final void setDuration(Double duration) {
        this.duration = duration;
    }

   
}
