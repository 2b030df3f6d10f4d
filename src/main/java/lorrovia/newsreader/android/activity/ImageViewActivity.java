package lorrovia.newsreader.android.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

import javax.inject.Inject;

import roboguice.inject.InjectView;

import lorrovia.android.framework.activity.BaseActivity;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.image.OnlineImageManager;

public class ImageViewActivity extends BaseActivity {

	private static Logger logger = Logger
			.getLogger(ImageViewActivity.class);

	@Inject
	OnlineImageManager imageManager;

	@InjectView(R.id.image)
	ImageView imageView;

	private ViewPager mViewPager;

	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this line has to run before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mViewPager = new ViewPager(this);

		String url = this.getIntent().getStringExtra("url");
		urls = getIntent().getStringArrayListExtra("urls");

		// Removes the scheme so that a plain file path is handed to the image manager.
		url = url.replace("file://", "");
		
		logger.error("show image view " + url);

		setContentView(R.layout.image_view);

		// The layout has already been set at this point, so the injected image view is bound
		// before the task receives it.
		new LoadImageTask(imageManager, imageView).execute(url);

	}

	/**
	 * Static nested task, so it holds only the manager and the target view and keeps no reference
	 * to the activity.
	 */
	public static class LoadImageTask extends AsyncTask<String, Void, Drawable> {

		private final ImageView targetImageView;

		OnlineImageManager imageManager;

		public LoadImageTask(OnlineImageManager imageManager,
				ImageView imageView) {
			this.imageManager = imageManager;
			this.targetImageView = imageView;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			final String url = params[0];
			// Runs on a background thread; only the first argument is used.
			return imageManager.load(url);
		}

		@Override
		protected void onPostExecute(final Drawable result) {
			super.onPostExecute(result);

			// If the load returns null, the view keeps whatever it showed before.
			if (result != null) {
				targetImageView.setImageDrawable(result);
			} 
		}
	}
}
