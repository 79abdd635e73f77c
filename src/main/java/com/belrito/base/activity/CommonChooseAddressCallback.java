/*
 * One class serving four roles, each reading the same untyped target as a different type: a data
 * callback for the address screen, a GraphQL cartCreate mutation writer over a CartCreateInput, a
 * country picker listener for the shipping form, and a customer query writer over an access token.
 * Only the method that matches the target's real type can run without a ClassCastException. The
 * mutation writer emits each defined input field in a fixed order, separated by commas, writes
 * null for fields that are defined with a null value, leaves undefined ones out, and then selects
 * warnings, user errors and the cart fields.
 */
package com.belrito.base.activity;

import com.hbb20.CountryCodePicker;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CheckoutCountry;
import com.belrito.base.model.Country;
import com.belrito.base.service.DataCallback;

import fragments.CartFieldsDefinition;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import text.Appender;

import java.util.HashSet;
import java.util.Objects;

public final class CommonChooseAddressCallback implements DataCallback, CountryCodePicker.OnCountryChangeListener,
        GraphQlBuilder.MutationBuilder, GraphQlBuilder.CartAppender {
    /**
     * Its type depends on which interface method is used: the address activity, a CartCreateInput,
     * the shipping fragment or an access token String.
     */
    public final Object target;

    public CommonChooseAddressCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
        Objects.requireNonNull(commonChooseAdressActivity);
        // Failure or null results stop the setup only outside the account screen; when from is
        // MY_ACCOUNT the code falls through and builds the screen anyway.
        if (!success || results == null) {
            String from = commonChooseAdressActivity.from;
            if (from == null || !from.equals("MY_ACCOUNT")) {
                commonChooseAdressActivity.runOnUiThread(commonChooseAdressActivity::onLoadFailed);
                return;
            }
        }
        // Setup goes through runOnUiThread because it inflates the layout and touches views.
        commonChooseAdressActivity.runOnUiThread(new ChooseAddressSetupRunnable(commonChooseAdressActivity, 0));
    }

    @Override
    public final void define(GraphQlBuilder.GraphQlWriter writer) {
        GraphQlBuilder.CartCreateInput input = (GraphQlBuilder.CartCreateInput) this.target;
        writer.field("cartCreate");
        HashSet argumentNames = new HashSet<>();
        // 1 while no argument has been written
        int noArguments;
        if (input != null) {
            if (!argumentNames.add("input")) {
                throw new RuntimeException("Already specified argument input");
            }
            // Opens the argument list as (input: followed by the object; the closing parenthesis
            // is written later only when an argument was written.
            Appender.append(writer.buffer, '(', "input", ':');
            writer.buffer.append('{');
            String separator;
            // separator starts empty and becomes a comma after the first defined field, so with
            // only attributes and note defined the object reads {attributes:[...],note:"..."}.
            if (input.attributes.defined) {
                writer.buffer.append("");
                writer.buffer.append("attributes:");
                // A defined field whose value is null is written as the literal null, which
                // differs from leaving the field out.
                if (input.attributes.value != null) {
                    writer.buffer.append('[');
                    String itemSeparator = "";
                    for (GraphQlBuilder.AttributeInput attribute : input.attributes.value) {
                        writer.buffer.append(itemSeparator);
                        attribute.appendTo(writer.buffer);
                        itemSeparator = ",";
                    }
                    writer.buffer.append(']');
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            } else {
                separator = "";
            }
            if (input.lines.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("lines:");
                if (input.lines.value != null) {
                    writer.buffer.append('[');
                    String itemSeparator = "";
                    for (GraphQlBuilder.GraphQlLine line : input.lines.value) {
                        writer.buffer.append(itemSeparator);
                        line.appendTo(writer.buffer);
                        itemSeparator = ",";
                    }
                    writer.buffer.append(']');
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            }
            if (input.discountCodes.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("discountCodes:");
                if (input.discountCodes.value != null) {
                    writer.buffer.append('[');
                    String itemSeparator = "";
                    for (String code : input.discountCodes.value) {
                        writer.buffer.append(itemSeparator);
                        // Each code is written by appendQuotedString, as are the note and the
                        // metafield key, value and type below.
                        GraphQlUtil.appendQuotedString(writer.buffer, code);
                        itemSeparator = ",";
                    }
                    writer.buffer.append(']');
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            }
            if (input.giftCardCodes.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("giftCardCodes:");
                if (input.giftCardCodes.value != null) {
                    writer.buffer.append('[');
                    String itemSeparator = "";
                    for (String code : input.giftCardCodes.value) {
                        writer.buffer.append(itemSeparator);
                        GraphQlUtil.appendQuotedString(writer.buffer, code);
                        itemSeparator = ",";
                    }
                    writer.buffer.append(']');
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            }
            if (input.note.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("note:");
                String note = input.note.value;
                if (note != null) {
                    GraphQlUtil.appendQuotedString(writer.buffer, note);
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            }
            if (input.buyerIdentity.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("buyerIdentity:");
                GraphQlBuilder.BuyerIdentityInput buyerIdentity = input.buyerIdentity.value;
                if (buyerIdentity != null) {
                    buyerIdentity.appendTo(writer.buffer);
                } else {
                    writer.buffer.append("null");
                }
                separator = ",";
            }
            // Metafields come last, so separator is not updated after them; each is written inline
            // as {key:...,value:...,type:...} with the type's toString value quoted.
            if (input.metafields.defined) {
                writer.buffer.append(separator);
                writer.buffer.append("metafields:");
                if (input.metafields.value != null) {
                    writer.buffer.append('[');
                    String itemSeparator = "";
                    for (GraphQlBuilder.MetafieldInput metafield : input.metafields.value) {
                        writer.buffer.append(itemSeparator);
                        // A null entry in the metafield list throws here before any of its braces
                        // are written.
                        Objects.requireNonNull(metafield);
                        writer.buffer.append('{');
                        writer.buffer.append("");
                        writer.buffer.append("key:");
                        GraphQlUtil.appendQuotedString(writer.buffer, metafield.key);
                        writer.buffer.append(",").append("value:");
                        GraphQlUtil.appendQuotedString(writer.buffer, metafield.value);
                        writer.buffer.append(",").append("type:");
                        GraphQlUtil.appendQuotedString(writer.buffer, metafield.type.toString());
                        writer.buffer.append('}');
                        itemSeparator = ",";
                    }
                    writer.buffer.append(']');
                } else {
                    writer.buffer.append("null");
                }
            }
            // Closes the input object; noArguments becomes 0 so the argument list gets its closing
            // parenthesis below.
            writer.buffer.append('}');
            noArguments = 0;
        } else {
            noArguments = 1;
        }
        // With a null input no parentheses are written at all, giving cartCreate{...}.
        if (noArguments == 0) {
            writer.buffer.append(')');
        }
        // Selection set: warnings with code, message and target, userErrors with code, field and
        // message, and the created cart, whose fields CartFieldsDefinition writes into the same
        // buffer.
        writer.buffer.append('{');
        writer.buffer.append("warnings").append('{').append("code").append(',');
        writer.buffer.append("message").append(',').append("target").append('}');
        writer.buffer.append(',').append("userErrors").append('{').append("code");
        writer.buffer.append(',').append("field").append(',').append("message");
        writer.buffer.append('}');
        writer.buffer.append(',');
        writer.buffer.append("cart");
        writer.buffer.append('{');
        CartFieldsDefinition.INSTANCE.define(new GraphQlBuilder.CartQuery(writer.buffer));
        writer.buffer.append('}');
        writer.buffer.append('}');
    }

    @Override
    public final void onCountrySelected() {
        // The picker's country code, with the dotted capital İ replaced by a plain I, builds the
        // fragment's Country; the code as the picker returns it is then stored on the fragment and
        // in CheckoutCountry.selectedCode.
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        commonShippingFragment.setCountry(new Country(commonShippingFragment.checkoutActivity,
                commonShippingFragment.countryCodePicker.getSelectedCountryNameCode().replace("İ", "I")));
        String selectedCountryNameCode = commonShippingFragment.countryCodePicker.getSelectedCountryNameCode();
        commonShippingFragment.countryCode = selectedCountryNameCode;
        // Static field, so the selected code is shared with any code that reads
        // CheckoutCountry.selectedCode.
        CheckoutCountry.selectedCode = selectedCountryNameCode;
        String selectedCountryName = commonShippingFragment.countryCodePicker.getSelectedCountryName();
        commonShippingFragment.countryName = selectedCountryName;
        // The displayed country text follows the picker's country name.
        commonShippingFragment.countryText.setText(selectedCountryName);
    }

    @Override
    public final void appendProductsQuery(GraphQlBuilder.CartBuilder queryWriter) {
        // The target must be the access token String; a null token throws at the toString call
        // below.
        String accessToken = (String) this.target;
        queryWriter.field("customer");
        // Writes customer(customerAccessToken:"...") and then, inside braces, selects firstName,
        // lastName, id, email and phone through a QueryBuilder on the same buffer.
        queryWriter.buffer.append("(customerAccessToken:");
        GraphQlUtil.appendQuotedString(queryWriter.buffer, accessToken.toString());
        queryWriter.buffer.append(')');
        queryWriter.buffer.append('{');
        GraphQlBuilder.QueryBuilder customerQuery = new GraphQlBuilder.QueryBuilder(queryWriter.buffer);
        customerQuery.field("firstName");
        customerQuery.field("lastName");
        customerQuery.field("id");
        customerQuery.field("email");
        customerQuery.field("phone");
        queryWriter.buffer.append('}');
    }
}
