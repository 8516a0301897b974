/*
 * Stand-in for the Google Maps web APIs the app calls (place/search, place/findplacefromuserlocation,
 * place/details, geocode), answered from the locations in data.json (see StubServer). Places are
 * found by distance, type and name; references are "ref-<location id>".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.StubServer.Res;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.Backend.arr;
import static stubserver.Backend.meters;
import static stubserver.Backend.o;
import static stubserver.Backend.ok;
import static stubserver.Backend.s;

final class Maps {
    private Maps() { }

    static Res handle(Backend b, Req q) {
        String api = q.path.substring("maps/api/".length());
        if (!List.of("place/search/json", "place/findplacefromuserlocation/json", "place/details/json", "geocode/json").contains(api)) return null;
        if (q.p("key") == null)
            return ok(o("status", "REQUEST_DENIED", "error_message", "You must use an API key to authenticate each request.", "results", arr(), "html_attributions", arr()));
        if (b.overMapsQuota)
            return ok(o("status", "OVER_QUERY_LIMIT", "error_message", "You have exceeded your daily request quota for this API.", "results", arr(), "html_attributions", arr()));
        if (api.equals("place/details/json")) {
            String ref = q.p("reference") != null ? q.p("reference") : q.p("place_id");
            if (ref == null) return ok(o("status", "INVALID_REQUEST", "html_attributions", arr()));
            JsonObject l = ref.matches("(ref|place)-\\d+") ? b.locations.get(Long.parseLong(ref.substring(ref.indexOf('-') + 1))) : null;
            return l == null ? ok(o("status", "NOT_FOUND", "html_attributions", arr())) : ok(o("status", "OK", "result", details(l), "html_attributions", arr()));
        }
        String at = q.p(api.equals("geocode/json") && q.p("latlng") != null ? "latlng" : "location");
        double[] ll = latLng(at);
        // Only coordinates are read, from latlng or location, so a geocode request that gives just
        // an address gets INVALID_REQUEST here, whereas Google's Geocoding API geocodes the
        // address.
        if (ll == null) return ok(o("status", "INVALID_REQUEST", "results", arr(), "html_attributions", arr()));
        List<JsonObject> near = new ArrayList<>();
        double radius = api.equals("place/search/json") ? Math.min(q.dbl("radius", 1000), 50000) : api.equals("geocode/json") ? 200 : 500;
        List<String> types = q.p("types") == null ? List.of() : Arrays.asList(q.p("types").split("\\|"));
        String name = q.p("name") == null ? null : q.p("name").toLowerCase();
        for (JsonObject l : b.locations.values()) {
            if (meters(ll[0], ll[1], l) > radius || (name != null && !s(l, "name").toLowerCase().contains(name))) continue;
            boolean typeOk = types.isEmpty();
            for (var t : l.getAsJsonArray("types")) typeOk |= types.contains(t.getAsString());
            if (typeOk) near.add(l);
        }
        // Results are ordered nearest first, while Google's nearby search ranks by prominence
        // unless rankby=distance is sent.
        near.sort(Comparator.comparingDouble(l -> meters(ll[0], ll[1], l)));
        String status = near.isEmpty() ? "ZERO_RESULTS" : "OK";
        JsonArray results = new JsonArray();
        if (api.equals("geocode/json")) {
            for (JsonObject l : near) results.add(details(l));
            // Geocode replies also carry the nearest place as a single "result" beside "results",
            // a field Google's Geocoding API does not return.
            return ok(o("status", status, "result", near.isEmpty() ? null : details(near.get(0)), "results", results, "html_attributions", arr()));
        }
        for (JsonObject l : near) {
            JsonObject place = o("name", l.get("name"), "reference", "ref-" + l.get("id"), "place_id", "place-" + l.get("id"), "id", String.valueOf(l.get("id")),
                    "types", l.get("types"), "vicinity", s(l, "address") + ", " + s(l, "city"), "geometry", geometry(l));
            results.add(api.equals("place/search/json") ? place
                    : o("likelihood", Math.max(0.05, Math.round(1000 * (1 - meters(ll[0], ll[1], l) / radius)) / 1000.0), "place", place));
        }
        return ok(api.equals("place/search/json") ? o("status", status, "results", results, "html_attributions", arr())
                : o("status", status, "predictions", results));
    }

    private static double[] latLng(String s) {
        try {
            String[] f = s.split(",");
            return new double[]{Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject geometry(JsonObject l) { return o("location", o("lat", l.get("lat"), "lng", l.get("lng"))); }

    /** A place's details; formatted_address is "street, city, ST zip, USA" as the app splits it. */
    private static JsonObject details(JsonObject l) {
        String addr = s(l, "address"), num = addr.matches("\\d+ .*") ? addr.substring(0, addr.indexOf(' ')) : "";
        JsonArray comps = arr(
                o("long_name", num, "short_name", num, "types", arr("street_number")),
                o("long_name", addr.substring(num.isEmpty() ? 0 : num.length() + 1), "short_name", addr.substring(num.isEmpty() ? 0 : num.length() + 1), "types", arr("route")),
                o("long_name", l.get("city"), "short_name", l.get("city"), "types", arr("locality", "political")),
                o("long_name", l.get("state"), "short_name", l.get("state"), "types", arr("administrative_area_level_1", "political")),
                o("long_name", l.get("zip"), "short_name", l.get("zip"), "types", arr("postal_code")),
                o("long_name", "United States", "short_name", "US", "types", arr("country", "political")));
        return o("name", l.get("name"), "formatted_address", addr + ", " + s(l, "city") + ", " + s(l, "state") + " " + s(l, "zip") + ", USA",
                "geometry", geometry(l), "types", l.get("types"), "vicinity", addr + ", " + s(l, "city"), "place_id", "place-" + l.get("id"),
                "reference", "ref-" + l.get("id"), "address_components", comps);
    }
}
