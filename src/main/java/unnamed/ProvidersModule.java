/*
 * Builds a new parser, stream reader or security-level cache on each call and keeps no state.
 */
package unnamed;

public class ProvidersModule {

    SafeBrowsingParser provideSafeBrowsingParser() {
        return new SafeBrowsingParser();
    }

    StreamReader provideStreamReader() {
        return new StreamReader();
    }

    SecurityLevelCache provideSecurityLevelCache() {
        return new SecurityLevelCache();
    }
}
