package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;

/**
 * The endpoints of the stub backend (E1-E48 of the contract read from the app's callers), routed
 * on the path alone, so the same path answers on every *.example host. JSON keys and types follow
 * the app's reply classes; catalogue data is read from the data folder on each request.
 */
final class Api {

    static final String WEB = "https://www.photoapp.example";
    static final String UPLOAD_HOST = "m.photo-upload.example";
    static final String CLOUD_HOST = "m.photoapp.example";
    static final String ASSET = "https://md.photo-app.example";
    static final String FRAME = "https://frame.photoapp.example";
    static final String CAL = "https://api.calendar-print.example";
    static final String APP_LINK = "digitalphotozzixx://?mode=";

    private static final Pattern MONTH_PAGE = Pattern.compile("/bg_(\\d+)_(\\d+)_0\\.png$");
    private static final Pattern SIZE_IN_NAME = Pattern.compile("_(\\d+)x(\\d+)(?:_b(\\d+))?\\.[A-Za-z]+$");
    private static final String[] FONT_FILES = {
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf"};

    private final Store store;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Api(Store store, File dataDir) {
        this.store = store;
        this.dataDir = dataDir;
    }

    Reply route(Req r) throws IOException {
        String p = r.path;
        switch (p) {
            // intro / main
            case "/_photo_android_v4.php": return updateCheck(r);
            case "/photo_order_count_and.php": return orderCount(r);
            case "/api/notice_count.php": return noticeCount(r);
            case "/api/push_open_chk.php": return ok();
            case "/api/famouspainting_img_list.php": return paintingList(r);
            // member
            case "/api/ssl/member/photo/login.php": return login(r);
            case "/api/ssl/member/photo/sleepingUpdate.php": return sleepingUpdate(r);
            case "/view/member_login.php":
            case "/view/member_login_sharing.php": return loginPage(r);
            case "/view/member_login_action.php": return loginAction(r);
            // prices and sizes
            case "/PhotoPriceMap.php": return photoPriceMap();
            case "/api/size_select.php": return sizeSelect();
            case "/api/photo_size_map.php": return photoSizeMap();
            // photo upload and basket
            case "/api/getUploadInfo.php": return getUploadInfo();
            case "/api/upload_photo.php": return uploadPhoto(r);
            case "/api/upload_check.php": return uploadCheck(r);
            case "/api/insert_dbdata.php": return insertBasket(r);
            case "/api/check_storage_img_v3.php":
            case "/api/check_storage_img_v2.php": return checkStorage(r);
            // cloud
            case "/api/img_warehouse/folder_list.php": return folderList(r);
            case "/api/img_warehouse/img_list_v2.php": return imageList(r);
            case "/api/img_warehouse/archive_change.php": return renameAlbum(r);
            case "/api/img_warehouse/my_album_del_renewal_app.php": return deleteAlbum(r);
            case "/api/img_warehouse/img_delete.php": return deleteImage(r);
            case "/myalbum/app_myalbum_make.php": return makeAlbum(r);
            case "/myalbum/upload_file.php": return uploadCloud(r);
            case "/api/get_img_info.php": return imageInfo(r);
            // calendar
            case "/calendar/get_cal_data.php": return calendarData(r);
            case "/calendar/stamp_list.php": return stampList();
            case "/calendar/order_create.php": return calendarCreate(r);
            case "/calendar/upload_img.php": return calendarImage(r, "cal_image");
            case "/calendar/upload_index.php": return calendarImage(r, "file");
            case "/calendar/upload_json.php": return calendarJson(r);
            case "/calendar/__images_list_new_v2.php": return calendarImageList(r);
            // collage
            case "/api/uploadInfo.php": return uploadInfo();
            case "/collage/fonts/Fonts.json": return data("fonts.json");
            case "/collage/bg/BackgroundList.json": return data("backgrounds.json");
            case "/collage/clipart/sticker_list_app.php": return data("stickers.json");
            case "/collage/collageLayout_v2.php": return data("collage_layouts.json");
            case "/collage/collageLog.php": return ok();
            // fine art
            case "/fineart/option.php": return data("fineart_option.json");
            case "/fineart/frame.php": return fineArtFrames(r);
            case "/fineart/compose.php": return fineArtCompose(r);
            case "/fineart/upload.php": return fineArtUpload(r);
            // trade card, interior, settings
            case "/trade/trade_info.php": return data("trade_info.json");
            case "/trade/trade_upload.php": return tradeUpload(r);
            case "/api/interior_list.php": return data("interior.json");
            case "/api/member/push_setting.php": return pushSetting(r);
            // pages opened from links rather than from E1
            case "/": return Pages.html("Photo app", Pages.link(WEB + "/web/main.php", "Home"));
            case "/order/delivery_pop_result.php": return Pages.html("Delivery", "<p>" + Pages.esc(r.p("msg")) + "</p>");
            default:
                break;
        }
        if (p.startsWith("/calendar/template/")) {
            return calendarTemplate(p.substring("/calendar/template/".length()).replace(".json", ""));
        }
        if (p.startsWith("/web/")) {
            return Pages.page(this, store, r);
        }
        if (p.startsWith("/files/")) {
            return storedCombFile(p);
        }
        if (p.startsWith("/storage/")) {
            return storedCloudFile(p);
        }
        if (p.startsWith("/collage/fonts/") && !p.startsWith("/collage/fonts/thum/")) {
            return font(); // the file name may not survive the client's encoding; any name gets the font
        }
        if (p.startsWith("/calendar/order/")) {
            return calendarOrderImage(p.substring("/calendar/order/".length()));
        }
        if (p.startsWith("/calendar/calendar_img/")) {
            Matcher m = MONTH_PAGE.matcher(p);
            if (m.find()) {
                return new Reply(200, "image/png", monthPage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
            }
            return png(1654, 1197, p, 0);
        }
        if (p.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", Pdf.onePage(Png.colorFor(p)));
        }
        if (p.startsWith("/img/") || p.startsWith("/collage/") || p.startsWith("/calendar/stamp/")) {
            Matcher m = SIZE_IN_NAME.matcher(p);
            if (m.find()) {
                int border = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
                return png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), p, border);
            }
            return png(300, 300, p, 0);
        }
        return Reply.text(404, "text/plain", "not found: " + p);
    }

