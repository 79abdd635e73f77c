package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import parsers.ProductListParser;
import querycalls.RealQueryCall;
import graphql.GraphResponse;
import com.belrito.R;

/**
 * The app's calls to the store.
 */
public final class ServiceCalls {

    /**
     * Looks the product up in the Storefront and stores it with its variants, options and media;
     * the callback learns whether it exists.
     */
    public static void fetchProduct(String productId, BooleanCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("product");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, productId);
            root.buffer.append("){");
            new ProductAppender().appendDetail(new GraphQlBuilder.ProductBuilder(root.buffer));
            root.buffer.append('}');
        });
        query(query, (success, results) -> {
            // An id the store doesn't know gives a null product, which the callback hears as
            // false, just like a failed call.
            GraphQlBuilder.Response node = success ? (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("product") : null;
            if (node != null) {
                // Parsed before the callback runs.
                ProductListParser.parseDetail(node);
            }
            callback.onComplete(node != null);
        });
    }

    /**
     * Adds the address to the customer's addresses; the callback gets it (its id also goes into
     * the rate), or the store's message, or the error messages.
     */
    public static void createAddress(String customerAccessToken, java.util.Map<String, String> address, com.belrito.base.model.ShippingRate rate, DataCallback callback) {
        // A null address id makes saveAddress leave out the id argument.
        saveAddress("customerAddressCreate", customerAccessToken, null, address, rate, callback);
    }

    /** Changes one of the customer's addresses; the callback gets it as createAddress tells. */
    public static void updateAddress(String customerAccessToken, String addressId, java.util.Map<String, String> address, com.belrito.base.model.ShippingRate rate, DataCallback callback) {
        saveAddress("customerAddressUpdate", customerAccessToken, addressId, address, rate, callback);
    }

    /** Deletes one of the customer's addresses; the callback gets true with its id, or false with the store's message or the error messages. */
    public static void deleteAddress(String customerAccessToken, String addressId, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field("customerAddressDelete");
            root.buffer.append("(customerAccessToken:");
            GraphQlUtil.appendQuotedString(root.buffer, customerAccessToken);
            root.buffer.append(",id:");
            GraphQlUtil.appendQuotedString(root.buffer, addressId);
            root.buffer.append("){deletedCustomerAddressId,customerUserErrors{field,message}}");
        });
        mutate(mutation, (success, results) -> {
            // answerOf has already told the callback about any failure, so only success goes on
            // from here.
            GraphQlBuilder.Response answer = answerOf("customerAddressDelete", "customerUserErrors", success, results, callback);
            if (answer != null) {
                callback.onResult(true, answer.get("deletedCustomerAddressId"));
            }
        });
    }

    /** Writes the fields of an input object as name:"value", separated by commas. */
    static void appendFields(StringBuilder sb, java.util.Map<String, String> fields) {
        // Empty before the first field, so no comma leads. Example: {a=1, b=2} writes a:"1",b:"2".
        // The map's order decides the field order, and an empty map writes nothing.
        String separator = "";
        for (java.util.Map.Entry<String, String> field : fields.entrySet()) {
            sb.append(separator).append(field.getKey()).append(':');
            GraphQlUtil.appendQuotedString(sb, field.getValue());
            separator = ",";
        }
    }

    /**
     * The answer of a mutation (by name), or null after the callback has been told false with the
     * first of its errors (the errorsField list) or the error messages.
     */
    public static GraphQlBuilder.Response answerOf(String mutationName, String errorsField, boolean success, Object[] results, ResultCallback callback) {
        // A failed call leaves answer null, and results then hold the error messages, which are
        // passed on as they are.
        GraphQlBuilder.Response answer = success ? (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get(mutationName) : null;
        // With no answer the errors list is empty, so only the null check decides.
        java.util.List<?> errors = answer == null ? java.util.List.of() : (java.util.List<?>) answer.get(errorsField);
        if (answer == null || !errors.isEmpty()) {
            // Only the first user error's message is passed on.
            callback.onResult(false, answer == null ? results : new Object[]{((GraphQlBuilder.Response) errors.get(0)).get("message")});
            return null;
        }
        return answer;
    }

    static void saveAddress(String mutationName, String customerAccessToken, String addressId, java.util.Map<String, String> address, com.belrito.base.model.ShippingRate rate, DataCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field(mutationName);
            root.buffer.append("(customerAccessToken:");
            GraphQlUtil.appendQuotedString(root.buffer, customerAccessToken);
            // Only an update carries an id.
            if (addressId != null) {
                root.buffer.append(",id:");
                GraphQlUtil.appendQuotedString(root.buffer, addressId);
            }
            root.buffer.append(",address:{");
            // The map keys become the input's field names exactly as written.
            appendFields(root.buffer, address);
            root.buffer.append("}){customerAddress{id,firstName,lastName,address1,city,province,zip,country},customerUserErrors{field,message}}");
        });
        mutate(mutation, (success, results) -> {
            GraphQlBuilder.Response answer = answerOf(mutationName, "customerUserErrors", success, results, callback);
            if (answer == null) {
                return;
            }
            GraphQlBuilder.Address created = new GraphQlBuilder.Address((GraphQlBuilder.Response) answer.get("customerAddress"));
            // The rate takes the saved address's id before the callback hears of it.
            rate.id = created.getId();
            callback.onResult(true, created);
        });
    }

    /** The countries the store ships to: the callback gets the shop, or the error messages. */
    public static void loadShipsToCountries(ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("shop");
            root.buffer.append("{shipsToCountries}");
        });
        // On success the only result is the Shop; on failure the error results pass through.
        query(query, (success, results) ->
                callback.onResult(success, success ? new Object[]{new GraphQlBuilder.Shop((GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("shop"))} : results));
    }

    /** Stores the shop pages with these ids; the callback learns whether they came. */
    public static void loadPages(java.util.ArrayList<String> ids, ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("nodes");
            root.buffer.append("(ids:[");
            // A comma goes before every id but the first: ids [a, b] give (ids:["a","b"]).
            for (int i = 0; i < ids.size(); i++) {
                root.buffer.append(i == 0 ? "" : ",");
                GraphQlUtil.appendQuotedString(root.buffer, ids.get(i));
            }
            root.buffer.append("]){... on Page{id,handle,title,body,onlineStoreUrl}}");
        });
        query(query, (success, results) -> {
            if (success) {
                for (Object node : (java.util.List<?>) ((GraphResponse<?>) results[0]).data.get("nodes")) {
                    // Ids that find nothing come back null and are skipped.
                    if (node != null) {
                        storePage((GraphQlBuilder.Response) node);
                    }
                }
            }
            // Reports the call's success, even when some ids found no page.
            callback.onResult(success);
        });
    }

    /** Keeps a shop page for the product tabs. */
    public static void storePage(GraphQlBuilder.Response node) {
        com.belrito.base.model.PageModel page = new com.belrito.base.model.PageModel();
        page.id = (String) node.get("id");
        page.handle = (String) node.get("handle");
        page.title = (String) node.get("title");
        page.body = (String) node.get("body");
        page.onlineStoreUrl = (String) node.get("onlineStoreUrl");
        // copyToRealmOrUpdate replaces a page that has the same primary key, so loading again adds
        // no duplicate.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(page));
    }

    /**
     * Adds the lines to the customer's cart, making the cart first when there is none yet; the
     * callback gets the answer of cartLinesAdd (its cart and user errors) or the error messages.
     */
    public static void addToCart(java.util.ArrayList<GraphQlBuilder.GraphQlLine> lines, ResultCallback callback) {
        // With no cart yet, one is created and its id kept, and then this method runs again to add
        // the lines.
        if (CommonFunctions.getCartId() == null) {
            GraphQlBuilder.GraphQlWriter create = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(),
                    new com.belrito.base.activity.CommonChooseAddressCallback(new GraphQlBuilder.CartCreateInput()));
            mutate(create, (success, results) -> {
                if (!success) {
                    // If the cart can't be created, that is reported and the lines are not added.
                    callback.onResult(false, results);
                    return;
                }
                GraphQlBuilder.Response cart = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("cartCreate")).get("cart");
                // Stored under cartId before the lines are added again.
                BelritoApplication.instance.preferences.edit().putString("cartId", (String) cart.get("id")).apply();
                addToCart(lines, callback);
            });
            return;
        }
        // The selection asked of cartLinesAdd: the cart's id and quantity, with any user errors.
        GraphQlBuilder.GraphQlArgs selection = answer -> answer.buffer.append("cart{id,totalQuantity},userErrors{field,message}");
        // The callback gets the whole response. User errors do not make it fail.
        mutate(GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), new app.listener.MultiCallback(lines, selection)), callback);
    }

    /**
     * Adds each variant of the map (its id) in its quantity, as a reorder does; the callback gets
     * true with the store's messages for the lines it refused, or false with the error messages.
     */
    public static void addToCart(java.util.HashMap<String, Integer> quantities, ResultCallback callback) {
        java.util.ArrayList<GraphQlBuilder.GraphQlLine> lines = new java.util.ArrayList<>();
        // HashMap order, so the lines come in no fixed order.
        quantities.forEach((variantId, quantity) -> lines.add(new GraphQlBuilder.GraphQlLine(variantId, quantity, null)));
        addToCart(lines, (success, results) -> {
            if (!success) {
                callback.onResult(false, results);
                return;
            }
            // User errors of cartLinesAdd become the results, and the array is empty when every
            // line was taken.
            java.util.List<?> errors = (java.util.List<?>) ((GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("cartLinesAdd")).get("userErrors");
            callback.onResult(true, errors.stream().map(error -> ((GraphQlBuilder.Response) error).get("message")).toArray());
        });
    }

    /** The currencies that the store shows prices in; the callback gets them as CurrencyItems, or false. */
    public static void loadCurrencies(ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> root.buffer.append("shop{paymentSettings{enabledPresentmentCurrencies}}"));
        query(query, (success, results) -> {
            if (!success) {
                callback.onResult(false, results);
                return;
            }
            GraphQlBuilder.Response shop = (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("shop");
            java.util.List<?> codes = (java.util.List<?>) ((GraphQlBuilder.Response) shop.get("paymentSettings")).get("enabledPresentmentCurrencies");
            // Each code becomes a CurrencyItem in the store's order, handed over as one
            // unmodifiable list.
            callback.onResult(true, codes.stream().map(code -> new com.belrito.base.model.CurrencyItem((String) code)).toList());
        });
    }

    /** Points the REST client at the app's API and gives the next call a fresh request id (the answer echoes it). */
    public static String prepareRestCall() {
        BelritoApplication app = BelritoApplication.instance;
        // Call this just before the request it belongs to. The header stays on the shared client
        // until the next call replaces it.
        app.apiClient.setBasePath(app.apiClientConfig);
        String requestId = java.util.UUID.randomUUID().toString();
        app.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        return requestId;
    }

    /** What a shop link stands for: its product's or collection's Storefront id (/products/N, /collections/N), else the link. */
    public static LinkRef resolveLink(String url) {
        java.util.List<String> path = android.net.Uri.parse(url).getPathSegments();
        String kind = path.size() == 2 ? java.util.Map.of("products", "Product", "collections", "Collection").get(path.get(0)) : null;
        return new LinkRef(kind == null ? url : "gid://shopify/" + kind + "/" + path.get(1));
    }

    /** A resolved link. */
    public static final class LinkRef {
        public final String value;

        LinkRef(String value) {
            this.value = value;
        }
    }

    /** The product or collection with this id (its id, title and handle); the callback gets the request code and the object as JSON, or false. */
    public static void fetchById(String id, int requestCode, ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("node");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, id);
            root.buffer.append("){id,... on Product{title,handle},... on Collection{title,handle}}");
        });
        query(query, (success, results) -> {
            // A failed call or a missing object gives false, with the request code and null.
            Object node = success ? ((GraphResponse<?>) results[0]).data.get("node") : null;
            // The request code comes back first, then the object's response data as JSON.
            callback.onResult(node != null, requestCode, node == null ? null : new com.google.gson.Gson().toJson(((GraphQlBuilder.Response) node).responseData));
        });
    }

    /** Loads the customer's cart (none without a cart id); the callback learns whether it came. */
    public static void loadBasket(android.content.Context context, ResultCallback callback) {
        String cartId = CommonFunctions.getCartId();
        // No cart id means an empty basket: the kept cart is cleared, and that counts as success.
        if (cartId == null) {
            BelritoApplication.instance.cart = null;
            callback.onResult(true);
            return;
        }
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> root.cart(cartId, app.dispatch.CheckoutQueryBuilder.TYPE_2));
        query(query, (success, results) -> {
            // A failed load keeps the previous cart.
            if (success) {
                BelritoApplication.instance.cart = (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("cart");
            }
            callback.onResult(success, results);
        });
    }

    /**
     * Sets the quantity of a line of the cart, which is kept as the store answers. The callback
     * gets true; or false with the store's message and, when the store refuses the quantity, the
     * line's id with that message; or false with the error messages.
     */
    public static void updateLine(String lineId, int quantity, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field("cartLinesUpdate");
            root.buffer.append("(cartId:");
            GraphQlUtil.appendQuotedString(root.buffer, CommonFunctions.getCartId());
            root.buffer.append(",lines:[{id:");
            GraphQlUtil.appendQuotedString(root.buffer, lineId);
            // Asks for the cart in the same shape as loadBasket, so the answer can replace the
            // kept cart.
            root.buffer.append(",quantity:").append(quantity).append("}]){userErrors{field,message},cart{");
            app.dispatch.CheckoutQueryBuilder.TYPE_2.buildQuery(new GraphQlBuilder.CartQuery(root.buffer));
            root.buffer.append("}}");
        });
        mutate(mutation, (success, results) -> {
            if (!success) {
                callback.onResult(false, results);
                return;
            }
            GraphQlBuilder.Response answer = (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("cartLinesUpdate");
            java.util.List<?> errors = (java.util.List<?>) answer.get("userErrors");
            if (errors.isEmpty()) {
                // The kept cart is replaced only when the store took the change.
                BelritoApplication.instance.cart = (GraphQlBuilder.Response) answer.get("cart");
                callback.onResult(true);
                return;
            }
            GraphQlBuilder.Response error = (GraphQlBuilder.Response) errors.get(0);
            java.util.List<?> field = (java.util.List<?>) error.get("field");
            // A field path longer than two that ends in quantity marks a refused quantity, as in
            // [lines, 0, quantity].
            if (field != null && field.size() > 2 && "quantity".equals(field.get(field.size() - 1))) {
                java.util.HashMap<String, String> lineErrors = new java.util.HashMap<>();
                // Keyed by the line's id, with the store's message.
                lineErrors.put(lineId, (String) error.get("message"));
                callback.onResult(false, error.get("message"), lineErrors);
            } else {
                callback.onResult(false, error.get("message"));
            }
        });
    }

    /** Takes a line out of the cart, then loads the cart again; the callback gets the loading's outcome. */
    public static void removeFromCart(android.content.Context context, String lineId, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field("cartLinesRemove");
            root.buffer.append("(cartId:");
            GraphQlUtil.appendQuotedString(root.buffer, CommonFunctions.getCartId());
            root.buffer.append(",lineIds:[");
            GraphQlUtil.appendQuotedString(root.buffer, lineId);
            root.buffer.append("]){userErrors{message}}");
        });
        // The cart is reloaded whatever the removal's outcome, so the callback reflects the
        // store's cart.
        mutate(mutation, (success, results) -> loadBasket(null, callback));
    }

    /**
     * Signs the customer in: the store gives an access token for the e-mail and password, and the
     * customer is kept with it. The callback gets true, or false with the store's message or the
     * error messages.
     */
    public static void login(String email, String password, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(),
                new com.belrito.base.activity.AddressMutationHandler(new GraphQlBuilder.CustomerAccessTokenCreateInput(email, password)));
        mutate(mutation, (success, results) -> {
            GraphQlBuilder.Response answer = success ? (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("customerAccessTokenCreate") : null;
            // A failed call, or an answer without a token, goes to the error branch.
            GraphQlBuilder.Response token = answer == null ? null : (GraphQlBuilder.Response) answer.get("customerAccessToken");
            if (token == null) {
                java.util.List<?> errors = answer == null ? java.util.List.of() : (java.util.List<?>) answer.get("customerUserErrors");
                // When there are user errors the first message is passed; with none, the raw
                // results pass through.
                callback.onResult(false, errors.isEmpty() ? results : new Object[]{((GraphQlBuilder.Response) errors.get(0)).get("message")});
                return;
            }
            // Success goes on into loadCustomer, whose outcome the callback gets.
            loadCustomer((String) token.get("accessToken"), callback);
        });
    }

    /** Keeps the customer whose access token this is; the callback gets true, or false with the error messages. */
    public static void loadCustomer(String accessToken, ResultCallback callback) {
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("customer");
            root.buffer.append("(customerAccessToken:");
            GraphQlUtil.appendQuotedString(root.buffer, accessToken);
            root.buffer.append("){id,email,firstName,lastName,phone}");
        });
        query(query, (success, results) -> {
            GraphQlBuilder.Response found = success ? (GraphQlBuilder.Response) ((GraphResponse<?>) results[0]).data.get("customer") : null;
            if (found == null) {
                callback.onResult(false, results);
                return;
            }
            com.belrito.base.model.Customer customer = new com.belrito.base.model.Customer();
            customer.authToken = accessToken;
            // Seconds since the epoch, not milliseconds.
            customer.authDate = System.currentTimeMillis() / 1000;
            customer.shopifyCustomerId = (String) found.get("id");
            // Both the global id and its stripped form are kept.
            customer.customerId = CommonFunctions.stripShopifyGid(customer.shopifyCustomerId);
            customer.email = (String) found.get("email");
            customer.firstName = (String) found.get("firstName");
            customer.lastName = (String) found.get("lastName");
            customer.phone = (String) found.get("phone");
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            realm.executeTransaction(r -> {
                // Any kept customer is deleted first, so after the transaction just this one is
                // stored.
                r.delete(com.belrito.base.model.Customer.class);
                r.copyToRealm(customer);
            });
            // Runs after the transaction has been written.
            com.belrito.base.util.AccountUtils.syncUser(realm);
            callback.onResult(true, customer);
        });
    }

    /**
     * Creates a customer (customerCreate with these input fields, or customerUpdate of the
     * signed-in one when a token is given); the callback gets true, or false with the store's
     * message or the error messages.
     */
    public static void saveCustomer(String customerAccessToken, java.util.Map<String, String> fields, ResultCallback callback) {
        // A null token means a new customer. The argument is named input for a create and customer
        // for an update.
        String mutationName = customerAccessToken == null ? "customerCreate" : "customerUpdate";
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field(mutationName);
            if (customerAccessToken == null) {
                root.buffer.append("(input:{");
            } else {
                root.buffer.append("(customerAccessToken:");
                GraphQlUtil.appendQuotedString(root.buffer, customerAccessToken);
                root.buffer.append(",customer:{");
            }
            appendFields(root.buffer, fields);
            root.buffer.append("}){customer{id},customerUserErrors{field,message}}");
        });
        mutate(mutation, (success, results) -> {
            // answerOf has told the callback about any failure, and success carries no results.
            if (answerOf(mutationName, "customerUserErrors", success, results, callback) != null) {
                callback.onResult(true);
            }
        });
    }

    /** Chooses how the cart's delivery group is sent; the callback gets the chosen option's code, or the store's message. */
    public static void selectDeliveryOption(String deliveryGroupId, String handle, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            root.field("cartSelectedDeliveryOptionsUpdate");
            root.buffer.append("(cartId:");
            GraphQlUtil.appendQuotedString(root.buffer, CommonFunctions.getCartId());
            root.buffer.append(",selectedDeliveryOptions:[{deliveryGroupId:");
            GraphQlUtil.appendQuotedString(root.buffer, deliveryGroupId);
            root.buffer.append(",deliveryOptionHandle:");
            GraphQlUtil.appendQuotedString(root.buffer, handle);
            // Asks for the first delivery group only.
            root.buffer.append("}]){cart{deliveryGroups(first:1){nodes{selectedDeliveryOption{code}}}},userErrors{message}}");
        });
        mutate(mutation, (success, results) -> {
            GraphQlBuilder.Response answer = answerOf("cartSelectedDeliveryOptionsUpdate", "userErrors", success, results, callback);
            if (answer == null) {
                return;
            }
            GraphQlBuilder.Response group = (GraphQlBuilder.Response) ((java.util.List<?>) ((GraphQlBuilder.Response) ((GraphQlBuilder.Response) answer.get("cart")).get("deliveryGroups")).get("nodes")).get(0);
            // The result is the selected option's code from that first group.
            callback.onResult(true, ((GraphQlBuilder.Response) group.get("selectedDeliveryOption")).get("code"));
        });
    }

    /** Loads Route's protection price tiers and keeps them; the callback learns whether they came. */
    public static void loadRouteTiers(android.content.Context context, ResultCallback callback) {
        // Goes through the shared queue, which rewrites only the Rebuy and Kiwi hosts. The
        // route_url setting is used as written.
        RequestQueueHolder.shared(context).add(new com.android.volley.toolbox.JsonArrayRequest(context.getString(R.string.route_url) + "/route/tiers", tiers -> {
            com.belrito.base.model.RouteIntegration route = new com.belrito.base.model.RouteIntegration();
            route.key = com.belrito.base.model.Integration.getRouteKey();
            for (int i = 0; i < tiers.length(); i++) {
                com.belrito.base.model.RoutePriceTier tier = new com.belrito.base.model.RoutePriceTier();
                // optDouble gives NaN and optString an empty string when a field is missing.
                tier.maxSubtotal = tiers.optJSONObject(i).optDouble("maxSubtotal");
                tier.price = tiers.optJSONObject(i).optString("price");
                tier.variantId = tiers.optJSONObject(i).optString("variantId");
                route.priceTiers.add(tier);
            }
            io.realm.Realm.getDefaultInstance().executeTransaction(realm -> {
                // The old tiers are deleted before the new ones are stored, so only the latest set
                // is kept.
                realm.delete(com.belrito.base.model.RouteIntegration.class);
                realm.copyToRealm(route);
            });
            // An empty array still succeeds and leaves no tiers.
            callback.onResult(true);
        }, error -> callback.onResult(false)));
    }

    /** Gives the cart the kept discount and gift card codes and loads it again; the callback gets the loading's outcome. */
    public static void updateBasket(android.content.Context context, ResultCallback callback) {
        GraphQlBuilder.GraphQlWriter mutation = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), root -> {
            // Both mutations go in one request. Each sends the whole kept list, so a code dropped
            // from the preferences leaves the cart.
            appendCodes(root, "cartDiscountCodesUpdate", "discountCodes", "discountCodeList");
            appendCodes(root, "cartGiftCardCodesUpdate", "giftCardCodes", "giftCodeList");
        });
        // The cart is reloaded whatever the mutation's outcome, so the callback sees the store's
        // state.
        mutate(mutation, (sent, results) -> loadBasket(context, callback));
    }

    /** Writes the mutation that gives the cart the codes kept under the preference. */
    static void appendCodes(GraphQlBuilder.GraphQlWriter root, String mutation, String argument, String preference) {
        root.field(mutation);
        root.buffer.append("(cartId:");
        GraphQlUtil.appendQuotedString(root.buffer, CommonFunctions.getCartId());
        root.buffer.append(",").append(argument).append(":[");
        String separator = "";
        // Set order is not fixed, so the codes go in any order. An empty set writes [].
        for (String code : BelritoApplication.instance.preferences.getStringSet(preference, new java.util.HashSet<>())) {
            root.buffer.append(separator);
            GraphQlUtil.appendQuotedString(root.buffer, code);
            separator = ",";
        }
        root.buffer.append("]){userErrors{message}}");
    }

    /** Sends the Storefront query; the callback gets the answer (GraphQueryCallback). */
    public static void query(GraphQlBuilder.CartBuilder query, ResultCallback callback) {
        ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(new GraphQueryCallback(query, callback));
    }

    /**
     * Mutation answers go through GraphCallbackHandler, so success means data with no top-level
     * errors. User errors still count as success.
     */
    static void mutate(GraphQlBuilder.GraphQlWriter mutation, ResultCallback callback) {
        ((shopclient.RealMutationCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation))
                .enqueue(new GraphCallbackHandler(mutation, callback, 0));
    }

    /**
     * Sends the kept discount codes with the cart and loads it again; the handler learns whether
     * the store applies them all. A code that the store doesn't apply as a discount is tried as a
     * gift card: it is kept with the gift cards ("giftCodeList") where the store applies it, else
     * forgotten and taken off the cart again.
     */
    public static void applyDiscountCode(android.content.Context context, com.belrito.base.activity.DiscountResultHandler handler) {
        updateBasket(context, (loaded, results) -> {
            // Starts from whether the cart loaded, so a failed reload counts as not applied.
            boolean applied = loaded;
            java.util.Set<String> kept = new java.util.HashSet<>(), refused = new java.util.HashSet<>();
            GraphQlBuilder.Response current = BelritoApplication.instance.cart;
            // With no cart there are no codes, and applied stays as loaded.
            for (Object code : current == null ? java.util.List.of() : (java.util.List<?>) current.get("discountCodes")) {
                GraphQlBuilder.Response discount = (GraphQlBuilder.Response) code;
                // A single code that isn't applicable fails the whole set. Each code goes to kept
                // or refused by its applicable flag.
                applied &= Boolean.TRUE.equals(discount.get("applicable"));
                (Boolean.TRUE.equals(discount.get("applicable")) ? kept : refused).add((String) discount.get("code"));
            }
            // When everything applied, there is no second round.
            if (applied) {
                handler.onComplete(true);
                return;
            }
            // A copy, because the set that getStringSet returns must not be changed in place.
            java.util.Set<String> gifts = new java.util.HashSet<>(BelritoApplication.instance.preferences.getStringSet("giftCodeList", java.util.Set.of()));
            gifts.addAll(refused);
            // Written with commit before the cart is sent again, so the refused codes now go as
            // gift cards and no longer as discounts.
            BelritoApplication.instance.preferences.edit().putStringSet("discountCodeList", kept).putStringSet("giftCodeList", gifts).commit();
            // Second round: the reload shows which refused codes the store took as gift cards.
            updateBasket(context, (reloaded, reloadResults) -> {
                // A refused code stays a gift card where an applied card ends with its last characters.
                gifts.removeAll(refused);
                GraphQlBuilder.Response giftCart = BelritoApplication.instance.cart;
                for (Object card : giftCart == null ? java.util.List.of() : (java.util.List<?>) giftCart.get("appliedGiftCards")) {
                    // Case and spaces are ignored: the code "AB 12 CD" matches the last characters
                    // "12CD".
                    String last = new GraphQlBuilder.AppliedGiftCard((GraphQlBuilder.Response) card).getLastCharacters().toLowerCase(java.util.Locale.ROOT);
                    for (String code : refused) {
                        if (code.toLowerCase(java.util.Locale.ROOT).replace(" ", "").endsWith(last)) {
                            gifts.add(code);
                        }
                    }
                }
                // Earlier gift codes stay, and a refused code stays only where it matched an
                // applied card.
                BelritoApplication.instance.preferences.edit().putStringSet("giftCodeList", gifts).commit();
                // True when every refused code matched an applied gift card.
                handler.onComplete(gifts.containsAll(refused));
            });
        });
    }
}
