/*
 * Worker thread that downloads one file from fileInfo.url into outputPath, resuming from bytes
 * already saved. It first probes the size with a plain GET. It then reopens the URL with a Range
 * header and writes into a RandomAccessFile at the resume offset. Progress is reported through
 * messageHandler when the size is unknown and through mainHandler when it is known. The loop reads
 * fileInfo.stopped after each chunk, and the finished count is written back through
 * DownloadDbHelper.update. On completion the thread removes its url from WorkerRegistry's thread
 * map and sends message 292.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;

public final class DownloadThread extends Thread {
    public DownloadDbHelper downloadDbHelper;
    /**
     * Receives the DownloadProgressTask posts on the known-size path.
     */
    public Handler mainHandler;
    public SQLiteDatabase database;
    /**
     * Receives messages 291 and 292 on the unknown-size path and on completion.
     */
    public Handler messageHandler;
    public String outputPath;
    /**
     * Running byte count compared with fileInfo.length to decide completion. run only adds to it
     * and never resets it, so any value present before start is included.
     */
    public int progress;
    public ApkDownloadListener listener;
    public Looper looper;
    public FileInfo fileInfo;

    /**
     * Ensures the target exists and returns its current length as the resume point. A missing file
     * gets its parent directories and an empty file, and the method returns 0. For an existing
     * file it returns FileInputStream.available(), which is an int.
     */
    public static long prepareFile(File target) throws IOException {
        long existingLength;
        if (!target.exists()) {
            File parent = target.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            target.createNewFile();
            existingLength = 0L;
        } else {
            try (FileInputStream in = new FileInputStream(target)) {
                existingLength = in.available();
            }
        }
        return existingLength;
    }

    @Override
    public final void run() {
        InputStream input;
        Handler mainThreadHandler = this.mainHandler;
        SQLiteDatabase sqLiteDatabase = this.database;
        DownloadDbHelper downloadDbHelper = this.downloadDbHelper;
        FileInfo fileInfo = this.fileInfo;
        Thread.currentThread().setUncaughtExceptionHandler(NamedThreadFactory.exceptionHandler);
        int fileSize = 0;
        String nextUrl;

        HttpURLConnection connection = null;

        // Probe the total size of the file before the ranged download
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(fileInfo.url);
            httpURLConnection =
                    (HttpURLConnection) url.openConnection();
            httpURLConnection
                    .setRequestMethod("GET");
            httpURLConnection
                    .setConnectTimeout(3000);

            httpURLConnection
                    .setInstanceFollowRedirects(true);

            // Only a 200 response yields a size; any other code records -1. A missing
            // Content-Length also gives -1, so fileInfo.length <= 0 later selects the unknown-size
            // branch.
            if (httpURLConnection.getResponseCode() == 200) {
                fileSize = httpURLConnection.getContentLength();
            } else {
                fileSize = -1;
            }
            fileInfo.length = fileSize;
            File downloadDir;
            // The base directory is created only when the probe found a positive size.
            if (fileSize > 0) {
                downloadDir = new File(WorkerRegistry.baseDir);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            }

            try {
                httpURLConnection.disconnect();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (SSLHandshakeException sslHandshakeException) {
            // Probe failures are logged and swallowed. The download below still runs with whatever
            // fileInfo.length held before the failure.
            sslHandshakeException.printStackTrace();
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception disconnectException) {
                    disconnectException.printStackTrace();
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception disconnectException) {
                    disconnectException.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception disconnectException) {
                    disconnectException.printStackTrace();
                }
            }
        } catch (Throwable thr) {
            // Throwables that are not Exceptions are rethrown after disconnecting, so the download
            // phase is skipped for them.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception disconnectException) {
                    disconnectException.printStackTrace();
                }
            }
            throw thr;
        }


        RandomAccessFile output = null;

        int randomAccessFileStart;
        try {
            connection = (HttpURLConnection) new URL(fileInfo.url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);

            connection.setInstanceFollowRedirects(true);

            // The resume offset starts as the recorded finished count and is reconciled with the
            // file on disk below.
            randomAccessFileStart = fileInfo.finished;

            // Double quotes are removed before the name is joined with outputPath.
            fileInfo.fileName = fileInfo.fileName.replace("\"", "");

            File saveFile = new File(this.outputPath, fileInfo.fileName);
            long length = prepareFile(saveFile);
            // An empty file on disk discards the recorded progress and restarts at 0. A non-empty
            // file with no recorded progress adopts its disk length, e.g. a 5000-byte file with
            // finished 0 resumes at 5000. A nonzero finished value is kept as it is.
            if (length == 0L) {
                fileInfo.finished = 0;
                randomAccessFileStart = 0;
            }
            else if (length > 0L) {
                if (randomAccessFileStart == 0) {
                    randomAccessFileStart = (int) length;
                    fileInfo.finished = randomAccessFileStart;
                }
            }

            // With fileInfo.length 20000 and a resume offset of 5000, the header is
            // "bytes=5000-20000".
            connection.setRequestProperty(
                    "Range",
                    "bytes=" + randomAccessFileStart + "-" + fileInfo.length);
            // In "rwd" mode each write of file content goes synchronously to storage, and seek
            // places the first chunk at the resume offset.
            output = new RandomAccessFile(saveFile, "rwd");
            output.seek(randomAccessFileStart);

            int finishedBytes = fileInfo.finished;
            int total = 0;

            // finished equals the resume offset at this point, so both branches add the same
            // amount to progress.
            if (finishedBytes == 0 && randomAccessFileStart > 0) {
                this.progress += randomAccessFileStart;
            } else {
                this.progress += finishedBytes;
            }
            // An unknown size takes this branch and reports each chunk to messageHandler. A known
            // size takes the else branch and posts to mainHandler.
            if (fileInfo.length <= 0) {
                input = connection.getInputStream();
                int responseCode = connection.getResponseCode();
                // Every code other than 302 takes this branch, including 200 and 206. Progress is
                // then reported against a fixed total of 100 * 1024 * 1024 = 104,857,600 bytes.
                if (responseCode == 200 || responseCode != 302) {
                    total = 1024 * 100 * 1024;
                } else {
                    // Follow the redirect, cutting the target right after ".apk"
                    nextUrl = connection.getHeaderField("Location");
                    // For example, ".../app.apk?t=1" becomes ".../app.apk"; a Location without
                    // ".apk" is used whole.
                    int apkIndex = nextUrl.lastIndexOf(".apk");
                    if (apkIndex != -1) {
                        nextUrl = nextUrl.substring(0, apkIndex + 4);
                    }
                    connection = ConnectionFactory.create(nextUrl);
                    fileSize = connection.getContentLength();
                    total = fileSize;
                    // The stream is reopened with a Range from the resume offset only when the
                    // redirect target reports a size. Otherwise reading continues on the first
                    // response, with total set to that nonpositive size.
                    if (fileSize > 0) {
                        fileInfo.length = fileSize;
                        input.close();
                        connection.disconnect();
                        connection = ConnectionFactory.create(nextUrl);
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(3000);
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestProperty(
                                "Range",
                                "bytes="
                                        + randomAccessFileStart
                                        + "-"
                                        + fileSize);
                        input = connection.getInputStream();
                    }
                }

                byte[] buffer = new byte[1024 * 4];
                int count;
                // downloaded counts absolute bytes in the file, starting at the resume offset, so
                // finished always matches the write position after each chunk.
                int downloaded = fileInfo.finished;

                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    downloaded += count;
                    this.progress += count;
                    fileInfo.finished = downloaded;
                    downloadDbHelper.getClass();

                    // The database row is updated, and a 291 message (arg1 total, arg2 finished)
                    // is sent, for every chunk of at most 4096 bytes.
                    DownloadDbHelper.update(sqLiteDatabase, fileInfo);


                    Message message = new Message();
                    message.what = 291;
                    message.arg1 = total;
                    message.arg2 = fileInfo.finished;
                    this.messageHandler.sendMessage(message);

                    // stopped is checked only after a chunk has been written and recorded, so a
                    // stop takes effect at the next chunk boundary.
                    if (fileInfo.stopped) {
                        DownloadDbHelper.update(sqLiteDatabase, fileInfo);
                        break;
                    }
                }
                downloadDbHelper.getClass();
                DownloadDbHelper.update(sqLiteDatabase, fileInfo);


            } else {
                input = connection.getInputStream();
                int responseCode = connection.getResponseCode();
                // This condition is true only for a 302 response, which is followed once.
                if (responseCode != 200 && responseCode == 302) {
                    // Follow the redirect, cutting the target right after ".apk"
                    nextUrl = connection.getHeaderField("Location");
                    int apkIndex = nextUrl.lastIndexOf(".apk");
                    if (apkIndex != -1) {
                        nextUrl = nextUrl.substring(0, apkIndex + 4);
                    }
                    connection.disconnect();
                    connection = ConnectionFactory.create(nextUrl);
                    input = connection.getInputStream();
                }
                byte[] buffer = new byte[1024 * 4];

                while (true) {
                    int count = input.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                    // This branch advances only the progress field, not fileInfo.finished. Each
                    // chunk posts a DownloadProgressTask with code 0, and a final task with code 1
                    // follows the loop.
                    this.progress += count;
                    mainThreadHandler.post(new DownloadProgressTask(this, 0));
                    if (fileInfo.stopped) {
                        downloadDbHelper.getClass();
                        DownloadDbHelper.update(sqLiteDatabase, fileInfo);
                        break;
                    }
                }
                mainThreadHandler.post(new DownloadProgressTask(this, 1));
            }


            connection.disconnect();


            try {
                output.close();

            } catch (IOException closeException) {
                closeException.printStackTrace();
            }


            // Completion requires no stop and progress of at least fileInfo.length. With an
            // unknown size, any run that was not stopped passes, e.g. progress 0 >= -1.
            if (!fileInfo.stopped && this.progress >= fileInfo.length) {
                WorkerRegistry.instance.threads.remove(fileInfo.url);
                Message message = new Message();
                message.what = 292;
                this.messageHandler.sendMessage(message);
            }


        } catch (Exception exception) {
            // On failure the connection and file are released. Completion is still signalled if a
            // positive size was already reached, e.g. length 20000 with progress 20000. Unlike the
            // normal path, stopped is not checked here.
            exception.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (fileInfo.length > 0 && this.progress >= fileInfo.length) {
                WorkerRegistry.instance.threads.remove(fileInfo.url);
                Message message = new Message();
                message.what = 292;
                this.messageHandler.sendMessage(message);
            }

        } catch (Throwable thr) {
            // Other throwables get the same cleanup and completion check, then are rethrown.
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (fileInfo.length > 0 && this.progress >= fileInfo.length) {
                WorkerRegistry.instance.threads.remove(fileInfo.url);
                Message message = new Message();
                message.what = 292;
                this.messageHandler.sendMessage(message);
            }

            throw thr;
        }
    }

}
