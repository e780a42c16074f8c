/*
 * Supplies HttpAuthDialog instances to the injection graph. Each get() or create() call builds a
 * new dialog helper around the Activity its provider returns at that moment, and the static method
 * offers the same factory through a typed DelegateProvider.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class HttpAuthDialogFactory implements DelegateProvider {
  private final Provider<Activity> activityProcessor;

  @Override
  public Object get() {
    return create();
  }

  public HttpAuthDialogFactory(Provider<Activity> activityProcessorProvider) {
    assert activityProcessorProvider != null;
    this.activityProcessor = activityProcessorProvider;
  }

  public HttpAuthDialog create() {
    return new HttpAuthDialog(activityProcessor.get());
  }

  public static DelegateProvider<HttpAuthDialog> newHttpAuthDialogFactory(
      Provider<Activity> activityProcessor) {
    return new HttpAuthDialogFactory(activityProcessor);
  }
}
