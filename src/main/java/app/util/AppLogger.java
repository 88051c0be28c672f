/*
 * Writes tagged log messages to Logcat and to daily text files, based on AppConfig's debug flag
 * and LogConfig's settings. debug, info and warnAccount all pass their message to write. write can
 * log the same message through two separate paths: a tracked-tag file under
 * LogConfig.logDirectory, and a general file in a fixed external-storage folder. Only the 'e' and
 * 'w' flags reach Logcat; messages with other flags go to files only.
 */
package app.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppLogger {

    /**
     * These formats are used only by the general debug-mode file path; the tracked-tag path uses
     * the copies in LogConfig instead.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void debug(String tag, String logMsg) {
        write('d', tag, logMsg);
    }

    public static void info(String tag, String logMsg) {
        write('i', tag, logMsg);
    }

    /**
     * flag becomes a one-character column in each file line, and only 'e' and 'w' are also sent to
     * Logcat.
     */
    public static void write(char flag, String tag, String logMsg) {
        // Write the log to specific file when file logging enable.
        boolean isWriteFile = false;
        boolean debugMode = app.config.AppConfig.instance.debugMode;

        // Write account, order and notification logs to file.
        if ("track_account".equals(tag)
                || "track_order".equals(tag)
                || "track_notification".equals(tag)) {
            isWriteFile = true;
        }

        // The tracked-tag file is written only when all of these hold: the tag is one of the three
        // tracked names, debug mode is on, a log directory has been set, and LogConfig enables
        // file logging. If the directory is empty, the only result is a Logcat error.
        if (isWriteFile && app.config.AppConfig.instance.debugMode) {
            if (StringUtils.isEmpty(LogConfig.logDirectory)) {
                Log.e("e", "need to init filePath");
            } else {
                if (LogConfig.fileLogging && LogConfig.logEnabled) {
                    if ('e' == flag) {
                        Log.e(tag, logMsg);
                    } else if ('w' == flag) {
                        Log.w(tag, logMsg);
                    }

                    String source = String.valueOf(flag);
                    Date date = new Date();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LogConfig.timestampFormat.format(date));
                    stringBuilder.append("    ");
                    stringBuilder.append(source);
                    android.support.v4.media.d_2.appendAll(stringBuilder, "    ", tag, logMsg);
                    String data = LogConfig.dateFormat.format(date);
                    File file;
                    // The lock on LogConfig.class guards the lazy creation of the shared log file,
                    // so concurrent first writes settle on one File. Once set, that File is
                    // reused, so its name keeps the date of the first write.
                    synchronized (LogConfig.class) {
                        if (LogConfig.logFile == null) {
                            File file1 = new File(LogConfig.logDirectory);
                            if (!file1.exists()) {
                                file1.mkdir();
                            }

                            LogConfig.logFile = new File(LogConfig.logDirectory, data + "Log.txt");
                        }

                        file = LogConfig.logFile;
                    }

                    try {
                        // Append mode adds one line per call, and any exception while writing is
                        // swallowed so a failed write does not reach the caller.
                        FileWriter filewriter = new FileWriter(file, true);
                        BufferedWriter bufferedWriter = new BufferedWriter(filewriter);
                        bufferedWriter.write(stringBuilder.toString());
                        bufferedWriter.newLine();
                        bufferedWriter.close();
                        filewriter.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (debugMode) {
            if ('e' == flag) {
                Log.e(tag, logMsg);
            } else if ('w' == flag) {
                Log.w(tag, logMsg);
            }
        }


        // In debug mode every message, whatever its tag, is also appended to a per-day file in a
        // fixed folder. The folder is created first if it is missing.
        if (debugMode) {
            String source = String.valueOf(flag);
            Date date = new Date();
            String data = dateFormat.format(date);
            // Columns are separated by four spaces; e.g. flag 'w', tag track_account and message
            // "x" give "<timestamp>    w    track_account    x".
            String msg = timestampFormat.format(date) + "    " + source + "    " + tag + "    " + logMsg;
            File path = new File("/sdcard/melvodexLog");
            if (!path.exists()) {
                path.mkdir();
            }

            File f = new File("/sdcard/melvodexLog", data + "Log.txt");

            try {
                FileWriter filewriter = new FileWriter(f, true);
                BufferedWriter bufferedWriter = new BufferedWriter(filewriter);
                bufferedWriter.write(msg);
                bufferedWriter.newLine();
                bufferedWriter.close();
                filewriter.close();
            } catch (IOException | StackOverflowError e) {
            }

        }
    }

    /**
     * Uses the track_account tag, so in debug mode with file logging set up, the warning also
     * lands in the tracked-tag file.
     */
    public static void warnAccount(String logMsg) {
        write('w', "track_account", logMsg);
    }
}
