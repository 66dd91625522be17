/*
 * Drives StandInServer over HTTPS the way the app does: most calls are form posts to one API
 * endpoint naming an api, a method and URL-encoded JSON data, and the answers are JSON objects
 * with a status and data. The server starts once per class and is reset before every test, so
 * logins, coins, shelves and comments from one test do not carry into the next. Tests log in with
 * MD5-hashed passwords, keep the returned token and pass it in each later call's data, covering
 * login limits, coin orders, encrypted notifications and per-user comment state.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Posts what the app posts to the server stand-in, through the hosts file and truststore the build sets. */
public class StandInServerTest {
    private static final String API = "https://api.bookstore.example/core/private/meb/api/released/index.php";
    /**
     * One client serves every request; the test hosts resolve and verify through the hosts file
     * and truststore the build sets.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void reset() throws Exception {
        // The reset endpoint takes a JSON body, so post sends it as application/json.
        post("https://api.bookstore.example/__test/reset", "{}");
    }

    @Test
    public void loginChecksTheHashedPasswordAndTheDeviceLimit() throws Exception {
        JsonObject wrong = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("nope"), "phone-1"));
        assertFalse(status(wrong).get("success").getAsBoolean());
        // A wrong hash fails with a description code in the status rather than an HTTP error, so
        // the answer still parses as JSON.
        assertEquals("USERUserLoginIncorrectUsernameOrPassword", status(wrong).get("description").getAsString());

        JsonObject ok = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-1"));
        String token = ok.getAsJsonObject("data").get("token").getAsString();
        JsonObject info = call("Users", "getUserInfo", "{\"token\":\"" + token + "\"}").getAsJsonObject("data");
        assertEquals("reader1", info.get("username").getAsString());

        // Logins from phone-1 to phone-3 are accepted, so the fourth device exceeds the limit the
        // server keeps for reader1.
        call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-2"));
        call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-3"));
        JsonObject fourth = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-4"));
        assertTrue(status(fourth).get("description").getAsString().contains("USERUserLoginStartErrorDeviceLimit"));
        // Logging out phone-1's token frees its slot, which lets phone-4 log in.
        call("Users", "userLogout", "{\"token\":\"" + token + "\"}");
        JsonObject afterLogout = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-4"));
        assertTrue(status(afterLogout).get("success").getAsBoolean());
    }

    @Test
    public void paidOrderStaysUnpaidUntilTheTestCreditsTheAccount() throws Exception {
        String token = call("Users", "userLoginStartWithHashPassword", login("reader2", md5("secret456"), "tab-1"))
                .getAsJsonObject("data").get("token").getAsString();
        // The order asks for book 1004 with a redirect in the answer; every ignore flag is 0, so
        // no check is waived.
        String order = "{\"token\":\"" + token + "\",\"order\":[{\"book_id\":1004,\"promo_code\":\"\",\"buy_as_promo\":0,"
                + "\"ignore_check_promotion_quota\":0}],\"need_response_redirect\":1,\"ignore_have_some_book_in_package\":0,"
                + "\"ignore_similar_book\":0}";

        // reader2 has no coins yet, so the buy stops at checkout with an unpaid order and the book
        // stays off the shelf.
        JsonObject unpaid = call("Store", "requestBuyBookAndSubscriptionViaMebCoin", order);
        assertTrue(unpaid.get("redirect").getAsString().contains("action=checkout"));
        assertEquals("unpaid", unpaid.getAsJsonObject("data").get("order_status").getAsString());
        assertFalse(status(call("MyBook", "userGetMyBookID", "{\"token\":\"" + token + "\"}")).get("success").getAsBoolean());

        // The credit endpoint adds 200 coins to reader2; repeating the same order then completes
        // it and puts 1004 on the shelf.
        post("https://api.bookstore.example/__test/credit", "{\"username\":\"reader2\",\"coins\":200}");
        JsonObject paid = call("Store", "requestBuyBookAndSubscriptionViaMebCoin", order);
        assertTrue(paid.get("redirect").getAsString().contains("action=order_complete"));
        JsonObject shelf = call("MyBook", "userGetMyBookID", "{\"token\":\"" + token + "\"}").getAsJsonObject("data");
        assertEquals(1004, shelf.getAsJsonArray("books").get(0).getAsJsonObject().get("id").getAsInt());
        // Reusing the order for book 1002 asks for a pre-checkout detail; the coin balance left
        // after the purchase is expected to be 50.
        JsonObject detail = call("Order", "userRequestPreCheckOutDetail", order.replace("1004", "1002")).getAsJsonObject("data");
        assertEquals(50.0, detail.get("coin_amount_balance").getAsDouble(), 0.001);
    }

    @Test
    public void notificationMessagesDecryptWithTheUsersKey() throws Exception {
        String token = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-1"))
                .getAsJsonObject("data").get("token").getAsString();
        // Taking free book 1008 comes before the notification list is read; that list is requested
        // by user id, not by token.
        call("Store", "requestFreeBookViaWeb", "{\"token\":\"" + token + "\",\"book_id\":1008}");
        String userId = call("Users", "getUserInfo", "{\"token\":\"" + token + "\"}").getAsJsonObject("data").get("user_id").getAsString();
        String key = call("Notification", "userGetPrivateKeyAndPath", "{\"token\":\"" + token + "\",\"app_domain\":\"www.store.example\"}")
                .getAsJsonObject("data").get("private_key").getAsString();
        JsonObject list = JsonParser.parseString(post("https://notification-api.store.example/api/", "{\"api\":\"Notification\","
                + "\"method\":\"userGetNotiData\",\"data\":{\"user_id\":" + userId + ",\"app_domain\":\"www.store.example\",\"page_no\":1,"
                + "\"result_per_page\":10}}")).getAsJsonObject().getAsJsonObject("data");
        // The second notification's message is Base64; its first 16 bytes are the CBC IV and the
        // rest is the ciphertext.
        byte[] all = Base64.getDecoder().decode(list.getAsJsonArray("notification_list").get(1).getAsJsonObject().get("noti_message").getAsString());
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES key is the 16-byte MD5 of the user's private key joined with the fixed secret
        // text, which makes it AES-128.
        byte[] aes = MessageDigest.getInstance("MD5").digest((key + "YOUR_NOTIFICATION_SECRET").getBytes(StandardCharsets.UTF_8));
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aes, "AES"), new IvParameterSpec(all, 0, 16));
        JsonObject message = JsonParser.parseString(new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Free Comics Sampler", message.get("body").getAsString());
    }

    @Test
    public void aCommentIsListedRepliedLikedAndHiddenPerUser() throws Exception {
        String t1 = call("Users", "userLoginStartWithHashPassword", login("reader1", md5("secret123"), "phone-1"))
                .getAsJsonObject("data").get("token").getAsString();
        String t2 = call("Users", "userLoginStartWithHashPassword", login("reader2", md5("secret456"), "tab-1"))
                .getAsJsonObject("data").get("token").getAsString();
        call("Comment", "userAddComment", "{\"token\":\"" + t1 + "\",\"comment_key\":\"ebook_1002\",\"comment_message\":\"Fine\",\"rating\":4}");
        // Shared tail of the listing request for book 1002's first page of up to 10 comments;
        // callers prepend the opening brace and a token.
        String page = "\",\"book_id\":1002,\"page_no\":1,\"result_per_page\":10}";
        JsonObject mine = call("Comment", "userGetTitleComment", "{\"token\":\"" + t1 + page).getAsJsonObject("data")
                .getAsJsonArray("comment_list").get(0).getAsJsonObject();
        String key = mine.get("id").getAsString();
        // The listing marks reader1's own comment as OWNER; its id is the key that later calls
        // use.
        assertEquals("OWNER", mine.get("author").getAsString());
        // Prefix of reader2's requests on that comment; each call appends its own fields and the
        // closing brace.
        String onKey = "{\"comment_key\":\"" + key + "\",\"token\":\"" + t2;
        // reader2 cannot post on reader1's comment key with userAddComment; a reply goes through
        // userAddRatingComment instead.
        assertFalse(status(call("Comment", "userAddComment", onKey + "\",\"comment_message\":\"Mine now\",\"rating\":1}"))
                .get("success").getAsBoolean());
        call("Comment", "userAddRatingComment", onKey + "\",\"book_id\":-1,\"comment_message\":\"Agreed\"}");
        call("Comment", "userLikeComment", onKey + "\",\"page\":1}");
        call("Comment", "userHideComment", onKey + "\"}");
        assertEquals("Agreed", call("Comment", "userGetReplyComment", onKey + "\",\"book_id\":1002}").getAsJsonObject("data")
                .getAsJsonArray("reply_comment_list").get(0).getAsJsonObject().get("comment_message").getAsString());
        JsonObject theirs = call("Comment", "userGetTitleComment", "{\"token\":\"" + t2 + page).getAsJsonObject("data")
                .getAsJsonArray("comment_list").get(0).getAsJsonObject();
        // reader2 hid the comment, so it comes back hidden when reader2 lists it.
        assertTrue(theirs.get("hidden").getAsBoolean());
        // The comment order is the part of the key after its last underscore; a key ending in "_7"
        // gives 7.
        mine = call("Comment", "userGetComment", "{\"token\":\"" + t1 + "\",\"book_id\":1002,\"comment_order\":"
                + key.substring(key.lastIndexOf('_') + 1) + "}").getAsJsonObject("data").getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertEquals("Fine", mine.get("text").getAsString());
        // The like and the reply from reader2 count for reader1, while reader2's hide does not
        // hide the comment for reader1.
        assertEquals(1, mine.get("likeCount").getAsInt());
        assertEquals(1, mine.get("replyCount").getAsInt());
        assertFalse(mine.get("hidden").getAsBoolean());
    }

    private static String login(String user, String hash, String device) {
        // Values are pasted into the JSON unescaped, so they must not hold quotes or backslashes.
        return "{\"username\":\"" + user + "\",\"hash_password\":\"" + hash + "\",\"device_id\":\"" + device
                + "\",\"device_name\":\"test\",\"app_id\":\"MEB\",\"app_type_id\":1,\"app_platform\":\"AND\",\"app_ver\":\"1.0\"}";
    }

    private static JsonObject call(String api, String method, String data) throws Exception {
        // Only the data JSON is URL-encoded; api and method go in as given.
        String form = "api=" + api + "&method=" + method + "&data=" + URLEncoder.encode(data, StandardCharsets.UTF_8);
        return JsonParser.parseString(post(API, form)).getAsJsonObject();
    }

    private static JsonObject status(JsonObject answer) {
        return answer.getAsJsonObject("status");
    }

    private static String post(String url, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, giving a 32-character string.
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }
}
