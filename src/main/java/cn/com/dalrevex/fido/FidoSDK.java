package cn.com.dalrevex.fido;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import cn.com.dalrevex.fido.bean.Version;
import cn.com.dalrevex.fido.bean.asm.AsmResponse;
import cn.com.dalrevex.fido.bean.asm.AuthenticateIn;
import cn.com.dalrevex.fido.bean.asm.AuthenticateOut;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorList;
import cn.com.dalrevex.fido.bean.asm.DeregisterIn;
import cn.com.dalrevex.fido.bean.asm.RegisterIn;
import cn.com.dalrevex.fido.bean.asm.RegisterOut;
import cn.com.dalrevex.fido.bean.uafclient.DeregisterAuthenticator;
import cn.com.dalrevex.fido.bean.uafclient.DeregisterRequest;
import cn.com.dalrevex.fido.bean.uafclient.MessageType;
import cn.com.dalrevex.fido.bean.uafclient.OperationHeader;
import cn.com.dalrevex.fido.bean.uafclient.OperationRequest;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.bean.uafclient.RegistrationRequest;
import cn.com.dalrevex.fido.bean.uafclient.TrustApps;
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;
import cn.com.dalrevex.fido.bean.uafclient.policy.MatchCriteria;
import cn.com.dalrevex.fido.bean.uafclient.policy.Policy;
import cn.com.dalrevex.fido.common.GlobalConfiguration;
import cn.com.dalrevex.fido.handler.ProtocolClient;
import cn.com.dalrevex.fido.util.FidoUtils;
import cn.com.dalrevex.fido.util.KeyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The UAF client. An operation reads the UAF message (the request of protocol version 1.0),
 * checks its header against this app's facet ID and, for an appID that is a URL, against the
 * trusted facets found there, checks the request, picks the authenticator whose policy matches,
 * has the ASM (ProtocolClient) register, authenticate or deregister, and answers the UAF response.
 * An authenticator found through an outside FIDO client (index 99) is handed the whole message
 * through UafIntentFragment, which answers by itself.
 * Error codes: 3 user cancelled, 4 unsupported version, 5 no suitable authenticator, 6 protocol
 * error, 7 untrusted facet ID, 255 unknown; the authenticator's own codes (8 and up) pass through.
 */
public final class FidoSDK {

    /** authenticatorIndex of the authenticators that outside FIDO clients discover */
    private static final short OUTSIDE = 99;

    /** the answer to a deregistration, as UafIntentFragment gives it */
    private static final String DEREGISTERED = "解绑成功";

    private static FidoSDK instance;

    private final Context context;
    private final ProtocolClient protocolClient;
    private final String facetID;

    /** whether an outside FIDO client handled the last operation */
    private volatile boolean outsideClient;

    private boolean trustAppsLoaded;

    String trustAppsUrl;
    TrustApps trustApps;
    int sampleAuthIndex = -1;
    boolean sampleAuthUpdated;

