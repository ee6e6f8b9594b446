/*
 * Holds display settings in three commented sections (title, header and content), plus a position
 * and size, a list of group beans and a string-to-string map. Every field is public and mutable
 * with no checks, so whoever fills it writes values directly. Unset int fields stay 0 and unset
 * String fields stay null.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEBean;

public class GroupSEModel {
    /*
     * title;
     * */
    public String titleColor;
    public String titleBgColor;
    public int titleFontSize;
    public int x;
    public int y;
    public int width;
    public int height;
    public String titleBorderColor;
    public int titleHeigh;
    public String titleFilterIconSrc;
    public String titlePsRightIconSrc;
    public String titlePsDownIconSrc;
    /**
     * Unlike the other size fields this is a String, so any parsing is left to whoever reads it.
     */
    public String titleIconSize;


     /*
    * header;
     * */
    public String contentHeaderColor;
    public String contentHeaderBgColor;
    public int contentHeaderFontSize;
    public int contentHeaderHeight;
    public String contentHeaderBorderColor;
    public int contentHeaderBorderHeight ;


    /*
    * content;
     * */
    public int contentLinerFontSize;
    public int contentLinerHighNumberFontSize;
    public String contentLineColor;
    public String contentLineBgColor;
    public int contentLineHeight;
    public String contentLineBorderColor;
    public int contentLineBorderHeight;



    /**
     * Starts as an empty list rather than null, so groups can be added without a null check.
     */
    public List<GroupSEBean> groupList=new ArrayList<GroupSEBean>();
    public Map<String, String> mapList = new HashMap<String, String>();
}
