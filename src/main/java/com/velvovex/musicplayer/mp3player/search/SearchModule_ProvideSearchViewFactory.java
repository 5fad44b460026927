/*
 * Supplies the SearchViewContract held by a SearchModule. get delegates to provideSearchView,
 * which reads the module's view and fails through Preconditions.checkNotNull when it is null.
 * create wraps a module in a new factory.
 */
package com.velvovex.musicplayer.mp3player.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideSearchViewFactory implements Factory<SearchViewContract> {
  private final SearchModule searchModule;

  @Override
  public SearchViewContract get() {
    return provideSearchView();
  }

  public SearchModule_ProvideSearchViewFactory(SearchModule searchModule) {
    assert searchModule != null;
    this.searchModule = searchModule;
  }

  public SearchViewContract provideSearchView() {
    return Preconditions.checkNotNull(
        searchModule.getSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchViewContract> create(SearchModule searchModule) {
    return new SearchModule_ProvideSearchViewFactory(searchModule);
  }
}
