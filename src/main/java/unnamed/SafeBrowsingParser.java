/*
 * Parses a JSON safe-browsing reply into a ParseResult of ten string lists, one per threat
 * category, all read from the first object of a top-level array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeBrowsingParser {
  
  public ParseResult parseResponse(String data) {
    // Any JSON error, including a reply that is not an array or an empty array, is logged, and
    // ParseResult.DEFAULT is returned.
    ParseResult results = ParseResult.DEFAULT;
    try {
      JSONArray array = new JSONArray(data);
      JSONObject object = array.getJSONObject(0);
      results = new ParseResult(
          getStringList(object, "malware"),
          getStringList(object, "fraud"),
          getStringList(object, "hash"),
          getStringList(object, "spam"),
          getStringList(object, "promo"),
          getStringList(object, "content"),
          getStringList(object, "porno"),
          getStringList(object, "unwanted"),
          getStringList(object, "mitb"),
          getStringList(object, "payment")
      );
    } catch (JSONException e) {
      Logger.logException("Error parse response!", e);
    }
    
    return results;
  }
  
  private List<String> getStringList(JSONObject object, String key) throws JSONException {
    // A missing key or a JSON null gives an empty list; a present value that is not an array
    // throws, and that fails the whole parse.
    if (object.isNull(key)) {
      return Collections.emptyList();
    }
    
    List<String> list = new ArrayList<>();
    JSONArray array = object.getJSONArray(key);
    for (int i = 0; i < array.length(); i++) {
      // Each entry is cast to String, so a number in the array throws ClassCastException, which
      // parseResponse does not catch.
      list.add((String) array.get(i));
    }
    
    return list;
  }
}
