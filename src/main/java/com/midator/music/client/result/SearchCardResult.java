/*
 * Holds one song card from a search reply. It has only getters, and it implements Serializable so
 * a card can be written whole with Java serialization.
 */
package com.midator.music.client.result;

import java.io.Serializable;

public class SearchCardResult implements Serializable {

    private int id;
    private String title;
    private String author;
    /** Lines separated by "##". */
    private String lyric;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLyric() {
        return lyric;
    }
}
