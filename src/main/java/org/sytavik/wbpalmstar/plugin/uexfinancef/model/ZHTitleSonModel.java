/*
 * Holds one cell as mutable public fields. getModel fills the data-cell fields and analyzeJson
 * fills the header-column fields, and each leaves the other's fields at their Java defaults.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import org.json.JSONObject;

/**
 * 长列表存放行里面的每个单元格的bean
 *
 */
public class ZHTitleSonModel {
    public String trueValue;// 设置后回调的值，value只是用来显示
    public String value;// 单元格的value
    public String colorCon;// 单元格的颜色
    public int maxLenght;
    public String id;
    /**
     * Both parsers set -1 when the key is absent.
     */
    public int bgColor;
    public String align;//对齐方式
    public String btnEnable;
    public String smallID;
    public int style;

    public String background;
    public String firstTextFount;
    public String secondColor;
    public String secondFount;
    public String topLineColor;
    public String flash;
    public String boderBottom;
    public String underline;
    public int bold;
    public JSONObject saveData;
    /**
     * When filled by getModel, this holds the same "background" string as background.
     */
    public String backGroud;

    public String existImage;
    public String name;
    public String alignTitle;//标题对齐
    public String color;
    public String width;
    public String fontSize;
    public String richText;
    public String breakMode;
    /**0表示左边   1表示右边*/
    public String hasIcon;
    public String ioiId;//表格ID，用来判断是第几张表格

    /**
     * These are set only for header columns and are -1 when absent.
     */
    public int start;
    public int end;

    /**
     * Prints only a subset of the fields. parseComplexData uses it to log the first cell of each
     * row.
     */
    @Override
    public String toString() {
        return " ZHTitleSonModel  [value=" + value + "，colorCon=" + colorCon
                + "，id=" + id
                + "，bgColor=" + bgColor
                + "，align=" + align+"，btnEnable="+btnEnable+ "，trueValue="+trueValue+ "，style="+style + "，background="+background + "，bold="+bold+ "，saveData="+saveData+
                "]   ";
    }
}
