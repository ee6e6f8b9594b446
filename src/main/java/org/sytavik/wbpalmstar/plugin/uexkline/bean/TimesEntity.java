package org.sytavik.wbpalmstar.plugin.uexkline.bean;

/**
 * One point of a time-share chart: its "HH:mm" time, bid, ask, latest price, volume, max, min and
 * bp as the page sends them (text), and the number of decimals (dps) the chart shows.
 */
public class TimesEntity {
    private String date;
    private String bid;
    private String ask;
    private String ltst;
    private String volume;
    private String max;
    private String min;
    private String bp;
    private int dps;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getLtst() {
        return ltst;
    }

    public void setLtst(String ltst) {
        this.ltst = ltst;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public int getDps() {
        return dps;
    }

    public void setDps(int dps) {
        this.dps = dps;
    }
}
