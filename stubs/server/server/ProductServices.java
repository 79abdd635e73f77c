// Stand-in for the product page's outside services on 127.0.0.1:8768: Rebuy's recommendation API, Kiwi Sizing's size
// chart API, the Tolstoy stories page, Zakeke's customiser and Route's shipping protection prices, answering from the
// Storefront stand-in's catalogue and rest.json's size charts and Route tiers.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * GET /api/v1/products/{similar_products|recommended|top_sellers|trending_products} and /api/v1/custom/id/{collection
 * number} (Rebuy: "key" is required, "limit", "shopify_product_ids" as numbers): {"data":[{id, title,
 * admin_graphql_api_id}]}. Similar and recommended products share a collection with the given ones; top sellers go by
 * bestSellingRank, trending by newest. GET /size (Kiwi: "collections" handles, comma-separated): {"sizeChart":{title,
 * imageUrl}} of the first chart of rest.json's sizeCharts that names one of them, or {"sizeChart":null}. GET
 * /tolstoy/stories: the stories of the products that have videos, as HTML: a button each that asks the app to open its product. GET /zakeke/customizer?productId&variantId: the
 * customiser page of a product: a button per option value (posts the chosen options to the app's "Android" bridge as
 * JSON), "See the product" (asks the app to open it) and "Save design" (hands the app a new design id); POST
 * /zakeke/designs/{id}: uploads a design that a page issued, {"designId", "keptFrom", "keptUntil"} (kept a week), else
 * 404. GET /route/tiers: Route's protection prices, [{maxSubtotal, variantId, price}], each tier's price being its
 * protection variant's price in the catalogue.
 */
public final class ProductServices {
    public static final String BASE = "http://127.0.0.1:8768";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static HttpServer server;
    static List<Map<String, Object>> sizeCharts, routeTiers;
    static final Set<String> designs = Collections.synchronizedSet(new HashSet<>());

