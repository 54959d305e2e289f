/*
 * Stand-in for the profile server, which is not to be had here. A single-file program:
 *   java stubs/MiniProfileServer.java [port] [profiles folder]    (defaults 8080 and stubs/profiles)
 * POST /getMiniprofile reads user_id from the form body and answers
 * {"Code":200,"Message":"Success","Payload":<user_id>.json from the folder}, or Code 404 when there is no such file.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class MiniProfileServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path profiles = Path.of(args.length > 1 ? args[1] : "stubs/profiles");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getMiniprofile", exchange -> {
            String userId = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2 && field[0].equals("user_id"))
                    userId = URLDecoder.decode(field[1], StandardCharsets.UTF_8);
            }
            Path profile = profiles.resolve(userId + ".json");
            String answer = userId.matches("\\w+") && Files.isRegularFile(profile)
                    ? "{\"Code\":200,\"Message\":\"Success\",\"Payload\":" + Files.readString(profile) + "}"
                    : "{\"Code\":404,\"Message\":\"No mini profile for user " + userId.replaceAll("[\"\\\\]", "") + "\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("MiniProfileServer on http://localhost:" + port + "/getMiniprofile, profiles from " + profiles);
    }
}
