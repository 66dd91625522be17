// Stand-in for the store's servers (not available): orders. Free books, promo codes, samples, coin
// (MEB coin) and stamp checkout, The 1 points, web payments and library borrowing. No payment is ever
// taken here: an order is paid only from a balance that a test's own call credited
// (POST /__test/credit); otherwise it stays unpaid and its checkout page says so.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Orders {
    private Orders() {
    }

    static final int STAMP_MAX_PERCENT = 20;

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("Store.requestFreeBookViaWeb", Orders::freeBook);
        api.put("Store.requestFreeSubscriptionViaWeb", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(1, "requestFreeSubscriptionViaWebInvalidToken");
            JsonObject[] found = subsPackage(r.db, r.num("subs_package_id", 0));
            if (found == null) return Req.fail(2, "requestFreeSubscriptionViaWebInvalidSubsPackageID");
            String code = r.str("promo_code", "").toUpperCase(Locale.ROOT);
            if (code.isEmpty() || promo(r.db, code) == null) return Req.fail(3, "requestFreeSubscriptionViaWebNoFreeSubs");
            if (u.usedPromo.contains(code)) return Req.fail(4, "requestFreeSubscriptionViaWebYouAlreadyUsedThisPromoCode");
            u.usedPromo.add(code);
            subscribe(r.db, u, found[0], found[1], "promo");
            return Req.ok();
        });
        api.put("Store.getSampleBook", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(1, "STOREGetSamBkErrorToken");
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (b == null) return Req.fail(2, "STOREGetSamBkErrorData");
            if (u.owns(b.id)) return Req.fail(3, "STOREGetSamBkAlreadyHaveThisBookInMyBook");
            if (b.free()) return Req.fail(4, "STOREGetSamBkNoSample");
            if (b.adult && u.guest()) return Req.fail(5, "STOREGetSamBkAdultOnly");
            u.own(b.id, true);
            return Req.ok(Json.o("book_id", b.id, "is_sample", 1));
        });
        api.put("Order.userRequestPreCheckOutDetail", r -> checkout(r, false));
        api.put("Store.requestCheckOutDetailViaMebCoin", r -> checkout(r, false));
        api.put("Store.requestBuyBookAndSubscriptionViaMebCoin", r -> checkout(r, true));
        api.put("Order.userRequestCalculateStampUse", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(12, "Order_userRequestCalculateStampUse_InvalidToken");
            int want = Math.max(0, r.num("stamp_amount_withdraw", 0));
            Integer max = r.intOrNull("stamp_max_amount_use");
            int use = Math.min(want, Math.min(u.stamps, max == null ? Integer.MAX_VALUE : max));
            return Req.ok(Json.o("stamp_amount_use_meb", use, "stamp_amount_use_list", List.of(Json.o("publisher_group_id", 0,
                    "stamp_amount_withdraw", use))));
        });
        api.put("MebPrivilege.userCheckStampBenefitAmountByBookIdList", r -> {
            if (r.user() == null) return r.badToken();
            Map<Integer, Integer> flexible = new java.util.HashMap<>();
            for (JsonElement e : r.arr("flexible_price_list")) {
                JsonObject f = e.getAsJsonObject();
                flexible.put(f.get("book_id").getAsInt(), f.get("flexible_price").getAsInt());
            }
            int total = 0;
            List<JsonObject> byBook = new ArrayList<>();
            for (int id : r.ints("book_id_list")) {
                Db.Book b = r.db.books.get(id);
                if (b == null) continue;
                int stamps = stampsFor(flexible.containsKey(id) ? flexible.get(id) : r.db.priceFor(b));
                total += stamps;
                byBook.add(Json.o("book_id", String.valueOf(id), "stamp_amount", stamps, "publisher_group_name", groupName(r.db, b)));
            }
            return Req.ok(Json.o("stamp_amount", total, "stamp_publisher", 0, "stamp_max_percent_use", String.valueOf(STAMP_MAX_PERCENT),
                    "stamp_by_book", byBook));
        });
        api.put("ConditionDiscount.userGetConditionDiscountAmount", Orders::conditionDiscount);
        // The 1 points: paid from the points a test credited; the order is confirmed by saveT1CBackReceivedData.
        api.put("Store.requestBuyBookAndSubscriptionViaT1C", r -> pointsOrder(r, false));
        api.put("Store.requestBuyBundleViaT1C", r -> pointsOrder(r, true));
        api.put("Store.saveT1CBackReceivedData", Orders::confirmPoints);
        api.put("Store.saveT1CBackReceivedBundleData", Orders::confirmPoints);
        // Web payments (Paysbuy, pay@all): the order is recorded unpaid and its checkout page waits for payment.
        api.put("Store.requestBuyBookAndSubscriptionViaWeb", r -> webOrder(r, "web"));
        api.put("Store.requestBuyBookAndSubscriptionViaPayAtAll", r -> webOrder(r, "payatall"));
        api.put("Store.sendPaySbuyDataToServer", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            JsonObject order = findOrder(u, r.str("order_no"));
            if (order == null) return Req.fail(2, "sendPaySbuyDataToServerNotFoundOrder");
            JsonObject out = Req.ok();
            out.addProperty("redirect", checkoutUrl(order));
            return out;
        });
        api.put("MyBook.getBookThumbnailLink", r -> {
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (b == null) return Req.fail(2, "MyBook_getBookThumbnailLink_NotFoundBook");
            JsonObject out = Req.ok();
            out.addProperty("link", b.thumb());
            return out;
        });
        Borrow.register(api);
    }

    // ---- free books, promo codes ----------------------------------------------------------------

    static JsonObject promo(Db db, String code) {
        for (JsonObject p : db.list("promo_codes")) if (p.get("code").getAsString().equalsIgnoreCase(code)) return p;
        return null;
    }

    private static JsonObject freeBook(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(1, "requestFreeBookViaWebInvalidToken");
        Integer id = r.intOrNull("book_id");
        if (id == null) return Req.fail(2, "requestFreeBookViaWebInvalidBookID");
        Db.Book b = r.db.books.get(id);
        if (b == null) return Req.fail(3, "requestFreeBookViaWebNotFoundBook");
        if (u.owns(id)) return Req.fail(4, "requestFreeBookViaWebHasBookAlready");
        if (b.adult && u.guest()) return Req.fail(5, "requestFreeBookViaWebAdultOnly");
        String code = r.str("promo_code", "").trim().toUpperCase(Locale.ROOT);
        double price = b.price;
        if (!code.isEmpty()) {
            JsonObject p = promo(r.db, code);
            if (p == null || p.get("book_id").getAsInt() != id) return Req.fail(6, "getPriceFromPromoNotFoundPromoCode");
            if (u.usedPromo.contains(code)) return Req.fail(7, "requestFreeBookViaWebYouAlreadyUsedThisPromoCode");
            price = p.get("price").getAsDouble();
        }
        if (price > 0) return Req.fail(8, "requestFreeBookViaWebNoFreeBook", Json.o("book_baht_price", price));
        if (!code.isEmpty()) u.usedPromo.add(code);
        grant(r.db, u, b, code.isEmpty() ? "free" : "promo", 0);
        return Req.ok(Json.o("book_id", id, "book_baht_price", 0));
    }

    /** Puts a bought or free book on the shelf, records the order and tells the user. */
    static void grant(Db db, Db.User u, Db.Book b, String paidBy, double amount) {
        u.own(b.id, false);
        u.orders.add(Json.o("order_no", "ORD" + db.nextId++, "book_id", b.id, "paid_by", paidBy, "amount", amount,
                "status", "paid", "date", Json.now()));
        db.notify(u, Json.o("title", "Added to your shelf", "body", b.name, "footer", "", "action_type", "goto_book",
                "action_value", Json.o("book_id", b.id, "book_name", b.name), "book_id", b.id, "book_name", b.name,
                "thumbnail_path", b.thumb(), "thumbnail_edition", 1));
    }

    static JsonObject[] subsPackage(Db db, int packageId) {
        for (JsonObject s : db.list("subscriptions")) {
            for (JsonElement p : s.getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("id").getAsInt() == packageId) return new JsonObject[]{s, p.getAsJsonObject()};
            }
        }
        return null;
    }

    static void subscribe(Db db, Db.User u, JsonObject subs, JsonObject pack, String paidBy) {
        int issues = pack.get("issues").getAsInt();
        int given = 0;
        for (Db.Book b : db.books.values()) {
            if (b.subsId == subs.get("id").getAsInt() && !u.owns(b.id)) {
                u.own(b.id, false);
                given++;
            }
        }
        u.orders.add(Json.o("order_no", "ORD" + db.nextId++, "subs_id", subs.get("id"), "subs_package_id", pack.get("id"),
                "issues_left", Math.max(0, issues - given), "paid_by", paidBy, "status", "paid", "date", Json.now()));
    }

    // ---- coin checkout ------------------------------------------------------------------------

    static int stampsFor(double price) {
        return (int) Math.floor(price / 10);
    }

    static String groupName(Db db, Db.Book b) {
        JsonObject p = db.find("publishers", b.publisherId);
        return p == null ? "" : p.get("group_name").getAsString();
    }

    /**
     * Pre-checkout, checkout detail and the coin purchase itself. The purchase takes the order amount
     * (campaign prices, less the stamps used) from the coin balance; without enough coins the order
     * is recorded unpaid and the answer redirects to its checkout page, which waits for a payment
     * that never comes here. A guest (device account) has no checkout: its token is refused.
     */
    private static JsonObject checkout(Req r, boolean buy) {
        Db.User u = r.user();
        if (u == null || u.guest()) return Req.fail(12, "Store_" + r.method + "_InvalidToken");
        List<Db.Book> books = new ArrayList<>();
        List<JsonObject[]> subs = new ArrayList<>();
        List<JsonObject> details = new ArrayList<>(), similar = new ArrayList<>();
        double amount = 0;
        for (JsonElement e : r.arr("order")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("subs_package_id") && !o.get("subs_package_id").isJsonNull() && o.get("subs_package_id").getAsInt() > 0) {
                JsonObject[] sp = subsPackage(r.db, o.get("subs_package_id").getAsInt());
                if (sp == null) return Req.fail(16, "Store_" + r.method + "_NotFoundSubscriptionPackage");
                subs.add(sp);
                amount += sp[1].get("price").getAsDouble();
                details.add(Json.o("item_id", sp[1].get("id"), "item_type", "subscription", "item_name", sp[0].get("name").getAsString()
                        + " " + sp[1].get("name").getAsString(), "series_id", null, "series_name", null));
                continue;
            }
            if (o.has("bundle_type_item_id") && !o.get("bundle_type_item_id").isJsonNull() && o.get("bundle_type_item_id").getAsInt() > 0) {
                return Req.fail(18, "Store_" + r.method + "_NotFoundBuffet");
            }
            Integer id = o.has("book_id") && !o.get("book_id").isJsonNull() ? o.get("book_id").getAsInt() : null;
            Db.Book b = id == null ? null : r.db.books.get(id);
            if (id == null) return Req.fail(4, "Store_" + r.method + "_NotFoundBookIdOrPackageId");
            if (b == null) return Req.fail(14, "Store_" + r.method + "_NotFoundBook");
            String code = o.has("promo_code") && !o.get("promo_code").isJsonNull() ? o.get("promo_code").getAsString().toUpperCase(Locale.ROOT) : "";
            double price = r.db.priceFor(b);
            if (!code.isEmpty()) {
                JsonObject p = promo(r.db, code);
                if (p != null && p.get("book_id").getAsInt() == b.id) {
                    if (u.usedPromo.contains(code)) return Req.fail(13, "Store_" + r.method + "_PromoCodeAlreadyUsed");
                    price = p.get("price").getAsDouble();
                }
            }
            if (u.owns(b.id)) {
                similar.add(similarEntry(r.db, b, b));
            } else if (r.num("ignore_similar_book", 0) != 1) {
                for (Db.Owned mine : u.shelf.values()) {
                    Db.Book ob = r.db.books.get(mine.bookId);
                    if (ob != null && !mine.sample && !mine.deleted && Shelf.similar(b, ob)) similar.add(similarEntry(r.db, b, ob));
                }
            }
            books.add(b);
            amount += price;
            details.add(Json.o("item_id", b.id, "item_type", "book", "item_name", b.name,
                    "series_id", b.seriesId == 0 ? null : b.seriesId, "series_name", b.seriesId == 0 ? null : r.db.seriesName(b.seriesId)));
        }
        if (books.isEmpty() && subs.isEmpty()) return Req.fail(4, "Store_" + r.method + "_NotFoundBookIdOrPackageId");
        if (!similar.isEmpty()) return Req.fail(23, "Store_" + r.method + "_HaveSimilarBookNameInShelf",
                Json.o("order_fail_similar", similar, "order_fail_out_of_quota", new ArrayList<>()));
        int maxStamps = Math.min(u.stamps, (int) Math.floor(amount * STAMP_MAX_PERCENT / 100));
        int deposit = 0;
        for (Db.Book b : books) deposit += stampsFor(r.db.priceFor(b));
        if (!buy) {
            return Req.ok(Json.o("coin_amount_balance", u.coins, "order_amount", amount, "order_detail_list", details,
                    "stamp_max_percent_use", STAMP_MAX_PERCENT, "stamp_max_amount_use", maxStamps, "stamp_amount_deposit", deposit,
                    "stamp_amount_deposit_publisher", 0, "stamp_amount_balance", u.stamps, "stamp_max_amount_all", maxStamps,
                    "stamp_list", new ArrayList<>(), "stamp_will_expire_list", new ArrayList<>(),
                    "stamp_max_amount_use_publisher_list", new ArrayList<>(), "order_fail_similar", new ArrayList<>(),
                    "order_fail_out_of_quota", new ArrayList<>()));
        }
        int useStamps = Math.min(maxStamps, Math.max(0, r.num("stamp_amount_withdraw", 0)));
        double toPay = amount - useStamps;
        JsonObject order = Json.o("order_no", "ORD" + r.db.nextId++, "amount", toPay, "paid_by", "coin", "date", Json.now(),
                "book_ids", ids(books));
        u.orders.add(order);
        JsonObject out = Req.ok();
        if (u.coins + 1e-9 >= toPay) {
            u.coins -= toPay;
            u.stamps += deposit - useStamps;
            order.addProperty("status", "paid");
            for (Db.Book b : books) {
                u.own(b.id, false);
                r.db.notify(u, Json.o("title", "Added to your shelf", "body", b.name, "footer", "", "action_type", "goto_book",
                        "action_value", Json.o("book_id", b.id, "book_name", b.name)));
            }
            for (JsonObject[] sp : subs) subscribe(r.db, u, sp[0], sp[1], "coin");
        } else {
            order.addProperty("status", "unpaid");
        }
        out.addProperty("redirect", checkoutUrl(order));
        out.add("data", Json.o("order_no", order.get("order_no"), "order_status", order.get("status"), "coin_amount_balance", u.coins,
                "order_fail_similar", new ArrayList<>(), "order_fail_out_of_quota", new ArrayList<>()));
        return out;
    }

    static List<Integer> ids(List<Db.Book> books) {
        List<Integer> out = new ArrayList<>();
        for (Db.Book b : books) out.add(b.id);
        return out;
    }

    /** The wanted book with the one like it on the shelf (OrderFailSimilarBook: request_book, similar_book). */
    static JsonObject similarEntry(Db db, Db.Book wanted, Db.Book owned) {
        return Json.o("request_book", similarBook(db, wanted), "similar_book", similarBook(db, owned));
    }

    private static JsonObject similarBook(Db db, Db.Book b) {
        return Json.o("book_id", b.id, "book_name", b.name, "book_thumbnail_path", b.thumb(), "book_author", b.author,
                "book_publisher", db.publisherName(b.publisherId));
    }

    static String checkoutUrl(JsonObject order) {
        return "https://www.bookstore.example/core/Page.php?action=" + ("paid".equals(order.get("status").getAsString())
                ? "order_complete" : "checkout") + "&order_no=" + order.get("order_no").getAsString();
    }

    static JsonObject findOrder(Db.User u, String orderNo) {
        for (JsonObject o : u.orders) if (o.get("order_no").getAsString().equals(orderNo)) return o;
        return null;
    }

    private static JsonObject webOrder(Req r, String channel) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        List<Db.Book> books = new ArrayList<>();
        double amount = 0;
        for (JsonElement e : r.arr("order")) {
            JsonObject o = e.getAsJsonObject();
            Db.Book b = o.has("book_id") ? r.db.books.get(o.get("book_id").getAsInt()) : null;
            if (b == null || u.owns(b.id)) continue;
            books.add(b);
            amount += r.db.priceFor(b);
        }
        if (books.isEmpty()) return Req.fail(2, "requestBuyBookAndSubscriptionViaWebNoBookToBuy");
        String no = "ORD" + r.db.nextId++;
        JsonObject order = Json.o("order_no", no, "amount", amount, "paid_by", channel, "status", "unpaid", "date", Json.now(),
                "book_ids", ids(books));
        u.orders.add(order);
        JsonObject out = Req.ok();
        out.add("order", Json.o("number", no, "order_no", no, "ext_order_id", "EXT" + no, "amount", String.format(Locale.US, "%.2f", amount)));
        out.addProperty("redirect", checkoutUrl(order));
        return out;
    }

    // ---- The 1 points -------------------------------------------------------------------------

    private static JsonObject pointsOrder(Req r, boolean bundle) {
        Db.User u = r.user();
        if (u == null) return Req.fail(97, "Store_" + r.method + "_InvalidToken");
        double points = 0;
        List<Integer> books = new ArrayList<>();
        Integer bundleItem = null;
        for (JsonElement e : r.arr("order")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("bundle_type_item_id") && !o.get("bundle_type_item_id").isJsonNull()) {
                bundleItem = o.get("bundle_type_item_id").getAsInt();
                for (JsonObject b : r.db.list("bundles")) if (b.get("item_id").getAsInt() == bundleItem) points += b.get("price").getAsDouble() * 8;
                continue;
            }
            Db.Book b = o.has("book_id") && !o.get("book_id").isJsonNull() ? r.db.books.get(o.get("book_id").getAsInt()) : null;
            if (b == null) continue;
            if (u.owns(b.id) && r.num("ignore_similar_book", 0) != 1) {
                return Req.fail(18, "Store_" + r.method + "_HaveSimilarBookNameInShelf",
                        Json.o("order_fail_similar", List.of(similarEntry(r.db, b, b))));
            }
            books.add(b.id);
            points += b.t1c();
        }
        if (books.isEmpty() && bundleItem == null) return Req.fail(2, "Store_" + r.method + "_NoItemToBuy");
        String no = "ORD" + r.db.nextId++;
        u.orders.add(Json.o("order_no", no, "ext_order_id", "T1C" + no, "amount", points, "paid_by", "t1c", "status", "unpaid",
                "date", Json.now(), "book_ids", books, "bundle_item_id", bundleItem));
        JsonObject out = Req.ok();
        out.add("order", Json.o("order_no", no, "ext_order_id", "T1C" + no, "amount", points));
        out.add("data", Json.o("order_fail_similar", new ArrayList<>()));
        return out;
    }

    /** The 1 order confirmation: paid from the points balance, or refused when it is short. */
    private static JsonObject confirmPoints(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(97, "Store_" + r.method + "_InvalidToken");
        JsonObject order = findOrder(u, r.str("order_no", ""));
        if (order == null || !("T1C" + order.get("order_no").getAsString()).equals(r.str("ext_order_id", "T1C" + r.str("order_no", "")))) {
            return Req.fail(2, "Store_" + r.method + "_NotFoundOrder");
        }
        if ("unpaid".equals(order.get("status").getAsString())) {
            double points = order.get("amount").getAsDouble();
            int balance = u.points;
            if (balance < points) return Req.fail(3, "Store_" + r.method + "_NotEnoughPoint", Json.o("total_balance_point", balance));
            u.points -= (int) Math.ceil(points);
            order.addProperty("status", "paid");
            for (JsonElement id : order.getAsJsonArray("book_ids")) grant(r.db, u, r.db.books.get(id.getAsInt()), "t1c", 0);
            if (order.has("bundle_item_id") && !order.get("bundle_item_id").isJsonNull()) {
                for (JsonObject b : r.db.list("bundles")) {
                    if (b.get("item_id").getAsInt() == order.get("bundle_item_id").getAsInt()) u.bundles.put(b.get("id").getAsInt(), Personal.Bundles.expiry(b));
                }
            }
        }
        return Req.ok(Json.o("total_balance_point", u.points));
    }

    // ---- condition discounts ------------------------------------------------------------------

    /** Buying every remaining issue of a series together takes 10% off each of them. */
    private static JsonObject conditionDiscount(Req r) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        List<Integer> cart = r.ints("item_id_list");
        List<JsonObject> list = new ArrayList<>();
        for (int id : cart) {
            Db.Book b = r.db.books.get(id);
            if (b == null || b.seriesId == 0) continue;
            List<JsonObject> required = new ArrayList<>();
            boolean all = true;
            for (Db.Book s : r.db.series(b.seriesId)) {
                if (s == b || u.owns(s.id)) continue;
                all &= cart.contains(s.id);
                required.add(Json.o("condition_discount_required_id", s.id, "condition_discount_id", b.seriesId, "item_id", s.id,
                        "item_type", "book", "book_thumbnail_path", s.thumb(), "book_id", s.id, "book_name", s.name,
                        "user_id_publisher", s.publisherId, "book_author", s.author, "item_original_cover_price", s.coverPrice,
                        "item_original_baht_price", s.price, "item_original_dollar_price", s.dollar(), "item_original_t1c_price", s.t1c(),
                        "item_original_ivr_price", s.price, "publisher_writer", r.db.publisherName(s.publisherId)));
            }
            if (!all || required.isEmpty()) continue;
            double price = Math.round(b.price * 0.9 * 100) / 100.0;
            list.add(Json.o("item_id_benefit", b.id, "item_type_benefit", "book", "condition_discount_id", b.seriesId,
                    "condition_discount_baht_price", price, "condition_discount_t1c_price", price * 8,
                    "condition_discount_dollar_price", Math.round(price / 33.0 * 100) / 100.0, "item_original_cover_price", b.coverPrice,
                    "item_original_baht_price", b.price, "item_original_dollar_price", b.dollar(), "item_original_t1c_price", b.t1c(),
                    "item_original_ivr_price", b.price, "required_list", required, "start_date", Json.iso("2024-01-01 00:00:00"),
                    "end_date", Json.iso("2030-12-31 23:59:59"), "server_datetime", Json.isoNow()));
        }
        return Req.ok(Json.o("count", list.size(), "condition_discount_list", list));
    }

    // ---- library borrowing --------------------------------------------------------------------

    static final class Borrow {
        static final int COPIES = 1, DAYS = 7;

        static void register(Map<String, StandInServer.Handler> api) {
            api.put("Borrow.userGetCacheBorrowFeatureCategory", r -> {
                List<JsonObject> cats = new ArrayList<>();
                for (JsonObject c : r.db.list("categories")) {
                    List<JsonObject> books = new ArrayList<>();
                    for (Db.Book b : Catalogue.select(r.db, c.get("id").getAsString(), "new", null, null)) {
                        JsonObject v = Views.cacheBook(r.db, b);
                        v.addProperty("borrow_available", COPIES - borrowers(r.db, b.id));
                        books.add(v);
                    }
                    cats.add(Json.o("category_id", c.get("id"), "category_name", c.get("name"), "book_list", books));
                }
                return Req.ok(Json.o("category_book_list", cats));
            });
            api.put("Borrow.userRequestBorrowBooks", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                List<Integer> ids = r.ints("book_id_list");
                if (r.intOrNull("book_id") != null) ids.add(r.num("book_id", 0));
                List<Integer> borrowed = new ArrayList<>(), full = new ArrayList<>();
                for (int id : ids) {
                    if (!r.db.books.containsKey(id)) continue;
                    if (borrowers(r.db, id) >= COPIES) {
                        full.add(id);
                        continue;
                    }
                    Db.Owned o = u.own(id, false);
                    o.expireType = "borrow";
                    borrowed.add(id);
                }
                if (borrowed.isEmpty()) return Req.fail(3, "Borrow_userRequestBorrowBooks_NoCopyAvailable", Json.o("book_id_list", full));
                return Req.ok(Json.o("book_id_list", borrowed, "borrow_expired_date",
                        java.time.LocalDateTime.now().plusDays(DAYS).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            });
            api.put("Borrow.userRequestQueueBorrowBook", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                int id = r.num("book_id", 0);
                if (!r.db.books.containsKey(id)) return Req.fail(2, "Borrow_userRequestQueueBorrowBook_NotFoundBook");
                if (u.history.contains("queue|" + id)) return Req.fail(4, "Borrow_userRequestQueueBorrowBook_AlreadyInQueue");
                u.history.add("queue|" + id);
                return Req.ok(Json.o("queue_no", queue(r.db, id).indexOf(u) + 1));
            });
            api.put("Borrow.userSearchBorrowBookQueue", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                List<JsonObject> list = new ArrayList<>();
                for (String h : u.history) {
                    if (!h.startsWith("queue|")) continue;
                    Db.Book b = r.db.books.get(Integer.parseInt(h.substring(6)));
                    list.add(Json.o("queue_id", b.id, "queue_no", queue(r.db, b.id).indexOf(u) + 1, "book_id", b.id, "book_name", b.name,
                            "author", b.author, "user_id_publisher", b.publisherId, "book_publisher", r.db.publisherName(b.publisherId),
                            "category_id", b.categoryId, "category_name", r.db.categoryName(b.categoryId), "file_type", b.format,
                            "book_thumbnail_path", b.thumb(), "thumbnail_edition", 1));
                }
                return Req.ok(Json.o("count", list.size(), "queue_list", Catalogue.page(list, r.page("page_no"), r.perPage("result_per_page", 20))));
            });
            api.put("Borrow.userCancelBorrowQueue", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                int id = r.num("queue_id", r.num("book_id", 0));
                return u.history.remove("queue|" + id) ? Req.ok() : Req.fail(2, "Borrow_userCancelBorrowQueue_NotFoundQueue");
            });
        }

        static int borrowers(Db db, int bookId) {
            int n = 0;
            for (Db.User u : db.users.values()) {
                Db.Owned o = u.shelf.get(bookId);
                if (o != null && "borrow".equals(o.expireType) && !o.deleted) n++;
            }
            return n;
        }

        static List<Db.User> queue(Db db, int bookId) {
            List<Db.User> out = new ArrayList<>();
            for (Db.User u : db.users.values()) if (u.history.contains("queue|" + bookId)) out.add(u);
            return out;
        }
    }
}
