/*
 * Asks for a file name and a sound type (music, alarm, notification or ringtone) and reports both
 * through the caller's Message. The type buttons are built in code into a single-select group, and
 * each is tagged with its index in typeNames. That tag doubles as the type code sent in arg1. The
 * name field holds baseName plus the label of the chosen type and follows changes of type until
 * the user edits it. selectedIndex remembers which label was last written, so an edit can be
 * detected.
 */
package com.velvovex.musicplayer.mp3player.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.radiogroup.SingleSelectToggleGroup;
import com.velvovex.musicplayer.mp3player.utils.ui.radiogroup.toggle.OnToggleCheckedListener;
import com.velvovex.musicplayer.mp3player.utils.ui.radiogroup.toggle.ToggleRadioButton;

import java.util.ArrayList;

public class FileSaveDialog extends Dialog {
	private String baseName;
	private ArrayList<String> typeNames;
    /**
     * Index of the type label last written into the name field; updateFilename compares the field
     * against it.
     */
    private int selectedIndex;
    /**
     * Index of the button that starts checked when the buttons are built.
     */
    private int checkedIndex;
	private EditText filenameEdit;
    private SingleSelectToggleGroup radioGroup;
	private Message message;

	public FileSaveDialog(Context context, Resources resources,
                          String baseName, Message message) {
		super(context);
		setContentView(R.layout.dialog_file_save);

		typeNames = new ArrayList<String>();
		typeNames.add(resources.getString(R.string.type_music));
		typeNames.add(resources.getString(R.string.type_alarm));
		typeNames.add(resources.getString(R.string.type_notification));
		typeNames.add(resources.getString(R.string.type_ringtone));

		filenameEdit = (EditText)findViewById(R.id.filename);
		this.baseName = baseName;

		// Index 3 is the ringtone label in typeNames, so the dialog opens with ringtone chosen.
		checkedIndex = 3;
		// This must run before updateFilename, which reads the checked tag from radioGroup.
		setupTypeRadios(context);
		// false forces the first fill, since the field is still empty; e.g. baseName "Song"
		// becomes "Song " plus the ringtone label.
		updateFilename(false);

		findViewById(R.id.save).setOnClickListener(saveClickListener);
		findViewById(R.id.cancel).setOnClickListener(cancelClickListener);
		this.message = message;
	}

    private void setupTypeRadios(Context context) {
        int i = 0;
        radioGroup = (SingleSelectToggleGroup) findViewById(R.id.radioGroup);

        for (String name : typeNames) {
            ToggleRadioButton radioButton = new ToggleRadioButton(context);
            radioButton.setText(name);
            if (checkedIndex == i) {
                radioButton.setChecked(true);
            }
            // The tag is the index into typeNames and is read back through getCheckedTag, so the
            // order of the buttons must match the order of the list.
            radioButton.setTag(i);
            radioGroup.addView(radioButton);
            radioButton.setClickable(true);
            radioButton.setOnCheckedChangeListener(new OnToggleCheckedListener() {
                @Override
                public <T extends View & Checkable> void onCheckedChanged(T toggleView, boolean isChecked) {
                    if (isChecked) {
                        // Passes a newly checked button on to the group by its view id.
                        radioGroup.check(toggleView.getId());
                    }
                }
            });
            i++;
        }

        radioGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup toggleGroup, int checkedId) {
                // true keeps a name the user typed from being overwritten when the type changes.
                updateFilename(true);
            }
        });
    }

    private void updateFilename(boolean onlyIfUnchanged) {
        if (onlyIfUnchanged) {
            Editable editable = filenameEdit.getText();
            // Example: with baseName "Song" and the "Music" label last written, the field is
            // compared with "Song Music"; if the user typed "Song Music 2", the method returns
            // early and keeps both the text and selectedIndex.
            String oldDefault = baseName + " " + typeNames.get(selectedIndex);
            if (!oldDefault.contentEquals(editable)) {
                // The user has edited the default already.
                return;
            }
        }

        int type = (Integer) radioGroup.getCheckedTag();
        String newDefault = typeNames.get(type);
        filenameEdit.setText(baseName + " " + newDefault);
        // selectedIndex is updated only when the field was actually rewritten.
        selectedIndex = (Integer) radioGroup.getCheckedTag();
    }

	private View.OnClickListener saveClickListener =  new View.OnClickListener() {
		public void onClick(View v) {
			// obj carries the Editable from getText, not a String.
			message.obj = filenameEdit.getText();
			// arg1 is the type index, 0 to 3, in the same order as typeNames.
			message.arg1 = (Integer) radioGroup.getCheckedTag();
			message.sendToTarget();
			dismiss();
		}
	};

	/**
	 * Cancel dismisses without sending, so the Message's target hears nothing.
	 */
	private View.OnClickListener cancelClickListener =  new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};
}
