/*
 * Receives fingerprint results for a FingerActivity and turns each one into a message on that
 * activity's handler. Errors map to codes 17, 18 or 19. A success builds an identifier from the
 * enrolled finger ids plus the Android ID, asks the activity for a registration or sign response,
 * and posts it under code 16, or 22 if building fails. Each failed match shakes the scan text, and
 * the third one cancels with code 24. The shared cancelled flag stops an error from posting a
 * second message once the scan has already been ended.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.animation.ObjectAnimator;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.util.AuthPreferences;
import cn.com.dalrevex.fido.util.FidoUtils;

import java.lang.reflect.Method;
import java.util.List;

final class FingerAuthCallback extends FingerprintManager.AuthenticationCallback {
    private FingerActivity activity;
    FingerAuthCallback(FingerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        int result = 17;
        FidoUtils.vibrate(activity);
        switch(errMsgId){
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            // Hardware loss and a cancelled scan both report 18, the same code a back press sends.
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED: result = 18; break;
            // Lockout also clears the activity's scanning flag before reporting 19.
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT: activity.scanning = false; result = 19; break;
            default: result = 17;
        }
        // Only the first ending reports. A back press or the third failure has already set
        // cancelled, so the error that cancelling the scan raises is not posted a second time.
        if(!activity.cancelled){
            activity.cancelled = true;
            activity.handler.sendEmptyMessage(result);
            activity.finish();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

    }
    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result){
        StringBuffer id = new StringBuffer();

        try {
            // The enrolled fingerprints are read by reflection. Any failure here is swallowed, and
            // the id then holds only the Android ID.
            Method getEnrolledFingerprints = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object fingerprints = getEnrolledFingerprints.invoke(activity.fingerprintManager);
            if(fingerprints!=null){
                Method getFingerId = Class.forName("android.hardware.fingerprint.Fingerprint").getDeclaredMethod("getFingerId");
                // Finger ids are joined with no separator, so ids 1 and 2 give "12", and the
                // Android ID follows.
                for(int i=0;i<((List<?>) fingerprints).size();i++){
                    Object fingerprint = ((List<?>) fingerprints).get(i);
                    id.append(getFingerId.invoke(fingerprint));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        id.append(androidId);

        FidoUtils.vibrate(activity);
        Message msg = Message.obtain();
        msg.what = 16 ;
        // arg1 tells the receiver which bundle key to read: 1 is "registerResponse", 2 is
        // "signResponse". If the type matches neither name, a bare code 16 is sent.
        if(activity.operationType.equals(OperationType.Reg.name())){
            RegisterResponse registerResponse = activity.buildRegisterResponse(result.getCryptoObject(), id.toString());
            if(registerResponse!=null){
                msg.arg1 = 1;
                Bundle data = new Bundle();
                data.putSerializable("registerResponse", registerResponse);
                msg.setData(data);
            }else{
                // A null response from the activity turns the success into code 22, with no data
                // attached.
                msg.what = 22;
            }
        }
        if(activity.operationType.equals(OperationType.Auth.name())){
            SignResponse signResponse = activity.buildSignResponse(result.getCryptoObject(),id.toString());
            if(signResponse!=null){
                msg.arg1 = 2;
                Bundle data = new Bundle();
                data.putSerializable("signResponse", signResponse);
                msg.setData(data);
            }else{
                msg.what = 22;
            }
        }

        activity.handler.sendMessage(msg);
        activity.finish();
    }
    @Override
    public final void onAuthenticationFailed() {
        FidoUtils.vibrate(activity);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.scanText.setVisibility(View.VISIBLE);
        activity.titleTopText.setVisibility(View.INVISIBLE);
        activity.failCount++;
        // The count is compared for equality, so only the third failure cancels. The shake below
        // still runs on that attempt too.
        if(activity.failCount == 3){
            activity.cancelled = true;
            activity.cancelAuthentication();
            activity.handler.sendEmptyMessage(24);
            activity.finish();
        }

        float curTranslationX =activity. scanText.getTranslationX();
        // The text starts at its current offset and passes through these keyframes over 500 ms at
        // a constant rate, which gives a shake.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.scanText, "translationX", curTranslationX,50,-100,80, -60,-40,10,8,-3,3);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.start();

        if(activity.operationType.equals(OperationType.Auth.name())){
            // Only for sign operations whose second extension carries "transaction" is the stored
            // error text shown as a switch-login-mode option. An empty or missing text leaves the
            // option hidden.
            if("transaction".equals(activity.signCommand.extensions.get(1).data)) {

                String errorText = AuthPreferences
                        .getInstance(activity).getString(
                                "fido_errorText");
                if (errorText != null && !errorText.equals("")) {
                    // Offer switching the login mode with the stored error text
                    activity.changeLoginModeText.setText(errorText);
                    activity.changeLoginModeText.setVisibility(View.VISIBLE);
                    activity.verticalLine.setVisibility(View.VISIBLE);
                }

            }
        }
    }
    @Override
    public void onAuthenticationAcquired(int acquireInfo) {
        // Each acquire event is passed on to the activity, which acts only on the first one.
        activity.handleFingerAcquired();
    }
}
