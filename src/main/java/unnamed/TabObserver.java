/*
 * Observer with empty default callbacks, so subclasses override only the tab changes they need.
 */
package unnamed;

public class TabObserver {
  public void onFaviconChanged(){}

  public void onStateChanged(int newState){}

  public void onTypeChanged(SecurityConstants.SecurityError errorType){}

  public void onUrlChanged(String newUrl){}

  public void onTitleChanged(String title){}
}
