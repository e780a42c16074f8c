/*
 * After the platform onCreate has run, passes the application-wide component from
 * LiteBrowserApplication to the subclass's injectComponent.
 */
package unnamed;

import android.os.Bundle;

import com.yandex.browser.lite.application.LiteBrowserApplication;

public abstract class BrowserBaseActivity extends IntentActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs only after super.onCreate returns, so injected fields are still unset
        // during IntentActivity's own onCreate.
        injectComponent(LiteBrowserApplication.getComponent(this));
    }

    protected abstract void injectComponent(AppComponent appComponent);
}
