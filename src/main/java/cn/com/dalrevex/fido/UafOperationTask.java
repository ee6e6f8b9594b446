/*
 * Runs one UAF operation through FidoSDK.runOperation on whatever thread executes it and routes
 * the status it returns. A status of 0 sends the filled response to resultHandler with what 0, 99
 * sends nothing, and any other status goes to errorHandler as an ERROR short.
 */
package cn.com.dalrevex.fido;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;
import cn.com.dalrevex.fido.ui.FIDOUISDK;

final class UafOperationTask implements Runnable {
    private final Handler errorHandler;
    private FidoSDK fidoSdk;
    private final UAFMessage request;
    private final Handler resultHandler;
    private boolean running;

    UafOperationTask(FidoSDK sdk, Handler errorHandler, UAFMessage request, Handler resultHandler) {
        this.fidoSdk = sdk;
        this.errorHandler = errorHandler;
        this.request = request;
        this.resultHandler = resultHandler;
        this.running = true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        while (this.running) {
            // errorHandler is registered with FIDOUISDK before the operation runs, and is also
            // passed to runOperation itself.
            FIDOUISDK.setErrorCallback(this.errorHandler);
            UAFMessage response = new UAFMessage();
            short status = FidoSDK.runOperation(this.fidoSdk, this.request, response, this.resultHandler, this.errorHandler);
            // running is cleared before the status is handled, so the loop body runs exactly once.
            this.running = false;
            if (status == 0) {
                this.resultHandler.obtainMessage(0, response).sendToTarget();
            } else if (status != 99) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putShort("ERROR", status);
                message.setData(bundle);
                this.errorHandler.sendMessage(message);
            }
        }
    }
}
