/*
 * Keeps one DownloadThread per key and either starts or reattaches it. startWorker reuses a live
 * thread by swapping in the current listener. Otherwise it drops the finished thread, loads the
 * key's FileInfo from the database into tableInfos, and starts a new thread wired to the main
 * looper, the database and the listener. dbHelper, tableInfos, threads and listener must be set
 * before the first call.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class WorkerRegistry
{
    /**
     * Fixed at class load, under the external storage root.
     */
    public static String baseDir;
    public static WorkerRegistry instance;
    public DownloadDbHelper dbHelper;
    public SQLiteDatabase database;
    public HashMap<String, FileInfo> tableInfos;
    public HashMap<String, DownloadThread> threads;
    public String saveDir;
    public ApkDownloadListener listener;

    static {
        WorkerRegistry.baseDir = Environment.getExternalStorageDirectory() + "/demo_user";
    }

    public final void startWorker(final String key, final String saveDir) {
        if (this.threads.containsKey(key)) {
            final DownloadThread downloadThread = this.threads.get(key);
            // A live thread keeps running. Only its listener and message handler are replaced, and
            // both change together inside synchronized(downloadThread).
            if (downloadThread.isAlive()) {
                final ApkDownloadListener listener = this.listener;
                synchronized (downloadThread) {
                    downloadThread.listener = listener;
                    downloadThread.messageHandler = new MessageHandler(downloadThread.looper, listener);
                }
                return;
            }
            // A finished Thread cannot be started again, so its entry is removed and a fresh
            // thread is built below.
            this.threads.remove(key);
        }
        // saveDir is a single shared field that each new start overwrites.
        this.saveDir = saveDir;
        final SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        this.database = writableDatabase;
        // Replaces any earlier FileInfo for the key with a fresh read from the database.
        this.tableInfos.put(key, DownloadDbHelper.readFileInfo(writableDatabase, key));
        final FileInfo fileInfo = this.tableInfos.get(key);
        final DownloadDbHelper helper = this.dbHelper;
        final ApkDownloadListener listener = this.listener;
        final String dir = this.saveDir;
        final DownloadThread thread = new DownloadThread();
        thread.progress = 0;
        thread.outputPath = "";
        final Looper mainLooper = Looper.getMainLooper();
        thread.looper = mainLooper;
        thread.mainHandler = new Handler(mainLooper);
        thread.messageHandler = new MessageHandler(thread, mainLooper);
        thread.outputPath = dir;
        thread.fileInfo = fileInfo;
        thread.downloadDbHelper = helper;
        thread.database = helper.getWritableDatabase();
        thread.listener = listener;
        // Stored before start so that the next call with this key finds the thread and reattaches
        // instead of starting a second download.
        this.threads.put(key, thread);
        thread.start();
    }
}
