/*
 * Implements ApplicationComponent: the builder takes an ApplicationModule, the constructor wires
 * one provider per shared object and one members injector per target type, and each inject
 * overload hands its target to the matching injector. Every module-backed provider is wrapped in
 * ScopedProvider, which calls the module method on the first get() and returns that same object
 * afterwards, so all targets injected from one component share each repository, manager and the
 * news service. Injectors hold providers rather than objects, so nothing from the module is built
 * until an injection needs it. Inject each target before reading its injected fields, which stay
 * null until then.
 */
package com.pritatra.newslibrary;

import android.app.Application;
import android.app.IntentService;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;

import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.JanitorService;
import com.pritatra.newslibrary.service.JanitorService_MembersInjector;
import com.pritatra.newslibrary.service.NewsService;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity_MembersInjector;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivityAdapter;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivityAdapter_MembersInjector;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivity_MembersInjector;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivity;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivityAdapter;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivityAdapter_MembersInjector;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivity_MembersInjector;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedActivity;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedActivity_MembersInjector;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedFragment;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedFragment_MembersInjector;
import com.pritatra.newslibrary.ui.source.FavoriteActivity;
import com.pritatra.newslibrary.ui.source.FavoriteActivity_MembersInjector;
import com.pritatra.newslibrary.ui.source.LatestNewsFragment;
import com.pritatra.newslibrary.ui.source.LatestNewsFragment_MembersInjector;
import com.pritatra.newslibrary.ui.source.SettingsActivity;
import com.pritatra.newslibrary.ui.source.SettingsActivity$SettingsFragment_MembersInjector;
import com.pritatra.newslibrary.ui.source.SourceActivity;
import com.pritatra.newslibrary.ui.source.SourceActivity_MembersInjector;
import com.pritatra.newslibrary.ui.source.SourceFragment;
import com.pritatra.newslibrary.ui.source.SourceFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * All fields are assigned once in initialize and not changed afterwards, so the component's wiring
 * is fixed after construction.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private MembersInjector<CoreApplication> coreApplicationMembersInjector;
  private Provider<SourceRepository> provideSourceRepositoryProvider;
  private Provider<ArticleRepository> provideArticleRepositoryProvider;
  private MembersInjector<SourceActivity> sourceActivityMembersInjector;
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
  private MembersInjector<HubFeedActivity> hubFeedActivityMembersInjector;
  private MembersInjector<EditSourceActivity> editSourceActivityMembersInjector;
  private MembersInjector<EditSourceEndpointActivity> editSourceEndpointActivityMembersInjector;
  private MembersInjector<ArticleWebViewActivity> articleWebViewActivityMembersInjector;
  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;
  private MembersInjector<FavoriteActivity> favoriteActivityMembersInjector;
  private Provider<AdManager> provideAdManagerProvider;
  private MembersInjector<SourceFragment> sourceFragmentMembersInjector;
  private Provider<NewsService> provideNewsServiceProvider;
  private MembersInjector<HubFeedFragment> hubFeedFragmentMembersInjector;
  private MembersInjector<LatestNewsFragment> latestNewsFragmentMembersInjector;
  private MembersInjector<SettingsActivity.SettingsFragment> settingsFragmentMembersInjector;
  private MembersInjector<EditSourceActivityAdapter> editSourceActivityAdapterMembersInjector;
  private MembersInjector<EditSourceEndpointActivityAdapter> editSourceEndpointActivityAdapterMembersInjector;
  private MembersInjector<JanitorService> janitorServiceMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    // The assert runs only with Java assertions enabled; the constructor is private and reached
    // only from build(), which already rejects a missing module.
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way in: call applicationModule(...) on the returned builder, then build(); the
   * builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each injector captures the provider fields as they are at the moment it is
   * created, so every provider is assigned above the first injector that uses it; moving
   * provideNewsServiceProvider below hubFeedFragmentMembersInjector, for example, would hand that
   * injector a null provider.
   */
  private void initialize(final Builder builder) {
    // SourceRepository, ArticleRepository, AnalyticsManager, AdManager, FavoriteRepository and
    // NewsService each get a ScopedProvider, so each is built at most once per component.
    this.provideSourceRepositoryProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideSourceRepositoryFactory.create(builder.applicationModule));
    this.provideArticleRepositoryProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideArticleRepositoryFactory.create(builder.applicationModule));
    // The Application superclass has no injected members, so its injector is noOp and only
    // CoreApplication's two repository members are set.
    this.coreApplicationMembersInjector =
        CoreApplication_MembersInjector.create(
            MembersInjectors.<Application>noOp(),
            provideSourceRepositoryProvider,
            provideArticleRepositoryProvider);
    this.provideAnalyticsManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAnalyticsManagerFactory.create(builder.applicationModule));
    // Activities share AppCompactBaseActivity as supertype, whose injector is noOp, so only the
    // members declared on each subclass are filled.
    this.sourceActivityMembersInjector =
        SourceActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(), provideAnalyticsManagerProvider);
    this.hubFeedActivityMembersInjector =
        HubFeedActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(), provideAnalyticsManagerProvider);
    this.editSourceActivityMembersInjector =
        EditSourceActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(),
            provideAnalyticsManagerProvider,
            provideSourceRepositoryProvider);
    this.editSourceEndpointActivityMembersInjector =
        EditSourceEndpointActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(),
            provideAnalyticsManagerProvider,
            provideSourceRepositoryProvider);
    this.provideAdManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAdManagerFactory.create(builder.applicationModule));
    this.provideFavoriteRepositoryProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideFavoriteRepositoryFactory.create(builder.applicationModule));
    // ArticleWebViewActivity needs three shared objects, which is why the AdManager and
    // FavoriteRepository providers are set up just above.
    this.articleWebViewActivityMembersInjector =
        ArticleWebViewActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(),
            provideAnalyticsManagerProvider,
            provideAdManagerProvider,
            provideFavoriteRepositoryProvider);
    this.favoriteActivityMembersInjector =
        FavoriteActivity_MembersInjector.create(
            MembersInjectors.<AppCompactBaseActivity>noOp(), provideFavoriteRepositoryProvider);
    this.sourceFragmentMembersInjector =
        SourceFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAnalyticsManagerProvider,
            provideAdManagerProvider,
            provideSourceRepositoryProvider);
    // This provider calls provideNewsService, which obtains its repository through
    // ArticleRepository.getInstance and builds its own OkHttpClient instead of using
    // provideArticleRepositoryProvider; whether that repository is the same object injected
    // elsewhere rests on getInstance.
    this.provideNewsServiceProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideNewsServiceFactory.create(builder.applicationModule));
    this.hubFeedFragmentMembersInjector =
        HubFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAnalyticsManagerProvider,
            provideArticleRepositoryProvider,
            provideNewsServiceProvider);
    // LatestNewsFragment takes four shared objects, the most of any target, all from the same
    // scoped providers used by the other targets.
    this.latestNewsFragmentMembersInjector =
        LatestNewsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideSourceRepositoryProvider,
            provideNewsServiceProvider,
            provideAnalyticsManagerProvider,
            provideArticleRepositoryProvider);
    // The settings fragment extends the framework PreferenceFragment rather than the support
    // Fragment used above, so a different noOp type is passed.
    this.settingsFragmentMembersInjector =
        SettingsActivity$SettingsFragment_MembersInjector.create(
            MembersInjectors.<PreferenceFragment>noOp(), provideFavoriteRepositoryProvider);
    // Adapters are created by app code rather than the framework, so whoever constructs one must
    // still call inject on it to receive the analytics manager.
    this.editSourceActivityAdapterMembersInjector =
        EditSourceActivityAdapter_MembersInjector.create(
            MembersInjectors.<EditSourceActivityAdapter>noOp(), provideAnalyticsManagerProvider);
    this.editSourceEndpointActivityAdapterMembersInjector =
        EditSourceEndpointActivityAdapter_MembersInjector.create(
            MembersInjectors.<EditSourceEndpointActivityAdapter>noOp(), provideAnalyticsManagerProvider);
    // JanitorService, an IntentService, gets the same two repository singletons as
    // CoreApplication.
    this.janitorServiceMembersInjector =
        JanitorService_MembersInjector.create(
            MembersInjectors.<IntentService>noOp(),
            provideSourceRepositoryProvider,
            provideArticleRepositoryProvider);
  }

  @Override
  public void inject(CoreApplication coreApplication) {
    // Sets the target's injected members from the providers; calling it again on the same object
    // sets them again to the same singletons.
    coreApplicationMembersInjector.injectMembers(coreApplication);
  }

  @Override
  public void inject(SourceActivity sourceActivity) {
    // The activity's injected members stay null until this runs, so it must be called before they
    // are used.
    sourceActivityMembersInjector.injectMembers(sourceActivity);
  }

  @Override
  public void inject(HubFeedActivity hubFeedActivity) {
    hubFeedActivityMembersInjector.injectMembers(hubFeedActivity);
  }

  @Override
  public void inject(EditSourceActivity editSourceActivity) {
    editSourceActivityMembersInjector.injectMembers(editSourceActivity);
  }

  @Override
  public void inject(EditSourceEndpointActivity editSourceEndpointActivity) {
    editSourceEndpointActivityMembersInjector.injectMembers(editSourceEndpointActivity);
  }

  @Override
  public void inject(ArticleWebViewActivity articleWebViewActivity) {
    articleWebViewActivityMembersInjector.injectMembers(articleWebViewActivity);
  }

  @Override
  public void inject(FavoriteActivity favoriteActivity) {
    favoriteActivityMembersInjector.injectMembers(favoriteActivity);
  }

  @Override
  public void inject(SourceFragment sourceFragment) {
    sourceFragmentMembersInjector.injectMembers(sourceFragment);
  }

  @Override
  public void inject(HubFeedFragment hubFeedFragment) {
    hubFeedFragmentMembersInjector.injectMembers(hubFeedFragment);
  }

  @Override
  public void inject(LatestNewsFragment latestNewsFragment) {
    latestNewsFragmentMembersInjector.injectMembers(latestNewsFragment);
  }

  @Override
  public void inject(SettingsActivity.SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(EditSourceActivityAdapter editSourceActivityAdapter) {
    editSourceActivityAdapterMembersInjector.injectMembers(editSourceActivityAdapter);
  }

  @Override
  public void inject(EditSourceEndpointActivityAdapter editSourceEndpointActivityAdapter) {
    editSourceEndpointActivityAdapterMembersInjector.injectMembers(editSourceEndpointActivityAdapter);
  }

  @Override
  public void inject(JanitorService janitorService) {
    // The service receives the shared repositories, not copies, so changes it makes through them
    // are visible to every other injected target.
    janitorServiceMembersInjector.injectMembers(janitorService);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Refuses a missing module with IllegalStateException; each call returns a new component with
     * its own singleton cache, so building twice yields two separate sets of shared objects.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so a null module is caught where it is
     * passed rather than at build(); returns this for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
