/*
 * Stand-in for the app's REST backend (https://server.example/), which can't be had.
 *
 * It serves the app's REST contract (the handlers in com.calrinor.partyapp.sys.rest) and
 * computes every answer from the request and the data file (stubs/data.txt by default): distances, filters, sorting, paging, favourites,
 * voucher states, click counters and day flyers. State lives in memory under one lock and starts
 * afresh from the data file at each start. Dates in the data are day offsets from today.
 *
 * Run:  java stubs/PartyBackend.java <port> [data file]      (port 0 = any free port)
 * The first stdout line is the base URL, http://127.0.0.1:<port>/ . Tests may instead call
 * PartyBackend.start(port, dataFile) in-process and stop() it afterwards.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Collator;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PartyBackend {

    public static final Path DEFAULT_DATA = Path.of("stubs", "data.txt");

    /** What one device has done with one voucher. */
    public enum VoucherUse { NONE, DOWNLOADED, USED }

    private record Club(long id, String country, String city, String zip, String street, String no,
                        Double lat, Double lng, String image, String facebook, String name,
                        String description) {}

    private record Event(long id, long clubId, int offset, String start, String end,
                         boolean highlighted, String image, String facebook, String title,
                         String description) {}

    private record Voucher(long id, long eventId, int number, int remaining, String text) {}

    private record Flyer(long id, int offset, String country, String postcode, Double lat,
                         Double lng, Integer radius, String image, Long eventId, String url) {}

    private record Hit<T>(T item, Double distance) {}

    private record Reply(int code, String type, byte[] body) {}

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String PNG = "image/png";
    private static final double EARTH_RADIUS = 6_371_000;
    private static final int DEFAULT_RADIUS = 10_000;

    // Data from the file, never changed after loading.
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final StringBuilder privacy = new StringBuilder();
    private final Map<String, String> countries = new LinkedHashMap<>();
    private final Map<Long, Club> clubs = new LinkedHashMap<>();
    private final Map<Long, Event> events = new LinkedHashMap<>();
    private final Map<Long, Voucher> vouchers = new LinkedHashMap<>();
    private final Map<Long, Voucher> voucherByEvent = new HashMap<>();
    private final List<Flyer> flyers = new ArrayList<>();
    private final Path imageDir;
    private final Collator collator = Collator.getInstance(Locale.GERMANY);

    // State, guarded by lock.
    private final Object lock = new Object();
    private final Map<String, Set<Long>> favouriteEvents = new HashMap<>();
    private final Map<String, Set<Long>> favouriteClubs = new HashMap<>();
    private final Map<Long, Integer> remaining = new HashMap<>();
    private final Map<String, Map<Long, VoucherUse>> voucherUses = new HashMap<>();
    private final Map<Long, Click> eventClicks = new HashMap<>();
    private final Map<Long, Click> clubClicks = new HashMap<>();
    private final Map<String, Integer> flyerClicks = new HashMap<>();

    private HttpServer server;
    private String baseUrl;

    /** A click counter with the postcode and country of the latest click beside it. */
    private static final class Click {
        int count;
        String postcode;
        String country;
    }

    private PartyBackend(Path dataFile) throws IOException {
        Path dir = dataFile.toAbsolutePath().getParent();
        imageDir = dir.resolve("img").normalize();
        load(dataFile);
    }

    // ---------------------------------------------------------------- lifecycle and test API

    /** Loads the data file and starts serving on 127.0.0.1:port (0 = any free port). */
    public static PartyBackend start(int port, Path dataFile) throws IOException {
        PartyBackend backend = new PartyBackend(dataFile);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        backend.server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        backend.baseUrl = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/";
        return backend;
    }

    /** The base URL, {@code http://127.0.0.1:<port>/}, ending in a slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public Set<Long> favouriteEvents(String device) {
        synchronized (lock) {
            return Set.copyOf(favouriteEvents.getOrDefault(device, Set.of()));
        }
    }

    public Set<Long> favouriteClubs(String device) {
        synchronized (lock) {
            return Set.copyOf(favouriteClubs.getOrDefault(device, Set.of()));
        }
    }

    public VoucherUse voucherUse(String device, long voucherId) {
        synchronized (lock) {
            return voucherUses.getOrDefault(device, Map.of()).getOrDefault(voucherId, VoucherUse.NONE);
        }
    }

    /** Vouchers left to download, or -1 for an unknown voucher id. */
    public int voucherRemaining(long voucherId) {
        synchronized (lock) {
            return remaining.getOrDefault(voucherId, -1);
        }
    }

    public int eventClicks(long eventId) {
        synchronized (lock) {
            Click click = eventClicks.get(eventId);
            return click == null ? 0 : click.count;
        }
    }

    public int clubClicks(long clubId) {
        synchronized (lock) {
            Click click = clubClicks.get(clubId);
            return click == null ? 0 : click.count;
        }
    }

    public int flyerClicks(String device) {
        synchronized (lock) {
            return flyerClicks.getOrDefault(device, 0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Path.of(args[1]) : DEFAULT_DATA;
        PartyBackend backend = start(port, data);
        System.out.println(backend.baseUrl());
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) {
        try {
            Reply reply;
            try {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Allow", "GET");
                    reply = json(405, status("error"));
                } else {
                    String rawPath = exchange.getRequestURI().getRawPath();
                    String[] segments = rawPath.substring(1).split("/", -1);
                    for (int i = 0; i < segments.length; i++) {
                        segments[i] = decode(segments[i]);
                    }
                    Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                    synchronized (lock) {
                        reply = route(segments, query, LocalDate.now());
                    }
                }
            } catch (Exception e) {
                System.err.println("PartyBackend: " + exchange.getRequestURI() + " failed");
                e.printStackTrace();
                reply = json(500, status("error"));
            }
            send(exchange, reply);
        } catch (IOException e) {
            System.err.println("PartyBackend: could not answer " + exchange.getRequestURI() + ": " + e);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(reply.code(), -1); // a HEAD answer has no body
            return;
        }
        exchange.sendResponseHeaders(reply.code(), reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** Splits on '&' and the first '='; pairs without '=' are ignored, the first of a name wins. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    query.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return query;
    }

    /** Percent-decodes as UTF-8 and keeps '+' literal. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Reply route(String[] seg, Map<String, String> q, LocalDate today) throws IOException {
        String id = seg.length > 1 ? seg[1] : "";
        return switch (seg[0]) {
            case "getconfig" -> json(200, config);
            case "privacy" -> new Reply(200, HTML, privacyHtml().getBytes(UTF_8));
            case "geteventcountries" -> json(200, countries());
            case "getcitybycountry" -> json(200, cities(id));
            case "getlocationsbycity" -> json(200, clubsByCity(q));
            case "geteventsbyradius" -> json(200, eventsByRadius(q, today));
            case "geteventsbyfilter" -> json(200, eventsByFilter(q, today));
            case "getlocationsbyradius" -> json(200, clubsByRadius(q));
            case "getlocationsbyfilter" -> json(200, clubsByFilter(q));
            case "geteventsbylocation" -> json(200, eventsByClub(id, q, today));
            case "event" -> event(id, today);
            case "savefavoriteevent" -> json(200, favourite(favouriteEvents, q, id, true));
            case "deletefavoriteevent" -> json(200, favourite(favouriteEvents, q, id, false));
            case "savefavoritelocation" -> json(200, favourite(favouriteClubs, q, id, true));
            case "deletefavoritelocation" -> json(200, favourite(favouriteClubs, q, id, false));
            case "dayflyer" -> json(200, dayFlyers(id, seg.length > 2 ? seg[2] : "", q));
            case "downloadvoucher" -> json(200, status(downloadVoucher(device(q), toLong(id))));
            case "devaluevoucher" -> json(200, status(devalueVoucher(device(q), toLong(id))));
            case "clickedonflyer" -> json(200, clickResult(flyerClicks.merge(device(q), 1, Integer::sum)));
            case "clickedonevent" -> json(200, click(eventClicks, id, q));
            case "clickedonlocation" -> json(200, click(clubClicks, id, q));
            case "img" -> seg.length == 2 ? image(id) : notFound();
            default -> notFound();
        };
    }

    private static Reply notFound() {
        return json(404, status("not found"));
    }

    // ---------------------------------------------------------------- endpoints

    private String privacyHtml() {
        return privacy.length() > 0 ? privacy.toString() : "<p>Datenschutz</p>";
    }

    /** Countries with an event today or later, sorted by name. */
    private List<Object> countries() {
        Set<String> codes = new TreeSet<>();
        for (Event e : events.values()) {
            if (e.offset() >= 0) {
                codes.add(clubs.get(e.clubId()).country());
            }
        }
        List<String[]> list = new ArrayList<>();
        for (String code : codes) {
            list.add(new String[] {code, countries.getOrDefault(code, code)});
        }
        list.sort((a, b) -> collator.compare(a[1], b[1]));
        List<Object> out = new ArrayList<>();
        for (String[] c : list) {
            out.add(obj("code", c[0], "name", c[1]));
        }
        return out;
    }

    /** Distinct cities of a country, sorted. */
    private List<Object> cities(String country) {
        Set<String> cities = new TreeSet<>(collator);
        for (Club c : clubs.values()) {
            if (c.country().equalsIgnoreCase(country) && c.city() != null) {
                cities.add(c.city());
            }
        }
        List<Object> out = new ArrayList<>();
        for (String city : cities) {
            out.add(obj("city", city));
        }
        return out;
    }

    /** Clubs of a country and optionally a city, by name, no distance. */
    private List<Object> clubsByCity(Map<String, String> q) {
        List<Hit<Club>> hits = new ArrayList<>();
        for (Club c : clubs.values()) {
            if (inPlace(c, q.get("country"), q.get("city"), null)) {
                hits.add(new Hit<>(c, null));
            }
        }
        hits.sort(clubOrder());
        List<Object> out = new ArrayList<>();
        for (Hit<Club> h : hits) {
            out.add(clubJson(h));
        }
        return out;
    }

    /** Upcoming events within the radius, text filter, paged. */
    private Map<String, Object> eventsByRadius(Map<String, String> q, LocalDate today) {
        Double lat = toDouble(q.get("lat"));
        Double lng = toDouble(q.get("lng"));
        int radius = radius(q);
        String text = q.get("textsearch");
        return eventList(q, today, lat, lng, e -> {
            Double d = distance(lat, lng, clubs.get(e.clubId()));
            return e.offset() >= 0 && d != null && d <= radius && eventHasText(e, text);
        });
    }

    /** Events by country, city, venue, date range and text, paged. */
    private Map<String, Object> eventsByFilter(Map<String, String> q, LocalDate today) {
        LocalDate since = toDate(q.get("since"));
        LocalDate until = toDate(q.get("until"));
        long from = since == null ? 0 : today.until(since, ChronoUnit.DAYS);
        long to = until == null ? Long.MAX_VALUE : today.until(until, ChronoUnit.DAYS);
        String text = q.get("textsearch");
        return eventList(q, today, toDouble(q.get("lat")), toDouble(q.get("lng")), e ->
                e.offset() >= from && e.offset() <= to
                        && inPlace(clubs.get(e.clubId()), q.get("country"), q.get("city"), q.get("location"))
                        && eventHasText(e, text));
    }

    /** Upcoming events of one club, paged; an unknown club gives an empty list. */
    private Map<String, Object> eventsByClub(String clubId, Map<String, String> q, LocalDate today) {
        Long id = toLong(clubId);
        return eventList(q, today, null, null, e -> e.offset() >= 0 && id != null && e.clubId() == id);
    }

    /** One event whatever its date; 404 when unknown. */
    private Reply event(String eventId, LocalDate today) {
        Long id = toLong(eventId);
        Event e = id == null ? null : events.get(id);
        return e == null ? notFound() : json(200, eventJson(new Hit<>(e, null), today));
    }

    /** Clubs within the radius, text filter, by distance, paged. */
    private Map<String, Object> clubsByRadius(Map<String, String> q) {
        Double lat = toDouble(q.get("lat"));
        Double lng = toDouble(q.get("lng"));
        int radius = radius(q);
        String text = q.get("textsearch");
        return clubList(q, lat, lng, c -> {
            Double d = distance(lat, lng, c);
            return d != null && d <= radius && clubHasText(c, text);
        });
    }

    /** Clubs by country, city, venue and text, by distance, paged. */
    private Map<String, Object> clubsByFilter(Map<String, String> q) {
        String text = q.get("textsearch");
        return clubList(q, toDouble(q.get("lat")), toDouble(q.get("lng")), c ->
                inPlace(c, q.get("country"), q.get("city"), q.get("location")) && clubHasText(c, text));
    }

    /** Success when the device's set changed, already done when it didn't. */
    private Map<String, Object> favourite(Map<String, Set<Long>> sets, Map<String, String> q,
                                          String itemId, boolean save) {
        Long id = toLong(itemId);
        boolean changed = false;
        if (id != null) {
            Set<Long> set = sets.computeIfAbsent(device(q), d -> new TreeSet<>());
            changed = save ? set.add(id) : set.remove(id);
        }
        return status(changed ? "success" : "already done");
    }

    /** Today's flyers of the country that target this postcode, position or the country. */
    private List<Object> dayFlyers(String country, String postcode, Map<String, String> q) {
        Double lat = toDouble(q.get("lat"));
        Double lng = toDouble(q.get("lng"));
        List<Flyer> hits = new ArrayList<>();
        for (Flyer f : flyers) {
            if (f.offset() != 0 || !f.country().equalsIgnoreCase(country)) {
                continue;
            }
            boolean byPostcode = f.postcode() != null;
            boolean byPosition = f.lat() != null && f.lng() != null && f.radius() != null;
            boolean postcodeHit = byPostcode && f.postcode().equals(postcode.trim());
            boolean positionHit = byPosition && lat != null && lng != null
                    && haversine(lat, lng, f.lat(), f.lng()) <= f.radius();
            if (postcodeHit || positionHit || (!byPostcode && !byPosition)) {
                hits.add(f);
            }
        }
        hits.sort(Comparator.comparingLong(Flyer::id));
        List<Object> out = new ArrayList<>();
        for (Flyer f : hits) {
            out.add(obj("event_id", f.eventId(), "image", imageUrl(f.image()), "url", f.url()));
        }
        return out;
    }

    private String downloadVoucher(String device, Long voucherId) {
        if (voucherId == null || !vouchers.containsKey(voucherId)) {
            return "error";
        }
        Map<Long, VoucherUse> uses = voucherUses.computeIfAbsent(device, d -> new HashMap<>());
        VoucherUse use = uses.getOrDefault(voucherId, VoucherUse.NONE);
        if (use == VoucherUse.USED) {
            return "already used";
        }
        if (use == VoucherUse.DOWNLOADED) {
            return "already downloaded";
        }
        int left = remaining.get(voucherId);
        if (left <= 0) {
            return "error";
        }
        remaining.put(voucherId, left - 1);
        uses.put(voucherId, VoucherUse.DOWNLOADED);
        return "success";
    }

    private String devalueVoucher(String device, Long voucherId) {
        Map<Long, VoucherUse> uses = voucherUses.computeIfAbsent(device, d -> new HashMap<>());
        VoucherUse use = voucherId == null ? VoucherUse.NONE : uses.getOrDefault(voucherId, VoucherUse.NONE);
        if (use == VoucherUse.DOWNLOADED) {
            uses.put(voucherId, VoucherUse.USED);
            return "success";
        }
        return use == VoucherUse.USED ? "already used" : "error";
    }

    /** +1 on the counter of the id, keeping postcode and country beside it. */
    private Map<String, Object> click(Map<Long, Click> counters, String itemId, Map<String, String> q) {
        Long id = toLong(itemId);
        if (id == null) {
            return status("error");
        }
        Click click = counters.computeIfAbsent(id, i -> new Click());
        click.count++;
        click.postcode = q.get("postcode");
        click.country = q.get("country");
        return clickResult(click.count);
    }

    private static Map<String, Object> clickResult(int count) {
        return obj("status", "success", "count", count);
    }

    /** img/<file> beside the data file. */
    private Reply image(String file) throws IOException {
        Path path = imageDir.resolve(file).normalize();
        if (file.isEmpty() || file.startsWith(".") || !imageDir.equals(path.getParent())
                || !Files.isRegularFile(path)) {
            return notFound();
        }
        return new Reply(200, PNG, Files.readAllBytes(path));
    }

    // ---------------------------------------------------------------- lists and objects

    private Map<String, Object> eventList(Map<String, String> q, LocalDate today, Double lat, Double lng,
                                          Predicate<Event> filter) {
        List<Hit<Event>> hits = new ArrayList<>();
        for (Event e : events.values()) {
            if (filter.test(e)) {
                hits.add(new Hit<>(e, distance(lat, lng, clubs.get(e.clubId()))));
            }
        }
        hits.sort(Comparator.comparingInt((Hit<Event> h) -> h.item().offset())
                .thenComparing(h -> h.item().start() == null ? "" : h.item().start())
                .thenComparingDouble(PartyBackend::distanceOrMax)
                .thenComparingLong(h -> h.item().id()));
        List<Object> items = new ArrayList<>();
        for (Hit<Event> h : page(hits, q)) {
            items.add(eventJson(h, today));
        }
        return obj("total_items", hits.size(), "items", items);
    }

    private Map<String, Object> clubList(Map<String, String> q, Double lat, Double lng, Predicate<Club> filter) {
        List<Hit<Club>> hits = new ArrayList<>();
        for (Club c : clubs.values()) {
            if (filter.test(c)) {
                hits.add(new Hit<>(c, distance(lat, lng, c)));
            }
        }
        hits.sort(Comparator.comparingDouble((Hit<Club> h) -> distanceOrMax(h)).thenComparing(clubOrder()));
        List<Object> items = new ArrayList<>();
        for (Hit<Club> h : page(hits, q)) {
            items.add(clubJson(h));
        }
        return obj("total_items", hits.size(), "items", items);
    }

    private Comparator<Hit<Club>> clubOrder() {
        return Comparator.comparing((Hit<Club> h) -> h.item().name(), collator)
                .thenComparingLong(h -> h.item().id());
    }

    private static double distanceOrMax(Hit<?> hit) {
        return hit.distance() == null ? Double.MAX_VALUE : hit.distance();
    }

    /** Items [fromindex, fromindex + batchsize); a missing, 0 or invalid batchsize means all. */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        Long fromIndex = toLong(q.get("fromindex"));
        Long batchSize = toLong(q.get("batchsize"));
        int from = (int) Math.min(all.size(), fromIndex == null ? 0 : Math.max(0, fromIndex));
        long to = batchSize == null || batchSize <= 0 ? all.size() : Math.min(all.size(), from + batchSize);
        return all.subList(from, (int) to);
    }

    private Map<String, Object> eventJson(Hit<Event> hit, LocalDate today) {
        Event e = hit.item();
        Club c = clubs.get(e.clubId());
        LocalDate date = today.plusDays(e.offset());
        String endTime = null;
        if (e.end() != null) {
            boolean nextDay = e.start() != null && e.end().compareTo(e.start()) < 0;
            endTime = (nextDay ? date.plusDays(1) : date) + " " + e.end() + ":00";
        }
        String image = imageUrl(e.image() != null ? e.image() : c.image());
        Map<String, Object> m = obj("e_id", e.id(), "e_eventtitel", e.title(), "e_eventdatum", date.toString(),
                "e_uhrzeit", e.start() == null ? null : e.start() + ":00", "e_endzeit", endTime,
                "e_besch", e.description(), "e_facebookURL", e.facebook(),
                "cl_id", c.id(), "cl_name", c.name(), "cl_plz", c.zip(), "cl_ort", c.city(),
                "cl_strasse", c.street(), "cl_hausnr", c.no(), "cl_lat", c.lat(), "cl_lng", c.lng(),
                "distance", hit.distance() == null ? null : Math.round(hit.distance()),
                "image", image, "thumb", image, "highlighted", e.highlighted() ? "1" : null);
        Voucher v = voucherByEvent.get(e.id());
        if (v != null && remaining.get(v.id()) > 0) {
            m.putAll(obj("voucher_id", v.id(), "voucher_number", v.number(),
                    "voucher_remaining", remaining.get(v.id()), "voucher_text", v.text()));
        }
        return m;
    }

    private Map<String, Object> clubJson(Hit<Club> hit) {
        Club c = hit.item();
        String image = imageUrl(c.image());
        return obj("cl_id", c.id(), "cl_name", c.name(), "cl_besch", c.description(), "cl_plz", c.zip(),
                "cl_ort", c.city(), "cl_strasse", c.street(), "cl_hausnr", c.no(), "cl_lat", c.lat(),
                "cl_lng", c.lng(), "distance", hit.distance() == null ? null : Math.round(hit.distance()),
                "image", image, "thumb", image, "cl_facebookURL", c.facebook());
    }

    private String imageUrl(String file) {
        return file == null ? null : baseUrl + "img/" + file;
    }

    // ---------------------------------------------------------------- filters and geometry

    /** Country and city compare case-insensitively; absent values don't filter. */
    private static boolean inPlace(Club c, String country, String city, String location) {
        return (blank(country) || c.country().equalsIgnoreCase(country.trim()))
                && (blank(city) || city.equalsIgnoreCase(c.city()))
                && (blank(location) || location.equalsIgnoreCase(c.name()));
    }

    private boolean eventHasText(Event e, String text) {
        Club c = clubs.get(e.clubId());
        return hasText(text, e.title(), e.description(), c.name(), c.city());
    }

    private static boolean clubHasText(Club c, String text) {
        return hasText(text, c.name(), c.zip(), c.city(), c.street(), c.description());
    }

    private static boolean hasText(String text, String... fields) {
        if (blank(text)) {
            return true;
        }
        String needle = text.trim().toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private static int radius(Map<String, String> q) {
        Long radius = toLong(q.get("radius"));
        return radius == null || radius <= 0 ? DEFAULT_RADIUS : (int) Math.min(radius, Integer.MAX_VALUE);
    }

    private static Double distance(Double lat, Double lng, Club c) {
        if (lat == null || lng == null || c.lat() == null || c.lng() == null) {
            return null;
        }
        return haversine(lat, lng, c.lat(), c.lng());
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    private static String device(Map<String, String> q) {
        return q.getOrDefault("device", "");
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Long toLong(String s) {
        try {
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double toDouble(String s) {
        try {
            double d = s == null ? Double.NaN : Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LocalDate toDate(String s) {
        try {
            return blank(s) ? null : LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- JSON

    private static Map<String, Object> status(String status) {
        return obj("status", status);
    }

    /** An object from key/value pairs; null and empty-string values are left out. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null && !"".equals(value)) {
                m.put((String) keysAndValues[i], value);
            }
        }
        return m;
    }

    private static Reply json(int code, Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return new Reply(code, JSON, out.toString().getBytes(UTF_8));
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    out.append(sep);
                    writeString(out, entry.getKey().toString());
                    out.append(':');
                    writeJson(out, entry.getValue());
                    sep = ",";
                }
            }
            out.append('}');
        } else if (value instanceof List<?> list) {
            out.append('[');
            for (int i = 0; i < list.size(); i++) {
                out.append(i == 0 ? "" : ",");
                writeJson(out, list.get(i));
            }
            out.append(']');
        } else if (value instanceof Double d) {
            out.append(BigDecimal.valueOf(d).toPlainString());
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            writeString(out, String.valueOf(value));
        }
    }

    private static void writeString(StringBuilder out, String s) {
        out.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                case '\t' -> out.append("\\t");
                default -> {
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                        out.append(String.format("\\u%04x", (int) ch));
                    } else {
                        out.append(ch);
                    }
                }
            }
        }
        out.append('"');
    }

    // ---------------------------------------------------------------- data file

    private static final Map<String, Integer> FIELD_COUNTS = Map.of("config", 5, "privacy", 2,
            "country", 3, "club", 13, "event", 11, "voucher", 6, "flyer", 11);

    private void load(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            parseRecord(line);
        }
        for (Voucher v : vouchers.values()) {
            voucherByEvent.putIfAbsent(v.eventId(), v);
            remaining.put(v.id(), v.remaining());
        }
    }

    private void parseRecord(String line) {
        String kind = line.substring(0, Math.max(0, line.indexOf('|'))).trim();
        int count = FIELD_COUNTS.get(kind);
        String[] raw = line.split("\\|", count);
        String[] f = new String[count];
        for (int i = 0; i < count; i++) {
            String value = raw[i].trim();
            f[i] = value.isEmpty() ? null : value;
        }
        switch (kind) {
            case "config" -> {
                config.putAll(obj("baseColor", f[1], "fontColor", f[2], "backgroundColor", f[3]));
                if (f[4] != null) {
                    config.put("flyerDelay", Integer.parseInt(f[4]));
                }
            }
            case "privacy" -> privacy.append(privacy.length() > 0 ? "\n" : "").append(f[1] == null ? "" : f[1]);
            case "country" -> countries.put(f[1].toUpperCase(Locale.ROOT), f[2]);
            case "club" -> clubs.put(id(f[1]), new Club(id(f[1]), f[2].toUpperCase(Locale.ROOT), f[3], f[4], f[5],
                    f[6], coordinate(f[7]), coordinate(f[8]), f[9], f[10], f[11], f[12]));
            case "event" -> events.put(id(f[1]), new Event(id(f[1]), id(f[2]), Integer.parseInt(f[3]), time(f[4]),
                    time(f[5]), "1".equals(f[6]), f[7], f[8], f[9], f[10]));
            case "voucher" -> vouchers.put(id(f[1]), new Voucher(id(f[1]), id(f[2]), Integer.parseInt(f[3]),
                    Integer.parseInt(f[4]), f[5]));
            case "flyer" -> flyers.add(new Flyer(id(f[1]), Integer.parseInt(f[2]), f[3],
                    f[4], coordinate(f[5]), coordinate(f[6]), f[7] == null ? null : Integer.valueOf(f[7]), f[8],
                    f[9] == null ? null : id(f[9]), f[10]));
            default -> throw new IllegalStateException(kind);
        }
    }

    private static long id(String s) {
        return Long.parseLong(s);
    }

    private static Double coordinate(String s) {
        return s == null ? null : Double.valueOf(s);
    }

    /** HH:mm. */
    private static String time(String s) {
        return s == null ? null : LocalTime.parse(s).toString().substring(0, 5);
    }
}
