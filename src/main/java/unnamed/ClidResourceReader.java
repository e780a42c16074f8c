/*
 * Reads name/value pairs from the app's raw XML resource "clids" and caches them as an
 * unmodifiable map. getClids builds the cache on its first call through readClids. readClids finds
 * the resource id, opens the stream, positions a pull parser on the root tag with createParser and
 * collects the children with parseClids. A missing resource or a parse failure leaves an empty map
 * in the cache, so later calls do not retry.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class ClidResourceReader {

    private static final String CLIDS_RESOURCE_NAME = "clids";

    private final Resources resources;
    private String packageName;
    /**
     * Null until the first getClids call; after that it holds the same unmodifiable map for the
     * life of this object.
     */
    private Map<String, String> clidCache;

    @Inject
    public ClidResourceReader(Context context) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    Map<String, String> getClids() {
        if (this.clidCache != null) {
            return this.clidCache;
        }

        Map<String, String> clids = Collections.emptyMap();
        try {
            clids = readClids();
        } catch (IOException | XmlPullParserException e) {
            // On failure clids still holds the empty map, so an empty result is cached rather than
            // a partial one.
            Assertions.fail("Can't parse clids", e);
        }

        this.clidCache = Collections.unmodifiableMap(clids);
        return this.clidCache;
    }

    private Map<String, String> readClids() throws IOException, XmlPullParserException {
        // getIdentifier returns 0 when this package has no raw resource of that name.
        int resId = resources.getIdentifier(CLIDS_RESOURCE_NAME, "raw", packageName);
        if (resId == 0) {
            Logger2.warn("Ya:ClidProvider", "Can't find resource for partner litebro");
            return Collections.emptyMap();
        }

        InputStream raw = resources.openRawResource(resId);

        XmlPullParser parser = createParser(raw);
        Map<String, String> clids = parseClids(parser);
        raw.close();
        return clids;
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    private Map<String,String> parseClids(XmlPullParser parser) throws IOException, XmlPullParserException {

        Map<String, String> result = new HashMap<>(5);
        // createParser has already moved to the first start tag, and require throws
        // XmlPullParserException unless that tag is named vendor.
        parser.require(XmlPullParser.START_TAG, null, "vendor");

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            // Only tags whose names start with "clid" are kept, so <clid1>100</clid1> becomes the
            // pair "clid1" → "100".
            if (!tagName.startsWith("clid")) {
                continue;
            }

            // nextText reads the element's text and leaves the parser on its end tag, so the next
            // loop step moves past it; a repeated tag name overwrites the earlier value.
            String version = parser.nextText();

            result.put(tagName, version);
        }

        return result;
    }

    private XmlPullParser createParser(InputStream raw)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(raw, "UTF-8");
        // Skips the XML declaration and whitespace so the parser lands on the root start tag that
        // parseClids requires.
        parser.nextTag();

        return parser;
    }
}
