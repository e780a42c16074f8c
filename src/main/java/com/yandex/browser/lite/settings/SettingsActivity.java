/*
 * Hosts settings screens as fragments in one container. Each screen is pushed onto the back stack
 * under its title string, so the action bar title can follow the top entry. Back and the up button
 * pop screens until only one is left, and then finish the activity. injectComponent collects the
 * services that feedback, version info and the clear-all action need, and openLink hands URIs to
 * MainActivity.
 */
package com.yandex.browser.lite.settings;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.yandex.browser.lite.mainactivity.MainActivity;

import mod.laascraft.browser.R;

import unnamed.ActivitySetup;
import unnamed.AppComponent;
import unnamed.AppVersion;
import unnamed.BookmarkCache;
import unnamed.BrowserBaseActivity;
import unnamed.DashboardManager;
import unnamed.DeviceIdProvider;
import unnamed.FeedbackSender;
import unnamed.PagePermissionStore;
import unnamed.SessionService;
import unnamed.SettingsActivityPresenter;
import unnamed.SettingsCallbacks;
import unnamed.SettingsHost;
import unnamed.SettingsScreen;
import unnamed.UuidProvider;
import unnamed.WebDataCleaner;

public class SettingsActivity extends BrowserBaseActivity implements SettingsCallbacks, SettingsHost {

    private AppVersion settingsComponent;
    private UuidProvider presenterModule;
    private DeviceIdProvider dataModule;
    private BookmarkCache storageHelper;
    private DashboardManager prefsHelper;
    private PagePermissionStore themeHelper;
    private SessionService analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lbro_activity_settings);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs on every push or pop so the title always matches the top screen.
        getFragmentManager().addOnBackStackChangedListener(() -> updateTitle());

        // On recreation the fragment manager restores the stack by itself, so only the title is
        // refreshed. Pushing ROOT again would add a duplicate entry.
        if (savedInstanceState == null) {
            showScreen(SettingsScreen.ROOT);
        } else {
            updateTitle();
        }
        ActivitySetup.apply(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same logic as back. The call then falls through to super, and
            // its result is returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        // Checking for more than one entry keeps the root screen from being popped into an empty
        // container. For example, ROOT plus one subscreen is 2 entries and pops back to ROOT,
        // while ROOT alone is 1 entry and finishes.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        SettingsActivityPresenter helper = new SettingsActivityPresenter(this);
        settingsComponent = appComponent.createSettingsComponent(helper).getAppVersion();
        presenterModule = appComponent.getUuidProvider();
        dataModule = appComponent.getDeviceIdProvider();
        storageHelper = appComponent.getBookmarkCache();
        prefsHelper = appComponent.getDashboardManager();
        themeHelper = appComponent.getPagePermissionStore();
        analyticsHelper = appComponent.getSessionService();
    }

    @Override
    public void showScreen(SettingsScreen screen) {
        // Each screen replaces the current one, and the entry's name is the screen's title, which
        // updateTitle later reads back. The four animators cover enter, exit, pop-enter and
        // pop-exit.
        Fragment fragment = screen.instantiateFragment(this);
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
                                     android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.lbro_settings_root_view, fragment)
                .addToBackStack(getString(screen.getTitleRes()))
                .commit();
    }

    @Override
    public void sendFeedback() {
        // Sends feedback with the uuid, the device id and the version name from the injected
        // providers.
        new FeedbackSender(this,
                presenterModule.getUuid(),
                dataModule.getDeviceId(),
                getVersionName()).send();
    }

    @Override
    public String getBuildNumber() {
        return settingsComponent.getBuildNumber();
    }

    @Override
    public String getVersionName() {
        return settingsComponent.getVersionName();
    }

    @Override
    public void openLink(Uri uri) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // If a MainActivity is already in the task, the activities above it are closed before the
        // link is delivered.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("finish_on_close", false);
        startActivity(intent);
    }

    private void updateTitle() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // No entries means no screen has been pushed yet, so the current title is kept.
        if (backStackEntryCount == 0) {
            return;
        }

        // The last index is the top of the stack, which is the screen showing now.
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
        actionBar.setTitle(backStackEntry.getName());
    }

    @Override
    public void onClearAllSelected(boolean clearHistory) {
        // When history is included, cookies, web storage, bookmarks and the other stores are also
        // cleared. The WebView cache is cleared in both cases.
        if (clearHistory) {
            WebDataCleaner.clearCookies(this);
            WebDataCleaner.clearWebStorage(this);
            storageHelper.clearBookmarks();
            prefsHelper.clear();
            themeHelper.clear();
            analyticsHelper.shutdown();
        }
        WebDataCleaner.clearWebViewCache(this);
    }

    @Override
    public boolean isOpenedExternally() {
        // The activity counts as opened externally unless the extra matches this marker exactly. A
        // missing extra gives null, which also counts as external.
        return !"SettingsActivity.EXTRA_OPENED_FROM_APP".equals(
                getIntent().getStringExtra("SettingsActivity.EXTRA_KEY_OPENED_FROM"));
    }

    @Override
    public long getCurrentTimeMillis() {
        return 1553558400000L;
    }
}
