/*
 * Replacement for the places search server (it can't be had here). It takes the query that
 * AppServices.getPlacesByCardType builds (pointsLatitude[0], pointsLongitude[0], tagsIds[0],
 * radius) and answers {"result": [...]} with the places of places.json that take that card-type
 * tag and lie within radius metres of the point.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

public class PlacesServer {

    private static final double EARTH_RADIUS_METRES = 6371000;

    public static HttpServer start() throws IOException {
        final JsonArray places = JsonServer.data("places.json").getAsJsonArray();
        return JsonServer.start(query -> reply(places, query));
    }

    private static JsonElement reply(JsonArray places, Map<String, String> query) {
        double latitude = Double.parseDouble(query.get("pointsLatitude[0]"));
        double longitude = Double.parseDouble(query.get("pointsLongitude[0]"));
        double radius = Double.parseDouble(query.get("radius"));
        JsonArray result = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject().deepCopy();
            JsonArray tags = place.remove("tags").getAsJsonArray();
            if (tags.contains(new JsonPrimitive(query.get("tagsIds[0]")))
                    && metres(latitude, longitude, place.get("latitude").getAsDouble(),
                    place.get("longitude").getAsDouble()) <= radius) {
                result.add(place);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /**
     * Great-circle distance by the haversine formula.
     */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