    // ---------------------------------------------------------------- helpers

    Reply json(JsonElement e) {
        return Reply.text(200, "application/json; charset=utf-8", gson.toJson(e));
    }

    JsonObject base(String rtncode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("rtncode", rtncode);
        o.addProperty("msg", msg);
        return o;
    }

    private Reply ok() {
        return json(base("200", "OK"));
    }

    private Reply fail(String rtncode, String msg) {
        return json(base(rtncode, msg));
    }

    JsonElement readData(String name) throws IOException {
        byte[] b = Files.readAllBytes(new File(dataDir, name).toPath());
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private Reply data(String name) throws IOException {
        return json(readData(name));
    }

    private static Reply png(int w, int h, String path, int border) {
        return new Reply(200, "image/png", Png.solid(w, h, Png.colorFor(path), border));
    }

    private static Reply font() throws IOException {
        for (String f : FONT_FILES) {
            File file = new File(f);
            if (file.isFile()) {
                return new Reply(200, "font/ttf", Files.readAllBytes(file.toPath()));
            }
        }
        return Reply.text(404, "text/plain", "no font on this machine (install fonts-dejavu-core)");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String ext(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "jpg" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String contentType(String fileName) {
        switch (ext(fileName)) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "bmp": return "image/bmp";
            case "json": return "application/json";
            case "txt": return "text/plain";
            default: return "image/jpeg";
        }
    }

    private static Store.StoredFile stored(Req.Part part, String name) {
        Store.StoredFile f = new Store.StoredFile();
        f.name = name;
        f.data = part.data;
        f.contentType = contentType(name);
        int[] wh = Png.size(part.data);
        f.width = wh[0];
        f.height = wh[1];
        return f;
    }

    private static Req.Part firstFile(Req r) {
        return r.files.isEmpty() ? null : r.files.values().iterator().next();
    }

    // ---------------------------------------------------------------- intro / main

    /** E1: the update check; URLs and messages come from update.json, session values from the store. */
    private Reply updateCheck(Req r) throws IOException {
        JsonObject o = readData("update.json").getAsJsonObject();
        o.addProperty("rtncode", "200");
        o.addProperty("msg", "OK");
        String memberId = r.p("member_id");
        Store.Member m;
        synchronized (store) {
            m = store.members.get(memberId);
        }
        o.addProperty("member_uniqid", m != null ? m.uniqid : store.newComb());
        o.addProperty("upload_host", UPLOAD_HOST);
        // the app keeps this and E2's count under one preference, order_count, which the intro shows
        o.addProperty("order_count", String.valueOf(ordersPlaced()));
        o.addProperty("build_date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        return json(o);
    }

    /** E2: number of orders placed through the stub. */
    private Reply orderCount(Req r) {
        JsonObject o = base("200", "OK");
        o.addProperty("order_count", String.valueOf(ordersPlaced()));
        return json(o);
    }

    private int ordersPlaced() {
        int n = 0;
        synchronized (store) {
            for (Store.Basket b : store.baskets.values()) {
                if ("ordered".equals(b.status)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** E3: notices from notices.json, newer than the member's or device's last read time. */
    private Reply noticeCount(Req r) throws IOException {
        JsonArray notices = readData("notices.json").getAsJsonArray();
        JsonObject o = base("200", "OK");
        JsonObject result = new JsonObject();
        result.addProperty("noticeCount", String.valueOf(notices.size()));
        result.addProperty("noticeWebview", WEB + "/web/notice.php?device_keychain=" + enc(r.p("device_keychain")));
        o.add("result", result);
        return json(o);
    }

    /** E5: the famous-painting list of paintings.json, one row each with image URLs. */
    private Reply paintingList(Req r) throws IOException {
        JsonArray list = readData("paintings.json").getAsJsonArray();
        JsonArray data = new JsonArray();
        int row = 0;
        for (JsonElement e : list) {
            JsonObject src = e.getAsJsonObject();
            String file = src.get("file_name").getAsString();
            String ext = src.get("fileext").getAsString();
            int w = src.get("wpixel").getAsInt();
            int h = src.get("hpixel").getAsInt();
            JsonObject d = new JsonObject();
            d.addProperty("row_number", String.valueOf(++row));
            d.addProperty("total_count", String.valueOf(list.size()));
            d.addProperty("host", "md.photo-app.example");
            d.addProperty("file_path", "/img/painting/");
            d.addProperty("file_name", file);
            d.addProperty("fileext", ext);
            d.addProperty("date", src.get("date").getAsString());
            d.addProperty("pcode", src.get("pcode").getAsString());
            d.addProperty("interriorCode", src.get("interriorCode").getAsString());
            d.addProperty("slide_path", ASSET + "/img/painting/slide_" + file + "_" + (w / 4) + "x" + (h / 4) + "." + ext);
            d.addProperty("original_path", ASSET + "/img/painting/" + file + "_" + w + "x" + h + "." + ext);
            d.addProperty("wpixel", w);
            d.addProperty("hpixel", h);
            d.addProperty("rotate", 0);
            d.addProperty("filesize", String.valueOf(w * h / 4));
            d.addProperty("shooting", src.get("date").getAsString());
            data.add(d);
        }
        JsonObject o = base("200", "OK");
        o.addProperty("tail", "");
        o.add("data", data);
        return json(o);
    }

    // ---------------------------------------------------------------- member

    JsonObject memberJson(Store.Member m) {
        JsonObject d = new JsonObject();
        d.addProperty("member_id", m.id);
        d.addProperty("member_name", m.name);
        d.addProperty("member_email", m.email);
        d.addProperty("member_uniqid", m.uniqid);
        d.addProperty("member_uploadhost", m.uploadHost);
        d.addProperty("member_sleeping", m.sleeping);
        d.addProperty("member_sleepmsg", "1".equals(m.sleeping)
                ? "This account has been dormant. Continue to wake it up." : "");
        return d;
    }

    /** E6: the member record of member_id. */
    private Reply login(Req r) {
        Store.Member m;
        synchronized (store) {
            m = store.members.get(r.p("member_id"));
        }
        if (m == null) {
            return fail("400", "unknown member");
        }
        JsonObject o = base("200", "OK");
        JsonArray data = new JsonArray();
        data.add(memberJson(m));
        o.add("data", data);
        o.addProperty("tail", "");
        return json(o);
    }

    /** E7: wakes a dormant member. */
    private Reply sleepingUpdate(Req r) {
        synchronized (store) {
            Store.Member m = store.members.get(r.p("member_id"));
            if (m == null) {
                return fail("400", "unknown member");
            }
            m.sleeping = "0";
        }
        return ok();
    }

    /** W1: the login / join form. */
    private Reply loginPage(Req r) {
        return Pages.loginForm(r);
    }

    /**
     * The login form's action: joins a new member or checks the password of a known one, then
     * hands the member to the app with a joined (new member) or member_login link, as the page
     * does in a WebView.
     */
    private Reply loginAction(Req r) {
        String id = r.p("member_id").trim();
        if (id.isEmpty()) {
            return Pages.html("Login", "<p>Enter a member id.</p>" + Pages.back());
        }
        Store.Member m;
        boolean joined = false;
        synchronized (store) {
            m = store.members.get(id);
            if (m == null) {
                joined = true;
                m = new Store.Member();
                m.id = id;
                m.name = r.p("member_name").isEmpty() ? id : r.p("member_name");
                m.email = r.p("member_email").isEmpty() ? id + "@photoapp.example" : r.p("member_email");
                m.passwd = r.p("passwd");
                m.uniqid = store.newComb();
                m.uploadHost = UPLOAD_HOST;
                m.sleeping = "1".equals(r.p("dormant")) ? "1" : "0";
                store.members.put(id, m);
            } else if (!m.passwd.equals(r.p("passwd"))) {
                return Pages.html("Login", "<p>Wrong password.</p>" + Pages.back());
            }
        }
        boolean embedded = "1".equals(r.p("sharing"));
        // route=login marks a sign-in, which the app completes from every gate (the form's own
        // route, e.g. order, only adds the guest-order link to the page)
        String link = APP_LINK + (embedded ? "member_login_web_view" : joined ? "joined" : "member_login")
                + "&route=login"
                + "&member_id=" + enc(m.id)
                + "&member_name=" + enc(m.name)
                + "&member_email=" + enc(m.email)
                + "&member_uniqid=" + enc(m.uniqid)
                + "&member_uploadhost=" + enc(m.uploadHost)
                + "&member_sleeping=" + enc(m.sleeping)
                + "&autologin=1";
        return Reply.redirect(link, Pages.wrap("Login", "<p><a href=\"" + Pages.esc(link) + "\">Continue</a></p>"));
    }

    // ---------------------------------------------------------------- prices and sizes

    private Reply photoPriceMap() throws IOException {
        JsonObject o = base("200", "OK");
        o.add("result", readData("photo_price.json"));
        return json(o);
    }

    /** E10: the print sizes, priced from the same price map as E9. */
    private Reply sizeSelect() throws IOException {
        JsonObject sizes = readData("size_select.json").getAsJsonObject();
        JsonObject prices = readData("photo_price.json").getAsJsonObject().getAsJsonObject("PriceObj");
        JsonArray data = new JsonArray();
        for (JsonElement e : sizes.getAsJsonArray("data")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonObject price = prices.getAsJsonObject(s.get("price_id").getAsString());
            if (price != null) {
                s.addProperty("price", price.get("price").getAsString());
                s.addProperty("price_sale", price.get("price_sale").getAsString());
            }
            data.add(s);
        }
        JsonObject o = base("200", "OK");
        o.addProperty("basket_msg", sizes.get("basket_msg").getAsString());
        o.add("data", data);
        return json(o);
    }

    private Reply photoSizeMap() throws IOException {
        JsonObject o = base("200", "OK");
        o.add("data", readData("photo_size_map.json"));
        return json(o);
    }

    // ---------------------------------------------------------------- photo upload and basket

    /** E12: opens an upload session. */
    private Reply getUploadInfo() {
        JsonObject o = base("200", "OK");
        JsonObject d = new JsonObject();
        d.addProperty("host", UPLOAD_HOST);
        d.addProperty("thread_cnt", "3");
        d.addProperty("unique_id", store.newComb());
        o.add("data", d);
        return json(o);
    }

    /** E13: stores photoFile under comb_uid / photo_filename. */
    private Reply uploadPhoto(Req r) {
        Req.Part part = r.files.get("photoFile");
        String comb = r.p("comb_uid");
        String name = r.p("photo_filename");
        if (part == null || part.data.length == 0) {
            return fail("401", "no photoFile");
        }
        if (comb.isEmpty() || name.isEmpty()) {
            return fail("402", "comb_uid and photo_filename are required");
        }
        Store.StoredFile f = stored(part, name);
        store.putCombFile(comb, f);
        JsonObject o = base("200", "OK");
        o.addProperty("FLAG", f.width > 0 ? "Y" : "N");
        boolean icc = Png.hasIccProfile(part.data);
        o.addProperty("ICC_PROFILE", icc ? "Y" : "N");
        o.addProperty("PROFILE_DESC", icc ? "embedded" : "");
        JsonObject conv = new JsonObject();
        conv.addProperty("convert_succeed", "0");
        conv.addProperty("converted_file_size", part.data.length);
        o.add("convert_data", conv);
        return json(o);
    }

    /** E14: one flag per "comb/imageName" entry, 1 when the file was stored. */
    private Reply uploadCheck(Req r) {
        StringBuilder flags = new StringBuilder();
        for (String entry : r.p("img_data").split(",")) {
            if (entry.isEmpty()) {
                continue;
            }
            int slash = entry.indexOf('/');
            boolean has = slash > 0 && store.combHasImage(entry.substring(0, slash), entry.substring(slash + 1));
            if (flags.length() > 0) {
                flags.append(',');
            }
            flags.append(has ? '1' : '0');
        }
        JsonObject o = base("200", "OK");
        o.addProperty("data", flags.toString());
        return json(o);
    }

    /** E15: puts the order JSON into a basket when every referenced image is stored. */
    private Reply insertBasket(Req r) {
        JsonArray items;
        try {
            items = JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            return fail("400", "data is not order JSON");
        }
        if (items == null || items.size() == 0) {
            return fail("400", "no items");
        }
        List<String> missing = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String photoCode = str(it, "photoCode");
            if (!photoCode.isEmpty()) {
                synchronized (store) {
                    if (!store.cloudImages.containsKey(photoCode)) {
                        missing.add(photoCode);
                    }
                }
            } else {
                String comb = str(it, "uniqueId").isEmpty() ? r.p("comb_uid") : str(it, "uniqueId");
                if (!store.combHasImage(comb, str(it, "filename"))) {
                    missing.add(str(it, "filename"));
                }
            }
        }
        if (!missing.isEmpty()) {
            return fail("300", "not uploaded: " + String.join(",", missing));
        }
        Store.Basket b = store.newBasket("photo");
        synchronized (store) {
            b.memberId = r.p("member_id");
            b.device = r.p("device_keychain");
            b.combUid = r.p("comb_uid");
            b.items = items;
        }
        JsonObject o = base("200", "OK");
        o.addProperty("counter_id", b.counterId);
        return json(o);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** E16/E17: status and current URLs of cloud images by photo_code (file part or field). */
    private Reply checkStorage(Req r) {
        Req.Part part = r.files.get("photo_code");
        String codes = part != null ? part.text() : r.p("photo_code");
        JsonArray data = new JsonArray();
        for (String code : codes.split(",")) {
            code = code.trim();
            if (code.isEmpty()) {
                continue;
            }
            Store.CloudImage img;
            synchronized (store) {
                img = store.cloudImages.get(code);
            }
            JsonObject d = new JsonObject();
            d.addProperty("photo_code", code);
            d.addProperty("status", img == null ? "0" : "1");
            d.addProperty("img_url", img == null ? "" : originalUrl(img));
            d.addProperty("thumb_url", img == null ? "" : slideUrl(img));
            d.addProperty("slide_url", img == null ? "" : slideUrl(img));
            data.add(d);
        }
        JsonObject o = base("200", "OK");
        o.add("data", data);
        return json(o);
    }

    private Reply storedCombFile(String path) {
        String[] parts = path.substring("/files/".length()).split("/", 2);
        Store.StoredFile f = parts.length == 2 ? store.combFile(parts[0], parts[1]) : null;
        if (f == null) {
            return Reply.text(404, "text/plain", "no such file");
        }
        return new Reply(200, f.contentType, f.data);
    }

    // ---------------------------------------------------------------- cloud

    static String originalUrl(Store.CloudImage img) {
        return "https://" + UPLOAD_HOST + "/storage/" + img.albumId + "/" + img.photoCode + "." + img.ext;
    }

    static String slideUrl(Store.CloudImage img) {
        return "https://" + UPLOAD_HOST + "/storage/" + img.albumId + "/slide_" + img.photoCode + "." + img.ext;
    }

    private long albumBytes(Store.Album a) {
        long n = 0;
        for (Store.CloudImage img : a.images) {
            n += img.file.data.length;
        }
        return n;
    }

    /** E19: the member's albums, newest first (the share sheet uploads into the first after making one), their sizes and the storage limit. */
    private Reply folderList(Req r) throws IOException {
        String memberId = r.p("member_id");
        long limit = readData("update.json").getAsJsonObject().get("cloud_limit_bytes").getAsLong();
        JsonArray data = new JsonArray();
        long total = 0;
        synchronized (store) {
            List<Store.Album> own = store.albumsOf(memberId);
            java.util.Collections.reverse(own);
            for (Store.Album a : own) {
                long size = albumBytes(a);
                total += size;
                JsonObject d = new JsonObject();
                d.addProperty("album_id", a.id);
                d.addProperty("album_name", a.name);
                d.addProperty("img_cnt", String.valueOf(a.images.size()));
                d.addProperty("img_url", a.images.isEmpty() ? "" : slideUrl(a.images.get(a.images.size() - 1)));
                d.addProperty("rotate", a.images.isEmpty() ? "0" : a.images.get(a.images.size() - 1).rotate);
                d.addProperty("size", String.valueOf(size));
                d.addProperty("member_id", memberId);
                d.addProperty("myhost", a.host);
                data.add(d);
            }
        }
        JsonObject o = base(memberId.isEmpty() ? "400" : "200", memberId.isEmpty() ? "login required" : "OK");
        o.addProperty("folder_add_host", CLOUD_HOST);
        o.addProperty("album_size", String.valueOf(data.size()));
        o.addProperty("total_album_size", String.valueOf(total));
        o.addProperty("limit_album_size", String.valueOf(limit));
        o.addProperty("upload", total < limit ? "Y" : "N");
        o.addProperty("upload_fail_msg", total < limit ? "" : "The cloud storage is full.");
        o.addProperty("tail", "");
        o.add("data", data);
        return json(o);
    }

    private Store.Album ownAlbum(Req r) {
        Store.Album a = store.albums.get(r.p("album_id"));
        return a != null && a.memberId.equals(r.p("member_id")) ? a : null;
    }

    /** E20: the images of one album; rtncode 100 when it is empty. */
    private Reply imageList(Req r) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            Store.Album a = ownAlbum(r);
            if (a == null) {
                return fail("400", "no such album");
            }
            int row = 0;
            for (Store.CloudImage img : a.images) {
                JsonObject d = new JsonObject();
                d.addProperty("photo_code", img.photoCode);
                d.addProperty("file_name", img.fileName);
                d.addProperty("file_path", "/storage/" + a.id + "/");
                d.addProperty("fileext", img.ext);
                d.addProperty("row_number", String.valueOf(++row));
                d.addProperty("total_count", String.valueOf(a.images.size()));
                d.addProperty("slide_path", slideUrl(img));
                d.addProperty("original_path", originalUrl(img));
                d.addProperty("wpixel", String.valueOf(img.file.width));
                d.addProperty("hpixel", String.valueOf(img.file.height));
                d.addProperty("shooting", img.shooting);
                d.addProperty("filesize", String.valueOf(img.file.data.length));
                d.addProperty("rotate", img.rotate);
                d.addProperty("host", UPLOAD_HOST);
                d.addProperty("date", img.date);
                data.add(d);
            }
        }
        JsonObject o = data.size() == 0 ? base("100", "album is empty") : base("200", "OK");
        o.addProperty("tail", "");
        o.add("data", data);
        return json(o);
    }

    /** E21 */
    private Reply renameAlbum(Req r) {
        String name = r.p("album_name").trim();
        synchronized (store) {
            Store.Album a = ownAlbum(r);
            if (a == null) {
                return fail("400", "no such album");
            }
            if (name.isEmpty()) {
                return fail("401", "album_name is empty");
            }
            a.name = name;
        }
        return ok();
    }

    /** E22: deletes the album and its images. */
    private Reply deleteAlbum(Req r) {
        synchronized (store) {
            Store.Album a = ownAlbum(r);
            if (a == null) {
                return fail("400", "no such album");
            }
            for (Store.CloudImage img : a.images) {
                store.cloudImages.remove(img.photoCode);
            }
            store.albums.remove(a.id);
        }
        return ok();
    }

    /** E23: deletes one image of the member. */
    private Reply deleteImage(Req r) {
        synchronized (store) {
            int n = 0;
            for (String code : r.p("photo_code").split(",")) {
                Store.CloudImage img = store.cloudImages.get(code.trim());
                if (img == null) {
                    continue;
                }
                Store.Album a = store.albums.get(img.albumId);
                if (a == null || !a.memberId.equals(r.p("member_id"))) {
                    continue;
                }
                a.images.remove(img);
                store.cloudImages.remove(img.photoCode);
                n++;
            }
            if (n == 0) {
                return fail("400", "no such image");
            }
        }
        return ok();
    }

    /** E24 */
    private Reply makeAlbum(Req r) {
        String member = r.p("member_id");
        String name = r.p("album_name").trim();
        if (member.isEmpty() || name.isEmpty()) {
            return fail("400", "member_id and album_name are required");
        }
        synchronized (store) {
            Store.Album a = new Store.Album();
            a.id = store.nextId("A");
            a.name = name;
            a.memberId = member;
            a.host = UPLOAD_HOST;
            store.albums.put(a.id, a);
        }
        return ok();
    }

    /** E25: stores photo_file1 in the member's album as a new cloud image. */
    private Reply uploadCloud(Req r) throws IOException {
        Req.Part part = r.files.get("photo_file1");
        if (part == null || part.data.length == 0) {
            return fail("401", "no photo_file1");
        }
        long limit = readData("update.json").getAsJsonObject().get("cloud_limit_bytes").getAsLong();
        synchronized (store) {
            Store.Album a = ownAlbum(r);
            if (a == null) {
                return fail("400", "no such album");
            }
            long total = 0;
            for (Store.Album each : store.albumsOf(a.memberId)) {
                total += albumBytes(each);
            }
            if (total + part.data.length > limit) {
                return fail("403", "The cloud storage is full.");
            }
            String name = r.p("photo_filename").isEmpty() ? part.filename : r.p("photo_filename");
            Store.CloudImage img = new Store.CloudImage();
            img.photoCode = store.nextId("P");
            img.albumId = a.id;
            img.fileName = Store.baseName(name);
            img.ext = ext(name);
            img.file = stored(part, img.photoCode + "." + img.ext);
            img.shooting = shootingDate(r.p("ext_DateTime"));
            img.gps = r.p("gps");
            img.rotate = r.p("imagerotation").isEmpty() ? "0" : r.p("imagerotation");
            img.date = now();
            a.images.add(img);
            store.cloudImages.put(img.photoCode, img);
        }
        return ok();
    }

    /** The shooting date as yyyy-MM-dd HH:mm:ss, from EXIF text or epoch millis; now when absent. */
    static String shootingDate(String value) {
        if (value.matches("\\d{4}:\\d{2}:\\d{2} .*")) {
            return value.substring(0, 10).replace(':', '-') + value.substring(10);
        }
        if (value.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(value)));
        }
        return value.isEmpty() ? now() : value;
    }

    private Reply storedCloudFile(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.startsWith("slide_")) {
            name = name.substring("slide_".length());
        }
        Store.CloudImage img;
        synchronized (store) {
            img = store.cloudImages.get(Store.baseName(name));
        }
        if (img == null) {
            return Reply.text(404, "text/plain", "no such image");
        }
        return new Reply(200, img.file.contentType, img.file.data);
    }

    /** E26: shooting date and position of cloud images, in request order. */
    private Reply imageInfo(Req r) {
        JsonArray data = new JsonArray();
        for (String code : r.p("photo_code").split(",")) {
            code = code.trim();
            if (code.isEmpty()) {
                continue;
            }
            Store.CloudImage img;
            synchronized (store) {
                img = store.cloudImages.get(code);
            }
            String[] gps = img == null || img.gps == null ? new String[0] : img.gps.split(",");
            JsonObject d = new JsonObject();
            d.addProperty("photo_code", code);
            d.addProperty("shot", img == null ? "" : img.shooting);
            d.addProperty("lat", gps.length == 2 ? gps[0].trim() : "");
            d.addProperty("lon", gps.length == 2 ? gps[1].trim() : "");
            data.add(d);
        }
        JsonObject o = base("200", "OK");
        o.add("data", data);
        return json(o);
    }

    // ---------------------------------------------------------------- calendar

    /** E27: the calendar product of goods_id from calendar_goods.json, with its order URLs. */
    private Reply calendarData(Req r) throws IOException {
        JsonObject goods = readData("calendar_goods.json").getAsJsonObject();
        String id = r.p("goods_id");
        JsonObject g = goods.getAsJsonObject(id);
        if (g == null) {
            return fail("400", "unknown goods_id");
        }
        Calendar now = Calendar.getInstance();
        String year = r.p("start_year").isEmpty() ? String.valueOf(now.get(Calendar.YEAR) + 1) : r.p("start_year");
        String month = r.p("start_month").isEmpty() ? "1" : r.p("start_month");
        JsonObject res = g.deepCopy();
        res.addProperty("goods_id", id);
        res.addProperty("cal_host", "api.calendar-print.example");
        res.addProperty("cal_uniqid", store.newComb());
        res.addProperty("upload_url", CAL + "/calendar/order_create.php");
        res.addProperty("upload_img_url", CAL + "/calendar/upload_img.php");
        res.addProperty("upload_index_url", CAL + "/calendar/upload_index.php");
        res.addProperty("upload_json_url", CAL + "/calendar/upload_json.php");
        res.addProperty("base_img_url", CAL + "/calendar/calendar_img/" + id);
        res.addProperty("json_url", CAL + "/calendar/template/" + id + ".json");
        res.addProperty("stamp_list_url", CAL + "/calendar/stamp_list.php");
        res.addProperty("price_pop_url", WEB + "/web/calendar_price.php");
        res.addProperty("success_url", WEB + "/web/calendar_success.php");
        res.addProperty("start_year", year);
        res.addProperty("start_month", month);
        JsonObject o = base("200", "OK");
        o.add("result", res);
        return json(o);
    }

    /** E28: the month template under the goods id, the yearly holidays of the years around now, lunar dates. */
    private Reply calendarTemplate(String goodsId) throws IOException {
        JsonObject goods = readData("calendar_goods.json").getAsJsonObject();
        if (!goods.has(goodsId)) {
            return Reply.text(404, "text/plain", "unknown goods_id");
        }
        JsonObject t = readData("calendar_template.json").getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add(goodsId, t.get("template"));
        JsonObject days = new JsonObject();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = thisYear - 1; y <= thisYear + 3; y++) {
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject("holidays").entrySet()) {
                days.add(y + "." + e.getKey(), e.getValue());
            }
        }
        JsonObject holi = new JsonObject();
        holi.add("holi_dates", days);
        o.add("holi_dates", holi);
        JsonObject luna = new JsonObject();
        luna.add("luna_dates", t.get("luna_dates"));
        o.add("luna_dates", luna);
        return json(o);
    }

