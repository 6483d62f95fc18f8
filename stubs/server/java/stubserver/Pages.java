/*
 * Builds each page as an HTML string through wrap, escaping titles, link targets and text with
 * esc, and page picks the builder by request path, answering 404 for any path it does not list.
 * Catalogue pages read their JSON through Api, while order pages read and change the shared Store
 * baskets only inside synchronized (store) blocks. Pages lead into one another by links: the
 * success and trade pages link to order_complete, which marks every listed basket ordered under
 * the first basket's order id or a new one, then links to the app's resetbasket mode and to
 * order_cancel. Order_cancel marks cancelled every basket holding that order id. Trade baskets are
 * flagged complete once built, so repeating the same bid list adds no cards.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;

/**
 * The web pages of the stub backend, which the app only shows in a WebView: plain HTML whose
 * links drive the app through digitalphotozzixx://?mode=... as the real pages do, and whose
 * order pages read and change the baskets of the store.
 */
final class Pages {

    private Pages() {
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String wrap(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h1>" + esc(title) + "</h1>"
                + body + "</body></html>";
    }

    static Reply html(String title, String body) {
        return Reply.text(200, "text/html; charset=utf-8", wrap(title, body));
    }

    static String back() {
        return link(Api.APP_LINK + "back", "Back");
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
    }

    /** W1: the login and join form; the sharing page marks itself so the result stays embedded. */
    static Reply loginForm(Req r) {
        boolean sharing = r.path.endsWith("_sharing.php");
        String body = "<form method=\"get\" action=\"/view/member_login_action.php\">"
                + hidden("route", r.p("route")) + hidden("sharing", sharing ? "1" : "0")
                + hidden("device_keychain", r.p("device_keychain"))
                + "<p>Member id <input name=\"member_id\"></p>"
                + "<p>Password <input name=\"passwd\" type=\"password\"></p>"
                + "<p>Name (new members) <input name=\"member_name\"></p>"
                + "<p>E-mail (new members) <input name=\"member_email\"></p>"
                + "<p><button type=\"submit\">Log in / join</button></p></form>"
                + ("order".equals(r.p("route")) ? link(Api.APP_LINK + "nomemorder", "Order without logging in") : "")
                + back();
        return html("Login", body);
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + esc(name) + "\" value=\"" + esc(value) + "\">";
    }

    static Reply page(Api api, Store store, Req r) throws IOException {
        switch (r.path) {
            case "/web/main.php": return main(api);
            case "/web/product.php": return product(api, r.p("type"));
            case "/web/mypage.php": return myPage(store, r);
            case "/web/cloud.php": return html("Photo cloud", link(Api.APP_LINK + "cloud", "Open my cloud albums") + back());
            case "/web/notice.php": return notices(api);
            case "/web/point.php": return html("Points", "<p>No points yet.</p>" + back());
            case "/web/coupon.php": return html("Coupons", "<p>No coupons.</p>" + back());
            case "/web/photo_info.php": return html("Print information", "<p>Prints are made on photo paper in the sizes listed in the app.</p>" + back());
            case "/web/info.php": return html(r.p("page").isEmpty() ? "Information" : r.p("page"), "<p>Information page.</p>" + back());
            case "/web/order_info_popup.php": return orderInfoPopup(api, r);
            case "/web/order_success.php":
            case "/web/fineart_success.php":
            case "/web/calendar_success.php": return orderPage(api, store, r);
            case "/web/fineart_order_info.php": return confirm(store, r, "fineArtBasketNext", "fineArtBasketColse");
            case "/web/calendar_price.php": return confirm(store, r, "WVPPhotoBasketNext", "WViewPopupColse");
            case "/web/trade_success.php": return tradeSuccess(api, store, r);
            case "/web/order_complete.php": return complete(store, r);
            case "/web/order_cancel.php": return cancel(store, r);
            default: return Reply.text(404, "text/plain", "no such page");
        }
    }

    /** The home page: one link per product; products with options open their product page, as the app's home does. */
    private static Reply main(Api api) throws IOException {
        StringBuilder b = new StringBuilder();
        b.append(link(Api.APP_LINK + "order", "Photo prints"));
        b.append(link(Api.APP_LINK + "collage", "Collage"));
        b.append(link(Api.APP_LINK + "trade", "Trade cards"));
        String[][] products = {{"calendar", "Calendars"}, {"fcFineArt", "Large prints"}, {"fcInterrior", "Interior art"},
                {"fcFrame", "Framed prints"}, {"fcAcryl", "Acrylic prints"}};
        for (String[] p : products) {
            b.append(link(Api.APP_LINK + "webview&type=" + p[0] + "&url=" + Api.WEB + "/web/product.php?type=" + p[0], p[1]));
        }
        b.append(link(Api.APP_LINK + "cloud", "Photo cloud"));
        b.append(link(Api.APP_LINK + "basket", "Basket"));
        b.append(link(Api.APP_LINK + "login", "Log in"));
        return html("Photo app", b.toString());
    }

    /** A product page (type of the home page's link): its order links, built from the catalogue data. */
    private static Reply product(Api api, String type) throws IOException {
        StringBuilder b = new StringBuilder();
        if (type.equals("calendar")) {
            int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
            for (Map.Entry<String, JsonElement> e : api.readData("calendar_goods.json").getAsJsonObject().entrySet()) {
                b.append(link(Api.APP_LINK + "makeCalendar&goods_id=" + e.getKey() + "&start_year=" + year + "&start_month=1",
                        "Calendar: " + e.getValue().getAsJsonObject().get("title").getAsString()));
            }
        }
        JsonObject sizes = api.readData("fineart_option.json").getAsJsonObject().getAsJsonObject("sizeObj");
        if (type.equals("fcFineArt")) {
            for (Map.Entry<String, JsonElement> e : sizes.entrySet()) {
                JsonObject s = e.getValue().getAsJsonObject();
                if (!"Y".equals(s.get("sizeFlag").getAsString())
                        || !"0".equals(Api.str(s.getAsJsonObject("fineArtInfo"), "isOtherSize"))) { // a catalogue size, not "other sizes" or free size
                    continue;
                }
                b.append(link(Api.APP_LINK + "fineart&OID=" + e.getKey() + "&cmH=" + Api.str(s, "cmH") + "&cmV=" + Api.str(s, "cmV")
                        + "&inchH=" + Api.str(s, "inchH") + "&inchV=" + Api.str(s, "inchV")
                        + "&imgMinPxH=" + Api.str(s, "imgMinPxH") + "&imgMinPxV=" + Api.str(s, "imgMinPxV"),
                        "Large print: " + Api.str(s, "title")));
            }
            b.append(link(Api.APP_LINK + "fineartSize", "Large prints: all sizes"));
        } else if (type.equals("fcInterrior")) {
            JsonObject interior = api.readData("interior.json").getAsJsonArray().get(0).getAsJsonObject();
            JsonObject isize = sizes.getAsJsonObject(Api.str(interior, "OID"));
            b.append(link(Api.APP_LINK + "fcInterrior&OID=" + Api.str(interior, "OID") + "&paperId=" + Api.str(interior, "paperId")
                    + "&cmH=" + Api.str(isize, "cmH") + "&cmV=" + Api.str(isize, "cmV") + "&inchH=" + Api.str(isize, "inchH")
                    + "&inchV=" + Api.str(isize, "inchV") + "&imgPxH=" + Api.str(isize, "imgPxH") + "&imgPxV=" + Api.str(isize, "imgPxV")
                    + "&imgMinPxH=" + Api.str(isize, "imgMinPxH") + "&imgMinPxV=" + Api.str(isize, "imgMinPxV"), "Interior art"));
        } else if (type.equals("fcFrame") || type.equals("fcAcryl")) {
            for (JsonElement e : api.readData("fineart_frames.json").getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                JsonObject frame = f.getAsJsonObject("frame");
                if (Api.str(frame, "key").startsWith("ACRYLIC") != type.equals("fcAcryl")) {
                    continue;
                }
                JsonObject cate = f.getAsJsonArray("optionCate").get(0).getAsJsonObject();
                JsonObject paper = cate.getAsJsonObject("paper").getAsJsonObject("1");
                String oid = paper.getAsJsonArray("permitSizeOID").get(0).getAsString();
                b.append(link(Api.APP_LINK + "fcFrame&OID=" + oid + "&paperId=" + Api.str(paper, "paperId")
                        + "&frameKey=" + Api.str(frame, "key") + "&colorId=1&frameCateId=" + Api.str(cate, "frameCateId"),
                        "Framed print: " + Api.str(frame, "title")));
            }
        }
        return html("Product", b.append(back()).toString());
    }

    private static Reply notices(Api api) throws IOException {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : api.readData("notices.json").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            b.append("<li><b>").append(esc(Api.str(n, "title"))).append("</b> ").append(esc(Api.str(n, "date")))
                    .append("<br>").append(esc(Api.str(n, "text"))).append("</li>");
        }
        return html("Notices", b.append("</ul>").append(back()).toString());
    }

