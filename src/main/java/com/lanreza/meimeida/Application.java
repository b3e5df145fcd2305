/*
 * Sets up process-wide resources before any activity runs: MultiDex, the default Calligraphy font,
 * a shared Typeface, an open database helper and preferences held in static fields, and the
 * Universal Image Loader. Act_Splash relies on the static mDbOpenHelper being open to rewrite its
 * cached city list.
 */
package com.lanreza.meimeida;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.DbOpenHelper;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.TextField;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Application extends MultiDexApplication {

	/**
	 * Loaded from the same asset as the Calligraphy default font, for code that sets typefaces
	 * directly.
	 */
	public static Typeface regular=null;

	public static PreferenceManager prefs;
	
	public static String channelId = "";
	
	/**
	 * Plain int state that other code sets and reads; reset to 0 on create and on terminate.
	 */
	private int AppState;
	
	public static DbOpenHelper mDbOpenHelper;


	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {
		super.onCreate();
		
		AppState = 0;
		
		try {
			CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
					.setDefaultFontPath("fonts/default_font.ttf")
					.setFontAttrId(R.attr.fontPath)
					.addCustomStyle(TextField.class, R.attr.textFieldStyle)
					.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		regular = Typeface.createFromAsset(getAssets(), "fonts/default_font.ttf");

		// Opened once here and kept open for the whole process through the static field.
		mDbOpenHelper = new DbOpenHelper(getApplicationContext());
        mDbOpenHelper.open();

		prefs = new PreferenceManager(getApplicationContext());


        // Must run after prefs is assigned, because initImageLoader writes the cache path through
        // the static prefs.
        initImageLoader(getApplicationContext());
	}
	
	public static void initImageLoader(Context context) {

        File cacheDir = StorageUtils.getCacheDirectory(context);
        String cacheUri = cacheDir.getAbsolutePath();
        prefs.setCacheUri(cacheUri);

        DLog.eLog("===cacheUri===",cacheUri);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        // Image-loading threads run at priority 3, below the normal 5.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        config.discCache(new UnlimitedDiskCache(cacheDir));

        ImageLoader.getInstance().init(config.build());
    }
	
	@Override
	public void onTerminate() {
		AppState = 0;
		super.onTerminate();
	}

	public void setState(int n) {
		AppState = n;
	}

	public int getState() {
		return AppState;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed in attachBaseContext, before onCreate loads classes from
		// secondary dex files on older devices.
		MultiDex.install(this);
	}
	
}
