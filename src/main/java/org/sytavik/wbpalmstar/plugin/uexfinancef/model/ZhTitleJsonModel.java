/*
 * Serves as the header model returned by analyzeJson (position, heights, style, collist) and as
 * one row built by zhTableJsonAnData (conListCon, id). Each use fills only its own fields.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import java.util.List;

/**
 * 长列表bean对象
 *
 *
 */
public class ZhTitleJsonModel {

    /**
     * 用来存放固定列主键数据
     **/
    public List<ZHTitleSonModel> firstTitls;
    public List<ZHTitleSonModel> collist;// 竖向标题数据集合
    public List<ZHTitleSonModel> conListCon;// 长列表class--bean对象
    public String id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int fixed;
    public String richText;
    public int isFormat;
    public String color;
    public int btnEnable;
    public int fontSize;
    public boolean isLastData;
    public boolean isOneType;
    public boolean isCenter;
    /**
     * contentHeight and titleHeight already include the scale factor applied in analyzeJson, while
     * x, y, width and height are stored unscaled.
     */
    public float contentHeight;
    public int isListener;
    public float titleHeight;

    public String singleline;
}
