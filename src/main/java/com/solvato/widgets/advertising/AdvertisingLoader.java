/*
 * Builds the info panel's request address on a background worker thread and passes it to the
 * panel's loadURL, which sends it asynchronously. The query string carries the track's fields, the
 * panel's current width and height, and system details, each passed through AppUtils.decodeValue.
 * It is then appended to the panel's baseUrlEncoded after StringCipher decryption.
 */
package com.solvato.widgets.advertising;

import com.solvato.util.AppUtils;
import com.solvato.util.StringCipher;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveFileEntry;
import solvato.SystemInfo;

class AdvertisingLoader extends SwingWorker {

    private ArchiveFileEntry track = null;
    private InfoPanelSwingXWSNew panel;

    AdvertisingLoader(InfoPanelSwingXWSNew panel,
            ArchiveFileEntry track) {

        this.panel = panel;
        this.track = track;
    }

    protected Object doInBackground() throws Exception {

        // These defaults stay in the query when the track is null, as init() can pass. When a
        // track is given, the genre parameter is taken from its getYear() value.
        String genre = "UM_NO_GENRE";
        String artist = "";
        String album = "";
        String title = "";
        if (track != null) {
            genre = track.getYear();
            artist = track.getArtist();
            album = track.getAlbum();
            title = track.getTitle();
        }
        SystemInfo si = new SystemInfo();
        String url = "genre=" + AppUtils.decodeValue(genre) + "&w=" + this.panel.getWidth()
                + "&h=" + this.panel.getHeight()
                + "&artist=" + AppUtils.decodeValue(artist)
                + "&alb=" + AppUtils.decodeValue(album)
                + "&tit=" + AppUtils.decodeValue(title)
                + "&umv=" + AppUtils.decodeValue(si.getSolvaToVersion2())
                + "&uos=" + AppUtils.decodeValue(si.getOsName())
                + "&uml=" + AppUtils.decodeValue(si.getHardwareInfo())
                + "&umloc=" + AppUtils.decodeValue(si.getLanguage2());
        url = StringCipher.getInstance().decrypt(this.panel.baseUrlEncoded) + url;
        this.panel.loadURL(url);
        return null;
    }
}
