/*
 * Turns a serialized authenticator command, chosen by a numeric command code, into a serialized
 * response. The info command is built inline. Register and sign deserialize the command and derive
 * an access token when an app ID is present. They then open a fingerprint activity and poll until
 * the nested ResultHandler, handed to FIDOUISDK at the start of every call, reports back.
 * ResultHandler runs on the main looper and writes statusCode, registerResponse, signResponse and
 * then responseReceived, which the polling thread reads and resets. PIN operations delete stored
 * keys under a prefix, and deregister only sets a status for index 0.
 */
package cn.com.dalrevex.fido.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalrevex.fido.bean.authenticator.command.AuthenticatorInfoCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_INFO;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_METADATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.common.AuthenticatorDefaults;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.ui.finger.FingerActivity;
import cn.com.dalrevex.fido.ui.finger.SigFingerActivity;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoUtils;
import cn.com.dalrevex.fido.util.KeyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also a Handler itself, but the replies from the UI arrive through the separate messageHandler,
 * not through this instance.
 */
public final class CommandHandler extends Handler {

    /**
     * Static, so every instance shares it, and each processCommand call overwrites it before
     * deserializing.
     */
    private static byte[] commandData;
    /**
     * Set to true by ResultHandler on the main thread and cleared by the waiting method once it
     * has read the result; volatile so the polling loop sees the change.
     */
    private volatile boolean responseReceived = false;
    /**
     * Last register result delivered by the UI; its fields are copied into the caller's response
     * only when statusCode is 0.
     */
    private RegisterResponse registerResponse;
    private SignResponse signResponse;
    private Context context;
    /**
     * 0 means success; any other value is a code mapped from the UI message and is written into
     * the response instead. It is reset to 0 after each wait.
     */
    private short statusCode = 0;
    /**
     * Bound to the main looper when the field is initialised, and given to FIDOUISDK on each call
     * so the UI can post results to this instance.
     */
    private Handler messageHandler = new ResultHandler();

    public CommandHandler() {
    }

    /**
     * Register and sign dereference this context to start activities, so they need this
     * constructor; the no-argument one leaves it null.
     */
    public CommandHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the serialized response for the given code, or null for any unmatched code. Register
     * and sign block in a wait loop, so this must not run on the main thread, where ResultHandler
     * has to process the reply.
     */
    public final byte[] processCommand(byte[] command, int uafCommandCode) {

        // Done before any activity is started so that the reply reaches this instance's fields.
        FIDOUISDK.setHandler(this.messageHandler);
        commandData = command;
        byte[] res = null;

        switch (uafCommandCode) {
            // Answers with fixed authenticator details; nothing from the command bytes is read
            // here.
            case 13313: {
                AuthenticatorInfoCommand authenticatorInfoCommand = new AuthenticatorInfoCommand();
                authenticatorInfoCommand.version = 0;
                authenticatorInfoCommand.flags = 1;

                List<TAG_AUTHENTICATOR_INFO> authenticatorInfos = new ArrayList<TAG_AUTHENTICATOR_INFO>();

                // On SDK levels below 23 no entry is added, and an empty list is serialized.
                if (Build.VERSION.SDK_INT >= 23) {
                    TAG_AUTHENTICATOR_INFO authenticatorInfo = new TAG_AUTHENTICATOR_INFO();
                    authenticatorInfo.authenticatorIndex = 0;
                    authenticatorInfo.aaid = "004D#0001";

                    TAG_AUTHENTICATOR_METADATA authenticatorMetadata = new TAG_AUTHENTICATOR_METADATA();
                    authenticatorMetadata.authenticatorType = 0;
                    authenticatorMetadata.maxKeyHandles = 8;
                    authenticatorMetadata.userVerification = 2;
                    authenticatorMetadata.keyProtection = 1;
                    authenticatorMetadata.matcherProtection = 1;
                    authenticatorMetadata.tcDisplay = 1;
                    authenticatorMetadata.authenticationAlg = 99;
                    authenticatorInfo.authenticatorMetadata = authenticatorMetadata;
                    authenticatorInfo.tcDisplayContentType = "text/plain";
                    authenticatorInfo.tcDisplayPNGCharacteristics = AuthenticatorDefaults.displayCharacteristics;
                    authenticatorInfo.assertionScheme = "UAFV1TLV";
                    authenticatorInfo.attestationType = AuthenticatorDefaults.knownCodes;
                    authenticatorInfo.supportedExtensionID = AuthenticatorDefaults.SUPPORTED_EXTENSION_ID;

                    // At most one entry is ever added, with index 0.
                    authenticatorInfos.add(authenticatorInfo);
                }
                authenticatorInfoCommand.authenticatorInfos = authenticatorInfos;
                res = authenticatorInfoCommand.serialize();
            }
            break;
            // Uses a fresh local response; handleRegister fills it from the result the UI
            // delivers.
            case 13314: {
                RegisterResponse registerResponse = new RegisterResponse();
                RegisterCommand registerCommand = new RegisterCommand();
                registerCommand.deserialize(commandData);
                handleRegister(registerResponse, registerCommand);
                res = registerResponse.serialize();
            }
            break;
            // Same flow as register, but through handleSign.
            case 13315: {
                SignResponse signResponse = new SignResponse();
                SignCommand signCommand = new SignCommand();
                signCommand.deserialize(commandData);
                handleSign(signResponse, signCommand);
                res = signResponse.serialize();
            }
            break;
            // Operations 5, 0, 1 and 4 each delete keys named by keyPrefix plus a fixed suffix and
            // set status 6; any other operation deletes nothing and leaves the response status as
            // constructed.
            case 13316: {
                PinOperationResponse pinOperationResponse = new PinOperationResponse();
                PinOperationCommand pinOperationCommand = new PinOperationCommand();
                pinOperationCommand.deserialize(commandData);
                String accessToken = pinOperationCommand.khAccessToken;
                String appId = pinOperationCommand.appID;

                if (pinOperationCommand.operation == 5) {

                    if (FidoUtils.isNotBlank(appId)) {
                        // The derived token is written back into the command only when appID is
                        // not blank; otherwise the original token stays.
                        pinOperationCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
                    }

                    // Key names are plain concatenations, e.g. prefix "u1" gives "u1004D#0003" and
                    // "u1PINErrorCount".
                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "004D#0003");
                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "PINErrorCount");
                    pinOperationResponse.statusCode = 6;
                }

                if (pinOperationCommand.operation == 0) {

                    if (FidoUtils.isNotBlank(appId)) {
                        pinOperationCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
                    }

                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "004D#0001");
                    pinOperationResponse.statusCode = 6;
                }

