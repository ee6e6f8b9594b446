/*
 * Holds process-wide FIDO state in static fields: the authenticator list fetched through GetInfo,
 * its size, a discovery-finished flag and a hashed device serial. initialize asks a local
 * ProtocolClient for authenticator info. It then either attaches a DISCOVER intent fragment when
 * FIDO client packages are found, or marks discovery finished at once. The lookup methods search
 * the cached list and return null until initialize has stored one. computeSerialNumber is separate
 * and must be called on its own to fill SERI_NUM.
 */
package cn.com.dalrevex.fido.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.com.dalrevex.fido.UafIntentFragment;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorList;
import cn.com.dalrevex.fido.bean.asm.GetInfoResult;
import cn.com.dalrevex.fido.bean.uafclient.MessageType;
import cn.com.dalrevex.fido.handler.ProtocolClient;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoUtils;

import java.util.List;

/**
 * 用于初始化全局变量
 */
public class GlobalConfiguration {
    /**
     * Set true here only when no FIDO client package exists; the DISCOVER path leaves it
     * unchanged.
     */
    public static boolean discoverFinish = false;
    public static int authDefaultSize = 0;
    public static List<AuthenticatorInfo> authenticators;

    public static String SERI_NUM;

    /**
     * Scans the whole list without breaking, so if several entries share the index the last one
     * wins; null when none matches.
     */
    public static AuthenticatorInfo findAuthenticatorById(short authId) {
        if (authenticators != null) {
            AuthenticatorInfo authenticatorInfo = null;
            for (AuthenticatorInfo info : authenticators) {
                if (info.authenticatorIndex == authId) {
                    authenticatorInfo = info;
                }
            }
            return authenticatorInfo;
        }
        return null;
    }

    public static AuthenticatorInfo findAuthenticatorByAaid(String aaid) {
        if (authenticators != null) {
            AuthenticatorInfo authenticatorInfo = null;
            for (AuthenticatorInfo info : authenticators) {
                // Tries the lower- and upper-cased aaid, so an entry stored wholly in either case
                // matches; as above, the last match is returned.
                if (FidoUtils.isSameNonEmpty(aaid.toLowerCase(), info.aaid) || FidoUtils.isSameNonEmpty(aaid.toUpperCase(), info.aaid)) {
                    authenticatorInfo = info;
                }
            }
            return authenticatorInfo;
        }
        return null;
    }

    public static void computeSerialNumber(Context context) {
        StringBuilder tmp = new StringBuilder();
        tmp.append(
            Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID)
        ).append(Build.SERIAL);

        // 取 SHA256 摘要并转为十六进制字符串
        byte[] encodedBytes = CryptoTools.hashWithAlgorithm(tmp.toString(), "SHA256");
        String encodedString = null;
        if (encodedBytes != null && encodedBytes.length > 0) {
            StringBuilder buf = new StringBuilder(encodedBytes.length << 1);
            for (int i = 0; i < encodedBytes.length; i++) {
                // Pads bytes below 0x10 so each byte gives two lowercase hex digits, e.g. 0x0A
                // becomes "0a" rather than "a".
                if ((encodedBytes[i] & 255) < 0x10) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(encodedBytes[i] & 255));
            }
            encodedString = buf.toString();
        }
        // Stays null when the hash came back null or empty.
        SERI_NUM = encodedString;
    }

    public static void initialize(Context context) {
        ProtocolClient client = new ProtocolClient(context);
        FidoUtils request = new FidoUtils();
        request.authenticatorList = AuthenticatorList.GetInfo;
        GetInfoResult result = (GetInfoResult) client.process(request).data;
        // On a null result the earlier authenticators and authDefaultSize are left as they were.
        if (result != null) {
            authenticators = result.authenticators;
            authDefaultSize = authenticators.size();
        }

        // 发送Discover的Intent
        if (FidoUtils.getFidoClientPackages(context).length > 0) {
            // discoverFinish is not set on this path.
            UafIntentFragment discover = new UafIntentFragment(MessageType.DISCOVER, null, null, null);
            FidoUtils.attachFragment(context, discover);
        } else {
            discoverFinish = true;
        }
    }

}
