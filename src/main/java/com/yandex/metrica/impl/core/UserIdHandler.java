/*
 * Saves the report's user info as the session's user id only when the report has some and the
 * session has none, so an existing id is never overwritten here.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.yandex.metrica.impl.Report;

public class UserIdHandler extends BaseEventHandler {
    public UserIdHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        boolean needsSaving = !TextUtils.isEmpty(report.getUserInfo())
                && TextUtils.isEmpty(getEnvironment().getUserId());
        if (needsSaving) {
            getEnvironment().setUserId(report.getUserInfo());
        }
        return false;
    }
}