    /** Starts the server once; later calls return the same base URL. */
    public static synchronized String start() {
        if (server != null) return BASE;
        try {
            Map<String, Object> rest = GSON.fromJson(Files.readString(Paths.get("stubs/server/rest.json")), Storefront.MAP);
            sizeCharts = Storefront.maps(rest.get("sizeCharts"));
            routeTiers = Storefront.maps(rest.get("routeTiers"));
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8768), 0);
            s.createContext("/", ProductServices::handle);
            s.setExecutor(Executors.newFixedThreadPool(2, r -> { Thread t = new Thread(r, "product-services"); t.setDaemon(true); return t; }));
            // Started from a daemon thread so that the dispatcher thread, which inherits it, never keeps the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true); starter.start(); starter.join();
            server = s;
            return BASE;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Product services stand-in could not start", e);
        }
    }

    /** Stops the server (the device's "down"); start() brings it back. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A page button that calls the app's bridge method with the arguments (a JSON list's items). */
    static String button(String method, String args, Object text) {
        return "<button data-android=\"" + method + "\" data-args=\"" + args.replace("&", "&amp;").replace("\"", "&quot;") + "\">" + text + "</button>";
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath(), type = "application/json; charset=utf-8";
        Map<String, String> q = new HashMap<>();
        for (String pair : Objects.toString(x.getRequestURI().getRawQuery(), "").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        int status = 200;
        Object body;
        List<Map<String, Object>> products = Storefront.maps(Storefront.DATA.get("products"));
        if (path.startsWith("/api/v1/")) {
            String key = q.getOrDefault("key", "");
            List<Map<String, Object>> found = new ArrayList<>();
            Set<String> given = new HashSet<>();
            for (String id : q.getOrDefault("shopify_product_ids", "").split(",")) given.add("gid://shopify/Product/" + id);
            if (key.isEmpty() || key.equals("null")) {
                status = 401;
                found = null;
            } else if (path.equals("/api/v1/products/similar_products") || path.equals("/api/v1/products/recommended")) {
                for (Map<String, Object> c : Storefront.maps(Storefront.DATA.get("collections"))) {
                    List<Object> members = Storefront.asList(c.get("products"));
                    if (!Collections.disjoint(members, given))
                        for (Object id : members) if (!given.contains(id) && !found.contains(Storefront.INDEX.get(id))) found.add(Storefront.INDEX.get(id));
                }
                if (path.endsWith("recommended")) found.sort(Comparator.comparingLong(p -> Storefront.num(p.get("bestSellingRank"))));
            } else if (path.equals("/api/v1/products/top_sellers")) {
                found.addAll(products);
                found.sort(Comparator.comparingLong(p -> Storefront.num(p.get("bestSellingRank"))));
            } else if (path.equals("/api/v1/products/trending_products")) {
                found.addAll(products);
                found.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("createdAt"))).reversed());
            } else if (path.startsWith("/api/v1/custom/id/") && Storefront.INDEX.get("gid://shopify/Collection/" + path.substring(18)) != null) {
                for (Object id : Storefront.asList(Storefront.INDEX.get("gid://shopify/Collection/" + path.substring(18)).get("products"))) found.add(Storefront.INDEX.get(id));
            } else {
                status = 404;
                found = null;
            }
            List<Object> data = new ArrayList<>();
            int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
            if (found != null)
                for (Map<String, Object> p : found.subList(0, Math.min(limit, found.size())))
                    data.add(Map.of("id", Long.parseLong(Storefront.tail(String.valueOf(p.get("id")))), "title", p.get("title"), "admin_graphql_api_id", p.get("id")));
            body = status == 200 ? GSON.toJson(Map.of("data", data)) : GSON.toJson(Map.of("error", status == 401 ? "Invalid API key" : "Not found"));
        } else if (path.equals("/size")) {
            List<String> handles = List.of(q.getOrDefault("collections", "").split(","));
            Map<String, Object> chart = null;
            for (Map<String, Object> c : sizeCharts)
                if (chart == null && !Collections.disjoint(Storefront.asList(c.get("collections")), handles)) chart = Map.of("title", c.get("title"), "imageUrl", c.get("imageUrl"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("sizeChart", chart);
            body = GSON.toJson(answer);
        } else if (path.equals("/tolstoy/stories")) {
            type = "text/html; charset=utf-8";
            StringBuilder html = new StringBuilder("<div class=\"tolstoy-stories\">");
            for (Map<String, Object> p : products)
                if (!Storefront.asList(p.get("videos")).isEmpty())
                    html.append(button("openProduct", GSON.toJson(p.get("id")), p.get("title")));
            body = html.append("</div>").toString();
        } else if (path.equals("/route/tiers")) {
            List<Object> tiers = new ArrayList<>();
            for (Map<String, Object> tier : routeTiers)
                tiers.add(Map.of("maxSubtotal", tier.get("maxSubtotal"), "variantId", tier.get("variantId"), "price", Storefront.INDEX.get(tier.get("variantId")).get("price")));
            body = GSON.toJson(tiers);
        } else if (path.equals("/zakeke/customizer") && Storefront.INDEX.get("gid://shopify/Product/" + q.get("productId")) != null) {
            type = "text/html; charset=utf-8";
            Map<String, Object> product = Storefront.INDEX.get("gid://shopify/Product/" + q.get("productId"));
            StringBuilder html = new StringBuilder("<html><body><h1>").append(product.get("title")).append("</h1>");
            Set<String> shown = new HashSet<>();
            for (Map<String, Object> variant : Storefront.maps(product.get("variants")))
                for (Map<String, Object> option : Storefront.maps(variant.get("selectedOptions")))
                    if (shown.add(option.get("name") + "=" + option.get("value")))
                        html.append(button("optionsChanged", GSON.toJson(GSON.toJson(List.of(option))), option.get("value")));
            String collection = "0";
            for (Map<String, Object> c : Storefront.maps(Storefront.DATA.get("collections")))
                if (collection.equals("0") && Storefront.asList(c.get("products")).contains(product.get("id"))) collection = Storefront.tail(String.valueOf(c.get("id")));
            String design = "design-" + UUID.randomUUID().toString().substring(0, 8);
            designs.add(design);
            html.append(button("openProduct", q.get("productId") + "," + collection, "See the product")).append(button("saveDesign", GSON.toJson(design), "Save design"));
            body = html.append("<script>for (const b of document.querySelectorAll('button[data-android]')) b.onclick = () =>"
                    + " Android[b.dataset.android](...JSON.parse('[' + b.dataset.args + ']'));</script></body></html>").toString();
        } else if (path.startsWith("/zakeke/designs/") && x.getRequestMethod().equals("POST") && designs.contains(path.substring(16))) {
            long now = System.currentTimeMillis();
            body = GSON.toJson(Map.of("designId", path.substring(16), "keptFrom", now, "keptUntil", now + 7L * 24 * 3600 * 1000));
        } else {
            status = 404;
            body = GSON.toJson(Map.of("error", "Not found"));
        }
        try (x) {
            byte[] out = ((String) body).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        }
    }
}
