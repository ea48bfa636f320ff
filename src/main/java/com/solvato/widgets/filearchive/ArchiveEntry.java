/*
 * Holds one archive entry for a track: its metadata strings and numbers, its file path in path2,
 * its owning FileArchiveNode, and per-player playback positions and ranges. A new entry either
 * starts with empty strings, zero counts and a fresh GUID, or is built from a path or File, which
 * first runs the no-argument constructor. The position and range maps are created only on first
 * write or request. Equality and hashing use only the lower-cased path2. clone and copyFrom copy
 * field values from another entry.
 */
package com.solvato.widgets.filearchive;

import com.bley.j2ee.util.TBJ2EEUtils;
import com.bley.java.io.FileOperations_HC;

import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.CoverImageLoader;
import solvato.TrackInfo;

/**
 * Diese Klasse repräsentiert einen Eintrag innerhalb des Archivs des Programms
 */
public class ArchiveEntry implements ArchiveEntry2, Serializable, TrackInfo{


  /**
   * Owning group. getIndexInParentGroup calls it directly, so that call needs setParentGroup to
   * have been called first.
   */
  private FileArchiveNode container;

  private String guid;

  

  private String artist;
  private String trackTitle;
  private String album;
  private String genre;
  private String genre2;

  private String title; // song title

  private int playCount;
  private int discNumber;
  private long durationMillis;
  
  /**
   * Read by getVolume and written by setReplayGain; the constructor sets it to 999, not zero.
   */
  private double tempo;
 

 /**
  * The only field equals and hashCode look at; also the path used by getFile, exists,
  * isCompactDisc and getCoverImage.
  */
 private String path2;  // Dateipfad
  
  /**
   * Transient, so neither the logger nor the cover loader is written when the entry is serialized.
   */
  private transient Logger logger=Logger.getLogger(getClass().getName());
  private transient CoverImageLoader coverLoader;
  private int trackIndex=-1; //Nummer unter der das File auf einer Scheibe geführt wird
  private long addedTime=-1;
  private long lastModified=-1;

  /**
   * Read by getPath and written by setPath.
   */
  private String publisher;
  /**
   * Maps a player number, boxed as Integer, to a Long position; stays null until putPosition or
   * getPositions creates it.
   */
  private HashMap positions;
  private HashMap ranges;

  public final long getAddedTime() {
    return addedTime;
  }

  public final void setAddedTime(long i) {
    addedTime=i;
  }

  public ArchiveEntry() {
    artist="";
    trackTitle="";
    album ="";
    genre2="";
    title="";
    genre="";
    playCount=0;
    discNumber=0;
    durationMillis  =0;
    tempo           =999;
    publisher ="";
    
    // Every entry built through this constructor gets its own GUID; copyFrom and setGuid can later
    // overwrite it.
    guid = TBJ2EEUtils.createGUID(); // UniqueID generieren
  }

  /**
   * Creates an ArchiveEntry for a File
   * @param pathName
   */
  public ArchiveEntry(String pathName) throws FileNotFoundException {
    this(new File(pathName));
   
    
  }
  
  public ArchiveEntry(File file) throws FileNotFoundException {
	  this();
	  // Shortcut resolution happens before the absolute path is taken, so path2 stores the
	  // resolved target.
	  file=FileOperations_HC.resolveWindowsShortcutFiles(file);
	  path2=file.getAbsolutePath();
  }

  public final long getLastModified() {
    return lastModified;
  }

  public final void setLastModified(long i) {
    lastModified=i;
  }

  public final String getTitle() {
    return trackTitle;
  }

  public final void setTitle(String title) {
    trackTitle =title;
  }


  public final String getArtist() {
    return artist;
  }

  public final void setArtist(String artist) {
    this.artist=artist;
  }

  public final String getPath() {
    return publisher;
  }

  public final void setPath(String path2) {
    this.publisher=path2;
  }
  
  private void createPositions() {
    positions=new HashMap(6);
    
  }
  
  /**
   * Creates the map on first call, so callers never get null and can write into the returned map
   * directly.
   */
  public final HashMap getPositions(){
    if (positions==null) {
      createPositions();
    }
    return positions;
  }


  public final HashMap getRanges() {
    if (ranges==null) {
      ranges=new HashMap(6);
    }
    return ranges;
  }

  public final FileArchiveNode getParentGroup() {
    return container;
  }

  public final void setParentGroup(FileArchiveNode group) {
    container=group;
  }


  public final int getPlayCount() {
    return playCount;
  }

  public final void setPlayCount(int i) {
    playCount=i;
  }
  public final long getDurationMillis() {
    return durationMillis;
  }

  public final void setDurationMillis(long i) {
    durationMillis=i;
  }

  public final int getDiscNumber() {
    return discNumber;
  }

  public final void setDiscNumber(int discNumber) {
    this.discNumber=discNumber;
  }
  
  
  public final double getVolume() {
    return tempo;
  }

  public final void setReplayGain(double replayGain) {
    tempo= replayGain;
  }


  public final String getSongTitle() {
    return title;
  }

  public final void setSongTitle(String songTitle) {
    title = songTitle;
  }
  
  public final String getTrackVersion() {
    return genre2;
  }

  public final void setTrackVersion(String trackVersion) {
    genre2 = trackVersion;
  }
  public final String getYear() {
    return genre;
  }

