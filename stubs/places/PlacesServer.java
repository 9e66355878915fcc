// Stand-in for the places service's nearby search, which can't be had here: a GET of
// ?location=LAT,LNG&radius=METRES lists the hospitals of hospitals.tsv (name, vicinity, lat, lng)
// within radius of location, nearest first. Start it from the project's root with
// `java stubs/places/PlacesServer.java PORT`, or in a test with start(0).
package places;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlacesServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Serves on 127.0.0.1 at this port (0 takes a free one, which getAddress() tells). */
    public static HttpServer start(int port) throws IOException {
        List<String[]> hospitals = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/places/hospitals.tsv"))) {
            hospitals.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                query.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=", ""));
            }
            String[] location = query.get("location").split(",");
            double lat = Double.parseDouble(location[0]);
            double lng = Double.parseDouble(location[1]);
            double radius = Double.parseDouble(query.get("radius"));
            // Ignores type and key, unlike the public nearby search, which refuses a request
            // without a valid key. Results come nearest first, where that search ranks by
            // prominence by default.
            List<String> results = hospitals.stream()
                    .filter(h -> distance(lat, lng, h) <= radius)
                    .sorted(Comparator.comparingDouble(h -> distance(lat, lng, h)))
                    .map(h -> "{\"name\":" + quote(h[0]) + ",\"vicinity\":" + quote(h[1]) + "}")
                    .collect(Collectors.toList());
            String body = "{\"status\":\"" + (results.isEmpty() ? "ZERO_RESULTS" : "OK")
                    + "\",\"results\":[" + String.join(",", results) + "]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Great-circle distance in metres from lat, lng to the hospital (haversine). */
    static double distance(double lat, double lng, String[] hospital) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(Double.parseDouble(hospital[2]));
        double dLng = Math.toRadians(Double.parseDouble(hospital[3]) - lng);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
