/*
 * Serves the four ASM requests, plus GetRegistrations, for the built-in authenticators. process
 * picks a branch by request type. Each branch fills an authenticator command, sends its bytes
 * through commandHandler.processCommand with a code for that command, reads the answer into the
 * matching response class and wraps the result with response. The registrations live as one JSON
 * array string in AuthPreferences. register appends one after a zero status, deregister rewrites
 * the array without the matching ones, and authenticate and GetRegistrations only read it.
 * Authentication therefore finds key handles only for keys this ASM has registered.
 */
package cn.com.dalrevex.fido.handler;

import android.content.Context;
import android.util.Base64;

import cn.com.dalrevex.fido.bean.Extension;
import cn.com.dalrevex.fido.bean.asm.AsmResponse;
import cn.com.dalrevex.fido.bean.asm.AuthenticateIn;
import cn.com.dalrevex.fido.bean.asm.AuthenticateOut;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.asm.DeregisterIn;
import cn.com.dalrevex.fido.bean.asm.GetInfoResult;
import cn.com.dalrevex.fido.bean.asm.RegisterIn;
import cn.com.dalrevex.fido.bean.asm.RegisterOut;
import cn.com.dalrevex.fido.bean.authenticator.command.AuthenticatorInfoCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_INFO;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.uafclient.Transaction;
import cn.com.dalrevex.fido.util.AuthPreferences;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ASM (FIDO UAF ASM 1.0) between the FIDO client and the built-in authenticators. The client's
 * request is a FidoUtils: authenticatorList the request type, index the authenticator, data the
 * arguments (RegisterIn, AuthenticateIn, DeregisterIn), extensions the extensions to hand on. The
 * ASM turns it into authenticator commands for CommandHandler, keeps each registration (app ID, key
 * ID, key handle, user name) to find the key handles of later requests, and turns the answers into
 * an AsmResponse. Make it on a thread with a Looper (CommandHandler is a Handler); call process for
 * Register and Authenticate off that thread, as they wait for the fingerprint screen.
 */
public class ProtocolClient {

    /**
     * The ASM's own status for a request type it does not serve (UAF_ASM_STATUS_ERROR).
     */
    public static final short STATUS_ERROR = 1;

    /**
     * Preferences key of the JSON array that holds every registration as index, appID, keyID,
     * keyHandle and userName.
     */
    private static final String REGISTRATIONS = "asm.registrations";

    /**
     * URL-safe alphabet, no line breaks and no '=' padding. Used to encode key IDs and assertions
     * and to decode transaction content.
     */
    private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final Context context;
    private final CommandHandler commandHandler;

    public ProtocolClient(Context context) {
        this.context = context;
        this.commandHandler = new CommandHandler(context);
    }

    /**
     * request.data is cast to the class of the branch, so data of another class throws
     * ClassCastException. request.index is a Short, and the commands keep only its low eight bits
     * through byteValue, so 300 becomes 44.
     */
    public AsmResponse process(FidoUtils request) {
        switch (request.authenticatorList) {
            case GetInfo:
                return response((short) 0, getInfo());
            case Register:
                return register(request, (RegisterIn) request.data);
            case Authenticate:
                return authenticate(request, (AuthenticateIn) request.data);
            case Deregister:
                return deregister(request, (DeregisterIn) request.data);
            case GetRegistrations:
                // data: the app ID; answers the key IDs registered for it
                List<String> keyIDs = new ArrayList<String>();
                // A key registered twice under the same index and app ID is listed twice.
                for (JSONObject registration : find(request.index, (String) request.data)) {
                    keyIDs.add(registration.getString("keyID"));
                }
                return response((short) 0, keyIDs);
            default:
                // Any other request type answers STATUS_ERROR with no data.
                return response(STATUS_ERROR, null);
        }
    }

