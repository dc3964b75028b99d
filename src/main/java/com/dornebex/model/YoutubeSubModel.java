package com.dornebex.model;

/**
 * One video of a YoutubeModel group. Only read (by YoutubeSubListAdapter); nothing fills one.
 */
public class YoutubeSubModel {
    private String title;
    private String description;
    private String image;
    private int count;


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }
}
