/*
 * Watches report payloads for deep-link opens that carry a reattribution marker. On a match it
 * tells the session to reattribute and refreshes its referrer transformer. The payload is parsed
 * as JSON, and the link's referrer query parameter is split into key=value pairs and checked for
 * reattribution=1. Parse failures are swallowed, and the handler always returns false.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;
import android.text.TextUtils;

import com.yandex.metrica.impl.Report;

import org.json.JSONObject;

public class DeeplinkHandler extends BaseEventHandler {
    public DeeplinkHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        String payload = report.getPayload();
        if (!TextUtils.isEmpty(payload)) {
            try {
                final JSONObject json = new JSONObject(payload);
                // optString does not throw for missing keys, so a payload without a type or a link
                // simply fails this check.
                if ("open".equals(json.optString("type")) &&
                        isReattribution(json.optString("link"))) {
                    getEnvironment().onReattribution();

                    getEnvironment().getReferrerTransformer().refresh();
                }
            } catch (Exception e) {
                // Never mind
            }
        }
        return false;
    }

    private static boolean isReattribution(final String uriString) {
        if(!TextUtils.isEmpty(uriString)) {
            try {
                final String queryString = Uri.parse(uriString).getQueryParameter("referrer");
                if (!TextUtils.isEmpty(queryString)) {
                    String var = "reattribution";
                    // Example: the referrer "utm_source=x&reattribution=1" splits into two pairs;
                    // the second decodes to key reattribution and value 1, giving true.
                    final String[] params = queryString.split("&");
                    for (String param: params) {
                        // Pairs without '=' are skipped, and splitting at the first '=' keeps any
                        // later '=' inside the value.
                        final int separator = param.indexOf("=");
                        if (separator >= 0) {
                            if(var.equals(Uri.decode(param.substring(0, separator)))) {
                                if ("1".equals(Uri.decode(param.substring(separator + 1)))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Never mind
            }
        }
        return false;
    }
}
