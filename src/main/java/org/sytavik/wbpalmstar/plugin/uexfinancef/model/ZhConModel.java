/*
 * Accumulates table rows in display order, plus the set of cell ids seen. zhTableJsonAnData fills
 * both, and clear empties both.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 长列表数据的类---行数据的存放类
 *
 */
public class ZhConModel {

    public LinkedList<ZhTitleJsonModel> linkCon = new LinkedList<ZhTitleJsonModel>();
    public HashMap<String, String> hasId = new HashMap<String, String>();

    public void clear() {
        linkCon.clear();
        hasId.clear();
    }

}
