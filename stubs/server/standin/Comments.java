// Stand-in for the store's servers (not available): reviews and comments. MyBook.addBookReview and
// getBookReview on the main API, and the review server's Comment methods (picked comments, a user's own
// comments, books still to review, replies), over the reviews users wrote.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Comments {
    private Comments() {
    }

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("MyBook.addBookReview", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(2, "MYBOOKInvalidToken");
            Integer bookId = r.intOrNull("book_id");
            int rating = r.num("rating", 0);
            if (bookId == null || rating < 0 || rating > 5) return Req.fail(1, "MYBOOKInvalidInput");
            Db.Book b = r.db.books.get(bookId);
            if (b == null) return Req.fail(3, "MYBOOKNotFoundBook");
            Integer spoiled = r.intOrNull("is_spoiled");
            if (spoiled != null && spoiled != 0 && spoiled != 1) return Req.fail(4, "MYBOOKInvalidInputIsSpoiled");
            Db.Review rev = r.db.addReview(bookId, u, rating, r.str("review_detail", ""), spoiled != null && spoiled == 1);
            return Req.ok(Json.o("row_id", rev.id, "book_id", bookId, "rating", rating, "rating_total", r.db.ratingTotal(b),
                    "rating_count", r.db.ratingCount(b), "review_date", rev.date));
        });
        api.put("MyBook.getBookReview", r -> {
            Integer bookId = r.intOrNull("book_id");
            if (bookId == null || !r.db.books.containsKey(bookId)) return Req.fail(1, "MYBOOKInvalidInput");
            List<Db.Review> all = r.db.reviewsOf(bookId);
            int per = 10;
            List<JsonObject> items = new ArrayList<>();
            for (Db.Review rev : Catalogue.page(all, Math.max(1, r.num("page", 1)), per)) items.add(review(rev));
            JsonObject out = Req.ok(items);
            out.addProperty("page_count", Math.max(1, (all.size() + per - 1) / per));
            out.addProperty("count", all.size());
            return out;
        });
        api.put("Comment.userSearchPickedComment", r -> {
            String value = r.str("value", "");
            Integer bookId = value.startsWith("ebook_") ? Integer.valueOf(value.substring(6)) : null;
            List<JsonObject> list = new ArrayList<>();
            int rank = 0;
            for (Map.Entry<Integer, List<Db.Review>> e : r.db.reviews.entrySet()) {
                if (bookId != null && !bookId.equals(e.getKey())) continue;
                for (Db.Review rev : e.getValue()) if (rev.picked) list.add(comment(r.db, rev, ++rank));
            }
            if (list.isEmpty()) return Req.fail(11, "Comment_userSearchPickedComment_NotFound");
            return Req.ok(Json.o("count", list.size(), "comment_list", Catalogue.page(list, r.page("page_no"), r.perPage("result_per_page", 10))));
        });
        api.put("Comment.userGetUserComment", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<JsonObject> list = new ArrayList<>();
            for (List<Db.Review> l : r.db.reviews.values()) for (Db.Review rev : l) if (rev.userId == u.id) list.add(comment(r.db, rev, 0));
            return Req.ok(Json.o("count", list.size(), "comment_list", list, "load_more_key", Json.o(
                    "create_micro_time_float", Json.o("N", ""), "user_id", Json.o("N", String.valueOf(u.id)),
                    "user_edition_type_key", Json.o("N", ""))));
        });
        api.put("Comment.userGetShouldReviewBook", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<JsonObject> list = new ArrayList<>();
            for (Db.Owned o : u.shelf.values()) {
                Db.Book b = r.db.books.get(o.bookId);
                if (b == null || o.sample || o.deleted) continue;
                boolean reviewed = false;
                for (Db.Review rev : r.db.reviewsOf(b.id)) reviewed |= rev.userId == u.id;
                if (!reviewed) list.add(Json.o("book_id", b.id, "book_name", b.name, "book_author", b.author,
                        "book_thumbnail_path", b.thumb(), "thumbnail_edition", 1, "title_edition_guid", "ebook_" + b.id));
            }
            return Req.ok(Json.o("count", list.size(), "book_list", list, "books", list));
        });
        api.put("Comment.userAddReplyComment", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            for (List<Db.Review> l : r.db.reviews.values()) {
                for (Db.Review rev : l) {
                    if (key(rev).equals(r.str("comment_key"))) {
                        Db.Review reply = new Db.Review();
                        reply.id = r.db.nextId++;
                        reply.userId = u.id;
                        reply.userName = r.str("display_name", u.displayName);
                        reply.text = r.str("comment_message", "");
                        rev.replies.add(reply);
                        Db.User owner = r.db.userById(rev.userId);
                        if (owner != null && owner != u) {
                            r.db.notify(owner, Json.o("title", "New reply", "body", reply.userName + ": " + reply.text, "footer", "",
                                    "action_type", "goto_comment", "action_value", Json.o("book_id", rev.bookId,
                                            "book_name", r.db.books.get(rev.bookId).name, "comment_key", key(rev), "comment_order", rev.id)));
                        }
                        return Req.ok(Json.o("reply_comment_count", rev.replies.size()));
                    }
                }
            }
            return Req.fail(2, "Comment_userAddReplyComment_NotFoundComment");
        });
    }

    static String key(Db.Review rev) {
        return "ebook_" + rev.bookId + "_" + rev.id;
    }

    static JsonObject review(Db.Review rev) {
        return Json.o("row_id", rev.id, "user_id", rev.userId, "firstname", rev.userName, "rating", rev.rating,
                "review_detail", rev.text, "review_date", rev.date, "is_spoiled", Json.flag(rev.spoiled));
    }

    /** CommentItemResponseData, plus the rank, nickname and tags of a picked comment. */
    static JsonObject comment(Db db, Db.Review rev, int rank) {
        Db.Book b = db.books.get(rev.bookId);
        List<String> tags = new ArrayList<>();
        for (int t : b.tags) tags.add(db.tagName(t));
        return Json.o("title_guid", "title_" + b.id, "title_edition_guid", "ebook_" + b.id, "chapter_guid", "",
                "title_comment_order", rev.id, "readawrite_comment_order", 0, "meb_comment_order", rev.id, "external_comment_order", 0,
                "chapter_comment_order", 0, "comment_message", rev.text, "create_micro_time_float", rev.date,
                "edit_micro_time_float", rev.date, "display_name", rev.userName, "user_rating", rev.rating, "thumbs_up", rev.replies.size(),
                "thumbs_down", 0, "is_rating_only", Json.flag(rev.text.isEmpty()), "ip_address", "", "comment_edition", 1,
                "delete_reason", "", "deleted", 0, "user_id_commenter", rev.userId, "user_id_owner", String.valueOf(rev.userId),
                "action_type", "comment", "actor_type", "user", "comment_key", key(rev), "reply_comment_count", rev.replies.size(),
                "title_edition_type", "ebook", "title_edition_type_name", "e-book", "user_vote_type", 0, "is_comment_hidden", 0,
                "chapter_title", "", "chapter_subtitle", "", "is_sticker_only", 0, "title_name", b.name,
                "title_thumbnail_path", b.thumb(), "book_thumbnail_path", b.thumb(), "book_id", b.id, "rank", rank,
                "nickname", rev.userName, "avatar_url", "", "tags", tags, "score", (double) rev.rating, "is_spoiled", Json.flag(rev.spoiled),
                "comment_id", rev.id, "user_id", rev.userId, "text", rev.text, "reply_count", rev.replies.size(),
                "date", Json.iso(rev.date), "edit_date", Json.iso(rev.date));
    }
}
