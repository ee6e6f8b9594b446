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
    private String intentAction = "org.fidoalliance.intent.FIDO_OPERATION";
    private MessageType operation;
    private UAFMessage request;
    private Handler successHandler;
    private Handler errorHandler;

    public UafIntentFragment() {
    }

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
                    String str = JSONObject.toJSONString(this.request);
                    Intent intent2 = new Intent(this.intentAction);
                    intent2.setType("application/fido.uaf_client+json");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("UAFIntentType", "CHECK_POLICY");
                    bundle2.putString("message", str);
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, 1);
                    break;
                } catch (Exception e2) {
                    Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                    onActivityResult(1, getActivity().RESULT_CANCELED, null);
                    break;
                }
            case UAF_OPERATION:
                Log.e("~~~~~~~~~~~~TEE", "进入uAFOperatin");
                try {
                    String str2 = JSONObject.toJSONString(this.request);
                    Intent intent3 = new Intent(this.intentAction);
                    intent3.setType("application/fido.uaf_client+json");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("UAFIntentType", "UAF_OPERATION");
                    bundle3.putString("message", str2);
                    bundle3.putString("channelBindings", "{}");
                    intent3.putExtras(bundle3);
                    startActivityForResult(intent3, 2);
                    break;
                } catch (Exception e3) {
                    Log.e("~~~~~~~~~~~~TEE", "捕获异常");
                    onActivityResult(2, getActivity().RESULT_CANCELED, null);
                    break;
                }
            case UAF_OPERATION_COMPLETION_STATUS:
                Log.e("~~~~~~~~~~~~TEE", "进入OperationStatus");
                try {
                    String str3 = JSONObject.toJSONString(this.request);
                    Intent intent4 = new Intent(this.intentAction);
                    intent4.setType("application/fido.uaf_client+json");
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("UAFIntentType", "UAF_OPERATION_COMPLETION_STATUS");
                    bundle4.putString("message", str3);
                    intent4.putExtras(bundle4);
                    startActivity(intent4);
                    FragmentManager fragMgr = getActivity().getFragmentManager();
                    FragmentTransaction transaction = fragMgr.beginTransaction();
                    transaction.remove(this).commit();
                } catch (Exception e4) {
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
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (requestCode == 0) {
            if (getActivity().RESULT_OK == resultCode && bundle != null && bundle.getShort("errorCode") == 0) {
                JSONObject json = JSONObject.parseObject(bundle.getString("discoveryData"));
                JSONArray array = json.getJSONArray("hy");
                if (array == null) {
                    array = json.getJSONArray("availableAuthenticators");
                }
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObj = (JSONObject) array.get(i);
                        Authenticator obj = jsonObj.toJavaObject(Authenticator.class);
                        AuthenticatorInfo info = new AuthenticatorInfo();
                        Log.e("DISCOVER", "AAID" + obj.aaid);
                        info.authenticatorIndex = 99;
                        info.hasSettings = false;
                        info.aaid = obj.aaid;
                        info.assertionScheme = obj.assertionScheme;
                        info.authenticationAlgorithm = obj.authenticationAlgorithm;
                        info.attestationTypes = obj.attestationTypes;
                        info.userVerification = obj.userVerification;
                        info.keyProtection = obj.keyProtection;
                        info.matcherProtection = obj.matcherProtection;
                        info.attachmentHint = obj.attachmentHint;
                        info.isSecondFactorOnly = obj.isSecondFactorOnly;
                        info.isRoamingAuthenticator = false;
                        info.supportedExtensionIDs = obj.supportedExtensionIDs;
                        info.tcDisplayContentType = obj.tcDisplayContentType;
                        info.tcDisplayPNGCharacteristics = obj.tcDisplayPNGCharacteristics;
                        info.title = obj.title;
                        info.description = obj.description;
                        info.icon = obj.icon;
                        if (GlobalConfiguration.authenticators == null) {
                            GlobalConfiguration.authenticators = new ArrayList<>();
                        }
                        Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果");
                        GlobalConfiguration.authenticators.add(info);
                    }
                }
            }
            Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果 resultCode：" + resultCode);
            GlobalConfiguration.discoverFinish = true;
        }
        short errorCode2 = 5;
        if (requestCode == 1 && this.errorHandler != null) {
            if (getActivity().RESULT_OK == resultCode && bundle != null) {
                errorCode2 = bundle.getShort("errorCode");
            }
            Message msg = new Message();
            Bundle bundle2 = new Bundle();
            bundle2.putShort("ERROR", errorCode2);
            msg.setData(bundle2);
            this.errorHandler.sendMessage(msg);
        }
        if (requestCode == 2 && this.errorHandler != null) {
            Log.e("~~~~~~~~~~~~TEE", "TEE 返回结果 resultCode：" + resultCode);
            short errorCode3 = 255;
            if (getActivity().RESULT_OK == resultCode && bundle != null) {
                errorCode3 = bundle.getShort("errorCode");
                if (errorCode3 == 0) {
                    String message = bundle.getString("message");
                    UAFMessage response = new UAFMessage();
                    if (message == null || "".equals(message) || !message.contains("uafProtocolMessage")) {
                        response.uafProtocolMessage = "解绑成功";
                    } else {
                        response.uafProtocolMessage = JSONObject.parseObject(message).getJSONArray("uafProtocolMessage").toJSONString();
                    }
                    this.successHandler.obtainMessage(errorCode3, response).sendToTarget();
                }
            }
            if (errorCode3 != 0) {
                short errorCode = errorCode3;
                if (bundle != null && bundle.containsKey("errorCode")) {
                    errorCode = bundle.getShort("errorCode");
                }
                Message msg2 = new Message();
                Bundle bundle3 = new Bundle();
                bundle3.putShort("ERROR", errorCode);
                msg2.setData(bundle3);
                this.errorHandler.sendMessage(msg2);
            }
        }
    }

    @Override // android.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
