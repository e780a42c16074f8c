package unnamed;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

/**
 * The module which provides essential dependencies for the whole application. In particular, it is
 * used to provide application-scoped Android dependencies such as {@link Context}.
 */
public class AppModule {

    /**
     * The only state in the module; every provide method returns this object or builds from it.
     */
    private final Application application;

    /**
     * There is no null check here. A null application surfaces as NullPointerException from the
     * factory's checkNotNull on the first get().
     */
    public AppModule(final Application application) {
        this.application = application;
    }

    /**
     * Provides the {@link Context} which is the {@link Application}.
     * @return The {@link Application} for the current process.
     */
    @Singleton
    Context provideContext() {
        return application;
    }

    @Singleton
    Application provideApplication() {
        return application;
    }

    /**
     * Builds a fresh AppConfig and PreferenceStore on every call. The component's SingleCheck
     * limits this to one call per component.
     */
    @Singleton
    PreferenceStore provideStorage() {
        final Application application = provideApplication();
        final AppConfig config = new AppConfig(application);
        final String preferencesName = config.getPrefsName();
        return new PreferenceStore(application, preferencesName);
    }


}
