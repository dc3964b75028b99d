package com.dornebex.model;

/**
 * One sponsor image and the link it opens.
 */
public class SliderModel {
    private String image;
    private String link;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