  public final void setYear(String year) {
    this.genre = year;
  }

public final void setName(String name){
	
}
  /**
   * The positions map is taken by reference from the source, so both entries share it afterwards;
   * ranges and coverLoader are not assigned here.
   */
  public final void copyFrom(ArchiveEntry entry) {
    guid=entry.guid;
    title =entry.title;
    artist=entry.artist;
    discNumber=entry.discNumber;
    playCount=entry.playCount;
    trackTitle =entry.trackTitle;
    genre=entry.genre;
    album=entry.getAlbum();
    genre2=entry.genre2;
    
    
    rating=entry.getBeatsPerMinute();
    this.publisher=entry.getPath();
    this.positions=entry.getPositions();
    durationMillis=entry.durationMillis;
    path2=entry.path2;
    tempo=entry.tempo;
    bitrate=entry.getRating();
    this.publisher=entry.getPath();
    trackIndex=entry.trackIndex;
    addedTime=entry.addedTime;
    lastModified=entry.lastModified;
    
  }

 

  public final double getBeatsPerMinute() {
    return rating;
  }

  /**
   * Returns an empty string for a rating of 0, otherwise the double as text, e.g. 128.0 gives
   * "128.0".
   */
  public final String getBeatsPerMinuteText() {
    if (rating==0) {
      return "";
    }
    
    return String.valueOf(rating);
  }
  /**
   * Returns -1 both when no map exists and when this player has no entry; the cast works because
   * putPosition autoboxes its long to Long.
   */
  public final long  getPosition(int player) {
    if (positions!=null && positions.containsKey(player)) {
      Long val=(Long)positions.get(player);
      return val.longValue();
      
    }
    return -1;
  }


  
  
  /**
   * Returns null when no range was ever stored for any player or for this one; otherwise a
   * two-element array of start then end.
   */
  public final Long[] getRange(int player) {
    if (ranges==null) {
      return null;
    }
    return (Long[])ranges.get(player);
  }

  public final String getAlbum() {
    return album;
  }

 
  

  public final String getGuid() {
    return guid;
  }

  
  public final int getIndexInParentGroup() {
    return container.indexOf(this);
  }

  /**
   * Integer division drops leftover milliseconds and minutes are not wrapped into hours: 125000 ms
   * gives "02:05", 3725000 ms gives "62:05".
   */
  public final String getDurationText(){
    long duration=(durationMillis/1000);
    return String.format("%02d:%02d",duration/60, duration%60);
  }

 

  /**
   * Builds "file:" followed by the file path; if that fails it logs a warning and appends "no
   * title" instead.
   */
  public final String getName2() {
    String title="file:";
    try{
      title+=this.getFile();
    }
    catch(Exception ex){
      logger.log(Level.WARNING,"",ex);
      title+="no title";
    }
    return title;
  }
 
  public final File getFile() {
    return new File(path2);
  }
  public final String getPath2() {
    return path2;
  }

  public final boolean isCompactDisc() {
    if (path2.contains("cd://") || path2.endsWith("cda")){
      return true;
    }
    else{
      return false;
    }
  }

  

  public final Image getCoverImage() {
    // Only existing non-CD files get a cover. The loader is created once and reused, and any
    // exception results in null.
    if (new File(path2).exists()&&!isCompactDisc()){
     
     
      try{
        if (coverLoader==null){
          coverLoader=new CoverImageLoader(path2);
        }
        return coverLoader.getImage();
      }
      catch(Exception ex){
        // kein Cover verfügbar
      }
    }
    return null;
  }

  /**
   * increments the playcount by one
   */
  public final void incrementPlayCount(){
    playCount++;
  }

  private double rating = 0;

  public final void setBeatsPerMinute(double bpm) {
    this.rating=bpm;
  }

  
  public final boolean putPosition(int player, long position) {
    if (positions==null){
      createPositions();
    }
    positions.put(player,position);
    return true;
  }

  public final boolean putRange(int player, long start, long end) {
    if (ranges==null){
      ranges=new HashMap(6);
    }
     ranges.put(player, new Long[]{start,end});
    return true;
  }

  
  public final void setAlbum(String album) {
    this.album=album;
  }

  
  public final void setGuid(String uid) {
    guid=uid;
    
  }
  
  
  public final void setPath2(String newPath) {
    path2=newPath;
    
  }

  public String toString(){
    return "hashcode="+hashCode()+" - Path="+path2+"\\n Artist="+artist;
  }

  private int bitrate=-1;

  public final int getRating() {
    return bitrate;
  }

  /**
   * -1, the default, gives an empty string.
   */
  public final String getBitrateText() {
    if (bitrate!=-1){
      return String.valueOf(bitrate);
    }
    return "";
  }
  public final void setRating(int rating) {
    bitrate=rating;
  }

  public final int getBitrate() {
    return trackIndex;
  }

  public final void setBitrate(int trackIndex) {
    this.trackIndex=trackIndex;
  }
  
  /**
   * Only 0 is shown as empty.
   */
  public final String getTrackNumberText() {
    if (trackIndex!=0){
      return String.valueOf(trackIndex);
    }
    return "";
  }

  public final boolean exists() {
    // CD tracks count as present without a file system check.
    if (isCompactDisc()){
      return true;
    }
    return this.getFile().exists();
  }


  protected Object clone(){
    // Builds a fresh entry and overwrites its generated GUID and fields through copyFrom.
    ArchiveEntry entry=new ArchiveEntry();
    entry.copyFrom(this);
    return entry;
  }
  
  public boolean equals(Object obj){//checks only paths
    if (obj instanceof ArchiveEntry){
      ArchiveEntry entry=(ArchiveEntry)obj;
      // Paths are compared ignoring case, so "C:\Music\A.mp3" and "c:\music\a.mp3" are equal.
      return this.path2.toLowerCase().equals(entry.path2.toLowerCase());
    }
    return super.equals(obj);
  }

  public int hashCode(){//as equals, only paths
    // Uses the same lower-cased path as equals so equal entries hash alike; a null path hashes to
    // 0.
    return path2 == null ? 0 : path2.toLowerCase().hashCode();
  }
  
  
 
  
  
}