                if (pinOperationCommand.operation == 1) {

                    if (FidoUtils.isNotBlank(appId)) {
                        pinOperationCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
                    }
                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "004D#1001");
                    pinOperationResponse.statusCode = 6;
                }

                if (pinOperationCommand.operation == 4) {

                    if (FidoUtils.isNotBlank(appId)) {
                        pinOperationCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
                    }

                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "004D#0004");
                    CryptoTools.deleteKey(pinOperationCommand.keyPrefix + "PatternErrorCount");
                    pinOperationResponse.statusCode = 6;
                }
                res = pinOperationResponse.serialize();
            }
            break;
            case 13318: {
                DeregisterResponse deregisterResponse = new DeregisterResponse();
                DeregisterCommand deregisterCommand = new DeregisterCommand();
                deregisterCommand.deserialize(commandData);

                // Only index 0 sets status 6; any other index serializes the response unchanged.
                if (deregisterCommand.index == 0) {
                    deregisterResponse.statusCode = 6;
                }
                res = deregisterResponse.serialize();
            }
            break;
            default:
                break;
        }
        return res;
    }

    /**
     * Receives results posted by the UI and records them for the thread waiting in handleRegister
     * or handleSign.
     */
    final class ResultHandler extends Handler {

        private CommandHandler owner;

        public ResultHandler() {
            // Tied to the main looper, so messages are handled on the main thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            this.owner = CommandHandler.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // 16 is success, and arg1 selects the register (1) or sign (2) bundle entry. 17 to 30
            // and 64 to 66 each map to an error status, e.g. 19 gives 8 and 65 gives 27. An
            // unknown code leaves statusCode unchanged but still ends the wait.
            switch (msg.what) {
                case 16: {
                    statusCode = 0;
                    if (msg.arg1 == 1) {
                        registerResponse = (RegisterResponse) msg.getData().getSerializable("registerResponse");
                    }
                    if (msg.arg1 == 2) {
                        signResponse = (SignResponse) msg.getData().getSerializable("signResponse");
                    }
                }
                break;
                case 17:
                    statusCode = 2;
                    break;
                case 18:
                    statusCode = 5;
                    break;
                case 19:
                    statusCode = 8;
                    break;
                case 20:
                    statusCode = 9;
                    break;
                case 21:
                    statusCode = 16;
                    break;
                case 22:
                    statusCode = 17;
                    break;
                case 23:
                    statusCode = 18;
                    break;
                case 24:
                    statusCode = 19;
                    break;
                case 25:
                    statusCode = 20;
                    break;
                case 26:
                    statusCode = 21;
                    break;
                case 27:
                    statusCode = 22;
                    break;
                case 28:
                    statusCode = 23;
                    break;
                case 29:
                    statusCode = 24;
                    break;
                case 30:
                    statusCode = 25;
                    break;
                case 64:
                    statusCode = 26;
                    break;
                case 65:
                    statusCode = 27;
                    break;
                case 66:
                    statusCode = 28;
                    break;
                default:
                    break;
            }
            // Written after the result fields, so this volatile write makes them visible to the
            // polling thread.
            owner.responseReceived = true;
        }
    }

    /**
     * Sends the command to one of two activities, waits for the reply, then fills the caller's
     * response.
     */
    private void handleRegister(RegisterResponse registerResponse, RegisterCommand registerCommand) {
        String accessToken = registerCommand.khAccessToken;
        String appId = registerCommand.appID;

        // Index 0 uses FingerActivity and index 1 uses SigFingerActivity, both with the "Reg" type
        // name.
        if (registerCommand.authenticatorIndex == 0) {

            if (FidoUtils.isNotBlank(appId)) {
                // The token is derived before serializing, so the activity receives the derived
                // value.
                registerCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
            }

            startFingerActivity(registerCommand.serialize(), OperationType.Reg.name());
        }

        if (registerCommand.authenticatorIndex == 1) {

            if (FidoUtils.isNotBlank(appId)) {
                registerCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
            }

            startSigFingerActivity(registerCommand.serialize(), OperationType.Reg.name());
        }
        // Block until the UI reports its result through the message handler
        while (!responseReceived) {
            try {
                // Polls every 300 ms; an interrupt is only logged, and the loop keeps waiting.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (responseReceived) {
            // Cleared at once so that the next command waits for its own reply.
            responseReceived = false;
            if (statusCode == 0) {
                // On success the assertion, key handle and status come from the response the UI
                // sent; on error only the mapped status is set.
                registerResponse.statusCode = this.registerResponse.statusCode;
                registerResponse.assertion = this.registerResponse.assertion;
                registerResponse.keyHandle = this.registerResponse.keyHandle;
                TAG_UAFV1_REG_ASSERTION tagUAFV1RegAssertion = new TAG_UAFV1_REG_ASSERTION();
                tagUAFV1RegAssertion.parse(registerResponse.assertion);
            } else
                registerResponse.statusCode = statusCode;
            // Reset so that a later command does not inherit this error code.
            statusCode = 0;
        }
    }

    /**
     * Same steps as handleRegister, but with the "Auth" type name and a 500 ms poll interval.
     */
    private void handleSign(SignResponse signResponse, SignCommand signCommand) {
        String accessToken = signCommand.khAccessToken;
        String appId = signCommand.appID;

        // Index 0 opens FingerActivity and index 1 opens SigFingerActivity.
        if (signCommand.authenticatorIndex == 0) {

            if (FidoUtils.isNotBlank(appId)) {
                signCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
            }

            startFingerActivity(signCommand.serialize(), OperationType.Auth.name());
        }

        if (signCommand.authenticatorIndex == 1) {

            if (FidoUtils.isNotBlank(appId)) {
                signCommand.khAccessToken = KeyManager.deriveAccessToken(accessToken, appId);
            }

            startSigFingerActivity(signCommand.serialize(), OperationType.Auth.name());
        }
        // Block until the UI reports its result through the message handler
        while (!responseReceived) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (responseReceived) {
            responseReceived = false;
            if (statusCode == 0) {
                // On success it copies the status, user name with key handle, and assertion from
                // the UI's response.
                signResponse.statusCode = this.signResponse.statusCode;
                signResponse.userNameAndKeyHandle = this.signResponse.userNameAndKeyHandle;
                signResponse.assertion = this.signResponse.assertion;
            } else
                signResponse.statusCode = statusCode;
            // Reset so that a later command does not inherit this error code.
            statusCode = 0;
        }
    }

    /**
     * Passes the serialized command as "fidoCmd" and the operation name as "type". NEW_TASK is
     * needed because Android requires it when an activity is started from a context that is not an
     * Activity.
     */
    private void startFingerActivity(byte[] commandData, String type) {
        Intent intent = new Intent();
        intent.putExtra("fidoCmd", commandData);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this.context, FingerActivity.class);
        this.context.startActivity(intent);
    }

    /**
     * Same extras and flag as startFingerActivity, but opens SigFingerActivity.
     */
    private void startSigFingerActivity(byte[] commandData, String type) {
        Intent intent = new Intent();
        intent.putExtra("fidoCmd", commandData);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this.context, SigFingerActivity.class);
        this.context.startActivity(intent);
    }

}
