// Stand-in for the store's servers (not available): reviews and comments. MyBook.addBookReview and
// getBookReview on the main API, and the review server's Comment methods (a book's comments, one comment,
// picked comments, a user's own comments, books still to review, writing, editing, replies, likes, hiding),
// over the reviews users wrote.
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
                for (Db.Review rev : e.getValue()) if (rev.picked) list.add(comment(r.db, rev, r.user(), ++rank));
            }
            if (list.isEmpty()) return Req.fail(11, "Comment_userSearchPickedComment_NotFound");
            return Req.ok(Json.o("count", list.size(), "comment_list", Catalogue.page(list, r.page("page_no"), r.perPage("result_per_page", 10))));
        });
        api.put("Comment.userGetUserComment", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            // Newest first unless sort_order is "asc"; load_more_key.create_micro_time_float.N carries the
            // order of the last comment sent, "" once the list is done.
            boolean asc = "asc".equals(r.str("sort_order"));
            List<Db.Review> mine = new ArrayList<>();
            for (List<Db.Review> l : r.db.reviews.values()) for (Db.Review rev : l) if (rev.userId == u.id) mine.add(rev);
            if (mine.isEmpty()) return Req.fail(8, "Comment_userGetUserComment_NotFoundComment");
            mine.sort((a, b) -> asc ? a.id - b.id : b.id - a.id);
            JsonObject key = r.obj("load_more_key");
            Integer after = key.has("create_micro_time_float") ? Req.toInt(key.getAsJsonObject("create_micro_time_float").get("N")) : null;
            if (after == null && key.has("create_micro_time_float")) after = asc ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            int per = r.perPage("page_size", 30);
            List<JsonObject> list = new ArrayList<>();
            Db.Review last = null;
            for (Db.Review rev : mine) {
                if (list.size() == per || after != null && (asc ? rev.id <= after : rev.id >= after)) continue;
                list.add(comment(r.db, rev, u, 0));
                last = rev;
            }
            boolean more = last != null && mine.indexOf(last) < mine.size() - 1;
            return Req.ok(Json.o("count", mine.size(), "comment_list", list, "load_more_key", Json.o(
                    "create_micro_time_float", Json.o("N", more ? String.valueOf(last.id) : ""),
                    "user_id", Json.o("N", String.valueOf(u.id)), "user_edition_type_key", Json.o("N", ""))));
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
        api.put("Comment.userGetTitleComment", r -> {
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (b == null) return Req.fail(1, "Comment_userGetTitleComment_InvalidInput");
            List<Db.Review> all = r.db.reviewsOf(b.id);
            if (all.isEmpty()) return Req.fail(22, "Comment_userGetTitleComment_NotFoundComment");
            int per = r.perPage("result_per_page", 10), page = r.page("page_no"), rank = (page - 1) * per;
            List<JsonObject> list = new ArrayList<>();
            for (Db.Review rev : Catalogue.page(all, page, per)) list.add(titleComment(r.db, rev, r.user(), ++rank));
            return Req.ok(Json.o("count", all.size(), "comment_list", list));
        });
        api.put("Comment.userGetComment", r -> {
            Db.Review rev = null;
            for (Db.Review x : r.db.reviewsOf(r.num("book_id", 0))) if (x.id == r.num("comment_order", 0)) rev = x;
            if (rev == null) return Req.fail(22, "Comment_userGetComment_NotFoundComment");
            return Req.ok(Json.o("count", r.db.reviewsOf(rev.bookId).size(), "comment_list",
                    List.of(titleComment(r.db, rev, r.user(), r.db.reviewsOf(rev.bookId).indexOf(rev) + 1))));
        });
        api.put("Comment.userGetReplyComment", r -> {
            Db.Review rev = byKey(r.db, r.str("comment_key"));
            if (rev == null) return Req.fail(22, "Comment_userGetReplyComment_NotFoundComment");
            Db.Book b = r.db.books.get(rev.bookId);
            List<JsonObject> list = new ArrayList<>();
            for (Db.Review rep : rev.replies) {
                Db.User w = r.db.userById(rep.userId);
                list.add(Json.o("comment_key", key(rev), "user_id_commenter", rep.userId, "user_id_publisher", b.publisherId,
                        "reply_comment_order", list.size() + 1, "display_name", rep.userName, "create_date", rep.date,
                        "edit_date", rep.edited == null ? "0" : rep.edited, "is_buyer", Json.flag(w != null && w.shelf.containsKey(b.id)),
                        "is_sticker_only", 0, "comment_message", rep.text, "delete", 0, "delete_reason", ""));
            }
            return Req.ok(Json.o("reply_comment_list", list));
        });
        // Writes the user's comment under comment_key: a book ("ebook_<id>") gets a new one, the user's own comment is edited.
        api.put("Comment.userAddComment", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String key = r.str("comment_key", ""), text = r.str("comment_message", "");
            int rating = r.num("rating", 0);
            if (rating < 0 || rating > 5) return Req.fail(1, "Comment_userAddComment_InvalidRating");
            Db.Review rev = byKey(r.db, key);
            if (rev == null && key.matches("ebook_\\d+") && r.db.books.containsKey(Integer.valueOf(key.substring(6)))) {
                rev = r.db.addReview(Integer.parseInt(key.substring(6)), u, rating, text, false);
            } else if (rev == null) {
                return Req.fail(2, "Comment_userAddComment_NotFoundComment");
            } else if (rev.userId != u.id) {
                return Req.fail(3, "Comment_userAddComment_NotOwner");
            } else {
                rev.text = text;
                if (rating > 0) rev.rating = rating;
                rev.edited = Json.now();
            }
            return Req.ok(Json.o("comment_id", rev.id, "comment_message", rev.text, "is_moderated", 0));
        });
        // The app sends a new reply to comment_key through userAddRatingComment (the write dialog's rating
        // mode) and an edit of its own reply through userAddReplyComment, the reply's order in title_edition_guid.
        api.put("Comment.userAddRatingComment", r -> reply(r, null));
        api.put("Comment.userAddReplyComment", r -> reply(r, r.intOrNull("title_edition_guid")));
        api.put("Comment.userLikeComment", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            Db.Review rev = byKey(r.db, r.str("comment_key")), target = rev;
            Integer order = r.intOrNull("reply_comment_order");
            if (rev != null && order != null) target = order >= 1 && order <= rev.replies.size() ? rev.replies.get(order - 1) : null;
            if (target == null) return Req.fail(22, "Comment_userLikeComment_NotFoundComment");
            target.likes.add(u.id);
            return Req.ok(Json.o("thumbs_up", target.likes.size(), "thumbs_down", 0));
        });
        api.put("Comment.userHideComment", r -> hide(r, true));
        api.put("Comment.userUnhideComment", r -> hide(r, false));
    }

    /** A new reply to the comment named by comment_key, or the user's own reply of that order edited. */
    private static JsonObject reply(Req r, Integer order) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        Db.Review rev = byKey(r.db, r.str("comment_key"));
        if (rev == null) return Req.fail(2, "Comment_" + r.method + "_NotFoundComment");
        String text = r.str("comment_message", "");
        if (order != null && order >= 1 && order <= rev.replies.size() && rev.replies.get(order - 1).userId == u.id) {
            Db.Review own = rev.replies.get(order - 1);
            own.text = text;
            own.edited = Json.now();
            return Req.ok(Json.o("comment_id", order, "comment_message", text, "is_moderated", 0, "reply_comment_count", rev.replies.size()));
        }
        Db.Review reply = new Db.Review();
        reply.id = r.db.nextId++;
        reply.bookId = rev.bookId;
        reply.userId = u.id;
        reply.userName = r.str("display_name", u.displayName);
        reply.text = text;
        rev.replies.add(reply);
        Db.User owner = r.db.userById(rev.userId);
        if (owner != null && owner != u) {
            r.db.notify(owner, Json.o("title", "New reply", "body", reply.userName + ": " + reply.text, "footer", "",
                    "action_type", "goto_comment", "action_value", Json.o("book_id", rev.bookId,
                            "book_name", r.db.books.get(rev.bookId).name, "comment_key", key(rev), "comment_order", rev.id)));
        }
        return Req.ok(Json.o("comment_id", rev.replies.size(), "comment_message", text, "is_moderated", 0,
                "reply_comment_count", rev.replies.size()));
    }

    private static JsonObject hide(Req r, boolean hide) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        Db.Review rev = byKey(r.db, r.str("comment_key"));
        if (rev == null) return Req.fail(22, "Comment_" + r.method + "_NotFoundComment");
        if (hide) rev.hiddenBy.add(u.id);
        else rev.hiddenBy.remove(u.id);
        return Req.ok();
    }

    static Db.Review byKey(Db db, String key) {
        for (List<Db.Review> l : db.reviews.values()) for (Db.Review rev : l) if (key(rev).equals(key)) return rev;
        return null;
    }

    static String key(Db.Review rev) {
        return "ebook_" + rev.bookId + "_" + rev.id;
    }

    static JsonObject review(Db.Review rev) {
        return Json.o("row_id", rev.id, "user_id", rev.userId, "firstname", rev.userName, "rating", rev.rating,
                "review_detail", rev.text, "review_date", rev.date, "is_spoiled", Json.flag(rev.spoiled));
    }

    /** CommentItemResponseData, plus the rank, nickname and tags of a picked comment. */
    static JsonObject comment(Db db, Db.Review rev, Db.User u, int rank) {
        Db.Book b = db.books.get(rev.bookId);
        List<String> tags = new ArrayList<>();
        for (int t : b.tags) tags.add(db.tagName(t));
        return Json.o("title_guid", "title_" + b.id, "title_edition_guid", "ebook_" + b.id, "chapter_guid", "",
                "title_comment_order", rev.id, "readawrite_comment_order", 0, "meb_comment_order", rev.id, "external_comment_order", 0,
                "chapter_comment_order", 0, "comment_message", rev.text, "create_micro_time_float", rev.date,
                "edit_micro_time_float", rev.edited == null ? rev.date : rev.edited, "display_name", rev.userName, "user_rating", rev.rating, "thumbs_up", rev.likes.size(),
                "thumbs_down", 0, "is_rating_only", Json.flag(rev.text.isEmpty()), "ip_address", "", "comment_edition", 1,
                "delete_reason", "", "deleted", 0, "user_id_commenter", rev.userId, "user_id_owner", String.valueOf(rev.userId),
                "action_type", "comment", "actor_type", "user", "comment_key", key(rev), "reply_comment_count", rev.replies.size(),
                "title_edition_type", "ebook", "title_edition_type_name", "e-book", "user_vote_type", Json.flag(u != null && rev.likes.contains(u.id)),
                "is_comment_hidden", Json.flag(u != null && rev.hiddenBy.contains(u.id)),
                "chapter_title", "", "chapter_subtitle", "", "is_sticker_only", 0, "title_name", b.name,
                "title_thumbnail_path", b.thumb(), "book_thumbnail_path", b.thumb(), "book_id", b.id, "rank", rank,
                "nickname", rev.userName, "avatar_url", "", "tags", tags, "score", (double) rev.rating, "is_spoiled", Json.flag(rev.spoiled),
                "comment_id", rev.id, "user_id", rev.userId, "text", rev.text, "reply_count", rev.replies.size(),
                "date", Json.iso(rev.date), "edit_date", Json.iso(rev.date));
    }

    /** A comment as the app's Comment model reads it; author, liked, hidden and editable are the asking user's view. */
    static JsonObject titleComment(Db db, Db.Review rev, Db.User u, int rank) {
        boolean mine = u != null && u.id == rev.userId;
        return Json.o("id", key(rev), "author", mine ? "OWNER" : "DEFAULT", "nickname", rev.userName, "userId", String.valueOf(rev.userId),
                "edit_date", rev.edited == null ? rev.date : rev.edited, "rank", rank, "liked", Json.flag(u != null && rev.likes.contains(u.id)),
                "text", rev.text, "likeCount", rev.likes.size(), "replyCount", rev.replies.size(), "reportCount", 0, "plusCount", 0,
                "isMine", mine, "spoiler", Json.flag(rev.spoiled), "edited", Json.flag(rev.edited != null), "linkUrl", "",
                "images", List.of(), "showType", Json.flag(rev.text.isEmpty()), "score", rev.rating, "token", "", "helpfulCount", rev.likes.size(),
                "notHelpfulCount", 0, "hidden", u != null && rev.hiddenBy.contains(u.id), "replyAllowed", 1, "editable", Json.flag(mine),
                "bookName", db.books.get(rev.bookId).name, "replies", List.of());
    }
}
