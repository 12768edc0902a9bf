/*
 * Appends a line to a log file under the app's external working directory. All the work happens in
 * the constructor, and I/O errors are printed rather than thrown to the caller.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File log: each instance appends its message as one line to hiss_log.txt in PathConstants.BASE_DIR.
 */
public class HissFileService {

    public HissFileService(Context context, String message) {
        File dir = new File(PathConstants.BASE_DIR);
        prepareDirectory(dir);
        FileWriter writer = null;
        try {
            // The true argument opens the file in append mode, so earlier lines are kept.
            writer = new FileWriter(new File(dir, "hiss_log.txt"), true);
            writer.write(message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void prepareDirectory(File dir) {
        if (!dir.exists()) {
            // Also creates every missing parent directory.
            dir.mkdirs();
        }
    }
}
