// Stand-in for the real servers: the wallet, VIP award, ad log and avatar APIs of parts ads and media.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * APIs (any API host): /api/user/get_user_wallet (balance, payment method and a page of the
 * gold-point history of the app account, from seed key "wallet"), /api/vip/vip_purchase (a VIP
 * plan's store receipt: makes the account VIP) and /api/vip/vip_award (an award's store receipt:
 * kept in list "vip_awards" as {au_id, fid, tid, pid, uid, title}); a receipt counts once, and only
 * when it is an order of that product in the store's records (seed key "store_orders": the orders
 * the store was paid for), /api/ads/log_impression and
 * /api/ads/log_click (each kept in list "ad_logs" as {type, fid, cid}); the app account's avatar:
 * /api/user/avatar/upload (multipart file "avatar": kept as a new image URL) and
 * /api/user/profile/update (remove_avatar=1 clears it); the forum's remove_avatar and upload_avatar
 * (the member's);
 * /api/forum_image/upload (multipart file "image" of a post: hosted, kept in list "hosted_images"
 * as {url, fid, uid, bytes}).
 */
public final class AdsHandler extends Routes {

    public AdsHandler() {
        api("/api/user/get_user_wallet", this::wallet);
        api("/api/vip/vip_purchase", this::vipPurchase);
        api("/api/vip/vip_award", this::vipAward);
        api("/api/ads/log_impression", (req, res) -> adLog(req, res, "impression"));
        api("/api/ads/log_click", (req, res) -> adLog(req, res, "click"));
        api("/api/user/avatar/upload", this::avatarUpload);
        api("/api/forum_image/upload", this::forumImageUpload);
        api("/api/user/profile/update", this::profileUpdate);
        rpc("remove_avatar", this::removeForumAvatar);
        rpc("upload_avatar", this::uploadForumAvatar);
    }

    /** The app account this call is made for: au_id and token must match the account's. */
    private boolean isAccount(Request req) {
        Map<String, Object> a = store.account();
        String auid = req.param("au_id").isEmpty() ? req.header("au_id") : req.param("au_id");
        String token = req.param("token").isEmpty() ? req.header("token") : req.param("token");
        return Store.s(a, "au_id").equals(auid) && Store.s(a, "token").equals(token);
    }

    /** The store's paid order of this product with this receipt, once: null when unknown or used. */
    private Map<String, Object> takeOrder(Request req, String sku) {
        Map<String, Object> order = store.findBy("store_orders", "token", req.param("receipt"));
        if (order == null || !Store.s(order, "sku").equals(sku) || Store.b(order, "used")) return null;
        order.put("used", true);
        return order;
    }

    private void vipPurchase(Request req, Response res) {
        if (!isAccount(req)) {
            res.fail(401, "Please log in.");
        } else if (req.param("sku").equals("award_one_month_vip") || takeOrder(req, req.param("sku")) == null) {
            res.fail(403, "The purchase could not be verified.");
        } else {
            store.account().put("vip_status", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vip_status", 1);
            res.ok(data);
        }
    }

    private void vipAward(Request req, Response res) {
        if (!isAccount(req)) {
            res.fail(401, "Please log in.");
        } else if (takeOrder(req, "award_one_month_vip") == null) {
            res.fail(403, "The purchase could not be verified.");
        } else {
            Map<String, Object> award = new LinkedHashMap<>();
            award.put("au_id", Store.s(store.account(), "au_id"));
            for (String key : new String[] {"fid", "tid", "pid", "uid", "title"}) award.put(key, req.param(key));
            store.add("vip_awards", award);
            res.envelope(true, 0, "You gave the author one month of VIP.", new LinkedHashMap<>());
        }
    }

    private void avatarUpload(Request req, Response res) {
        byte[] file = req.files.get("avatar");
        if (!isAccount(req) || file == null || file.length == 0) {
            res.envelope(false, 401, isAccount(req) ? "No image was sent." : "Please log in.", null);
            return;
        }
        String url = "https://forum.example/avatars/" + Store.s(store.account(), "au_id") + "-" + store.nextId() + ".png";
        store.account().put("avatar", url);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", url);
        res.ok(data);
    }

    private void forumImageUpload(Request req, Response res) {
        byte[] file = req.files.get("image");
        if (!isAccount(req) || file == null || file.length == 0) {
            res.envelope(false, 401, isAccount(req) ? "No image was sent." : "Please log in.", null);
            return;
        }
        String url = "https://forum.example/hosted/" + store.nextId() + ".jpg";
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", url);
        image.put("fid", req.header("fid"));
        image.put("uid", req.header("uid"));
        image.put("bytes", file.length);
        store.add("hosted_images", image);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", url);
        data.put("url", url);
        data.put("thumb_url", url + "?w=120&h=120");
        res.ok(data);
    }

    private void profileUpdate(Request req, Response res) {
        if (!isAccount(req)) {
            res.envelope(false, 401, "Please log in.", null);
            return;
        }
        if ("1".equals(req.param("remove_avatar"))) store.account().put("avatar", "");
        res.ok(new LinkedHashMap<>());
    }

    private Object removeForumAvatar(Request req) {
        Map<String, Object> me = req.user();
        if (me == null || !Store.s(me, "id").equals(req.str(0, "user_id"))) return result(false, "You can only remove your own avatar.");
        me.put("avatar", "");
        return result(true, "");
    }

    /** The forum's upload_avatar (multipart file "upload" to .../upload.ext): the member's new avatar. */
    private Object uploadForumAvatar(Request req) {
        Map<String, Object> me = req.user();
        byte[] file = req.files.get("upload");
        if (me == null) return result(false, "Please log in.");
        if (file == null || file.length == 0) return result(false, "No image was sent.");
        me.put("avatar", "https://forum.example/avatars/" + Store.s(me, "id") + "-" + store.nextId() + ".jpg");
        return result(true, "");
    }

    @SuppressWarnings("unchecked")
    private void wallet(Request req, Response res) {
        if (!isAccount(req)) {
            // no data: the app reads a refusal from a reply without it
            res.envelope(false, 401, "Please log in.", null);
            return;
        }
        Map<String, Object> wallet = store.object("wallet");
        Map<String, Object> info = new LinkedHashMap<>();
        String balance = Store.s(store.account(), "gp_balance");
        info.put("gp_balance", balance.isEmpty() ? "0" : balance);
        info.put("gp_to_usd", Store.s(wallet, "gp_to_usd"));
        info.put("payment_method", Store.s(wallet, "payment_method"));
        info.put("payment_detail", Store.s(wallet, "payment_detail"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("walletInfo", info);
        if ("1".equals(req.param("return_history"))) {
            List<Object> history = wallet.get("history") instanceof List ? (List<Object>) wallet.get("history") : new ArrayList<>();
            int page = Math.max(1, parse(req.param("page"), 1));
            int perPage = Math.max(1, parse(req.param("per_page"), 20));
            int from = Math.min(history.size(), (page - 1) * perPage);
            data.put("gp_history", new ArrayList<>(history.subList(from, Math.min(history.size(), from + perPage))));
        }
        res.ok(data);
    }

    private void adLog(Request req, Response res, String type) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("type", type);
        log.put("fid", req.param("fid"));
        log.put("cid", req.param("cid"));
        store.add("ad_logs", log);
        res.ok(new LinkedHashMap<>());
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
