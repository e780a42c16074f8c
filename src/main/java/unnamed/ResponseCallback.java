/*
 * Turns a parsed response into a choice for the loader's callback. A missing result is reported as
 * 7, and a code of 7 is passed on without being cached. Any other code is saved for the URL before
 * it is reported, and an error becomes onCancel with no choice.
 */
package unnamed;

class ResponseCallback implements Callback<ParseResult> {

    private final SecurityLevelCache resultStore;
    private final String url;
    private final BrowserCallbacks.ChoiceCallback loaderCallback;

    ResponseCallback(SecurityLevelCache resultStore, String url, BrowserCallbacks.ChoiceCallback loaderCallback) {
        this.resultStore = resultStore;
        this.url = url;
        this.loaderCallback = loaderCallback;
    }

    @Override
    public void onResult(ParseResult result) {
        if (result == null) {
            loaderCallback.onChoice(7);
            return;
        }

        int code = result.getCode();

        // Code 7 is not stored.
        if (code != 7) {
            resultStore.setLevel(url, code);
        }

        loaderCallback.onChoice(code);
    }

    @Override
    public void onError(Throwable e) {
        loaderCallback.onCancel();
    }

}
