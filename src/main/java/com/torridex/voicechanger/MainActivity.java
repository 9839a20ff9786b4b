/*
 * Runs the main voice-changer screen: the user picks a voice file by recording or browsing, then
 * plays or saves it through a list of effects. initViews starts the native audio engine and the
 * effect list. It also starts loading two native ads, shown as the list header and footer, plus a
 * banner and an interstitial. The play and save handlers share playState and playingIndex with the
 * Back key handler, and every stop path resets the adapter selection, stops the engine and removes
 * playbackTicker together. When an interstitial is loaded, it is shown instead of opening the
 * recorder or the browser, and pendingAdAction notes which of the two was asked for.
 */
package com.torridex.voicechanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.dialog.LoadingDialog;
import com.torridex.commonlib.ui.ActivityHelper;
import com.torridex.commonlib.ui.AppWallListActivity;
import com.torridex.commonlib.util.FileUtils;
import com.torridex.igllj.R;
import com.torridex.voicechanger.audiofilebrwoser.AudioFileBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.fmod.FMOD;

public class MainActivity extends Activity {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	static final int
	REQUEST_RECORD = 1,
	REQUEST_BROWSER = 2;
	/**
	 * The first three values are for playState and the last two for pendingAdAction; the two
	 * groups share a declaration but not a meaning, so equal numbers across them are unrelated.
	 */
	static final int
	PLAY_STATE_IDLE = 0,
	PLAY_STATE_PLAYING = 1,
	PLAY_STATE_SAVING = 2,
	PENDING_AD_ACTION_BROWSER = 1,
	PENDING_AD_ACTION_RECORD = 2;
	private Button settingsButton = null;
	private ListView effectList;
	JNIInterface audioEngine = null;
	EffectAdapter effectAdapter = null;
	/**
	 * Effect index of the last play click; as an int field it starts at 0 and is only set at the
	 * end of onPlayBtnClicked.
	 */
	private int playingIndex;
	int playState,  // idle, playing, saving
	pendingAdAction; // browser, record
	LoadingDialog savingDialog;
	LinearLayout miniAdContainer,
	fullAdContainer;
	NativeAd nativeAdTop, nativeAdBottom;
	/**
	 * recordPath is chosen before the recorder opens so onActivityResult can check it afterwards;
	 * voiceFilePath is the file that play and save read; the two saved paths name the output of
	 * the current save.
	 */
	String recordPath = null,
	voiceFilePath = null,
	savedWavPath = null,
	savedMp3Path = null;
	private InterstitialAd interstitialAd = null;
	AdView bannerAd = null;
	/**
	 * All three flags are cleared together in initViews before any ad is requested.
	 */
	boolean miniAdFailed = false,
	fullAdFailed = false,
	adLoaded = false;
	/**
	 * Effect index of the save in progress, set together with the saved paths in onSaveBtnClicked.
	 */
	int savingEffect;
	AlertDialog rateDialog = null;
	Handler handler = new Handler();
	/**
	 * Posted 300 ms after each playback start and removed on every stop path in this class.
	 */
	Runnable playbackTicker = new PlaybackProgressRunnable(this);
	private void initViews(){
        fullAdFailed = miniAdFailed = adLoaded = false;
		// Inflated without a parent because the ListView takes them as its header and footer
		// views.
		fullAdContainer = (LinearLayout)getLayoutInflater()
				.inflate(R.layout.ad_unit_facebook_full, null);
		miniAdContainer =(LinearLayout)getLayoutInflater()
				.inflate(R.layout.ad_unit_facebook_mini, null);
		playState = PLAY_STATE_IDLE;
		audioEngine = JNIInterface.getJniInterface();
		// The FMOD Java side is initialised with this context before the native engine's initFmod;
		// onDestroy undoes the two in reverse order.
		FMOD.init(this);
		audioEngine.initFmod();
		settingsButton = (Button)findViewById(R.id.btn_settings);
		settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
		effectAdapter = new EffectAdapter(this);
		effectList = (ListView)findViewById(R.id.list_effects);
		// Header and footer are added before setAdapter, because older platforms reject
		// addHeaderView once an adapter is set.
		effectList.addHeaderView(miniAdContainer);
		effectList.addFooterView(fullAdContainer);
		effectList.setAdapter(effectAdapter);
		// The inner ad areas start hidden, so the header and footer take up no visible space until
		// an ad is bound into them.
		miniAdContainer.findViewById(R.id.ad_mini_container).setVisibility(View.GONE);
		fullAdContainer.findViewById(R.id.ad_full_container).setVisibility(View.GONE);
		// Ads are requested only on API 9 and above, and the 12-second AdTimeoutRunnable goes on
		// the same handler that onDestroy later sets to null.
		if(Build.VERSION.SDK_INT >= 9){
			loadTopNativeAd();
			loadBottomNativeAd();
			loadBannerAndInterstitial();
			handler.postDelayed(new AdTimeoutRunnable(this), 12000);
		}
	}
	/**
	 * Binds an AdView to NativeAd
	 * @param nativeAd the ad to bind, can't be null or unloaded
	 * @param adView the inflated AdView to be bound
	 * @param context the current context
	 */
	public static void bindAdView( NativeAd nativeAd, View adView, Context context){
		// Binds the title, body, icon, call-to-action and AdChoices, but no media; only the button
		// and the icon are registered as clickable, so taps elsewhere on the ad do nothing.
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.adChoicesView);
		AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
		adChoicesContainer.addView(adChoicesView);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
		List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdCallToAction);
		clickableViews.add(nativeAdIcon);
		nativeAd.registerViewForInteraction(adView, clickableViews);
	}
	public static void bindAdViewWithMedia( NativeAd nativeAd, View adView, Context context){
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.adChoicesView);
		// Each call adds a new AdChoicesView to the container, so the view should be bound once
		// per inflation.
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
		// The media width is the full screen, and the height keeps the cover's ratio: a 1200x628
		// cover on a 1080x1920 screen gives 0.9*628 = 565, under the 640 cap, while a 600x800
		// cover gives 1440 and is cut to 640.
		int adHeight = (int)(((double)displayWidth/w)*h);
		// A cover width of 0 makes the ratio Infinity, which casts to Integer.MAX_VALUE and is
		// then capped at a third; if the height is also 0 the NaN casts to 0.
		adHeight = adHeight < displayHeight / 3 ? adHeight : displayHeight / 3;
		nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, adHeight));
		nativeAdMedia.setNativeAd(nativeAd);
		// Unlike bindAdView, the whole ad view is registered, so any tap on it counts as an ad
		// click.
		nativeAd.registerViewForInteraction(adView);
	}
	/**
	 * @return whether the voice file is properly set and exists
	 */
	private boolean hasVoiceFile(){
		// A null, empty or no-longer-existing path all count as no file, so a file deleted after
		// selection is caught before play or save.
		if(TextUtils.isEmpty(voiceFilePath) || !new File(voiceFilePath).exists())
			return false;
		return true;
	}
	/**
	 * create rate-prompt-dialog
	 * @return created dialog 
	 */
	private Dialog createRateDialog(){
		// Built for dialog id 1 through onCreateDialog; the Later button has no listener and only
		// dismisses, while Never and Rate hand off to their listeners.
		return new DialogBuilder(this).setMessage(R.string.common_lang_rate_5_star_msg)
				.setType(1)
				.setLeftButton(R.string.common_lang_later, null)
				.setRightButton(R.string.common_lang_never,
						new DisableRatePromptClickListener(this))
				.setMiddleButton(R.string.common_lang_rate, 
						new RateClickListener(this)).create();
	}
	/**
	 * Load banner and interstitial ads.
	 */
	private void loadBannerAndInterstitial(){
		// Banner and interstitial each sit in their own try so a failure in one does not stop the
		// other; the banner stays hidden here even after loadAd.
		try{
			bannerAd = (AdView)findViewById(R.id.ad_main_banner);
			bannerAd.setVisibility(View.GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAd.loadAd(adRequest);
		}catch(Throwable e){
		}
		try{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
			interstitialAd.setAdListener(new AdClosedListener(this));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}catch(Throwable e){
		}
	}
	private void loadTopNativeAd(){
		try{
			nativeAdTop = new NativeAd(this, "YOUR_FACEBOOK_MINI_PLACEMENT_ID");
			nativeAdTop.setMediaViewAutoplay(false);
			nativeAdTop.setAdListener(new MiniAdListener(this));
			nativeAdTop.loadAd(NativeAd.MediaCacheFlag.ALL);
		}catch(Throwable t){
		}
	}
	private void loadBottomNativeAd(){
		try{
			nativeAdBottom = new NativeAd(this, "YOUR_FACEBOOK_FULL_PLACEMENT_ID");
			nativeAdBottom.setMediaViewAutoplay(false);
			nativeAdBottom.setAdListener(new FullScreenAdListener(this));
			nativeAdBottom.loadAd(NativeAd.MediaCacheFlag.ALL);
		}catch(Throwable t){
		}
	}
	/**
	 * show "Rate Us" dialog
	 */
	private void showRateDialog(){
		// Any earlier rate dialog is dismissed first so repeated Back presses never stack two of
		// them.
		if(rateDialog != null){
			rateDialog.dismiss();
			rateDialog = null;
		}
		rateDialog = new AlertDialog.Builder(this).create();
		rateDialog.setCanceledOnTouchOutside(true);
		rateDialog.show();
		Window window = rateDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount=0.45f;
		window.setAttributes(wlp);
		// The custom layout is set after show() because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		window.setContentView(R.layout.common_rate_5star_dialog);
		// A transparent background lets the layout draw its own frame over the 0.45 dim.
		window.setBackgroundDrawable(new ColorDrawable(0));

		ImageView rateStar = (ImageView)window.findViewById(R.id.rate_5star_img);
		rateStar.setOnClickListener(new RateClickListener(this));

		Button rateOkButton = (Button)window.findViewById(R.id.rate_5star_dialog_ok_sure);
		rateOkButton.setOnClickListener(new RateClickListener(this));

		Button noThanksButton = (Button)window.findViewById(R.id.rate_5star_dialog_no_thanks);
		// Only No Thanks uses FinishDialogClickListener; the star image and OK both go to
		// RateClickListener.
		noThanksButton.setOnClickListener(new FinishDialogClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_BROWSER:
			try{
				// A null intent or missing extra throws inside the try and is ignored; a path that
				// does not exist leaves the previous voice file in place.
				if(resultCode == RESULT_OK){
					String fileName = data.getStringExtra("file_name");
					if(new File(fileName).exists()){
						voiceFilePath = fileName;
						Toast.makeText(this, R.string.voice_file_loaded, Toast.LENGTH_SHORT).show();
					}
				}
			}catch(Throwable e){
			}
			break;
		case REQUEST_RECORD:
			try{
				// The recording is accepted only if the file at recordPath exists; a null
				// recordPath throws and is swallowed, leaving voiceFilePath unchanged.
				if(resultCode == RESULT_OK && new File(recordPath).exists()){
					voiceFilePath = recordPath;
					Toast.makeText(this, R.string.voice_file_loaded, Toast.LENGTH_SHORT).show();
				}
			}catch(Throwable e){
			}
			break;
		}
	}
	public void onAudiosBtnClicked(View view){
		Intent intent = new Intent(this ,VoiceHistoryActivity.class);
		startActivity(intent);
	}
	public void onBrowserBtnClicked(View view){
		// When the interstitial is shown the browser is not opened here; pendingAdAction records
		// the request for the AdClosedListener set in loadBannerAndInterstitial.
		if(interstitialAd != null && interstitialAd.isLoaded()){
			interstitialAd.show();
			pendingAdAction = PENDING_AD_ACTION_BROWSER;
		} else {
			Intent intent = new Intent(this, AudioFileBrowserActivity.class);
			startActivityForResult(intent, REQUEST_BROWSER);
		}
	}
	public void onClickAppWallIcon(View view){
		Intent intent = new Intent(this, AppWallListActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		ActivityHelper.onActivityCreated(this);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case 1:
			dialog = createRateDialog();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Teardown releases the engine and then shuts down FMOD. After this, handler is null, so
		// nothing may post to it.
		if(effectAdapter != null){
			effectAdapter.release();
			effectAdapter = null;
		}
		if(rateDialog != null){
			rateDialog.dismiss();
			rateDialog = null;
		}
		if(savingDialog != null){
			savingDialog.dismiss();
			savingDialog = null;
		}
		if(bannerAd != null){
			bannerAd.destroy();
			bannerAd = null;
		}
		effectList = null;
		handler = null;
		if(nativeAdTop != null){
			nativeAdTop.destroy();
			nativeAdTop = null;
		}
		if(nativeAdBottom != null){
			nativeAdBottom.destroy();
			nativeAdBottom = null;
		}
		if(audioEngine != null){
			audioEngine.releaseFmod();
			audioEngine = null;
		}
		FMOD.close();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first stops any playback, then either shows the rate prompt or finishes; it always
		// consumes the key, so the activity closes only through finish() or later from the dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(playState == PLAY_STATE_PLAYING){
				effectAdapter.setSelectedIndex(-1);
				audioEngine.stopSound();
				playState = PLAY_STATE_IDLE;
				handler.removeCallbacks(playbackTicker);
			}
			if(PreferencesHelper.isPromptRate(this)){
				int times = PreferencesHelper.getPromptRateChanceCount(this);
				PreferencesHelper.setPromptRateChanceCount(this, times + 1);
				// The count is read before it is incremented. Counts 0, 3 and 6 show the dialog,
				// so the first, fourth and seventh Back presses prompt. Other counts up to 6 just
				// finish, and at count 7 prompting is switched off for good.
				if(times > 6){
					PreferencesHelper.setPromptRate(this, false);
					finish();
				} else {
					if((times % 3) == 0){
						showRateDialog();
					} else {
						finish();
					}
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		if(bannerAd != null)
			bannerAd.pause();
		super.onPause();
	}
	public void onPlayBtnClicked(View view){
		if(!hasVoiceFile())
		{
			Toast.makeText(this, R.string.error_no_voice_file, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button's tag must hold an Integer effect index; the unboxing cast throws on any
		// other tag.
		int effect = (Integer)view.getTag();
		if(playingIndex >= 0){
			// Clicking the current effect toggles it: playing stops, idle starts again, and while
			// saving the click does nothing.
			if(playingIndex == effect){
				if(playState == PLAY_STATE_PLAYING){ // Stop playing
					effectAdapter.setSelectedIndex(-1);
					audioEngine.stopSound();
					playState = PLAY_STATE_IDLE;
					handler.removeCallbacks(playbackTicker);
				} else if(playState == PLAY_STATE_IDLE){ // start playing
					audioEngine.playSound(voiceFilePath, effect);
					effectAdapter.setSelectedIndex(effect);
					playState = PLAY_STATE_PLAYING;
					handler.postDelayed(playbackTicker, 300);
				}
			} else {
				// A different effect stops any current playback first, then starts the new one, so
				// only one sound and one ticker run at a time.
				if(playState == PLAY_STATE_PLAYING){
					effectAdapter.setSelectedIndex(-1);
					audioEngine.stopSound();
					playState = PLAY_STATE_IDLE;
					handler.removeCallbacks(playbackTicker);
				}
				audioEngine.playSound(voiceFilePath, effect);
				effectAdapter.setSelectedIndex(effect);
				playState = PLAY_STATE_PLAYING;
				handler.postDelayed(playbackTicker, 300);
			}
		} else {
			// With a negative playingIndex, playback starts only from idle.
			if(playState == PLAY_STATE_IDLE){ // play
				audioEngine.playSound(voiceFilePath, effect);
				effectAdapter.setSelectedIndex(effect);
				playState = PLAY_STATE_PLAYING;
				handler.postDelayed(playbackTicker, 300);
			}
		}
		// Stored even when nothing started, so the next click compares against this effect.
		playingIndex = effect;
	}
	public void onRecordBtnClicked(View view){
		// Each recording gets a fresh unique name under the Records folder, chosen before the ad
		// check so both paths use the same file.
		recordPath = FileUtils.createUniqueFileName(FileUtils.getStorageRoot(this)
				+ "0VoiceChanger/" + "Records/",
				getResources().getString(R.string.record_locale)
				+ "_", ".mp3");
		if(interstitialAd != null && interstitialAd.isLoaded()){
			interstitialAd.show();
			// As with the browser, the recorder is not opened here when the interstitial shows;
			// the path is already stored in recordPath for later.
			pendingAdAction = PENDING_AD_ACTION_RECORD;
		} else {
			Intent intent = new Intent(this, RecordActivity.class);
			intent.putExtra("file_name", recordPath);
			startActivityForResult(intent, REQUEST_RECORD);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.onActivityResumed(this);
		if(bannerAd != null)
			bannerAd.resume();
	}
	public void onSaveBtnClicked(View view){
		if(!hasVoiceFile()){
			Toast.makeText(this, R.string.error_no_voice_file, Toast.LENGTH_SHORT).show();
			return;
		}
		int effect = (Integer)view.getTag();
		// A save click stops playback first, while a click during an unfinished save returns
		// without starting a second one.
		if(playState == PLAY_STATE_PLAYING){
			effectAdapter.setSelectedIndex(-1);
			audioEngine.stopSound();
			playState = PLAY_STATE_IDLE;
			handler.removeCallbacks(playbackTicker);
		} else if(playState == PLAY_STATE_SAVING){
			return;
		}
		savedMp3Path = FileUtils.createUniqueFileName(FileUtils.getStorageRoot(this)
				+ "0VoiceChanger/" + "Saved/",
				getResources().getString(EffectAdapter.getEffectName(effect))
				+ "_", ".mp3");
		// The WAV path is the MP3 path with ".wav" appended, so ".../Saved/Robot_1.mp3" pairs with
		// ".../Saved/Robot_1.mp3.wav".
		savedWavPath = savedMp3Path + ".wav";
		savingEffect = effect;
		// The paths and savingEffect are assigned before the task starts; the task is given this
		// activity.
		new EncodeAndShareTask(this).start();
		if(savingDialog != null){
			savingDialog.dismiss();
			savingDialog = null;
		}
		savingDialog = new LoadingDialog(this, "", false);
		savingDialog.setMessage(getString(R.string.common_lang_saving));
		savingDialog.show();
		// PLAY_STATE_SAVING is set only after the dialog is shown; this method never sets it back.
		playState = PLAY_STATE_SAVING;
	}
}
