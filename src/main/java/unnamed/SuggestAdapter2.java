/*
 * Builds on SuggestAdapter by inflating one row layout for every view type. Correction entries are
 * bound as navigation suggestions and fact entries as full-text suggestions through
 * SuggestViewHolder, which also gets the listener for taps. start and stop both clear the results,
 * so each session begins and ends empty, and getItemCount reports zero whenever the superclass is
 * not started.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Executor;

public class SuggestAdapter2 extends SuggestAdapter {
    private final LayoutInflater inflater;
    private final SuggestAdapter2.SuggestAdapterListener listener;

    protected void bindSession(SuggestViewHolder holder, SuggestResponse.Correction correction) {
        holder.bindNavigateSuggest(correction);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (!super.isStarted()) {
            // A stopped adapter is expected to hold no items; 0 is returned even if the superclass
            // reports more.
            Logger.assertEquals("Super should have had 0 item count", 0, itemCount);
            return 0;
        } else {
            return itemCount;
        }
    }

    @Override
    public void start(ValueStore store) {
        // Clearing before start keeps results from the previous session from showing when the new
        // one opens.
        super.clearResults();
        super.start(store);
    }

    @Override
    public void stop() {
        super.stop();
        // Clearing after stop keeps the data in step with the zero count that getItemCount reports
        // for a stopped adapter.
        super.clearResults();
    }

    public SuggestAdapter2(Executor executor, Context context, SuggestAdapter2.SuggestAdapterListener listener) {
        super(executor);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected void bindSuggestion(SuggestViewHolder holder, SuggestResponse.Fact fact) {
        holder.bindFullTextSuggest(fact);
    }

    public SuggestViewHolder createSuggestViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout, and the bind call decides whether
        // it shows a fact or a correction.
        View itemView = this.inflater.inflate(ResourceIds2.ItemIds.lbro_item_suggest_result, parent, false);
        return new SuggestViewHolder(itemView, this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createSuggestViewHolder(parent, viewType);
    }

    @Override
    protected void bindSuggestion(RecyclerView.ViewHolder holder, SuggestResponse.Fact fact) {
        this.bindSuggestion((SuggestViewHolder) holder, fact);
    }

    @Override
    protected void bindNav(RecyclerView.ViewHolder holder, SuggestResponse.Correction correction) {
        // The casts depend on onCreateViewHolder producing a SuggestViewHolder for every row.
        this.bindSession((SuggestViewHolder) holder, correction);
    }

    interface SuggestAdapterListener {
        void onSessionSelected(SuggestResponse.Correction correction);

        void onSuggestionSelected(SuggestResponse.Fact fact);
    }
}
