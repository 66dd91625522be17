/*
 * Tests HttpClientFactory's blocking and callback calls against the API URL, and parses the
 * replies with GsonHelper into ResponseBody and StatusOnlyResponse. The server is reset once per
 * class, so later calls run against what earlier ones left. login builds the request data with a
 * hex MD5 of the password. post and get turn the callback calls into blocking ones with a
 * CountDownLatch and an AtomicReference. Failures are mapped to codes through Status's exception
 * helpers.
 */
package com.belroto.meb.asynctask.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belroto.meb.dataaccess.webservice.user.model.login.UserInfoData;
import com.dorvoza.lib.gsonx.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;
import unnamed.GsonHelper;
import unnamed.HttpClientFactory;

/** The web-service transport against the server stand-in, at the URL the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebServiceTransportTest {
    private static final String API = "https://api.bookstore.example/core/private/meb/api/released/index.php";

    @BeforeClass
    public static void startServer() {
        // Reset runs once before all tests, not before each one.
        StandInServer.reset();
    }

    @Test
    public void formEnvelopeLogsInAndTheReplyParsesIntoTheModels() throws Exception {
        // sendSync takes the URL, the API name, the method name, the data and a timeout in
        // milliseconds, and returns the reply body as a string.
        String reply = HttpClientFactory.sendSync(API, "Users", "userLoginStartWithHashPassword", login("secret123"), 15000);
        // The anonymous TypeToken subclass keeps the generic ResponseBody type that Gson needs to
        // fill data as a map.
        ResponseBody<Map<String, Object>> login = GsonHelper.fromJson(reply, new TypeToken<ResponseBody<Map<String, Object>>>() {}.getType());
        assertTrue(login.getStatus().getSuccess());
        String token = (String) login.getData().get("token");

        // getUserInfo is sent only the token from the login reply.
        JSONObject request = new JSONObject().put("token", token);
        ResponseBody<UserInfoData> info = GsonHelper.fromJson(HttpClientFactory.sendSync(API, "Users", "getUserInfo", request, 15000),
                new TypeToken<ResponseBody<UserInfoData>>() {}.getType());
        assertEquals("reader1", info.getData().getUsername());

        // A wrong password still gets a parseable reply, carrying success false and an error code
        // in its description.
        StatusOnlyResponse wrong = GsonHelper.fromJson(
                HttpClientFactory.sendSync(API, "Users", "userLoginStartWithHashPassword", login("nope"), 15000), StatusOnlyResponse.class);
        assertFalse(wrong.getStatus().getSuccess());
        assertEquals("USERUserLoginIncorrectUsernameOrPassword", wrong.getStatus().getDescription());
    }

    @Test
    public void jsonEnvelopeAndHttpErrorsReachTheCallbacks() throws Exception {
        // The true flag sends the JSON envelope instead of the form one, and the reply body starts
        // as a JSON object.
        assertTrue(post(API, true).startsWith("{"));

        IOException notFound = get("https://assets.bookstore.example/no/such/file.txt");
        // A 404 reaches onFailure as an IOException carrying the status code, not onResponse.
        assertEquals("Connection Failure client error = 404", notFound.getMessage());
        assertEquals(Status.ERROR_CODE_CALL_API_FAILURE_UNKNOWN_ERROR, Status.getNetworkExceptionStatus(notFound).getErrorCode());
        // The .invalid domain is reserved and never resolves; sendSync returns an empty string
        // here rather than throwing.
        assertEquals("", HttpClientFactory.sendSync("https://unknown-host.invalid/index.php", "Users", "getUserInfo", new JSONObject(), 4000));
    }

    @Test
    public void aMalformedReplyIsTheAppsParseErrorWithStatusMinus2() {
        try {
            // The reply is cut off inside the status array, so parsing throws the gsonx
            // JsonParseException.
            GsonHelper.fromJson("{\"status\": [", StatusOnlyResponse.class);
            fail("parsed a malformed reply");
        } catch (JsonParseException e) {
            Status status = Status.getGsonExceptionStatus("Users", "getUserInfo", "{}", e);
            assertEquals(Status.ERROR_CODE_JSON_SYNTAX_EXCEPTION, status.getErrorCode());
            assertEquals(Status.ERROR_MESSAGE_JSON_SYNTAX_EXCEPTION, status.getDescription());
        }
    }

    private static JSONObject login(String password) throws Exception {
        // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it back to
        // 32 hex digits, so a digest starting with byte 0x0a gives "0a…" and not "a…".
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
        return new JSONObject().put("username", "reader1").put("hash_password", hash).put("device_id", "transport-test")
                .put("device_name", "test").put("app_id", "MEB").put("app_type_id", 1).put("app_platform", "AND").put("app_ver", "1.0");
    }

    /**
     * onFailure counts down without setting the body, so a failed call ends at the assertNotNull.
     */
    private static String post(String url, boolean json) throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpClientFactory.callPost(url, "Users", "userLoginStartWithHashPassword", login("secret123"), 15000, false, json,
                new HttpClientFactory.StringCallback() {
                    @Override
                    public void onResponse(String responseStr) {
                        body.set(responseStr);
                        done.countDown();
                    }

                    @Override
                    public void onFailure(IOException e) {
                        done.countDown();
                    }
                });
        // The 20 s wait is longer than the 15 s request timeout, so the callback has time to
        // arrive.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(body.get());
        return body.get();
    }

    /**
     * Returns the IOException given to onFailure, or null when the call got a response.
     */
    private static IOException get(String url) throws Exception {
        AtomicReference<IOException> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpClientFactory.callGet(url, new HttpClientFactory.StringCallback() {
            @Override
            public void onResponse(String responseStr) {
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return error.get();
    }
}
