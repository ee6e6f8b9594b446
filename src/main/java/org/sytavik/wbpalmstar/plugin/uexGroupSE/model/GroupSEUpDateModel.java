/*
 * Pairs a group id and key with a list of content beans that starts empty rather than null.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEContentBean;

public class GroupSEUpDateModel {
    public String groupId;
    public String key;
    public List<GroupSEContentBean> upDateList=new ArrayList<GroupSEContentBean>();
}
