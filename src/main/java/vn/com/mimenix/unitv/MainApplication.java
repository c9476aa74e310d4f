/*
 * Holds process-wide state: category lists, home channels, service packages, the current account
 * and a DatabaseHandler. onCreate configures the shared ImageLoader and VegaDialog. Other code
 * reaches the object through getInstance, which returns the instance recorded when the system
 * constructs the application.
 */
package vn.com.mimenix.unitv;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.common.util.DatabaseHandler;
import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ChanelCategory;
import vn.com.mimenix.objects.ServicePackage;
import vn.com.mimenix.objects.SlideShow;
import vn.com.mimenix.objects.VODCategory;

public class MainApplication extends Application {

	public ArrayList<ChanelCategory> listObjectChanelCategories;
	public ArrayList<VODCategory> listObjectVideoCategories;
	/**
	 * Set in the constructor, so it refers to the application object once Android has created it.
	 */
	private static MainApplication instance;
	public ArrayList<Chanel[]> homeChanels;
	public ArrayList<SlideShow<?>> slideShowImages;
	private List<ServicePackage> packages;
	private Account account;
	private DatabaseHandler databaseHandler;

	public MainApplication() {
		listObjectChanelCategories = new ArrayList<ChanelCategory>();
		listObjectVideoCategories = new ArrayList<VODCategory>();
		homeChanels = new ArrayList<Chanel[]>();
		packages = new ArrayList<ServicePackage>();
		databaseHandler = new DatabaseHandler(this);
		instance = this;
	}

	/**
	 * If this is called before the system constructs the application, a new object is created here
	 * and onCreate never runs for it.
	 */
	public static MainApplication getInstance() {
		if (instance == null)
			instance = new MainApplication();
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = this.getApplicationContext();
		// Images are cached in memory and on disk, downsampled by powers of two, and decoded as
		// RGB_565 at 2 bytes per pixel.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Loader threads run at priority MIN_PRIORITY + 1, which is 2. The memory cache is capped
		// at 2 MiB, disk file names are MD5 hashes, and queued tasks run newest first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.MIN_PRIORITY + 1)
				.memoryCacheSize(2 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// ImageLoader must be initialised before any screen asks it to display an image.
		ImageLoader.getInstance().init(config);
		VegaDialog.getInstance(this);
	}

	public List<ServicePackage> getListPackage() {

		return this.packages;

	}

	public void setListPackage(List<ServicePackage> list) {

		this.packages = list;

	}

	public Boolean isTablet(Context context) {

		// Example: a screenLayout whose size bits equal SIZE_XLARGE or SIZE_LARGE returns true;
		// normal and small sizes return false.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		return (xlarge || large) ? true : false;

	}
	public void setAccount(Account account){
		this.account = account;
	}
	public Account getAccount(){
		return this.account;
	}
}
