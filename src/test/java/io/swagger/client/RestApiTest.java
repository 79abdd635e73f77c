/*
 * Checks the generated REST client's asynchronous login against the fake REST API, with one good
 * and one wrong password. Both calls run at once, and a latch of two waits for them. Results are
 * filed by outcome rather than by call order: a success goes in the first slot and a failure, an
 * ApiException carrying the status code and the server's body, in the second.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MobileLoginRequestDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestApiTest {

    @Test
    public void aFailedCallGivesAnApiExceptionWithTheServersBody() throws Exception {
        server.RestApi.start();
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        // The client must point at the fake server's base path before any call is made.
        app.apiClient.setBasePath(app.apiClientConfig);
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", "test-request");
        Object[] got = new Object[2];
        // Each callback counts down once, so the await below returns true only when both calls
        // have answered.
        CountDownLatch done = new CountDownLatch(2);
        for (String password : new String[] {"secret1", "wrong"}) {
            api.loginAsync(new MobileLoginRequestDto("preview@example.com", password), new ApiCallback<ShopneyMobileLoginSuccessDto>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    got[1] = e;
                    done.countDown();
                }

                @Override
                public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    got[0] = result;
                    done.countDown();
                }
            });
        }
        // Gives up after ten seconds so that a call that never answers fails the test instead of
        // hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("shop-1", ((ShopneyMobileLoginSuccessDto) got[0]).getShopId());
        ApiException refused = (ApiException) got[1];
        assertEquals(401, refused.getCode());
        // The server's error body is kept on the exception, so its error key can be read.
        assertTrue(refused.responseBody.contains("login.invalid"));
    }
}
