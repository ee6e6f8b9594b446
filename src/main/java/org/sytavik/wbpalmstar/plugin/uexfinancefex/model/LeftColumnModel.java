/*
 * Heading settings read from JSON: text, color, width and alignment.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

public class LeftColumnModel {
	public String color;
	public String name;
	public String width;
	public String align;
}
