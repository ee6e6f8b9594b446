package org.sytavik.wbpalmstar.plugin.uexkline.capture;

import java.io.File;

public class CaptureCreater{

    private ScreenCaptureListener listener;

    public CaptureCreater(ScreenCaptureListener listener) {
        this.listener = listener;
    }

    public void notifyCaptured(File file) {
        String path = file.getPath();
        // With no slash in the path, lastIndexOf gives -1 and the whole path becomes the name.
        int lastIndex = path.lastIndexOf("/");
        String fileName = path.substring(lastIndex + 1);
        String url = "wgts://" + fileName;
        listener.onScreenCapture(url);
    }

    public interface ScreenCaptureListener {
        void onScreenCapture(String path);
    }

}
