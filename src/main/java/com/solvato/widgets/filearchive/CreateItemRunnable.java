/*
 * Builds a TrackMetadata whose artist is the search field's current text and hands it to the
 * owner's archive to show as a search result, with the flag true.
 */
package com.solvato.widgets.filearchive;

final class CreateItemRunnable implements Runnable {
   
   private SearchFieldActionListener dialog;

   CreateItemRunnable(SearchFieldActionListener panel) {
      dialog=panel;
   }
   
   @Override
   public final void run() { 
      TrackMetadata tmd=new TrackMetadata();
      tmd.setArtist(dialog.owner.searchField.getText());
      dialog.owner.archive.showSearchResult(tmd, true);
   }
   
}
