package com.velvovex.musicplayer.mp3player.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The songs being played and which of them is current. The songs keep the order they were given
 * in, and the current index points into that list. Next and previous follow the play order: the
 * list order, or with shuffle on a random order that starts at the song current when it was
 * drawn. Play mode (0 repeats the list, 1 stops after the last song, 2 repeats the song) is kept
 * here for the player, which applies it when a song completes.
 */
public class PlayQueue {

    private List<Song> songs = new ArrayList<>();
    // indexes into songs, in the order they are played
    private List<Integer> order = new ArrayList<>();
    private int currentIndex;
    private int playMode;
    private boolean shuffle;
    private final Random random = new Random();

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    /**
     * Draws the play order again, so turning shuffle on shuffles the songs after the current one
     * and turning it off goes back to the list order.
     */
    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
        reorder();
    }

    /**
     * The list itself, not a copy: songs added to it join the play order on the next move.
     */
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        load(songs, 0);
    }

    /**
     * Takes the songs with the one at position as the current song.
     */
    public void load(List<Song> songs, int position) {
        this.songs = songs;
        this.currentIndex = position;
        reorder();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSize() {
        return songs.size();
    }

    /**
     * Null when the queue is empty or the current index is outside it.
     */
    public Song getCurrentSong() {
        return currentIndex >= 0 && currentIndex < songs.size() ? songs.get(currentIndex) : null;
    }

    /**
     * Makes the first entry equal to the song current; a song not in the queue changes nothing.
     */
    public void setCurrentSong(Song song) {
        int index = songs.indexOf(song);
        if (index >= 0) {
            currentIndex = index;
        }
    }

    /**
     * True when a song follows the current one in the play order. With loop the last song is
     * followed by the first.
     */
    public boolean hasNext(boolean loop) {
        return !songs.isEmpty() && (loop || orderPosition() < songs.size() - 1);
    }

    /**
     * Moves to the next song of the play order, from the last one back to the first.
     */
    public Song moveToNext() {
        List<Integer> playOrder = order();
        int next = orderPosition() + 1;
        currentIndex = playOrder.get(next < playOrder.size() ? next : 0);
        return getCurrentSong();
    }

    public boolean hasPrevious() {
        return orderPosition() > 0;
    }

    public Song moveToPrevious() {
        currentIndex = order().get(orderPosition() - 1);
        return getCurrentSong();
    }

    /**
     * Stays on the current song, for restarting it.
     */
    public Song keepCurrent() {
        return getCurrentSong();
    }

    /**
     * Appends the song; it is played after the songs already queued.
     */
    public void addSong(Song song) {
        List<Integer> playOrder = order();
        songs.add(song);
        playOrder.add(songs.size() - 1);
    }

    /**
     * Inserts the song right after the current one, and it is played next, shuffle or not.
     */
    public void enqueue(Song song) {
        int next = orderPosition() + 1;
        int at = Math.max(0, Math.min(currentIndex + 1, songs.size()));
        songs.add(at, song);
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i) >= at) {
                order.set(i, order.get(i) + 1);
            }
        }
        order.add(next, at);
    }

    /**
     * True when there is a current song to play.
     */
    public boolean isReady() {
        return getCurrentSong() != null;
    }

    /**
     * Draws the play order again: the list order, or with shuffle the current song first and the
     * others in random order.
     */
    public void reorder() {
        order = new ArrayList<>();
        boolean hasCurrent = shuffle && currentIndex >= 0 && currentIndex < songs.size();
        for (int i = 0; i < songs.size(); i++) {
            if (!hasCurrent || i != currentIndex) {
                order.add(i);
            }
        }
        if (shuffle) {
            Collections.shuffle(order, random);
        }
        if (hasCurrent) {
            order.add(0, currentIndex);
        }
    }

    /**
     * The play order, drawn again when songs were added to or removed from the list directly.
     */
    private List<Integer> order() {
        if (order.size() != songs.size()) {
            reorder();
        }
        return order;
    }

    private int orderPosition() {
        return order().indexOf(currentIndex);
    }
}
