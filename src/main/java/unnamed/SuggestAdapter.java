/*
 * RecyclerView adapter that shows the latest result of its SuggestSession: an optional correction
 * row at position 0 (view type 0), then one row per fact (view type 1). Control methods forward to
 * the session, and the session calls onSuggestionsChanged to refresh the list. Subclasses supply
 * the binding for each row kind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class SuggestAdapter<VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<VH>
		implements SuggestSession.Listener {

	public SuggestAdapter(final Executor executor) {
		this.session = new SuggestSession(executor, this);
	}

	protected final SuggestSession session;

	/**
	 * Passes the value to the session's setLocale, which throws IllegalStateException once the
	 * session is started.
	 */
	public void setQuery(final String query) {
		session.setLocale(query);
	}

	public void setLocation(final Double latitude, final Double longitude) {
		session.setLocation(latitude, longitude);
	}

	public boolean isStarted() {
		return session.isStarted();
	}

	public void start(final ValueStore store) {
		session.start(store);
	}

	public void query(final String query, final int cursor) {
		session.query(query, cursor);
	}

	public void stop() {
		session.stop();
	}

	/**
	 * With the result gone, getItemCount returns 0.
	 */
	public void clearResults() {
		session.clearResult();
		notifyDataSetChanged();
	}

	@Override
	public void onSuggestionsChanged() {
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final VH vh, final int position) {
		final SuggestResponse suggestResult = session.getResult();
		final int viewType = vh.getItemViewType();
		switch (viewType) {
			case 0:
				final SuggestResponse.Correction nav = null == suggestResult
						? null : suggestResult.getCorrection();
				if (null != nav) {
					bindNav(vh, nav);
				}
				break;
			case 1:
				final List<SuggestResponse.Fact> suggestions = null == suggestResult
						? null : suggestResult.getFacts();
				final SuggestResponse.Fact suggestion;
				// Shifts past the correction row. Rows beyond the fact list, or rows with no
				// result, bind nothing.
				final int suggestionIndex = toSuggestionIndex(position);
				if (null != suggestions && suggestions.size() > suggestionIndex) {
					suggestion = suggestions.get(suggestionIndex);
					bindSuggestion(vh, suggestion);
				}
				break;
			default:
				throw new IllegalArgumentException(
						"Unknown viewType = " + String.valueOf(viewType));
		}
	}

	protected abstract void bindSuggestion(
			final VH holder, final SuggestResponse.Fact suggestion);

	protected abstract void bindNav(
			final VH holder, final SuggestResponse.Correction suggestion);

	@Override
	public int getItemViewType(final int position) {
		final SuggestResponse suggestResult = session.getResult();
		// Position 0 is the correction row only when the result carries a correction.
		return position <= 0 && suggestResult != null && suggestResult.getCorrection() != null
				? 0
				: 1;
	}

	@Override
	public int getItemCount() {
		final SuggestResponse suggestResult = session.getResult();
		if (null == suggestResult) {
			return 0;
		}
		final List<SuggestResponse.Fact> suggestions = suggestResult.getFacts();
		// E.g. three facts plus a correction give 4 rows; null facts count as none.
		return (null == suggestions ? 0 : suggestions.size()) + (hasNav() ? 1 : 0);
	}

	protected boolean hasNav() {
		return null != session.getResult() && null != session.getResult().getCorrection();
	}

	/**
	 * E.g. with a correction, position 2 maps to fact index 1.
	 */
	protected int toSuggestionIndex(final int position) {
		return position - (hasNav() ? 1 : 0);
	}
}
