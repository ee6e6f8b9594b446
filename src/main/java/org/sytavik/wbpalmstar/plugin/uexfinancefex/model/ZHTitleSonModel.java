package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

public class ZHTitleSonModel {

	public String value; // 显示的值

	public String colorCon; // 内容字体颜色

	public String color; // 标题字体颜色

	public String bgColor;// 背景颜色

	public String name; // 显示的文字

	public String align; // 内容对齐方式

	public String alignBottom; // 标题对齐方式

	public String width; // 宽度

	public String id;// id

	public String bold; // 1 加粗 0 不加粗

	/**
	 * Text after ';' in a cell value. It is "k0" when there is no ';', and " " when the value does
	 * not split into two parts.
	 */
	public String bank;

	public String cellindex;
}