    /**
     * The front page of a month (bg_Y_M_0.png), as the calendar server draws it: a 1654x1197 page
     * with five weeks of day cells from Sunday, placed by the template's container_elem and main_*
     * values, each day number in the cell's date_* box. A sixth-week day shares the cell a week
     * above it ("24/31").
     */
    private byte[] monthPage(int year, int month) throws IOException {
        JsonObject t = readData("calendar_template.json").getAsJsonObject().getAsJsonObject("template");
        JsonObject box = t.getAsJsonObject("container_elem");
        float left = num(box, "centerX") - num(box, "width") / 2, top = num(box, "centerY") - num(box, "height") / 2;
        float cellX = num(t, "main_centerx") - num(t, "main_width") / 2, cellY = num(t, "main_centery") - num(t, "main_height") / 2;
        float dateX = num(t, "date_centerx") - num(t, "date_width") / 2;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        String[] days = new String[35];
        for (int d = 1, first = c.get(Calendar.DAY_OF_WEEK) - 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            int cell = first + d - 1 < 35 ? first + d - 1 : first + d - 8;
            days[cell] = days[cell] == null ? String.valueOf(d) : days[cell] + "/" + d;
        }
        BufferedImage page = new BufferedImage(1654, 1197, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.setColor(Color.decode(str(box, "backgroundColor")));
        g.fillRect(Math.round(left), Math.round(top), Math.round(num(box, "width")), Math.round(num(box, "height")));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(num(t, "date_fontsize"))));
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < days.length; i++) {
            float x = left + cellX + (cellX + num(t, "main_width")) * (i % 7);
            float y = top + cellY + (cellY + num(t, "main_height")) * (i / 7);
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(Math.round(x), Math.round(y), Math.round(num(t, "main_width")), Math.round(num(t, "main_height")));
            if (days[i] != null) {
                float space = num(t, "date_width") - fm.stringWidth(days[i]);
                float align = "right".equals(str(t, "date_align")) ? space : "center".equals(str(t, "date_align")) ? space / 2 : 0;
                g.setColor(Color.decode(str(t, "date_color")));
                g.drawString(days[i], x + dateX + align, y + num(t, "date_centery") + (fm.getAscent() - fm.getDescent()) / 2f);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(page, "png", out);
        return out.toByteArray();
    }

    private static float num(JsonObject o, String key) {
        return Float.parseFloat(str(o, key));
    }

    /** E29 */
    private Reply stampList() throws IOException {
        JsonObject o = base("200", "OK");
        JsonArray list = new JsonArray();
        for (JsonElement e : readData("emoji.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("HOST", "api.calendar-print.example");
            s.addProperty("PATH", "calendar/stamp");
            list.add(s);
        }
        o.add("result", list);
        return json(o);
    }

    /** E30: a calendar order; the basket counter_id is shared by the items of one checkout. */
    private Reply calendarCreate(Req r) {
        Store.CalendarOrder c = new Store.CalendarOrder();
        synchronized (store) {
            Store.Basket b = store.baskets.get(r.p("counter_id"));
            if (b == null || !"calendar".equals(b.kind)) {
                b = store.newBasket("calendar");
                b.memberId = r.p("member_id");
            }
            c.orderno = store.nextId("CAL");
            c.counterId = b.counterId;
            c.memberId = r.p("member_id");
            c.goodsId = r.p("goods_id");
            c.startYear = r.p("start_year");
            c.startMonth = r.p("start_month");
            c.quantity = r.p("quantity");
            JsonObject item = new JsonObject();
            item.addProperty("orderno", c.orderno);
            item.addProperty("goods_id", c.goodsId);
            item.addProperty("start_year", c.startYear);
            item.addProperty("start_month", c.startMonth);
            item.addProperty("quantity", c.quantity);
            b.items.add(item);
            store.calendarOrders.put(c.orderno, c);
        }
        JsonObject o = base("200", "OK");
        o.addProperty("counter_id", c.counterId);
        o.addProperty("orderno", c.orderno);
        return json(o);
    }

    /** E31/E32: one page image (cal_image) or spread (file) of a calendar order. */
    private Reply calendarImage(Req r, String partName) {
        Req.Part part = r.files.get(partName);
        if (part == null || part.data.length == 0) {
            return fail("401", "no " + partName);
        }
        synchronized (store) {
            Store.CalendarOrder c = store.calendarOrders.get(r.p("orderno"));
            if (c == null) {
                return fail("400", "unknown orderno");
            }
            String key = partName + "_" + r.p("index") + "_" + part.filename;
            c.images.put(key, stored(part, key));
        }
        return ok();
    }

    /** E33: the layout JSON of a calendar order. */
    private Reply calendarJson(Req r) {
        synchronized (store) {
            Store.CalendarOrder c = store.calendarOrders.get(r.p("orderno"));
            if (c == null) {
                return fail("400", "unknown orderno");
            }
            try {
                JsonParser.parseString(r.p("json"));
            } catch (Exception e) {
                return fail("402", "json is not JSON");
            }
            c.json = r.p("json");
        }
        JsonObject o = base("200", "OK");
        o.addProperty("file_path", CAL + "/calendar/order/" + r.p("orderno") + ".json");
        return json(o);
    }

    /** The images a calendar order received (by orderno or counterId), as links to each file. */
    private Reply calendarImageList(Req r) {
        StringBuilder b = new StringBuilder();
        synchronized (store) {
            for (Store.CalendarOrder c : store.calendarOrders.values()) {
                if (c.orderno.equals(r.p("orderno")) || c.counterId.equals(r.p("counterId"))) {
                    for (String key : c.images.keySet()) {
                        b.append(Pages.link(CAL + "/calendar/order/" + c.orderno + "/" + key, key));
                    }
                }
            }
        }
        return Pages.html("Calendar images", b.toString());
    }

    /** One image of a calendar order: orderno/key as the image list links it. */
    private Reply calendarOrderImage(String path) {
        String[] parts = path.split("/", 2);
        Store.StoredFile f = null;
        synchronized (store) {
            Store.CalendarOrder c = store.calendarOrders.get(parts[0]);
            if (c != null && parts.length == 2) {
                f = c.images.get(parts[1]);
            }
        }
        return f == null ? Reply.text(404, "text/plain", "no such file") : new Reply(200, f.contentType, f.data);
    }

    // ---------------------------------------------------------------- collage

    /** E35: base URLs of clip art, fonts and backgrounds. */
    private Reply uploadInfo() {
        JsonObject o = base("200", "OK");
        JsonArray result = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("host", UPLOAD_HOST);
        d.addProperty("ClipArts", ASSET + "/collage/clipart");
        d.addProperty("Fonts", ASSET + "/collage/fonts");
        d.addProperty("BgImage", ASSET + "/collage/bg");
        result.add(d);
        o.add("result", result);
        return json(o);
    }

    // ---------------------------------------------------------------- fine art

    /**
     * The fine-art size (OID) whose cm sides match the request, either way round; else the free
     * size (OID 7320) when the sides lie within the freeSizeObj bounds of update.json.
     */
    private String oidForSize(String cmH, String cmV) throws IOException {
        JsonObject sizes = readData("fineart_option.json").getAsJsonObject().getAsJsonObject("sizeObj");
        float h, v;
        try {
            h = Float.parseFloat(cmH);
            v = Float.parseFloat(cmV);
        } catch (NumberFormatException e) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : sizes.entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            float sh = s.get("cmH").getAsFloat(), sv = s.get("cmV").getAsFloat();
            if ((sh == h && sv == v) || (sh == v && sv == h)) {
                return e.getKey();
            }
        }
        JsonObject free = readData("update.json").getAsJsonObject().getAsJsonObject("freeSizeObj");
        float shortSide = Math.min(h, v), longSide = Math.max(h, v);
        if (shortSide >= free.get("short_min_cm").getAsFloat() && shortSide <= free.get("short_max_cm").getAsFloat()
                && longSide >= free.get("long_min_cm").getAsFloat() && longSide <= free.get("long_max_cm").getAsFloat()) {
            return "7320";
        }
        return null;
    }

    /**
     * E42: the frames of fineart_frames.json for the requested size. A frame is offered (flag Y)
     * when the size is a catalogue size no longer than the frame's maxLongCm; its price is its
     * base price plus its price per square cm times the print area.
     */
    private Reply fineArtFrames(Req r) throws IOException {
        String oid = oidForSize(r.p("cmH"), r.p("cmV"));
        float area;
        float longSide;
        try {
            area = Float.parseFloat(r.p("cmH")) * Float.parseFloat(r.p("cmV"));
            longSide = Math.max(Float.parseFloat(r.p("cmH")), Float.parseFloat(r.p("cmV")));
        } catch (NumberFormatException e) {
            area = 0;
            longSide = 0;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : readData("fineart_frames.json").getAsJsonArray()) {
            JsonObject src = e.getAsJsonObject();
            JsonObject pricing = src.getAsJsonObject("pricing");
            JsonObject f = new JsonObject();
            JsonObject frame = src.getAsJsonObject("frame").deepCopy();
            boolean fits = oid != null && longSide <= pricing.get("maxLongCm").getAsFloat();
            frame.addProperty("flag", fits ? "Y" : "N");
            f.add("frame", frame);
            if (src.has("optionColor")) {
                f.add("optionColor", src.get("optionColor"));
            }
            if (src.has("optionPaper")) {
                f.add("optionPaper", src.get("optionPaper"));
            }
            int price = Math.round(pricing.get("base").getAsFloat() + pricing.get("perCm2").getAsFloat() * area);
            int event = Math.round(price * (100 - pricing.get("eventDiscount").getAsFloat()) / 100f);
            JsonObject size = new JsonObject();
            size.addProperty("OID", oid == null ? "" : oid);
            size.addProperty("price", String.valueOf(price));
            size.addProperty("price_event", String.valueOf(event));
            size.addProperty("eventChk", event < price ? "Y" : "N");
            size.addProperty("discountRate", pricing.get("eventDiscount").getAsString());
            size.addProperty("weight", String.valueOf(Math.round(area / 10)));
            size.addProperty("sizeFlag", oid == null ? "N" : "Y");
            JsonObject optionSize = new JsonObject();
            optionSize.add("1", size);
            f.add("optionSize", optionSize);
            JsonArray cates = new JsonArray();
            for (JsonElement ce : src.getAsJsonArray("optionCate")) {
                JsonObject cate = ce.getAsJsonObject().deepCopy();
                JsonObject cs = new JsonObject();
                JsonObject one = size.deepCopy();
                one.remove("sizeFlag");
                cs.add("1", one);
                cate.add("size", cs);
                cates.add(cate);
            }
            f.add("optionCate", cates);
            out.add(f);
        }
        return json(out);
    }

    /**
     * E43: frame geometry in mm for the print size: the opening is the print, the frame adds the
     * frame's plusMM on each side. The frame image is a border PNG of that size.
     */
    private Reply fineArtCompose(Req r) throws IOException {
        float cmH, cmV;
        try {
            cmH = Float.parseFloat(r.p("cmH"));
            cmV = Float.parseFloat(r.p("cmV"));
        } catch (NumberFormatException e) {
            return fail("400", "cmH and cmV are required");
        }
        JsonObject frame = null;
        for (JsonElement e : readData("fineart_frames.json").getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject().getAsJsonObject("frame");
            if (f.get("frameCode").getAsString().equals(r.p("frameCode"))) {
                frame = f;
            }
        }
        JsonObject res = new JsonObject();
        int innerW = Math.round(cmH * 10), innerH = Math.round(cmV * 10);
        int border = frame == null ? 0 : Math.round(Float.parseFloat(str(frame, "plusMM").isEmpty() ? "0" : str(frame, "plusMM")));
        int w = innerW + 2 * border, h = innerH + 2 * border;
        res.addProperty("width", String.valueOf(w));
        res.addProperty("height", String.valueOf(h));
        res.addProperty("centerW", border == 0 ? "0" : String.valueOf(innerW));
        res.addProperty("centerH", border == 0 ? "0" : String.valueOf(innerH));
        res.addProperty("frame_img", FRAME + "/img/frame/" + enc(r.p("frameCode")) + "_" + enc(r.p("colorId"))
                + "_" + w + "x" + h + "_b" + border + ".png");
        JsonObject o = base("200", "OK");
        o.add("result", res);
        return json(o);
    }

    /**
     * E44: one fine-art item per call. The first call (empty unique_id) opens a session and a
     * basket; later calls carry the unique_id and cid of the previous reply.
     */
    private Reply fineArtUpload(Req r) {
        Req.Part crop = r.files.get("fileCrop");
        if (crop == null || crop.data.length == 0) {
            return fail("401", "no fileCrop");
        }
        String uniqueId = r.p("unique_id");
        Store.Basket b;
        synchronized (store) {
            b = null;
            if (!uniqueId.isEmpty()) {
                for (Store.Basket each : store.baskets.values()) {
                    if ("fineart".equals(each.kind) && uniqueId.equals(each.combUid)) {
                        b = each;
                    }
                }
                if (b == null) {
                    return fail("400", "unknown unique_id");
                }
            } else {
                uniqueId = store.newComb();
                b = store.newBasket("fineart");
                b.combUid = uniqueId;
                b.memberId = r.p("member_id");
                b.device = r.p("device_keychain");
            }
            String cid = store.nextId("F");
            for (Map.Entry<String, Req.Part> e : r.files.entrySet()) {
                String name = cid + "_" + e.getKey() + ".jpg";
                store.putCombFile(uniqueId, stored(e.getValue(), name));
            }
            JsonObject item = new JsonObject();
            item.addProperty("cid", cid);
            for (String key : new String[]{"OID", "paperId", "coatingId", "frameId", "colorId", "frameCateId",
                    "frameKey", "cmH", "cmV", "inchH", "inchV", "quantity", "photo_code", "is_crop", "crop_rect",
                    "frameHVR", "interriorCode", "is_freesize", "is_fineart", "is_photoframe",
                    "is_interiorposter", "is_collage", "sticker_ids"}) {
                item.addProperty(key, r.p(key));
            }
            b.items.add(item);
            JsonObject o = base("200", "OK");
            JsonObject res = new JsonObject();
            res.addProperty("cid", cid);
            res.addProperty("unique_id", uniqueId);
            res.addProperty("counter_id", b.counterId);
            o.add("result", res);
            return json(o);
        }
    }

    // ---------------------------------------------------------------- trade card, settings

    /** E46: one trade card with its front, back, thumbnail and basket images. */
    private Reply tradeUpload(Req r) {
        for (String part : new String[]{"front", "back"}) {
            if (!r.files.containsKey(part)) {
                return fail("401", "no " + part);
            }
        }
        Store.TradeCard t = new Store.TradeCard();
        synchronized (store) {
            t.bid = store.nextId("T");
            t.device = r.p("device_keychain");
            t.memberId = r.p("member_id");
            t.quantity = r.p("quantity");
            t.useTemplate = r.p("use_template");
            for (Map.Entry<String, Req.Part> e : r.files.entrySet()) {
                t.files.put(e.getKey(), stored(e.getValue(), e.getKey() + ".jpg"));
            }
            store.tradeCards.put(t.bid, t);
        }
        JsonObject o = base("200", "OK");
        o.addProperty("bid", t.bid);
        return json(o);
    }

    /** E48: stores a device's push setting; the reply (ignored by the app) tells the stored one, also when asked without pushCheck. */
    private Reply pushSetting(Req r) {
        JsonObject o = base("200", "OK");
        synchronized (store) {
            if (!r.p("pushCheck").isEmpty()) {
                store.pushSettings.put(r.p("deviceToken"), r.p("pushCheck"));
            }
            o.addProperty("pushCheck", store.pushSettings.get(r.p("deviceToken")));
        }
        return json(o);
    }

    /** The photo price map (E9 data), for pages that price an order. */
    JsonObject priceMap() throws IOException {
        return readData("photo_price.json").getAsJsonObject().getAsJsonObject("PriceObj");
    }
}
