/*
 * Keeps the search view given at construction and hands it back through getSearchView, which the
 * provider factory reads.
 */
package com.velvovex.musicplayer.mp3player.search;

public class SearchModule {
    private SearchViewContract searchView;

    public SearchModule(SearchViewContract searchView){
        this.searchView = searchView;
    }

    SearchViewContract getSearchView(){
        return searchView;
    }
}
