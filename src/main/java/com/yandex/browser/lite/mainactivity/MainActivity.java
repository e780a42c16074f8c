/*
 * Main browser screen, which passes nearly every callback to objects from a per-activity
 * component. injectComponent sets component and clidReader, and onCreate relies on both, so it
 * must run first. onCreate inflates the layout, fills the @Inject fields, connects the tab list to
 * its controller and presenter, and reads clids from the launch intent. It then starts
 * lifecycleDispatcher and routes the intent. Each later lifecycle callback calls super first and
 * then one lifecycleDispatcher method, while back, permission, action-mode and menu-key events
 * each go to their own injected handler.
 */
package com.yandex.browser.lite.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;

import javax.inject.Inject;

import mod.laascraft.browser.R;

import unnamed.ActivitySetup;
import unnamed.AppComponent;
import unnamed.ActionModeController;
import unnamed.BrowserBaseActivity;
import unnamed.IntentClidReader;
import unnamed.IntentRouter;
import unnamed.LifecycleDispatchers;
import unnamed.MainActivityComponent;
import unnamed.MainActivityHelper;
import unnamed.PermissionHelper;
import unnamed.SessionController;
import unnamed.StartupDecider;
import unnamed.WebViewSetup;

public class MainActivity extends BrowserBaseActivity {

    private MainActivityComponent component;
    private IntentClidReader clidReader;
    @Inject
    public StartupDecider backPressHandler;
    @Inject
    public LifecycleDispatchers lifecycleDispatcher;
    @Inject
    public IntentRouter intentHandler;
    @Inject
    public PermissionHelper permissionHandler;
    @Inject
    public ActionModeController actionModeHandler;
    @Inject
    public SessionController keyHandler;

    @Override
    public void injectComponent(AppComponent appComponent) {
        MainActivityHelper helper = new MainActivityHelper(this);
        // The helper wraps this activity and is given to the per-activity component that supplies
        // the controllers used below.
        component = appComponent.createMainActivityComponent(helper);
        clidReader = appComponent.getIntentClidReader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the public @Inject fields. Every handler call after this line depends on them, so
        // it must stay ahead of them.
        component.injectMainActivity(this);
        component.getRootLayoutController().getView()
                .setControllers(component.getTabListController(), component.getTabListPresenter());
        Intent intent = getIntent();
        // Clids are read from the intent before the intent is routed, both here and in
        // onNewIntent.
        clidReader.readClidsFromIntent(intent);
        lifecycleDispatcher.start();
        ActivitySetup.apply(this);
        // The saved state goes along with the intent, so the router sees whether this is a
        // recreation.
        intentHandler.handleIntent(intent, savedInstanceState);
        WebViewSetup.configure(this, component.getTabController());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so every result goes only to the dispatcher.
        lifecycleDispatcher.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored entirely, after super.
        if (intent != null) {
            clidReader.readClidsFromIntent(intent);
            intentHandler.handleNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the press was consumed, so the default back behaviour is skipped.
        if (backPressHandler.decide()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // super is not called, and the results go only to permissionHandler.
        permissionHandler.dispatchResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

        lifecycleDispatcher.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();

        lifecycleDispatcher.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        lifecycleDispatcher.save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleDispatcher.pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleDispatcher.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleDispatcher.restart();
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // The mode is handed over before super runs.
        actionModeHandler.setActionMode(mode);
        super.onActionModeStarted(mode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and sent to keyHandler, so the default key handling never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            keyHandler.onMenuKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on the menu key takes the same path as a normal press, so both open the
        // same handler action.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            keyHandler.onMenuKeyPressed();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
}
