/*
 * Checks FidoUtils against one registration request in JSON, with each failing case made by
 * replacing a piece of that text. The validators return a short: 0 for every accepted request
 * shown here and 6 for every rejected one. matchPolicy is checked against a fingerprint
 * authenticator described field by field. The last test attaches a UafIntentFragment through
 * attachFragment and checks that the fragment is still found by its tag after the activity is
 * recreated.
 */
package cn.com.dalrevex.fido.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

import cn.com.dalrevex.fido.UafIntentFragment;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.uafclient.DeregisterRequest;
import cn.com.dalrevex.fido.bean.uafclient.MessageType;
import cn.com.dalrevex.fido.bean.uafclient.OperationRequest;
import cn.com.dalrevex.fido.bean.uafclient.RegistrationRequest;
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;
import cn.com.dalrevex.fido.bean.uafclient.policy.Policy;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FidoUtilsTest {

    /**
     * FACET is used as the header's appID and also as the facet given to validateOperationHeader,
     * so the unchanged header matches. Replacing FACET in the JSON changes only the header's side.
     */
    private static final String FACET = "android:apk-key-hash:Tl4mZm9vYmFyMTIzNDU2Nzg5MA";
    private static final String HEADER = "{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Reg\",\"appID\":\"" + FACET
            + "\",\"serverData\":\"c2VydmVyLWRhdGE\"}";
    /**
     * The policy accepts one set holding one entry and disallows aaid "004D#1001". Tests edit
     * these pieces as text, so each replaced string must appear exactly as written here.
     */
    private static final String REG = "{\"header\":" + HEADER
            + ",\"challenge\":\"H9iW9yA9aAXF_lelQoi_DhUk514Ad8Tqv0zCnCqKDpo\",\"username\":\"alice\","
            + "\"policy\":{\"accepted\":[[{\"userVerification\":2,\"keyProtection\":1,"
            + "\"authenticationAlgorithms\":[99],\"assertionSchemes\":[\"UAFV1TLV\"]}]],"
            + "\"disallowed\":[{\"aaid\":[\"004D#1001\"]}]}}";

    /** The registration request with each pair of texts replaced: from, to, from, to ... */
    private static RegistrationRequest registration(String... replacements) {
        String json = REG;
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        // String.replace changes every occurrence, and the pairs are applied in order, so a later
        // pair sees the text left by the earlier ones.
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        return JSON.parseObject(json, RegistrationRequest.class);
    }

    private static short header(String... replacements) {
        // Only the header is validated, and always against FACET.
        return FidoUtils.validateOperationHeader(registration(replacements).getHeader(), FACET);
    }

    @Test
    public void headersNeedVersionOneZeroTheFacetAndServerData() {
        // Each line below changes one thing: the appID no longer equals the facet, the minor
        // version becomes 1, the op is renamed, or serverData is removed from a Reg header. Every
        // one of these is rejected.
        assertEquals(0, header());
        assertEquals(6, header(FACET, "android:apk-key-hash:other"));
        assertEquals(6, header("\"minor\":0", "\"minor\":1"));
        assertEquals(6, header("\"op\":\"Reg\"", "\"op\":\"Register\""));
        assertEquals(6, header(",\"serverData\":\"c2VydmVyLWRhdGE\"", ""));
        // a deregistration needs no server data
        assertEquals(0, header(",\"serverData\":\"c2VydmVyLWRhdGE\"", "", "\"Reg\"", "\"Dereg\""));
    }

    @Test
    public void requestsNeedABase64UrlChallengeAUserNameAndAUsablePolicy() {
        assertEquals(0, FidoUtils.validateOperationRequest(registration()));
        // A challenge shortened to "abc" is rejected, and so is one holding '+' and '/'.
        assertEquals(6, FidoUtils.validateOperationRequest(registration("H9iW9yA9aAXF_lelQoi_DhUk514Ad8Tqv0zCnCqKDpo", "abc")));
        assertEquals(6, FidoUtils.validateOperationRequest(registration("_lelQoi_", "+lelQoi/")));
        // Removing username from a RegistrationRequest is rejected, and so is replacing the
        // accepted entry's assertionSchemes with tcDisplay.
        assertEquals(6, FidoUtils.validateOperationRequest(registration("\"username\":\"alice\",", "")));
        assertEquals(6, FidoUtils.validateOperationRequest(registration("\"assertionSchemes\":[\"UAFV1TLV\"]", "\"tcDisplay\":1")));
        // The same text without username passes when it goes through parseOperationRequest instead
        // of being parsed as a RegistrationRequest.
        OperationRequest auth = FidoUtils.parseOperationRequest(REG.replace("\"username\":\"alice\",", ""));
        assertEquals(0, FidoUtils.validateOperationRequest(auth));

        // The keyID is the encoding of a 32-byte array, so only its form matters to the validator.
        String keyID = FidoUtils.base64EncodeBytes(new byte[32]);
        // Replacing "Reg" turns only the op into "Dereg", and the serverData is kept.
        String dereg = "{\"header\":" + HEADER.replace("Reg", "Dereg")
                + ",\"authenticators\":[{\"aaid\":\"004D#0001\",\"keyID\":\"" + keyID + "\"}]}";
        assertEquals(0, FidoUtils.validateOperationRequest(JSON.parseObject(dereg, DeregisterRequest.class)));
        // The same deregistration with '-' in place of '#' in the aaid is rejected.
        assertEquals(6, FidoUtils.validateOperationRequest(
                JSON.parseObject(dereg.replace("004D#0001", "004D-0001"), DeregisterRequest.class)));
    }

    @Test
    public void policyMatchesTheFingerprintAuthenticatorUnlessItIsDisallowed() {
        // The fingerprint authenticator as GetInfo describes it.
        AuthenticatorInfo info = new AuthenticatorInfo();
        // These fields mirror the policy's accepted entry: userVerification 2, keyProtection 1,
        // algorithm 99 and scheme UAFV1TLV.
        info.aaid = "004D#0001";
        info.userVerification = 2;
        info.keyProtection = 1;
        info.matcherProtection = 1;
        info.tcDisplay = 1;
        info.authenticationAlgorithm = 99;
        info.assertionScheme = "UAFV1TLV";
        info.attestationTypes = Arrays.asList((short) 0x3E07);

        Policy policy = registration().getPolicy();
        // On a match the same AuthenticatorInfo object is returned, which is why assertSame is
        // used; on no match the result is null. Each call gets fresh empty lists.
        assertSame(info, FidoUtils.matchPolicy(policy, info, new ArrayList<String>(), new ArrayList<String>()));
        // With the accepted algorithm changed from 99 to 1, nothing matches.
        assertNull(FidoUtils.matchPolicy(registration("[99]", "[1]").getPolicy(), info,
                new ArrayList<String>(), new ArrayList<String>()));
        // The disallowed aaid is changed to info's own aaid, so the otherwise matching
        // authenticator is refused.
        assertNull(FidoUtils.matchPolicy(registration("004D#1001", "004D#0001").getPolicy(), info,
                new ArrayList<String>(), new ArrayList<String>()));
        // a disallowed entry names another aaid with the same user verification: all its fields must match
        assertSame(info, FidoUtils.matchPolicy(registration("[\"004D#1001\"]}", "[\"004D#1001\"],\"userVerification\":2}").getPolicy(),
                info, new ArrayList<String>(), new ArrayList<String>()));
    }

    @Test
    public void theOutsideClientFragmentOutlivesARotation() {
        // setup() creates, starts and resumes the activity, so its FragmentManager is ready for
        // the attach.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        FidoUtils.attachFragment(host.get(), new UafIntentFragment(MessageType.CHECK_POLICY, new UAFMessage(), null,
                new Handler(Looper.getMainLooper())));
        // Runs the posted fragment transaction so that the fragment is added before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // the system makes the fragment anew, with no operation and no handlers
        host.recreate();
        // The lookup depends on attachFragment using the tag "UafIntentFragment".
        Fragment again = host.get().getFragmentManager().findFragmentByTag("UafIntentFragment");
        assertNotNull(again);
        // The recreated fragment gets a cancelled result. The test passes as long as this call
        // throws nothing.
        again.onActivityResult(1, Activity.RESULT_CANCELED, null);
    }
}
