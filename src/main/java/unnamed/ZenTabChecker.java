/*
 * Checks whether a load's URL string is exactly zen, case-sensitively; null params throw.
 */
package unnamed;

public class ZenTabChecker
{
    public static boolean isZenTab(LoadParams loadParams) {
        return "zen".equals(loadParams.getUrlString());
    }
}
