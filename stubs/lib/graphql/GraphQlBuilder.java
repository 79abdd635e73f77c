// Stand-in for the Storefront query builder and response types of Shopify's buy3 SDK (not served):
// only the members the app calls. Query text is written with com.shopify.graphql.support.
package graphql;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;

import graphqlcore.ArgumentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Storefront schema's query writers: one class per selection set, all appending to one
 * StringBuilder.
 */
public final class GraphQlBuilder {

    /** A directive of the whole operation, such as {@link InContextDirective}. */
    public interface Directive {
    }

    /** {@code @inContext(country:…,language:…)}: prices and texts for that country and language. */
    public static final class InContextDirective implements Directive {
        public final String country;
        public final String language;

        public InContextDirective(String country, String language) {
            this.country = country;
            this.language = language;
        }

        @Override
        public String toString() {
            return "@inContext(country:" + country + ",language:" + language + ")";
        }
    }

    /** A query: {@code query @directives{…}} with the root fields that the definition writes. */
    public static CartBuilder query(List<Directive> directives, CartAppender definition) {
        StringBuilder sb = new StringBuilder("query");
        for (Directive directive : directives) {
            sb.append(' ').append(directive);
        }
        sb.append('{');
        CartBuilder root = new CartBuilder(sb);
        definition.appendProductsQuery(root);
        sb.append('}');
        return root;
    }

    /** A mutation: {@code mutation @directives{…}} with the fields that the definition writes. */
    public static GraphQlWriter mutation(List<Directive> directives, MutationBuilder definition) {
        StringBuilder sb = new StringBuilder("mutation");
        for (Directive directive : directives) {
            sb.append(' ').append(directive);
        }
        sb.append('{');
        GraphQlWriter root = new GraphQlWriter(sb);
        definition.define(root);
        sb.append('}');
        return root;
    }

    public interface CartAppender {
        void appendProductsQuery(CartBuilder cartBuilder);
    }

    public interface NodeQueryDefinition {
        void define(NodeQuery node);
    }

    /** The e-mail and password that a customer access token is asked for with. */
    public static final class CustomerAccessTokenCreateInput {
        public final String email;
        public final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public interface MutationBuilder {
        void define(GraphQlWriter writer);
    }

    public interface CartQueryDefinition {
        void buildQuery(CartQuery query);
    }

    public interface QueryAppender {
        void appendOrdersQuery(QueryBuilder queryBuilder);
    }

    public interface VariantAppender {
        void appendVariantFields(VariantBuilder variantBuilder);
    }

    /** The query root. */
    public static final class CartBuilder extends GraphQlUtil<CartBuilder> {
        public CartBuilder(StringBuilder sb) {
            super(sb);
        }

        public final class Arguments extends ArgumentBuilder {
            public Arguments(StringBuilder sb) {
                super(sb);
            }
        }

        /** cart(id:…){…} */
        public CartBuilder cart(String id, CartQueryDefinition definition) {
            field("cart");
            buffer.append("(id:");
            appendQuotedString(buffer, id);
            buffer.append("){");
            definition.buildQuery(new CartQuery(buffer));
            buffer.append('}');
            return this;
        }

        /** nodes(ids:[…]){…}: the fields write each node. */
        public CartBuilder addItems(List<GraphQlId> ids, NodeQueryDefinition fields) {
            field("nodes");
            buffer.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                buffer.append(i == 0 ? "" : ",");
                appendQuotedString(buffer, ids.get(i).value);
            }
            buffer.append("]){");
            fields.define(new NodeQuery(buffer));
            buffer.append('}');
            return this;
        }

        /** customer(customerAccessToken:…){…} */
        public CartBuilder customer(String customerAccessToken, QueryAppender definition) {
            field("customer");
            buffer.append("(customerAccessToken:");
            appendQuotedString(buffer, customerAccessToken);
            buffer.append("){");
            definition.appendOrdersQuery(new QueryBuilder(buffer));
            buffer.append('}');
            return this;
        }

        @Override
        public String toString() {
            return buffer.toString();
        }
    }

    /** The mutation root. */
    public static final class GraphQlWriter extends GraphQlUtil<GraphQlWriter> {
        public GraphQlWriter(StringBuilder sb) {
            super(sb);
        }

