/*
 * Plain holder for one row of the search and category lists. Every field is a String that starts
 * null, and nothing here parses or checks a value, so each getter returns exactly what its setter
 * was given.
 */
package com.dornebex.model;

/**
 * One post row of the search and category lists.
 */
public class SearchModel {
    private String id;
    private String title;
    /**
     * date and detailTime are separate strings, and this class ties no format to either one.
     */
    private String date;
    private String detailTime;
    private String image;
    private String formatType;
    /**
     * Kept as a string like the other fields, so callers compare text values, not booleans.
     */
    private String isLiked;
    private String linlUrl;
    private String topicName;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getLinlUrl() {
        return linlUrl;
    }

    public void setLinlUrl(String linlUrl) {
        this.linlUrl = linlUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
