/*
 * Adds three steps (play, song, player) to the library's tutorial pager, each with a title,
 * content, summary, image and background color taken from resources.
 */
package com.velvovex.musicplayer.mp3player.list;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.velvovex.musicplayer.mp3player.R;
import com.zalledor.tutorial.library.TutorialStep;

/**
 * The list screen's tutorial: the library's pager with this screen's steps added.
 */
public class TutorialActivity extends com.zalledor.tutorial.library.TutorialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the base class is set up before addStep is called.
        super.onCreate(savedInstanceState);
        // Steps appear in the order they are added, so reordering these calls reorders the pages.
        addStep(new TutorialStep(getString(R.string.tutorial_play_title), getString(R.string.tutorial_play_content),
                getString(R.string.tutorial_play_summary), R.drawable.tutorial_play,
                ContextCompat.getColor(this, R.color.tutorial_step_play)));
        addStep(new TutorialStep(getString(R.string.tutorial_song_title), getString(R.string.tutorial_song_content),
                getString(R.string.tutorial_song_summary), R.drawable.tutorial_song,
                ContextCompat.getColor(this, R.color.tutorial_step_song)));
        // ContextCompat.getColor resolves the color resource through this activity's context.
        addStep(new TutorialStep(getString(R.string.tutorial_player_title), getString(R.string.tutorial_player_content),
                getString(R.string.tutorial_player_summary), R.drawable.tutorial_player,
                ContextCompat.getColor(this, R.color.tutorial_step_player)));
    }
}
