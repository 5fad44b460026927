/*
 * Lets the user pick a sleep-timer length. Only the set button hands the picked hours and minutes
 * to SleepTimerState; any other way out leaves the timer as it was and reports a cancel.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;

/**
 * Custom sleep timer: the picked hours and minutes start the timer and return RESULT_OK; closing
 * returns RESULT_CANCELED.
 */
public class SetTimerActivity extends BaseActivity {

    @BindView(R.id.close_timer)
    ImageView closeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_timer);
        ButterKnife.bind(this);
        // This is set before any listener, so closing with the cross or the back key reports
        // RESULT_CANCELED. Only the set button replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        final TimePicker picker = (TimePicker) findViewById(R.id.set_timer_picker);
        // The 24-hour view starts at 0:00, so the picker reads as a length of up to 23:59, not a
        // time of day.
        picker.setIs24HourView(true);
        picker.setCurrentHour(0);
        picker.setCurrentMinute(0);
        closeTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.set_timer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are passed on as picked. For example, 1 and 30 end the timer ninety
                // minutes from now, and 0 and 0 give an end time of now.
                SleepTimerState.getInstance(SetTimerActivity.this)
                        .setTimer(picker.getCurrentHour(), picker.getCurrentMinute());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
