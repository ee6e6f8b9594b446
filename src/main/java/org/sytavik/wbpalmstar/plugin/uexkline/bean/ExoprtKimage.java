/*
 * Holds the settings and series for one exported chart image. The parsers fill it, and clear()
 * empties the four lists but leaves the size, path, name and volume flag as they were.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.bean;

import java.util.ArrayList;
import java.util.List;

public class ExoprtKimage {
    public List<OHLCEntity> data = new ArrayList<OHLCEntity>();
    public List<TimesEntity> timeList = new ArrayList<TimesEntity>();
    public List<String> timeFlag = new ArrayList<String>();
    public List<String> headTitles = new ArrayList<String>();
    public float width;
    public float height;
    public String path;
    public String imageName;
    public int hasVolume;

    public void clear() {
        data.clear();
        timeList.clear();
        timeFlag.clear();
        headTitles.clear();
    }
}
