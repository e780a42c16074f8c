/*
 * Answers whether a country code belongs to the fixed set of two-letter codes filled in the static
 * block below. Lookup upper-cases the input, so "de" and "DE" both match. A null or empty code is
 * reported through Logger.fail and yields false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

class CountryCodes {
  private static final HashSet<String> euCodes = new HashSet<String>();

  static {
    euCodes.add("AT");
    euCodes.add("BE");
    euCodes.add("BG");
    euCodes.add("HR");
    euCodes.add("CY");
    euCodes.add("CZ");
    euCodes.add("DK");
    euCodes.add("EE");
    euCodes.add("FI");
    euCodes.add("FR");
    euCodes.add("DE");
    euCodes.add("GR");
    euCodes.add("HU");
    euCodes.add("IS");
    euCodes.add("IE");
    euCodes.add("IT");
    euCodes.add("LV");
    euCodes.add("LI");
    euCodes.add("LT");
    euCodes.add("LU");
    euCodes.add("MT");
    euCodes.add("NL");
    euCodes.add("NO");
    euCodes.add("PL");
    euCodes.add("PT");
    euCodes.add("RO");
    euCodes.add("SK");
    euCodes.add("SI");
    euCodes.add("ES");
    euCodes.add("SE");
    euCodes.add("CH");
    euCodes.add("GB");
  }

  static boolean isEuCountry(String code) {
    return checkCountry(code, euCodes);
  }

  /**
   * Both the null and the empty case skip the contains call, so toUpperCase never runs on a null
   * code.
   */
  private static boolean checkCountry(String countryCode, HashSet<String> list) {
    boolean empty = TextUtils.isEmpty(countryCode);
    if (empty) {
      Logger.fail("Empty country code");
    }

    return !empty && list.contains(countryCode.toUpperCase());
  }
}
