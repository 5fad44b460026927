/*
 * Empty class whose instances carry no state, only their type.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class MarkerHolder {
}
