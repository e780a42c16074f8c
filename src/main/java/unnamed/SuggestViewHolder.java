/*
 * A recycled suggestion row that switches between two layouts: a navigate container with title and
 * URL, and a single full-text view. A holder can be rebound from one kind to the other, so each
 * bind method first hides and clears the other layout's views and then fills its own. Each bind
 * also replaces the click listener on the shared suggest container, so a tap goes to the listener
 * callback for the item bound last.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows either a navigation suggestion (title and URL) or a full-text suggestion.
 */
public class SuggestViewHolder extends RecyclerView.ViewHolder {
    private final TextView fulltextView;
    private final TextView titleView;
    private final TextView urlView;
    private final ViewGroup navigateContainer;
    private final ViewGroup suggestContainer;
    private final SuggestAdapter2.SuggestAdapterListener listener;

    public SuggestViewHolder(View itemView, SuggestAdapter2.SuggestAdapterListener listener) {
        super(itemView);

        this.fulltextView = (TextView) itemView.findViewById(ResourceIds2.ViewIds.lbro_fulltext_suggest);
        this.titleView = (TextView) itemView.findViewById(ResourceIds2.ViewIds.lbro_navigate_suggest_title);
        this.urlView = (TextView) itemView.findViewById(ResourceIds2.ViewIds.lbro_navigate_suggest_url);
        this.navigateContainer = (ViewGroup) itemView.findViewById(ResourceIds2.ViewIds.lbro_navigate_suggest_container);

        this.listener = listener;
        this.suggestContainer = (ViewGroup) itemView.findViewById(ResourceIds2.ViewIds.suggest_container);
    }

    void bindNavigateSuggest(SuggestResponse.Correction correction) {
        fulltextView.setText("");
        fulltextView.setVisibility(View.GONE);

        navigateContainer.setVisibility(View.VISIBLE);
        titleView.setText(correction.getTitle());
        urlView.setText(correction.getCorrected());

        // The lambda captures this correction, so a click reports the current item and never one
        // from an earlier bind of this holder.
        suggestContainer.setOnClickListener(v -> onNavigateClicked(correction, v));
    }

    private void onNavigateClicked(SuggestResponse.Correction correction, View v) {
        listener.onSessionSelected(correction);
    }

    void bindFullTextSuggest(SuggestResponse.Fact fact) {
        navigateContainer.setVisibility(View.GONE);
        // Title and URL are emptied as well as hidden, so nothing from an earlier navigate bind
        // stays in the hidden container.
        titleView.setText("");
        urlView.setText("");

        fulltextView.setText(fact.getText());
        fulltextView.setVisibility(View.VISIBLE);

        suggestContainer.setOnClickListener(v -> onFullTextClicked(fact, v));
    }

    private void onFullTextClicked(SuggestResponse.Fact fact, View v) {
        listener.onSuggestionSelected(fact);
    }
}
