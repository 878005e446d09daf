/*
 * Each task runs one step for a DownloadThread. It reads the thread's fields only when it runs, so
 * the values it sends or saves are the ones current at that moment.
 */
package unnamed;

import android.os.Message;

public final class DownloadProgressTask implements Runnable {
    public final int mode;
    public final DownloadThread task;

    public DownloadProgressTask(DownloadThread thread, int mode) {
        this.mode = mode;
        this.task = thread;
    }

    @Override
    public final void run() {
        // Both modes first install the shared uncaught exception handler. Mode 0 posts progress,
        // and any other mode saves the task to the database.
        DownloadThread task = this.task;
        ThreadExceptionHandler handler = NamedThreadFactory.exceptionHandler;
        switch (this.mode) {
            case 0:
                Thread.currentThread().setUncaughtExceptionHandler(handler);
                FileInfo fileInfo = task.fileInfo;
                // bytesDone is stored in finished, then sent as arg2, with length as arg1, in message
                // 291.
                fileInfo.finished = task.progress;
                Message message = new Message();
                message.what = 291;
                // Example: length 5000 and progress 1200 arrive as arg1 5000 and arg2 1200; both
                // values are ints.
                message.arg1 = fileInfo.length;
                message.arg2 = fileInfo.finished;
                // The message goes to the thread's own handler, so the progress is handled on that
                // handler's looper, not on this thread.
                task.messageHandler.sendMessage(message);
                return;
            default:
                Thread.currentThread().setUncaughtExceptionHandler(handler);
                FileInfo record = task.fileInfo;
                record.getClass();
                task.downloadDbHelper.getClass();
                // The row is matched by url, so a FileInfo whose url has no row saves nothing.
                DownloadDbHelper.update(task.database, record);
                return;
        }
    }
}
