/*
 * Compares the report's user info with the session's stored info. When they differ, it classifies
 * the change, sends the report with a description of that change, and stores the new info. The
 * handler always returns true.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.yandex.metrica.UserInfo;
import com.yandex.metrica.impl.Report;

public class UserInfoHandler extends BaseEventHandler {
    public UserInfoHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        handleUserInfo(report);
        return true;
    }

    void handleUserInfo(Report report) {
        String newState = report.getUserInfo();
        UserInfo newInfo = UserInfoConverter.parse(newState);
        String oldState = getEnvironment().getUserId();
        UserInfo oldInfo = UserInfoConverter.parse(oldState);
        // When the parsed infos are equal, nothing is sent and the stored state is kept.
        if (!newInfo.equals(oldInfo)) {
            boolean loggedOut = TextUtils.isEmpty(newInfo.getUserId()) && !TextUtils.isEmpty(oldInfo.getUserId());
            boolean loggedIn = !TextUtils.isEmpty(newInfo.getUserId()) && TextUtils.isEmpty(oldInfo.getUserId());
            // switched is also true on a login, so login is checked first. Example: an old id "a"
            // and a new id "b" give switched.
            boolean switched = !TextUtils.isEmpty(newInfo.getUserId()) && !newInfo.getUserId().equals(oldInfo.getUserId());

            if (loggedOut) {
                report.setValue(oldState);
                sendChange(report, UserInfoConverter.ChangeType.LOGOUT);
            } else if (loggedIn) {
                sendChange(report, UserInfoConverter.ChangeType.LOGIN);
            } else if (switched) {
                sendChange(report, UserInfoConverter.ChangeType.SWITCH);
            } else {
                // UPDATE covers the remaining cases: the same non-empty id on both sides, or no id
                // on either side, with other fields changed.
                sendChange(report, UserInfoConverter.ChangeType.UPDATE);
            }

            // The new state is stored only after sending, so the next report is compared against
            // it.
            getEnvironment().setUserId(newState);
        }
    }

    private void sendChange(Report report, UserInfoConverter.ChangeType type) {
        report.withValue(UserInfoConverter.describe(type));
        getEnvironment().sendReport(report);
    }
}
