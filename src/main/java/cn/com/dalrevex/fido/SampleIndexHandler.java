/*
 * Copies a sample authenticator index from handler messages into the shared FidoSDK, raising
 * sampleAuthUpdated after each write so code polling that flag sees a new value.
 */
package cn.com.dalrevex.fido;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SampleIndexHandler extends Handler {
    private FidoSDK sdk;

    SampleIndexHandler(FidoSDK sdk) {
        this.sdk = sdk;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                this.sdk.sampleAuthIndex = bundle.getInt("sampleAuthIndex");
                this.sdk.sampleAuthUpdated = true;
                return;
            case 3:
                // Code 3 carries no data, so -1 is stored in place of an index.
                this.sdk.sampleAuthIndex = -1;
                this.sdk.sampleAuthUpdated = true;
                return;
            default:
                return;
        }
    }
}
