package org.sytavik.wbpalmstar.plugin.uexkline.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame JSON of create, read by Gson: where the chart sits and how big it is (page units),
 * whether it has a volume part, its title rows, the time flags of a time-share chart and its
 * volume type.
 */
public class KframeModel {
    private int x;
    private int y;
    private int width;
    private int height;
    private int hasVolume;
    private int volumeType;
    private List<String> headTitles = new ArrayList<String>();
    private List<String> topTitles = new ArrayList<String>();
    private List<String> timeFlag = new ArrayList<String>();

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHasVolume() {
        return hasVolume;
    }

    public int getVolumeType() {
        return volumeType;
    }

    public List<String> getHeadTitles() {
        return headTitles;
    }

    public List<String> getTopTitles() {
        return topTitles;
    }

    public List<String> getTimeFlag() {
        return timeFlag;
    }

    /**
     * Empties the three lists, as ExoprtKimage.clear does; the numbers keep their values.
     */
    public void clear() {
        headTitles.clear();
        topTitles.clear();
        timeFlag.clear();
    }
}
