/*
 * Handles the rename dialog's confirm button. It appends .mp3 to the typed name, and if that file
 * exists it shows a toast and reopens the dialog. Otherwise it renames the selected record's file
 * and shows the record again.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.torridex.igllj.R;

import java.io.File;

class RenameConfirmListener implements DialogInterface.OnClickListener{

	final VoiceHistoryActivity activity;

	RenameConfirmListener(VoiceHistoryActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		String newName = activity.renameInput.getText().toString();
		// An empty entry leaves the file as it is.
		if(!TextUtils.isEmpty(newName)){
			// selectedPosition must index a current record when this runs.
			RecordingItem item = activity.records.get(activity.selectedPosition);
			
			newName += ".mp3";
			// A name equal to the current one, ignoring case, does nothing: typing Song for
			// song.mp3 gives Song.mp3, which matches.
			if(!newName.equalsIgnoreCase(item.getName())){
				String newPath = activity.savedDirectory  + newName;
				
				File newFile = new File(newPath);
				if(newFile.exists()){
					Toast.makeText(activity, R.string.same_name_file_exists,
							   Toast.LENGTH_SHORT).show();
					// reopen the rename dialog
					activity.showDialog(VoiceHistoryActivity.rename_dialog);
				}else{
					activity.detailView.resetPlayer();
					File oldFile = new File(activity.savedDirectory  + item.getName());
					// The item keeps its old name unless renameTo succeeds.
					if(	oldFile.renameTo(newFile)){
						item.setName(newName);
						try{activity.detailView.showRecord(item);}
						catch(Exception ex){
							Toast.makeText(activity, R.string.common_lang_error_missing_file,
							   Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}
	
}
