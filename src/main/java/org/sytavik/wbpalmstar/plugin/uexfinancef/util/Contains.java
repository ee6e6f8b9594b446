/*
 * Declares the callbacks the plugin reports through: status and clear codes, a selected value, a
 * title index, a refresh request with its title model, a total count, cell and row models, and
 * title clicks.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.util;

import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;

public interface Contains {

    void cbUpdateStatus(int status);

    void cbSelector(String value);

    void cbTitleIndex(int position);

    void cbClearData(int state);

    void beginRefresh(int state, ZhTitleJsonModel model);

    void cbDataTotalCount(int count);

    void cbColumnData(String rowId, String columnId, ZHTitleSonModel model);

    void cbRowData(List<ZHTitleSonModel> list);

    void cbTitleClickListener(ZHTitleSonModel model);
}
