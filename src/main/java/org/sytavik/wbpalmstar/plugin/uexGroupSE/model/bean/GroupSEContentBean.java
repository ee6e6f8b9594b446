/*
 * Describes one row by its ids, type, click value, column beans and column strings; hasClickValue
 * starts false and both lists start empty.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSEContentBean {
    public String rowId;
    public List<GroupSEColBean> collist = new ArrayList<GroupSEColBean>();
    public List<String> upDateColumnList = new ArrayList<String>();
    public String groupId;
    public boolean hasClickValue = false;
    public String type;
    public String clickValue;
}
