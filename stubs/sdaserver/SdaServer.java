/*
 * Stand-in for the app's /sda server, which cannot be had here: a small working server on
 * 127.0.0.1:8081 (stubs/hosts points data.example there). Every reply is computed from
 * stubs/sda-data.json and the request; posted questions, photos and answers are kept in memory.
 */
package sdaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SdaServer {

    /** Photos received with posted questions, by question id. */
    public static final Map<Long, byte[]> images = new HashMap<>();

    private static HttpServer server;
    private static JSONObject data;
    private static final List<JSONObject> questions = new ArrayList<>();

    /** Starts the server once per JVM; a call while it runs does nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        if (data == null) {
            data = (JSONObject) new JSONParser().parse(new FileReader("stubs/sda-data.json"));
            for (Object o : (List<?>) data.get("questions")) {
                JSONObject seed = (JSONObject) o;
                JSONObject question = addQuestion((String) seed.get("userName"), (String) seed.get("question"));
                for (Object a : (List<?>) seed.get("answers")) {
                    JSONObject answer = (JSONObject) a;
                    addAnswer((String) answer.get("userName"), question, (String) answer.get("answer"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        server.createContext("/sda/", SdaServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String reply;
        synchronized (SdaServer.class) {
            reply = reply(exchange.getRequestURI().getPath().substring("/sda/".length()), form);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply.startsWith("No such") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static String reply(String path, Map<String, String> form) {
        JSONObject tehsil = find(data.get("tehsils"), "id", form.get("tehsilId"));
        JSONObject user = find(data.get("users"), "userName", form.get("userName"));
        JSONArray days = new JSONArray();
        switch (path) {
            case "rest/authenticateUser":
                return String.valueOf(user != null && user.get("password").equals(form.get("password"))).toUpperCase();
            case "json/getTehsil":
                String name = form.getOrDefault("tehsilName", "");
                for (Object o : (List<?>) data.get("tehsils")) {
                    JSONObject t = (JSONObject) o;
                    if (name.isEmpty() || name.equalsIgnoreCase((String) t.get("name"))) {
                        days.add(idName(t.get("id"), t.get("name")));
                    }
                }
                JSONObject tehsilList = new JSONObject();
                tehsilList.put("tehsilList", days);
                return tehsilList.toJSONString();
            case "rest/weatherdata":
                for (int i = 0; tehsil != null && i < 7; i++) {
                    JSONObject w = (JSONObject) ((List<?>) tehsil.get("weather")).get(i);
                    JSONObject day = new JSONObject();
                    for (String key : new String[] {"tempMax", "tempMin", "windSpeed", "dewPoint", "rainQty"}) {
                        day.put(key, ((Number) w.get(key)).doubleValue());
                    }
                    for (String key : new String[] {"rhMin", "rhMax", "rainProb"}) {
                        day.put(key, ((Number) w.get(key)).longValue());
                    }
                    day.put("rhAvg", (((Number) w.get("rhMin")).doubleValue() + ((Number) w.get("rhMax")).doubleValue()) / 2);
                    day.put("sky", w.get("sky"));
                    day.put("windDirection", w.get("windDirection"));
                    day.put("daySequence", (long) i + 1);
                    day.put("t_date", format("yyyy-MM-dd", 0));
                    day.put("f_date", format("yyyy-MM-dd", i));
                    day.put("tehsil", idName(tehsil.get("id"), tehsil.get("name")));
                    day.put("district", tehsil.get("district"));
                    day.put("state", tehsil.get("state"));
                    days.add(day);
                }
                return days.toJSONString();
            case "rest/diseasealertdata":
                for (int i = 0; tehsil != null && i < 5; i++) {
                    JSONObject day = new JSONObject();
                    int dayNum = Integer.parseInt(format("d", i));
                    day.put("dayName", format("EEE", i));
                    day.put("dayNum", (long) dayNum);
                    day.put("monthName", format("MMM", i));
                    day.put("daySuffix", dayNum / 10 == 1 ? "th" : dayNum % 10 == 1 ? "st" : dayNum % 10 == 2 ? "nd" : dayNum % 10 == 3 ? "rd" : "th");
                    day.put("severityValue", ((Number) ((List<?>) tehsil.get("severity")).get(i)).longValue());
                    day.put("fDayStr", format("yyyy-MM-dd", i));
                    day.put("tehsilName", tehsil.get("name"));
                    day.put("latitude", ((Number) tehsil.get("latitude")).doubleValue());
                    day.put("longitude", ((Number) tehsil.get("longitude")).doubleValue());
                    days.add(day);
                }
                return days.toJSONString();
            case "rest/askanexpert/questionslist":
                return JSONArray.toJSONString(questions);
            case "rest/askanexpert/postqusetion":
                String text = form.getOrDefault("question", "");
                if (user == null || text.isEmpty()) {
                    return "FALSE";
                }
                JSONObject question = addQuestion((String) user.get("userName"), text);
                if (form.containsKey("image")) {
                    images.put((Long) question.get("id"), Base64.getDecoder().decode(form.get("image")));
                }
                return "TRUE";
            case "rest/askanexpert/postanswer":
                JSONObject asked = find(questions, "id", form.get("questionId"));
                if (user == null || asked == null || form.getOrDefault("answer", "").isEmpty()) {
                    return "FALSE";
                }
                addAnswer((String) user.get("userName"), asked, form.get("answer"));
                return "TRUE";
            default:
                return "No such path: " + path;
        }
    }

    /** The entry of the list whose key reads as the given text, or null. */
    private static JSONObject find(Object list, String key, String value) {
        for (Object o : (List<?>) list) {
            if (String.valueOf(((Map<?, ?>) o).get(key)).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject idName(Object id, Object name) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject entry(long id, String userName, String text) {
        JSONObject user = find(data.get("users"), "userName", userName);
        JSONObject author = new JSONObject();
        author.put("id", user.get("id"));
        author.put("firstName", user.get("firstName"));
        JSONObject o = idName(id, text);
        o.put("createdDate", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date()));
        o.put("user", author);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject addQuestion(String userName, String text) {
        JSONObject question = entry(questions.size() + 1, userName, text);
        question.put("answerList", new JSONArray());
        questions.add(question);
        return question;
    }

    @SuppressWarnings("unchecked")
    private static void addAnswer(String userName, JSONObject question, String text) {
        List<Object> answers = (List<Object>) question.get("answerList");
        long id = 1;
        for (JSONObject q : questions) {
            id += ((List<?>) q.get("answerList")).size();
        }
        answers.add(entry(id, userName, text));
    }

    /** Today plus the given days, in the given pattern. */
    private static String format(String pattern, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }
}
