/*
 * Turns product answers into ProductModel objects that pass through AccountUtils.saveProduct. List
 * entries, from the app's JSON or from Storefront nodes, go through product(), which reuses a
 * stored product with the same id and overwrites only id, title, image, price and currency.
 * parseDetail fills a new model with media, options and variants, and links each variant to its
 * image's URL through the media image ids. Paging is read either as a cursor flag or from a total
 * page count.
 */
package parsers;

import com.belrito.base.model.Media;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.VariantOption;
import com.belrito.base.model.VariantType;
import com.belrito.base.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import graphql.GraphQlBuilder;
import io.realm.Realm;

/**
 * Reads a page of products, from the app's list API (JSON with the Storefront's "products"
 * connection) or from the Storefront itself, into stored product models.
 */
public final class ProductListParser {

    /** The page's products, or null when the answer holds none. */
    public static List<ProductModel> parseProducts(JSONObject json) {
        // A missing "products" object gives null. A products object without edges gives an empty
        // list, so callers can tell the two apart.
        JSONObject products = json.optJSONObject("products");
        if (products == null) {
            return null;
        }
        List<ProductModel> list = new ArrayList<>();
        JSONArray edges = products.optJSONArray("edges");
        // The null check sits in the loop condition, so a missing edges array gives an empty list.
        for (int i = 0; edges != null && i < edges.length(); i++) {
            // Each edge needs a node with priceRange.minVariantPrice. Only featuredImage may be
            // absent.
            JSONObject node = edges.optJSONObject(i).optJSONObject("node");
            JSONObject image = node.optJSONObject("featuredImage");
            JSONObject price = node.optJSONObject("priceRange").optJSONObject("minVariantPrice");
            // Price stays text as sent, for example "29.90", and is merged into any stored copy by
            // product().
            list.add(product(node.optString("id"), node.optString("title"), image == null ? null : image.optString("url"),
                    price.optString("amount"), price.optString("currencyCode")));
        }
        return list;
    }

    /** Cursor paging: whether the answer reports a next page. */
    public static boolean hasNextPage(JSONObject json) {
        // products.pageInfo must be present. A missing hasNextPage reads as false.
        return json.optJSONObject("products").optJSONObject("pageInfo").optBoolean("hasNextPage");
    }

    /** Page-numbered paging: pages follow page pageIndex (from 1) when the answer counts more. */
    public static PageInfo parsePageInfo(JSONObject json, int pageIndex) {
        // Example: totalPages 3 with pageIndex 2 gives hasMore true. pageIndex 3, or a missing
        // totalPages read as 0, gives false.
        return new PageInfo(pageIndex < json.optInt("totalPages"));
    }

