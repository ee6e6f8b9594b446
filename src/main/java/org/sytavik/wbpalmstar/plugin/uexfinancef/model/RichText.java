/*
 * Holds a styled text range: start and end positions, a color and an integer font size.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

/**
 * 富文本实体类
 *
 */
public class RichText {
	public int start;
	public int end;
	public String color;
	public int fontSize;
}
