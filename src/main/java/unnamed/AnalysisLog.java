/*
 * Appends timestamped lines to a log file under the app's external files directory, and only when
 * the app is built debuggable. log() checks its inputs and the debuggable flag, then asks
 * getOrCreateLogFile for the target file. On its first success, that method makes the
 * analysis_logs directory, deletes the files LogFileFilter accepts, and stores a new round_ file
 * in the static logFile. Later calls reuse that stored file, so every line of one run goes to one
 * file until logFile is reset.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 牌局分析日志工具
 */
public abstract class AnalysisLog {

    /**
     * Names come out as yyyyMMdd_HHmmss, so two files opened within the same second get the same
     * name.
     */
    public static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * 只在第一次写入日志时创建文件，确保同一次牌局的日志写入同一个文件
     */
    public static File logFile = null;

    /**
     * 记录普通日志（仅调试模式）
     */
    public static void log(Context context, String content) {
        if (context == null || content == null || content.isEmpty()) {
            return;
        }
        try {
            // A zero FLAG_DEBUGGABLE bit means a non-debuggable build, so the line is dropped. Any
            // failure while reading the application info also drops it silently.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        File fileToWrite = getOrCreateLogFile(context);
        if (fileToWrite == null) {
            return;
        }

        // Opening in append mode adds to the file instead of overwriting it. This open is also
        // what first creates the file on disk, because getOrCreateLogFile only builds the File
        // object.
        try (FileOutputStream fos = new FileOutputStream(fileToWrite, true)) {
            String timestamp = TIME_FORMAT.format(new Date());
            String prefix = "[" + timestamp + "] ";
            // Each entry becomes "[HH:mm:ss.SSS] content" plus a newline, encoded as UTF-8. I/O
            // errors are swallowed, so logging never throws to the caller.
            fos.write((prefix + content + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // ignore
        }
    }


    /**
     * 获取或创建日志文件。
     */
    private static File getOrCreateLogFile(Context context) {
        // Only a successful result is stored. A null from a failed attempt is not stored, so the
        // next log call tries again.
        if (logFile != null) {
            return logFile; // Return if already determined for this run
        }

        try {
            File logDir = new File(context.getExternalFilesDir(null), "analysis_logs");
            if (!logDir.exists()) {
                if (!logDir.mkdirs()) {
                    return null; // Failed to create directory
                }
            }

            // --- Cleanup old logs ---
            File[] list = logDir.listFiles(new LogFileFilter());
            if (list != null && list.length > 0) {
                Arrays.sort(list, new LastModifiedComparator());
                for (File file : list) {
                    if (file.delete()) {
                        file.getName();
                    } else {
                        file.getName();
                    }
                }
            }

            // This gives a name such as round_yyyyMMdd_HHmmss.txt, using the time of the first
            // successful call.
            String fileName = "round_" + FILE_NAME_FORMAT.format(new Date()) + ".txt";
            logFile = new File(logDir, fileName);

        } catch (Exception e) {
            return null;
        }
        return logFile;
    }
}
