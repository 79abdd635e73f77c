// Stand-in for the product search services Boost, Searchanise and SearchSpring: searches the Storefront stand-in's catalogue on 127.0.0.1:8767.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * GET /{boost|searchanise|searchspring}/search over Storefront.DATA's products: text query "q" (every term in
 * the title, vendor, product type or a tag), "collection" (a Storefront id or its number), repeatable "filter=name:value" (vendor, color,
 * productType; values of one name OR'ed, names AND'ed), "sort", "page" (1-based) and "limit". Facets are
 * counted before the filters, so several values of one facet can be picked.
 */
public final class SearchApi {
    public static final String BASE = "http://127.0.0.1:8767";
    static final List<String> SERVICES = List.of("boost", "searchanise", "searchspring"), FACETS = List.of("vendor", "color", "productType");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Comparator<Map<String, Object>> PRICE = Comparator.comparing(p -> Storefront.dec(p.get("_price"))),
            TITLE = Comparator.comparing(p -> String.valueOf(p.get("title")), Storefront.COLLATOR);
    static final Map<String, Comparator<Map<String, Object>>> SORTS = Map.of("PRICE", PRICE, "PRICE_REVERSE", PRICE.reversed(),
            "TITLE", TITLE, "TITLE_REVERSE", TITLE.reversed(),
            "BEST_SELLING", Comparator.comparingLong(p -> p.get("bestSellingRank") instanceof Number n ? n.longValue() : Long.MAX_VALUE));
    static HttpServer server;

    /** An answer: HTTP status and a JSON value. */
    record Answer(int status, Object body) {}

    /** Starts the server once; later calls return the same base URL. */
    public static synchronized String start() {
        if (server != null) return BASE;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8767), 0);
            s.createContext("/", SearchApi::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "search-api"); t.setDaemon(true); return t; }));
            // Started from a daemon thread so that the dispatcher thread, which inherits it, never keeps the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true); starter.start(); starter.join();
            server = s;
            return BASE;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Search API stand-in could not start", e);
        }
    }

    static void handle(HttpExchange x) throws IOException {
        Answer answer;
        try {
            String[] path = x.getRequestURI().getRawPath().split("/");
            // The service segment only chooses among three paths: all three take the same query
            // parameters and return the same JSON shape, whereas each real search service has its
            // own request and response format. Code written against one path here will not learn
            // any of those formats.
            answer = path.length != 3 || !SERVICES.contains(path[1]) || !path[2].equals("search") ? error(404, "notFound")
                    : !x.getRequestMethod().equalsIgnoreCase("GET") ? error(405, "method.notAllowed")
                    : search(query(x.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            answer = new Answer(500, Map.of("error", "server.error", "message", String.valueOf(e)));
        }
        try (x) {
            byte[] out = GSON.toJson(answer.body()).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(answer.status(), out.length);
            x.getResponseBody().write(out);
        }
    }

    static Answer search(Map<String, List<String>> q) {
        String text = first(q, "q", "").toLowerCase(Storefront.TR), collection = first(q, "collection", null), sort = first(q, "sort", "");
        String page = first(q, "page", "1"), limit = first(q, "limit", "20");
        if (!page.matches("[1-9][0-9]{0,5}") || !limit.matches("[1-9][0-9]{0,2}") || Integer.parseInt(limit) > 100) return error(400, "page.invalid");
        if (!sort.isEmpty() && !SORTS.containsKey(sort)) return error(400, "sort.invalid");
        Map<String, Set<String>> filters = new HashMap<>();
        for (String f : q.getOrDefault("filter", List.of())) {
            int colon = f.indexOf(':');
            if (colon < 0 || !FACETS.contains(f.substring(0, colon))) return error(400, "filter.invalid");
            filters.computeIfAbsent(f.substring(0, colon), k -> new HashSet<>()).add(f.substring(colon + 1));
        }
        int pg = Integer.parseInt(page), lim = Integer.parseInt(limit);
        List<Map<String, Object>> hits = new ArrayList<>();
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        for (String f : FACETS) counts.put(f, new LinkedHashMap<>());
        List<Object> edges = new ArrayList<>();
        synchronized (Storefront.DATA) {
            for (Map<String, Object> p : Storefront.maps(Storefront.DATA.get("products"))) {
                if (collection != null && !Storefront.asList(p.get("collections")).contains(collection.matches("\\d+") ? "gid://shopify/Collection/" + collection : collection)
                        || !matches(p, text)) continue;
                boolean keep = true;
                for (String f : FACETS) {
                    Set<String> values = values(p, f);
                    for (String v : values) counts.get(f).merge(v, 1, Integer::sum);
                    if (filters.containsKey(f) && Collections.disjoint(values, filters.get(f))) keep = false;
                }
                if (keep) hits.add(p);
            }
            if (!sort.isEmpty()) hits.sort(SORTS.get(sort));
            for (int i = (pg - 1) * lim; i < Math.min(pg * lim, hits.size()); i++) {
                Map<String, Object> p = hits.get(i), image = Storefront.asMap(p.get("featuredImage")), money = Storefront.money(p.get("_price"), Storefront.currency());
                money.remove("__typename");
                edges.add(Storefront.map("cursor", String.valueOf(i), "node", Storefront.map("id", p.get("id"), "title", p.get("title"),
                        "featuredImage", image == null ? null : Storefront.map("url", image.get("url")), "priceRange", Storefront.map("minVariantPrice", money))));
            }
        }
        List<Object> facets = new ArrayList<>();
        counts.forEach((name, values) -> {
            List<Object> list = new ArrayList<>();
            values.forEach((v, n) -> list.add(Storefront.map("value", v, "count", n)));
            facets.add(Storefront.map("name", name, "values", list));
        });
        return new Answer(200, Storefront.map("products", Storefront.map("edges", edges, "pageInfo", Storefront.map("hasNextPage", pg * lim < hits.size())),
                "page", pg, "totalPages", (hits.size() + lim - 1) / lim, "total", hits.size(), "facets", facets));
    }

    /** Every term of the (lower-cased) text occurs in the title, vendor, product type or one of the tags. */
    static boolean matches(Map<String, Object> p, String text) {
        List<Object> fields = new ArrayList<>(List.of(String.valueOf(p.get("title")), String.valueOf(p.get("vendor")), String.valueOf(p.get("productType"))));
        fields.addAll(Storefront.asList(p.get("tags")));
        for (String term : text.trim().split("\\s+"))
            if (!term.isEmpty() && fields.stream().noneMatch(f -> String.valueOf(f).toLowerCase(Storefront.TR).contains(term))) return false;
        return true;
    }

    /** A product's values for a facet; color: the values of its variants' "Renk" or "Color" options. */
    static Set<String> values(Map<String, Object> p, String facet) {
        Set<String> out = new LinkedHashSet<>();
        if (!facet.equals("color")) { if (p.get(facet) != null && !p.get(facet).toString().isEmpty()) out.add(p.get(facet).toString()); return out; }
        for (Map<String, Object> v : Storefront.maps(p.get("variants")))
            for (Map<String, Object> o : Storefront.maps(v.get("selectedOptions")))
                if (List.of("Renk", "Color").contains(String.valueOf(o.get("name"))) && o.get("value") != null) out.add(o.get("value").toString());
        return out;
    }

    static Answer error(int status, String code) { return new Answer(status, Map.of("error", code)); }

    static String first(Map<String, List<String>> q, String name, String otherwise) { return q.containsKey(name) ? q.get(name).get(0) : otherwise; }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!name.isEmpty()) q.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private SearchApi() {}
}
