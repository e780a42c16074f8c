package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;

import mod.laascraft.browser.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestPresenterTest {

    @Test
    public void typedTextShowsTheServersRowsAndAPickedRowIsOpenedAndLogged() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.pointAppHere();
            // As LiteBrowserApplication.initSuggest does.
            AppSearchSdk.initialize(new HttpRequestFactory<>(false), new ResponseParserFactory(), "litebro", "uuid-1",
                    "device-1", new RandomIdGenerator(), new ExpiringCacheFactory());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setContentView(R.layout.omnibar_root);
            RecyclerView list = new RecyclerView(activity);
            list.setId(R.id.suggest_results);
            activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
            OmniboxModel model = new OmniboxModel();
            PageInfoModel info = new PageInfoModel();
            OmnibarController omnibar = new OmnibarController(activity, new OmnibarRootController(new OmnibarMenuPresenter(model),
                    new OmnibarLockPresenter(model), new OmnibarActionButtonController(model), new TabCountButtonPresenter(model),
                    new OmnibarHintPresenter(model), model),
                    new OmnibarPanel(info, new ClearButtonPresenter(info), new OmniboxTextController(info, new KeyboardHelper(activity))),
                    new OmnipanelView(activity), new ProgressPresenter(model), new OmnibarFacade(info, new TabCounterModel(), model), info,
                    new OmnibarLayoutPresenter(new TabCountTextPresenter(new TabCounterModel()), new ViewClickBinder(), new ClickableViewBinder()));
            LifecycleRegistries registries = new LifecycleRegistries();
            SuggestPresenter presenter = new SuggestPresenter(activity, registries, omnibar, new PermissionHelper(activity),
                    new UserUidProvider(activity), new ActivationController());
            List<String> opened = new ArrayList<>();
            // OmniboxPresenter navigates to what this listener receives.
            presenter.setClickListener(opened::add);
            new StartDispatcher(registries).dispatchStart();

            ((EditText) activity.findViewById(R.id.lbro_lite_omnibox_input)).setText("Cats");
            await(() -> list.getAdapter().getItemCount() > 0);

            assertEquals(View.VISIBLE, list.getVisibility());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                rows.add(rowText(list.findViewHolderForAdapterPosition(i).itemView));
            }
            assertEquals(List.of("Cats - official site cats.example", "Cats", "Cats online", "Cats wiki"), rows);

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(List.of("http://cats.example/"), opened);
            assertEquals(View.INVISIBLE, list.getVisibility());
            await(() -> !server.clicks().isEmpty());
            String path = server.clicks().get(0);
            assertTrue(path, path.startsWith("/clck/jclck/dtype=stred/pid=0/cid=2873/path=litebro.suggest.p1.suggest/"));
            assertTrue(path, path.contains("/user_input=Cats/"));
        }
    }

    private static String rowText(View row) {
        TextView fullText = row.findViewById(R.id.lbro_fulltext_suggest);
        if (fullText.getVisibility() == View.VISIBLE) {
            return fullText.getText().toString();
        }
        return ((TextView) row.findViewById(R.id.lbro_navigate_suggest_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.lbro_navigate_suggest_url)).getText();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
