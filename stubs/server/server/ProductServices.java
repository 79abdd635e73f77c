// Stand-in for the product page's outside services on 127.0.0.1:8768: Rebuy's recommendation API, Kiwi Sizing's size
// chart API and the Tolstoy stories page, answering from the Storefront stand-in's catalogue and rest.json's size charts.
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
 * /tolstoy/stories: the stories of the products that have videos, as HTML.
 */
public final class ProductServices {
    public static final String BASE = "http://127.0.0.1:8768";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static HttpServer server;
    static List<Map<String, Object>> sizeCharts;

    /** Starts the server once; later calls return the same base URL. */
    public static synchronized String start() {
        if (server != null) return BASE;
        try {
            Map<String, Object> rest = GSON.fromJson(Files.readString(Paths.get("stubs/server/rest.json")), Storefront.MAP);
            sizeCharts = Storefront.maps(rest.get("sizeCharts"));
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
                    List<Object> members = Storefront.l(c.get("products"));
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
                for (Object id : Storefront.l(Storefront.INDEX.get("gid://shopify/Collection/" + path.substring(18)).get("products"))) found.add(Storefront.INDEX.get(id));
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
                if (chart == null && !Collections.disjoint(Storefront.l(c.get("collections")), handles)) chart = Map.of("title", c.get("title"), "imageUrl", c.get("imageUrl"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("sizeChart", chart);
            body = GSON.toJson(answer);
        } else if (path.equals("/tolstoy/stories")) {
            type = "text/html; charset=utf-8";
            StringBuilder html = new StringBuilder("<div class=\"tolstoy-stories\">");
            for (Map<String, Object> p : products)
                if (!Storefront.l(p.get("videos")).isEmpty())
                    html.append("<a class=\"story\" href=\"").append(Storefront.BASE).append("/products/").append(p.get("handle")).append("\">").append(p.get("title")).append("</a>");
            body = html.append("</div>").toString();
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
