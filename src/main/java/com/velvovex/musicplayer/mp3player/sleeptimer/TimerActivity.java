/*
 * Lets the user choose a sleep timer and watch it count down. The end time is kept in
 * SleepTimerState rather than in the activity. startTimer stores it, and resumeCountdown reads it
 * back to run an on-screen countdown, post the countdown notification, and swap the preset list
 * (radioLayout) for the countdown panel (timerLayout). Because resumeCountdown runs in onCreate
 * and again after SetTimerActivity returns, a timer that is still running is shown again when the
 * screen reopens. cancelTimer clears the store and both notifications. The custom option opens
 * SetTimerActivity for a result.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public class TimerActivity extends BaseActivity {

    @BindView(R.id.timerToolbar)
    Toolbar toolbar;

    private SleepTimerState timerStore;
    @BindView(R.id.customButton)
    RadioButton customButton;
    @BindView(R.id.timerTxt)
    TextView timerTxt;
    @BindView(R.id.timerRadioGroup)
    RadioGroup timerRadioGroup;
    @BindView(R.id.activity_timer)
    LinearLayout activityTimer;
    @BindView(R.id.time_remaining_view)
    TextView timeRemainingView;
    @BindView(R.id.cancel_timer_button)
    Button cancelTimerButton;
    @BindView(R.id.timer_layout)
    LinearLayout timerLayout;
    @BindView(R.id.radioLayout)
    LinearLayout radioLayout;

    private SleepTimerNotifier notifier;
    private PausedMusicNotifier pausedNotifier;
    /**
     * Holds at most one live countdown; resumeCountdown cancels the previous one before creating
     * another, so two timers never write to the same view.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        timerStore = SleepTimerState.getInstance(this);
        notifier = SleepTimerNotifier.getInstance(this);
        pausedNotifier = PausedMusicNotifier.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(TimerActivity.this, R.color.black));
        }


        // Must follow the lookups above, because resumeCountdown reads timerStore and posts
        // through notifier.
        resumeCountdown();
        cancelTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();

            }
        });
        // clearCheck() fires this listener with the id of the button it unchecks and then with
        // -1; neither is a checked button, so clearing the selection starts nothing.
        timerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    return;
                }
                // Each preset passes hours and minutes to startTimer; sixty_minutes becomes (1, 0)
                // rather than (0, 60).
                switch (checkedId)
                {
                    case R.id.fifty_minutes:
                        startTimer(0,15);
                        break;
                    case R.id.thirty_minutes:
                        startTimer(0,30);
                        break;
                    case R.id.fourtyfive_minutes:
                        startTimer(0,45);
                        break;
                    case R.id.sixty_minutes:
                        startTimer(1,0);
                        break;
                    case R.id.customButton:
                        if (customButton.isChecked())
                            openCustomTimer();
                        break;
                }
            }
        });
    }

    /**
     * Stops the countdown, clears the stored timer and both notifications, then switches back to
     * the preset list.
     */
    private void cancelTimer() {
        // This is null until a countdown has been started in this activity instance.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerStore.clear();
        timerRadioGroup.clearCheck();
        notifier.cancelNotification();
        pausedNotifier.cancelNotification();
        timerLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.VISIBLE);
        Toast.makeText(TimerActivity.this, R.string.timerTrunedOff, Toast.LENGTH_SHORT).show();

    }

    private void startTimer(int hour, int minute) {
        // Any earlier paused-music notice is removed because a new timer is starting.
        pausedNotifier.cancelNotification();
        timerStore.setTimer(hour, minute);
        timerLayout.setVisibility(View.VISIBLE);
        radioLayout.setVisibility(View.GONE);
        // resumeCountdown posts the notification again with the same end time; reposting under the
        // same id just replaces it.
        notifier.showNotification(timerStore.getEndTime());
        resumeCountdown();
    }

    private void resumeCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // If the stored end time is null or already past, nothing here changes: no countdown
        // starts and both layouts keep their visibility.
        Calendar now = Calendar.getInstance();
        Date countdownEndTime = timerStore.getEndTime();
        // Only resume when a stored end time still lies in the future
        if (countdownEndTime != null && countdownEndTime.getTime() > now.getTimeInMillis()) {
            // For example, an end of 22:45:00 with now at 22:30:30 gives 870000 ms, so the display
            // starts at 14:30.
            long countdownMillis = countdownEndTime.getTime() - now.getTimeInMillis();
            countDownTimer = new TimerCountDown(countdownMillis).start();
            notifier.showNotification(countdownEndTime);
            timerLayout.setVisibility(View.VISIBLE);
            radioLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from reaching the views of a destroyed activity. The stored end time and the
        // notification remain, so reopening the screen resumes the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * An inner class so its callbacks can reach the activity's views; it ticks every 1000 ms.
     */
    public class TimerCountDown extends CountDownTimer {

        public TimerCountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds: 90500 ms becomes 90 s, shown as 01:30.
            // From one hour up the text gains an hour field, for example 1:00:00.
            String remaining = DateUtils.formatElapsedTime(millisUntilFinished / 1000);
            timeRemainingView.setText(remaining);
        }

        @Override
        public void onFinish() {
            // Only the UI is reset here; the stored timer in SleepTimerState is left as it is.
            timerLayout.setVisibility(View.GONE);
            radioLayout.setVisibility(View.VISIBLE);
            timerRadioGroup.clearCheck();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, never requestCode, and any value other than OK or CANCELED
        // throws.
        switch (resultCode) {
            case RESULT_OK:
                resumeCountdown();
                //resume previously running timer if one exists
                timerLayout.setVisibility(View.VISIBLE);
                break;
            case RESULT_CANCELED:
                timerLayout.setVisibility(View.GONE);
                radioLayout.setVisibility(View.VISIBLE);
                // Unchecks the custom button so that choosing it again fires the listener; a
                // button that stayed checked would not report a change.
                timerRadioGroup.clearCheck();
                break;
            default:
                throw new IllegalArgumentException("Argument resultCode must be be either RESULT_OK or RESULT_CANCELED");
        }
    }

    private void openCustomTimer() {
        Intent intent = createSetTimerIntent();
        // RESULT_CANCELED, which is 0, serves as the request code; onActivityResult never reads
        // it.
        startActivityForResult(intent, RESULT_CANCELED);
    }

    Intent createSetTimerIntent() {
        return new Intent(this, SetTimerActivity.class);
    }
}
