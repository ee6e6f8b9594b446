package org.sytavik.wbpalmstar.plugin.uexkline.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    /**
     * dp to px at the display's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * A copy of the drawn chart, to be saved while the chart's own bitmap is let go.
     */
    public static Bitmap getBitmap(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), false);
    }

    /**
     * Writes the bitmap as a PNG named fileName into the folder dir, making the folder first.
     * True when the file is written.
     */
    public static boolean addGraphToGallery(Bitmap bitmap, String dir, String fileName, Context context) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
