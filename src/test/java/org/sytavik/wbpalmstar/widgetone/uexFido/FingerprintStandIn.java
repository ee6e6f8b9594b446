package org.sytavik.wbpalmstar.widgetone.uexFido;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.sytavik.wbpalmstar.engine.EngineHost;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the device under uexFido (tests and the example host): Robolectric's fingerprint
 * sensor present with one finger enrolled, a secure lock screen, USE_FINGERPRINT granted, and the
 * app package signed with SIGNING_CERTIFICATE (its facet ID is FACET_ID). answer() also does the
 * system's part: it starts each screen the app asks for and lays the enrolled finger on the sensor
 * once a screen scans.
 */
public final class FingerprintStandIn {

    /** A self-signed EC certificate made for the example app; not a real app's. */
    public static final String SIGNING_CERTIFICATE = "MIIBVDCB+6ADAgECAghqDEIfKJG5TzAKBggqhkjOPQQDAjAeMRwwGgYDVQQDExN1ZXhGaWRvIGV4YW1wbGUgYXBwMCAXDTI2MTIxNzE0NDEzOVoYDzIxMjYxMTIzMTQ0MTM5WjAeMRwwGgYDVQQDExN1ZXhGaWRvIGV4YW1wbGUgYXBwMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEeWsRsQ5OvyTVVQHYCaspd5SrDdmf7gUmISv17hV4WJ3DkoRTCic0Afis1b9788kUjXPlb/u6FVFnyPF2YHI3TqMhMB8wHQYDVR0OBBYEFOMLlI7RQ7on8r7GS5DiIgYj9SMaMAoGCCqGSM49BAMCA0gAMEUCIGbMKj8MtdiORvMTjIHGednYEdJAyXFIsgDYRKzpDs6mAiEAmElm+/jpfRN1gybgePCdeGPJ/1qK4F1U8aM06Oye4s0=";

    /** "android:apk-key-hash:" and the unpadded base64 SHA-1 of SIGNING_CERTIFICATE */
    public static final String FACET_ID = "android:apk-key-hash:zKG6TwNuzZE3HBMDCdKse2nbGUg";

    private FingerprintStandIn() {
    }

    public static void install(Activity activity) {
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ShadowKeyguardManager keyguard = Shadow.extract(activity.getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(SIGNING_CERTIFICATE))};
    }

    /**
     * Runs the main looper until the plugin has sent more than scripts scripts or millis pass,
     * starting the screens asked for and scanning the finger; a screen that finishes is closed.
     */
    public static void answer(EngineHost host, int scripts, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        ShadowFingerprintManager sensor = Shadow.extract(host.activity.getSystemService(FingerprintManager.class));
        List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
        while (host.scripts().size() == scripts && System.currentTimeMillis() < end) {
            host.idle();
            Intent intent = shadowOf(host.activity.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(screen, intent).setup());
            }
            try {
                sensor.authenticationSucceeds();
            } catch (IllegalStateException notScanning) {
                // no screen is scanning yet
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    screens.remove(i).pause().stop().destroy();
                }
            }
            Thread.sleep(20);
        }
        host.idle();
    }
}
