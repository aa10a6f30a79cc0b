package com.alrelor.model;

import java.io.Serializable;

/**
 * One playlist or video id of a list, with its place in that list.
 */
public class YTPlaylistVideoModel implements Serializable {
    private String id;
    private int rank;

    public YTPlaylistVideoModel(String id, int rank) {
        this.id = id;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }
}
