/*
 * Lists the recordings saved in the app's storage folder and lets the user play, rename or delete
 * one in the embedded VoiceDetailView, or check several rows and delete them together.
 * LoadFilesTask starts the loading, and loadRecords reads the folder. The row open in the panel is
 * tracked in selectedPosition and the checked rows in selectedItems. Dialogs use the activity's
 * managed dialog ids (1 bulk delete, 2 single delete, 3 rename), so onCreateDialog builds each one
 * once and onPrepareDialog refreshes it before each showing.
 */
package com.torridex.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torridex.commonlib.dialog.CommonDialog;
import com.torridex.commonlib.dialog.CommonDialogBuilder;
import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceHistoryActivity extends Activity implements
		AdapterView.OnItemClickListener, VoiceDetailCallback,
		SelectionListener {
	/**
	 * Dialog ids; id 1, the bulk delete dialog, is used as a bare literal.
	 */
	final static int delete_confirm_dialog = 2,
			rename_dialog = 3;

	List<RecordingItem> records;
	boolean destroyed = false;
	private Button backButton = null;
	TextView countView = null;
	TextView emptyView = null;
	private Button deleteButton = null;
	ImageView checkAllImage = null;
	boolean allChecked = false;
	boolean selectionMode = false;
	List<Integer> selectedItems = null;
	ListView listView;
	EditText renameInput = null;

	VoiceListAdapter recordAdapter = null;

	String savedDirectory = null;
	VoiceDetailView detailView = null;

	/**
	 * Index into records of the row opened in the detail view; it stays -1 until a row is opened.
	 */
	int selectedPosition = -1;

	private void initViews() {
		destroyed = false;
		selectionMode = false;
		selectedPosition = -1;
		selectedItems = new ArrayList<Integer>();
		selectedItems.clear();

		savedDirectory = CommonUtils.getStorageRoot(this)
				+ "0VoiceChanger/Saved/";
		// 定义“后退”按钮
		backButton = (Button) this.findViewById(R.id.btn_voicehistory_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// 找到删除按钮
		deleteButton = (Button) this
				.findViewById(R.id.button_voice_list_delete);
		deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
		// 找到全选对象
		checkAllImage = (ImageView) this
				.findViewById(R.id.check_voice_list_checkall);
		checkAllImage.setOnClickListener(new CheckAllClickListener(this));
		// 文字
		countView = (TextView) this.findViewById(R.id.text_voice_list_count);
		emptyView = (TextView) this.findViewById(R.id.text_no_records);
		// 列表
		listView = (ListView) this.findViewById(R.id.list_all_voices);
		detailView = (VoiceDetailView) this
				.findViewById(R.id.layout_voice_detail);
		detailView.setCallback(this);

		renameInput = null;

		new LoadFilesTask(this).start();
		this.updateDeleteCount(0);
	}

	/**
	 * 更新删除计数
	 * */
	final void updateDeleteCount(int count) {
		// With a count of 3, the button shows the localised delete word followed by " (3)".
		String delete_lang = getString(R.string.common_lang_delete);
		this.deleteButton.setText(delete_lang + " (" + count + ")");
	}

	/**
	 * Enters selection mode with nothing checked, clears the opened-row index and reloads the file
	 * list.
	 */
	final void resetSelection() {
		selectionMode = true;
		allChecked = false;
		selectedItems.clear();
		checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
		updateDeleteCount(0);
		selectedPosition = -1;
		new LoadFilesTask(this).start();
	}

	/** 通过阅读文件列表获得录音对象列表 */
	final List<RecordingItem> loadRecords() {

		List<RecordingItem> saved_list = new ArrayList<RecordingItem>();
		File list_saved_dir = new File(savedDirectory);
		File[] saved_files = list_saved_dir.listFiles();
		// listFiles returns null when the folder is missing or unreadable, which gives an empty
		// list; the order of the files it returns is not guaranteed.
		if (saved_files == null) {
			return saved_list;
		}

		for (int idx = 0; idx < saved_files.length; ++idx) {

			File f = saved_files[idx];

			// Only regular files become records; a file whose RecordingItem cannot be built is
			// skipped and the rest of the listing goes on.
			if (f.isFile()) {
				try {
					saved_list.add(new RecordingItem(f.getName(), f.length()));
				} catch (Exception exception) {

				}

			} // end if

		} // end for

		return saved_list;
	}

	private Dialog createBulkDeleteDialog() {
		// The message starts empty; onPrepareDialog fills in the selected count each time the
		// dialog opens.
		CommonDialogBuilder builder = new CommonDialogBuilder(
				this).setMessage("");
		builder.setIcon(0);
		builder.setNegativeButton(R.string.common_lang_cancel, null);
		builder.setPositiveButton(R.string.common_lang_delete, new DeleteConfirmListener(this));
		return builder.create();
	}

	private Dialog createDeleteConfirmDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(
				this).setMessage(R.string.common_lang_delete_record_confirm_msg);
		builder.setIcon(0);
		builder.setNegativeButton(R.string.common_lang_cancel, null);
		// Confirming deletes the single open record through VoiceHistoryDeleteListener.
		builder.setPositiveButton(R.string.common_lang_delete, new VoiceHistoryDeleteListener(this));
		return builder.create();

	}

	/**
	 * 创建重命名输入对话框用
	 * */
	private Dialog createRenameDialog() {

		// 生成对话框
		RelativeLayout layout = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.file_rename, null);
		this.renameInput = ((EditText) layout
				.findViewById(R.id.rename_input));
		// Filled here for the first showing; later showings reuse this dialog and are refilled in
		// onPrepareDialog.
		this.fillRenameInput();
		CommonDialogBuilder builder = new CommonDialogBuilder(
				this).setView(layout);
		builder.setIcon(0);
		builder.setNegativeButton(R.string.common_lang_cancel, null);
		builder.setPositiveButton(R.string.common_lang_ok, new RenameConfirmListener(this));

		return builder.create();

	}

	/**
	 * Requires selectedPosition to be a valid index into records; the rename dialog is opened only
	 * when it is at least 0.
	 */
	private void fillRenameInput() {
		if (this.renameInput != null) {
			RecordingItem item = this.records
					.get(this.selectedPosition);
			String str = item.getName();

			// 找到文件名的后缀，并设置输入框
			int lastIndexDot = str.lastIndexOf('.');
			if (lastIndexDot >= 0) {
				str = str.substring(0, lastIndexDot);
			}

			this.renameInput.setText(str);
		}
	}

	@Override
	public void onDeleteRequested() {
		// Ignored until a row has been opened in the detail view.
		if (selectedPosition >= 0)
			this.showDialog(delete_confirm_dialog);
	}

	@Override
	public void onRenameRequested() {
		if (this.selectedPosition >= 0)
			this.showDialog(rename_dialog);
	}

	@Override
	public void onSelectionChanged() {
		updateDeleteCount(this.selectedItems.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_history);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 1:
			result = createBulkDeleteDialog();
			break;
		case delete_confirm_dialog:
			result = createDeleteConfirmDialog();
			break;
		case rename_dialog:
			result = createRenameDialog();
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Set before any of the fields below are released or nulled.
		this.destroyed = true;
		if (this.detailView != null) {
			// Releasing the detail view frees its MediaPlayer and stops its progress loop.
			this.detailView.release();
			this.detailView = null;
		}
		if (this.recordAdapter != null) {
			this.recordAdapter.clear();
			this.recordAdapter = null;
		}
		if (this.records != null) {
			this.records.clear();
			this.records = null;
		}
		if (this.selectedItems != null) {
			this.selectedItems.clear();
			this.selectedItems = null;
		}

		this.countView = null;
		this.emptyView = null;
		this.checkAllImage = null;
		this.backButton = null;
		this.deleteButton = null;
		this.listView = null;
		this.renameInput = null;
		super.onDestroy();
	}

	// 点击列表项目触发
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// A tap before the records have loaded does nothing.
		if (this.records != null) {
			RecordingItem item = this.records
					.get(position);
			try {
				// When the file is gone, showRecord throws before anything changes, so the
				// visibility and selection below are updated only on success.
				this.detailView.showRecord(item);
				if (this.detailView.getVisibility() == View.GONE)
					this.detailView.setVisibility(View.VISIBLE);
				this.selectedPosition = position;
				this.recordAdapter.setSelectedPosition(position);
			} catch (Exception e) {

				// Any exception from showRecord, including a missing file, ends up here.
				Toast.makeText(this, R.string.common_lang_error_missing_file,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first closes an open detail panel and stops playback, consuming the key; the screen
		// is left only when the panel is hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& this.detailView.getVisibility() == View.VISIBLE) {
			// 重置
			this.detailView.resetPlayer();
			this.detailView.setVisibility(View.GONE);
			this.recordAdapter.setSelectedPosition(-1);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int dialogId, Dialog dialog) {
		switch (dialogId) {
		case 1:
			// Runs before each showing, so the message matches the current number of selected
			// items.
			String str = String.format(
					getString(R.string.common_lang_delete_confirm_msg),
					this.selectedItems.size());
			((CommonDialog) dialog).setMessage(str);
			break;
		case rename_dialog:
			// Refills the input with the name of the record now opened, since the dialog object is
			// reused.
			this.fillRenameInput();
			break;
		}
		super.onPrepareDialog(dialogId, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
