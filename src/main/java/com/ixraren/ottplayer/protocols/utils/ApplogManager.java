/*
 * Buffers log lines from onLog in per-file in-memory queues and writes them to disk in batches on
 * background threads. The public init must run first: it fixes the log directories and sets the
 * flag without which every line is dropped. writeString queues each timestamped line and, once a
 * shared counter reaches LOG_CACHE_COUNT, submits a WriteTask whose doFileTask starts a
 * WriteFileThread if no write to that file is running. writingFileList marks files in progress, so
 * a file name gets one writer at a time. The writer appends the queued lines, removes just those
 * it wrote and trims the file once it passes MAX_SIZE; flush forces a write of every non-empty
 * queue.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.ottplayer.protocols.logger.Ilogger;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplogManager implements Ilogger {


    /**
     * Header line placed first in each new queue and rewritten at the top of a trimmed file;
     * static so the static WriteFileThread can read it.
     */
    private static String baseInfo;


    private static final String TAG = "AppLogMgr";


    /**
     * Lines queued across all files since the last batch started; doFileTask resets it, so one
     * file starting a write resets the count for every file.
     */
    private AtomicInteger currentLogCount = new AtomicInteger(0);

    public static String TAG_APP = "APP--";
    public static final String TAG_LOGCAT = "[LOG]";
    /**
     * Set by the private init once the log path is prepared; until then invokeMethod drops every
     * line.
     */
    private boolean inited;
    /**
     * Makes the public init run once; later calls with other paths or flags are ignored.
     */
    private boolean init;
    private int tempt;
    private String APP_BASE_DIR;
    public String APP_LOG_DIR;

    public String APP_CARSH_DIR;

    public String APP_PLAYER_DIR;



    private SimpleDateFormat format;

    /**
     * 4 MiB, that is 4 × 1024 × 1024 = 4194304 bytes; a file longer than this after a write is cut
     * back to about this size.
     */
    private static final int MAX_SIZE = 1024 * 1024 * 4;

    /**
     * Pending lines per file name; writeString creates each queue with baseInfo as its first
     * entry, and WriteFileThread drains it.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listDataToWrite = new ConcurrentHashMap<>();

    /**
     * File names with a write in progress; a present key makes doFileTask refuse to start another
     * writer for that file.
     */
    private volatile Hashtable<String, Boolean> writingFileList = new Hashtable<>();

    private static ApplogManager instance;

    /**
     * Number of lines, counted over all files, that writeString queues before it submits a write
     * task.
     */
    public static int LOG_CACHE_COUNT = 500;

    /**
     * Runs WriteTask only; the file I/O itself runs on a new thread per batch.
     */
    private static ExecutorService logThreadPool = Executors.newFixedThreadPool(10);



    /**
     * When true, the log, crash and player directories are all the base directory itself.
     */
    public boolean mIsLogPathRooted;


    private ApplogManager() {
    }

    /**
     * Example: base /x with isDirRooted false gives /x/log, /x/log/crash and /x/log/player; with
     * it true, all three are /x.
     */
    public void init(String mLogPathDir, boolean isDirRooted, boolean deleteOld, Context ctx, boolean save2sdcardIfExist, String headInfo) {
        if (init) return;
        init = true;
        baseInfo = headInfo;
        mIsLogPathRooted = isDirRooted;
        if (TextUtils.isEmpty(mLogPathDir)) {
            APP_BASE_DIR = getDirPath(ctx, save2sdcardIfExist);
        } else {
            APP_BASE_DIR = mLogPathDir;
        }

        FileUtil.getInstance().init(ctx);
        if (mIsLogPathRooted) {
            LogUtils.d(TAG_APP, "app base dir:" + APP_BASE_DIR);
            APP_LOG_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app log dir" + APP_LOG_DIR);
            APP_CARSH_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app crash dir" + APP_CARSH_DIR);
            APP_PLAYER_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app player dir" + APP_PLAYER_DIR);
        } else {
            LogUtils.d(TAG_APP, "app base dir:" + APP_BASE_DIR);
            APP_LOG_DIR = APP_BASE_DIR + File.separator + "log";
            LogUtils.d(TAG_APP, "app log dir" + APP_LOG_DIR);
            APP_CARSH_DIR = APP_LOG_DIR + File.separator + "crash";
            LogUtils.d(TAG_APP, "app crash dir" + APP_CARSH_DIR);
            APP_PLAYER_DIR = APP_LOG_DIR + File.separator + "player";
            LogUtils.d(TAG_APP, "app player dir" + APP_PLAYER_DIR);
        }
        // Only the player directory is passed on, so deleteOld clears that directory alone, and
        // ottplayer.txt is later written there.
        init(ctx, APP_PLAYER_DIR, deleteOld);

    }


    /**
     * Appends the last package name segment to the storage path, so a package a.b.c gives the
     * storage path plus /c; a name without a dot gives the storage path alone.
     */
    private static String getDirPath(Context ctx, boolean save2sdcardIfExist) {
        String packgeName = ctx.getPackageName();
        int index;
        if ((index = packgeName.lastIndexOf(".")) >= 0) {
            String appName = packgeName.substring(index + 1);
            LogUtils.d(TAG_APP, "==init app dir path with packagename:" + appName);
            if (appName != null) {
                return FileUtil.getAvailableStroagePath(ctx, save2sdcardIfExist) + File.separator + appName;
            }
        }
        return FileUtil.getAvailableStroagePath(ctx, save2sdcardIfExist);

    }


    /**
     * Lazy creation with a second check inside the lock; the instance logs nothing until init is
     * called.
     */
    public static ApplogManager getInstance() {
        if (instance == null)
            synchronized (ApplogManager.class) {
                if (instance == null) {
                    instance = new ApplogManager();
                }
            }
        return instance;
    }


    private void invokeMethod(String value, String tag) {
        // Drops the line until init has run, so nothing is queued before the directories are set.
        if (!inited) return;

        invokeLogcat(value, tag);


    }


    /**
     * Falls back to the app cache directory when no path is given; an existing directory is
     * deleted when deleteOld is set, and doFileTask recreates it on the first write.
     */
    private String init(Context context, String logPath, boolean deleteOld) {
        {
            this.format = new SimpleDateFormat("MM-dd HH:mm:ss SSS");

            if (logPath == null || logPath.isEmpty()) {
                logPath = context.getCacheDir().getAbsolutePath();
            }
            File dir = new File(logPath);
            if (dir.exists() && deleteOld) {
                FileUtil.deleteFile(dir);
            }
            inited = true;
            return logPath;
        }
    }


    /**
     * Lines with an empty tag are dropped; others become "[time]  tag [LOG]msg" in ottplayer.txt
     * under the player directory.
     */
    private void invokeLogcat(String value, String tag) {
        if (!TextUtils.isEmpty(tag))
            writeString(getTimeTag() + " " + tag + " " + TAG_LOGCAT + value, APP_PLAYER_DIR, "ottplayer.txt");
    }


    @Override
    public void onLog(int log_level, String tag, String msg) {
        invokeMethod(msg, tag);

    }

    /**
     * The lines are already queued by writeString; this task only runs doFileTask for the file on
     * a pool thread.
     */
    private class WriteTask implements Runnable {

        String content;
        String fileDir;
        String fileName;
        int writeCount;

        public WriteTask(String content, String fileDir, String fileName, int writeCount) {
            this.content = content;
            this.fileDir = fileDir;
            this.fileName = fileName;
            this.writeCount = writeCount;
        }

        @Override
        public void run() {
            doFileTask(content, fileDir, fileName, writeCount);
        }

    }


    

    /**
     * Starts a writer only when none is running for fileName and its queue holds at least
     * writeCount lines; flush passes 0, so any queue qualifies. The queue must already exist,
     * which writeString ensures. Being synchronized, the busy check and the put of the mark cannot
     * interleave between callers.
     */
    private synchronized void doFileTask(String content, String fileDir, String fileName, int writeCount)

    {

        if (writingFileList.get(fileName) == null && listDataToWrite.get(fileName).size() >= writeCount) {

            // Reset before the write so the next LOG_CACHE_COUNT lines trigger the next batch.
            currentLogCount.set(0);
            Log.d(TAG, fileName + " is not in writing,going to write,reset counters:" + currentLogCount.get());


            // Marked before the file is created, so a concurrent call finds the file busy.
            writingFileList.put(fileName, true);

            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File f = new File(fileDir, fileName);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    // Passing false for ownerOnly makes the file readable and writable by all
                    // users, not just the owner.
                    f.setReadable(true, false);
                    f.setWritable(true, false);

                } catch (IOException e) {
                    Log.e(TAG, "----create logfile Exception " + fileName);
                    // Clearing the mark stops the thread start below and lets a later call try
                    // again.
                    writingFileList.remove(fileName);
                }

            }
            if (writingFileList.get(fileName) != null) {
                // Runs on a new thread, not the pool; the writer clears the mark when it finishes.
                new Thread(new WriteFileThread(f, listDataToWrite, writingFileList)).start();

            }
        } else {
            // The lines stay queued and go out with a later batch.
            Log.d(TAG, fileName + "is already in writing,abandon write,cache size:" + listDataToWrite.get(fileName).size());
        }

    }


    


    /**
     * The first line for a file creates its queue headed by baseInfo. Each call bumps the shared
     * counter, and a task is submitted only once it reaches LOG_CACHE_COUNT: with 500 and a count
     * starting at 0, the 500th line does. Until a writer resets the counter, every further line
     * submits another task, which doFileTask turns away while that file is being written.
     */
    private synchronized void writeString(String content, String fileDir, String fileName) {
        if (listDataToWrite.get(fileName) == null) {
            listDataToWrite.put(fileName, new ConcurrentLinkedQueue<String>());
            listDataToWrite.get(fileName).add(baseInfo);
        }
        listDataToWrite.get(fileName).add(content);
        tempt = currentLogCount.incrementAndGet();
        if (tempt < LOG_CACHE_COUNT)
            return;
        logThreadPool.execute(new WriteTask(content, fileDir, fileName, LOG_CACHE_COUNT));

    }


    @Override
    public void flush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listDataToWrite != null && listDataToWrite.size() > 0) {
                    LogUtils.d(TAG, " flush all logs with tid:" + Thread.currentThread().getId());
                    Log.d(TAG, " flush all logs with tid:" + Thread.currentThread().getId());
                    for (String filename : listDataToWrite.keySet()) {
                        if (listDataToWrite.get(filename).size() > 0) {
                            Log.d(TAG, " flush file:" + filename);
                            doFileTask("-------flush-----------------", APP_PLAYER_DIR, filename, 0);
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Synchronized because a SimpleDateFormat instance is not safe for concurrent use, and several
     * threads log at once.
     */
    private synchronized String getTimeTag() {
        return String.format("[%s] ", format.format(new Date(System.currentTimeMillis())));
    }


    /**
     * Closes quietly and ignores any failure from close.
     */
    private void closeStream(Closeable stream) {
        if (stream != null)
            try {
                stream.close();
            } catch (Exception e) {
            }
    }


    /**
     * Counts the lines it writes and polls that many from the head of the queue, so lines queued
     * after the write loop stay for the next batch.
     */
    private static class WriteFileThread implements Runnable {
        private File file;
        private Hashtable<String, Boolean> writtingFileList;
        ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listDataToWrite;

        public WriteFileThread(File f, ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listToWrite, Hashtable<String, Boolean> fileList) {
            file = f;
            listDataToWrite = listToWrite;
            writtingFileList = fileList;
        }

        public void setFile(File file) {
            this.file = file;
        }

        /**
         * Keeps only a tail no longer than size, cut at a line boundary. Example: a 5 MiB file
         * with size 4 MiB skips lines until at least 1 MiB plus the header length is passed, then
         * moves the rest behind a header line written at offset 0.
         */
        private void readAndRemoveFirstLines(File file, long size) throws IOException {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");

                byte[] header = (baseInfo + System.getProperty("line.separator")).getBytes();
                long readPosition = 0;
                // Leaves room at the front for the header, which is written last.
                long writePosition = raf.getFilePointer() + header.length;
                // skip leading lines until the header plus the remaining tail is no longer than size
                while (raf.readLine() != null && (readPosition = raf.getFilePointer()) < file.length() - size + header.length) {

                }

                int n;
                byte[] buff = new byte[1024];
                // Copies the remaining tail forward in 1 KiB chunks, seeking between the read and
                // write positions after each chunk.
                while (-1 != (n = raf.read(buff))) {
                    raf.seek(writePosition);
                    raf.write(buff, 0, n);
                    readPosition += n;
                    writePosition += n;
                    raf.seek(readPosition);
                }
                // Cuts off the bytes left past the end of the moved tail.
                raf.setLength(writePosition);
                raf.seek(0);
                // The header line fills the space kept free in front of the copied tail.
                raf.write(header);

            } catch (IOException e) {
                throw e;
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }
        }


        public void run() {
            // Only this writer uses this File object; exclusion per file name comes from the
            // writingFileList mark.
            synchronized (file) {

                Log.d(TAG, file.getName() + " is going to FIO with thread id:" + Thread.currentThread().getId());
                FileWriter fw = null;
                BufferedWriter bw = null;
                // An empty queue leaves nothing to write, so the writer only clears the
                // in-progress mark and ends.
                if (listDataToWrite.get(file.getName()).isEmpty()) {
                    try {
                        if (listDataToWrite.get(file.getName()).isEmpty())
                            writtingFileList.remove(file.getName());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Exception:" + e.toString());
                        writtingFileList.remove(file.getName());
                        return;
                    }
                }
                try {
                    Log.d(TAG, file.getName() + "  FIO start with thread id:" + Thread.currentThread().getId());
                    // Opens in append mode; a newline goes before each line, so a new file starts
                    // with a blank line.
                    fw = new FileWriter(file, true);
                    bw = new BufferedWriter(fw);


                    int written = 0;
                    for (String log : listDataToWrite.get(file.getName())) {
                        written++;
                        bw.newLine();
                        bw.write(log);
                    }

                    bw.flush();
                    // Removes from the head exactly as many lines as were written.
                    for (int i = 0; i < written; i++) {
                        listDataToWrite.get(file.getName()).poll();
                    }
                    // Trimming runs right after the append that pushed the length past MAX_SIZE.
                    if (file.length() > MAX_SIZE) {
                        LogUtils.d(TAG, file.getName() + "  file length > MAX_SIZE,do file shrink action  with tid:" + Thread.currentThread().getId());
                        readAndRemoveFirstLines(file, MAX_SIZE);


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "Exception:" + e.toString());

                } finally {

                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Cleared in every outcome so later doFileTask calls can start a new writer
                    // for this file.
                    writtingFileList.remove(file.getName());
                    Log.d(TAG, file.getName() + " FIO finished with tid" + Thread.currentThread().getId());
                    file = null;

                }

            }

        }


    }


}
