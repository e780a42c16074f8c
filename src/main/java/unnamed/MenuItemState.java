/*
 * An immutable value fixed at construction; the getters compute nothing and return null if null
 * was given.
 */
package unnamed;

/**
 * The page the menu is opened over: its URL and its title as the description.
 */
public class MenuItemState {
    private final String url;
    private final String description;

    public MenuItemState(String url, String description) {
        this.url = url;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