    /**
     * One client for the Activity that hosts the plugin, made on the main thread; another Activity
     * gets a new one.
     */
    public static synchronized FidoSDK getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new FidoSDK(context);
        }
        return instance;
    }

    private FidoSDK(Context context) {
        this.context = context;
        GlobalConfiguration.computeSerialNumber(context);
        FidoUtils.copyFidoTableFromAssets(context, context.getFilesDir().getPath() + "/fidoTable");
        GlobalConfiguration.initialize(context);
        this.protocolClient = new ProtocolClient(context);
        this.facetID = computeFacetID(context);
    }

    /**
     * "android:apk-key-hash:" and the base64 SHA-1 of the app's signing certificate, unpadded.
     */
    private static String computeFacetID(Context context) {
        try {
            byte[] certificate = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(certificate);
            return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the operation off the main thread; the response reaches result, an error code error.
     */
    public void processUAFOperation(UAFMessage message, Handler result, Handler error) {
        new Thread(new UafOperationTask(this, error, message, result)).start();
    }

    /**
     * Sends error 0 when an authenticator meets the request's policy, else the error code.
     */
    public void checkPolicy(final UAFMessage message, final Handler error) {
        new Thread() {
            @Override
            public void run() {
                Request request = new Request();
                short status;
                try {
                    status = read(message, request);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 255;
                }
                if (status == 0 && request.authenticator != null && request.authenticator.authenticatorIndex == OUTSIDE) {
                    FidoUtils.attachFragment(context, new UafIntentFragment(MessageType.CHECK_POLICY, message, null, error));
                    return;
                }
                Message msg = error.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putShort("ERROR", status);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        }.start();
    }

    /**
     * The completion status of the last operation: the statusCode of the server's answer that the
     * message carries (6 when it carries none). An outside FIDO client that handled the operation
     * is told it.
     */
    public int notifyUAFResult(UAFMessage message) {
        int code = 6;
        try {
            Integer status = JSON.parseObject(message.uafProtocolMessage).getInteger("statusCode");
            if (status != null) {
                code = status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outsideClient) {
            FidoUtils.attachFragment(context, new UafIntentFragment(MessageType.UAF_OPERATION_COMPLETION_STATUS, message, null, null));
        }
        return code;
    }

    /**
     * The operation: 0 with the response filled in, 99 when an outside FIDO client answers, else
     * the error code.
     */
    static short runOperation(FidoSDK sdk, UAFMessage request, UAFMessage response, Handler result, Handler error) {
        return sdk.process(request, response, result, error);
    }

    /**
     * The trusted facets are loaded (or failed to load).
     */
    static void markTrustAppsLoaded(FidoSDK sdk) {
        synchronized (sdk) {
            sdk.trustAppsLoaded = true;
            sdk.notifyAll();
        }
    }

    /** A UAF request as the client reads it. */
    private static final class Request {
        JSONObject json;
        OperationRequest bean;
        OperationType op;
        String appID;
        AuthenticatorInfo authenticator;
    }

    private short process(UAFMessage message, UAFMessage response, Handler result, Handler error) {
        outsideClient = false;
        try {
            Request request = new Request();
            short status = read(message, request);
            if (status != 0) {
                return status;
            }
            if (request.op == OperationType.Dereg) {
                for (DeregisterAuthenticator key : ((DeregisterRequest) request.bean).getAuthenticators()) {
                    AuthenticatorInfo info = GlobalConfiguration.findAuthenticatorByAaid(key.getAaid());
                    if (info != null && info.authenticatorIndex == OUTSIDE) {
                        return forward(message, result, error);
                    }
                    if (info != null) {
                        DeregisterIn in = new DeregisterIn();
                        in.appID = request.appID;
                        in.keyID = key.getKeyID();
                        protocolClient.process(asmRequest(request, info, AuthenticatorList.Deregister, in));
                    }
                }
                response.uafProtocolMessage = DEREGISTERED;
                return 0;
            }
            if (request.authenticator.authenticatorIndex == OUTSIDE) {
                return forward(message, result, error);
            }
            JSONObject finalChallenge = new JSONObject(true);
            finalChallenge.put("appID", request.appID);
            finalChallenge.put("challenge", request.bean.getChallenge());
            finalChallenge.put("facetID", facetID);
            finalChallenge.put("channelBinding", new JSONObject());
            String fcParams = FidoUtils.base64Encode(finalChallenge.toJSONString());

            AsmResponse answer;
            String assertionText;
            if (request.op == OperationType.Reg) {
                RegisterIn in = new RegisterIn();
                in.appID = request.appID;
                in.username = ((RegistrationRequest) request.bean).getUsername();
                in.finalChallenge = fcParams;
                in.attestationType = attestationType(request.bean.getPolicy(), request.authenticator);
                answer = protocolClient.process(asmRequest(request, request.authenticator, AuthenticatorList.Register, in));
                assertionText = answer.data == null ? null : ((RegisterOut) answer.data).assertion;
            } else {
                AuthenticateIn in = new AuthenticateIn();
                in.appID = request.appID;
                in.finalChallenge = fcParams;
                in.transaction = request.bean.getTransaction();
                // the policy's key IDs for this authenticator, without the two "_" parts they carry
                in.keyIDs = new ArrayList<String>();
                for (String keyID : FidoUtils.getKeyIDsForAaid(request.bean.getPolicy(), request.authenticator.aaid)) {
                    in.keyIDs.add(FidoUtils.substringBeforeLast(FidoUtils.substringBeforeLast(keyID, "_"), "_"));
                }
                answer = protocolClient.process(asmRequest(request, request.authenticator, AuthenticatorList.Authenticate, in));
                assertionText = answer.data == null ? null : ((AuthenticateOut) answer.data).assertion;
            }
            if (answer.statusCode != 0 || assertionText == null) {
                // the authenticator's status: user cancelled (5) is 3 here, its own codes (8 and
                // up) pass through, the rest (or no assertion) is unknown
                return answer.statusCode == 5 ? 3 : answer.statusCode >= 8 ? answer.statusCode : 255;
            }
            JSONObject assertion = new JSONObject(true);
            assertion.put("assertionScheme", request.authenticator.assertionScheme);
            assertion.put("assertion", assertionText);
            JSONArray assertions = new JSONArray();
            assertions.add(assertion);
            JSONObject uafResponse = new JSONObject(true);
            uafResponse.put("header", request.json.getJSONObject("header"));
            uafResponse.put("fcParams", fcParams);
            uafResponse.put("assertions", assertions);
            JSONArray uafProtocolMessage = new JSONArray();
            uafProtocolMessage.add(uafResponse);
            response.uafProtocolMessage = uafProtocolMessage.toJSONString();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 255;
        }
    }

    /**
     * The first of the authenticator's attestation types that the accepted criteria it matches
     * list; its first type when those criteria name none.
     */
    private static short attestationType(Policy policy, AuthenticatorInfo authenticator) {
        List<Short> types = new ArrayList<Short>(authenticator.attestationTypes);
        for (List<MatchCriteria> criteria : policy.getAccepted()) {
            for (MatchCriteria each : criteria) {
                Policy one = new Policy();
                one.setAccepted(Collections.singletonList(Collections.singletonList(each)));
                if (FidoUtils.matchPolicyWithFlag(one, authenticator, null, false) != null) {
                    if (FidoUtils.isListNotEmpty(each.getAttestationTypes())) {
                        types.retainAll(each.getAttestationTypes());
                    }
                    return types.get(0);
                }
            }
        }
        return types.get(0);
    }

    private short forward(UAFMessage message, Handler result, Handler error) {
        outsideClient = true;
        FidoUtils.attachFragment(context, new UafIntentFragment(MessageType.UAF_OPERATION, message, result, error));
        return 99;
    }

    private static FidoUtils asmRequest(Request request, AuthenticatorInfo authenticator, AuthenticatorList type, Object data) {
        FidoUtils asm = new FidoUtils();
        asm.authenticatorList = type;
        asm.version = request.bean.getHeader().getUpv();
        asm.index = authenticator.authenticatorIndex;
        asm.extensions = request.bean.getHeader().getExts();
        asm.data = data;
        return asm;
    }

    /**
     * Reads the message into request and checks it; for Reg and Auth also picks the
     * authenticator. 0 or the error code.
     */
    @SuppressWarnings("unchecked")
    private short read(UAFMessage message, Request request) {
        OperationRequest base = null;
        try {
            JSONArray entries = JSON.parseArray(message.uafProtocolMessage);
            for (int i = 0; i < entries.size() && request.json == null; i++) {
                base = FidoUtils.parseOperationRequest(entries.getString(i));
                if (base != null && base.getHeader() != null && isCurrent(base.getHeader().getUpv())) {
                    request.json = entries.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            return 6;
        }
        if (request.json == null) {
            return (short) (base == null || base.getHeader() == null ? 6 : 4);
        }
        OperationHeader header = base.getHeader();
        short status = FidoUtils.validateOperationHeader(header, facetID);
        if (status != 0) {
            return status;
        }
        request.op = OperationType.valueOf(header.getOp());
        String text = request.json.toJSONString();
        request.bean = request.op == OperationType.Reg ? JSON.parseObject(text, RegistrationRequest.class)
                : request.op == OperationType.Dereg ? JSON.parseObject(text, DeregisterRequest.class) : base;
        status = FidoUtils.validateOperationRequest(request.bean);
        if (status != 0) {
            return status;
        }
        request.appID = FidoUtils.isNotBlank(header.getAppID()) ? header.getAppID() : facetID;
        if (request.appID.startsWith("http") && !isTrusted(request.appID)) {
            return 7;
        }
        if (request.op == OperationType.Dereg) {
            return 0;
        }
        while (!GlobalConfiguration.discoverFinish) {
            sleep();
        }
        if (GlobalConfiguration.authenticators != null) {
            for (AuthenticatorInfo info : GlobalConfiguration.authenticators) {
                List<String> keyIDs = new ArrayList<String>();
                if (info.authenticatorIndex != OUTSIDE) {
                    keyIDs = (List<String>) protocolClient.process(asmRequest(request, info, AuthenticatorList.GetRegistrations, request.appID)).data;
                }
                AuthenticatorInfo matched = request.op == OperationType.Reg
                        ? FidoUtils.matchPolicyWithFlag(request.bean.getPolicy(), info, keyIDs, false)
                        : FidoUtils.matchPolicy(request.bean.getPolicy(), info, keyIDs, new ArrayList<String>());
                if (matched != null) {
                    request.authenticator = matched;
                    return 0;
                }
            }
        }
        return 5;
    }

    /**
     * Whether this app's facet ID is among the version 1.0 trusted facets found at url.
     */
    private boolean isTrusted(String url) {
        synchronized (this) {
            trustAppsUrl = url;
            trustApps = null;
            trustAppsLoaded = false;
            new TrustAppsLoader(this).start();
            while (!trustAppsLoaded) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        if (trustApps != null && trustApps.trustedFacets != null) {
            for (TrustApps.TrustedFacets facets : trustApps.trustedFacets) {
                if (isCurrent(facets.version) && facets.ids != null && facets.ids.contains(facetID)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isCurrent(Version version) {
        Version current = KeyManager.getCurrentVersion();
        return version != null && current.major.equals(version.major) && current.minor.equals(version.minor);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
