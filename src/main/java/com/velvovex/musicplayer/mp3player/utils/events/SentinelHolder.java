/*
 * Empty class; an instance carries no data, only its type.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class SentinelHolder {
}
