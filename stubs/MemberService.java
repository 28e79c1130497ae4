/*
 * Answers every request with status 200: /head.png gets the image, while other paths get, by the
 * JSON body's id, a copy of that member with retFlag "1" and a count of tieba entries whose time
 * sorts after lastMsgTime, or retFlag "0"; JSON errors give {}.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the member web service: an HTTP server on this machine over stubs/members.json, kept in memory. */
public class MemberService {
    private final JSONObject data;
    private final HttpServer server;

    public MemberService() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/members.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public JSONObject member(String userId) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("userId").equals(userId)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = Files.readAllBytes(Paths.get("stubs/head.png"));
        try {
            if (!path.equals("/head.png")) {
                JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                body = answer(path.substring(path.lastIndexOf('/') + 1), request).toString().getBytes("UTF-8");
            }
        } catch (JSONException e) {
            body = "{}".getBytes();
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String method, JSONObject request) throws JSONException {
        String userId = request.getString("id");
        JSONObject member = member(userId);
        if (member == null) {
            return new JSONObject().put("retFlag", "0");
        } else if (method.equals("updateBirthday")) {
            member.put("birthday", request.getString("birthday"));
        }
        JSONObject reply = new JSONObject(member.toString()).put("retFlag", "1");
        JSONArray tieba = data.getJSONArray("tieba");
        int count = 0;
        for (int i = 0; i < tieba.length(); i++) {
            JSONObject msg = tieba.getJSONObject(i);
            if (msg.getString("userId").equals(userId) && msg.getString("time").compareTo(request.optString("lastMsgTime")) > 0) {
                count++;
            }
        }
        return reply.put("count", count);
    }
}
