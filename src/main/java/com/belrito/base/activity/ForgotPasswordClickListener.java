/*
 * Serves three unrelated click actions, and the type given at construction picks one. Type 0
 * checks the email typed on the forgot-password screen and sends a password-recovery mutation
 * whose reply goes to ForgotPasswordCallback. Type 1 goes back from the activity that holds a
 * basket adapter. Any other type adds the shown product variant to the cart from the theme 5
 * detail screen. The target must be of the class that matches the type, or the cast throws.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.GraphCallbackHandler;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import callbacks.ForgotPasswordCallback;
import com.belrito.R.string;
import graphql.GraphQlBuilder;
import shop.MutationCall;
import shopclient.RealMutationCall;
import shopqueries.RecoverPasswordMutation;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public ForgotPasswordClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity)this.target;
                CommonFunctions.hideKeyboard(commonForgotPasswordActivity);
                String email = commonForgotPasswordActivity.emailText.getText().toString();
                // An empty or badly formed address skips the request and reaches the invalid-email
                // alert below.
                if (!TextUtils.isEmpty(email) && CommonFunctions.isValidEmail(email)) {
                    ForgotPasswordCallback forgotPasswordCallback = new ForgotPasswordCallback(commonForgotPasswordActivity);
                    // The same mutation object goes to mutateGraph and to GraphCallbackHandler,
                    // and enqueue delivers the response to that handler asynchronously instead of
                    // blocking the click.
                    GraphQlBuilder.GraphQlWriter mutationQuery = GraphQlBuilder.mutation(CommonFunctions.getQueryContext(), new RecoverPasswordMutation(email));
                    MutationCall mutationCall = BelritoApplication.instance.getGraphClient().mutateGraph(mutationQuery);
                    ((RealMutationCall)mutationCall).enqueue(new GraphCallbackHandler(mutationQuery, forgotPasswordCallback, 0));
                    return;
                }
                new AlertDialogHelper(commonForgotPasswordActivity).showMessage(commonForgotPasswordActivity.getString(string.application_alert_message_invalid_email), commonForgotPasswordActivity.getString(string.button_title_ok).toUpperCase(), null, false);
                return;
            case 1:
                ((BelritoBaseActivity)((CommonBasketAdapter)this.target).context).onBackPressed();
                return;
        }
        Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity)this.target;
        // Every value the add-to-cart helper needs is read from the detail screen's fields at
        // click time, including its views and the selected variant, along with a fixed label for
        // this page.
        CommonFunctions.addToCart(theme5ProductDetailActivity, theme5ProductDetailActivity.addToCart, theme5ProductDetailActivity.product, theme5ProductDetailActivity.amountLabel, theme5ProductDetailActivity.productVariant, theme5ProductDetailActivity.animationView, theme5ProductDetailActivity.nestedScrollView, theme5ProductDetailActivity.variantBackground, "product_detail_page");
    }

    public final int type;

    public final Object target;
}
