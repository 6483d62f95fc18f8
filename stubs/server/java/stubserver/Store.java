/*
 * State lives in plain maps in insertion order and is lost when the JVM ends. Ids come from one
 * counter shared by all prefixes, first 1001, so comb ids look like U1001 and basket counter ids
 * are bare numbers from the same sequence. putCombFile creates a missing session, and a file with
 * an existing name replaces the earlier one.
 */
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state the stub server keeps in memory: members, upload sessions (comb ids) with their
 * files, baskets (counter ids), cloud albums with their images, fine-art, calendar and trade-card
 * orders, and per-device notice and push settings. Every method is synchronized on the store.
 */
final class Store {

    static final class Member {
        String id, name, email, passwd, uniqid, uploadHost;
        String sleeping = "0";
    }

    static final class StoredFile {
        String name, contentType;
        byte[] data;
        int width, height;
    }

    static final class Basket {
        String counterId, kind, memberId, device, combUid, status = "basket";
        String oid = "";
        JsonArray items = new JsonArray();
        final Map<String, String> info = new LinkedHashMap<>();
    }

    static final class Album {
        String id, name, memberId, host;
        final List<CloudImage> images = new ArrayList<>();
    }

    static final class CloudImage {
        String photoCode, albumId, fileName, ext, shooting, gps, date, rotate;
        StoredFile file;
    }

    static final class CalendarOrder {
        String orderno, counterId, memberId, goodsId, startYear, startMonth, quantity;
        String json = "";
        final Map<String, StoredFile> images = new LinkedHashMap<>();
    }

    static final class TradeCard {
        String bid, device, memberId, quantity, useTemplate;
        final Map<String, StoredFile> files = new LinkedHashMap<>();
    }

    private int seq = 1000;
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Map<String, StoredFile>> combs = new LinkedHashMap<>();
    final Map<String, Basket> baskets = new LinkedHashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, CloudImage> cloudImages = new LinkedHashMap<>();
    final Map<String, CalendarOrder> calendarOrders = new LinkedHashMap<>();
    final Map<String, TradeCard> tradeCards = new LinkedHashMap<>();
    final Map<String, String> pushSettings = new LinkedHashMap<>();

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Opens a new upload session and returns its comb id. */
    synchronized String newComb() {
        String comb = nextId("U");
        combs.put(comb, new LinkedHashMap<>());
        return comb;
    }

    synchronized void putCombFile(String comb, StoredFile file) {
        combs.computeIfAbsent(comb, k -> new LinkedHashMap<>()).put(file.name, file);
    }

    synchronized StoredFile combFile(String comb, String name) {
        Map<String, StoredFile> files = combs.get(comb);
        return files == null ? null : files.get(name);
    }

    /** True when the session holds a file with this name, with or without its extension. */
    synchronized boolean combHasImage(String comb, String name) {
        Map<String, StoredFile> files = combs.get(comb);
        if (files == null) {
            return false;
        }
        for (String stored : files.keySet()) {
            String base = baseName(stored);
            if (stored.equals(name) || base.equals(name) || base.equals(baseName(name))) {
                return true;
            }
        }
        return false;
    }

    static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    synchronized Basket newBasket(String kind) {
        Basket b = new Basket();
        b.kind = kind;
        b.counterId = nextId("");
        baskets.put(b.counterId, b);
        return b;
    }

    synchronized List<Album> albumsOf(String memberId) {
        List<Album> list = new ArrayList<>();
        for (Album a : albums.values()) {
            if (a.memberId.equals(memberId)) {
                list.add(a);
            }
        }
        return list;
    }
}
