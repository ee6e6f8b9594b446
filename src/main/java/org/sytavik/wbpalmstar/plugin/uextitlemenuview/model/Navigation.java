package org.sytavik.wbpalmstar.plugin.uextitlemenuview.model;

/**
 * One title of the menu strip. The width is a fraction of the strip; 0 sizes the item to its text.
 */
public class Navigation {
    private String title;
    public float width;

    public Navigation(String title, float width) {
        this.title = title;
        this.width = width;
    }

    public String getTitle() {
        return title;
    }
}
