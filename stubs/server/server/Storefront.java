// Stand-in for Shopify's Storefront GraphQL API: graphql-java executes storefront.graphqls over catalogue.json on 127.0.0.1:8765.
package server;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.*;
import graphql.*;
import graphql.execution.CoercedVariables;
import graphql.language.*;
import graphql.schema.*;
import graphql.schema.idl.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Type;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.Collator;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Answers the app's Storefront GraphQL requests from the catalogue held in memory. Every object with a
 * "gid://shopify/Type/n" id is indexed, so node(id), references kept as ids in the data and the
 * Node interface/unions all go through that index; "__typename" in the data (or the id's type segment)
 * picks the concrete type. Lists returned for a *Connection field are sorted and paginated generically.
 */
public final class Storefront {
    public static final String URL = "http://127.0.0.1:8765/api/2024-04/graphql.json";
    static final String BASE = "http://127.0.0.1:8765";
    static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final Locale TR = new Locale("tr");
    static final Collator COLLATOR = Collator.getInstance(TR);
    static final Map<String, Map<String, Object>> INDEX = new HashMap<>();
    static final Map<String, String> TOKENS = new HashMap<>();
    static final Map<String, DataFetcher<?>> F = new HashMap<>();
    static final Map<String, String> SORT = new HashMap<>();
    static final Set<String> SCALARS = Set.of("DateTime", "Decimal", "URL", "HTML", "JSON", "Color", "UnsignedInt64");
    static final Map<String, Object> DATA = load();
    /** The storefront access token the catalogue holds; requests must send it in X-Shopify-Storefront-Access-Token. */
    public static final String TOKEN = (String) DATA.get("storefrontAccessToken");
    static GraphQLSchema schema;
    static GraphQL graphQL;
    static HttpServer server;
    static int seq = 1000;

    /** Starts the server once; later calls return the same URL. */
    public static synchronized String start() {
        if (server != null) return URL;
        try {
            wire();
            schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(Files.readString(Paths.get("stubs/server/storefront.graphqls"))), wiring());
            graphQL = GraphQL.newGraphQL(schema).build();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8765), 0);
            // Only the 2024-04 version path is served, while Shopify answers on each supported API
            // version. A request for any other version here matches no context, so the server's
            // default 404 comes back.
            s.createContext("/api/2024-04/graphql.json", Storefront::graphql);
            s.createContext("/images/", Storefront::image);
            s.createContext("/videos/", Storefront::video);
            s.createContext("/cart/c/", Storefront::checkoutPage);
            s.createContext("/apps/loyalty/", Storefront::loyaltyScript);
            s.createContext("/pages/", Storefront::page);
            s.createContext("/apps/showcase", x -> send(x, 200, "text/html; charset=utf-8", ("<html><body><h1>Kampanya</h1>"
                    + "<button data-android=\"fetch\" data-args=\"&quot;/products/1&quot;,&quot;&quot;,7\">Ürün bilgisi</button>"
                    + "<button data-android=\"open\" data-args=\"&quot;/collections/2&quot;,&quot;Aksesuar ve Bakım&quot;\">Koleksiyon</button>"
                    + "<button data-android=\"open\" data-args=\"&quot;/products/4&quot;,&quot;Deri Çanta&quot;\">Ürün</button></body></html>")
                    .getBytes(StandardCharsets.UTF_8)));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "storefront"); t.setDaemon(true); return t; }));
            // Started from a daemon thread so that the dispatcher thread, which inherits it, never keeps the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true); starter.start(); starter.join();
            server = s;
            return URL;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Storefront stand-in could not start", e);
        }
    }

    // ---- HTTP

    static void graphql(HttpExchange x) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(x.getRequestMethod())) {
                json(x, 405, error("Method not allowed"));
            } else if (!TOKEN.equals(x.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
                json(x, 401, error("Unauthorized"));
            } else {
                String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String type = x.getRequestHeaders().getFirst("Content-Type");
                ExecutionInput.Builder in = ExecutionInput.newExecutionInput().query(body);
                if (type != null && type.contains("json")) {
                    Map<String, Object> r = GSON.fromJson(body, MAP);
                    in.query(Objects.toString(r.get("query"), ""));
                    if (r.get("variables") instanceof Map) in.variables(asMap(r.get("variables")));
                    if (r.get("operationName") != null) in.operationName(r.get("operationName").toString());
                }
                ExecutionResult result;
                synchronized (DATA) { result = graphQL.execute(in.build()); }
                json(x, 200, result.toSpecification());
            }
        } catch (RuntimeException e) {
            json(x, 400, error(String.valueOf(e.getMessage())));
        } finally {
            x.close();
        }
    }

    /** Runs a query on the catalogue in this process (for the other stand-ins); the answer as the HTTP endpoint gives it. */
    public static Map<String, Object> execute(String query) {
        synchronized (DATA) { return graphQL.execute(query).toSpecification(); }
    }

    /** GET /cart/c/token: the cart's web checkout page: its lines and total (the checkout's payment steps are not rebuilt). */
    static void checkoutPage(HttpExchange x) throws IOException {
        Map<String, Object> cart;
        synchronized (DATA) { cart = INDEX.get("gid://shopify/Cart/" + x.getRequestURI().getPath().substring(8)); }
        if (cart == null) {
            send(x, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1><ul>");
        for (Map<String, Object> line : lines(cart)) {
            Map<String, Object> variant = INDEX.get(asString(line.get("merchandise")));
            html.append("<li>").append(variant.get("title")).append(" x").append(line.get("quantity")).append("</li>");
        }
        html.append("</ul><p>Total: ").append(subtotal(cart)).append(' ').append(asMap(asMap(DATA.get("shop")).get("paymentSettings")).get("currencyCode")).append("</p></body></html>");
        send(x, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET /pages/handle: the shop page on the shop's site, with links to the blogs and their articles. */
    static void page(HttpExchange x) throws IOException {
        StringBuilder html = new StringBuilder("<html><body>");
        synchronized (DATA) {
            for (Map<String, Object> p : maps(DATA.get("pages")))
                if (x.getRequestURI().getPath().equals("/pages/" + p.get("handle"))) html.append("<h1>").append(p.get("title")).append("</h1>").append(p.get("body"));
            for (Map<String, Object> b : maps(DATA.get("blogs"))) {
                html.append("<p><a href=\"/blogs/").append(b.get("handle")).append("\">").append(b.get("title")).append("</a></p>");
                for (Map<String, Object> a : maps(b.get("articles")))
                    html.append("<p><a href=\"/blogs/").append(b.get("handle")).append('/').append(a.get("handle")).append("\">").append(a.get("title")).append("</a></p>");
            }
        }
        send(x, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET /apps/loyalty/provider.js: the loyalty programme's widget script (a stand-in): it shows
     * the programme's name, whether a customer is known, and tells the app when Smile's is ready.
     */
    static void loyaltyScript(HttpExchange x) throws IOException {
        String provider = x.getRequestURI().getPath().substring(14).replace(".js", "");
        String script = "document.body.insertAdjacentHTML('beforeend', '<h2>" + provider + " rewards</h2><p>' + (document.body.innerHTML.indexOf('null') < 0"
                + " ? 'Welcome back' : 'Sign in to collect points: <a href=\"/account/login\">Sign in</a>') + '</p>');"
                + (provider.equals("smile") ? " if (window.Android) Android.smileReady();" : "");
        send(x, 200, "application/javascript", script.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /images/name.png: a 600x600 PNG (the size the catalogue gives) of one colour derived from the name. */
    static void image(HttpExchange x) throws IOException {
        try {
            int[] px = new int[600 * 600];
            Arrays.fill(px, java.awt.Color.HSBtoRGB((x.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 600, 600, px, 0, 600);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(x, 200, "image/png", out.toByteArray());
        } finally {
            x.close();
        }
    }

    /**
     * GET /videos/name.webm: a 30-second WebM with one 16x16 VP8 track, a key frame a second, and cues so that a player
     * can seek in it. The frames hold no picture: only their timing matters to a player that cannot decode them.
     */
    static void video(HttpExchange x) throws IOException {
        try {
            ByteArrayOutputStream clusters = new ByteArrayOutputStream(), cues = new ByteArrayOutputStream();
            byte[] info = ebml(0x1549A966, ebml(0x2AD7B1, 1_000_000), ebml(0x4489, Double.doubleToLongBits(30_000.0), 8), ebml(0x4D80, "stand-in"), ebml(0x5741, "stand-in"));
            byte[] tracks = ebml(0x1654AE6B, ebml(0xAE, ebml(0xD7, 1), ebml(0x73C5, 1), ebml(0x83, 1), ebml(0x86, "V_VP8"), ebml(0xE0, ebml(0xB0, 16), ebml(0xBA, 16))));
            // Cue positions count from the start of the segment's data; the cues (fixed size: 30 entries of 8-byte positions) come before the clusters.
            int cuesSize = ebml(0x1C53BB6B, new byte[30 * ebml(0xBB, ebml(0xB3, 0, 8), ebml(0xB7, ebml(0xF7, 1), ebml(0xF1, 0, 8))).length]).length;
            long start = info.length + tracks.length + cuesSize;
            for (int second = 0; second < 30; second++) {
                cues.write(ebml(0xBB, ebml(0xB3, second * 1000L, 8), ebml(0xB7, ebml(0xF7, 1), ebml(0xF1, start + clusters.size(), 8))));
                clusters.write(ebml(0x1F43B675, ebml(0xE7, second * 1000L), ebml(0xA3, new byte[] {(byte) 0x81, 0, 0, (byte) 0x80, 0})));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(ebml(0x1A45DFA3, ebml(0x4286, 1), ebml(0x42F7, 1), ebml(0x42F2, 4), ebml(0x42F3, 8), ebml(0x4282, "webm"), ebml(0x4287, 2), ebml(0x4285, 2)));
            out.write(ebml(0x18538067, info, tracks, ebml(0x1C53BB6B, cues.toByteArray()), clusters.toByteArray()));
            send(x, 200, "video/webm", out.toByteArray());
        } finally {
            x.close();
        }
    }

    /** An EBML element: its id, its size in 8 bytes, then the children one after the other. */
    static byte[] ebml(int id, byte[]... children) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) if ((id >>> shift) != 0) out.write(id >>> shift);
        int size = Arrays.stream(children).mapToInt(c -> c.length).sum();
        out.write(1);
        for (int shift = 48; shift >= 0; shift -= 8) out.write((int) ((long) size >>> shift));
        for (byte[] c : children) out.writeBytes(c);
        return out.toByteArray();
    }

    static byte[] ebml(int id, long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = (byte) (value >>> (8 * (length - 1 - i)));
        return ebml(id, bytes);
    }

    static byte[] ebml(int id, long value) { return ebml(id, value, 4); }

    static byte[] ebml(int id, String value) { return ebml(id, value.getBytes(StandardCharsets.UTF_8)); }

    static Map<String, Object> error(String message) { return map("errors", List.of(map("message", message))); }

    static void json(HttpExchange x, int code, Object o) throws IOException { send(x, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }

    // ---- data

    static Map<String, Object> load() {
        try {
            Map<String, Object> d = GSON.fromJson(Files.readString(Paths.get("stubs/server/catalogue.json")), MAP);
            for (String kv : ("TITLE=title,PRICE=_price,CREATED_AT=createdAt,CREATED=createdAt,UPDATED_AT=updatedAt,"
                    + "BEST_SELLING=bestSellingRank,ID=id,PRODUCT_TYPE=productType,VENDOR=vendor,HANDLE=handle,"
                    + "PROCESSED_AT=processedAt,TOTAL_PRICE=totalPrice,PUBLISHED_AT=publishedAt,AUTHOR=_author,BLOG_TITLE=_blogTitle").split(","))
                SORT.put(kv.split("=")[0], kv.split("=")[1]);
            index(d); prepare(d); index(d);
            return d;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/server/catalogue.json", e);
        }
    }

    /** Fills the fields that follow from the catalogue: ranges, totals, options, back references. */
    static void prepare(Map<String, Object> d) {
        for (Map<String, Object> p : maps(d.get("products"))) {
            List<Map<String, Object>> images = maps(p.get("images"));
            defaults(p, "publishedAt", p.get("createdAt"), "metafields", new ArrayList<>());
            p.putAll(map("description", strip(p.get("descriptionHtml")), "onlineStoreUrl", BASE + "/products/" + p.get("handle"), "featuredImage", images.isEmpty() ? null : images.get(0)));
            p.put("media", images.stream().map(i -> map("__typename", "MediaImage", "id", asString(i.get("id")).replace("ProductImage", "MediaImage"),
                    "alt", i.get("altText"), "image", i, "previewImage", i, "mediaContentType", "IMAGE")).collect(Collectors.toList()));
            // A product's videos follow its images: its own (served under /videos/) or one hosted elsewhere.
            for (Map<String, Object> v : maps(p.get("videos"))) {
                boolean external = v.get("embedUrl") != null;
                asList(p.get("media")).add(map("__typename", external ? "ExternalVideo" : "Video", "id", v.get("id"), "alt", p.get("title"),
                        "mediaContentType", external ? "EXTERNAL_VIDEO" : "VIDEO", "previewImage", images.isEmpty() ? null : images.get(0),
                        "embedUrl", v.get("embedUrl"), "sources", external ? null : List.of(map("url", v.get("url"), "mimeType", "video/webm", "format", "webm", "width", 16, "height", 16))));
            }
            Map<String, List<Object>> options = new LinkedHashMap<>();
            long inventory = 0;
            for (Map<String, Object> v : maps(p.get("variants"))) {
                v.put("product", p.get("id"));
                defaults(v, "image", p.get("featuredImage"), "title", maps(v.get("selectedOptions")).stream().map(o -> asString(o.get("value"))).collect(Collectors.joining(" / ")));
                for (Map<String, Object> o : maps(v.get("selectedOptions"))) {
                    List<Object> values = options.computeIfAbsent(asString(o.get("name")), k -> new ArrayList<>());
                    if (!values.contains(o.get("value"))) values.add(o.get("value"));
                }
                long q = num(v.get("quantityAvailable"));
                inventory += q;
                v.putAll(map("availableForSale", q > 0, "currentlyNotInStock", false));
                defaults(v, "requiresShipping", true, "weightUnit", "KILOGRAMS", "metafields", new ArrayList<>());
            }
            List<Object> opts = new ArrayList<>();
            options.forEach((name, values) -> opts.add(map("id", "gid://shopify/ProductOption/" + tail(asString(p.get("id"))) + opts.size(), "name", name, "values", values)));
            List<BigDecimal> prices = maps(p.get("variants")).stream().map(v -> dec(v.get("price"))).collect(Collectors.toList());
            List<BigDecimal> compare = maps(p.get("variants")).stream().map(v -> dec(v.get(v.get("compareAtPrice") != null ? "compareAtPrice" : "price"))).collect(Collectors.toList());
            p.putAll(map("options", opts, "priceRange", map("minVariantPrice", Collections.min(prices), "maxVariantPrice", Collections.max(prices)),
                    "compareAtPriceRange", map("minVariantPrice", Collections.min(compare), "maxVariantPrice", Collections.max(compare)),
                    "_price", Collections.min(prices), "totalInventory", inventory, "availableForSale", inventory > 0, "collections", new ArrayList<>()));
        }
        for (Map<String, Object> c : maps(d.get("collections"))) {
            c.putAll(map("description", strip(c.get("descriptionHtml")), "onlineStoreUrl", BASE + "/collections/" + c.get("handle")));
            for (Object pid : asList(c.get("products"))) asList(INDEX.get(pid).get("collections")).add(c.get("id"));
        }
        for (Map<String, Object> b : maps(d.get("blogs"))) {
            b.put("onlineStoreUrl", BASE + "/blogs/" + b.get("handle"));
            for (Map<String, Object> a : maps(b.get("articles"))) {
                a.putAll(map("blog", b.get("id"), "_blogTitle", b.get("title"), "_author", a.get("authorV2") == null ? null : asMap(a.get("authorV2")).get("name"),
                        "content", strip(a.get("contentHtml")), "excerpt", strip(a.get("excerptHtml")), "onlineStoreUrl", b.get("onlineStoreUrl") + "/" + a.get("handle")));
            }
        }
        for (Map<String, Object> p : maps(d.get("pages"))) {
            String text = strip(p.get("body"));
            p.putAll(map("bodySummary", text.length() > 150 ? text.substring(0, 150) + "…" : text, "onlineStoreUrl", BASE + "/pages/" + p.get("handle")));
        }
        for (Map<String, Object> c : maps(d.get("customers"))) for (Map<String, Object> o : maps(c.get("orders"))) priceOrder(o, asMap(d.get("shop")));
    }

    /** Order totals from its lines: percentage discounts on the lines, shipping on top, tax included in the prices. */
    static void priceOrder(Map<String, Object> o, Map<String, Object> shop) {
        List<Map<String, Object>> apps = maps(o.get("discountApplications"));
        BigDecimal pct = BigDecimal.ZERO, original = BigDecimal.ZERO, subtotal = BigDecimal.ZERO;
        // Only percentage discount applications lower the line totals here. Fixed-amount
        // applications add nothing, and every line's allocation names the first application,
        // whereas Shopify reports the order's stored totals and allocations as they were charged.
        for (Map<String, Object> a : apps)
            if (a.get("value") instanceof Map && asMap(a.get("value")).get("percentage") != null) pct = pct.add(dec(asMap(a.get("value")).get("percentage")));
        List<Map<String, Object>> lines = maps(o.get("lineItems"));
        for (Map<String, Object> li : lines) {
            BigDecimal total = dec(li.get("price")).multiply(BigDecimal.valueOf(num(li.get("quantity"))));
            BigDecimal off = percent(total, pct), discounted = total.subtract(off);
            li.putAll(map("originalTotalPrice", total, "discountedTotalPrice", discounted,
                    "discountAllocations", off.signum() == 0 ? List.of() : List.of(map("allocatedAmount", off, "discountApplication", apps.get(0)))));
            defaults(li, "currentQuantity", li.get("quantity"), "customAttributes", List.of());
            original = original.add(total);
            subtotal = subtotal.add(discounted);
        }
        for (Map<String, Object> f : maps(o.get("successfulFulfillments")))
            for (Map<String, Object> fli : maps(f.get("fulfillmentLineItems"))) fli.put("lineItem", lines.get((int) num(fli.get("line"))));
        BigDecimal shipping = dec(o.get("shippingPrice")), total = subtotal.add(shipping), tax = tax(total, shop);
        o.putAll(map("originalTotalPrice", original.add(shipping), "subtotalPrice", subtotal, "currentSubtotalPrice", subtotal, "totalShippingPrice", shipping,
                "totalPrice", total, "currentTotalPrice", total, "totalTax", tax, "currentTotalTax", tax, "totalRefunded", BigDecimal.ZERO,
                "currencyCode", asMap(shop.get("paymentSettings")).get("currencyCode")));
        defaults(o, "edited", false, "shippingDiscountAllocations", List.of());
    }

    static void index(Object o) {
        if (o instanceof Map<?, ?> mm) {
            if (mm.get("id") instanceof String id && id.startsWith("gid://")) INDEX.put(id, asMap(mm));
            for (Object v : mm.values()) index(v);
        } else if (o instanceof List<?> ll) {
            for (Object v : ll) index(v);
        }
    }

    // ---- execution

    static RuntimeWiring wiring() {
        TypeResolver byType = env -> {
            Map<String, Object> o = asMap(env.getObject());
            String t = o.get("__typename") != null ? asString(o.get("__typename")) : asString(o.get("id")).split("/")[3].replaceAll("\\?.*", "");
            return env.getSchema().getObjectType(t);
        };
        return RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override public boolean providesScalar(ScalarWiringEnvironment env) { return SCALARS.contains(env.getScalarTypeDefinition().getName()); }
            @Override public GraphQLScalarType getScalar(ScalarWiringEnvironment env) { return scalar(env.getScalarTypeDefinition().getName()); }
            @Override public boolean providesTypeResolver(InterfaceWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(InterfaceWiringEnvironment env) { return byType; }
            @Override public boolean providesTypeResolver(UnionWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(UnionWiringEnvironment env) { return byType; }
            @Override public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment env) { return Storefront::fetch; }
        }).build();
    }

    /** Shopify's custom scalars travel as strings (JSON as is). */
    static GraphQLScalarType scalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override public Object serialize(Object o, GraphQLContext c, Locale l) { return name.equals("JSON") ? o : String.valueOf(o); }
            @Override public Object parseValue(Object o, GraphQLContext c, Locale l) { return o; }
            @Override public Object parseLiteral(Value<?> v, CoercedVariables vars, GraphQLContext c, Locale l) {
                if (v instanceof StringValue sv) return sv.getValue();
                if (v instanceof IntValue iv) return iv.getValue().toString();
                if (v instanceof FloatValue fv) return fv.getValue().toString();
                if (v instanceof BooleanValue bv) return bv.isValue();
                throw new CoercingParseLiteralException("Expected a " + name + " literal");
            }
        }).build();
    }

    /** Every field: a computed fetcher from F if there is one, else the data's own value; then adapt it to the field's type. */
    static Object fetch(DataFetchingEnvironment e) throws Exception {
        String field = e.getField().getName();
        DataFetcher<?> f = F.get(((GraphQLNamedType) e.getParentType()).getName() + "." + field);
        Object v = f != null ? f.get(e) : e.getSource() instanceof Map<?, ?> src ? src.get(field) : null;
        Integer first = e.getArgument("first"), truncateAt = e.getArgument("truncateAt");
        if (v instanceof String str && truncateAt != null && str.length() > truncateAt) v = str.substring(0, truncateAt) + "…";
        if (v instanceof List<?> list && first != null && GraphQLTypeUtil.unwrapNonNull(e.getFieldType()) instanceof GraphQLList && list.size() > first) v = list.subList(0, first);
        return adapt(v, e.getFieldType(), e);
    }

    static Object adapt(Object v, GraphQLType type, DataFetchingEnvironment e) {
        GraphQLType t = GraphQLTypeUtil.unwrapNonNull(type);
        if (v == null) return null;
        if (t instanceof GraphQLList list) {
            if (!(v instanceof List<?> values)) return v;
            List<Object> out = new ArrayList<>();
            for (Object o : values) out.add(adapt(o, list.getWrappedType(), e));
            return out;
        }
        String name = ((GraphQLNamedType) t).getName();
        if (name.endsWith("Connection") && v instanceof List<?> list) return connection(list, e);
        if ((name.equals("MoneyV2") || name.equals("PricingValue")) && !(v instanceof Map)) return money(v, presentment(e));
        if (v instanceof String id && id.startsWith("gid://") && !(t instanceof GraphQLScalarType)) return INDEX.get(id);
        return v;
    }

    /** edges{cursor,node}, nodes and pageInfo over the list, after filtering (query), sorting (sortKey, reverse) and paging. */
    static Map<String, Object> connection(List<?> raw, DataFetchingEnvironment e) {
        List<Object> all = new ArrayList<>();
        for (Object o : raw) {
            Object r = o instanceof String id ? INDEX.get(id) : o;
            if (r != null) all.add(r);
        }
        if (e.getArgument("query") != null) all = search(all, e.getArgument("query"));
        // Sort keys missing from SORT leave the list in catalogue order. This includes RELEVANCE,
        // COLLECTION_DEFAULT and MANUAL, which on Shopify rank by match or by the merchant's
        // order.
        String key = SORT.get(Objects.toString(e.getArgument("sortKey"), ""));
        if (key != null) all.sort((a, b) -> compare(asMap(a).get(key), asMap(b).get(key)));
        if (Boolean.TRUE.equals(e.getArgument("reverse"))) Collections.reverse(all);
        int lo = 0, hi = all.size();
        // A cursor here is only the item's position in the filtered and sorted list. Unlike
        // Shopify's opaque cursors, one taken before the list changed, or under another query,
        // sortKey or reverse, points at whatever item now sits at that position.
        if (e.getArgument("after") != null) lo = Math.min(hi, cursor(e.getArgument("after")) + 1);
        if (e.getArgument("before") != null) hi = Math.max(lo, Math.min(hi, cursor(e.getArgument("before"))));
        Integer first = e.getArgument("first"), last = e.getArgument("last");
        if (first != null) hi = Math.min(hi, lo + first);
        if (last != null) lo = Math.max(lo, hi - last);
        List<Object> edges = new ArrayList<>(), nodes = new ArrayList<>();
        for (int i = lo; i < hi; i++) {
            edges.add(map("cursor", Base64.getEncoder().encodeToString(("cursor:" + i).getBytes(StandardCharsets.UTF_8)), "node", all.get(i)));
            nodes.add(all.get(i));
        }
        return map("edges", edges, "nodes", nodes, "totalCount", String.valueOf(all.size()), "pageInfo", map("hasNextPage", hi < all.size(), "hasPreviousPage", lo > 0,
                "startCursor", edges.isEmpty() ? null : asMap(edges.get(0)).get("cursor"), "endCursor", edges.isEmpty() ? null : asMap(edges.get(edges.size() - 1)).get("cursor")));
    }

    static int cursor(String c) {
        try {
            return Integer.parseInt(new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8).substring("cursor:".length()));
        } catch (RuntimeException ex) {
            throw new IllegalArgumentException("Invalid cursor: " + c);
        }
    }

    /** Shopify-like search: every term must match; "field:value" terms look at that field only. */
    static List<Object> search(List<?> items, String query) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Map<String, Object> x = asMap(o);
            boolean all = true;
            // Shopify's search syntax also has OR, NOT, grouping and comparisons such as price
            // ranges. Here every whitespace-separated term, including "OR", is a plain substring
            // that must occur. A "field:value" term only checks containment in that field's string
            // form, so "available_for_sale:true" works but ">" is not understood.
            for (String term : query.toLowerCase(TR).replace("\"", "").replace("*", "").trim().split("\\s+")) {
                if (term.isEmpty()) continue;
                int colon = term.indexOf(':');
                String k = colon < 0 ? null : Map.of("tag", "tags", "product_type", "productType", "available_for_sale", "availableForSale").getOrDefault(term.substring(0, colon), term.substring(0, colon));
                String hay = k != null ? String.valueOf(x.get(k)) : String.join(" ", Arrays.asList(asString(x.get("title")), asString(x.get("handle")), asString(x.get("description")),
                        asString(x.get("tags")), asString(x.get("vendor")), asString(x.get("productType")), asString(x.get("content")), asString(x.get("body"))));
                all &= hay.toLowerCase(TR).contains(colon < 0 ? term : term.substring(colon + 1));
            }
            if (all) out.add(x);
        }
        return out;
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String x = tail(a.toString()), y = tail(b.toString());
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException ex) {
            return COLLATOR.compare(a.toString(), b.toString());
        }
    }

    // ---- computed fields, queries and mutations

    static void wire() {
        F.put("QueryRoot.cart", e -> asString(e.getArgument("id")).contains("/Cart/") ? INDEX.get(e.<String>getArgument("id")) : null);
        F.put("QueryRoot.customer", e -> customer(e.getArgument("customerAccessToken")));
        for (String kind : List.of("products", "collections", "blogs", "articles", "pages")) F.put("QueryRoot." + kind, e -> all(kind));
        for (String kind : List.of("product", "collection", "blog", "page")) F.put("QueryRoot." + kind, e -> find(kind + "s", e));
        F.put("QueryRoot.node", e -> INDEX.get(e.<String>getArgument("id")));
        F.put("QueryRoot.nodes", e -> e.<List<String>>getArgument("ids").stream().map(INDEX::get).collect(Collectors.toList()));
        F.put("QueryRoot.shop", e -> DATA.get("shop"));
        // Recommendations here are every other product that shares the product type or a
        // collection, ordered by bestSellingRank. This takes the place of Shopify's own
        // recommendation logic, and the intent argument has no effect.
        F.put("QueryRoot.productRecommendations", e -> {
            Map<String, Object> p = INDEX.get(e.<String>getArgument("productId"));
            if (p == null || !all("products").contains(p)) return null;
            List<Object> out = new ArrayList<>();
            for (Object o : all("products"))
                if (o != p && (Objects.equals(asMap(o).get("productType"), p.get("productType")) || !Collections.disjoint(asList(asMap(o).get("collections")), asList(p.get("collections"))))) out.add(o);
            out.sort((a, b) -> compare(asMap(a).get("bestSellingRank"), asMap(b).get("bestSellingRank")));
            return out;
        });
        // The suggested queries are the matched products' own titles, lower-cased. The first
        // occurrence of the whole trimmed query is wrapped in mark tags, rather than Shopify's
        // query suggestions. The limit, 10 by default, applies to each result kind separately.
        F.put("QueryRoot.predictiveSearch", e -> {
            String q = e.getArgument("query");
            int limit = e.getArgument("limit") == null ? 10 : e.<Integer>getArgument("limit");
            List<Object> products = limit(search(all("products"), q), limit);
            List<Object> queries = new ArrayList<>();
            for (Object p : products) {
                String title = asString(asMap(p).get("title"));
                int at = title.toLowerCase(TR).indexOf(q.toLowerCase(TR).trim());
                String styled = at < 0 || q.isBlank() ? title : title.substring(0, at) + "<mark>" + title.substring(at, at + q.trim().length()) + "</mark>" + title.substring(at + q.trim().length());
                queries.add(map("text", title.toLowerCase(TR), "styledText", styled, "trackingParameters", null));
            }
            return map("products", products, "collections", limit(search(all("collections"), q), limit), "pages", limit(search(all("pages"), q), limit),
                    "articles", limit(search(all("articles"), q), limit), "queries", queries);
        });
        DataFetcher<Object> metafields = e -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> id : e.<List<Map<String, Object>>>getArgument("identifiers")) out.add(metafield(e.getSource(), id.get("namespace"), id.get("key")));
            return out;
        };
        DataFetcher<Object> metafield = e -> metafield(e.getSource(), e.getArgument("namespace"), e.getArgument("key"));
        for (String t : List.of("Product", "ProductVariant")) {
            F.put(t + ".metafields", metafields);
            F.put(t + ".metafield", metafield);
        }
        F.put("MailingAddress.name", e -> join(" ", src(e).get("firstName"), src(e).get("lastName")));
        F.put("MailingAddress.country", e -> country(src(e)));
        F.put("MailingAddress.countryCode", e -> src(e).get("countryCodeV2"));
        F.put("MailingAddress.formattedArea", e -> join(", ", src(e).get("city"), src(e).get("province"), country(src(e))));
        // The lines always come in one order: name, company, street lines, then "zip city
        // province" and country. Shopify orders and joins these parts by each country's address
        // format.
        F.put("MailingAddress.formatted", e -> {
            Map<String, Object> a = src(e);
            List<Object> lines = new ArrayList<>();
            if (Boolean.TRUE.equals(e.getArgument("withName"))) lines.add(join(" ", a.get("firstName"), a.get("lastName")));
            if (Boolean.TRUE.equals(e.getArgument("withCompany"))) lines.add(a.get("company"));
            lines.addAll(Arrays.asList(a.get("address1"), a.get("address2"), join(" ", a.get("zip"), a.get("city"), a.get("province")), country(a)));
            lines.removeIf(x -> x == null || x.toString().isBlank());
            return lines;
        });
        F.put("Customer.displayName", e -> Objects.requireNonNullElse(join(" ", src(e).get("firstName"), src(e).get("lastName")), src(e).get("email")));
        F.put("Customer.numberOfOrders", e -> String.valueOf(asList(src(e).get("orders")).size()));
        F.put("Cart.totalQuantity", e -> lines(src(e)).stream().mapToLong(x -> num(x.get("quantity"))).sum());
        // A code counts as applicable whenever the catalogue lists it. Minimum amounts, eligible
        // products and usage limits, which decide applicability on Shopify, are not checked here.
        F.put("Cart.discountCodes", e -> asList(src(e).get("discountCodes")).stream().map(c -> map("code", c, "applicable", percentOf(asString(c)) != null)).collect(Collectors.toList()));
        F.put("Cart.discountAllocations", e -> {
            List<Object> out = new ArrayList<>();
            for (Object c : asList(src(e).get("discountCodes")))
                if (percentOf(asString(c)) != null) out.add(map("__typename", "CartCodeDiscountAllocation", "code", c, "discountedAmount", percent(subtotal(src(e)), percentOf(asString(c)))));
            return out;
        });
        F.put("Cart.appliedGiftCards", e -> {
            // Each known gift card pays what is left of the discounted total, up to its balance.
            BigDecimal left = discounted(src(e));
            List<Object> out = new ArrayList<>();
            for (Object c : asList(src(e).get("giftCardCodes"))) {
                Map<String, Object> card = giftCard(asString(c));
                if (card == null) continue;
                BigDecimal used = left.min(dec(card.get("balance")));
                left = left.subtract(used);
                String code = asString(card.get("code")).replace("-", "");
                out.add(map("id", "gid://shopify/AppliedGiftCard/" + code, "lastCharacters", code.substring(code.length() - 4), "amountUsed", used, "presentmentAmountUsed", used, "balance", dec(card.get("balance")).subtract(used)));
            }
            return out;
        });
        F.put("Cart.cost", e -> {
            BigDecimal sub = subtotal(src(e)), total = discounted(src(e));
            for (Object c : asList(src(e).get("giftCardCodes"))) if (giftCard(asString(c)) != null) total = total.subtract(total.min(dec(giftCard(asString(c)).get("balance"))));
            return map("subtotalAmount", sub, "totalAmount", total, "checkoutChargeAmount", total, "totalDutyAmount", null, "totalTaxAmount", tax(total, asMap(DATA.get("shop"))),
                    "subtotalAmountEstimated", false, "totalAmountEstimated", false, "totalDutyAmountEstimated", false, "totalTaxAmountEstimated", false);
        });
        F.put("Cart.deliveryGroups", e -> {
            Map<String, Object> cart = src(e), buyer = asMap(cart.get("buyerIdentity"));
            if (lines(cart).isEmpty()) return new ArrayList<>();
            List<Object> prefs = asList(buyer.get("deliveryAddressPreferences"));
            Object address = !prefs.isEmpty() ? prefs.get(0) : map("__typename", "MailingAddress", "id", "gid://shopify/MailingAddress/0",
                    "countryCodeV2", buyer.get("countryCode") != null ? buyer.get("countryCode") : asMap(asMap(DATA.get("shop")).get("paymentSettings")).get("countryCode"));
            // The delivery options are the catalogue's fixed list whatever the address. Only the
            // first option's cost drops to zero once the subtotal reaches freeShippingOver.
            // Shopify computes rates from the shop's shipping settings for the destination.
            boolean free = subtotal(cart).compareTo(dec(asMap(DATA.get("shop")).get("freeShippingOver"))) >= 0;
            List<Object> options = new ArrayList<>();
            for (Map<String, Object> o : maps(DATA.get("deliveryOptions"))) {
                Map<String, Object> copy = new LinkedHashMap<>(o);
                if (free && options.isEmpty()) copy.put("estimatedCost", BigDecimal.ZERO);
                options.add(copy);
            }
            return List.of(map("id", "gid://shopify/CartDeliveryGroup/" + tail(asString(cart.get("id"))), "cartLines", cart.get("lines"), "deliveryAddress", address,
                    "deliveryOptions", options, "selectedDeliveryOption", maps(options).stream().filter(o -> Objects.equals(o.get("handle"), cart.get("selectedDeliveryOption")))
                            .findFirst().orElse(options.isEmpty() ? null : asMap(options.get(0)))));
        });
        F.put("CartLine.cost", e -> {
            Map<String, Object> v = INDEX.get(asString(src(e).get("merchandise")));
            BigDecimal price = dec(v.get("price")), total = price.multiply(BigDecimal.valueOf(num(src(e).get("quantity"))));
            return map("amountPerQuantity", price, "compareAtAmountPerQuantity", v.get("compareAtPrice"), "subtotalAmount", total, "totalAmount", total);
        });

        F.put("Mutation.cartCreate", e -> {
            Map<String, Object> in = e.getArgument("input") == null ? Map.of() : e.getArgument("input");
            String token = "c1-" + UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> cart = map("id", "gid://shopify/Cart/" + token, "checkoutUrl", BASE + "/cart/c/" + token, "createdAt", now(), "updatedAt", now(),
                    "note", in.get("note"), "attributes", attributes(in.get("attributes")), "appliedGiftCards", new ArrayList<>(),
                    "discountCodes", new ArrayList<>(asList(in.get("discountCodes"))), "lines", new ArrayList<>(), "buyerIdentity", map("deliveryAddressPreferences", new ArrayList<>()));
            List<Object> errors = addLines(cart, asList(in.get("lines")), List.of("input", "lines"));
            if (errors.isEmpty()) errors = buyer(cart, in.get("buyerIdentity"));
            if (errors.isEmpty()) index(cart);
            return cartPayload(cart, errors);
        });
        F.put("Mutation.cartLinesAdd", e -> withCart(e, cart -> addLines(cart, asList(e.getArgument("lines")), List.of("lines"))));
        F.put("Mutation.cartLinesUpdate", e -> withCart(e, cart -> {
            List<Map<String, Object>> updates = maps(e.getArgument("lines"));
            for (int i = 0; i < updates.size(); i++) {
                Object mid = updates.get(i).get("merchandiseId");
                if (line(cart, updates.get(i).get("id")) == null) return List.of(cartError("INVALID", List.of("lines", "" + i, "id"), "The merchandise line with id " + updates.get(i).get("id") + " does not exist."));
                if (mid != null && !asString(mid).contains("/ProductVariant/") || mid != null && INDEX.get(mid) == null) return List.of(cartError("INVALID_MERCHANDISE_LINE", List.of("lines", "" + i, "merchandiseId"), "The merchandise with id " + mid + " does not exist."));
            }
            for (Map<String, Object> u : updates) {
                Map<String, Object> line = line(cart, u.get("id"));
                if (u.get("merchandiseId") != null) line.put("merchandise", u.get("merchandiseId"));
                if (u.get("attributes") != null) line.put("attributes", attributes(u.get("attributes")));
                if (u.get("quantity") != null) line.put("quantity", u.get("quantity"));
                if (num(line.get("quantity")) <= 0) removeLine(cart, line);
            }
            return List.of();
        }));
        F.put("Mutation.cartLinesRemove", e -> withCart(e, cart -> {
            for (Object id : asList(e.getArgument("lineIds"))) if (line(cart, id) == null) return List.of(cartError("INVALID", List.of("lineIds"), "The merchandise line with id " + id + " does not exist."));
            for (Object id : asList(e.getArgument("lineIds"))) removeLine(cart, line(cart, id));
            return List.of();
        }));
        F.put("Mutation.cartGiftCardCodesUpdate", e -> withCart(e, cart -> change(cart, "giftCardCodes", new ArrayList<>(new LinkedHashSet<>(asList(e.getArgument("giftCardCodes")))))));
        F.put("Mutation.cartDiscountCodesUpdate", e -> withCart(e, cart -> change(cart, "discountCodes", new ArrayList<>(new LinkedHashSet<>(asList(e.getArgument("discountCodes")))))));
        F.put("Mutation.cartSelectedDeliveryOptionsUpdate", e -> withCart(e, cart -> change(cart, "selectedDeliveryOption", maps(e.getArgument("selectedDeliveryOptions")).get(0).get("deliveryOptionHandle"))));
        F.put("Mutation.cartNoteUpdate", e -> withCart(e, cart -> change(cart, "note", e.getArgument("note"))));
        F.put("Mutation.cartBuyerIdentityUpdate", e -> withCart(e, cart -> buyer(cart, e.getArgument("buyerIdentity"))));

        F.put("Mutation.customerAccessTokenCreate", e -> {
            Map<String, Object> in = e.getArgument("input");
            for (Map<String, Object> c : maps(DATA.get("customers")))
                if (asString(c.get("email")).equalsIgnoreCase(asString(in.get("email")).trim()) && Objects.equals(c.get("password"), in.get("password"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    TOKENS.put(token, asString(c.get("id")));
                    // expiresAt is reported 30 days ahead, but nothing removes a token from
                    // TOKENS. Unlike Shopify's customer access tokens, these keep working after
                    // that time until the process ends.
                    return customerPayload("customerAccessToken", map("accessToken", token, "expiresAt", Instant.now().plus(Duration.ofDays(30)).truncatedTo(ChronoUnit.SECONDS).toString()), List.of());
                }
            return customerPayload("customerAccessToken", null, List.of(customerError("UNIDENTIFIED_CUSTOMER", "input", "Unidentified customer")));
        });
        // Only whether the email belongs to a catalogue customer is checked. No reset email is
        // sent, whereas Shopify sends one.
        F.put("Mutation.customerRecover", e -> {
            boolean known = maps(DATA.get("customers")).stream().anyMatch(c -> asString(c.get("email")).equalsIgnoreCase(e.<String>getArgument("email").trim()));
            return customerPayload(null, null, known ? List.of() : List.of(customerError("UNIDENTIFIED_CUSTOMER", "email", "Could not find customer")));
        });
        F.put("Mutation.customerCreate", e -> {
            Map<String, Object> in = e.getArgument("input");
            if (!asString(in.get("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return customerPayload("customer", null, List.of(customerError("INVALID", "email", "Email is invalid")));
            if (maps(DATA.get("customers")).stream().anyMatch(c -> asString(c.get("email")).equalsIgnoreCase(asString(in.get("email")).trim())))
                return customerPayload("customer", null, List.of(customerError("TAKEN", "email", "Email has already been taken")));
            if (asString(in.get("password")).length() < 5) return customerPayload("customer", null, List.of(customerError("TOO_SHORT", "password", "Password is too short (minimum is 5 characters)")));
            Map<String, Object> c = map("id", "gid://shopify/Customer/" + (++seq), "acceptsMarketing", false, "createdAt", Instant.now().toString(), "tags", new ArrayList<>(),
                    "addresses", new ArrayList<>(), "orders", new ArrayList<>());
            c.putAll(in);
            c.put("email", asString(in.get("email")).trim());
            asList(DATA.get("customers")).add(c);
            INDEX.put(asString(c.get("id")), c);
            return customerPayload("customer", c, List.of());
        });
        F.put("Mutation.customerUpdate", e -> withCustomer(e, "customer", c -> {
            c.putAll(e.getArgument("customer"));
            return c;
        }));
        F.put("Mutation.customerAddressCreate", e -> withCustomer(e, "customerAddress", c -> {
            Map<String, Object> a = map("__typename", "MailingAddress", "id", "gid://shopify/MailingAddress/" + (++seq) + "?model_name=CustomerAddress");
            putAddress(a, e.getArgument("address"));
            asList(c.get("addresses")).add(a);
            index(a);
            if (c.get("defaultAddress") == null) c.put("defaultAddress", a.get("id"));
            return a;
        }));
        F.put("Mutation.customerAddressUpdate", e -> withCustomer(e, "customerAddress", c -> {
            Map<String, Object> a = address(c, e.getArgument("id"));
            if (a != null) putAddress(a, e.getArgument("address"));
            return a;
        }));
        F.put("Mutation.customerAddressDelete", e -> withCustomer(e, "deletedCustomerAddressId", c -> {
            Map<String, Object> a = address(c, e.getArgument("id"));
            if (a == null) return null;
            asList(c.get("addresses")).remove(a);
            INDEX.remove(asString(a.get("id")));
            if (Objects.equals(c.get("defaultAddress"), a.get("id"))) c.put("defaultAddress", maps(c.get("addresses")).stream().map(x -> x.get("id")).findFirst().orElse(null));
            return a.get("id");
        }));
        F.put("Mutation.customerDefaultAddressUpdate", e -> withCustomer(e, "customer", c -> {
            Map<String, Object> a = address(c, e.getArgument("addressId"));
            if (a == null) return null;
            c.put("defaultAddress", a.get("id"));
            return c;
        }));
    }

    static Object withCart(DataFetchingEnvironment e, Function<Map<String, Object>, List<Object>> change) {
        Map<String, Object> cart = INDEX.get(e.<String>getArgument("cartId"));
        if (cart == null || !asString(cart.get("id")).contains("/Cart/")) return cartPayload(null, List.of(cartError("INVALID", List.of("cartId"), "The specified cart does not exist.")));
        List<Object> errors = change.apply(cart);
        if (errors.isEmpty()) cart.put("updatedAt", now());
        return cartPayload(cart, errors);
    }

    static List<Object> change(Map<String, Object> cart, String key, Object value) { cart.put(key, value); return List.of(); }

    /** The cart's subtotal less its applicable discount codes. */
    static BigDecimal discounted(Map<String, Object> cart) {
        BigDecimal sub = subtotal(cart), total = sub;
        for (Object c : asList(cart.get("discountCodes"))) if (percentOf(asString(c)) != null) total = total.subtract(percent(sub, percentOf(asString(c))));
        return total;
    }

    /** The catalogue's gift card with this code (spaces, dashes and case aside), or null. */
    static Map<String, Object> giftCard(String code) {
        for (Map<String, Object> card : maps(DATA.get("giftCards")))
            if (asString(card.get("code")).replaceAll("[ -]", "").equalsIgnoreCase(code.replaceAll("[ -]", ""))) return card;
        return null;
    }

    static Map<String, Object> cartPayload(Map<String, Object> cart, List<Object> errors) { return map("cart", errors.isEmpty() ? cart : null, "userErrors", errors, "warnings", List.of()); }

    static Map<String, Object> cartError(String code, List<String> field, String message) { return map("code", code, "field", field, "message", message); }

    /** Validates all lines first (each must exist and be for sale); adds them only if all are valid, merging with a line of the same variant and attributes. */
    static List<Object> addLines(Map<String, Object> cart, List<Object> lines, List<String> path) {
        for (int i = 0; i < lines.size(); i++) {
            String mid = asString(asMap(lines.get(i)).get("merchandiseId"));
            Map<String, Object> v = mid.contains("/ProductVariant/") ? INDEX.get(mid) : null;
            List<String> field = new ArrayList<>(path);
            field.addAll(List.of("" + i, "merchandiseId"));
            if (v == null) return List.of(cartError("INVALID_MERCHANDISE_LINE", field, "The merchandise with id " + mid + " does not exist."));
            if (!Boolean.TRUE.equals(v.get("availableForSale")))
                return List.of(cartError("INVALID", field, "The product '" + INDEX.get(v.get("product")).get("title") + "' is already sold out."));
        }
        for (Object o : lines) {
            Map<String, Object> in = asMap(o);
            List<Object> attrs = attributes(in.get("attributes"));
            long quantity = in.get("quantity") == null ? 1 : num(in.get("quantity"));
            Map<String, Object> same = lines(cart).stream().filter(x -> x.get("merchandise").equals(in.get("merchandiseId")) && x.get("attributes").equals(attrs)).findFirst().orElse(null);
            if (same != null) {
                same.put("quantity", num(same.get("quantity")) + quantity);
            } else {
                Map<String, Object> line = map("id", "gid://shopify/CartLine/" + (++seq), "quantity", quantity, "merchandise", in.get("merchandiseId"),
                        "attributes", attrs, "discountAllocations", new ArrayList<>());
                asList(cart.get("lines")).add(line);
                index(line);
            }
        }
        return List.of();
    }

    static void removeLine(Map<String, Object> cart, Map<String, Object> line) { asList(cart.get("lines")).remove(line); INDEX.remove(asString(line.get("id"))); }

    static List<Object> buyer(Map<String, Object> cart, Object input) {
        if (input == null) return List.of();
        Map<String, Object> in = asMap(input), b = asMap(cart.get("buyerIdentity"));
        Map<String, Object> customer = in.get("customerAccessToken") == null ? null : customer(asString(in.get("customerAccessToken")));
        if (in.get("customerAccessToken") != null && customer == null)
            return List.of(cartError("INVALID", List.of("buyerIdentity", "customerAccessToken"), "Customer access token is invalid."));
        List<Object> prefs = new ArrayList<>();
        for (Map<String, Object> p : maps(in.get("deliveryAddressPreferences"))) {
            if (p.get("customerAddressId") != null && INDEX.get(p.get("customerAddressId")) == null)
                return List.of(cartError("INVALID", List.of("buyerIdentity", "deliveryAddressPreferences"), "The customer address does not exist."));
            Map<String, Object> a = map("__typename", "MailingAddress", "id", "gid://shopify/MailingAddress/" + (++seq) + "?model_name=Address");
            if (p.get("deliveryAddress") != null) putAddress(a, asMap(p.get("deliveryAddress")));
            prefs.add(p.get("customerAddressId") != null ? new LinkedHashMap<>(INDEX.get(p.get("customerAddressId"))) : a);
        }
        for (String k : List.of("email", "phone", "countryCode")) if (in.containsKey(k)) b.put(k, in.get(k));
        if (customer != null) {
            b.put("customer", customer.get("id"));
            if (b.get("email") == null) b.put("email", customer.get("email"));
        }
        if (in.containsKey("deliveryAddressPreferences")) b.put("deliveryAddressPreferences", prefs);
        return List.of();
    }

    static Object withCustomer(DataFetchingEnvironment e, String key, Function<Map<String, Object>, Object> change) {
        Map<String, Object> c = customer(e.getArgument("customerAccessToken"));
        if (c == null) return customerPayload(key, null, List.of(customerError("UNIDENTIFIED_CUSTOMER", "customerAccessToken", "Unidentified customer")));
        Object result = change.apply(c);
        return customerPayload(key, result, result != null ? List.of() : List.of(customerError("NOT_FOUND", "id", "Address does not exist")));
    }

    static Map<String, Object> customerPayload(String key, Object value, List<Object> errors) {
        Map<String, Object> p = map("customerUserErrors", errors, "userErrors", errors);
        if (key != null) p.put(key, value);
        return p;
    }

    static Map<String, Object> customerError(String code, String field, String message) { return map("code", code, "field", List.of(field), "message", message); }

    static Map<String, Object> customer(String token) {
        String id = token == null ? null : TOKENS.get(token);
        return id == null ? null : INDEX.get(id);
    }

    static Map<String, Object> address(Map<String, Object> customer, Object id) { return maps(customer.get("addresses")).stream().filter(a -> a.get("id").equals(id)).findFirst().orElse(null); }

    /** Copies MailingAddressInput fields; "country" (a name or a code) becomes countryCodeV2 when the schema knows it. */
    static void putAddress(Map<String, Object> a, Map<String, Object> in) {
        in.forEach((k, v) -> {
            if (!k.equals("country")) {
                a.put(k, v);
                return;
            }
            String code = countryCode(asString(v));
            boolean known = code != null && ((GraphQLEnumType) schema.getType("CountryCode")).getValue(code) != null;
            a.put("countryCodeV2", known ? code : null);
            a.put("country", known ? null : v);
        });
    }

    static String countryCode(String v) {
        if (v == null || v.isBlank()) return null;
        if (v.trim().length() == 2) return v.trim().toUpperCase(Locale.ROOT);
        for (String iso : Locale.getISOCountries()) {
            Locale l = new Locale("", iso);
            if (v.trim().equalsIgnoreCase(l.getDisplayCountry(Locale.ENGLISH)) || v.trim().equalsIgnoreCase(l.getDisplayCountry(TR))) return iso;
        }
        return null;
    }

    static Object country(Map<String, Object> a) {
        return a.get("country") != null || a.get("countryCodeV2") == null ? a.get("country") : new Locale("", asString(a.get("countryCodeV2"))).getDisplayCountry(Locale.ENGLISH);
    }

    static Map<String, Object> metafield(Object source, Object namespace, Object key) {
        for (Map<String, Object> f : maps(asMap(source).get("metafields")))
            if (f.get("key").equals(key) && (namespace == null || f.get("namespace").equals(namespace))) return f;
        return null;
    }

    static BigDecimal subtotal(Map<String, Object> cart) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(cart))
            sum = sum.add(dec(INDEX.get(asString(line.get("merchandise"))).get("price")).multiply(BigDecimal.valueOf(num(line.get("quantity")))));
        return sum;
    }

    static BigDecimal percentOf(String code) {
        for (Map<String, Object> d : maps(DATA.get("discountCodes"))) if (asString(d.get("code")).equalsIgnoreCase(code)) return dec(d.get("percentage"));
        return null;
    }

    static BigDecimal percent(BigDecimal amount, BigDecimal pct) { return amount.multiply(pct).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP); }

    /** The tax included in a tax-inclusive amount, at the shop's rate. */
    static BigDecimal tax(BigDecimal amount, Map<String, Object> shop) {
        BigDecimal rate = dec(shop.get("taxPercent"));
        // The shop's single taxPercent is taken as included in the amount, for example 118.00 at
        // 18 gives 18.00. Shopify works tax out from the buyer's location and the shop's tax
        // settings.
        return amount.multiply(rate).divide(rate.add(BigDecimal.valueOf(100)), 2, RoundingMode.HALF_UP);
    }

    static Map<String, Object> line(Map<String, Object> cart, Object id) { return lines(cart).stream().filter(x -> x.get("id").equals(id)).findFirst().orElse(null); }

    static List<Map<String, Object>> lines(Map<String, Object> cart) { return maps(cart.get("lines")); }

    static List<Object> attributes(Object in) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : maps(in)) out.add(map("key", a.get("key"), "value", a.get("value")));
        return out;
    }

    static List<Object> all(String kind) {
        if (!kind.equals("articles")) return asList(DATA.get(kind));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : maps(DATA.get("blogs"))) out.addAll(asList(b.get("articles")));
        return out;
    }

    static Object find(String kind, DataFetchingEnvironment e) {
        for (Object o : all(kind))
            if (e.getArgument("id") != null ? asMap(o).get("id").equals(e.getArgument("id")) : Objects.equals(asMap(o).get("handle"), e.getArgument("handle"))) return o;
        return null;
    }

    /** An amount of the shop's currency, shown in the given one at the shop's rate. */
    static Map<String, Object> money(Object v, Object currency) {
        // Presentment amounts use fixed rates from the catalogue's presentmentRates, or 1 when a
        // currency has none, and plain two-decimal rounding. Shopify uses current exchange rates
        // and the shop's rounding rules.
        BigDecimal rate = dec(asMap(asMap(DATA.get("shop")).get("presentmentRates")).getOrDefault(currency, 1));
        BigDecimal b = dec(v).multiply(rate).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return map("__typename", "MoneyV2", "amount", (b.scale() < 1 ? b.setScale(1) : b).toPlainString(), "currencyCode", currency);
    }

    /** The currency of the country that the operation's @inContext names, when the shop presents it; else the shop's. */
    static Object presentment(DataFetchingEnvironment e) {
        // Only the country argument of @inContext is read. Its language and buyer arguments are
        // ignored, and a country passed as a variable rather than an enum literal also falls back
        // to the shop's currency.
        for (graphql.language.Directive d : e.getOperationDefinition().getDirectives("inContext")) {
            if (d.getArgument("country") != null && d.getArgument("country").getValue() instanceof graphql.language.EnumValue country) {
                String code = java.util.Currency.getInstance(new Locale("", country.getName())).getCurrencyCode();
                if (asList(asMap(asMap(DATA.get("shop")).get("paymentSettings")).get("enabledPresentmentCurrencies")).contains(code)) return code;
            }
        }
        return currency();
    }

    static Object currency() { return asMap(asMap(DATA.get("shop")).get("paymentSettings")).get("currencyCode"); }

    // ---- small helpers

    @SuppressWarnings("unchecked") static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked") static List<Object> asList(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    @SuppressWarnings("unchecked") static List<Map<String, Object>> maps(Object o) { return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o; }
    static Map<String, Object> src(DataFetchingEnvironment e) { return asMap(e.getSource()); }
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static void defaults(Map<String, Object> target, Object... kv) { map(kv).forEach(target::putIfAbsent); }
    static List<Object> limit(List<Object> list, int n) { return new ArrayList<>(list.subList(0, Math.min(n, list.size()))); }
    static String asString(Object o) { return o == null ? null : o.toString(); }
    static long num(Object o) { return o == null ? 0 : ((Number) o).longValue(); }
    static BigDecimal dec(Object o) { return o == null ? BigDecimal.ZERO : o instanceof BigDecimal b ? b : new BigDecimal(o.toString()); }
    static String tail(String id) { return id.startsWith("gid://") ? id.substring(id.lastIndexOf('/') + 1).replaceAll("\\?.*", "") : id; }
    static String strip(Object html) { return html == null ? "" : html.toString().replaceAll("<[^>]*>", "").trim(); }
    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    /** The non-blank parts joined, or null if there are none. */
    static String join(String sep, Object... parts) {
        String out = Arrays.stream(parts).filter(p -> p != null && !p.toString().isBlank()).map(Object::toString).collect(Collectors.joining(sep));
        return out.isEmpty() ? null : out;
    }

    private Storefront() {}
}
