/*
 * Keeps string settings in an in-memory map loaded once at construction and writes the whole map
 * back as one encoded string. Values are URL-encoded on put and decoded on get; put schedules a
 * save on the constructing thread's handler that batches changes made within a second, then the
 * serialized string is committed to shared preferences on the serial executor and, below API 23,
 * also copied into system settings. Reads fall back to system settings when shared preferences
 * hold no entry.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Key-value settings stored as a single url-encoded "key=value&..." string
 * in shared preferences (and in system settings on older Android versions).
 */
@Singleton
@TargetApi(23)
public class PreferenceStore {

  private final Handler handler;
  private final String suffix;
  private final String storageKey;
  private final Lazy<SharedPreferences> prefsLazy;
  private final ContentResolver resolver;
  private final Map<String,String> values;
  private Runnable saveTask;
  private boolean pendingSave;

  public PreferenceStore(Context context, String suffix) {
    final Context appContext = context.getApplicationContext();
    this.suffix = suffix;
    // new Handler() binds to the constructing thread's Looper, so construction needs a thread with
    // one, and saveNow later runs on that thread.
    this.handler = new Handler();
    this.storageKey = buildPrefsName(appContext);
    this.prefsLazy = SingleCheck.lazy(() -> getPrefs(appContext));
    this.resolver = appContext.getContentResolver();
    // Must stay last: readStoredValue uses storageKey, prefsLazy and resolver, and storageKey in
    // turn needs suffix already set.
    this.values = parse(readStoredValue());
  }

  public String get(String key, String defaultValue) {
    String value = values.get(key);
    // A missing key or one put with a null value both give the default.
    return value != null ? urlDecode(value) : defaultValue;
  }

  public void put(String key, String value) {
    // Encoding turns '&' and '=' into %26 and %3D, so "a b&c" is kept as "a+b%26c" and cannot
    // break the key=value&... format; keys are stored as given.
    values.put(key, urlEncode(value));
    scheduleSave();
  }

  private void scheduleSave() {
    pendingSave = true;
    // Puts within a second share one write: the first posts saveNow 1000 ms later, later ones only
    // set pendingSave, and saveNow serializes the map as it stands when it runs.
    if (saveTask != null) {
      return; // Task is already scheduled
    }
    saveTask = this::saveNow;
    handler.postDelayed(saveTask, 1000);
  }

  private void saveNow() {
    Logger.assertTrue(pendingSave);
    // Serialization happens here on the handler thread; only the finished string is handed to the
    // background task.
    writeStoredValue(serialize(values));
    pendingSave = false;
    saveTask = null;
  }

  /**
   * Example: package a.b with suffix "main" gives "a.b.SETTINGS_MAIN", or
   * "a.b.SETTINGS_MAIN_DEBUG" in a debuggable build.
   */
  private String buildPrefsName(final Context context) {
    StringBuilder sb = new StringBuilder();
    sb.append(context.getPackageName());
    sb.append(".");
    sb.append("SETTINGS");
    sb.append('_');
    sb.append(suffix.toUpperCase(Locale.ENGLISH));
    if (isDebuggable(context)) {
      sb.append("_DEBUG");
    }
    return sb.toString();
  }

  private static String urlEncode(String value) {
    if (value == null) {
      return null;
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Logger.fail("Can't encode string: ", e);
      return null;
    }
  }

  private static String urlDecode(String value) {
    try {
      return URLDecoder.decode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Logger.fail("Can't decode string: ", e);
      return null;
    }
  }

  static SharedPreferences getPrefs(final Context context) {
    return context.getSharedPreferences("permanent_user_settings", Context.MODE_PRIVATE);
  }

  private String readStoredValue() {
    String out = prefsLazy.get().getString(storageKey, null);
    if (out == null) {
      out = Settings.System.getString(resolver, storageKey);
    }
    // With neither store holding the key, the empty string parses to an empty map.
    return out != null ? out : "";
  }

  private void writeStoredValue(String value) {
    final String key = storageKey;
    // Writes run on the serial executor, so successive saves commit in the order they were
    // scheduled; commit() blocks only this background thread.
    new AsyncTask<String,Void,Void>() {
      @Override
      @SuppressLint("ApplySharedPref")
      protected Void doInBackground(String... params) {
        final String value = params[0];
        prefsLazy.get().edit().putString(key, value).commit();
        if (isLegacyAndroid()) {
          persist(value);
        }
        return null;
      }

      // Failures writing system settings are logged and swallowed; the shared-preferences copy has
      // already been committed by then.
      private void persist(String value) {
        try {
          Settings.System.putString(resolver, key, value);
        } catch (IllegalStateException e) {
          Logger.fail("System settings update failed: ", e);
        } catch (SecurityException e) {
          if (Build.VERSION.SDK_INT >= 23) {
            Logger.fail("System settings update failed on Android M.Catched SecurityException to not crash but data wasn't stored", e);
          } else {
            Logger.fail("System settings update failed: ", e);
          }
        }
      }

      private boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < 23;
      }
    }.executeOnExecutor(YaTaskExecutor.SERIAL_EXECUTOR, value);
  }

  private static String serialize(Map<String,String> values) {
    final StringBuilder sb = new StringBuilder();
    for (Map.Entry<String,String> entry : values.entrySet()) {
      // Keys put with null are left out, so they vanish from the stored string at the next save.
      if (entry.getValue() == null) {
        continue;
      }
      if (sb.length() > 0) {
        sb.append('&');
      }
      sb.append(entry.getKey());
      sb.append('=');
      sb.append(entry.getValue());
    }
    return sb.toString();
  }

  private static Map<String,String> parse(String values) {
    Map<String,String> out = new HashMap<>();
    if (TextUtils.isEmpty(values)) {
      return out;
    }
    // Example: "a=1&b=" gives pairs "a=1" and "b="; "b=".split("=") drops the trailing empty part,
    // leaving ["b"], so b maps to "". Any pair without '=' throws away everything parsed and
    // yields an empty map.
    for (String pair : values.split("&")) {
      if (!pair.contains("=")) {
        Logger.fail("Can't parse data string");
        return new HashMap<>();
      }
      final String[] parts = pair.split("=");
      String value = "";
      if (parts.length > 1) {
        value = parts[1];
      }
      out.put(parts[0], value);
    }
    return out;
  }
  
  private static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

}
