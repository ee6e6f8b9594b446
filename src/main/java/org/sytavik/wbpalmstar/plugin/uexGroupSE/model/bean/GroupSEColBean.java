/*
 * Describes one column's text, rich text, colours, alignment, padding, sizing and several int
 * flags. It can hold further column beans in two lists, list and uplist, which start empty, so
 * columns may nest inside columns.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSEColBean {

    public List<GroupSEColBean> list = new ArrayList<GroupSEColBean>();
    public List<GroupSEColBean> uplist = new ArrayList<GroupSEColBean>();
    public String align;
    public int paddingLeft;
    public int paddingRight;
    public String id;
    public String color;
    public int underline;
    public int fontSize;
    public int highNumber;
    public String width;
    public String bgColor;
    public String breakMode;
    public String filter;
    public int hasUpDown;
    public String text;
    public String richText;
    public int center;
    public int upDownFlag;
    public int animation;
    public String btnEnable;
}
