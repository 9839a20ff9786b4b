/*
 * Shows the settings screen, whose share, rate, feedback and about rows each hand off to a
 * listener. The rate, feedback and about dialogs are built by onCreateDialog for ids 1 to 3. A
 * native ad is loaded into a container that stays hidden until filled, with a spinner animating
 * while the ad loads. AdHideRunnable is posted 12 seconds after the load starts. onDestroy clears
 * every pending post on the handler before destroying the ad.
 */
package com.torridex.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torridex.commonlib.dialog.CommonDialog;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.igllj.R;

public class SettingsActivity extends Activity {
	private Button backButton = null;
	private View 
		shareItem = null,
		rateItem = null,
		feedbackItem = null,
		aboutItem = null;
	LinearLayout adContainer, adLayout;
	ImageView loadingImage = null;
	Animation loadingAnim = null;
	boolean adLoaded = false;
	NativeAd nativeAd;
	private Handler handler = new Handler();
	private void initViews(){
		adContainer = (LinearLayout)findViewById(R.id.setting_nativeAdContainer);
		// Inflating with adContainer as root attaches the layout and returns that root, so
		// adLayout refers to adContainer itself.
		adLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.ad_unit_facebook_full, adContainer);
		// Hidden until an ad has been bound, so a failed load leaves no empty box.
		adContainer.setVisibility(View.GONE);
		
		loadingImage = (ImageView)findViewById(R.id.loading_img);
		// Animation
		loadingAnim = AnimationUtils.loadAnimation(this, R.anim.common_anim_rounding);
		
		backButton = (Button)findViewById(R.id.btn_settings_back);
		backButton.setOnClickListener(new SettingsCloseListener(this));

		shareItem = findViewById(R.id.settings_item_share);
		shareItem.setOnClickListener(new ShareAppListener(this));

		rateItem = findViewById(R.id.settings_item_rate);
		rateItem.setOnClickListener(new ShowRateDialogListener(this));
		
		feedbackItem = findViewById(R.id.settings_item_feedback);
		feedbackItem.setOnClickListener(new ShowFeedbackDialogListener(this));
		
		aboutItem = findViewById(R.id.settings_item_about);
		aboutItem.setOnClickListener(new ShowAboutDialogListener(this));
		// The ad and its 12-second AdHideRunnable are set up only on API 9 and above, after every
		// row listener is in place.
		if(Build.VERSION.SDK_INT >= 9){
			loadNativeAd();
			handler.postDelayed(new AdHideRunnable(this), 12000);
		}
	}
	/**
	 * Binds an AdView to NativeAd
	 * @param nativeAd the ad to bind, can't be null or unloaded
	 * @param adView the inflated AdView to be bound
	 * @param context the current context
	 */
	public static void bindAdView( NativeAd nativeAd, View adView, Context context){
		// Does the same steps as MainActivity.bindAdViewWithMedia: the whole ad view is registered
		// for clicks, and the media view is sized by the cover ratio.
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		// Add the AdChoices icon
		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.adChoicesView);
		AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
		adChoicesContainer.addView(adChoicesView);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
		// Size the media view to the cover image's aspect ratio, at most a third of the screen height.
		final NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int w = adCoverImage.getWidth(), h = adCoverImage.getHeight();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);  
		int displayWidth = displayMetrics.widthPixels,
				displayHeight = displayMetrics.heightPixels;
		// For example, a 1000x500 cover on a 720x1280 screen gives 0.72*500 = 360, under the 426
		// cap; a taller cover is cut to 426.
		int adHeight = (int)(((double)displayWidth/w)*h);
		adHeight = adHeight < displayHeight / 3 ? adHeight : displayHeight / 3;
		nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, adHeight));
		nativeAdMedia.setNativeAd(nativeAd);
		nativeAd.registerViewForInteraction(adView);
	}
	private void loadNativeAd(){
		try{
			// The spinner starts before the request and is cleared first, so a reload restarts the
			// animation instead of stacking it.
			if(loadingImage != null){
				loadingImage.setVisibility(View.VISIBLE);
				loadingImage.clearAnimation();
				loadingImage.startAnimation(loadingAnim);
			}
				// Any Exception while creating or loading the ad is swallowed, so the screen still
				// works without an ad.
				nativeAd = new NativeAd(this, "YOUR_FACEBOOK_SETTINGS_PLACEMENT_ID");
				nativeAd.setMediaViewAutoplay(false);
				nativeAd.setAdListener(new SettingsAdListener(this));
				nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		}
		catch(Exception e){
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The rate and feedback dialogs have a Cancel that only dismisses and a right button
		// handled by its listener; any id other than 1 to 3 returns null.
		CommonDialog dialog = null;
		switch(id){
		case 1:
			dialog = new DialogBuilder(this)
			.setMessage(R.string.common_lang_rate_5_star_msg)
			.setType(2)
			.setLeftButton(R.string.common_lang_cancel, null).
			setRightButton(R.string.common_lang_rate, new RateDialogClickListener(this))
			.create();
			break;
		case 2:
			dialog = new DialogBuilder(this)
			.setMessage(R.string.common_lang_feedback_msg)
			.setType(2)
			.setLeftButton(R.string.common_lang_cancel, null).
			setRightButton(R.string.common_lang_send_mail, new FeedbackMailClickListener(this))
			.create();
			break;
		case 3:
			// The about text is a format string filled with the app name and two fixed values, in
			// that order.
			String message = String.format(getString(R.string.common_lang_about_message),
					getString(R.string.app_name), "1.3.40",
					"feedback@developer.example");
			dialog = new DialogBuilder(this)
			.setMessage(message)
			.setType(0)
			.setLeftButton(R.string.common_lang_ok, null).
			create();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		aboutItem = null;
		feedbackItem = null;
		rateItem = null;
		shareItem = null;
		backButton = null;
		// Passing null removes every pending callback, including AdHideRunnable, so nothing runs
		// on the handler after the ad is destroyed.
		handler.removeCallbacksAndMessages(null);
		if(nativeAd != null){
			nativeAd.destroy();
			nativeAd = null;
		}
		super.onDestroy();
	}

	
}
