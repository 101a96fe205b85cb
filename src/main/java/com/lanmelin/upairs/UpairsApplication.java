/*
 * Sets up app-wide services when the application is created: the request queue, an image loader
 * with a bitmap cache sized from available memory, the crash handler, disk caches under the Upairs
 * folder on external storage, screen metrics and ShareSDK. The constructor stores the instance in
 * a static field that getInstance returns, which lets other code reach these public fields.
 * clearCache walks the image, JSON and shopping cache folders and removes files through
 * deleteExpiredFiles.
 */
package com.lanmelin.upairs;

import android.app.ActivityManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.cache.DiskCache;
import com.lanmelin.upairs.net.RequestManager;
import com.lanmelin.upairs.utils.BitmapSizeCache;
import com.lanmelin.upairs.utils.CrashHandler;
import com.lanmelin.upairs.utils.UserSession;

import java.io.File;

public class UpairsApplication
  extends Application
{
  public static final String TAG = UpairsApplication.class
    .getSimpleName();
  
  public ImageLoader imageLoader;
  public int screenWidth;
  public int screenHeight;
  public float density;
  public Bitmap bitmap;
  static UpairsApplication instance;
  
  public com.baidu.location.LocationClient locationClient = null;
  
  public boolean isLocating = false;
  
  public boolean isUploading = false;
  
  public boolean isSyncing = false;
  
  public boolean isDebugMode = false;
  
  private DiskCache shoppingCache;
  
  public DiskCache jsonCache;
  
  public DiskCache getJsonCache()
  {
	return this.jsonCache;
  }
  
  public DiskCache getShoppingCache()
  {
	return this.shoppingCache;
  }
  
  public String getShoppingCartKey()
  {
	// The key embeds the string form of UserSession.getUserInfo(false), so each user's cart is
	// stored under its own entry.
	return "shopping_cart_" + UserSession.getInstance().getUserInfo(false);
  }
  
  public UpairsApplication()
  {
	instance = this;
  }
  
  public static synchronized UpairsApplication getInstance()
  {
	return instance;
  }
  
  private void initialize()
  {
	// RequestManager is initialised first because the image loader below takes its queue.
	RequestManager.initialize(this);
	
	ActivityManager am = (ActivityManager) getSystemService("activity");
	// getMemoryClass gives the per-app heap limit in megabytes, and an eighth of it sizes the
	// bitmap cache. For example, 64 gives 8, so the cache is 8 × 1048576 bytes.
	int memClass = am.getMemoryClass() / 8;
	this.imageLoader = new ImageLoader(RequestManager.getQueue(), new BitmapSizeCache(1048576 * memClass));
	
	CrashHandler.getInstance().init(getApplicationContext());
	
	File uploadCache = new File(Environment.getExternalStorageDirectory().getPath() + "/Upairs/upload/");
	// mkdirs also creates the missing Upairs parent folders, so the upload folder exists before
	// anything uses it.
	if (!uploadCache.exists()) {
	  uploadCache.mkdirs();
	}
	this.shoppingCache = DiskCache.create(new File(Environment.getExternalStorageDirectory() + "/Upairs/shopping/"));
	this.jsonCache = DiskCache.create(new File(Environment.getExternalStorageDirectory() + "/Upairs/json/"));
	
	DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
	this.screenWidth = dm.widthPixels;
	this.screenHeight = dm.heightPixels;
	this.density = dm.density;
	ShareSDK.initSDK(this);
  }
  
  // Recursively deletes files last modified before the given time; returns the count deleted
  private int deleteExpiredFiles(File path, long expiredDuration)
  {
	int count = 0;
	if ((path != null) && (path.isDirectory())) {
	  try
	  {
		// A subdirectory's contents are processed first, and then the directory itself is tried,
		// which File.delete only removes if it is empty.
		for (File file : path.listFiles())
		{
		  if (file.isDirectory()) {
			count += deleteExpiredFiles(file, expiredDuration);
		  }
		  if ((file.lastModified() < expiredDuration) && (file.delete())) {
			count++;
		  }
		}
	  }
	  catch (Exception e)
	  {
		// An exception stops the walk; it is printed and the count reached so far is returned.
		e.printStackTrace();
	  }
	}
	return count;
  }
  
  public void onCreate()
  {
	super.onCreate();
	initialize();
  }
  
  public void clearCache()
  {
	File imageDir = new File(Environment.getExternalStorageDirectory() + "/Upairs/cache");
	File jsonCacheDir = new File(Environment.getExternalStorageDirectory() + "/Upairs/json/");
	File shoppingCacheDir = new File(Environment.getExternalStorageDirectory() + "/Upairs/shopping/");
	
	// Using the current time as the cutoff makes every file modified before now eligible, so these
	// folders are effectively emptied.
	deleteExpiredFiles(imageDir, System.currentTimeMillis());
	deleteExpiredFiles(jsonCacheDir, System.currentTimeMillis());
	deleteExpiredFiles(shoppingCacheDir, System.currentTimeMillis());
  }
}
