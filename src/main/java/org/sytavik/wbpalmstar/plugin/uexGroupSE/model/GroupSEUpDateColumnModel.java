/*
 * Pairs a row's ids, type and click value with column beans and column strings; both lists start
 * empty, not null.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEColBean;

public class GroupSEUpDateColumnModel {
    public List<GroupSEColBean> collist=new ArrayList<GroupSEColBean>();
    public List<String> upDateColumnList=new ArrayList<String>();
    public String groupId;
    public String rowId;
    public String type;
    public String clickValue;
}
