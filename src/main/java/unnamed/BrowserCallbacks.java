/*
 * Callbacks a browser host implements for load errors, page clearing, URL overriding and
 * navigation choices, which are answered through ChoiceCallback.
 */
package unnamed;

public interface BrowserCallbacks {
  void onErrorCode(String errorUrl, int errorCode);

  void onPageCleared();

  boolean shouldOverrideUrl(String url);

  void onNavigationRequest(String url, ChoiceCallback callback);

  interface ChoiceCallback {
    void onCancel();

    void onChoice(int choice);
  }
}
