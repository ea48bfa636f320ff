package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;
import com.zeddware.jfreedb.FreedbConnector;
import com.zeddware.jfreedb.FreedbException;
import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.Activatable;
import solvato.CddbDisc;
import solvato.CoverImageLoader;
import solvato.FilenameTags;
import solvato.ModelManager;

public final class FileArchiveTagger {
   private static FileArchiveTagger instance = null;
   private Logger logger = Logger.getLogger(this.getClass().getName());
   private SystemPreferences preferences = SystemPreferences.getInstance();

   public static synchronized FileArchiveTagger getInstance() {
      if (instance == null) {
         instance = new FileArchiveTagger();
      }

      return instance;
   }

   private FileArchiveTagger() {
   }

   public final boolean readTags(ArchiveEntry e) {
      if (e.getFile().exists() && !e.isCompactDisc()) {
         Activatable tagElement = null;
         if ((tagElement = this.readId3Tag(e.getPath2())) == null) {
            this.logger.info("Couldn't read id3 tags of file " + e + " => parse filepath for artist and title...");
            tagElement = new FilenameTags(e.getPath2());
         }

         FilenameTags filter = null;
         String value;
         if ((value = ((Activatable)tagElement).getArtist()) != null && !((String)value).equals("")) {
            e.setArtist((String)value);
         } else {
            filter = new FilenameTags(e.getPath2());
            e.setArtist(filter.getArtist());
         }

         if ((value = ((Activatable)tagElement).getSongTitle()) != null && !((String)value).equals("")) {
            e.setSongTitle((String)value);
         } else {
            if (filter == null) {
               filter = new FilenameTags(e.getPath2());
            }

            e.setSongTitle(filter.getSongTitle());
         }

         if ((value = ((Activatable)tagElement).getTitle()) != null) {
            e.setTitle((String)value);
         }

         if ((value = ((Activatable)tagElement).getPath()) != null) {
            e.setPath((String)value);
         }

         if ((value = ((Activatable)tagElement).getYear()) != null) {
            e.setYear((String)value);
         }

         if ((value = ((Activatable)tagElement).getAlbum()) != null) {
            e.setAlbum((String)value);
         }

         e.setBeatsPerMinute(((Activatable)tagElement).getVolume());
         e.setRating(((Activatable)tagElement).getRating());
         e.setReplayGain(((Activatable)tagElement).getReplayGain());
         e.setDurationMillis(ModelManager.getInstance().getFileDuration(e.getPath2()));
         e.setBitrate(((Activatable)tagElement).getTrackNumber());
         return false;
      } else {
         return false;
      }
   }

   public final void readCddbTags(CddbDisc disc) {
      if (!this.preferences.isReadFromCDDB()) {
         return;
      }

      this.logger.info("readCDTags");
      FreedbConnector query = new FreedbConnector("sd", "www.sounddesk.example", "SoundDesk", "2");

      try {
         boolean isOk;
         if (!(isOk = query.connect())) {
            return;
         }

         List<FreedbQueryMatch> matches = query.query(disc.getArtist(), disc.getTitle(), disc.getOffsets(), (int)disc.getDiscLength());
         this.logger.info("freedb query = " + matches);
         if (matches != null) {
            for (FreedbQueryMatch match : matches) {
               String category = match.getCategory();
               FreedbRecord record = query.read(category, match.getDiscId());
               String discTitle = record.getDiscTitle();
               String[] subDiscTitle = discTitle.split("/");
               disc.setGenre(subDiscTitle[0]);
               disc.setTitle(subDiscTitle.length > 1 ? subDiscTitle[1] : discTitle);
               disc.setDiscId(record.getGenre());
               record.getSubmittedVia();
               String.valueOf(record.getRevision());
               disc.setDiscLength((long)record.getDiscLength());
               String year = record.getYear();
               disc.setAlbum(year);
               String[] trackTitles = record.getTrackTitles();

               for (int i = 0; i < trackTitles.length; ++i) {
                  ArchiveEntry track = (ArchiveEntry)disc.getTracks().get(i);
                  track.setSongTitle(trackTitles[i]);
                  track.setArtist(disc.getGenre());
                  track.setYear(year);
                  track.setAlbum(category);
                  track.setTitle(discTitle);
               }
            }
         } else {
            this.logger.info("No FreeDB item found for cddb query = " + disc.getQuery());
         }
      } catch (FreedbException e) {
         this.logger.info("Couldn't read from cddb. Maybe no internet connection");
      } finally {
         try {
            query.disconnect();
         } catch (FreedbException e) {
            this.logger.log(Level.WARNING, "", e);
         }

      }

   }

   private Activatable readId3Tag(String filename) {
      Object tagElement = null;

      try {
         tagElement = new CoverImageLoader(filename);
      } catch (Exception e) {
         this.logger.log(Level.INFO, "Couldn't read id3 tag of file = " + filename + " / MSG=" + e.getMessage());
      }

      return (Activatable)tagElement;
   }

   public final boolean writeTags(ArchiveEntry arg) {
      Activatable tagElement = null;
      if ((tagElement = this.readId3Tag(arg.getPath2())) != null) {
         ((Activatable)tagElement).setArtist(arg.getArtist());
         ((Activatable)tagElement).setSongTitle(arg.getSongTitle());
         ((Activatable)tagElement).setTitle(arg.getTitle());
         ((Activatable)tagElement).setTrackVersion(arg.getTrackVersion());
         ((Activatable)tagElement).setPath(arg.getPath());
         ((Activatable)tagElement).setYear(arg.getYear());
         ((Activatable)tagElement).setBeatsPerMinute(arg.getBeatsPerMinute());
         ((Activatable)tagElement).setReplayGain(arg.getVolume());
         ((Activatable)tagElement).setRating(arg.getRating());
         ((Activatable)tagElement).setAlbum(arg.getAlbum());
         return ((Activatable)tagElement).isActive();
      } else {
         return false;
      }
   }
}
