package parsers;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import graphql.GraphQlBuilder;

/**
 * Reads a page of products, from the app's list API (JSON with the Storefront's "products"
 * connection) or from the Storefront itself, into stored product models.
 */
public final class ProductListParser {

    /** The page's products, or null when the answer holds none. */
    public static List<ProductModel> parseProducts(JSONObject json) {
        JSONObject products = json.optJSONObject("products");
        if (products == null) {
            return null;
        }
        List<ProductModel> list = new ArrayList<>();
        JSONArray edges = products.optJSONArray("edges");
        for (int i = 0; edges != null && i < edges.length(); i++) {
            JSONObject node = edges.optJSONObject(i).optJSONObject("node");
            JSONObject image = node.optJSONObject("featuredImage");
            JSONObject price = node.optJSONObject("priceRange").optJSONObject("minVariantPrice");
            list.add(product(node.optString("id"), node.optString("title"), image == null ? null : image.optString("url"),
                    price.optString("amount"), price.optString("currencyCode")));
        }
        return list;
    }

    /** Cursor paging: whether the answer reports a next page. */
    public static boolean hasNextPage(JSONObject json) {
        return json.optJSONObject("products").optJSONObject("pageInfo").optBoolean("hasNextPage");
    }

    /** Page-numbered paging: pages follow page pageIndex (from 1) when the answer counts more. */
    public static PageInfo parsePageInfo(JSONObject json, int pageIndex) {
        return new PageInfo(pageIndex < json.optInt("totalPages"));
    }

    /** A product node of a Storefront answer. */
    public static ProductModel parseProduct(GraphQlBuilder.Response node) {
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) node.get("featuredImage");
        GraphQlBuilder.Response price = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) node.get("priceRange")).get("minVariantPrice");
        return product((String) node.get("id"), (String) node.get("title"), image == null ? null : (String) image.get("url"),
                String.valueOf(price.get("amount")), (String) price.get("currencyCode"));
    }

    static ProductModel product(String id, String title, String imageUrl, String price, String currency) {
        ProductModel product = new ProductModel();
        product.id = id;
        product.title = title;
        product.imageUrl = imageUrl;
        product.price = price;
        product.currency = currency;
        return AccountUtils.saveProduct(product);
    }
}
