/*
 * Builds the app's user-agent string once, at construction, and returns it unchanged afterward. It
 * tries several sources in order and keeps the first non-empty one:
 * WebSettings.getDefaultUserAgent, two reflective WebSettings constructors, the http.agent system
 * property, then a throwaway WebView. It then replaces characters outside printable ASCII with '?'
 * and inserts the app's own agent text after the Chrome version token. @Singleton asks the
 * injector for one instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import mod.laascraft.browser.R;

@Singleton
public class UserAgentProvider {
    private static final String DEBUG_TAG = "YaLite:UAProvider";
    private static final Pattern chromePattern = Pattern.compile("Chrome/(\\d+\\.?)+");
    private final String baseUserAgent;
    private final String userAgent;
    private final Context context;

    @Inject
    public UserAgentProvider(Context context) {
        this.context = context;

        Resources res = this.context.getResources();
        // The resource string is formatted with a fixed argument; appendChromeVersion adds the
        // result to the agent.
        baseUserAgent = res.getString(R.string.lbro_user_agent, "19.3.0.137");

        // Must come after baseUserAgent is set, because appendChromeVersion reads it.
        userAgent = resolveUserAgent(this.context);
    }

    public String getUserAgent() {
        return userAgent;
    }

    private String resolveUserAgent(Context ctx) {
        String ua = null;
        // getDefaultUserAgent exists from API 17. A runtime failure is logged and falls through to
        // the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(ctx);
            } catch (RuntimeException e) {
                Logger.log(e);
            }
        }
        if (TextUtils.isEmpty(ua)) {
            ua = readWebSettingsClassic(ctx);
        }
        if (TextUtils.isEmpty(ua)) {
            ua = readWebSettings(ctx);
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(ua)) {
            ua = readWebView();
        }

        // Guarantees sanitize and the matcher get a string even if the last source gave null.
        if (ua == null) {
            ua = "";
        }

        // Sanitizes first, so the inserted app text is never altered.
        String finalUa = appendChromeVersion(sanitize(ua));
        return finalUa;
    }

    private String appendChromeVersion(String ua) {
        Matcher chromeMatcher = chromePattern.matcher(ua);

        if (chromeMatcher.find()) {
            String found = chromeMatcher.group();
            String fixed = found + " " + baseUserAgent;
            return chromeMatcher.replaceAll(fixed);
        } else {
            // With no Chrome token the base is appended after a space, so an empty agent yields
            // just " " plus the base.
            return ua + " " + baseUserAgent;
        }
    }

    private String sanitize(String src) {
        if (!TextUtils.isEmpty(src)) {
            StringBuilder sb = new StringBuilder();
            final int strLen = src.length();
            for (int i = 0; i < strLen; i++) {
                char ch = src.charAt(i);
                // Control characters below 32, DEL (127) and every non-ASCII char become '?', e.g.
                // "é" gives "?".
                if (ch < 32 || ch >= 127) {
                    sb.append('?');
                } else {
                    sb.append(ch);
                }
            }

            // Returns the original string when nothing changed, so only real replacements are
            // logged.
            if (!TextUtils.equals(src, sb.toString())) {
                Logger2.debug(DEBUG_TAG, "Strange agent was fixed: " + src);
                return sb.toString();
            }
        }

        return src;
    }

    private String readWebSettingsClassic(Context ctx) {
        try {
            // Any failure, including a missing class, is logged and yields an empty string, so the
            // next source is tried.
            Class<?> wsClassic = Class.forName("android.webkit.WebSettingsClassic");
            Constructor<?> constructor = wsClassic.getDeclaredConstructor(Context.class, Class
                    .forName("android.webkit.WebViewClassic"));
            constructor.setAccessible(true);
            Method getter = wsClassic.getMethod("getUserAgentString");
            // The WebViewClassic argument is passed as null.
            Object inst = constructor.newInstance(ctx, null);
            return (String) getter.invoke(inst);
        } catch (Exception e) {
            Logger2.error(DEBUG_TAG, "Cannot read WebSettingsClassic", e);
            return "";
        }
    }

    private String readWebSettings(Context ctx) {
        try {
            Class<WebSettings> wsClass = WebSettings.class;
            Constructor<WebSettings> constructor =
                    wsClass.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                return constructor.newInstance(ctx, null).getUserAgentString();
            } finally {
                // Accessibility is reset even when construction throws.
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            Logger2.error(DEBUG_TAG, "Cannot read WebSettings", e);
            return "";
        }
    }

    private String readWebView() {
        try {
            // Only reached when every earlier source gave an empty or null agent.
            return new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            Logger2.error(DEBUG_TAG, "Cannot read WebView", e);
            return "";
        }
    }
}
