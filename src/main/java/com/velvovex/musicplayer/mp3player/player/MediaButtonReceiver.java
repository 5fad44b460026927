/*
 * Turns media-button broadcasts into PLAY_TOGGLE, PLAY_NEXT or PLAY_PREVIOUS commands that are
 * sent to PlayerService through PendingIntents. Play/pause and headset-hook presses are counted in
 * a static field. The first press schedules a runnable one second later, which reads the final
 * count, sends the matching command and resets the count. Next and previous keys skip the counting
 * and send their command at once.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import com.elmeno.library.common.util.VersionUtils;

public class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * Static because Android can create a new receiver for each broadcast, so the count must
     * outlive the instance that saw the first press.
     */
    private static int clickCount = 0;

    public MediaButtonReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if(Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {

            // When the version check reports Lollipop or later, media-button broadcasts pass
            // through here with no effect.
            if(!VersionUtils.isLollipopOrLater()){
                KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                int keycode = event.getKeyCode();
                int action = event.getAction();

                // Only ACTION_DOWN is counted, so the key-up of the same press does not add a
                // second click.
                if((keycode==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keycode==KeyEvent.KEYCODE_HEADSETHOOK) &&
                        action==KeyEvent.ACTION_DOWN) {
                    // Presses within one second are counted: one toggles, two skip ahead, three go back
                    clickCount++;
                    Log.e("clickCount ", String.valueOf(clickCount));
                    // A Handler built without a Looper binds to the calling thread's looper, so
                    // the runnable runs on the thread that delivered the broadcast.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run()
                        {

                            // For example, two presses inside the second leave clickCount at 2, so
                            // this chain sends PLAY_NEXT. Four or more presses match no branch, so
                            // nothing is sent before the reset.
                            if (clickCount == 1){

                                Intent playToggleIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_TOGGLE", null, context, PlayerService.class);
                                // The action string on the intent is what lets PlayerService tell
                                // the three commands apart.
                                PendingIntent pendingIntent = PendingIntent.getService(context, 0, playToggleIntent,0);

                                try {
                                    pendingIntent.send();
                                } catch(PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }

                            } else if (clickCount == 2){

                                Intent skipIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT", null, context, PlayerService.class);
                                PendingIntent skipPendingIntent = PendingIntent.getService(context, 0, skipIntent,0);

                                try {
                                    skipPendingIntent.send();

                                } catch(PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }

                            } else if (clickCount == 3){

                                Intent previousIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS", null, context, PlayerService.class);
                                PendingIntent previousPendingIntent = PendingIntent.getService(context, 0, previousIntent,0);

                                try {
                                    previousPendingIntent.send();
                                } catch(PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Resetting here lets the next press start a fresh one-second window,
                            // because a runnable is posted only when the count becomes 1.
                            clickCount = 0;
                        }};

                    // Later presses post nothing; the run from the first press picks up their
                    // count.
                    if(clickCount == 1) {
                        handler.postDelayed(r, 1000);
                    }
                }

                // Unlike play/pause, these keys are not counted: every key-down sends its command
                // right away.
                if((keycode==KeyEvent.KEYCODE_MEDIA_NEXT) && action==KeyEvent.ACTION_DOWN) {
                    Intent skipIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT", null, context, PlayerService.class);
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, skipIntent,0);

                    try {
                        pendingIntent.send();
                    } catch(PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                if((keycode==KeyEvent.KEYCODE_MEDIA_PREVIOUS) && action==KeyEvent.ACTION_DOWN) {
                    Intent previousIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS", null, context, PlayerService.class);
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, previousIntent,0);

                    try {
                        pendingIntent.send();
                    } catch(PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }



            }

        }
    }

}
