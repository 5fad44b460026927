/*
 * Lists the preset names of an Equalizer attached to the audio session passed in the intent, and
 * applies a preset when the list reports a tap. onCreate reuses the static Equalizer if the
 * session is unchanged; otherwise it releases the old one and creates a new one for the new
 * session. It then fills presets and passes them to EqualizerAdapter. onPresetClick indexes that
 * same list, so an adapter position equals a preset number. The static equalizer and
 * equalizerSession are shared by every instance of this screen.
 */
package com.velvovex.musicplayer.mp3player.equalizer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the equalizer presets for the audio session in EXTRA_AUDIO_SESSION and applies the one
 * tapped.
 */
public class EqualizerActivity extends BaseActivity implements EqualizerAdapter.OnPresetClickListener {

    /**
     * Kept past this screen so the chosen preset stays applied; replaced when the session changes.
     */
    private static Equalizer equalizer;
    /**
     * The session the static equalizer was built for; onCreate compares it with the intent's
     * session to decide whether to reuse the equalizer.
     */
    private static int equalizerSession;

    private Toolbar toolbar;
    /**
     * Filled in preset order, so list position i holds the name of preset i.
     */
    private List<String> presets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        toolbar = (Toolbar) findViewById(R.id.equalizerToolbar);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is missing, session is 0.
        int session = getIntent().getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0);
        if (equalizer == null || equalizerSession != session) {
            if (equalizer != null) {
                // The old effect is released before being replaced, so its native resources are
                // not held by the discarded object.
                equalizer.release();
            }
            // The first argument is the effect priority, passed here as 0.
            equalizer = new Equalizer(0, session);
            equalizerSession = session;
        }
        equalizer.setEnabled(true);
        // The loop index is a short because getPresetName takes a short preset number.
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presets.add(equalizer.getPresetName(i));
        }

        RecyclerView recycler = (RecyclerView) findViewById(R.id.equalizerRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new EqualizerAdapter(presets, this));
    }

    @Override
    public void onPresetClick(int position) {
        // position comes straight from the adapter; casting it to short matches the preset numbers
        // used when the list was filled.
        equalizer.usePreset((short) position);
        toolbar.setSubtitle(presets.get(position));
    }
}
