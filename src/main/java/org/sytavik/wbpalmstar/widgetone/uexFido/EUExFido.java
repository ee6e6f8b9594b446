/*
 * Passes script calls to the FIDO SDK. bind, unBind and login send a UAF protocol message through
 * processUAFOperation, check goes through checkPolicy and resultCode through notifyUAFResult.
 * Results come back on two Handlers that build javascript: strings for onCallback: success calls
 * cbOperation with status 1, and errors call cbCheck or cbOperation with status 0. The type field
 * is shared across calls, so a late callback is labelled with whichever operation started last.
 */
package org.sytavik.wbpalmstar.widgetone.uexFido;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.dalrevex.fido.FidoSDK;
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;

public class EUExFido extends EUExBase {

    private static final String CB_OPERATION = "uexFido.cbOperation";

    private static final String CB_CHECK = "uexFido.cbCheck";

    private static final String CB_RESULTCODE = "uexFido.cbResultCode";

    /**
     * Created on first use by getFidoSDK and kept afterwards.
     */
    private FidoSDK fidoSDK;

    /**
     * Set by every operation except resultCode, and read by both Handlers to label their
     * callbacks.
     */
    private String type;

    public FidoSDK getFidoSDK(){
        if (fidoSDK == null){
            fidoSDK = FidoSDK.getInstance(mContext);
        }
        return fidoSDK;
    }


    @Override
    protected boolean clean() {
        return false;
    }

    public EUExFido(Context context, EBrowserView eBrowserView) {
        super(context, eBrowserView);
        mContext=context;
        System.out.println("init");
    }

    /**
     * params[0] carries the UAF protocol message. An empty array throws.
     */
    public void bind(String[] params){
        System.out.println("bind");
        type = "bind";
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = params[0];
        getFidoSDK().processUAFOperation(message,uafResponseCallback,errorCallback);
    }
    /**
     * Same as bind but labelled unBind.
     */
    public void unBind(String[] params){
        System.out.println("unBind");
        type = "unBind";
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = params[0];
        getFidoSDK().processUAFOperation(message,uafResponseCallback,errorCallback);
    }

    /**
     * Same as bind but labelled login.
     */
    public void login(String[] params){
        System.out.println("login");
        type = "login";
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = params[0];
        getFidoSDK().processUAFOperation(message,uafResponseCallback,errorCallback);
    }

    /**
     * Only errorCallback is passed, so cbCheck is sent only from that handler.
     */
    public void check(String[] params){
        System.out.println("check");
        type = "check";
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = params[0];
        getFidoSDK().checkPolicy(message,errorCallback);
    }

    /**
     * The result code comes back at once and goes straight to cbResultCode. type is not changed.
     */
    public void resultCode(String[] params){
        System.out.println("resultCode");
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = params[0];
        int resultCode = getFidoSDK().notifyUAFResult(message);
        // The if() guard skips the call when the page has not defined the callback.
        String js = "javascript:" + "if(" + CB_RESULTCODE + "){"
                + CB_RESULTCODE + "('" + resultCode
                + "');}";
        onCallback(js);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so handleMessage runs there.
     */
    private Handler uafResponseCallback = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            UAFMessage uafResponse = (UAFMessage)msg.obj;

            System.out.println("fido back1:" + uafResponse.uafProtocolMessage);
            System.out.println("fido back2:" + uafResponse.additionalData);
            // Arguments: '1', the type, then the escaped message and additional data. escapeJs
            // returns null for null, which concatenation turns into the text null.
            String js = "javascript:" + "if(" + CB_OPERATION + "){"
                    + CB_OPERATION + "('" + 1 +"','" + type + "','" + escapeJs(uafResponse.uafProtocolMessage) + "','" + escapeJs(uafResponse.additionalData) + "');}";
            onCallback(js);
        }
    };

    private Handler errorCallback = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Bundle.getShort returns 0 when the ERROR key is absent.
            short errorCode = msg.getData().getShort("ERROR");
            System.out.println("fido err:" + errorCode);
            if (type.equals("check")){
                String js = "javascript:" + "if(" + CB_CHECK + "){"
                        + CB_CHECK + "('" + errorCode
                        + "');}";
                onCallback(js);
            }else{
                // Arguments: '0', the type, the error code and an empty fourth value.
                String js = "javascript:" + "if(" + CB_OPERATION + "){"
                        + CB_OPERATION + "('" + 0 +"','" + type + "','" + errorCode + "','');}";
                onCallback(js);
            }

        }
    };
}
