/*
 * Stores a map of clid names to values in a PreferenceStore, and keeps a comma-joined list of
 * every name ever saved under PREF_CLIDS_NAMES so that getClids can list them later. Both save
 * methods first merge the incoming names into that list and write it back. They then write each
 * value through a key filter: saveMissingClids writes only keys whose stored value is empty, and
 * saveAllClids writes every key. The store is fetched through the injected Lazy on every access.
 */
package com.yandex.browser.lite.common;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.Lazy;
import unnamed.PreferenceStore;
import unnamed.TestPredicate;

@Singleton
public class SavedClidsProvider {

    @VisibleForTesting
    static final String PREF_CLIDS_NAMES = "clid_names";

    private final Lazy<PreferenceStore> prefsProvider;

    @Inject
    public SavedClidsProvider(Lazy<PreferenceStore> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public void saveMissingClids(Map<String, String> clids) {
        storeClids(clids, key -> isClidMissing(key));
    }

    private boolean isClidMissing(String key) {
        return TextUtils.isEmpty(getPrefs().get(key, ""));
    }

    public void saveAllClids(Map<String, String> clids) {
        storeClids(clids, key -> shouldSave(key));
    }

    public Map<String, String> getClids() {
        Map<String, String> clids = new HashMap<>();
        for (String clidName : loadClidNames()) {
            // A name that is in the list but has no stored value comes back as "1".
            String clidValue = getPrefs().get(clidName, "1");
            clids.put(clidName, clidValue);
        }
        // The map returned is a read-only snapshot of the store at the time of the call.
        return Collections.unmodifiableMap(clids);
    }

    private void storeClids(Map<String, String> clids, TestPredicate<String> keyFilter) {
        Set<String> newClidNames = mergeClidNames(clids);
        // The names list is written before any value and also includes keys the filter then
        // rejects, so those names still show up in getClids.
        getPrefs().put(PREF_CLIDS_NAMES, encodeStringSet(newClidNames));
        for (Map.Entry<String, String> entry : clids.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (keyFilter.test(key)) {
                getPrefs().put(key, value);
            }
        }
    }

    private Set<String> mergeClidNames(Map<String, String> clids) {
        Set<String> clidKeys = clids.keySet();
        Set<String> clidNames = loadClidNames();
        // Stored and incoming names are merged and duplicates collapse. For example, stored "a,b"
        // plus incoming keys {b,c} gives {a,b,c}. The capacity hint only sizes the set at the
        // start.
        Set<String> result = new HashSet<>(clidNames.size());
        result.addAll(clidKeys);
        result.addAll(clidNames);
        return result;
    }

    private Set<String> loadClidNames() {
        String clidsPref = getPrefs().get(PREF_CLIDS_NAMES, "");
        return decodeStringSet(clidsPref);
    }

    private PreferenceStore getPrefs() {
        return prefsProvider.get();
    }

    @VisibleForTesting
    static Set<String> decodeStringSet(String names) {
        // A missing or empty preference decodes to an empty set rather than a set holding one
        // empty name.
        if (TextUtils.isEmpty(names)) {
            return Collections.emptySet();
        } else {
            // For example, "a,b" becomes {a,b}. A name that itself contains a comma would be split
            // into two.
            return new HashSet<>(Arrays.asList(names.split(",")));
        }
    }

    @VisibleForTesting
    static String encodeStringSet(Set<String> stringSet) {
        // The joined order follows HashSet iteration, not insertion order, so callers must not
        // rely on the order of names.
        return TextUtils.join(",", stringSet);
    }

    private static boolean shouldSave(String k) {
        // Accepts every key, so saveAllClids overwrites existing values.
        return true;
    }
}
