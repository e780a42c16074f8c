/*
 * Holds a page's text, URL and active flag, notifying text listeners and active listeners through
 * two ListenerSets.
 */
package unnamed;

import javax.inject.Inject;

public class PageInfoModel {
    private final ListenerSet<TextListener> textListeners = new ListenerSet<>();
    private ListenerSet<ActiveListener> activeListeners = new ListenerSet<>();
    private String text;
    private String url;
    private boolean active;

    @Inject
    public PageInfoModel() {
    }

    /**
     * Stores the text without notifying; text listeners fire only from setUrl.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Text listeners receive the URL value here, not the text field.
     */
    public void setUrl(String url) {
        this.url = url;
        notifyTextChanged(url);
    }

    /**
     * Text is cleared silently first, then the empty URL is sent to text listeners; the active
     * flag stays as it is.
     */
    public void clear() {
        setText("");
        setUrl("");
    }

    /**
     * Notifies on every call, even when the flag is unchanged.
     */
    public void setActive(boolean active) {
        this.active = active;
        notifyActiveChanged(this.active);
    }

    public boolean isActive() {
        return active;
    }

    public void addActiveListener(ActiveListener listener) {
        activeListeners.add(listener);
    }

    public void addTextListener(TextListener listener) {
        textListeners.add(listener);
    }

    private void notifyTextChanged(String text) {
        for (TextListener listener : textListeners) {
            listener.onTextChanged(text);
        }
    }

    private void notifyActiveChanged(boolean active) {
        for (ActiveListener listener : activeListeners) {
            listener.onActivate(active);
        }
    }

    public interface ActiveListener {
        void onActivate(boolean active);
    }

    public interface TextListener {
        void onTextChanged(String text);
    }
}
