/*
 * Plain get/set holder for the header fields. Nothing is checked or defaulted, so each field is
 * null until set. op is free text, so values other than an OperationType name are kept as given.
 * The getters return the stored objects themselves.
 */
package cn.com.dalrevex.fido.bean.uafclient;

import cn.com.dalrevex.fido.bean.Extension;
import cn.com.dalrevex.fido.bean.Version;

import java.util.List;

/**
 * Header of every UAF protocol message.
 */
public class OperationHeader {
    private Version upv;
    private String op;
    private String appID;
    private String serverData;
    private List<Extension> exts;

    public Version getUpv() { return upv; }
    public void setUpv(Version upv) { this.upv = upv; }
    public String getOp() { return op; }
    public void setOp(String op) { this.op = op; }
    public String getAppID() { return appID; }
    public void setAppID(String appID) { this.appID = appID; }
    public String getServerData() { return serverData; }
    public void setServerData(String serverData) { this.serverData = serverData; }
    public List<Extension> getExts() { return exts; }
    public void setExts(List<Extension> exts) { this.exts = exts; }
}
