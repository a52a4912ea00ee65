/**
 * Stand-in for the map service's place search web service (GET v3/place/text?keywords=…), which SignLocationActivity
 * asks at its stored map address: the places of reference.json whose name or address holds the keyword, as {pois}.
 */
package tmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class PlaceApi {
    static final String PATH = "/v3/place/text";

    static JsonObject search(Store store, String query) {
        String keywords = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("keywords=")) keywords = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8).trim();
        }
        JsonArray pois = new JsonArray();
        for (JsonElement e : store.reference.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            if (!keywords.isEmpty() && (Store.s(place, "name").contains(keywords) || Store.s(place, "address").contains(keywords))) {
                pois.add(place);
            }
        }
        return Store.obj("pois", pois);
    }
}
