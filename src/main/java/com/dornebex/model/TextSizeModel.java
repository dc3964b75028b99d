package com.dornebex.model;

/**
 * One text-size choice of the settings screen.
 */
public class TextSizeModel {
    private String language;

    /**
     * Read directly by TextSizeAdapter.
     */
    public boolean isSelected;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
