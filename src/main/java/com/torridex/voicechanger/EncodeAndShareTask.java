/*
 * Renders the voice file with the chosen saving effect to a WAV file, converts it to MP3 with the
 * LAME wrapper, and opens a share chooser for the MP3. voiceFilePath, savedWavPath, savedMp3Path
 * and savingEffect must be set on the activity before the task runs.
 */
package com.torridex.voicechanger;

import android.content.Intent;
import android.net.Uri;

import com.torridex.commonlib.task.BackgroundTask;
import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;
import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;

class EncodeAndShareTask extends BackgroundTask{

	final MainActivity activity;

	EncodeAndShareTask(MainActivity act){
		this.activity = act;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected void doInBackground(){
		int result = activity.audioEngine.saveSound(activity.voiceFilePath, activity.savedWavPath, activity.savingEffect);
		// Only a zero result from saveSound leads to finishSave and MP3 encoding.
		if(result == 0){
			activity.audioEngine.finishSave();
			SimpleLame.encodeFile(activity.savedWavPath, activity.savedMp3Path);
		}
	}
	
	@Override
	protected void onPostExecute(){
		// Playback returns to idle and the saving dialog closes whether or not saving succeeded.
		activity.playState = MainActivity.PLAY_STATE_IDLE;
		if(activity.savingDialog !=null ){
			activity.savingDialog.dismiss();
			activity.savingDialog = null;
		}

		// The WAV is intermediate and is deleted in every case.
		File wavFile = new File(activity.savedWavPath);
		wavFile.delete();
		File mp3File = new File(activity.savedMp3Path);
		// Sharing needs the MP3 on disk. A failed media scan is ignored, so sharing still goes
		// ahead.
		if(mp3File.exists()){
			try{CommonUtils.scanMediaFile(activity, activity.savedMp3Path);}
			catch(Exception ex){}


		    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		    Uri uri = Uri.fromFile(mp3File);
		    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

		    sharingIntent.setType("audio/x-mpeg");
		    activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.common_lang_share_by)));			
		}


		super.onPostExecute();
	}
}
