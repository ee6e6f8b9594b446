package org.sytavik.wbpalmstar.plugin.uexfinancef.util;

import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;

/**
 * Callbacks from the list and title views to the plugin; ViewUtils reaches it through the static
 * EUExuexFinanceS.con.
 */
public interface Contains {

    void cbUpdateStatus(int status);

    void cbSelector(String value);

    void cbTitleIndex(int size);

    void cbClearData(int isPart);

    void beginRefresh(int allCount, ZhTitleJsonModel model);

    void cbDataTotalCount(int i);

    void cbColumnData(String type, String str_column, ZHTitleSonModel model);

    void cbRowData(List<ZHTitleSonModel> mList);

    void cbTitleClickListener(ZHTitleSonModel model);
}
