/*
 * Holds the given attribute map as it is; getAttributes returns that same map, so changes made on
 * either side are shared.
 */
package unnamed;

import java.util.Map;

/**
 * Attributes of the user's profile, reported to the analytics library.
 */
public class UserProfile {

    private final Map<String, Object> attributes;

    public UserProfile(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
