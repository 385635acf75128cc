/*
 * Dagger members injector that fills the two @Inject fields of EditSourceActivity. The constructor
 * stores the base-class injector and one provider for each field. Its asserts only fire when the
 * JVM runs with assertions enabled. injectMembers rejects null, injects the base class first, then
 * assigns each field from its provider. create is a static factory for the same constructor.
 */
package com.pritatra.newslibrary.ui.editsource;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSourceActivity_MembersInjector implements MembersInjector<EditSourceActivity> {
    private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<SourceRepository> sourceRepositoryProvider;

    public EditSourceActivity_MembersInjector(MembersInjector<AppCompactBaseActivity> supertypeInjector,
                                              Provider<AnalyticsManager> analyticsManagerProvider, Provider<SourceRepository> sourceRepositoryProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert analyticsManagerProvider != null;
        this.analyticsManagerProvider = analyticsManagerProvider;
        assert sourceRepositoryProvider != null;
        this.sourceRepositoryProvider = sourceRepositoryProvider;
    }

    @Override
    public void injectMembers(EditSourceActivity instance) {
        // A null activity fails at once with a clear message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before this class's own fields.
        supertypeInjector.injectMembers(instance);
        // get is called on each injection; whether it returns a new or a shared instance depends
        // on how the binding is scoped.
        instance.analyticsManager = analyticsManagerProvider.get();
        instance.sourceRepository = sourceRepositoryProvider.get();
    }

    public static MembersInjector<EditSourceActivity> create(MembersInjector<AppCompactBaseActivity> supertypeInjector,
                                                             Provider<AnalyticsManager> analyticsManagerProvider, Provider<SourceRepository> sourceRepositoryProvider) {
        return new EditSourceActivity_MembersInjector(supertypeInjector, analyticsManagerProvider, sourceRepositoryProvider);
    }
}
