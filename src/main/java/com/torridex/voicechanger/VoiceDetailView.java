/*
 * Shows one saved recording with its name, folder and a MediaPlayer playback panel. showRecord
 * checks that the file exists, then preparePlayer loads it synchronously. Play, stop, seek and the
 * progress loop are small listener and runnable classes that read and write this view's
 * package-private fields (playState, mediaPlayer, handler, progressBar), and they treat seek bar
 * progress as a 0 to 1000 scale. Delete and rename taps go to the VoiceDetailCallback.
 */
package com.torridex.voicechanger;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

import java.io.File;
import java.io.IOException;

public class VoiceDetailView extends RelativeLayout implements MediaPlayer.OnCompletionListener {

	Context context = null;
	private RecordingItem currentRecord = null;
	
	private TextView fileNameView = null;
	private TextView fileDirView = null;
	
	private TextView totalTimeView = null;
	TextView playedTimeView = null;

	Button playPauseButton = null;
	private Button stopButton = null;
	private Button deleteButton = null;
	private Button shareButton = null;
	private Button renameButton = null;
	
	SeekBar progressBar = null;

	MediaPlayer mediaPlayer = null;
	// 播放器的状态，1=未播放，2=播放中，3=暂停
	int playState = 1;
	private String saveDirectory = null;
	String currentPath = null;

	
	VoiceDetailCallback callback = null;
	
	Handler handler = null;

	/**
	 * Posts itself again after each run; removing it from handler is how each path ends the
	 * refresh loop.
	 */
	Runnable progressRunnable = new PlayerProgressRunnable(this);
	
	
	private boolean fileExists(RecordingItem item){
		// saveDirectory ends with a slash, so plain concatenation gives the file path.
		File f = new File(saveDirectory+item.getName());
		
		return f.exists();
		
	}
	
	
	private void preparePlayer() throws IOException{
		playPauseButton.setBackgroundResource( R.drawable.btn_play_small_background);
		fileNameView.setText(currentRecord.getName());
		String path = context.getString(R.string.common_lang_directory)+ this.saveDirectory ; 
		fileDirView.setText(path );
		currentPath = saveDirectory + currentRecord.getName();
		// reset returns the player to idle, the only state in which setDataSource is accepted,
		// whatever state the previous record left it in. prepare then blocks until the file is
		// ready and throws IOException if the file cannot be read.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(currentPath);
		mediaPlayer.prepare();
		// The duration is in milliseconds; integer division passes whole seconds, so 61500 ms
		// becomes 61.
		totalTimeView.setText(CommonUtils.formatTime(mediaPlayer.getDuration() / 1000) );
		playedTimeView.setText(CommonUtils.formatTime(0));
		playState = 1;
		
	}
	
	
	public VoiceDetailView(Context context) {
		super(context);
		this.context = context;
	}

	public VoiceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public VoiceDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Runs from onFinishInflate, so the player, handler and child views exist only when this view
	 * is inflated from a layout that holds these ids.
	 */
	private void initViews(){
		this.handler = new Handler();
		saveDirectory = CommonUtils.getStorageRoot(context) + "0VoiceChanger/Saved/";
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		
		// 定义播放器
		fileNameView = (TextView)this.findViewById(R.id.text_file_name);
		fileDirView = (TextView)this.findViewById(R.id.text_file_dir);
		totalTimeView = (TextView)this.findViewById(R.id.text_palyer_total_time);
		playedTimeView = (TextView)this.findViewById(R.id.text_palyer_played_time);
		playPauseButton = (Button)this.findViewById(R.id.btn_player_play_pause);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		stopButton = (Button)this.findViewById(R.id.btn_player_stop);
		stopButton.setOnClickListener(new StopClickListener(this));
		deleteButton = (Button)this.findViewById(R.id.btn_record_delete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		shareButton = (Button)this.findViewById(R.id.btn_record_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		renameButton = (Button)this.findViewById(R.id.btn_record_rename);
		renameButton.setOnClickListener(new RenameClickListener(this));
		progressBar = (SeekBar) this.findViewById(R.id.seekbar_play_progress);
		progressBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

	}
	
	/**
	 * Frees the player and ends the progress loop before nulling the fields; after this the view
	 * cannot play again.
	 */
	public void release(){
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (handler != null && progressRunnable != null){
			handler.removeCallbacks(progressRunnable);
		}
		this.handler = null;
		this.progressRunnable = null;
		this.context = null;
		this.currentRecord = null;
		this.fileNameView = null;
		this.fileDirView = null;
		this.totalTimeView = null;
		this.playedTimeView = null;
		this.playPauseButton = null;
		this.stopButton = null;
		this.deleteButton = null;
		this.shareButton= null;
		this.renameButton = null;
		this.progressBar = null;
	}
	
	public void showRecord(RecordingItem item) 
			throws IllegalArgumentException, SecurityException, IllegalStateException, IOException, Exception {
		// The check comes before currentRecord is replaced, so a missing file leaves the previous
		// record in place.
		if (!this.fileExists(item)) {
			throw new Exception("Data Corrputed");
		}
		currentRecord = item;
		preparePlayer();
	}
	
	/**
	 * Cancels any pending refresh, returns the player to idle and clears the current record, so
	 * showRecord must run again before playback; the null checks allow a call after release.
	 */
	public void resetPlayer() {
		if (handler != null && progressRunnable != null){
			handler.removeCallbacks(progressRunnable);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		currentRecord = null;
		currentPath = null;
		playState = 1;
		if (playedTimeView != null)
			playedTimeView.setText( CommonUtils.formatTime(0) );
		if (playPauseButton != null)
			playPauseButton.setBackgroundResource( R.drawable.btn_play_small_background);
		if (progressBar != null)
			progressBar.setProgress(0);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 到达末尾
		progressBar.setProgress(1000);
		handler.removeCallbacks(progressRunnable);
		// 稍微等待一下，然后把界面重设
		handler.postDelayed(new PlaybackResetRunnable(this), 10);

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void setCallback(VoiceDetailCallback callback){
		this.callback = callback;
	}
	
}
