// Replaces jfreedb's com.zeddware.jfreedb.bo.FreedbQueryMatch (not served by any registry).
package com.zeddware.jfreedb.bo;

/**
 * One disc that a CDDB query found: category, disc id and disc title.
 */
public class FreedbQueryMatch {

    private final String category;
    private final String discId;
    private final String title;

    public FreedbQueryMatch(String category, String discId, String title) {
        this.category = category;
        this.discId = discId;
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public String getDiscId() {
        return discId;
    }

    public String toString() {
        return category + " " + discId + " " + title;
    }
}
