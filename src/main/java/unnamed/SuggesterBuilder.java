/*
 * Fluent settings for a Suggester: each setter returns a builder so calls can chain, and build
 * produces the Suggester from the collected values. setLocation takes longitude before latitude.
 */
package unnamed;

public interface SuggesterBuilder {
    Suggester build();

    SuggesterBuilder setLanguage(String language);

    SuggesterBuilder setCursor(int cursor);

    SuggesterBuilder setPrefix(String prefix);

    SuggesterBuilder setSuffix(String suffix);

    SuggesterBuilder setLocation(double longitude, double latitude);

    SuggesterBuilder setFuzzy(boolean fuzzy);

    SuggesterBuilder setSpellCheck(boolean spellCheck);

    SuggesterBuilder setHighlight(boolean highlight);

    SuggesterBuilder setLimit(int limit);

    SuggesterBuilder setCache(ValueStore store);

    SuggesterBuilder setSecondarySuffix(String before);
}
