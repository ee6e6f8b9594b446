package cn.com.dalrevex.fido;

import cn.com.dalrevex.fido.bean.uafclient.TrustApps;
import cn.com.dalrevex.fido.util.FidoUtils;

import com.alibaba.fastjson.JSON;

final class TrustAppsLoader extends Thread {
    private FidoSDK sdk;
    private boolean running = true;

    TrustAppsLoader(FidoSDK instance) {
        this.sdk = instance;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String tAPPString;
        while (this.running) {
            String ret = FidoUtils.httpGet(this.sdk.trustAppsUrl);
            if (ret != null && ret.contains("trustedFacets")) {
                if (ret.contains("\\")) {
                    String tAPPString2 = ret.replace("\\", "");
                    tAPPString = tAPPString2.substring(1, tAPPString2.length() - 1);
                } else {
                    tAPPString = ret;
                }
                this.sdk.trustApps = JSON.parseObject(tAPPString, TrustApps.class);
            }
            FidoSDK.access$4000(this.sdk);
            this.running = false;
        }
    }
}
