/*
 * Mutable holder for a name, a list of VideoModel items, a keyVisible string and an int
 * imageModel, each read and replaced through a getter and setter.
 */
package com.dornebex.model;

import java.util.ArrayList;

public class NewsModel {
    private String name;

    /**
     * Starts as an empty list, so the getter returns a list until a setter call passes null. The
     * getter returns this same list, so callers that add to it change this model.
     */
    private ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();

    private String keyVisible;

    /**
     * Holds 0 until setImageModel is called.
     */
    private int imageModel;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoModel> getVideoModelArrayList() {
        return videoModelArrayList;
    }

    public void setVideoModelArrayList(ArrayList<VideoModel> videoModelArrayList) {
        this.videoModelArrayList = videoModelArrayList;
    }

    public String getKeyVisible() {
        return keyVisible;
    }

    public void setKeyVisible(String keyVisible) {
        this.keyVisible = keyVisible;
    }

    public int getImageModel() {
        return imageModel;
    }

    public void setImageModel(int imageModel) {
        this.imageModel = imageModel;
    }
}
