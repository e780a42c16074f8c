/*
 * Checks that the pinned ids in OmnibarResourceIds, AppResourceIds and TablistResourceIds equal
 * the ids R generates for the same names, under Robolectric with a plain Application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void pinnedIdsResolveToTheResourcesTheirNamesGive() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.lbro_omnibar_hint, OmnibarResourceIds.StringRes.lbro_omnibar_hint);
        // Looking the id up through the context also fails the test if no string exists for it in
        // the loaded resources, because getString throws in that case.
        assertEquals(context.getString(R.string.lbro_omnibar_hint),
                context.getString(OmnibarResourceIds.StringRes.lbro_omnibar_hint));
        assertEquals(R.attr.lbro_title, AppResourceIds.Attributes.lbro_title);
        assertEquals(R.layout.lbro_tablist, TablistResourceIds.TablistLayouts.lbro_tablist);
    }
}
