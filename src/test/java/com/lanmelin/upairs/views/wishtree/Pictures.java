/*
 * Test helpers that make real image files and hand them to the app under Robolectric. png and
 * photo write blank RGB PNGs with ImageIO: png writes under DCIM on external storage, and photo
 * writes wherever a camera intent's output Uri points. wish posts a multipart publish through the
 * app's UploadManager singleton and blocks until its callback delivers the reply body.
 * addToGallery registers MediaProvider for the MediaStore authority and inserts one row per file.
 * The rows live in a static list that queries return newest first. That list and the UploadManager
 * callback are shared state, so each call resets them before or after use.
 */
package com.lanmelin.upairs.views.wishtree;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.utils.UploadManager;
import com.lanmelin.upairs.utils.constant.URLs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Pictures for the picture jobs: real PNG files, a MediaStore stand-in the picker queries, wishes with pictures. */
public final class Pictures {

	private Pictures() {
	}

	/** A real PNG of the given size on the external storage, as a camera or the gallery leaves it. */
	public static File png(String name, int width, int height) {
		// The name picks the file, so calling twice with the same name overwrites the earlier
		// picture.
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png");
		// The DCIM folder must exist before ImageIO can create the file; mkdirs returns false when
		// the folder is already there, and that is harmless.
		file.getParentFile().mkdirs();
		try {
			// A new TYPE_INT_RGB image starts with zeroed pixels, so the file is a plain black
			// picture of width by height. Both sizes must be positive or BufferedImage throws.
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		} catch (IOException e) {
			// IOException is rethrown unchecked so the tests calling this need no throws clause.
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** Writes a PNG where the camera was told to write its photo. */
	public static void photo(Uri output) {
		try {
			// getPath yields a usable file path only for a file: Uri, which is what the screen
			// under test puts in EXTRA_OUTPUT.
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Files in the app's upload folder. */
	public static int uploadFolderCount() {
		String[] names = new File(Environment.getExternalStorageDirectory(), "Upairs/upload").list();
		// File.list gives null when the folder does not exist, which counts as empty.
		return names == null ? 0 : names.length;
	}

	/** Publishes a wish with pictures to the stand-in (multipart, as the app does) and returns its id. */
	@SuppressWarnings("unchecked")
	public static String wish(String token, String title, String content, String price, String endTime, File... images) {
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("accessToken", token);
		fields.put("title", title);
		fields.put("content", content);
		fields.put("price", price);
		fields.put("endTime", endTime);
		// Every picture must go out under the same part name "image". Each new String is a
		// distinct key object, so IdentityHashMap keeps them all, where a HashMap would keep only
		// the last one.
		Map<String, File> files = new IdentityHashMap<String, File>();
		for (File image : images) {
			files.put(new String("image"), image);
		}
		// The lambda can only capture effectively final locals, so the reply is passed out through
		// a one-slot array.
		final String[] body = new String[1];
		// The callback is set before upload so that a reply arriving at once is not lost.
		UploadManager.getInstance().setCallback((code, result) -> body[0] = result);
		UploadManager.getInstance().upload(URLs.WISH_PUBLISH, fields, files);
		AppRunner.waitFor(() -> body[0] != null);
		// The callback is cleared so that later uploads made by the app do not write into this
		// array.
		UploadManager.getInstance().setCallback(null);
		BaseData<Object> reply = new Gson().fromJson(body[0], BaseData.class);
		// The raw BaseData type makes Gson parse list entries as maps, so the new wish's id is
		// read as the "id" key of the first entry.
		return (String) ((Map<String, Object>) reply.data.list.get(0)).get("id");
	}

	/** Puts the files into the device's picture store, each newer than the one before. */
	public static void addToGallery(File... files) {
		// Registering the provider under MediaStore.AUTHORITY routes the content resolver's image
		// inserts and queries to MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// rows is static, so rows from an earlier call are dropped here and only these files
		// remain.
		MediaProvider.rows.clear();
		// Times are in seconds, and each file gets one more than the last. For files a and b at
		// time t, a gets t and b gets t+1, so a query lists b first.
		long modified = System.currentTimeMillis() / 1000;
		for (File file : files) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getPath());
			values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "DCIM");
			values.put(MediaStore.Images.Media.DATE_MODIFIED, modified++);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/** The picture store: keeps the inserted rows and answers queries newest first. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The list is static, so the instance Robolectric creates and addToGallery see the same
		 * rows.
		 */
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// _ID is the 1-based insertion position, and the returned Uri carries the same number;
			// the first insert gets id 1.
			values.put(MediaStore.Images.Media._ID, rows.size() + 1);
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The sort works on a copy, so rows keeps its insertion order. Every query returns all
			// rows, whatever selection or sort order it asks for.
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			sorted.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_MODIFIED),
					a.getAsLong(MediaStore.Images.Media.DATE_MODIFIED)));
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : sorted) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A projected column that the row lacks comes out as null in the cursor.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri is reported as a PNG image.
			return "image/png";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is ever removed; zero rows affected is reported.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Rows are never changed; zero rows affected is reported.
			return 0;
		}
	}
}
