package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

import java.util.List;

/**
 * Result of getUpdateModel: the opid and the parsed cells.
 */
public class UpdateModel {
	public String appId;
	public List<ZHTitleSonModel> list;
}
