package com.dornebex.model;

import java.util.ArrayList;

/**
 * A named group of YouTube videos. Only read (by YoutubeListAdapter); nothing fills one.
 */
public class YoutubeModel {
    private String title;
    /**
     * Starts empty, so the getter never returns null.
     */
    private ArrayList<YoutubeSubModel> youtubeSubModelArrayList = new ArrayList<>();


    public String getTitle() {
        return title;
    }

    public ArrayList<YoutubeSubModel> getYoutubeSubModelArrayList() {
        return youtubeSubModelArrayList;
    }
}
