/*
 * Holds one group's title, id, icon source, int switches and a single content bean, plus a list of
 * child content beans and a list of width strings. Both lists start empty rather than null, while
 * content starts null. The getters and setters only read and write the public fields, so direct
 * field access and accessor calls see the same state.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSEBean {


    public List<GroupSEContentBean> childerList=new ArrayList<GroupSEContentBean>();
    public String title;
    public String groupId;
    /**
     * This field, disableDetail, disableFold and showContent are ints rather than booleans, and
     * each is 0 until set.
     */
    public int disableFilter;
    public String titleIconSrc;
    public int disableDetail;
    public int disableFold;
    public int showContent;
    /**
     * Kept apart from childerList and null until set, so callers of getContent must handle null.
     */
    public GroupSEContentBean content ;
    public List<String> widthView=new ArrayList<String>();
    public int getDisableDetail() {
        return disableDetail;
    }

    public void setDisableDetail(int disableDetail) {
        this.disableDetail = disableDetail;
    }

    public int getDisableFold() {
        return disableFold;
    }

    public void setDisableFold(int disableFold) {
        this.disableFold = disableFold;
    }

    public int getDisableFilter() {
        return disableFilter;
    }

    public void setDisableFilter(int disableFilter) {
        this.disableFilter = disableFilter;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowContent() {
        return showContent;
    }

    public void setShowContent(int showContent) {
        this.showContent = showContent;
    }

    public GroupSEContentBean getContent() {
        return content;
    }

    public void setContent(GroupSEContentBean content) {
        this.content = content;
    }

    public String getTitleIconSrc() {
        return titleIconSrc;
    }

    public void setTitleIconSrc(String titleIconSrc) {
        this.titleIconSrc = titleIconSrc;
    }
}
