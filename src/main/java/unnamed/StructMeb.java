package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The interactive layer of a PDF book (MyBook.bookStructDownload, kept as structmeb.structmeb in
 * the book's folder): the media files the book uses ("media_list") and, per page number counted
 * from 1, the page's clickable areas ("pages"): each a "type" (link: "url", "internal"; youtube:
 * "video_id"; gallery: "name", "images"; page: "page"; book: "book_id", "page") and its box as
 * fractions of the page ("x", "y", "w", "h"). Media files are stored in the book's folder under
 * their local names.
 */
public class StructMeb {
    public final int pageCount;
    public final int bookId;
    private final String basePath;
    private final String name;
    private final List<String> mediaFiles = new ArrayList<>();
    private final Map<Integer, List<JSONObject>> pageAreas = new HashMap<>();

    public StructMeb(String json, String basePath, String name, int pageCount, int bookId) {
        this.basePath = basePath;
        this.name = name;
        this.pageCount = pageCount;
        this.bookId = bookId;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            if (data != null) root = data;
            JSONArray media = root.optJSONArray("media_list");
            for (int i = 0; media != null && i < media.length(); i++) {
                mediaFiles.add(media.getString(i));
            }
            JSONObject pages = root.optJSONObject("pages");
            if (pages != null) {
                JSONArray keys = pages.names();
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    String key = keys.getString(i);
                    JSONArray areas = pages.optJSONArray(key);
                    List<JSONObject> list = new ArrayList<>();
                    for (int j = 0; areas != null && j < areas.length(); j++) {
                        list.add(areas.getJSONObject(j));
                    }
                    pageAreas.put(Integer.parseInt(key), list);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            GlobalState.logWarning("StructMeb unreadable struct of book " + bookId + ": " + e.getMessage());
        }
    }

    public List<String> getMediaFileList() {
        return mediaFiles;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getName() {
        return name;
    }

    public boolean hasMedia(int page) {
        return !getAreasOfPage(page).isEmpty();
    }

    /** The clickable areas of one page. */
    public List<JSONObject> getAreasOfPage(int page) {
        List<JSONObject> list = pageAreas.get(page);
        return list == null ? Collections.emptyList() : list;
    }

    /** The media files of one page (its galleries' pictures), as stored on the device. */
    public List<String> getMediaOfPage(int page) {
        List<String> out = new ArrayList<>();
        for (JSONObject area : getAreasOfPage(page)) {
            JSONArray images = area.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) {
                out.add(basePath + getLocalFileName(images.optString(i)));
            }
        }
        return out;
    }

    /** The name a media file is kept under: the last segment of its path, without a query. */
    public static String getLocalFileName(String mediaName) {
        String name = mediaName;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** The stored file for a path that names a media file as the struct does. */
    public static String resolveStructPath(String path) {
        int slash = path.lastIndexOf('/');
        return path.substring(0, slash + 1) + getLocalFileName(path.substring(slash + 1));
    }

    /** Renames a downloaded media file to its local name, when they differ. */
    public static boolean processMediaFile(File file) {
        String local = getLocalFileName(file.getName());
        if (local.isEmpty() || local.equals(file.getName())) return false;
        return file.renameTo(new File(file.getParentFile(), local));
    }
}
