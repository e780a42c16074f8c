/*
 * Immutable pair of a user id and an attribute map, compared by value. equals and hashCode treat
 * two null fields as equal and otherwise delegate to String and Map equality. Two instances with
 * equal contents therefore match as set members or map keys. The map is stored as passed, not
 * copied.
 */
package com.yandex.metrica;

import java.util.Map;

/**
 * The signed-in user: an id (empty when signed out) and other attributes.
 */
public class UserInfo {

    private final String userId;
    private final Map<String, String> options;

    public UserInfo(String userId, Map<String, String> options) {
        this.userId = userId;
        this.options = options;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain UserInfo.
        if (o == null || getClass() != o.getClass()) return false;
        UserInfo that = (UserInfo) o;
        return (userId != null ? userId.equals(that.userId) : that.userId == null)
                && (options != null ? options.equals(that.options) : that.options == null);
    }

    @Override
    public int hashCode() {
        // 31 times the id hash plus the map hash, with a null field counted as 0.
        return 31 * (userId != null ? userId.hashCode() : 0) + (options != null ? options.hashCode() : 0);
    }
}
