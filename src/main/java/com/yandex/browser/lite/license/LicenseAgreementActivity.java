/*
 * Shows a welcome screen whose next button finishes with RESULT_OK. Every other exit leaves the
 * RESULT_CANCELED set at the end of onCreate. Links in the notice are handled by
 * AgreementLinkSpan, which hides the welcome layout and shows a scrollable agreement built once
 * from an HTML string. While the agreement is open, that fact and the character offset at the top
 * of the visible text are saved to the Bundle, then restored on recreation. Back closes the
 * agreement before it leaves the screen.
 */
package com.yandex.browser.lite.license;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import mod.laascraft.browser.R;

import unnamed.IntentActivity;
import unnamed.LinkSpans;

public class LicenseAgreementActivity extends IntentActivity {

    private static final String PREFIX_SETTINGS = "com.yandex.browser.firstscreen.welcome.";
    private static final String KEY_SHOWING_AGREEMENT = PREFIX_SETTINGS + "SHOWING_AGREEMENT_KEY";
    private static final String KEY_AGREEMENT_POSITION = PREFIX_SETTINGS + "AGREEMENT_POSITION_KEY";

    private View welcomeLayout;
    private View agreementScroll;
    private TextView agreementText;

    private boolean agreementShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lbro_license_agreement);
        findViewById(R.id.activity_welcome_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        TextView agreementNotice = (TextView) findViewById(R.id.agreement_notice);
        // The notice's URL spans are handed to LinkSpans together with an AgreementLinkSpan, so a
        // tap on a notice link opens the agreement in place.
        LinkSpans.replaceUrlSpans(agreementNotice, new AgreementLinkSpan());

        welcomeLayout = findViewById(R.id.welcome_layout);
        agreementScroll = findViewById(R.id.agreement_scroll);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        restoreState(savedInstanceState);
        // Set after any restore so that back, or any finish other than the next button, reports a
        // cancel.
        setResult(RESULT_CANCELED);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean showingAgreement = savedInstanceState.getBoolean(KEY_SHOWING_AGREEMENT, false);
            if (showingAgreement) {
                int restoredPosition = savedInstanceState.getInt(KEY_AGREEMENT_POSITION, -1);
                // The scroll is only posted here, so it runs after showAgreement below has filled
                // the text.
                scrollToLine(restoredPosition);
                showAgreement();
            }
        }
    }

    private void scrollToLine(final int offset) {
        // -1 is the default when no offset was saved, and then no scroll is scheduled.
        if (offset != -1) {
            agreementScroll.post(new Runnable() {
                @Override
                public void run() {
                    int line = agreementText.getLayout().getLineForOffset(offset);
                    int y = agreementText.getLayout().getLineTop(line);
                    agreementScroll.scrollTo(0, y);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the welcome layout is visible, so restoreState reads the default
        // false.
        if (agreementShown) {
            outState.putBoolean(KEY_SHOWING_AGREEMENT, true);
            saveScrollPosition(outState);
        }
    }

    private void saveScrollPosition(Bundle outState) {
        int y = agreementScroll.getScrollY();
        // Turns the pixel scroll into the first visible line, then into that line's first
        // character, which is the offset scrollToLine expects.
        int visibleLine = agreementText.getLayout().getLineForVertical(y);
        int topVisibleCharPosition = agreementText.getLayout().getLineStart(visibleLine);
        outState.putInt(KEY_AGREEMENT_POSITION, topVisibleCharPosition);
    }

    private void showAgreement() {
        agreementShown = true;
        agreementScroll.setVisibility(View.VISIBLE);
        welcomeLayout.setVisibility(View.INVISIBLE);
        // The text is built only the first time. Opening the agreement again after hideAgreement
        // reuses the existing text and keeps its scroll.
        if (agreementText.length() == 0) {
            Spannable agreement = buildAgreementText();
            agreementText.setText(agreement);
        }
    }

    private Spannable buildAgreementText() {
        Spanned html = Html.fromHtml(getString(R.string.lbro_license_notice_text));
        // URLSpans are taken from the parsed HTML and removed from a copy, so links inside the
        // agreement body show as plain text and cannot be tapped.
        URLSpan[] urlSpans = html.getSpans(0, html.length(), URLSpan.class);
        SpannableStringBuilder result = new SpannableStringBuilder(html);
        for (URLSpan span : urlSpans) {
            result.removeSpan(span);
        }

        return result;
    }

    private void hideAgreement() {
        agreementShown = false;
        welcomeLayout.setVisibility(View.VISIBLE);
        agreementScroll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (agreementShown) {
            hideAgreement();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies no enter animation and a fade-out for the closing screen.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    class AgreementLinkSpan extends ClickableSpan {

        private AgreementLinkSpan() {
        }

        @Override
        public void onClick(View widget) {
            // Clears the selection that the tap left on the notice text. The cast assumes the
            // notice holds Spannable text.
            Selection.removeSelection((Spannable) ((TextView) widget).getText());
            showAgreement();
        }
    }

}
