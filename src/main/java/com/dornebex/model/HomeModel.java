/*
 * Plain holder for one post from the posts feed; the section fragments fill it field by field.
 * Every field starts null, and the image and topic fields are filled later than the others by
 * separate requests.
 */
package com.dornebex.model;

import java.util.Date;

/**
 * One post or video row of the news lists.
 */
public class HomeModel {
    private String id;
    private String title;
    /**
     * The post's age as display text, from DateConversion.uploadTimeStatus.
     */
    private String time;
    /**
     * ISO 8601 time one second after the post's date, used as the before= bound when the article
     * page is opened.
     */
    private String detailTime;
    /**
     * Set only when the media reply arrives, so it stays null until then or if that request fails.
     */
    private String imageUrl;
    /**
     * The featured media id; only set.
     */
    private String imageModel;
    private String formatType;
    /**
     * "1" when the post is bookmarked, "0" otherwise, kept as a string.
     */
    private String isLiked;
    /**
     * Name of the post's first tag, set when the tag reply arrives.
     */
    private String topicName;
    /**
     * The post's public link, which the share action sends.
     */
    private String linkURl;
    private String authorName;
    private String descrriptionTxt;
    private String videoId;
    /**
     * Only set.
     */
    private Date date;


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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageModel(String imageModel) {
        this.imageModel = imageModel;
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

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getLinkURl() {
        return linkURl;
    }

    public void setLinkURl(String linkURl) {
        this.linkURl = linkURl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDescrriptionTxt() {
        return descrriptionTxt;
    }

    public void setDescrriptionTxt(String descrriptionTxt) {
        this.descrriptionTxt = descrriptionTxt;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
