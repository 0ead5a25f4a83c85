/*
 * Stand-in for the bureau's PHP backend, which can't be had here: an HTTPS server on 127.0.0.1:443
 * that answers every MobileApp page the app calls (../shared/backend.md). It keeps the members,
 * loaded from members.json beside it, and their relations in memory, and computes each answer from
 * that state and the request. The build points the app's backend names at this machine.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Backend implements HttpHandler {
    static final String IMAGES = "https://www.matrimony-app.example/MobileApp/images/";
    /** Pairs of the lifestyle keys that getsingleuserlife and updateuserlife use, and the record's. */
    static final String[] LIFE = {"diet", "dietaryhabits", "smoke", "smoke", "drink", "drink", "lang", "language",
            "house", "house", "car", "car", "food", "foodcook", "hoby", "hobbies", "music", "favMusic",
            "movie", "movies", "book", "favBook", "read", "favRead", "sport", "sport", "interest", "interest",
            "dress", "dressstyle", "tv", "tvshows", "vac", "vacationPlace"};
    static final String[] SEARCH = {"minage", "maxage", "minhie", "maxhie", "status", "caste", "lang", "country", "city"};
    private static Backend running;

    private final Map<String, Map<String, String>> members = new LinkedHashMap<>();
    private JSONObject lists;
    /** Each relation: who -> (whom -> value), oldest first. */
    private final Map<String, Map<String, String>> shortlists = new HashMap<>();
    private final Map<String, Map<String, String>> blocks = new HashMap<>();
    private final Map<String, Map<String, String>> interests = new HashMap<>();
    private final Map<String, Map<String, String>> adminInterests = new HashMap<>();
    private final Map<String, Map<String, String>> views = new HashMap<>();
    private final Map<String, List<Map<String, String>>> searches = new HashMap<>();
    private byte[] photo;

    /** Starts the server once, loaded from the data file, and returns it. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend();
            backend.reset();
            backend.photo = read(Backend.class.getResourceAsStream("photo.png"));
            backend.listen();
            running = backend;
        }
        return running;
    }

    /** Forgets every change: the members as the data file has them, and no relations. */
    public synchronized void reset() throws Exception {
        JSONObject data = new JSONObject(new String(read(Backend.class.getResourceAsStream("members.json")), "UTF-8"));
        lists = data;
        members.clear();
        JSONArray rows = data.getJSONArray("members");
        for (int i = 0; i < rows.length(); i++) {
            Map<String, String> m = new HashMap<>();
            flatten(data.getJSONObject("every"), "", m);
            flatten(rows.getJSONObject(i), "", m);
            members.put(m.get("id"), m);
        }
        for (Map<?, ?> relation : new Map<?, ?>[]{shortlists, blocks, interests, adminInterests, views, searches}) {
            relation.clear();
        }
    }

    /** The member's record: fields, and family., life. and look. ones for the parts of the profile. */
    public synchronized Map<String, String> member(String id) {
        return members.get(id);
    }

    /** Answers a page as the app's request to it would be answered: for tests that wait on the state. */
    public synchronized String page(String page, String... fields) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        return answer(page, form);
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            throw new IllegalStateException("port 443 is taken, or this user may not bind it", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/MobileApp/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "text/plain; charset=utf-8";
        int code = 200;
        byte[] body;
        try {
            if (path.startsWith("/MobileApp/images/")) {
                type = "image/png";
                body = photo;
            } else {
                String page = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(read(exchange.getRequestBody()), "UTF-8").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                synchronized (this) {
                    body = answer(page, form).getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    String answer(String page, Map<String, String> p) throws Exception {
        String id = p.get("id"), uid = p.get("uid"), type = p.get("type"), cid = p.get("cid");
        Map<String, String> me = members.get(id);
        List<Map<String, String>> out = new ArrayList<>();
        switch (page) {
            case "getrecentlyjoin": {
                List<Map<String, String>> others = others(type);
                Collections.sort(others, (a, b) -> Integer.parseInt(a.get("joined")) - Integer.parseInt(b.get("joined")));
                return json("match", cards(id, others));
            }
            case "getAlldailymatch":
                return json("dailymatch", cards(id, matches(me, type)));
            case "getmyMatchespaging": {
                List<Map<String, String>> all = matches(me, type);
                int start = Math.min(Integer.parseInt(p.get("start")), all.size());
                return json("match", cards(id, all.subList(start, Math.min(start + 15, all.size()))));
            }
            case "getsimilarmatch":
                for (Map<String, String> m : matches(members.get(uid), type)) {
                    Map<String, String> item = item(m);
                    item.put("isinterest", flag(interests, uid, m));
                    item.put("admin", flag(adminInterests, uid, m));
                    out.add(item);
                }
                return json("daily", out);
            case "searchbyID":
                for (Map<String, String> m : members.values()) {
                    if (m.get("proid").equalsIgnoreCase(id)) {
                        out.add(card(uid, m));
                    }
                }
                return json("search", out);
            case "SearchFilter":
                for (Map<String, String> m : others(type)) {
                    if (passes(p, m)) {
                        out.add(card(id, m));
                    }
                }
                return json("result", out);
            case "savesearch": {
                List<Map<String, String>> saved = searches.computeIfAbsent(id, k -> new ArrayList<>());
                Map<String, String> search = pick(p, SEARCH);
                search.put("sid", String.valueOf(saved.size() + 1));
                saved.add(search);
                return "yes";
            }
            case "getdataforsearch":
                return json("search", searches.getOrDefault(id, out));
            case "ShowSearchSaved": {
                Map<String, String> search = null;
                for (Map<String, String> s : searches.getOrDefault(id, out)) {
                    if (p.get("sid").isEmpty() || s.get("sid").equals(p.get("sid"))) {
                        search = s;
                    }
                }
                for (Map<String, String> m : others(type)) {
                    if (search != null && passes(search, m)) {
                        out.add(card(id, m));
                    }
                }
                return json("result", out);
            }
            case "addrecentview":
                if (!id.equals(p.get("vid"))) {
                    views.computeIfAbsent(id, k -> new LinkedHashMap<>()).remove(p.get("vid"));
                    views.get(id).put(p.get("vid"), today(0));
                }
                return "yes";
            case "getrecentview":
                for (Map.Entry<String, String> viewed : latestFirst(views.get(id))) {
                    out.add(item(members.get(viewed.getKey())));
                }
                return json("recent", out);
            case "getprofilevistor": {
                List<String[]> visits = new ArrayList<>();
                for (Map.Entry<String, Map<String, String>> viewer : views.entrySet()) {
                    if (viewer.getValue().containsKey(id)) {
                        visits.add(new String[]{viewer.getValue().get(id), viewer.getKey()});
                    }
                }
                Collections.sort(visits, (a, b) -> b[0].compareTo(a[0]));
                for (String[] visit : visits) {
                    Map<String, String> card = card(id, members.get(visit[1]));
                    card.put("join", visit[0]);
                    out.add(card);
                }
                return json("vistor", out);
            }
            case "getsortedlist":
                return json("sort", related(id, shortlists, "name"));
            case "getBlocklist":
                return json("sort", related(id, blocks, "nm"));
            case "getSentInterest":
                for (Map.Entry<String, String> sent : latestFirst(interests.get(uid))) {
                    Map<String, String> item = item(members.get(sent.getKey()));
                    item.put("interest", sent.getValue());
                    out.add(item);
                }
                return json("interest", out);
            case "getreciveinterest":
                for (Map.Entry<String, Map<String, String>> sender : interests.entrySet()) {
                    if (sender.getValue().containsKey(uid)) {
                        Map<String, String> item = item(members.get(sender.getKey()));
                        item.put("interest", sender.getValue().get(uid));
                        out.add(item);
                    }
                }
                return json("interest", out);
            case "recentjoincount": {
                int joined = 0, received = 0, accepted = 0;
                for (Map<String, String> m : others(type)) {
                    joined += Integer.parseInt(m.get("joined")) <= 7 ? 1 : 0;
                }
                for (Map<String, String> sent : interests.values()) {
                    received += "Pending".equals(sent.get(id)) ? 1 : 0;
                }
                for (String status : interests.getOrDefault(id, Collections.<String, String>emptyMap()).values()) {
                    accepted += "Accepted".equals(status) ? 1 : 0;
                }
                Map<String, String> count = new LinkedHashMap<>();
                count.put("count", String.valueOf(joined));
                count.put("recive", String.valueOf(received));
                count.put("accept", String.valueOf(accepted));
                out.add(count);
                return json("count", out);
            }
            case "getdetailview":
                for (Map<String, String> m : members.values()) {
                    if (m.get("proid").equalsIgnoreCase(id)) {
                        Map<String, String> d = pick(m, "proid", "height", "caste", "lang", "city", "state", "income",
                                "adrs", "mno", "occu", "org", "period", "verify", "kplace", "dob", "kbtime", "krashi",
                                "userabt", "proby", "img1", "img2", "img3", "img4");
                        d.put("nm", m.get("name"));
                        d.put("religion", m.get("rel"));
                        d.put("eduhi", m.get("edu"));
                        d.put("kimg", IMAGES + "k" + m.get("proid") + ".png");
                        d.put("proof", IMAGES + "p" + m.get("proid") + ".png");
                        d.put("path", IMAGES);
                        d.put("img", m.get("proid") + ".png");
                        flags(uid, m, d);
                        out.add(d);
                    }
                }
                return json("basic", out);
            case "getUserFamily": {
                Map<String, String> family = part(me, "family.");
                family.put("subcaste", me.get("sub"));
                out.add(family);
                return json("family", out);
            }
            case "getuserlifestyle":
                out.add(part(me, "life."));
                return json("life", out);
            case "getlookingdetails": {
                Map<String, String> look = part(me, "look.");
                look.put("age", look.remove("minage") + " to " + look.remove("maxage"));
                look.put("height", look.remove("minhie") + " to " + look.remove("maxhie"));
                look.remove("about");
                out.add(look);
                return json("look", out);
            }
            case "getdataformatch": {
                Map<String, String> life = pick(me, "age", "height", "status", "caste", "lang", "edu");
                life.put("religion", me.get("rel"));
                life.put("diet", me.get("life.dietaryhabits"));
                life.put("img", IMAGES + me.get("proid") + ".png");
                out.add(life);
                return json("life", out);
            }
            case "getsingleuserlife": {
                Map<String, String> life = new LinkedHashMap<>();
                for (int i = 0; i < LIFE.length; i += 2) {
                    life.put(LIFE[i], me.get("life." + LIFE[i + 1]));
                }
                out.add(life);
                return json("life", out);
            }
            case "updateuserlife":
                for (int i = 0; i < LIFE.length; i += 2) {
                    me.put("life." + LIFE[i + 1], p.get(LIFE[i]));
                }
                return "yes";
            case "getsinglelookbasic":
                out.add(pick(part(me, "look."), "city", "country", "minage", "maxage", "minhie", "maxhie", "status"));
                return json("basic", out);
            case "updatelookbasic":
                for (String key : new String[]{"city", "country", "minage", "maxage", "status"}) {
                    me.put("look." + key, p.get(key));
                }
                me.put("look.minhie", p.get("minh"));
                me.put("look.maxhie", p.get("maxh"));
                return "yes";
            case "updatelookabout":
                me.put("look.about", p.get("abt"));
                return "yes";
            case "UpdatePlan":
                me.put("plan", p.get("type"));
                me.put("planfrom", p.get("dt"));
                me.put("paid", p.get("amt"));
                return "yes";
            case "sendinterest":
                toggle(interests, id, cid, "Pending");
                return "yes";
            case "sendadmininterest":
                toggle(adminInterests, id, cid, "Pending");
                return "yes";
            case "updateinterest":
                if (interests.containsKey(cid) && interests.get(cid).containsKey(id)) {
                    interests.get(cid).put(id, p.get("status"));
                }
                return "yes";
            case "addsort":
                toggle(shortlists, id, cid, today(0));
                return "yes";
            case "blockid":
                toggle(blocks, id, cid, today(0));
                return "yes";
            case "getcaste":
                return new JSONObject().put("caste", lists.getJSONObject("castes").names()).toString();
            case "getsubcaste": {
                JSONArray subs = lists.getJSONObject("castes").optJSONArray(p.get("caste"));
                return new JSONObject().put("sub", subs == null ? new JSONArray() : subs).toString();
            }
            case "getdegree":
                return new JSONObject().put("ug", lists.get("ug")).put("pg", lists.get("pg")).toString();
            default:
                throw new IllegalArgumentException("no page " + page);
        }
    }

    /** Members of the other gender than type, in the data file's order. */
    private List<Map<String, String>> others(String type) {
        List<Map<String, String>> others = new ArrayList<>();
        for (Map<String, String> m : members.values()) {
            if (!m.get("gender").equalsIgnoreCase(type)) {
                others.add(m);
            }
        }
        return others;
    }

    /** The others that fit the member's partner preferences (age, height, status, country, city). */
    private List<Map<String, String>> matches(Map<String, String> asker, String type) {
        List<Map<String, String>> matches = new ArrayList<>();
        Map<String, String> look = pick(part(asker, "look."), "minage", "maxage", "minhie", "maxhie", "status",
                "country", "city");
        for (Map<String, String> m : others(type)) {
            if (passes(look, m)) {
                matches.add(m);
            }
        }
        return matches;
    }

    /** Whether the member passes every non-empty filter: age and height ranges, and equal fields. */
    private static boolean passes(Map<String, String> q, Map<String, String> m) {
        if (!within(m.get("age"), q.get("minage"), q.get("maxage"))
                || !within(m.get("height"), q.get("minhie"), q.get("maxhie"))) {
            return false;
        }
        for (String key : new String[]{"status", "caste", "sub", "lang", "country", "city", "ug", "pg"}) {
            String want = q.get(key);
            if (want != null && !want.isEmpty() && !want.equalsIgnoreCase(m.get(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean within(String value, String min, String max) {
        double v = Double.parseDouble(value);
        return (min == null || min.isEmpty() || v >= Double.parseDouble(min))
                && (max == null || max.isEmpty() || v <= Double.parseDouble(max));
    }

    private List<Map<String, String>> cards(String asker, List<Map<String, String>> list) {
        List<Map<String, String>> cards = new ArrayList<>();
        for (Map<String, String> m : list) {
            cards.add(card(asker, m));
        }
        return cards;
    }

    private Map<String, String> card(String asker, Map<String, String> m) {
        Map<String, String> card = item(m);
        card.putAll(pick(m, "mno", "city", "status", "edu"));
        card.put("rel", m.get("rel"));
        card.put("join", today(Integer.parseInt(m.get("joined"))));
        card.put("lastview", today(Integer.parseInt(m.get("lastseen"))));
        flags(asker, m, card);
        return card;
    }

    /** The short form that interests, recent views and similar matches show. */
    private static Map<String, String> item(Map<String, String> m) {
        Map<String, String> item = pick(m, "id", "proid", "name", "age", "height", "caste", "income", "lang");
        item.put("img", IMAGES + m.get("proid") + ".png");
        return item;
    }

    private void flags(String asker, Map<String, String> m, Map<String, String> into) {
        into.put("short", flag(shortlists, asker, m));
        into.put("interest", flag(interests, asker, m));
        into.put("admin", flag(adminInterests, asker, m));
        into.put("block", flag(blocks, asker, m));
    }

    private static String flag(Map<String, Map<String, String>> relation, String asker, Map<String, String> m) {
        Map<String, String> made = relation.get(asker);
        return made != null && made.containsKey(m.get("id")) ? "yes" : "no";
    }

    /** Cards of whom the asker shortlisted or blocked, latest first; join is the date it was done. */
    private List<Map<String, String>> related(String asker, Map<String, Map<String, String>> relation, String nameKey) {
        List<Map<String, String>> cards = new ArrayList<>();
        for (Map.Entry<String, String> made : latestFirst(relation.get(asker))) {
            Map<String, String> card = card(asker, members.get(made.getKey()));
            card.put(nameKey, card.remove("name"));
            card.put("join", made.getValue());
            cards.add(card);
        }
        return cards;
    }

    private static List<Map.Entry<String, String>> latestFirst(Map<String, String> made) {
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        if (made != null) {
            entries.addAll(made.entrySet());
        }
        Collections.reverse(entries);
        return entries;
    }

    /** Adds the relation, or takes it back when it is there. */
    private static void toggle(Map<String, Map<String, String>> relation, String id, String cid, String value) {
        Map<String, String> made = relation.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (made.remove(cid) == null) {
            made.put(cid, value);
        }
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key) == null ? "" : from.get(key));
        }
        return picked;
    }

    /** The fields of one part of the record (family., life. or look.), without the prefix. */
    private static Map<String, String> part(Map<String, String> m, String prefix) {
        Map<String, String> part = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : m.entrySet()) {
            if (field.getKey().startsWith(prefix)) {
                part.put(field.getKey().substring(prefix.length()), field.getValue());
            }
        }
        return part;
    }

    private static void flatten(JSONObject from, String prefix, Map<String, String> into) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = from.get(key);
            if (value instanceof JSONObject) {
                flatten((JSONObject) value, prefix + key + ".", into);
            } else {
                into.put(prefix + key, value.toString());
            }
        }
    }

    private static String today(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String json(String key, List<Map<String, String>> list) {
        return new JSONObject(Collections.singletonMap(key, list)).toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
