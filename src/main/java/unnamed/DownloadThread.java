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
    public Handler mainHandler;
    public SQLiteDatabase mSqLiteDatabase;
    public Handler messageHandler;
    public String outputPath;
    public int progress;
    public ApkDownloadListener listener;
    public Looper looper;
    public FileInfo viewData;

    public static long prepareFile(File target) throws IOException {
        long presence;
        if (!target.exists()) {
            File parent = target.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            target.createNewFile();
            presence = 0L;
        } else {
            try (FileInputStream in = new FileInputStream(target)) {
                presence = in.available();
            }
        }
        return presence;
    }

    @Override
    public final void run() {
        InputStream connection;
        Handler mainThreadHandler = this.mainHandler;
        SQLiteDatabase sqLiteDatabase = this.mSqLiteDatabase;
        DownloadDbHelper downloadDbHelper = this.downloadDbHelper;
        FileInfo viewData = this.viewData;
        Thread.currentThread().setUncaughtExceptionHandler(NamedThreadFactory.exceptionHandler);
        int fileSize = 0;
        String nextUrl;

        HttpURLConnection connection2 = null;

        // Probe the total size of the file before the ranged download
        HttpURLConnection httpURLConnection = null;
        try {
            URL mURL = new URL(viewData.url);
            httpURLConnection =
                    (HttpURLConnection) mURL.openConnection();
            httpURLConnection
                    .setRequestMethod("GET");
            httpURLConnection
                    .setConnectTimeout(3000);

            httpURLConnection
                    .setInstanceFollowRedirects(true);

            if (httpURLConnection.getResponseCode() == 200) {
                fileSize = httpURLConnection.getContentLength();
            } else {
                fileSize = -1;
            }
            viewData.length = fileSize;
            File downFile;
            if (fileSize > 0) {
                downFile = new File(WorkerRegistry.baseDir);
                if (!downFile.exists()) {
                    downFile.mkdirs();
                }
            }

            try {
                httpURLConnection.disconnect();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (SSLHandshakeException sslHandshakeException) {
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
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception disconnectException) {
                    disconnectException.printStackTrace();
                }
            }
            throw thr;
        }


        RandomAccessFile mRandomAccessFile = null;

        int randomAccessFileStart;
        try {
            connection2 = (HttpURLConnection) new URL(viewData.url).openConnection();
            connection2.setRequestMethod("GET");
            connection2.setConnectTimeout(3000);

            connection2.setInstanceFollowRedirects(true);

            randomAccessFileStart = viewData.finished;

            viewData.fileName = viewData.fileName.replace("\"", "");

            File saveFile = new File(this.outputPath, viewData.fileName);
            long length = prepareFile(saveFile);
            if (length == 0L) {
                viewData.finished = 0;
                randomAccessFileStart = 0;
            }
            else if (length > 0L) {
                if (randomAccessFileStart == 0) {
                    randomAccessFileStart = (int) length;
                    viewData.finished = randomAccessFileStart;
                }
            }

            connection2.setRequestProperty(
                    "Range",
                    "bytes=" + randomAccessFileStart + "-" + viewData.length);
            mRandomAccessFile = new RandomAccessFile(saveFile, "rwd");
            mRandomAccessFile.seek(randomAccessFileStart);

            int hasDownneedSize = viewData.finished;
            int start = 0;

            if (hasDownneedSize == 0 && randomAccessFileStart > 0) {
                this.progress += randomAccessFileStart;
            } else {
                this.progress += hasDownneedSize;
            }
            if (viewData.length <= 0) {
                connection = connection2.getInputStream();
                int mResponseCode = connection2.getResponseCode();
                if (mResponseCode == 200 || mResponseCode != 302) {
                    start = 1024 * 100 * 1024;
                } else {
                    // Follow the redirect, cutting the target right after ".apk"
                    nextUrl = connection2.getHeaderField("Location");
                    int apkIndex = nextUrl.lastIndexOf(".apk");
                    if (apkIndex != -1) {
                        nextUrl = nextUrl.substring(0, apkIndex + 4);
                    }
                    connection2 = ConnectionFactory.create(nextUrl);
                    fileSize = connection2.getContentLength();
                    start = fileSize;
                    if (fileSize > 0) {
                        viewData.length = fileSize;
                        connection.close();
                        connection2.disconnect();
                        connection2 = ConnectionFactory.create(nextUrl);
                        connection2.setRequestMethod("GET");
                        connection2.setConnectTimeout(3000);
                        connection2.setInstanceFollowRedirects(true);
                        connection2.setRequestProperty(
                                "Range",
                                "bytes="
                                        + randomAccessFileStart
                                        + "-"
                                        + fileSize);
                        connection = connection2.getInputStream();
                    }
                }

                byte[] buff = new byte[1024 * 4];
                int byteNums;
                int downloaded = viewData.finished;

                while ((byteNums = connection.read(buff)) != -1) {
                    mRandomAccessFile.write(buff, 0, byteNums);
                    downloaded += byteNums;
                    this.progress += byteNums;
                    viewData.finished = downloaded;
                    downloadDbHelper.getClass();

                    DownloadDbHelper.update(sqLiteDatabase, viewData);


                    Message mLsMessage = new Message();
                    mLsMessage.what = 291;
                    mLsMessage.arg1 = start;
                    mLsMessage.arg2 = viewData.finished;
                    this.messageHandler.sendMessage(mLsMessage);

                    if (viewData.stopped) {
                        DownloadDbHelper.update(sqLiteDatabase, viewData);
                        break;
                    }
                }
                downloadDbHelper.getClass();
                DownloadDbHelper.update(sqLiteDatabase, viewData);


            } else {
                connection = connection2.getInputStream();
                int mResponseCode = connection2.getResponseCode();
                if (mResponseCode != 200 && mResponseCode == 302) {
                    // Follow the redirect, cutting the target right after ".apk"
                    nextUrl = connection2.getHeaderField("Location");
                    int apkIndex = nextUrl.lastIndexOf(".apk");
                    if (apkIndex != -1) {
                        nextUrl = nextUrl.substring(0, apkIndex + 4);
                    }
                    connection2.disconnect();
                    connection2 = ConnectionFactory.create(nextUrl);
                    connection = connection2.getInputStream();
                }
                byte[] buff = new byte[1024 * 4];

                while (true) {
                    int byteNums = connection.read(buff);
                    if (byteNums == -1) {
                        break;
                    }
                    mRandomAccessFile.write(buff, 0, byteNums);
                    this.progress += byteNums;
                    DownloadProgressTask task2 = new DownloadProgressTask(this, 0);
                    mainThreadHandler.post(task2);
                    if (viewData.stopped) {
                        downloadDbHelper.getClass();
                        DownloadDbHelper.update(sqLiteDatabase, viewData);
                        break;
                    }
                }
                DownloadProgressTask task2 = new DownloadProgressTask(this, 1);
                mainThreadHandler.post(task2);
            }


            connection2.disconnect();


            try {
                mRandomAccessFile.close();

            } catch (IOException closeException) {
                closeException.printStackTrace();
            }


            if (!viewData.stopped && this.progress >= viewData.length) {
                WorkerRegistry.instance.threads.remove(viewData.url);
                Message mLsMessage = new Message();
                mLsMessage.what = 292;
                this.messageHandler.sendMessage(mLsMessage);
            }


        } catch (Exception exception) {
            exception.printStackTrace();
            if (connection2 != null) {
                connection2.disconnect();
            }
            if (mRandomAccessFile != null) {
                try {
                    mRandomAccessFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (viewData.length > 0 && this.progress >= viewData.length) {
                WorkerRegistry.instance.threads.remove(viewData.url);
                Message mLsMessage = new Message();
                mLsMessage.what = 292;
                this.messageHandler.sendMessage(mLsMessage);
            }

        } catch (Throwable thr) {
            if (connection2 != null) {
                connection2.disconnect();
            }
            if (mRandomAccessFile != null) {
                try {
                    mRandomAccessFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (viewData.length > 0 && this.progress >= viewData.length) {
                WorkerRegistry.instance.threads.remove(viewData.url);
                Message mLsMessage = new Message();
                mLsMessage.what = 292;
                this.messageHandler.sendMessage(mLsMessage);
            }

            throw thr;
        }
    }

}