    /**
     * Sends GetInfo with no command body and copies each returned authenticator into an
     * AuthenticatorInfo. The lists are passed on as the same objects, not copied.
     */
    private GetInfoResult getInfo() {
        AuthenticatorInfoCommand answer = new AuthenticatorInfoCommand();
        answer.deserialize(commandHandler.processCommand(null, 13313));
        GetInfoResult result = new GetInfoResult();
        result.authenticators = new ArrayList<AuthenticatorInfo>();
        for (TAG_AUTHENTICATOR_INFO tag : answer.authenticatorInfos) {
            AuthenticatorInfo info = new AuthenticatorInfo();
            info.authenticatorIndex = tag.authenticatorIndex;
            info.aaid = tag.aaid;
            info.assertionScheme = tag.assertionScheme;
            info.attestationTypes = tag.attestationType;
            info.supportedExtensionIDs = tag.supportedExtensionID;
            info.tcDisplayContentType = tag.tcDisplayContentType;
            info.tcDisplayPNGCharacteristics = tag.tcDisplayPNGCharacteristics;
            // Without metadata, the algorithm, verification, protection, display and type-derived
            // fields keep their default values.
            if (tag.authenticatorMetadata != null) {
                info.authenticationAlgorithm = tag.authenticatorMetadata.authenticationAlg;
                info.userVerification = tag.authenticatorMetadata.userVerification;
                info.keyProtection = tag.authenticatorMetadata.keyProtection;
                info.matcherProtection = tag.authenticatorMetadata.matcherProtection;
                info.tcDisplay = tag.authenticatorMetadata.tcDisplay;
                // Bit 0 of the type marks second-factor-only and bit 1 a roaming authenticator: a
                // type of 0x03 sets both, while 0x02 sets only roaming.
                info.isSecondFactorOnly = (tag.authenticatorMetadata.authenticatorType & 0x01) != 0;
                info.isRoamingAuthenticator = (tag.authenticatorMetadata.authenticatorType & 0x02) != 0;
            }
            // the built-in authenticators are inside the device (ATTACHMENT_HINT_INTERNAL)
            info.attachmentHint = 0x01;
            result.authenticators.add(info);
        }
        return result;
    }

    private AsmResponse register(FidoUtils request, RegisterIn in) {
        RegisterCommand command = new RegisterCommand();
        command.authenticatorIndex = request.index.byteValue();
        command.appID = in.appID;
        // The authenticator gets the SHA-256 hash of the final challenge, not the challenge
        // itself; authenticate does the same.
        command.finalChallenge = CryptoTools.hashWithAlgorithm(in.finalChallenge, "SHA256");
        command.userName = in.username;
        command.attestationType = in.attestationType;
        // The register, sign, key deletion and deregister commands all carry the package name as
        // their key handle access token.
        command.khAccessToken = context.getPackageName();
        command.extensions = extensions(request.extensions);
        RegisterResponse answer = new RegisterResponse();
        answer.deserialize(commandHandler.processCommand(command.serialize(), 13314));
        // A nonzero status is returned unchanged, and nothing is stored.
        if (answer.statusCode != 0) {
            return response(answer.statusCode, null);
        }
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.parse(answer.assertion);
        JSONObject registration = new JSONObject();
        registration.put("index", request.index);
        registration.put("appID", in.appID);
        // Takes the key ID text from the key registration data, as bytes in the default charset,
        // and encodes it base64url without padding, so "ab" becomes "YWI". This is the form
        // compared with the key IDs of later authenticate and deregister requests.
        registration.put("keyID", Base64.encodeToString(assertion.uafv1Krd.keyID.getBytes(), BASE64URL));
        registration.put("keyHandle", answer.keyHandle);
        registration.put("userName", in.username);
        // The whole array is read, extended by one entry and written back as a single string.
        JSONArray registrations = registrations();
        registrations.add(registration);
        AuthPreferences.getInstance(context).putString(REGISTRATIONS, registrations.toJSONString());

        RegisterOut out = new RegisterOut();
        // The same raw assertion bytes parsed above, encoded base64url.
        out.assertion = Base64.encodeToString(answer.assertion, BASE64URL);
        out.assertionScheme = "UAFV1TLV";
        return response((short) 0, out);
    }

    private AsmResponse authenticate(FidoUtils request, AuthenticateIn in) {
        SignCommand command = new SignCommand();
        command.authenticatorIndex = request.index.byteValue();
        command.appID = in.appID;
        command.finalChallenge = CryptoTools.hashWithAlgorithm(in.finalChallenge, "SHA256");
        if (in.transaction != null) {
            for (Transaction transaction : in.transaction) {
                // Only the first text/plain transaction is sent, decoded from base64url to text.
                // For image/png, text/plain A, text/plain B, the command gets A.
                if ("text/plain".equals(transaction.contentType) && command.transactionContent == null) {
                    command.transactionContent = new String(Base64.decode(transaction.content, BASE64URL));
                }
            }
        }
        command.khAccessToken = context.getPackageName();
        command.keyHandles = new ArrayList<String>();
        for (JSONObject registration : find(request.index, in.appID)) {
            // A null or empty keyIDs takes every key handle of this authenticator and app ID;
            // otherwise only those whose stored key ID is listed. If none matches, the command
            // goes out with no key handle entries.
            if (in.keyIDs == null || in.keyIDs.isEmpty() || in.keyIDs.contains(registration.getString("keyID"))) {
                command.keyHandles.add(registration.getString("keyHandle"));
            }
        }
        command.extensions = extensions(request.extensions);
        SignResponse answer = new SignResponse();
        answer.deserialize(commandHandler.processCommand(command.serialize(), 13315));
        // A nonzero status is returned without data.
        if (answer.statusCode != 0) {
            return response(answer.statusCode, null);
        }
        AuthenticateOut out = new AuthenticateOut();
        // A zero status may come without an assertion, when the answer lists user names instead;
        // the assertion is then null.
        out.assertion = answer.assertion == null ? null : Base64.encodeToString(answer.assertion, BASE64URL);
        out.assertionScheme = "UAFV1TLV";
        return response((short) 0, out);
    }

