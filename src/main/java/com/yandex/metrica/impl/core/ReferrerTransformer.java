/*
 * Caches the referrer read from the app's referrer store and merges it into JSON event values.
 * refresh and transform share one lock, so a value being transformed sees either the old referrer
 * or the new one, never a mix.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.metrica.impl.ReferrerStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the install referrer known to the session to event attributes. The referrer is read again
 * on refresh (first activation, reattribution).
 */
public class ReferrerTransformer {

    private final Context context;
    private String referrer;

    public ReferrerTransformer(Context context) {
        this.context = context;
        refresh();
    }

    public synchronized void refresh() {
        referrer = ReferrerStorage.get(context).getReferrer();
    }

    /**
     * A JSON object value gets a "referrer" attribute when a referrer is known; other values are
     * returned as they are.
     */
    public synchronized String transform(String value) {
        if (TextUtils.isEmpty(referrer)) {
            return value;
        }
        try {
            // A value that does not parse as a JSON object is returned unchanged, and an existing
            // "referrer" key is overwritten. For example, {"a":1} with referrer x becomes
            // {"a":1,"referrer":"x"}.
            return new JSONObject(value).put("referrer", referrer).toString();
        } catch (JSONException e) {
            return value;
        }
    }
}
