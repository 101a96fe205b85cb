/*
 * Replaces the process-wide uncaught-exception handler. On a crash it shows a toast and writes
 * device details plus the stack trace to a timestamped text file on external storage. After a
 * short pause it kills the process. init must run first, with a Context, to install the handler
 * and keep the previous one. uncaughtException then calls handleException, which starts the toast
 * thread, fills deviceInfos through collectDeviceInfo and writes the file through saveCrashInfo.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.lanmelin.upairs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Created eagerly, so getInstance always returns the same object; it stays inactive until init
     * installs it.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    Context context;

    private UncaughtExceptionHandler defaultHandler;
    /**
     * Accumulates across collectDeviceInfo calls; a later put of the same key overwrites the
     * earlier value.
     */
    private Map<String, String> deviceInfos = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    private boolean handleException(Throwable ex) {
        // A null throwable is the only case reported as unhandled, which lets uncaughtException
        // fall back to the previous handler.
        if (ex == null) {
            return false;
        }
        
        new CrashToastThread().start();
        collectDeviceInfo(context);
        saveCrashInfo(ex);
        
        return true;
    }
    
    private String saveCrashInfo(Throwable ex) {
        StringBuffer buffer = new StringBuffer();
        
        // Entries are written in HashMap order, one key=value line each, before the stack trace.
        for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            
            buffer.append(key + "=" + value + "\n");
        }
        
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        
        pw.close();
        
        String result = writer.toString();
        buffer.append(result);
        String fileName = null;
        
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Gives names of the form crash-<date-time>-<millis>.txt; the millisecond part keeps
            // two crashes in the same second apart.
            fileName = "crash-" + time + "-" + timestamp + ".txt";
            
            // When external storage isn't mounted nothing is written, but the name is still
            // returned; a write error returns null instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard/Upairs/crash/";
                File dir = new File(path);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(buffer.toString().getBytes());
                fos.close();
                
            }
        } catch (Exception ex1) {
            Logger.logVerbose(TAG, "an error occured while writing file...");
            fileName = null;
        }
        
        return fileName;
    }
    
    public void init(Context context) {
        this.context = context;
        // The previous handler is saved before being replaced, so a null throwable can still be
        // passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfos.put("versionName", versionName);
                deviceInfos.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            Logger.logVerbose(TAG, "an error occured when collect package info");
        }
        
        Field[] fields = Build.class.getDeclaredFields();
        
        for (Field field : fields) {
            try {
                // Build's static fields are read with get(null); a field that can't be read this
                // way, or whose value is null, throws and is skipped after logging.
                field.setAccessible(true);
                deviceInfos.put(field.getName(), field.get(null).toString());
                Logger.logDebug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception ex) {
                Logger.logVerbose(TAG, "an error occured when collect crash info");
            }
        }
        
        deviceInfos.put("errorEnd", "--------------------------------------------------------------------------------------------------------------------");
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // When the crash was handled, the thread sleeps three seconds so the toast can be seen,
        // then kills the process and exits with status 1.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            Logger.logVerbose(TAG, "error : " + ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex1) {
                Logger.logVerbose(TAG, "error : ");
            }
            
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
    
    private class CrashToastThread extends Thread {
        @Override
        public void run() {
            // A Toast needs a Looper on its thread, so this thread prepares one and loops to let
            // the toast display.
            Looper.prepare();
            Toast.makeText(context, R.string.crash_error, Toast.LENGTH_LONG).show();
            Looper.loop();
        }
    }
    
}
