/*
 * Builds SearchFilterViewModel objects for Dagger. get takes a FiltersManager from the stored
 * provider and passes it to the static newInstance, which calls the view model's constructor;
 * create wraps a provider in a new factory.
 */
package com.cynoria.charge.assist.ui.filters;

import com.cynoria.charge.assist.utils.FiltersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFilterViewModel_Factory implements Factory<SearchFilterViewModel> {
  private final Provider<FiltersManager> filtersManagerProvider;

  public SearchFilterViewModel_Factory(Provider<FiltersManager> filtersManagerProvider) {
    this.filtersManagerProvider = filtersManagerProvider;
  }

  @Override
  public SearchFilterViewModel get() {
    // The provider is asked again on every call, so each get returns a new view model. Whether the
    // FiltersManager is shared between them depends on how that provider is scoped.
    return newInstance(filtersManagerProvider.get());
  }

  public static SearchFilterViewModel_Factory create(
      Provider<FiltersManager> filtersManagerProvider) {
    return new SearchFilterViewModel_Factory(filtersManagerProvider);
  }

  public static SearchFilterViewModel newInstance(FiltersManager filtersManager) {
    return new SearchFilterViewModel(filtersManager);
  }
}
