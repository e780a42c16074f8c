/*
 * Checks two URL helpers on literal inputs: UrlFixer turns omnibox text into a URL or gives null
 * for text left as a search, and UrlNormalizer maps spellings of one address to one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlRulesTest {

    @Test
    public void omniboxInputIsFixedIntoAUrlOrLeftForSearch() {
        assertEquals("http://example.com/", UrlFixer.fixUrl(" example.com "));
        // Only the scheme is lowercased; the host keeps its capital.
        assertEquals("http://Example.com/a", UrlFixer.fixUrl("HTTP://Example.com/a"));
        assertEquals("data:text/plain,hi", UrlFixer.fixUrl("data:text/plain,hi"));
        assertNull(UrlFixer.fixUrl("cheap flights"));
        // A colon followed by a space is not read as a scheme.
        assertNull(UrlFixer.fixUrl("lunch: noon @ cafe"));
        assertEquals("user:Secret@example.com", UrlFixer.fixUrl("user:Secret@example.com"));
    }

    @Test
    public void normalisedUrlsIgnoreSchemeCaseAndLeadingWww() {
        assertEquals("http://example.com/", UrlNormalizer.normalize("https://www.Example.com"));
        assertEquals("http://example.com/path", UrlNormalizer.normalize("example.com/path"));
        assertEquals("data:text/plain,hi", UrlNormalizer.normalize("data:text/plain,hi"));
        assertEquals("javascript:void(0)", UrlNormalizer.normalize("javascript:void(0)"));
    }
}
