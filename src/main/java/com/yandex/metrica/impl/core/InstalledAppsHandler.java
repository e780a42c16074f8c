/*
 * When the session is activated and installed-app collection is enabled, fetches the app list from
 * the source, passing the last saved list. It then either sends the list and saves it as the new
 * state, or reports that the list is unavailable. The handler always returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

import java.util.List;

public class InstalledAppsHandler extends BaseEventHandler {
    private final AppStorage appsStorage;
    private final AppsSource appsSource;

    public InstalledAppsHandler(SessionComponent component, AppStorage appsStorage, AppsSource appsSource) {
        super(component);
        this.appsStorage = appsStorage;
        this.appsSource = appsSource;
    }

    @Override
    public boolean accept(Report report) {
        final SessionComponent component = getEnvironment();
        if (component.getStateStorage().isActivated() && component.isInstalledAppsEnabled()) {
            InstalledAppsState state = appsStorage.getInstalledAppsState();
            List<FetchTask> appsList = appsSource.getApps(getEnvironment().getContext(), state.getLastApps());
            // A null from the source means the list could not be read; nothing is saved in that
            // case, so the previous state stays in place.
            if (appsList == null) {
                component.onInstalledAppsUnavailable();
            } else {
                component.sendInstalledApps(Report.withFetchTasks(report, appsList));
                state.saveApps(appsList);
            }
        }
        return false;
    }
}
