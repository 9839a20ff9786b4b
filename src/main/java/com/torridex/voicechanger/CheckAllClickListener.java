/*
 * Toggles select-all on the history list. It updates the checkbox image, the adapter's selection
 * and the delete button's count, and it does nothing while the records are missing or empty.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.torridex.igllj.R;

/**
 * 点击正上方的“全选”的监听器
 * */
class CheckAllClickListener implements View.OnClickListener {

	final VoiceHistoryActivity historyActivity;

	CheckAllClickListener(VoiceHistoryActivity historyActivity) {
		this.historyActivity = historyActivity;
	}

	public void onClick(View view) {
		int count = 0;

		if (this.historyActivity.records != null
				&& this.historyActivity.records.size() != 0) {



			// The icon is chosen from the old flag before the flag flips: with 5 records and
			// allChecked false, the checked icon is shown, the flag becomes true and the button
			// shows 5.
			this.historyActivity.checkAllImage
					.setBackgroundResource( this.historyActivity.allChecked ? R.drawable.ic_checkbox_unchecked
							: R.drawable.ic_checkbox_checked);
			this.historyActivity.allChecked = (!this.historyActivity.allChecked);
			if (this.historyActivity.recordAdapter != null) {
				this.historyActivity.recordAdapter.selectAll(this.historyActivity.allChecked);
			}
			if (this.historyActivity.allChecked) {
				count = this.historyActivity.records.size();
			}
			this.historyActivity.updateDeleteCount(count);

		} // end if
	}
}
