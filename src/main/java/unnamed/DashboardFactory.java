/*
 * Creates DashboardManager instances for dependency injection. Each get() builds a new manager
 * from whatever the three providers return at that moment, so no instance is kept between calls.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DashboardFactory implements DelegateProvider<DashboardManager> {
   private final Provider<Context> contextProvider;
   private final Provider<HostRegistry> hostRegistryProvider;
   private final Provider<Scheduler> settingsProvider;

   public DashboardFactory(Provider<Context> contextProvider, Provider<HostRegistry> hostRegistryProvider, Provider<Scheduler> settingsProvider) {
      // These null checks run only when assertions are enabled.
      assert contextProvider != null;

      this.contextProvider = contextProvider;
      assert hostRegistryProvider != null;

      this.hostRegistryProvider = hostRegistryProvider;
      assert settingsProvider != null;

      this.settingsProvider = settingsProvider;
   }

   /**
    * Static entry point that returns a new factory built from the three providers.
    */
   public static DelegateProvider<DashboardManager> create(Provider<Context> contextProvider, Provider<HostRegistry> hostRegistryProvider, Provider<Scheduler> settingsProvider) {
      return new DashboardFactory(contextProvider, hostRegistryProvider, settingsProvider);
   }

   @Override
   public DashboardManager get() {
      return this.newDashboardManager();
   }

   public DashboardManager newDashboardManager() {
      return new DashboardManager((Context)this.contextProvider.get(), (HostRegistry)this.hostRegistryProvider.get(), (Scheduler)this.settingsProvider.get());
   }
}
