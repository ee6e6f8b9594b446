/*
 * Runs one FIDO UAF client step through an Android intent and turns the reply into handler
 * messages or global state. The four-argument constructor fixes the step, and onCreateView sends
 * the intent: DISCOVER, CHECK_POLICY and UAF_OPERATION use request codes 0, 1 and 2 and come back
 * through onActivityResult. Discovery results go into GlobalConfiguration.authenticators and set
 * discoverFinish. Policy and operation outcomes go to errorHandler as an ERROR short, or to
 * successHandler for a successful operation. The completion-status step is sent without waiting
 * for a reply, and the fragment then removes itself.
 */
package cn.com.dalrevex.fido;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.uafclient.Authenticator;
import cn.com.dalrevex.fido.bean.uafclient.MessageType;
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;
import cn.com.dalrevex.fido.common.GlobalConfiguration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public final class UafIntentFragment extends Fragment {
    /**
     * Action used by all four intents; each intent also carries the MIME type
     * application/fido.uaf_client+json.
     */
    private String intentAction = "org.fidoalliance.intent.FIDO_OPERATION";
    private MessageType operation;
    private UAFMessage request;
    private Handler successHandler;
    private Handler errorHandler;

    public UafIntentFragment() {
    }

    /**
     * Only this constructor sets an operation. The handlers are used from onActivityResult, and a
     * null errorHandler makes the results for codes 1 and 2 silent, including success.
     */
    public UafIntentFragment(MessageType operation, UAFMessage request, Handler successHandler, Handler errorHandler) {
        this.operation = operation;
        this.request = request;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
    }

    @Override // android.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // android.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made anew by the system (no-argument constructor): it has no operation to send
        if (this.operation == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        switch (this.operation) {
            case DISCOVER:
                Log.e("~~~~~~~~~~~~TEE", "进入Discover");
                try {
                    Intent intent = new Intent(this.intentAction);
                    intent.setType("application/fido.uaf_client+json");
                    Bundle bundle = new Bundle();
                    bundle.putString("UAFIntentType", "DISCOVER");
                    intent.putExtras(bundle);
                    // The reply arrives in onActivityResult with request code 0.
                    startActivityForResult(intent, 0);
                    break;
                } catch (Exception e) {
                    GlobalConfiguration.discoverFinish = true;
                    Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                    break;
                }
            case CHECK_POLICY:
                Log.e("~~~~~~~~~~~~TEE", "进入checkPolicy");
                try {
                    // The request is serialised to JSON with fastjson and passed as the message
                    // extra.
                    String message = JSONObject.toJSONString(this.request);
                    Intent intent = new Intent(this.intentAction);
                    intent.setType("application/fido.uaf_client+json");
                    Bundle bundle = new Bundle();
                    bundle.putString("UAFIntentType", "CHECK_POLICY");
                    bundle.putString("message", message);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    break;
                } catch (Exception e) {
                    Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                    // A failed start goes through the same path as a cancelled reply: with no
                    // RESULT_OK, the policy error stays at its default of 5.
                    onActivityResult(1, getActivity().RESULT_CANCELED, null);
                    break;
                }
            case UAF_OPERATION:
                Log.e("~~~~~~~~~~~~TEE", "进入uAFOperatin");
                try {
                    String message = JSONObject.toJSONString(this.request);
                    Intent intent = new Intent(this.intentAction);
                    intent.setType("application/fido.uaf_client+json");
                    Bundle bundle = new Bundle();
                    bundle.putString("UAFIntentType", "UAF_OPERATION");
                    bundle.putString("message", message);
                    bundle.putString("channelBindings", "{}");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;
                } catch (Exception e) {
                    Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                    // As with the policy step, a failed start is fed to onActivityResult as
                    // cancelled with no data, so error 255 is sent.
                    onActivityResult(2, getActivity().RESULT_CANCELED, null);
                    break;
                }
            case UAF_OPERATION_COMPLETION_STATUS:
                Log.e("~~~~~~~~~~~~TEE", "进入OperationStatus");
                try {
                    String message = JSONObject.toJSONString(this.request);
                    Intent intent = new Intent(this.intentAction);
                    intent.setType("application/fido.uaf_client+json");
                    Bundle bundle = new Bundle();
                    bundle.putString("UAFIntentType", "UAF_OPERATION_COMPLETION_STATUS");
                    bundle.putString("message", message);
                    intent.putExtras(bundle);
                    // Completion status expects no reply, so startActivity is used and the
                    // fragment is removed at once; any exception in this block is swallowed.
                    startActivity(intent);
                    FragmentManager fragMgr = getActivity().getFragmentManager();
                    FragmentTransaction transaction = fragMgr.beginTransaction();
                    transaction.remove(this).commit();
                } catch (Exception e) {
                }
                Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                break;
            default:
                break;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null for the direct calls from onCreateView and may be null for a cancelled
        // result, so bundle stays null then.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (requestCode == 0) {
            // Discovery data is read only for RESULT_OK with errorCode 0. Bundle.getShort returns
            // 0 for a missing key, so a bundle with no errorCode also passes.
            if (getActivity().RESULT_OK == resultCode && bundle != null && bundle.getShort("errorCode") == 0) {
                JSONObject json = JSONObject.parseObject(bundle.getString("discoveryData"));
                // Authenticators are taken from the hy array, falling back to
                // availableAuthenticators; if neither is present, nothing is added.
                JSONArray array = json.getJSONArray("hy");
                if (array == null) {
                    array = json.getJSONArray("availableAuthenticators");
                }
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        // Each element must be a JSON object; it is mapped to Authenticator and
                        // then copied field by field into an AuthenticatorInfo.
                        JSONObject jsonObj = (JSONObject) array.get(i);
                        Authenticator authenticator = jsonObj.toJavaObject(Authenticator.class);
                        AuthenticatorInfo info = new AuthenticatorInfo();
                        Log.e("DISCOVER", "AAID" + authenticator.aaid);
                        // Every discovered authenticator gets the fixed index 99, no settings and
                        // non-roaming, whatever the reply says.
                        info.authenticatorIndex = 99;
                        info.hasSettings = false;
                        info.aaid = authenticator.aaid;
                        info.assertionScheme = authenticator.assertionScheme;
                        info.authenticationAlgorithm = authenticator.authenticationAlgorithm;
                        info.attestationTypes = authenticator.attestationTypes;
                        info.userVerification = authenticator.userVerification;
                        info.keyProtection = authenticator.keyProtection;
                        info.matcherProtection = authenticator.matcherProtection;
                        info.attachmentHint = authenticator.attachmentHint;
                        info.isSecondFactorOnly = authenticator.isSecondFactorOnly;
                        info.isRoamingAuthenticator = false;
                        info.supportedExtensionIDs = authenticator.supportedExtensionIDs;
                        info.tcDisplayContentType = authenticator.tcDisplayContentType;
                        info.tcDisplayPNGCharacteristics = authenticator.tcDisplayPNGCharacteristics;
                        info.title = authenticator.title;
                        info.description = authenticator.description;
                        info.icon = authenticator.icon;
                        // The shared list is created on first use and only appended to, so
                        // repeated discoveries pile up entries, duplicates included.
                        if (GlobalConfiguration.authenticators == null) {
                            GlobalConfiguration.authenticators = new ArrayList<>();
                        }
                        Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果");
                        GlobalConfiguration.authenticators.add(info);
                    }
                }
            }
            Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果 resultCode：" + resultCode);
            // discoverFinish is set for every request-code-0 result, success or not.
            GlobalConfiguration.discoverFinish = true;
        }
        // The policy error defaults to 5 for a non-OK result or missing extras. For RESULT_OK it
        // is the returned errorCode, which may be 0 and is still sent to errorHandler as ERROR.
        short policyErrorCode = 5;
        if (requestCode == 1 && this.errorHandler != null) {
            if (getActivity().RESULT_OK == resultCode && bundle != null) {
                policyErrorCode = bundle.getShort("errorCode");
            }
            Message msg = new Message();
            Bundle errorData = new Bundle();
            errorData.putShort("ERROR", policyErrorCode);
            msg.setData(errorData);
            this.errorHandler.sendMessage(msg);
        }
        if (requestCode == 2 && this.errorHandler != null) {
            Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果 resultCode：" + resultCode);
            // The error stays 255 for any non-OK result or when there is no bundle.
            short operationErrorCode = 255;
            if (getActivity().RESULT_OK == resultCode && bundle != null) {
                operationErrorCode = bundle.getShort("errorCode");
                if (operationErrorCode == 0) {
                    String message = bundle.getString("message");
                    UAFMessage response = new UAFMessage();
                    // A success with no usable message (null, empty, or without
                    // uafProtocolMessage) gets a fixed text in place of a protocol message.
                    if (message == null || "".equals(message) || !message.contains("uafProtocolMessage")) {
                        response.uafProtocolMessage = "解绑成功";
                    } else {
                        // Otherwise the uafProtocolMessage array is re-serialised to a JSON string
                        // and sent to successHandler with what 0.
                        response.uafProtocolMessage = JSONObject.parseObject(message).getJSONArray("uafProtocolMessage").toJSONString();
                    }
                    this.successHandler.obtainMessage(operationErrorCode, response).sendToTarget();
                }
            }
            // On failure, the bundle's errorCode is used when present, else the 255 default. For
            // example, RESULT_CANCELED with errorCode 6 in the extras sends 6.
            if (operationErrorCode != 0) {
                short errorCode = operationErrorCode;
                if (bundle != null && bundle.containsKey("errorCode")) {
                    errorCode = bundle.getShort("errorCode");
                }
                Message msg = new Message();
                Bundle errorData = new Bundle();
                errorData.putShort("ERROR", errorCode);
                msg.setData(errorData);
                this.errorHandler.sendMessage(msg);
            }
        }
    }

    @Override // android.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
