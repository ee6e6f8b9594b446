package org.sytavik.wbpalmstar.plugin.uexkline.capture;

import java.io.File;

public class CaptureCreater{

    private ScreenCaptureListener sl;

    public CaptureCreater(ScreenCaptureListener sl) {
        this.sl = sl;
    }

    public void initVoid(File file) {
        String path = file.getPath();
        int lastIndex = path.lastIndexOf("/");
        String replace = path.substring(lastIndex + 1);
        String url = "wgts://" + replace;
        sl.onSceenCapture(url);
    }

    public interface ScreenCaptureListener {
        void onSceenCapture(String path);
    }

}