    /**
     * Deletes the key through the key deletion command (the key aliases start with the user name),
     * forgets the registration, and answers the status of the deregistration command.
     */
    private AsmResponse deregister(FidoUtils request, DeregisterIn in) {
        JSONArray kept = new JSONArray();
        JSONArray registrations = registrations();
        for (int i = 0; i < registrations.size(); i++) {
            JSONObject registration = registrations.getJSONObject(i);
            // A stored registration is dropped when index, app ID and key ID all match; a null
            // in.keyID matches none.
            if (matches(registration, request.index, in.appID) && registration.getString("keyID").equals(in.keyID)) {
                PinOperationCommand deletion = new PinOperationCommand();
                deletion.operation = request.index.byteValue();
                deletion.appID = in.appID;
                deletion.khAccessToken = context.getPackageName();
                deletion.keyPrefix = registration.getString("userName");
                // The deletion command's answer is not read, and the registration is dropped
                // whatever it says.
                commandHandler.processCommand(deletion.serialize(), 13316);
            } else {
                kept.add(registration);
            }
        }
        // Written back even when nothing matched, which leaves the array as it was.
        AuthPreferences.getInstance(context).putString(REGISTRATIONS, kept.toJSONString());

        DeregisterCommand command = new DeregisterCommand();
        command.index = request.index.byteValue();
        command.appID = in.appID;
        command.keyID = in.keyID;
        command.khAccessToken = context.getPackageName();
        DeregisterResponse answer = new DeregisterResponse();
        // The deregistration command is sent whether or not a stored registration matched, and its
        // status alone is the answer.
        answer.deserialize(commandHandler.processCommand(command.serialize(), 13318));
        return response(answer.statusCode, null);
    }

    private JSONArray registrations() {
        String kept = AuthPreferences.getInstance(context).getString(REGISTRATIONS);
        // The stored text is parsed on every call, so each caller works on its own array; with
        // nothing stored, the array is empty.
        return kept == null ? new JSONArray() : JSONArray.parseArray(kept);
    }

    private static boolean matches(JSONObject registration, Short index, String appID) {
        // The index is compared as an int with the stored one, and the app IDs through
        // FidoUtils.isSameNonEmpty.
        return index.intValue() == registration.getIntValue("index") && FidoUtils.isSameNonEmpty(appID, registration.getString("appID"));
    }

    /**
     * The kept registrations of that authenticator and app ID.
     */
    private List<JSONObject> find(Short index, String appID) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray registrations = registrations();
        for (int i = 0; i < registrations.size(); i++) {
            JSONObject registration = registrations.getJSONObject(i);
            if (matches(registration, index, appID)) {
                found.add(registration);
            }
        }
        return found;
    }

    /**
     * The extensions as the authenticator reads them, by position (0 and 1 are always read): a
     * missing one goes as an empty entry.
     */
    private static List<TAG_EXTENSION> extensions(List<Extension> extensions) {
        List<TAG_EXTENSION> tags = new ArrayList<TAG_EXTENSION>();
        if (extensions != null) {
            for (Extension extension : extensions) {
                TAG_EXTENSION tag = new TAG_EXTENSION();
                // fail_if_unknown picks the critical tag 0x3E11; otherwise the non-critical
                // 0x3E12, which TAG_UAFV1_KRD also uses for the uvi.
                tag.cmd = (short) (extension.fail_if_unknown ? 0x3E11 : 0x3E12);
                tag.id = extension.id;
                tag.data = extension.data;
                tags.add(tag);
            }
        }
        // Pads with empty extensions up to two: none gives two empty ones, one gives it plus one
        // empty, and three stay three.
        while (tags.size() < 2) {
            tags.add(new TAG_EXTENSION());
        }
        return tags;
    }

    private static AsmResponse response(short statusCode, Object data) {
        // process builds every answer here; the failure paths pass null data.
        AsmResponse response = new AsmResponse();
        response.statusCode = statusCode;
        response.data = data;
        return response;
    }
}
