/*
 * A plain mutable bean in which each getter returns what its setter last stored, with no parsing
 * or checks. Prices and averages therefore stay as the text that was sent, and unset fields stay
 * null.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.bean;

/**
 * One candle of a K-line chart: prices and averages as the page sends them (text), the volume, and
 * the number of decimals (dps) the chart shows.
 */
public class OHLCEntity {
    /**
     * Kept as sent; no date format is checked.
     */
    private String date;
    /**
     * Open, close, high and low are text; comparing or scaling them means parsing first, and
     * malformed text fails in the caller.
     */
    private String open;
    private String close;
    private String high;
    private String low;
    /**
     * Unlike the prices, volume is stored as a number, so callers parse it before setting it.
     */
    private double volume;
    private String MA5;
    private String MA10;
    private String MA20;
    private String central;
    /**
     * Stays 0 until setDps is called.
     */
    private int dps;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getMA5() {
        return MA5;
    }

    public void setMA5(String MA5) {
        this.MA5 = MA5;
    }

    public String getMA10() {
        return MA10;
    }

    public void setMA10(String MA10) {
        this.MA10 = MA10;
    }

    public String getMA20() {
        return MA20;
    }

    public void setMA20(String MA20) {
        this.MA20 = MA20;
    }

    public String getCentral() {
        return central;
    }

    public void setCentral(String central) {
        this.central = central;
    }

    public int getDps() {
        return dps;
    }

    public void setDps(int dps) {
        this.dps = dps;
    }
}
