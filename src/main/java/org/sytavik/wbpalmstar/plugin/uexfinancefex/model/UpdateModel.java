package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

import java.util.List;

/**
 * Result of getUpdate1: the opid and the parsed cells.
 */
public class UpdateModel {
	public String appId;
	public List<ZHTitleSonModel> list;
}
