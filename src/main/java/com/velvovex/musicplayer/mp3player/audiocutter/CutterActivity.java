/*
 * Lets the user pick a start and end on two seek bars, then saves that span of the song's MP3 as a
 * new sound. Save checks the range and opens FileSaveDialog, whose reply message drives saveClip;
 * that calls SongCutter to cut and register the file and keeps the new Uri and type in fields. For
 * non-music types an AfterSaveDialog then leads either to makeDefault or to a contact pick whose
 * result, in onActivityResult, sets that contact's ringtone; both read the saved fields, so they
 * rely on a successful saveClip first.
 */
package com.velvovex.musicplayer.mp3player.audiocutter;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.dialogs.AfterSaveDialog;
import com.velvovex.musicplayer.mp3player.utils.dialogs.FileSaveDialog;

import java.io.File;
import java.io.IOException;

/**
 * Cuts a part of the song in the "song" extra: the two bars pick its start and end, save asks the
 * name and type and writes the clip, then the after-save choices apply to the new sound.
 */
public class CutterActivity extends BaseActivity {

    /**
     * Links the contact pick started in saveClip to its result in onActivityResult.
     */
    private static final int REQUEST_CONTACT = 1;

    @BindView(R.id.cutterToolbar) Toolbar toolbar;
    @BindView(R.id.cutterTitle) TextView songTitle;
    @BindView(R.id.startTime) TextView startTime;
    @BindView(R.id.startSeek) SeekBar startSeek;
    @BindView(R.id.endTime) TextView endTime;
    @BindView(R.id.endSeek) SeekBar endSeek;

    private Unbinder unbinder;
    private Song song;
    /**
     * Set by the last successful save and read by makeDefault and onActivityResult, which run
     * after saveClip has returned.
     */
    private Uri savedUri;
    private int savedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);
        unbinder = ButterKnife.bind(this);
        setToolbar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        song = getIntent().getParcelableExtra("song");
        songTitle.setText(song.getTitle());
        // Both bars run from 0 to the song's duration, and their progress values go to SongCutter
        // as milliseconds.
        startSeek.setMax(song.getDuration());
        endSeek.setMax(song.getDuration());
        // The end starts at the song's end, so the first range is the whole song.
        endSeek.setProgress(song.getDuration());
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels are refreshed whichever bar moved; the bars can cross, which only
                // onSave checks.
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSeek.setOnSeekBarChangeListener(listener);
        endSeek.setOnSeekBarChangeListener(listener);
        showTimes();
    }

    private void showTimes() {
        startTime.setText(DurationFormatter.formatTime(startSeek.getProgress()));
        endTime.setText(DurationFormatter.formatTime(endSeek.getProgress()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound views before the activity goes.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.cutterSave)
    void onSave() {
        // Rejects a start at or after the end, such as start 5000 and end 5000.
        if (!SongCutter.isValidRange(startSeek.getProgress(), endSeek.getProgress())) {
            Toast.makeText(this, R.string.cutter_start_before_end, Toast.LENGTH_SHORT).show();
            return;
        }
        new FileSaveDialog(this, getResources(), song.getTitle(),
                Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        saveClip(msg.obj.toString(), msg.arg1);
                    }
                })).show();
    }

    /**
     * Writes the clip as a file of the chosen type and enters it in the media store.
     */
    void saveClip(String name, int type) {
        // The extension is added here, so the dialog's name has none.
        File target = SongCutter.outputFile(name + ".mp3", type);
        try {
            int duration = SongCutter.cutMp3(new File(song.getPath()), target,
                    startSeek.getProgress(), endSeek.getProgress());
            // Reached only when the cut succeeded, so a failed cut keeps the earlier savedUri.
            savedUri = SongCutter.insert(getContentResolver(), target, name,
                    song.getArtist(), duration, type);
        } catch (IOException e) {
            // savedType also keeps its earlier value, since it is set only after this block.
            Toast.makeText(this, R.string.cutter_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        savedType = type;
        // Music clips have no default or contact use, so they end with a toast and no second
        // dialog.
        if (type == SongCutter.TYPE_MUSIC) {
            Toast.makeText(this, R.string.alert_title_success, Toast.LENGTH_SHORT).show();
            return;
        }
        new AfterSaveDialog(this, Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 carries the id of the button the user chose.
                if (msg.arg1 == R.id.button_make_default) {
                    makeDefault();
                } else if (msg.arg1 == R.id.button_choose_contact) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
                }
            }
        })).show();
    }

    /**
     * Makes the saved clip the default sound of its type. From API 23 writing system settings
     * needs the user's grant, asked for on its settings screen.
     */
    private void makeDefault() {
        // Without the grant the user is sent to the settings screen and nothing is set; they must
        // choose again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        // savedType maps to the matching RingtoneManager kind; music never reaches here.
        RingtoneManager.setActualDefaultRingtoneUri(this, SongCutter.ringtoneType(savedType), savedUri);
        Toast.makeText(this, R.string.cutter_default_set, Toast.LENGTH_SHORT).show();
    }

    /**
     * Assigns the saved clip as the ringtone of the contact the user picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other requests are ignored.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, savedUri.toString());
            // data.getData() is the picked contact's Uri; its custom ringtone column gets the
            // clip's Uri as text.
            getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, R.string.cutter_contact_set, Toast.LENGTH_SHORT).show();
        }
    }
}