    /** The orders of the member (or of the device for guests). */
    private static Reply myPage(Store store, Req r) {
        StringBuilder b = new StringBuilder("<table><tr><th>Basket</th><th>Kind</th><th>Items</th><th>Status</th><th>Order</th></tr>");
        synchronized (store) {
            for (Store.Basket bk : store.baskets.values()) {
                boolean mine = !r.p("member_id").isEmpty() ? r.p("member_id").equals(bk.memberId)
                        : r.p("device_keychain").equals(bk.device);
                if (mine) {
                    b.append("<tr><td>").append(bk.counterId).append("</td><td>").append(bk.kind).append("</td><td>")
                            .append(bk.items.size()).append("</td><td>").append(bk.status).append("</td><td>")
                            .append(esc(bk.oid)).append("</td></tr>");
                }
            }
        }
        b.append("</table>").append(link(Api.APP_LINK + "bookArchive", "Calendar archive"))
                .append(link(Api.APP_LINK + "bookArchive&type=treca", "Trading card archive"));
        return html("My page", b.append(back()).toString());
    }

    /** Price of photo order items: qty times the sale price (or the price) of their size. */
    private static int photoTotal(Api api, JsonArray items) throws IOException {
        JsonObject prices = api.priceMap();
        int total = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = prices.getAsJsonObject(Api.str(it, "size"));
            if (p == null) {
                continue;
            }
            int sale = Integer.parseInt(p.get("price_sale").getAsString());
            int price = sale > 0 ? sale : Integer.parseInt(p.get("price").getAsString());
            int qty = Api.str(it, "qty").isEmpty() ? 1 : Integer.parseInt(Api.str(it, "qty"));
            total += price * qty;
        }
        return total;
    }

    /** W2: the cart summary posted by the app before upload. */
    private static Reply orderInfoPopup(Api api, Req r) throws IOException {
        String body;
        try {
            JsonArray items = JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("data");
            body = "<p>" + items.size() + " prints, total " + photoTotal(api, items) + "</p>";
        } catch (Exception e) {
            body = "<p>Your order</p>";
        }
        return html("Order", body + link(Api.APP_LINK + "WVPPhotoBasketNext", "Continue")
                + link(Api.APP_LINK + "WViewPopupColse", "Close"));
    }

    private static List<Store.Basket> baskets(Store store, String counterIds) {
        List<Store.Basket> list = new ArrayList<>();
        for (String id : counterIds.split(",")) {
            Store.Basket b = store.baskets.get(id.trim());
            if (b != null && !list.contains(b)) {
                list.add(b);
            }
        }
        return list;
    }

    private static Reply confirm(Store store, Req r, String next, String close) {
        int n = 0;
        synchronized (store) {
            for (Store.Basket b : baskets(store, r.p("counter_id"))) {
                n += b.items.size();
            }
        }
        return html("Order", "<p>" + n + " items in the basket.</p>" + link(Api.APP_LINK + next, "Continue")
                + link(Api.APP_LINK + close, "Close"));
    }

    /** The success page of a basket: its items, the total, and the link that orders it. */
    private static Reply orderPage(Api api, Store store, Req r) throws IOException {
        StringBuilder b = new StringBuilder();
        List<Store.Basket> list;
        synchronized (store) {
            list = baskets(store, r.p("counter_id"));
            if (list.isEmpty()) {
                return html("Order", "<p>No such basket.</p>" + back());
            }
            for (Store.Basket bk : list) {
                b.append("<p>Basket ").append(bk.counterId).append(" (").append(bk.kind).append("): ")
                        .append(bk.items.size()).append(" items");
                if ("photo".equals(bk.kind)) {
                    b.append(", total ").append(photoTotal(api, bk.items));
                }
                b.append(", ").append(bk.status).append("</p>");
            }
        }
        b.append(link(Api.WEB + "/web/order_complete.php?counter_id=" + Api.enc(r.p("counter_id")), "Place the order"));
        b.append(link(Api.APP_LINK + "basket", "Back to the basket"));
        return html("Order", b.toString());
    }

    /** tradeSuccess: gathers the uploaded cards (bid=b1,b2) into one basket, once per bid list. */
    private static Reply tradeSuccess(Api api, Store store, Req r) throws IOException {
        Store.Basket basket = null;
        synchronized (store) {
            for (Store.Basket b : store.baskets.values()) {
                if ("trade".equals(b.kind) && r.p("bid").equals(b.info.get("bids"))) {
                    basket = b;
                }
            }
            for (String bid : r.p("bid").split(",")) {
                Store.TradeCard t = store.tradeCards.get(bid.trim());
                if (t == null || (basket != null && basket.info.containsKey("complete"))) {
                    continue;
                }
                if (basket == null) {
                    basket = store.newBasket("trade");
                    basket.memberId = t.memberId;
                    basket.device = t.device;
                    basket.info.put("bids", r.p("bid"));
                }
                JsonObject item = new JsonObject();
                item.addProperty("bid", t.bid);
                item.addProperty("quantity", t.quantity);
                basket.items.add(item);
            }
            if (basket != null) {
                basket.info.put("complete", "Y");
            }
        }
        if (basket == null) {
            return html("Trade cards", "<p>No such cards.</p>" + back());
        }
        return html("Trade cards", "<p>" + basket.items.size() + " cards.</p>"
                + link(Api.WEB + "/web/order_complete.php?counter_id=" + basket.counterId, "Place the order"));
    }

    /** Orders the baskets and hands the order id to the app (mode=resetbasket). */
    private static Reply complete(Store store, Req r) {
        String oid;
        synchronized (store) {
            List<Store.Basket> list = baskets(store, r.p("counter_id"));
            if (list.isEmpty()) {
                return html("Order", "<p>No such basket.</p>" + back());
            }
            oid = list.get(0).oid.isEmpty() ? store.nextId("O") : list.get(0).oid;
            for (Store.Basket b : list) {
                b.status = "ordered";
                b.oid = oid;
            }
        }
        String reset = Api.APP_LINK + "resetbasket&oid=" + oid;
        return html("Order complete", "<p>Order " + oid + " is placed.</p>" + link(reset, "Done")
                + link(Api.WEB + "/web/order_cancel.php?oid=" + oid, "Cancel the order"));
    }

    /** Cancels an order and tells the app (mode=cancelOrder). */
    private static Reply cancel(Store store, Req r) {
        int n = 0;
        synchronized (store) {
            for (Store.Basket b : store.baskets.values()) {
                if (!r.p("oid").isEmpty() && r.p("oid").equals(b.oid)) {
                    b.status = "cancelled";
                    n++;
                }
            }
        }
        if (n == 0) {
            return html("Order", "<p>No such order.</p>" + back());
        }
        return html("Order cancelled", link(Api.APP_LINK + "cancelOrder&oid=" + r.p("oid"), "Done"));
    }
}
