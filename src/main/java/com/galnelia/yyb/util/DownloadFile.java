/*
 * Downloads one URL into a local file using several threads. A first GET reads the content length
 * and pre-sizes the file. Each DownloadThread then requests a byte range starting at its own
 * segment, writes through its own RandomAccessFile and adds what it writes to a synchronised
 * shared counter. The calling thread stays inside download, polling once a second. Each poll
 * either reports progress or ends the download: success when the counter reaches the file length,
 * failure when the network drops or every thread has finished short of it.
 */
package com.galnelia.yyb.util;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DownloadFile {

    /**
     * These values are passed as the code argument of the NotificationProgress callbacks.
     */
    public static final int   DownloadFail         = 0;
    public static final int   DownloadSuccess      = 1;
    public static final int   Downloading          = 2;
    public static final int   DefaultThreadSize    = 3;

    private int               mThreadSize          = 1;
    /**
     * Holds an entry per thread once it finishes, true or false; the completion check looks only
     * at whether a key is present.
     */
    private Map<Integer, Boolean> mThreadState       = null;
    private int               mFileLength          = 0;
    /**
     * Written only through the synchronised addDownloadedLength, since all download threads add to
     * it.
     */
    private int               mDownloadedLength    = 0;
    private int               mConnectTimeout      = 10000;
    private NotificationProgress mNotificationProgress;

    public DownloadFile(NotificationProgress notice, int threadSize) {
        mNotificationProgress = notice;
        mThreadSize = threadSize;
        mThreadState = new HashMap<Integer, Boolean>();
    }

    public DownloadFile(NotificationProgress notice) {
        this(notice, DefaultThreadSize);
    }

    private synchronized void addDownloadedLength(int length) {
        mDownloadedLength += length;
    }

    private synchronized void setThreadState(int threadId, boolean state) {
        mThreadState.put(threadId, state);
    }

    // 已下载长度达到文件长度时视为完成；所有线程都已结束而长度不足时视为失败
    private synchronized boolean getIsDownloadComplete() throws Exception {
        // Counts thread ids 0 to mThreadSize-1 that have an entry; a failed thread counts like a
        // finished one. When all are present but bytes are still short, the exception is caught in
        // download and reported as DownloadFail.
        if (mDownloadedLength < mFileLength) {
            int counter = 0;
            for (int i = 0; i < mThreadSize; i++) {
                if (mThreadState != null && mThreadState.containsKey(i)) {
                    counter++;
                    if (counter == mThreadSize) {
                        throw new Exception("下载不完整");
                    }
                }
            }
            return false;
        }
        else {
            return true;
        }
    }

    public void download(String urlPath, String savePath) {
        // 下载文件
        HttpURLConnection conn = null;
        try {
            Timber.v("APK下载开始");

            // Deleting first stops bytes from an earlier file surviving past the new length.
            FileUtil.deleteFile(savePath);
            URL url = new URL(urlPath);
            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(mConnectTimeout);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                // getContentLength is -1 when the server sends no length; setLength then throws
                // and the download ends as DownloadFail.
                mFileLength = conn.getContentLength();
                try (RandomAccessFile file = new RandomAccessFile(savePath, "rw")) {
                    file.setLength(mFileLength);
                }
                conn.disconnect();
                conn = null;

                int threadLength = 0;
                // Ceiling division, so the segments cover the whole file: for a length of 10 and 3
                // threads each segment is 4, the starts are 0, 4 and 8, and the last thread gets
                // only 2 bytes before the stream ends.
                if (mFileLength % mThreadSize == 0) {
                    threadLength = mFileLength / mThreadSize;
                }
                else {
                    threadLength = mFileLength / mThreadSize + 1;
                }
                for (int i = 0; i < mThreadSize; i++) {
                    int startPosition = i * threadLength;
                    // Each thread gets its own file handle so their file pointers don't interfere;
                    // the thread closes it when it ends.
                    RandomAccessFile threadFile = new RandomAccessFile(savePath, "rw");
                    threadFile.seek(startPosition);
                    new DownloadThread(i, urlPath, startPosition, threadFile, threadLength).start();
                }
                Timber.v("APK下载线程启动完毕(" + mThreadSize + ")");

                boolean isReturn = false;
                do {
                    isReturn = getIsDownloadComplete();
                    if (isReturn) {
                        mNotificationProgress.onNoticeComplete(DownloadSuccess, savePath);
                        break;
                    }
                    else {
                        if (!NetUtil.isConnected()) {
                            throw new Exception("网络中断");
                        }
                        else {
                            // Byte counts are passed as doubles; any failure thrown in this loop
                            // goes to the catch below.
                            mNotificationProgress.onNoticeRunning(Downloading, mDownloadedLength, mFileLength);
                            Thread.sleep(1000);
                        }
                    }
                }
                while (true);
            }
            else {
                Timber.v("APK文件不存在");
                mNotificationProgress.onNoticeComplete(DownloadFail, savePath);
            }
        }
        catch (Exception ex) {
            mNotificationProgress.onNoticeComplete(DownloadFail, savePath);
            Timber.e("下载文件失败，原因：" + ex.getMessage());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
            Timber.v("APK下载完毕");
        }
    }

    private class DownloadThread extends Thread {

        private int              threadId;
        private String           url;
        private int              startPosition;
        private RandomAccessFile threadFile;
        private int              threadLength;

        public DownloadThread(int threadId, String url, int startPosition, RandomAccessFile threadFile,
            int threadLength) {
            this.threadId = threadId;
            this.url = url;
            this.startPosition = startPosition;
            this.threadFile = threadFile;
            this.threadLength = threadLength;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL tmpUrl = new URL(url);
                conn = (HttpURLConnection)tmpUrl.openConnection();
                conn.setConnectTimeout(mConnectTimeout);
                conn.setRequestMethod("GET");
                // The range is open-ended, so the thread itself stops after threadLength bytes.
                conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                int total = 0;
                // 服务器忽略Range、返回整个文件(200)时，先跳到本线程的起点
                long skip = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? 0 : startPosition;
                long skipped;
                while (skip > 0 && (skipped = inputStream.skip(skip)) > 0) {
                    skip -= skipped;
                }
                // Stops at the segment length or at the end of the stream, whichever comes first.
                while (total < threadLength && (length = inputStream.read(buffer)) != -1) {
                    // 只写本线程的分段，不越界写入下一段
                    length = Math.min(length, threadLength - total);
                    threadFile.write(buffer, 0, length);
                    total += length;
                    addDownloadedLength(length);
                }
                // Nulled after closing so the finally block does not close it again.
                threadFile.close();
                threadFile = null;
                inputStream.close();
                conn.disconnect();
                conn = null;
                // Recorded only after the read loop ends normally, which tells the poller that
                // this segment is finished.
                setThreadState(threadId, true);
            }
            catch (Exception ex) {
                // A failure still adds an entry, so once the other threads finish, the poller
                // fails the download unless the bytes already reached the file length.
                setThreadState(threadId, false);
                Timber.e("线程" + threadId + "下载失败，原因：" + ex.getMessage());
            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (threadFile != null) {
                    try {
                        threadFile.close();
                    }
                    catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Both callbacks are invoked from the thread running download, not from the download threads.
     */
    public interface NotificationProgress {

        void onNoticeComplete(int code, String path);

        void onNoticeRunning(int code, double downloadSize, double downloadSizeTotal);
    }
}
