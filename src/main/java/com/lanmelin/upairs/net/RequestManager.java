/*
 * Holds one process-wide Volley RequestQueue. initialize must run before getQueue, which otherwise
 * throws IllegalStateException. initialize builds a disk cache under external storage and an HTTP
 * stack, then starts the queue.
 */
package com.lanmelin.upairs.net;

import android.content.Context;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 请求队列管理类
 * 
 *
 */
public class RequestManager {
    /**
     * Set by initialize and read only through getQueue.
     */
    private static RequestQueue queue;

    /**
     * 请求队列
     * 
     * @return 请求队列
     */
    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            throw new IllegalStateException("Not initialized");
        }
        return queue;
    };

    /**
     * 初始化
     * 
     * @param context
     *            上下文
     */
    public static void initialize(Context context) {
        // 缓存路径
        File sdcard = Environment.getExternalStorageDirectory();
        // 缓存:10M
        File cachefile = new File(sdcard, "Upairs/cache");
        if (!cachefile.exists()) {
            // 生成文件夹
            cachefile.mkdir();
        }
        // 缓存文件
        DiskBasedCache cache = new DiskBasedCache(cachefile, 10 * 1024 * 1024);
        // HTTP连接
        HurlStack stack = new HurlStack();
        // BasicNetwork performs the requests over HurlStack, which uses HttpURLConnection.
        BasicNetwork network = new BasicNetwork(stack);
        // RequestQueue
        queue = new RequestQueue(cache, network);

        // start() launches the cache and network dispatcher threads; without it, added requests
        // would never run.
        queue.start();
    }

}
