/*
 * Declares the single injection entry point for the search activity.
 */
package com.velvovex.musicplayer.mp3player.search;

public interface SearchComponent {

  void inject(SearchActivity searchActivity);

}
