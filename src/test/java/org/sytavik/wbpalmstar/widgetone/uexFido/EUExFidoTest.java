/*
 * Drives EUExFido through EngineHost the way the engine calls it, one JSON request per job, with
 * FingerprintStandIn configuring the device and lifting the finger onto the sensor. Each test
 * sends a request read from the example folder and waits for the plugin's next script. It then
 * takes apart the javascript callback and checks its code, or the UAF response it carries, down to
 * verifying RSA signatures with the key that bind registered. setUp builds a new host and plugin
 * for every test, so a test that needs a registered key calls bind() itself before login or
 * unBind.
 */
package org.sytavik.wbpalmstar.widgetone.uexFido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.util.KeyManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.sytavik.wbpalmstar.engine.EngineHost;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Each job through EUExFido as the engine calls it, with the built-in fingerprint authenticator
 * answering through the fingerprint stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EUExFidoTest {
    /**
     * Created anew in setUp for every test; call() counts and reads its scripts.
     */
    private EngineHost host;
    private EUExFido fido;

    @Before
    public void setUp() throws Exception {
        // FingerprintStandIn configures the activity's sensor, lock screen, permission and
        // signature before the plugin is created from it.
        host = new EngineHost();
        FingerprintStandIn.install(host.activity);
        fido = host.create(EUExFido.class.getName());
    }

    /**
     * Reads example/uexFido-<name>.json relative to the working directory as UTF-8 and trims it,
     * so sample("bind") gives the bind request.
     */
    private static String sample(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("example/uexFido-" + name + ".json")), "UTF-8").trim();
    }

    /**
     * Notes how many scripts exist first, so answer() runs the looper until one more arrives or
     * 30000 ms pass; if none arrives, the result is whatever lastScript() gives at that point.
     */
    private String call(String method, String message) throws Exception {
        int scripts = host.scripts().size();
        host.call(fido, method, message);
        FingerprintStandIn.answer(host, scripts, 30000);
        return host.lastScript();
    }

    /** The UAF response of a cbOperation('1', ...) script, checked to carry op's header. */
    private static JSONObject response(String script, String type, String op) {
        // For cbOperation('1','bind','[{...}]',...) the UAF message is the third argument, cut
        // from the end of the prefix to the next "','", parsed as an array and read at index 0.
        String prefix = "javascript:if(uexFido.cbOperation){uexFido.cbOperation('1','" + type + "','";
        assertTrue(script, script.startsWith(prefix));
        JSONObject response = JSON.parseArray(script.substring(prefix.length(), script.indexOf("','", prefix.length()))).getJSONObject(0);
        assertEquals(op, response.getJSONObject("header").getString("op"));
        return response;
    }

    /**
     * The first assertion must use the UAFV1TLV scheme; its text is unpadded base64url, decoded
     * here to the raw TLV bytes.
     */
    private static byte[] assertion(JSONObject response) {
        assertEquals("UAFV1TLV", response.getJSONArray("assertions").getJSONObject(0).getString("assertionScheme"));
        return Base64.getUrlDecoder().decode(response.getJSONArray("assertions").getJSONObject(0).getString("assertion"));
    }

    /**
     * Beyond parsing, this checks the final challenge: fcParams decodes to the FACET_ID facet and
     * the sample's challenge, and the KRD holds SHA-256 over the UTF-8 bytes of the still-encoded
     * fcParams text.
     */
    private TAG_UAFV1_REG_ASSERTION bind() throws Exception {
        JSONObject response = response(call("bind", sample("bind")), "bind", "Reg");
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.parse(assertion(response));
        String fcParams = response.getString("fcParams");
        JSONObject finalChallenge = JSON.parseObject(new String(Base64.getUrlDecoder().decode(fcParams), "UTF-8"));
        assertEquals(FingerprintStandIn.FACET_ID, finalChallenge.getString("facetID"));
        assertEquals("H9iW9yA9aAXF_lelQoi_DhUk514Ad8Tqv0zCnCqKDpo", finalChallenge.getString("challenge"));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes("UTF-8")), assertion.uafv1Krd.finalChallenge);
        return assertion;
    }

    /**
     * The KRD's public key is an X.509 SubjectPublicKeyInfo encoding of an RSA key.
     */
    private static PublicKey publicKey(TAG_UAFV1_REG_ASSERTION assertion) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(assertion.uafv1Krd.publicKey));
    }

    /**
     * True only when signature is a SHA256withRSA signature by key over exactly the signed bytes.
     */
    private static boolean verifies(PublicKey key, byte[] signed, byte[] signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(signed);
        return verifier.verify(signature);
    }

    @Test
    public void bindRegistersAKeyWhoseDataTheAttestationSigns() throws Exception {
        TAG_UAFV1_REG_ASSERTION assertion = bind();
        assertEquals("004D#0001", assertion.uafv1Krd.aaid);
        // Full basic attestation signs the serialized KRD, and the registered key verifies it.
        assertTrue(verifies(publicKey(assertion), assertion.uafv1Krd.serialize(), assertion.attestationBasicFull.signature));
        // a policy that accepts surrogate attestation (15880) alone gets it
        String surrogate = sample("bind").replace("\"assertionSchemes\"", "\"attestationTypes\":[15880],\"assertionSchemes\"");
        // The same assertion object is parsed again with the second registration, so the check
        // uses that registration's own key on its own KRD.
        assertion.parse(assertion(response(call("bind", surrogate), "bind", "Reg")));
        assertTrue(verifies(publicKey(assertion), assertion.uafv1Krd.serialize(), assertion.attestationBasicSurrogate.signature));
    }

    @Test
    public void loginAnswersAnAssertionThatVerifiesWithTheRegisteredKey() throws Exception {
        PublicKey key = publicKey(bind());
        // UAF TLV fields are little-endian shorts: a tag, then a length, then the value.
        ByteBuffer assertion = ByteBuffer.wrap(assertion(response(call("login", sample("login")), "login", "Auth")))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0x3E02, assertion.getShort(0));
        assertEquals(0x3E04, assertion.getShort(4));
        // Signed data runs from its 0x3E04 tag at offset 4 through its value; if the length at 6
        // is 200, signedEnd is 208.
        int signedEnd = 8 + assertion.getShort(6);
        assertEquals(0x2E06, assertion.getShort(signedEnd));
        byte[] signed = Arrays.copyOfRange(assertion.array(), 4, signedEnd);
        // The signature value starts 4 bytes after its 0x2E06 tag, at 212 in that example, and
        // runs for the length read at signedEnd + 2.
        byte[] signature = Arrays.copyOfRange(assertion.array(), signedEnd + 4, signedEnd + 4 + assertion.getShort(signedEnd + 2));
        assertTrue(verifies(key, signed, signature));
    }

    @Test
    public void unBindDeregistersTheKeySoThatLoginFindsNone() throws Exception {
        // Every keyID in the unBind sample is replaced with the one just registered, as unpadded
        // base64url of its UTF-8 bytes.
        String keyID = Base64.getUrlEncoder().withoutPadding().encodeToString(bind().uafv1Krd.keyID.getBytes("UTF-8"));
        assertNotNull(KeyManager.getPrivateKey("alice004D#0001"));
        String unBind = sample("unBind").replaceAll("\"keyID\":\"[^\"]*\"", "\"keyID\":\"" + keyID + "\"");
        // Success answers code 1, a message and the data 'null'; after it, the key kept under
        // alice004D#0001 is gone and login answers code 5.
        assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('1','unBind','解绑成功','null');}", call("unBind", unBind));
        assertNull(KeyManager.getPrivateKey("alice004D#0001"));
        assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('0','login','5','');}", call("login", sample("login")));
    }

    @Test
    public void checkAnswersWhetherAnAuthenticatorMeetsThePolicy() throws Exception {
        // The sample bind policy, with authenticationAlgorithms [99], answers 0; the same policy
        // with [1] answers 5.
        assertEquals("javascript:if(uexFido.cbCheck){uexFido.cbCheck('0');}", call("check", sample("bind")));
        String unmet = sample("bind").replace("\"authenticationAlgorithms\":[99]", "\"authenticationAlgorithms\":[1]");
        assertEquals("javascript:if(uexFido.cbCheck){uexFido.cbCheck('5');}", call("check", unmet));
    }

    @Test
    public void resultCodeAnswersTheServersStatus() throws Exception {
        // The sample's server status comes back as 1200; an empty object answers 6.
        assertEquals("javascript:if(uexFido.cbResultCode){uexFido.cbResultCode('1200');}", call("resultCode", sample("resultCode")));
        assertEquals("javascript:if(uexFido.cbResultCode){uexFido.cbResultCode('6');}", call("resultCode", "{}"));
    }

    @Test
    public void badRequestsAnswerTheirErrorCode() throws Exception {
        String bind = sample("bind");
        // Changing the request's minor version from 0 to 1 answers 4.
        assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('0','bind','4','');}",
                call("bind", bind.replace("\"minor\":0", "\"minor\":1")));
        // checked only when the client reads the request as a registration
        assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('0','bind','6','');}",
                call("bind", bind.replace("\"username\":\"alice\",", "")));
    }

    @Test
    public void theAuthenticatorsOwnCodesReachThePage() throws Exception {
        // Zero enrolled fingers, set after setUp enrolled one.
        ShadowFingerprintManager sensor = Shadow.extract(host.activity.getSystemService(FingerprintManager.class));
        sensor.setDefaultFingerprints(0);
        // no enrolled finger: the fingerprint screen's 30, the authenticator's status 25
        assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('0','bind','25','');}", call("bind", sample("bind")));
    }

    /** A TLS context whose one certificate, for 127.0.0.1, both serves and is trusted. */
    private static SSLContext localTls() throws Exception {
        // A fresh RSA pair each run; the certificate is self-signed and valid from a minute ago to
        // an hour ahead.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), name, pair.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        // The one store holds the key entry, with an empty password, and serves as the trust store
        // below, so the same certificate both serves and is trusted.
        store.setKeyEntry("server", pair.getPrivate(), new char[0], new X509Certificate[] {cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return tls;
    }

    @Test
    public void anHttpsAppIDNeedsTheFacetAmongTheTrustedFacetsFoundThere() throws Exception {
        // A one-element array lets the handler serve whatever the test puts there later. At first
        // the list holds FACET_ID.
        final String[] facets = {"{\"trustedFacets\":[{\"version\":{\"major\":1,\"minor\":0},\"ids\":[\"https://example.org\",\""
                + FingerprintStandIn.FACET_ID + "\"]}]}"};
        SSLContext tls = localTls();
        // Port 0 asks for any free port, read back from getAddress() when building the URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/facets", exchange -> {
            byte[] body = facets[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        javax.net.ssl.SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Connections made through HttpsURLConnection's default factory now trust the local
        // certificate; the finally block restores the previous factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            // Each FACET_ID occurrence in the bind request becomes the local facets URL.
            String bind = sample("bind").replace(FingerprintStandIn.FACET_ID, "https://127.0.0.1:" + server.getAddress().getPort() + "/facets");
            // With FACET_ID among the served facets, bind must return a Reg response.
            response(call("bind", bind), "bind", "Reg");
            facets[0] = facets[0].replace(FingerprintStandIn.FACET_ID, "android:apk-key-hash:other");
            // Once FACET_ID is replaced with another ID in the served list, bind answers code 7.
            assertEquals("javascript:if(uexFido.cbOperation){uexFido.cbOperation('0','bind','7','');}", call("bind", bind));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            // Stop at once, with no wait for exchanges still running.
            server.stop(0);
        }
    }
}
