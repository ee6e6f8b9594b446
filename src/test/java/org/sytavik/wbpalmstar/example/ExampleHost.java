package org.sytavik.wbpalmstar.example;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.sytavik.wbpalmstar.engine.EngineHost;
import org.sytavik.wbpalmstar.widgetone.uexFido.FingerprintStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The example host, not a test: example/run writes its arguments (plugin, then method names each
 * followed by its arguments; "@path" reads that file) to target/example-args.txt, and this does
 * the engine's part under Robolectric: makes the plugin, calls the methods in order, prints every
 * script the plugin sends back and writes a PNG of the window to target/example-&lt;plugin&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
    static final Map<String, String> PLUGINS = new HashMap<String, String>();
    static {
        PLUGINS.put("uexGroupList", "org.sytavik.wbpalmstar.plugin.uexGroupList.EUExuexGroupList");
        PLUGINS.put("uexGroupSE", "org.sytavik.wbpalmstar.plugin.uexGroupSE.EUExuexGroupSE");
        PLUGINS.put("uexFinanceS", "org.sytavik.wbpalmstar.plugin.uexfinancef.EUExuexFinanceS");
        PLUGINS.put("uexFinanceSEx", "org.sytavik.wbpalmstar.plugin.uexfinancefex.EUEuexFinanceSEx");
        PLUGINS.put("uexKLine", "org.sytavik.wbpalmstar.plugin.uexkline.EUExuexKLine");
        PLUGINS.put("uexTitleMenuView", "org.sytavik.wbpalmstar.plugin.uextitlemenuview.EUExTitleMenuView");
        PLUGINS.put("uexChart", "org.sytavik.wbpalmstar.widgetone.uexChart.EUExChart");
        PLUGINS.put("uexFido", "org.sytavik.wbpalmstar.widgetone.uexFido.EUExFido");
    }

    @Test
    public void run() throws Exception {
        List<String> args = Files.readAllLines(new File("target/example-args.txt").toPath(), StandardCharsets.UTF_8);
        String name = args.get(0);
        String className = PLUGINS.containsKey(name) ? PLUGINS.get(name) : name;
        EngineHost host = new EngineHost();
        boolean fido = className.equals(PLUGINS.get("uexFido"));
        if (fido) {
            // the device stand-in: fingerprint sensor, lock screen, permission, signing certificate
            FingerprintStandIn.install(host.activity);
        }
        Object plugin = host.create(className);
        host.settle(200);
        int i = 1;
        while (i < args.size()) {
            String method = args.get(i++);
            List<String> params = new ArrayList<String>();
            while (i < args.size() && !isMethod(plugin, args.get(i))) {
                String a = args.get(i++);
                params.add(a.startsWith("@") ? new String(Files.readAllBytes(new File(a.substring(1)).toPath()), StandardCharsets.UTF_8) : a);
            }
            System.out.println("> " + method + " " + params.size() + " argument(s)");
            int scripts = host.scripts().size();
            host.call(plugin, method, params.toArray(new String[0]));
            if (fido) {
                // starts the fingerprint screen and lays the finger on until the plugin answers
                FingerprintStandIn.answer(host, scripts, 30000);
            }
            host.settle(1000);
        }
        View root = host.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // drawn twice: some views fill their texts while they draw
        root.draw(new android.graphics.Canvas(bitmap));
        host.idle();
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/example-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window drawn to " + png.getPath());
    }

    private static boolean isMethod(Object plugin, String name) {
        for (Method m : plugin.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String[].class) {
                return true;
            }
        }
        return false;
    }
}
