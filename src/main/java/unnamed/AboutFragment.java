package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

public class AboutFragment extends BaseSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResourceIds.Layouts.lbro_fragment_about, container, false);
        view.setContentDescription(this.getString(AppResourceIds.Strings.lbro_about_content_description));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The setup steps below call host directly, so it must already be set when the activity is
        // created.
        Assertions.checkNotNull("SettingsDelegate can't be null.", this.host);
        this.setupLinks();
        this.setupAppName();
        this.setupVersion();
        this.setupBuild();
        this.setupCredits();
        this.setupCopyright();
    }

    private void setupLinks() {
        View root = this.getView();
        // Each listener ignores the clicked view and opens a URL read from a string resource
        // through openUri, so a tap does nothing once host is null.
        root.findViewById(AppResourceIds.ViewIds.lbro_about_yandex_apps).setOnClickListener(clicked -> {
            AboutFragment.this.openMoreApps(clicked);
        });
        root.findViewById(AppResourceIds.ViewIds.lbro_about_agreement).setOnClickListener(clicked -> {
            AboutFragment.this.openAgreement(clicked);
        });
        root.findViewById(AppResourceIds.ViewIds.lbro_about_privacy_policy).setOnClickListener(clicked -> {
            AboutFragment.this.openPrivacyPolicy(clicked);
        });
    }

    private void openMoreApps(View view) {
        this.openUri(Uri.parse(this.getString(AppResourceIds.Strings.lbro_about_yandex_apps_url)));
    }

    private void openAgreement(View view) {
        this.openUri(Uri.parse(this.getString(AppResourceIds.Strings.lbro_about_agreement_url)));
    }

    private void openPrivacyPolicy(View view) {
        this.openUri(Uri.parse(this.getString(AppResourceIds.Strings.lbro_about_privacy_policy_url)));
    }

    private void setupAppName() {
        TextView appName = (TextView) this.getView().findViewById(AppResourceIds.ViewIds.lbro_about_app_name);
        // The highlight filter is appended after any filters the TextView already has, so those
        // keep running ahead of it.
        InputFilter[] filters = appName.getFilters();
        HighlightFirstCharFilter highlightFilter = new HighlightFirstCharFilter();
        if (filters == null) {
            filters = new InputFilter[]{highlightFilter};
        } else {
            int length = filters.length;
            InputFilter[] extended = Arrays.copyOf(filters, length + 1);
            extended[length] = highlightFilter;
            filters = extended;
        }

        appName.setFilters(filters);
        // setText runs after setFilters because TextView passes text through its filters when text
        // is set; set earlier, the name would show without the coloured first character.
        appName.setText(AppResourceIds.Strings.lbro_about_app_name);
    }

    /**
     * The version template gets two arguments: the host's version name and formatBuildDate's
     * result, which comes from the host's current clock, not a stored build time.
     */
    private void setupVersion() {
        ((TextView) this.getView().findViewById(AppResourceIds.ViewIds.lbro_about_version)).setText(this.getString(AppResourceIds.Strings.lbro_about_version, this.host.getVersionName(), this.formatBuildDate()));
    }

    private void setupBuild() {
        TextView buildView = (TextView) this.getView().findViewById(AppResourceIds.ViewIds.lbro_about_build);
        String buildNumber = this.host.getBuildNumber();
        buildView.setText(this.getString(AppResourceIds.Strings.lbro_about_build, buildNumber));
    }

    private void setupCredits() {
        TextView creditsView = (TextView) this.getView().findViewById(AppResourceIds.ViewIds.lbro_about_credits);
        Context context = this.getActivity();
        String credits = CreditsFormatter.formatCredits(context);
        // Html.fromHtml turns the anchors in the formatted credits into URLSpans; the
        // SpannableStringBuilder copy is editable, so linkifySpan can replace them.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(credits));
        // The spans are collected into an array before the loop, so replacing them inside it does
        // not disturb the iteration; with no links the array is empty and nothing is replaced.
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        int index = 0;

        for (int count = spans.length; index < count; ++index) {
            URLSpan span = spans[index];
            this.linkifySpan(builder, span);
        }

        creditsView.setText(builder);
        creditsView.setLinksClickable(true);
        // Links use the view's default text colour, so they are not set apart by colour;
        // LinkMovementMethod is what routes taps to the ClickableSpans' onClick.
        creditsView.setLinkTextColor(creditsView.getTextColors().getDefaultColor());
        creditsView.setHighlightColor(0);
        creditsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupCopyright() {
        TextView copyrightView = (TextView) this.getView().findViewById(AppResourceIds.ViewIds.lbro_about_copyright);
        String copyright = String.format(this.getActivity().getString(AppResourceIds.Strings.lbro_about_copyright), this.formatCopyrightYear());
        copyrightView.setText(copyright);
    }

    private String formatBuildDate() {
        // Formats the host's current time as a date only, in the device's default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(2);
        long time = this.host.getCurrentTimeMillis();
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    private String formatCopyrightYear() {
        long time = this.host.getCurrentTimeMillis();
        return android.text.format.DateFormat.format("yyyy", time).toString();
    }

    // Swaps a URLSpan for a ClickableSpan that opens the link through the settings host.
    private void linkifySpan(SpannableStringBuilder builder, final URLSpan span) {
        // Start, end and flags are read before the new span is added and the old one is removed
        // afterwards, so the ClickableSpan covers exactly the same range with the same flags.
        final Uri uri = Uri.parse(span.getURL());
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The tap goes through openUri instead of the platform's URLSpan handling, so it
                // is dropped while host is null.
                AboutFragment.this.openUri(uri);
            }
        };
        builder.setSpan(clickableSpan, start, end, flags);
        builder.removeSpan(span);
    }

    private void openUri(Uri uri) {
        // host is null after onDetach and whenever the activity is not a SettingsHost; the link is
        // then ignored without any message.
        if (this.host != null) {
            this.host.openLink(uri);
        }

    }
}
