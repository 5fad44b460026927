/*
 * Shows a success dialog with three choices and reports the choice by sending the caller's Message
 * with arg1 set to the view id of the clicked button, then closing the dialog.
 */
package com.velvovex.musicplayer.mp3player.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.velvovex.musicplayer.mp3player.R;

public class AfterSaveDialog extends Dialog {
    private Message message;

	public AfterSaveDialog (Context context, Message message) {
		super(context);
		setContentView(R.layout.after_save_action);
		setTitle(R.string.alert_title_success);

		findViewById(R.id.button_make_default).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendResult(R.id.button_make_default);
			}
		});
		findViewById(R.id.button_choose_contact).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendResult(R.id.button_choose_contact);
			}
		});
		findViewById(R.id.button_do_nothing).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendResult(R.id.button_do_nothing);
			}
		});

		this.message = message;
	}

	/**
	 * The caller's Message needs a target Handler before any button is pressed, because
	 * sendToTarget delivers it there.
	 */
	private void sendResult(int buttonId) {
		message.arg1 = buttonId;
		message.sendToTarget();
		// Dismissing right after sending means each display of the dialog normally reports one
		// choice.
		dismiss();
	}
}
