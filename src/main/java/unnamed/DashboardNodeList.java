/*
 * Parses a JSON array of node objects into DashboardNodes and finds the node whose member list
 * contains a given string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class DashboardNodeList {
    public final List<DashboardNode> nodes;

    private DashboardNodeList(List<DashboardNode> nodes) {
        this.nodes = nodes;
    }

    public DashboardNode findNodeForHost(String url) {
        // Scans in array order, so when several nodes list the same string the first one wins;
        // exact string equality is used, and null is returned when nothing matches.
        for (final DashboardNode node : nodes) {
            if (node.nodes.contains(url)) {
                return node;
            }
        }
        return null;
    }

    public static DashboardNodeList parse(String jsonContent) throws JSONException {
        // One malformed element aborts the whole parse with JSONException.
        return parseAll(new JSONArray(jsonContent));
    }

    private static DashboardNodeList parseAll(JSONArray jsonNodes) throws JSONException {
        final List<DashboardNode> nodes = new ArrayList<>();
        for (int i = 0; i < jsonNodes.length(); i++) {
            nodes.add(DashboardNode.fromJson(jsonNodes.getJSONObject(i)));
        }
        return new DashboardNodeList(nodes);
    }
}
