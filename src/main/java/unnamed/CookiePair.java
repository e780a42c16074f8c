/*
 * Immutable name and value pair exposed as package-visible final fields.
 */
package unnamed;

/**
 * One name=value pair of a cookie header.
 */
class CookiePair {
    final String name;
    final String value;

    CookiePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
