/*
 * A TaskScheduler.Task that checks one URL. execute cancels any request this task started earlier
 * and reports an empty URL to the error listener. Otherwise it starts an AsyncRequest to the
 * endpoint from the safebrowsing.url system property, with the URL encoded into the query. The
 * request gets the parser, isValidResponse as its response check, and errorListener.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

class SafeBrowsingTask
        extends TaskScheduler.Task
{
    private final ResponseCallback errorListener;
    private final StreamResponseParser executor;
    private final String url;

    @Nullable
    private AsyncRequest<ParseResult> request;

    SafeBrowsingTask(@NonNull ResponseCallback errorListener, @NonNull StreamResponseParser executor, String url)
    {
        this.errorListener = errorListener;
        this.executor = executor;
        this.url = url;
    }

    @Override
    public void execute()
    {
        // Running the task again cancels the request it started before, so each task has at most
        // one request alive.
        if (request != null)
            request.cancel(true);

        if (TextUtils.isEmpty(url))
        {
            errorListener.onError(new RuntimeException("Wrong url!"));
            Logger.error("Wrong url!");
            return;
        }
        request = new AsyncRequest<>(
                System.getProperty("safebrowsing.url", "https://sba.yandex.net/urlinfo")
                        + "?pver=1.0&client=api&apikey=YOUR_API_KEY&url=" + Uri.encode(url),
                executor, response -> isValidResponse(response), errorListener);
        request.start();
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Accepts only status 200 or 204 with a supported content type and a non-null body; e.g. a 204
     * whose body is null is rejected.
     */
    private static boolean isValidResponse(@NonNull HttpResponse response)
    {
        switch (response.getStatusCode())
        {
            case 200:
            case 204:
                break;
            default:
                return false;
        }

        if (!response.getContentType().isSupported())
            return false;

        if (response.getBody() == null)
            return false;

        return true;
    }

}
