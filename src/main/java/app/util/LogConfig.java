/*
 * Shared settings and state for AppLogger's tracked-tag file logging. The directory starts empty
 * and file logging starts off, so that path stays inactive until both are set; logFile is filled
 * on first use.
 */
package app.util;

import java.io.File;
import java.text.SimpleDateFormat;

public final class LogConfig {
    public static String logDirectory = "";
    public static final Boolean logEnabled = true;
    public static File logFile = null;
    public static final SimpleDateFormat timestampFormat = 
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = 
        new SimpleDateFormat("yyyy-MM-dd");
    public static boolean fileLogging = false;
}
