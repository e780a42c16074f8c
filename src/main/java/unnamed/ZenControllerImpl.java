/*
 * Implements ZenController over three collaborators: ActivationController for state,
 * TabController2 for opening URLs and LinkMenuCreator for URL checks. openZen turns a
 * NewWindowTransport into LoadParams for the router. isZenUrl builds a link menu for the URL and
 * returns what that menu's show call reports.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import javax.inject.Inject;

public class ZenControllerImpl
        implements ZenController
{
    final private TabController2 router;
    final private ActivationController zenState;
    final private LinkMenuCreator urlMatcher;

    @Inject
    public ZenControllerImpl(TabController2 router, ActivationController zenState, LinkMenuCreator urlMatcher)
    {
        this.router = router;
        this.zenState = zenState;
        this.urlMatcher = urlMatcher;
    }

    @Override
    public void updateZen() {
        // Activates omniDown only in a new tab or session or in the zero tab; in any other state a
        // scroll changes nothing.
        if (zenState.isNewTabOrSession() || zenState.isZeroTab())
        {
            zenState.activate(TabType.omniDown);
        }
    }

    @Override
    public void openZen(@NonNull NewWindowTransport transport)
    {

        String url = transport.getUrl();
        boolean requestLoad = url == null;
        // With no URL the transport itself goes into LoadParams; with a URL only the parsed Uri is
        // passed. Both branches get the same tag, title and skip-load flag.
        LoadParams loadParams = requestLoad ? new LoadParams(null, transport, "zen") : new LoadParams(Uri.parse(url), "zen");
        loadParams.setTitle("https://zen.yandex.ru");
        loadParams.setSkipLoad();
        router.openUrl(loadParams);
    }

    @Override
    public boolean isZenUrl(String url)
    {
        if (TextUtils.isEmpty(url))
            return false;

        LinkInfo linkInfo = LinkInfo.ofLink(null, url, url);
        LinkMenu linkMenu = urlMatcher.createMenu(linkInfo);
        return linkMenu.show(null, null);
    }
}
