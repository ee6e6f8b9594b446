/*
 * Fetches the trusted-apps list on its own thread, parses it into the SDK's trustApps, and marks
 * loading done even when the fetch fails or returns no trustedFacets; the loop body runs only
 * once.
 */
package cn.com.dalrevex.fido;

import cn.com.dalrevex.fido.bean.uafclient.TrustApps;
import cn.com.dalrevex.fido.util.FidoUtils;

import com.alibaba.fastjson.JSON;

final class TrustAppsLoader extends Thread {
    private FidoSDK sdk;
    private boolean running = true;

    TrustAppsLoader(FidoSDK sdk) {
        this.sdk = sdk;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String json;
        while (this.running) {
            String response = FidoUtils.httpGet(this.sdk.trustAppsUrl);
            if (response != null && response.contains("trustedFacets")) {
                // Escaped responses are treated as a quoted JSON string: every backslash is
                // stripped, then the first and last characters are dropped.
                if (response.contains("\\")) {
                    String unescaped = response.replace("\\", "");
                    json = unescaped.substring(1, unescaped.length() - 1);
                } else {
                    json = response;
                }
                this.sdk.trustApps = JSON.parseObject(json, TrustApps.class);
            }
            FidoSDK.markTrustAppsLoaded(this.sdk);
            this.running = false;
        }
    }
}
