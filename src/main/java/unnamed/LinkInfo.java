/*
 * Describes a long-press target: link URL, optional image URL, title and the UUID of a tab.
 * Instances come only from the two static factories, which route through private constructors.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public class LinkInfo {
    private final String title;
    private final String url;
    private final String imageUrl;
    private final String fallbackText;
    private final boolean hasUrl;
    private final boolean hasImageUrl;
    private UUID uuid;
    private boolean flagged;

    public static LinkInfo ofLink(UUID uuid, String title, String url) {
        // ofLink leaves the image URL null, so the link-and-image menu adds no image items for it.
        return new LinkInfo(uuid, title, url, null);
    }

    public static LinkInfo ofLinkAndImage(UUID uuid, String title, String url, String imageUrl) {
        return new LinkInfo(uuid, title, url, imageUrl);
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private LinkInfo(UUID uuid, String title, String url, String imageUrl) {
        this(uuid, title, url, imageUrl, null);
    }

    private LinkInfo(UUID uuid, String title, String url, String imageUrl, String fallbackText) {
        this.uuid = uuid;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.fallbackText = fallbackText;
        // Both flags are fixed at construction; TextUtils.isEmpty counts null and "" as absent.
        this.hasUrl = !TextUtils.isEmpty(url);
        this.hasImageUrl = !TextUtils.isEmpty(imageUrl);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getFallbackText() {
        return fallbackText;
    }
}
