/*
 * Model of one node parsed from JSON: an id, a list of member strings, an optional background
 * color and an optional map of string resources. fromJson throws JSONException when "id" or
 * "nodes" is missing, while "bgcolor" and "resources" become null when absent.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard node model.
 */
class DashboardNode {
    public final String id;
    public final List<String> nodes;
    public final Map<String, String> resources;
    public final Integer bgColor;

    private DashboardNode(String id, List<String> nodes, Integer bgColor, Map<String, String> resources) {
        this.id = id;
        this.nodes = nodes;
        this.bgColor = bgColor;
        this.resources = resources;
    }

    public static DashboardNode fromJson(JSONObject obj) throws JSONException {
        final String id = obj.getString("id");
        final List<String> nodes = new ArrayList<>();
        final JSONArray nodesArr = obj.getJSONArray("nodes");
        for (int i = 0; i < nodesArr.length(); i++) {
            nodes.add(nodesArr.getString(i));
        }
        // Color.parseColor accepts forms such as "#ff0000", which gives 0xFFFF0000; an unparsable
        // value throws IllegalArgumentException rather than JSONException.
        final Integer bgColor = obj.has("bgcolor") ? Color.parseColor(obj.getString("bgcolor")) : null;
        final Map<String, String> resources;
        if (obj.has("resources")) {
            resources = new HashMap<>();
            final JSONObject resourcesObj = obj.getJSONObject("resources");
            final Iterator<String> keys = resourcesObj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // getString turns non-string JSON values into their string form; a missing
                // "resources" key gives a null map, not an empty one.
                final String value = resourcesObj.getString(key);
                resources.put(key, value);
            }
        } else {
            resources = null;
        }
        return new DashboardNode(id, nodes, bgColor, resources);
    }
}
