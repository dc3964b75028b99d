/*
 * Plain holder for one next-news row; all fields start null and only the setters change them.
 */
package com.dornebex.model;

/**
 * One row of the next-news list under an article.
 */
public class MoreModel {
    private String id;
    private String title;
    private String detailTime;
    private String image;
    /**
     * The post's age, set by setTime.
     */
    private String date;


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

    /**
     * setTime writes the date field, which getDate then returns; there is no separate time field.
     */
    public void setTime(String time) {
        this.date = time;
    }

    public String getDate() {
        return date;
    }
}