    /** A product node of a Storefront answer. */
    public static ProductModel parseProduct(GraphQlBuilder.Response node) {
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) node.get("featuredImage");
        GraphQlBuilder.Response price = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) node.get("priceRange")).get("minVariantPrice");
        // String.valueOf gives text for the amount whatever object type the response holds.
        return product((String) node.get("id"), (String) node.get("title"), image == null ? null : (String) image.get("url"),
                String.valueOf(price.get("amount")), (String) price.get("currencyCode"));
    }

    /**
     * A product as the product screens show it: with its media (images, videos and their previews,
     * videos hosted elsewhere), its options and its variants, each variant with its own image.
     */
    public static ProductModel parseDetail(GraphQlBuilder.Response node) {
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) node.get("featuredImage");
        GraphQlBuilder.Response price = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) node.get("priceRange")).get("minVariantPrice");
        // Unlike product(), no stored copy is looked up here. A new model is filled and handed to
        // saveProduct at the end.
        ProductModel product = new ProductModel();
        product.id = (String) node.get("id");
        product.title = (String) node.get("title");
        product.handle = (String) node.get("handle");
        product.imageUrl = image == null ? null : (String) image.get("url");
        product.price = String.valueOf(price.get("amount"));
        product.currency = (String) price.get("currencyCode");
        // compareAtPriceRange must be present, but its minVariantPrice may be null.
        GraphQlBuilder.Response compareAtRange = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) node.get("compareAtPriceRange")).get("minVariantPrice");
        // Example: amount "39.90" gives 39.9 through its text. A missing minimum gives null.
        product.compareAtPrice = compareAtRange == null ? null : Double.valueOf(String.valueOf(compareAtRange.get("amount")));
        product.vendor = (String) node.get("vendor");
        product.description = (String) node.get("descriptionHtml");
        product.webLink = (String) node.get("onlineStoreUrl");
        product.productType = (String) node.get("productType");
        // Boolean.TRUE.equals reads a missing or null flag as false instead of failing on
        // unboxing.
        product.availableForSale = Boolean.TRUE.equals(node.get("availableForSale"));
        // tags, collections.nodes, media.nodes, options and variants.nodes are each iterated
        // without a null check, so each must be a list.
        for (Object tag : (List<?>) node.get("tags")) {
            product.tags.add((String) tag);
        }
        for (Object collection : (List<?>) ((GraphQlBuilder.Response) node.get("collections")).get("nodes")) {
            product.collections.add((String) ((GraphQlBuilder.Response) collection).get("handle"));
        }
        // Media image id to URL. Variants carry only their image's id, so they reuse the URL found
        // here.
        Map<String, String> imageUrls = new HashMap<>();
        for (Object item : (List<?>) ((GraphQlBuilder.Response) node.get("media")).get("nodes")) {
            GraphQlBuilder.Response media = (GraphQlBuilder.Response) item;
            GraphQlBuilder.Response preview = (GraphQlBuilder.Response) media.get("previewImage");
            GraphQlBuilder.Response mediaImage = (GraphQlBuilder.Response) media.get("image");
            Media model = new Media();
            model.mediaType = (String) media.get("mediaContentType");
            model.previewUrl = preview == null ? null : (String) preview.get("url");
            // URL order: the image's URL, then embedUrl, then the first entry of sources, else
            // null. Example: a media item with no image and an embedUrl gets the embedUrl.
            model.url = mediaImage != null ? (String) mediaImage.get("url") : media.get("embedUrl") != null ? (String) media.get("embedUrl")
                    : media.get("sources") != null ? (String) ((GraphQlBuilder.Response) ((List<?>) media.get("sources")).get(0)).get("url") : null;
            // Only image media go into the map, so a variant image that only matches a video gives
            // null.
            if (mediaImage != null) {
                imageUrls.put((String) mediaImage.get("id"), model.url);
            }
            product.media.add(model);
        }
        for (Object item : (List<?>) node.get("options")) {
            GraphQlBuilder.Response option = (GraphQlBuilder.Response) item;
            VariantType type = new VariantType();
            type.name = (String) option.get("name");
            for (Object value : (List<?>) option.get("values")) {
                // Each value becomes its own option carrying the option name. Example: "Size" with
                // values S and M gives Size=S and Size=M.
                type.values.add(option(type.name, (String) value));
            }
            product.variantTypes.add(type);
        }
        for (Object item : (List<?>) ((GraphQlBuilder.Response) node.get("variants")).get("nodes")) {
            GraphQlBuilder.Response variantNode = (GraphQlBuilder.Response) item;
            GraphQlBuilder.Response variantPrice = (GraphQlBuilder.Response) variantNode.get("price");
            GraphQlBuilder.Response compareAt = (GraphQlBuilder.Response) variantNode.get("compareAtPrice");
            GraphQlBuilder.Response variantImage = (GraphQlBuilder.Response) variantNode.get("image");
            GraphQlBuilder.Response unitPrice = (GraphQlBuilder.Response) variantNode.get("unitPrice");
            GraphQlBuilder.Response measurement = (GraphQlBuilder.Response) variantNode.get("unitPriceMeasurement");
            ProductVariant variant = new ProductVariant();
            variant.id = (String) variantNode.get("id");
            variant.title = (String) variantNode.get("title");
            variant.sku = (String) variantNode.get("sku");
            // The variant price must be present. Its amount is parsed through its text, like the
            // compare-at price below.
            variant.price = Double.valueOf(String.valueOf(variantPrice.get("amount")));
            variant.compareAtPrice = compareAt == null ? null : Double.valueOf(String.valueOf(compareAt.get("amount")));
            variant.currency = (String) variantPrice.get("currencyCode");
            // Null when the quantity is not sent. Any Number type is narrowed to int.
            variant.quantityAvailable = variantNode.get("quantityAvailable") == null ? null : ((Number) variantNode.get("quantityAvailable")).intValue();
            variant.availableForSale = Boolean.TRUE.equals(variantNode.get("availableForSale"));
            // An image id that is not among the product's media images gives null.
            variant.imageUrl = variantImage == null ? null : imageUrls.get(variantImage.get("id"));
            // Example: amount 2.50, EUR, referenceValue 100, referenceUnit ML gives "2.50 EUR /
            // 100 ML". A unitPrice needs a unitPriceMeasurement alongside it.
            variant.unitPrice = unitPrice == null ? null : unitPrice.get("amount") + " " + unitPrice.get("currencyCode") + " / "
                    + ((Number) measurement.get("referenceValue")).intValue() + " " + measurement.get("referenceUnit");
            for (Object selected : (List<?>) variantNode.get("selectedOptions")) {
                GraphQlBuilder.Response option = (GraphQlBuilder.Response) selected;
                variant.selectedOptions.add(option((String) option.get("name"), (String) option.get("value")));
            }
            product.variants.add(variant);
        }
        // The caller receives the model that saveProduct returns.
        return AccountUtils.saveProduct(product);
    }

    /**
     * Used both for an option's listed values and for a variant's selected options.
     */
    static VariantOption option(String name, String value) {
        VariantOption option = new VariantOption();
        option.name = name;
        option.value = value;
        return option;
    }

    /** A listed product: a stored copy keeps its details and takes the list's fields. */
    static ProductModel product(String id, String title, String imageUrl, String price, String currency) {
        // A product already stored under this id keeps the fields this method does not set.
        ProductModel stored = AccountUtils.getProduct(Realm.getDefaultInstance(), id);
        ProductModel product = stored != null ? stored : new ProductModel();
        // Realm objects change only inside a write transaction, so the fields are set there
        // whether the model is stored or new.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            product.id = id;
            product.title = title;
            product.imageUrl = imageUrl;
            product.price = price;
            product.currency = currency;
        });
        return AccountUtils.saveProduct(product);
    }
}
