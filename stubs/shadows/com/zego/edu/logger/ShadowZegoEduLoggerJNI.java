// Stand-in: the edu logger's native side, as a Robolectric shadow; lines go to <folder>/zegoedu.log.
package com.zego.edu.logger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@Implements(className = "com.zego.edu.logger.ZegoEduLoggerJNI", isInAndroidSdk = false)
public class ShadowZegoEduLoggerJNI {
    private static File file;
    private static int maxLevel = 4;
    private static String headinfo = "";

    @Implementation
    protected static int setFolder(String folder, int level, int size) {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        file = new File(dir, "zegoedu.log");
        maxLevel = level;
        return 0;
    }

    @Implementation
    protected static int setDefaultFolder(String folder) {
        return setFolder(folder, 4, 0);
    }

    @Implementation
    protected static void setHeadinfo(String info) {
        headinfo = info == null ? "" : info;
    }

    @Implementation
    protected static void writeLog(int level, String msg) {
        if (file == null || level > maxLevel) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(level + " " + headinfo + " " + msg + "\n");
        } catch (IOException ignored) {
            // logging never fails the caller
        }
    }

    @Resetter
    public static void reset() {
        file = null;
        maxLevel = 4;
        headinfo = "";
    }
}
