/*
 * Gathers state across content inserts: the latest opid, the distinct opids added by
 * zhTableJsonAnData, nested row lists and left-column cells. clear empties the collections but
 * keeps appId.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZHConModel {
	public String appId;
	public List<String> insertAppId=new ArrayList<String>();
	public LinkedList<LinkedList<ZhInitTitleModel>> linkTemp = new LinkedList<LinkedList<ZhInitTitleModel>>();
	public List<ZHTitleSonModel> leftList =new ArrayList<ZHTitleSonModel>();
	
	public void clear(){
		insertAppId.clear();
		linkTemp.clear();
		leftList.clear();
	}
}