        @Override
        public String toString() {
            return buffer.toString();
        }
    }

    public static final class CartQuery extends GraphQlUtil<CartQuery> {
        public CartQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class AppliedGiftCardQuery extends GraphQlUtil<AppliedGiftCardQuery> {
        public AppliedGiftCardQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class DeliveryAddressQuery extends GraphQlUtil<DeliveryAddressQuery> {
        public DeliveryAddressQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class MailingAddressQuery extends GraphQlUtil<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class CartLineQuery extends GraphQlUtil<CartLineQuery> {
        public CartLineQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class MerchandiseQuery extends GraphQlUtil<MerchandiseQuery> {
        public MerchandiseQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class ProductVariantQuery extends GraphQlUtil<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class CartCostQuery extends GraphQlUtil<CartCostQuery> {
        public CartCostQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class DiscountAllocationQuery extends GraphQlUtil<DiscountAllocationQuery> {
        public DiscountAllocationQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** The customer's selection. */
    public static final class QueryBuilder extends GraphQlUtil<QueryBuilder> {
        public QueryBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    /** An order's selection. */
    public static final class FieldSetBuilder extends GraphQlUtil<FieldSetBuilder> {
        public FieldSetBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    /** A discount application's selection, by concrete type. */
    public static final class FragmentBuilder extends GraphQlUtil<FragmentBuilder> {
        public FragmentBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    /** A pricing value's selection, by concrete type. */
    public static final class ValueBuilder extends GraphQlUtil<ValueBuilder> {
        public ValueBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class AddressBuilder extends GraphQlUtil<AddressBuilder> {
        public AddressBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class VariantBuilder extends GraphQlUtil<VariantBuilder> {
        public VariantBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class ProductBuilder extends GraphQlUtil<ProductBuilder> {
        public ProductBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class ImageBuilder extends GraphQlUtil<ImageBuilder> {
        public ImageBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class LineItemNodeBuilder extends GraphQlUtil<LineItemNodeBuilder> {
        public LineItemNodeBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class MetafieldBuilder extends GraphQlUtil<MetafieldBuilder> {
        public MetafieldBuilder(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class NodeQuery extends GraphQlUtil<NodeQuery> {
        public NodeQuery(StringBuilder sb) {
            super(sb);
        }
    }

    public static final class BlogQuery extends GraphQlUtil<BlogQuery> {
        public BlogQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** A metafield to select: {namespace:…,key:…}. */
    public static final class MetafieldIdentifier {
        public final String namespace;
        public final String key;

        public MetafieldIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{namespace:");
            appendQuotedString(sb, namespace);
            sb.append(",key:");
            appendQuotedString(sb, key);
            sb.append('}');
        }
    }

    /** ProductSortKeys, written as the enum value. */
    public enum SortOrder {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE
    }

    private static void appendQuotedString(StringBuilder sb, String value) {
        GraphQlUtil.appendQuotedString(sb, value);
    }

    /** An object of a response: its fields as parsed from the JSON, objects as Responses. */
    public static class Response extends AbstractResponse<Response> {
        public Response(JsonObject fields) {
            // Every JSON field is kept as it arrives, with no schema check: objects become
            // Response, arrays become lists and numbers stay Number, so any field name is
            // accepted, whereas buy3's generated response classes read each field into its typed
            // value and throw SchemaViolationError for a field they do not know.
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                responseData.put(field.getKey(), value(field.getValue()));
            }
        }

        /** The same fields, read through a typed view. */
        public Response(Response other) {
            responseData.putAll(other.responseData);
        }

        private static Object value(JsonElement element) {
            if (element.isJsonNull()) {
                return null;
            }
            if (element.isJsonObject()) {
                return new Response(element.getAsJsonObject());
            }
            if (element.isJsonArray()) {
                List<Object> values = new ArrayList<>();
                for (JsonElement item : element.getAsJsonArray()) {
                    values.add(value(item));
                }
                return values;
            }
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            return primitive.isBoolean() ? primitive.getAsBoolean()
                    : primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString();
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    /** The data of a query or mutation answer. */
    public static final class QueryRoot extends Response {
        public QueryRoot(JsonObject data) {
            super(data);
            if (data.has("predictiveSearch") && data.get("predictiveSearch").isJsonObject()) {
                responseData.put("predictiveSearch", new PredictiveSearchResult(data.getAsJsonObject("predictiveSearch")));
            }
        }
    }

    /** An input field that is written only when defined (a defined null is written as null). */
    public static final class Input<T> {
        public boolean defined;
        public T value;

        public Input<T> set(T value) {
            this.defined = true;
            this.value = value;
            return this;
        }
    }

    /** cartCreate's input: each field that is defined. */
    public static final class CartCreateInput {
        public final Input<List<AttributeInput>> attributes = new Input<>();
        public final Input<List<GraphQlLine>> lines = new Input<>();
        public final Input<List<String>> discountCodes = new Input<>();
        public final Input<List<String>> giftCardCodes = new Input<>();
        public final Input<String> note = new Input<>();
        public final Input<BuyerIdentityInput> buyerIdentity = new Input<>();
        public final Input<List<MetafieldInput>> metafields = new Input<>();
    }

    /** {key:…,value:…} */
    public static final class AttributeInput {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{key:");
            appendQuotedString(sb, key);
            sb.append(",value:");
            appendQuotedString(sb, value);
            sb.append('}');
        }
    }

    /** The buyer: {customerAccessToken:…} */
    public static final class BuyerIdentityInput {
        public final String customerAccessToken;

        public BuyerIdentityInput(String customerAccessToken) {
            this.customerAccessToken = customerAccessToken;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{customerAccessToken:");
            appendQuotedString(sb, customerAccessToken);
            sb.append('}');
        }
    }

    /** A metafield to set: its key, value and type. */
    public static final class MetafieldInput {
        public final String key;
        public final String value;
        public final String type;

        public MetafieldInput(String key, String value, String type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    /** One line to add to a cart: the variant (merchandise) and how many. */
    public static final class GraphQlLine {
        public final String merchandiseId;
        public final int quantity;
        public final Map<String, String> attributes;

        public GraphQlLine(String merchandiseId, int quantity, Map<String, String> attributes) {
            this.merchandiseId = merchandiseId;
            this.quantity = quantity;
            this.attributes = attributes;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{merchandiseId:");
            appendQuotedString(sb, merchandiseId);
            sb.append(",quantity:").append(quantity);
            if (attributes != null) {
                sb.append(",attributes:[");
                String separator = "";
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    sb.append(separator).append("{key:");
                    appendQuotedString(sb, attribute.getKey());
                    sb.append(",value:");
                    appendQuotedString(sb, attribute.getValue());
                    sb.append('}');
                    separator = ",";
                }
                sb.append(']');
            }
            sb.append('}');
        }
    }

    /** Writes the selection of a cart mutation's answer. */
    public interface GraphQlArgs {
        void define(GraphQlMutation mutation);
    }

    /** The selection set of a mutation's answer. */
    public static final class GraphQlMutation extends GraphQlUtil<GraphQlMutation> {
        public GraphQlMutation(StringBuilder sb) {
            super(sb);
        }
    }

    /** A line of a cart: its id, quantity, variant (merchandise) and cost. */
    public static final class CartLine extends Response {
        public CartLine(Response line) {
            super(line);
        }

        public GraphQlId getId() {
            return new GraphQlId((String) get("id"));
        }

        public int getQuantity() {
            return ((Number) get("quantity")).intValue();
        }

        public Variant getMerchandise() {
            return new Variant((Response) get("merchandise"));
        }

        public CartLineCost getCost() {
            return new CartLineCost((Response) get("cost"));
        }
    }

    /** A product variant of an answer, with its product. */
    public static final class Variant extends Response {
        public Variant(Response variant) {
            super(variant);
        }

        public GraphQlId getId() {
            return new GraphQlId((String) get("id"));
        }

        public Variant getProduct() {
            return new Variant((Response) get("product"));
        }
    }

    /** What one of a cart line costs: its price and, for a sale, its compare-at price. */
    public static final class CartLineCost extends Response {
        public CartLineCost(Response cost) {
            super(cost);
        }

        public MoneyV2 getPrice() {
            return new MoneyV2((Response) get("amountPerQuantity"));
        }

        public MoneyV2 getCompareAtPrice() {
            return get("compareAtAmountPerQuantity") == null ? null : new MoneyV2((Response) get("compareAtAmountPerQuantity"));
        }
    }

    /** An amount of money and its currency. */
    public static final class MoneyV2 extends Response {
        public MoneyV2(Response money) {
            super(money);
        }

        public String getAmount() {
            return String.valueOf(get("amount"));
        }

        public String getCurrency() {
            return (String) get("currencyCode");
        }
    }

    /** The shop of an answer; its ship-to countries are country codes. */
    public static final class Shop extends Response {
        public Shop(Response shop) {
            super(shop);
            List<Object> codes = new ArrayList<>();
            for (Object code : (List<?>) shop.get("shipsToCountries")) {
                // Any string is wrapped as it stands, whereas buy3's CountryCode enum maps a code
                // it does not list to UNKNOWN_VALUE.
                codes.add(new CountryCode((String) code));
            }
            responseData.put("shipsToCountries", codes);
        }
    }

    /** A country's ISO code ("TR"). */
    public static final class CountryCode {
        public final String code;

        public CountryCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** A gift card applied to a cart. */
    public static final class AppliedGiftCard extends Response {
        public AppliedGiftCard(Response card) {
            super(card);
        }

        public String getLastCharacters() {
            return (String) get("lastCharacters");
        }
    }

    /** A customer of the store, read from an answer. */
    public static final class Customer extends Response {
        public Customer(Response customer) {
            super(customer);
        }

        public String getId() {
            return (String) get("id");
        }
    }

    /** A mailing address of an answer (a customer's address, a cart's delivery address). */
    public static final class Address extends Response {
        public Address(JsonObject fields) {
            super(fields);
        }

        public Address(Response address) {
            super(address);
        }

        public String getId() {
            return (String) get("id");
        }
    }

    /** The objects of a list of an answer, each read through a typed view. */
    public static <T> List<T> views(Object list, java.util.function.Function<Response, T> view) {
        List<T> views = new ArrayList<>();
        for (Object item : list == null ? List.of() : (List<?>) list) {
            views.add(view.apply((Response) item));
        }
        return views;
    }

    /** A customer's order, read from an answer: its lines and its fulfilments. */
    public static final class Order extends Response {
        public Order(Response order) {
            super(order);
        }

        public LineItemConnection getLineItems() {
            return new LineItemConnection((Response) get("lineItems"));
        }

        public List<Fulfillment> getSuccessfulFulfillments() {
            return views(get("successfulFulfillments"), Fulfillment::new);
        }
    }

    public static final class LineItemConnection extends Response {
        public LineItemConnection(Response connection) {
            super(connection);
        }

        public List<LineItemEdge> getEdges() {
            return views(get("edges"), LineItemEdge::new);
        }
    }

    public static final class LineItemEdge extends Response {
        public LineItemEdge(Response edge) {
            super(edge);
        }

        public LineItem getNode() {
            return new LineItem((Response) get("node"));
        }
    }

    /** A line of an order: its title, quantity, prices and variant (none once the variant is gone). */
    public static final class LineItem extends Response {
        public LineItem(Response line) {
            super(line);
        }

        public Variant getVariant() {
            return get("variant") == null ? null : new Variant((Response) get("variant"));
        }

        public Integer getQuantity() {
            return ((Number) get("quantity")).intValue();
        }
    }

    /** A shipment of an order, with its tracking. */
    public static final class Fulfillment extends Response {
        public Fulfillment(Response fulfillment) {
            super(fulfillment);
        }

        public List<TrackingInfo> getTrackingInfo() {
            return views(get("trackingInfo"), TrackingInfo::new);
        }
    }

    public static final class TrackingInfo extends Response {
        public TrackingInfo(Response info) {
            super(info);
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    /** The answer of predictiveSearch: products, collections, pages, articles and queries. */
    public static final class PredictiveSearchResult extends Response {
        public PredictiveSearchResult(JsonObject fields) {
            super(fields);
        }
    }
}
