/*
 * Lets the user edit a song's title, album, artist, year and genre and reports the result as a
 * SongMetadata in the caller's Message. Genres come from GenreUtils as a map from id to name. The
 * spinner shows the sorted names under a placeholder, and the current genre of the song is
 * preselected. On update, the chosen name is mapped back to its id by a linear search. Any click
 * other than update just dismisses without sending.
 */
package com.velvovex.musicplayer.mp3player.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongMetadata;
import com.velvovex.musicplayer.mp3player.utils.GenreUtils;
import com.velvovex.musicplayer.mp3player.utils.ui.GMEditText;
import com.velvovex.musicplayer.mp3player.utils.ui.GMSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog for editing a song's metadata.
 */
public class MetaDataDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept after populateGenres because onClick needs it to turn the chosen name back into an id.
     */
    private HashMap<Integer, String> genreMap;
    /**
     * Position in this list is the spinner position; position 0 is the placeholder.
     */
    private List<String> genres;
    private GMEditText titleEdit;
    private GMEditText albumEdit;
    private GMEditText artistEdit;
    private GMEditText yearEdit;
    private GMSpinner genreSpinner;
	private Message  message;
    private Context context;
    private Song song;

	public MetaDataDialog(Context context, Message message, Song song) {
		super(context);
        this.context = context;
        this.song = song;
		setContentView(R.layout.dialog_meta_data);

        titleEdit = (GMEditText) findViewById(R.id.titleEditText);
        albumEdit = (GMEditText) findViewById(R.id.albumEditText);
        artistEdit = (GMEditText) findViewById(R.id.artistEditText);
        yearEdit = (GMEditText) findViewById(R.id.yearEditText);

        genreSpinner = (GMSpinner) findViewById(R.id.genreSpinner);
        populateGenres();

		findViewById(R.id.updateButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
		this.message = message;
	}

    /**
     * Fills the genre spinner with the sorted genre names.
     */
    private void populateGenres() {
        // Get all genres
        genres = new ArrayList<String>();
        genreMap = GenreUtils.getGenreMap(context);
        // Only the names are copied, so two ids with the same name show up as two identical
        // entries.
        genres.addAll(genreMap.values());

        // Sort the genres and add the placeholder entry at the top
        Collections.sort(genres);
        // The placeholder goes in after sorting so it stays at position 0.
        genres.add(0, context.getString(R.string.choose_genre));

        // Populate the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, genres);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genreSpinner.setAdapter(adapter);

        // Set the genre to the current genre
        genreSpinner.setSelection(genres.indexOf(song.getGenreName()));
    }

    /**
     * Handles the click events when a button is hit.
     */
    @Override
	public void onClick(View view) {
		// Only the update button fills and sends the Message; both paths dismiss.
		if (view.getId() == R.id.updateButton) {
            SongMetadata metadata = new SongMetadata();
            metadata.setTitle(titleEdit.getText().toString());
            metadata.setAlbum(albumEdit.getText().toString());
            metadata.setArtist(artistEdit.getText().toString());
            // The placeholder, or any name not in the map, gives null, and the genre id is left
            // unset; if two ids share a name, the first one met in map order wins.
            Integer genreId = findKeyByValue(genreMap, genreSpinner.getSelectedItem().toString());
            if(genreId != null) {
                metadata.setGenreId(genreId);
            }
            // The name is set from the selection even when no id matched, such as the placeholder
            // text.
            metadata.setGenreName(genreSpinner.getSelectedItem().toString());
            // The year is passed on as raw text.
            metadata.setYear(yearEdit.getText().toString());
			message.obj = metadata;
			message.sendToTarget();
		}
		dismiss();
	}

    /**
     * Returns the first key whose value equals the given one, or null if there is none; the value
     * must not be null, since equals is called on it.
     */
    public <T, E> T findKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
