/*
 * A mutable bag of public fields that the caller fills in before the popup is built.
 */
package unnamed;

/**
 * What a sentry popup shows: its layout, texts and content description. Only image -1 (no image)
 * is supported; tapAreaMode 1 makes the top area report taps.
 */
public class PopupParams {
    public int layoutRes;
    /**
     * The default -1 is the only supported value, so callers need not set it.
     */
    public int image = -1;
    public int tapAreaMode;
    public CharSequence mainText;
    public CharSequence detailsText;
    public CharSequence buttonText;
    public int contentDescriptionRes;
}
