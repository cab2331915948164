/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement that keeps
 * its data in memory, loaded at start from a seed file (stubs/server/data.json by default), and
 * answers the app's calls from it. Nothing here is the real service.
 *
 * Paths: /{us|cn}/api/... (main API), /{us|cn}/tb/api/... (TBv3 API), /{us|cn}/tb/translations/{file},
 * /{us|cn}/progress/pdf/{id}, /{us|cn}/pages/{name} (plain pages), /files/{name} (images and media).
 * Run alone: see README ("Replacement backend").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final File filesDir;
    private final int port;
    private HttpServer server;

    public BackendServer(int port, File dataFile) throws IOException {
        this.port = port;
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        this.data = new JsonParser().parse(text.replace("{host}", "http://localhost:" + port)).getAsJsonObject();
        this.filesDir = new File(dataFile.getParentFile(), "files");
        long today = System.currentTimeMillis() / DAY * DAY;
        for (JsonElement club : data.getAsJsonArray("lifeClubs")) {
            JsonObject c = club.getAsJsonObject();
            c.addProperty("Date", today + c.remove("DaysFromNow").getAsLong() * DAY + 18 * 3600 * 1000L);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File file = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        new BackendServer(port, file).start();
        System.out.println("Replacement backend on http://localhost:" + port + " with " + file);
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The seed data as the server holds it now (tests look at what a call changed). */
    public JsonObject data() {
        return data;
    }

    // ------------------------------------------------------------------ plumbing

    private static class HttpError extends RuntimeException {
        final int status;
        final String message;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
            this.message = message;
        }
    }

    private static class Call {
        String method;
        List<String> path;
        Map<String, String> query = new HashMap<>();
        HttpExchange exchange;
        String body;

        String seg(int i) {
            return i < path.size() ? path.get(i) : "";
        }

        String q(String key) {
            return query.get(key);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.method = exchange.getRequestMethod();
            call.path = new ArrayList<>();
            for (String s : exchange.getRequestURI().getPath().split("/")) {
                if (!s.isEmpty()) call.path.add(URLDecoder.decode(s, "UTF-8"));
            }
            call.query = parseForm(exchange.getRequestURI().getRawQuery());
            call.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            route(call);
        } catch (HttpError e) {
            JsonObject body = new JsonObject();
            if (e.message != null) body.addProperty("Message", e.message);
            send(exchange, e.status, "application/json", e.message == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(Call c) throws IOException {
        if (c.seg(0).equals("files")) {
            File f = new File(filesDir, c.seg(1));
            if (c.path.size() != 2 || !f.isFile()) throw new HttpError(404, null);
            send(c.exchange, 200, c.seg(1).endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
            return;
        }
        if (!c.seg(0).equals("us") && !c.seg(0).equals("cn")) throw new HttpError(404, null);
        String root = c.seg(1);
        if (root.equals("pages")) {
            String html = "<html><body><h1>" + c.seg(2) + "</h1><p>" + c.exchange.getRequestURI() + "</p></body></html>";
            send(c.exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
        } else if (root.equals("progress") && c.seg(2).equals("pdf")) {
            JsonObject student = auth(c);
            JsonObject report = findReport(student, parseLong(c.seg(3)));
            send(c.exchange, 200, "application/pdf", pdf("Progress report " + report.get("ReportId") + " - " + student.get("Name").getAsString()));
        } else if (root.equals("api")) {
            json(c, mainApi(c, c.path.subList(2, c.path.size())));
        } else if (root.equals("tb") && c.seg(2).equals("api")) {
            json(c, tbApi(c, c.path.subList(3, c.path.size())));
        } else if (root.equals("tb") && c.seg(2).equals("translations")) {
            JsonElement file = data.getAsJsonObject("translations").get(c.seg(3));
            if (file == null) throw new HttpError(404, null);
            json(c, file);
        } else {
            throw new HttpError(404, null);
        }
    }

    private void json(Call c, JsonElement body) throws IOException {
        send(c.exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new HttpError(404, null);
        }
    }

    private JsonObject body(Call c) {
        try {
            return new JsonParser().parse(c.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "The request body is not a JSON object");
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonArray students() {
        return data.getAsJsonArray("students");
    }

    private JsonObject student(long id) {
        for (JsonElement s : students()) {
            if (s.getAsJsonObject().get("StudentId").getAsLong() == id) return s.getAsJsonObject();
        }
        return null;
    }

    /** The signed-in student, found by X-BA-TOKEN or the legacy X-EFP-UserToken; 401 without one. */
    private JsonObject auth(Call c) {
        String token = c.exchange.getRequestHeaders().getFirst("X-BA-TOKEN");
        if (token == null) token = c.exchange.getRequestHeaders().getFirst("X-EFP-UserToken");
        if (token != null) {
            for (JsonElement s : students()) {
                if (s.getAsJsonObject().get("Token").getAsString().equals(token)) return s.getAsJsonObject();
            }
        }
        throw new HttpError(401, null);
    }

    private List<JsonObject> family(JsonObject student) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : students()) {
            if (s.getAsJsonObject().get("Family").equals(student.get("Family"))) list.add(s.getAsJsonObject());
        }
        return list;
    }

    private JsonObject loginResponse(JsonObject s) {
        JsonObject r = new JsonObject();
        r.addProperty("IsAuthenticated", true);
        r.addProperty("UserToken", s.get("Token").getAsString());
        r.addProperty("ServerDate", String.valueOf(System.currentTimeMillis()));
        r.add("LoginName", s.get("LoginName"));
        r.add("StudentId", s.get("StudentId"));
        r.add("PhotoUrl", s.get("PhotoUrl"));
        r.add("CourseInfo", s.get("CourseInfo"));
        JsonObject profile = new JsonObject();
        profile.add("Name", s.get("Name"));
        profile.addProperty("RemainingCredits", s.get("Credits").getAsString());
        profile.add("CountryCode", s.get("CountryCode"));
        JsonArray linked = new JsonArray();
        for (JsonObject other : family(s)) {
            if (other == s) continue;
            linked.add(linkedStudent(other));
        }
        profile.add("LinkedStudents", linked);
        r.add("Profile", profile);
        r.add("IsPilot", s.get("IsPilot"));
        r.add("ShowAlert", s.get("ShowAlert"));
        JsonObject auth = new JsonObject();
        auth.add("Token", s.get("Token"));
        JsonObject info = new JsonObject();
        info.add("CurrentBookKey", s.get("BookKey"));
        JsonObject group = new JsonObject();
        group.add("OdinId", s.get("GroupId"));
        info.add("Group", group);
        info.add("IsCurrentGroupInOmni", s.get("IsOmni"));
        info.add("Name", s.get("Name"));
        auth.add("UserInfo", info);
        r.add("EFPV3AuthenticationResult", auth);
        return r;
    }

    private static JsonObject linkedStudent(JsonObject s) {
        JsonObject l = new JsonObject();
        l.add("StudentId", s.get("StudentId"));
        l.add("Name", s.get("Name"));
        l.add("PhotoUrl", s.get("PhotoUrl"));
        l.add("LoginName", s.get("LoginName"));
        return l;
    }

    private JsonObject checkCredentials(String login, String password) {
        for (JsonElement e : students()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("LoginName").getAsString().equalsIgnoreCase(login == null ? "" : login.trim())
                    && s.get("Password").getAsString().equals(password)) return s;
        }
        return null;
    }

    // ------------------------------------------------------------------ main API

    private JsonElement mainApi(Call c, List<String> p) {
        String first = p.isEmpty() ? "" : p.get(0);
        String m = c.method;
        if (first.equals("account") && p.size() == 1 && m.equals("POST")) {
            Map<String, String> form = parseFormQuietly(c.body);
            JsonObject s = checkCredentials(form.get("UserName"), form.get("Password"));
            if (s == null) throw new HttpError(401, null);
            return loginResponse(s);
        }
        JsonObject me = auth(c);
        if (first.equals("account")) {
            if (p.size() == 1 && m.equals("GET")) {
                JsonObject r = loginResponse(me);
                r.remove("IsPilot");
                r.remove("ShowAlert");
                r.remove("EFPV3AuthenticationResult");
                return r;
            }
            if (p.size() == 3 && p.get(1).equals("linked") && m.equals("GET")) {
                JsonObject target = student(parseLong(p.get(2)));
                if (target == null) throw new HttpError(404, null);
                if (!family(me).contains(target)) throw new HttpError(401, null);
                return loginResponse(target);
            }
            if (p.size() == 2 && p.get(1).equals("staff")) return me.get("staff");
            if (p.size() == 2 && p.get(1).equals("update-password") && m.equals("POST")) return changePassword(me, body(c));
        }
        if (first.equals("linkedaccount")) {
            if (m.equals("POST") && p.size() == 1) {
                JsonObject req = body(c);
                JsonObject other = checkCredentials(str(req, "Name"), str(req, "Password"));
                if (other == null) throw new HttpError(400, "Wrong login or password");
                other.add("Family", me.get("Family"));
                return linkedStudent(other);
            }
            if (m.equals("DELETE") && p.size() == 2) {
                JsonObject other = student(parseLong(p.get(1)));
                if (other == null || !family(me).contains(other)) throw new HttpError(404, null);
                other.addProperty("Family", "solo-" + other.get("StudentId").getAsString());
                return new JsonObject();
            }
        }
        if (first.equals("progressreport")) {
            if (p.size() == 2 && p.get(1).equals("list")) {
                JsonArray list = new JsonArray();
                for (JsonElement r : me.getAsJsonArray("progressReports")) {
                    JsonObject summary = r.getAsJsonObject().deepCopy();
                    summary.remove("Detail");
                    list.add(summary);
                }
                return list;
            }
            JsonObject report = findReport(me, parseLong(p.size() > 1 ? p.get(1) : ""));
            if (p.size() == 3 && p.get(2).equals("read") && m.equals("POST")) {
                report.addProperty("IsRead", true);
                return new JsonObject();
            }
            if (p.size() == 2) return report.get("Detail");
        }
        if (first.equals("news")) {
            if (p.size() == 2 && p.get(1).equals("list")) {
                long dateTo = c.q("dateTo") == null ? Long.MAX_VALUE : Long.parseLong(c.q("dateTo"));
                int max = c.q("max") == null ? 10 : Integer.parseInt(c.q("max"));
                JsonArray page = new JsonArray();
                for (JsonObject n : sortedDesc(me.getAsJsonArray("news"), "PublishedDate")) {
                    if (n.get("PublishedDate").getAsLong() < dateTo && page.size() < max) page.add(n);
                }
                return page;
            }
            if (p.size() == 2) return findById(me.getAsJsonArray("news"), "Id", parseLong(p.get(1)));
        }
        if (first.equals("class")) {
            if (p.size() == 2 && p.get(1).equals("list")) {
                int limit = Integer.parseInt(c.q("size"));
                int offset = Integer.parseInt(c.q("page")) * limit;
                boolean pastOnly = Boolean.parseBoolean(c.q("pastonly"));
                int gid = Integer.parseInt(c.q("gid"));
                List<JsonObject> lessons = new ArrayList<>();
                for (JsonObject l : sortedDesc(me.getAsJsonArray("classes"), "LessonId")) {
                    if (l.get("GroupId").getAsInt() != gid) continue;
                    if (pastOnly && l.get("IsFutureClass").getAsBoolean()) continue;
                    lessons.add(l);
                }
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(lessons.size(), offset + limit); i++) {
                    JsonObject summary = lessons.get(i).deepCopy();
                    summary.remove("CoveredContent");
                    summary.remove("Homework");
                    page.add(summary);
                }
                return page;
            }
            if (p.size() == 3 && p.get(2).equals("read") && m.equals("POST")) {
                findById(me.getAsJsonArray("classes"), "LessonId", parseLong(p.get(1))).addProperty("IsRead", true);
                return new JsonObject();
            }
        }
        if (first.equals("group") && p.size() == 4 && p.get(2).equals("session")) {
            JsonObject lesson = findById(me.getAsJsonArray("classes"), "LessonId", parseLong(p.get(3)));
            if (lesson.get("GroupId").getAsLong() != parseLong(p.get(1))) throw new HttpError(404, null);
            return lesson;
        }
        if (first.equals("location")) {
            JsonObject r = new JsonObject();
            r.addProperty("dc", c.seg(0).equals("cn") ? "China" : "Boston");
            r.addProperty("successful", true);
            return r;
        }
        if (first.equals("timeline") && p.size() == 2 && p.get(1).equals("list")) return timeline(me, c);
        if (first.equals("version")) return data.get("version");
        if (first.equals("integration")) return data.get("appior");
        if (first.equals("media") && p.size() == 3 && p.get(2).equals("lastId")) {
            long lastId = c.q("lastId") == null ? Long.MAX_VALUE : Long.parseLong(c.q("lastId"));
            int size = c.q("size") == null ? 30 : Integer.parseInt(c.q("size"));
            JsonArray page = new JsonArray();
            for (JsonObject item : sortedDesc(me.getAsJsonArray("media"), "MediaId")) {
                if (item.get("MediaId").getAsLong() < lastId && page.size() < size) page.add(item);
            }
            return page;
        }
        if (first.equals("lifeclub")) return lifeClub(c, me, p);
        if (first.equals("textresource") && p.size() == 3) {
            JsonElement file = data.getAsJsonObject("translations").get(p.get(2));
            if (file == null) throw new HttpError(404, null);
            return file;
        }
        if (first.equals("translate") && m.equals("POST")) {
            // Stands in for a machine-translation service: marks the text with the target language.
            JsonObject req = body(c);
            return new JsonPrimitive("[" + str(req, "To") + "] " + str(req, "Text"));
        }
        throw new HttpError(404, null);
    }

    private static Map<String, String> parseFormQuietly(String body) {
        try {
            return parseForm(body);
        } catch (IOException e) {
            throw new HttpError(400, "Bad form");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 0 done; 1 the current password is wrong; 2 the account is not this parent's; 3 the new passwords differ; 4 the new password is too short. */
    private JsonElement changePassword(JsonObject me, JsonObject req) {
        JsonObject target = student(req.get("UserId").getAsLong());
        if (target == null || !family(me).contains(target)) return new JsonPrimitive(2);
        if (!target.get("Password").getAsString().equals(str(req, "CurrentPassword"))) return new JsonPrimitive(1);
        String next = str(req, "NewPassword");
        if (next == null || !next.equals(str(req, "ConfirmPassword"))) return new JsonPrimitive(3);
        if (next.length() < 6) return new JsonPrimitive(4);
        target.addProperty("Password", next);
        return new JsonPrimitive(0);
    }

    private JsonObject findReport(JsonObject student, long id) {
        return findById(student.getAsJsonArray("progressReports"), "ReportId", id);
    }

    private static JsonObject findById(JsonArray list, String key, long id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) return e.getAsJsonObject();
        }
        throw new HttpError(404, null);
    }

    private static List<JsonObject> sortedDesc(JsonArray list, final String key) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list) sorted.add(e.getAsJsonObject());
        sorted.sort((a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong()));
        return sorted;
    }

    // ------------------------------------------------------------------ timeline

    /** The student's lessons, news, reports and media as one list, newest first, before dateTo. */
    private JsonArray timeline(JsonObject me, Call c) {
        long dateTo = c.q("dateTo") == null ? Long.MAX_VALUE : Long.parseLong(c.q("dateTo"));
        int max = c.q("max") == null ? 10 : Integer.parseInt(c.q("max"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : me.getAsJsonArray("classes")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("IsFutureClass").getAsBoolean()) all.add(entry("ClassReport-" + l.get("LessonId"), "ClassReport", l.get("ReportDate").getAsLong(), l));
        }
        for (JsonElement e : me.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            all.add(entry("News-" + n.get("Id"), "News", n.get("PublishedDate").getAsLong(), n));
        }
        for (JsonElement e : me.getAsJsonArray("progressReports")) {
            JsonObject r = e.getAsJsonObject();
            all.add(entry("ProgressReport-" + r.get("ReportId"), "ProgressReport", r.get("ReportDate").getAsLong(), r.get("Detail")));
        }
        // The app files media under one widget per day, "Media-MM-dd-yyyy".
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : me.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long date = java.time.Instant.parse(m.get("Date").getAsString()).toEpochMilli();
            m.addProperty("Date", date);
            m.add("StudentId", me.get("StudentId"));
            String day = new java.text.SimpleDateFormat("MM-dd-yyyy", java.util.Locale.US).format(new java.util.Date(date));
            days.computeIfAbsent(day, k -> new JsonArray()).add(m);
        }
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            long date = day.getValue().get(0).getAsJsonObject().get("Date").getAsLong();
            all.add(entry("Media-" + day.getKey(), "Media", date, day.getValue()));
        }
        all.sort((a, b) -> Long.compare(Long.parseLong(b.get("Date").getAsString()), Long.parseLong(a.get("Date").getAsString())));
        JsonArray page = new JsonArray();
        for (JsonObject item : all) {
            if (Long.parseLong(item.get("Date").getAsString()) < dateTo && page.size() < max) page.add(item);
        }
        return page;
    }

    private static JsonObject entry(String id, String type, long date, JsonElement data) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("Type", type);
        item.addProperty("Date", String.valueOf(date));
        item.add("Data", data);
        return item;
    }

    // ------------------------------------------------------------------ life club

    private JsonObject clubView(JsonObject club, JsonObject me) {
        JsonObject view = club.deepCopy();
        view.remove("Members");
        String status = "None";
        JsonObject members = club.getAsJsonObject("Members");
        if (members.has(me.get("StudentId").getAsString())) status = members.get(me.get("StudentId").getAsString()).getAsString();
        view.addProperty("MemberStatus", status);
        view.addProperty("HasJoined", !status.equals("None"));
        return view;
    }

    private JsonElement lifeClub(Call c, JsonObject me, List<String> p) {
        JsonArray clubs = data.getAsJsonArray("lifeClubs");
        if (p.size() == 2 && p.get(1).equals("balance") && c.method.equals("POST")) {
            return new JsonPrimitive(me.get("Credits").getAsString());
        }
        if (p.size() == 2 && !p.get(1).matches("\\d+")) {
            String status = p.get(1);
            if (!status.equals("All") && !status.equals("Attended")) throw new HttpError(400, "Unknown status " + status);
            long from = c.q("dateFrom") == null ? Long.MIN_VALUE : Long.parseLong(c.q("dateFrom"));
            long to = c.q("dateTo") == null ? Long.MAX_VALUE : Long.parseLong(c.q("dateTo"));
            JsonArray list = new JsonArray();
            for (JsonElement e : clubs) {
                JsonObject view = clubView(e.getAsJsonObject(), me);
                long date = view.get("Date").getAsLong();
                if (date < from || date > to) continue;
                if (status.equals("Attended") && !view.get("MemberStatus").getAsString().equals("Joined")) continue;
                list.add(view);
            }
            return list;
        }
        JsonObject club = findById(clubs, "LifeClubID", parseLong(p.size() > 1 ? p.get(1) : ""));
        if (p.size() == 2) return clubView(club, me);
        if (p.size() == 3 && p.get(2).equals("book")) {
            JsonObject members = club.getAsJsonObject("Members");
            String id = me.get("StudentId").getAsString();
            int cost = Integer.parseInt(club.get("Cost").getAsString());
            int credits = me.get("Credits").getAsInt();
            if (c.method.equals("POST")) {
                if (members.has(id)) throw new HttpError(400, "You have already booked this event");
                if (credits < cost) throw new HttpError(400, "Not enough credits");
                if (club.get("Spots").getAsInt() <= 0) throw new HttpError(400, "No spots left");
                club.addProperty("Spots", club.get("Spots").getAsInt() - 1);
                members.addProperty(id, "Joined");
                me.addProperty("Credits", credits - cost);
            } else if (c.method.equals("DELETE")) {
                if (!members.has(id)) throw new HttpError(400, "You have not booked this event");
                members.remove(id);
                club.addProperty("Spots", club.get("Spots").getAsInt() + 1);
                me.addProperty("Credits", credits + cost);
            }
            JsonObject r = new JsonObject();
            r.addProperty("Status", members.has(id) ? members.get(id).getAsString() : "None");
            r.addProperty("RemainingCredits", me.get("Credits").getAsString());
            r.add("Spots", club.get("Spots"));
            return r;
        }
        throw new HttpError(404, null);
    }

    // ------------------------------------------------------------------ TBv3 API

    private JsonElement tbApi(Call c, List<String> p) {
        JsonObject me = auth(c);
        JsonObject tb = me.getAsJsonObject("tbv3");
        String first = p.isEmpty() ? "" : p.get(0);
        if (first.equals("ProgressReportCourse")) {
            if (tb == null || !tb.get("BookKey").getAsString().equals(c.q("CurrentBookKey"))) return new JsonArray();
            return tb.get("course");
        }
        if (first.equals("StudentProgressReportScore") && c.method.equals("POST")) {
            JsonArray keys = body(c).getAsJsonArray("testPrimaryKeys");
            JsonArray result = new JsonArray();
            if (tb != null && keys != null) {
                // Newest unit first, the order in which the app lists the units (by name, descending).
                List<JsonObject> scores = new ArrayList<>();
                for (JsonElement score : tb.getAsJsonArray("scores")) {
                    if (keys.contains(score.getAsJsonObject().get("TestPrimaryKey"))) scores.add(score.getAsJsonObject());
                }
                scores.sort((a, b) -> b.get("Name").getAsString().compareTo(a.get("Name").getAsString()));
                scores.forEach(result::add);
            }
            return result;
        }
        if ((first.equals("HomeworkCompletion") || first.equals("HomeworkScore")) && p.size() == 2) {
            JsonElement unit = tb == null ? null : tb.getAsJsonObject(first).get(p.get(1));
            if (unit == null) throw new HttpError(404, null);
            return unit;
        }
        if (first.equals("StudentProgressReports")) {
            return me.has("newProgressReports") ? me.get("newProgressReports") : new JsonArray();
        }
        throw new HttpError(404, null);
    }

    // ------------------------------------------------------------------ pdf

    /** A one-page PDF with one line of text. */
    static byte[] pdf(String text) {
        String safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
