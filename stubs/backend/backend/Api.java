/*
 * Backend stand-in for the app's HTTP API (not the real server): one method per endpoint, each
 * answer computed from the request and the Store, in the JSON shape of the app's beans
 * (BaseData {status, data: MapData}).
 */
package backend;

import backend.Store.CartLine;
import backend.Store.Category;
import backend.Store.Child;
import backend.Store.Good;
import backend.Store.Order;
import backend.Store.OrderLine;
import backend.Store.Product;
import backend.Store.Spec;
import backend.Store.User;
import backend.Store.Wish;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

class Api {

    /** A refused call: answered as {"status":"fail","data":{"errorMsg":code}}. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refused(String code) { super(code, null, false, false); }
    }

    /** Screens that register a net.Callback get "empty" for an empty list; the others would wait forever on it. */
    private static final List<String> EMPTY_WHEN_NONE = Arrays.asList("main!myCollectList", "main!attentionList",
            "main!fansList", "main!noticeList", "main!pushProductList", "info!solutionList");

    static final int PRODUCT_PAGE = 6, PAGE = 10;

    final Store store;
    final String host;
    private String action;
    private int orderSeq;

    Api(Store store, String host) { this.store = store; this.host = host; }

    /** Dispatches one call; files holds the uploaded parts (name -> contents in order). */
    synchronized Map<String, Object> call(String action, Map<String, String> p, Map<String, List<byte[]>> files) {
        this.action = action;
        try {
            switch (action) {
                case "info!login": return login(p);
                case "info!registe": return register(p);
                case "info!loginByOthers": return loginByOthers(p);
                case "info!regByOthers": return regByOthers(p);
                case "info!productList": return productList(p);
                case "info!productDetail": return ok(map("product", commodity(product(p.get("id"), p.get("type")))));
                case "info!recommendList": return recommendList(p);
                case "info!commentList": return commentList(p);
                case "main!comment": return comment(p);
                case "info!loveshow": return loveShows();
                case "info!postList": return page(store.data.wishes, p, PAGE, this::wish);
                case "info!solutionList": return solutionList(p);
                case "info!shippingFee": return shippingFee(p);
                case "main!addCollect": return collect(p, true);
                case "main!deleteCollect": return collect(p, false);
                case "main!myCollectList": return myCollectList(p);
                case "main!addAtten": return follow(p, true);
                case "main!deleteAtten": return follow(p, false);
                case "main!attentionList": return userList(p, true);
                case "main!fansList": return userList(p, false);
                case "shop!tagList": case "main!tagList": return tagList(p);
                case "main!attenTag": return attenTag(p);
                case "main!noticeList": return noticeList(p);
                case "main!pushProductList": return dynamics(p);
                case "main!updateFaceImage": return updateFace(p, files);
                case "main!addWish": return addWish(p, files);
                case "main!addSolution": return addSolution(p, files);
                case "main!supportWish": return supportWish(p);
                case "shop!categryList": return categories();
                case "shop!goodStock": return goodStock(p);
                case "shop!addtocart": return addToCart(p);
                case "shop!shopinfoList": return cartList(p);
                case "shop!updatecart": return updateCart(p);
                case "main!submitOrder": return submitOrder(p);
                case "shop!orderList": return orderList(p);
                case "shop!orderDetail": return ok(map("shoppingOrder", order(findOrder(p.get("orderSn")))));
                case "shop!deleteorder": return cancelOrder(p);
                case "shop!receiptorder": return confirmReceipt(p);
                default: return null;
            }
        } catch (Refused r) {
            return map("status", "fail", "data", map("errorMsg", r.getMessage()));
        }
    }

    // ---------------------------------------------------------------- replies and helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Map<String, Object> data) { return map("status", "success", "data", data); }

    static Map<String, Object> ok() { return ok(map()); }

    /** One page of items (pageNo from the request, 1-based), viewed through `view`. */
    <T> Map<String, Object> page(List<T> all, Map<String, String> p, int size, Function<T, Object> view) {
        int pageNo = Math.max(1, number(p.get("pageNo"), 1));
        int total = all.size();
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(total, pageNo * size); i++) list.add(view.apply(all.get(i)));
        if (list.isEmpty() && EMPTY_WHEN_NONE.contains(action)) return map("status", "empty", "data", map());
        return ok(map("list", list, "page", map("pageNo", pageNo, "pageCount", (total + size - 1) / size,
                "pageSize", size, "totalCount", total)));
    }

    static int number(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty() || s.equals("null"); }

    static String money(double d) { return String.format("%.2f", d); }

    static double amount(String s) {
        try { return blank(s) ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    String img(String name) {
        if (name == null) return null;
        return name.startsWith("http") ? name : "http://" + host + "/img/" + name + ".png";
    }

    List<String> imgs(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add(img(n));
        return out;
    }

    /** The caller, from the accessToken field; refused with client_error_2 when missing or unknown. */
    User me(Map<String, String> p) {
        User u = viewer(p);
        if (u == null) throw new Refused("client_error_2");
        return u;
    }

    /** The caller if the token is known, else null. */
    User viewer(Map<String, String> p) {
        String id = p.get("accessToken") == null ? null : store.tokens.get(p.get("accessToken"));
        return id == null ? null : store.user(id);
    }

    Product product(String id, String type) {
        Product pr = id == null ? null : store.product(id);
        if (pr == null) pr = id == null ? null : store.productOfItem(id);
        if (pr == null || (!blank(type) && !type.equals(pr.type))) throw new Refused("product_not_found");
        return pr;
    }

    // ---------------------------------------------------------------- bean views

    Map<String, Object> userBean(User u, User viewer) {
        return map("userId", u.id, "nickName", u.nickName, "faceImage", img(u.face),
                "fansCount", String.valueOf(store.fans(u.id)),
                "isAtten", viewer != null && viewer.following.contains(u.id) ? 1 : 0, "description", u.description);
    }

    /** A picture spec value is "<image url>_<label>" (OrderActivity shows the text after '_'). */
    String specValue(Product p, Spec s, int index) {
        return s.picture ? "http://" + host + "/img/s" + p.id + "x" + index + ".png_" + s.values.get(index) : s.values.get(index);
    }

    String specValue(Product p, String raw) {
        for (Spec s : p.specs) if (s.values.contains(raw)) return specValue(p, s, s.values.indexOf(raw));
        return raw;
    }

    Map<String, Object> commodity(Product p) {
        List<Object> specs = new ArrayList<>();
        for (Spec s : p.specs) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < s.values.size(); i++) values.add(specValue(p, s, i));
            specs.add(map("specification", s.name, "values", values, "contentType", s.picture ? 1 : 0));
        }
        List<Object> goodList = new ArrayList<>();
        for (Good g : p.goods) {
            List<String> values = new ArrayList<>();
            for (String v : g.values) values.add(specValue(p, v));
            goodList.add(map(g.id, values));
        }
        User seller = store.user(p.seller);
        return map("id", p.id, "type", p.type, "title", p.title, "price", p.price, "grade", p.grade,
                "serialNum", p.serialNum, "cover", img(p.cover), "goodList", goodList, "specifications", specs,
                "taobaoUrl", p.taobaoUrl, "content", p.content, "user", seller == null ? null : userBean(seller, null),
                "pics", imgs(p.pics), "favoriteCount", String.valueOf(store.favouriteCount(p.id)));
    }

    /** What a cart line or order line calls the chosen variant: its values joined as OrderActivity does. */
    static String style(Product p, String item) {
        Good g = Store.good(p, item);
        return g == null ? "" : String.join("  ", g.values) + "  ";
    }

    Object wish(Wish w) {
        User u = store.user(w.user);
        List<String> detail = new ArrayList<>();
        if (!blank(w.content)) detail.addAll(Arrays.asList(w.content.split("\n")));
        detail.addAll(imgs(w.images));
        String summary = w.content == null ? "" : w.content.length() > 60 ? w.content.substring(0, 60) : w.content;
        long end = Store.millis(w.endTime);
        return map("id", w.id, "images", w.images.isEmpty() ? null : imgs(w.images), "price", w.price,
                "title", w.title, "summary", summary, "detail", detail, "status", w.status,
                "communityCategory", w.category == null ? "0" : w.category,
                "supportCount", String.valueOf(w.supporters.size()), "favoriteCount", "0",
                "createDateStr", w.created == null ? null : w.created.substring(0, 10),
                "time", end == 0 ? null : String.valueOf(end), "user", u == null ? null : userBean(u, null));
    }

    Map<String, Object> order(Order o) {
        List<Object> lines = new ArrayList<>();
        for (OrderLine l : o.lines) lines.add(map("style", l.style, "price", l.price, "cover", img(l.cover),
                "title", l.title, "quantity", String.valueOf(l.quantity)));
        User seller = store.user(o.seller);
        return map("orderSn", o.orderSn, "paymentSn", o.paymentSn, "date", String.valueOf(o.date),
                "user", seller == null ? null : userBean(seller, null), "consignee", o.consignee, "address", o.address,
                "phone", o.phone, "paymentStatus", o.paymentStatus, "shippingStatus", o.shippingStatus,
                "orderStatus", o.orderStatus, "price", o.price, "fee", o.fee, "coupons", o.coupons, "memo", o.memo,
                "listPro", lines);
    }

    // ---------------------------------------------------------------- accounts

    Map<String, Object> signedIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.id);
        Map<String, Object> bean = userBean(u, u);
        bean.put("accessToken", token);
        bean.put("email", u.email);
        return ok(map("user", bean));
    }

    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    /** Register rules: email must look like one (max 60), nickname 2-20 characters, password 1-128 characters, email and nickname unused. */
    User newUser(Map<String, String> p) {
        String email = p.get("email"), nick = p.get("nickName") == null ? "" : p.get("nickName").trim(), pwd = p.get("password");
        if (email == null || email.length() > 60 || !email.matches(EMAIL)) throw new Refused("email_length_format");
        if (nick.length() < 2 || nick.length() > 20) throw new Refused("nick_name_length");
        if (pwd == null || pwd.isEmpty() || pwd.length() > 128) throw new Refused("password_length");
        if (store.userByEmail(email) != null) throw new Refused("email_exist");
        if (store.userByNick(nick) != null) throw new Refused("nick_name_exist");
        User u = new User();
        u.id = store.nextId(); u.email = email; u.nickName = nick; u.password = pwd; u.face = "face-" + u.id;
        store.data.users.add(u);
        return u;
    }

    Map<String, Object> register(Map<String, String> p) { return signedIn(newUser(p)); }

    Map<String, Object> login(Map<String, String> p) {
        String email = p.get("email");
        if (email == null || !email.matches(EMAIL)) throw new Refused("email_length_format");
        User u = store.userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) throw new Refused("client_error_1");
        return signedIn(u);
    }

    Map<String, Object> loginByOthers(Map<String, String> p) {
        User u = blank(p.get("uid")) || blank(p.get("type")) ? null : store.userByBind(p.get("type"), p.get("uid"));
        if (u == null) throw new Refused("client_error_3");
        return signedIn(u);
    }

    /** Binds a third-party account to the account of `email` (password must match), or to a new account. */
    Map<String, Object> regByOthers(Map<String, String> p) {
        String type = p.get("type"), uid = p.get("uid");
        if (blank(type) || blank(uid)) throw new Refused("client_error_3");
        User u = p.get("email") == null ? null : store.userByEmail(p.get("email"));
        if (u != null && !u.password.equals(p.get("password"))) throw new Refused("client_error_1");
        if (u == null) u = newUser(p);
        for (User other : store.data.users) other.binds.removeIf(b -> b.type.equals(type) && b.uid.equals(uid));
        Store.Bind b = new Store.Bind();
        b.type = type; b.uid = uid;
        u.binds.add(b);
        return signedIn(u);
    }

    // ---------------------------------------------------------------- products

    Map<String, Object> productList(Map<String, String> p) {
        String classify = p.get("classify"), key = p.get("key");
        List<Product> found = new ArrayList<>();
        for (Product pr : store.data.products) {
            if (!blank(classify)) {
                Category c = store.categoryOf(pr.category);
                if (!classify.equals(pr.category) && (c == null || !classify.equals(c.id))) continue;
            } else if (!blank(key) && !pr.title.toLowerCase().contains(key.trim().toLowerCase())) continue;
            found.add(pr);
        }
        return page(found, p, PRODUCT_PAGE, this::commodity);
    }

    /** Same sub-category first, then same category, then the rest; at most six, never the product itself. */
    Map<String, Object> recommendList(Map<String, String> p) {
        Product self = product(p.get("id"), p.get("type"));
        Category cat = store.categoryOf(self.category);
        List<Object> list = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            for (Product pr : store.data.products) {
                if (list.size() == 6) break;
                boolean sameChild = pr.category != null && pr.category.equals(self.category);
                boolean sameCat = cat != null && cat == store.categoryOf(pr.category);
                boolean take = pass == 0 ? sameChild : pass == 1 ? sameCat && !sameChild : !sameCat && !sameChild;
                if (pr != self && take) list.add(commodity(pr));
            }
        }
        return ok(map("list", list, "page", map("pageNo", 1, "pageCount", 1, "pageSize", 6, "totalCount", list.size())));
    }

    Map<String, Object> goodStock(Map<String, String> p) {
        String item = p.get("productId");
        Product pr = item == null ? null : store.productOfItem(item);
        if (pr == null) throw new Refused("product_not_found");
        return ok(map("inventory", String.valueOf(Store.stock(pr, item))));
    }

    Map<String, Object> shippingFee(Map<String, String> p) {
        User seller = p.get("businessId") == null ? null : store.user(p.get("businessId"));
        if (seller == null) throw new Refused("seller_not_found");
        int q = number(p.get("quantity"), 0);
        if (q < 1) throw new Refused("quantity_error");
        return ok(map("price", money(seller.freightBase + seller.freightStep * (q - 1))));
    }

    Map<String, Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Category c : store.data.categories) {
            List<Object> children = new ArrayList<>();
            for (Child ch : c.children) children.add(map("childId", ch.id, "childName", ch.name, "isAtten", "0"));
            list.add(map("categryId", c.id, "categryName", c.name, "listChild", children, "tags", c.tags));
        }
        return ok(map("list", list));
    }

    Map<String, Object> loveShows() {
        List<Object> list = new ArrayList<>();
        for (Store.LoveShow s : store.data.loveShows) {
            List<Object> products = new ArrayList<>();
            for (String id : s.products) {
                Product pr = store.product(id);
                if (pr != null) products.add(map("id", pr.id, "title", pr.title, "price", pr.price,
                        "favoriteCount", String.valueOf(store.favouriteCount(pr.id)), "cover", img(pr.cover), "type", pr.type));
            }
            list.add(map("id", s.id, "title", s.title, "content", s.content, "cover", img(s.cover), "listPro", products));
        }
        return ok(map("list", list));
    }

    // ---------------------------------------------------------------- comments

    Map<String, Object> commentList(Map<String, String> p) {
        Product pr = product(p.get("id"), p.get("type"));
        List<Store.Comment> found = new ArrayList<>();
        for (Store.Comment c : store.data.comments) if (pr.id.equals(c.product)) found.add(c);
        return page(found, p, PAGE, c -> {
            User u = store.user(c.user), repliedTo = c.replyUser == null ? null : store.user(c.replyUser);
            return map("id", c.id, "nickName", u == null ? null : u.nickName, "userId", c.user,
                    "faceImage", u == null ? null : img(u.face), "fansCount", String.valueOf(store.fans(c.user)),
                    "time", Store.millis(c.time), "content", c.content,
                    "replyId", repliedTo == null ? null : repliedTo.id, "replyName", repliedTo == null ? null : repliedTo.nickName);
        });
    }

    /** A comment on a product; replyId names the user answered. The seller gets a notice. */
    Map<String, Object> comment(Map<String, String> p) {
        User u = me(p);
        Product pr = product(p.get("sourceId"), p.get("sourceType"));
        if (blank(p.get("content"))) throw new Refused("content_empty");
        String reply = p.get("replyId");
        if (!blank(reply) && store.user(reply) == null) throw new Refused("user_not_found");
        Store.Comment c = new Store.Comment();
        c.id = store.nextId(); c.product = pr.id; c.user = u.id; c.content = p.get("content").trim();
        c.replyUser = blank(reply) ? null : reply; c.time = Store.now();
        store.data.comments.add(0, c);
        store.notice(pr.seller, "2", u.id, pr.id, c.content);
        if (c.replyUser != null && !c.replyUser.equals(pr.seller)) store.notice(c.replyUser, "2", u.id, pr.id, c.content);
        return ok();
    }

    // ---------------------------------------------------------------- favourites, follows, tags, notices

    Map<String, Object> collect(Map<String, String> p, boolean add) {
        User u = me(p);
        Product pr = product(p.get("sourceId"), p.get("sourceType"));
        if (add) {
            if (u.favourites.add(pr.id)) store.notice(pr.seller, "3", u.id, pr.id, null);
        } else if (!u.favourites.remove(pr.id)) throw new Refused("not_collected");
        return ok();
    }

    /** The collection of the token's user, or of the user whose id is sent as accessToken (UserDetailActivity). */
    Map<String, Object> myCollectList(Map<String, String> p) {
        User u = viewer(p);
        if (u == null && p.get("accessToken") != null) u = store.user(p.get("accessToken"));
        if (u == null) throw new Refused("client_error_2");
        List<Product> list = new ArrayList<>();
        for (String id : u.favourites) if (store.product(id) != null) list.add(0, store.product(id));
        return page(list, p, PAGE, this::commodity);
    }

    Map<String, Object> follow(Map<String, String> p, boolean add) {
        User u = me(p);
        User other = p.get("userId") == null ? null : store.user(p.get("userId"));
        if (other == null) throw new Refused("user_not_found");
        if (other == u) throw new Refused("follow_self");
        if (add) {
            if (u.following.add(other.id)) store.notice(other.id, "1", u.id, null, null);
        } else if (!u.following.remove(other.id)) throw new Refused("not_following");
        return ok();
    }

    Map<String, Object> userList(Map<String, String> p, boolean following) {
        User u = me(p);
        List<User> list = new ArrayList<>();
        for (User other : store.data.users)
            if (following ? u.following.contains(other.id) : other.following.contains(u.id)) list.add(other);
        return page(list, p, PAGE, o -> userBean(o, u));
    }

    Map<String, Object> tagList(Map<String, String> p) {
        User u = viewer(p);
        List<Object> list = new ArrayList<>();
        for (Store.Tag t : store.data.tags)
            list.add(map("tagId", t.id, "tagName", t.name, "isAtten", u != null && u.tags.contains(t.id) ? "1" : "0", "icon", img(t.icon)));
        return ok(map("list", list));
    }

    /** tagAtten: comma list of tag ids to follow; tagCancel: comma list to stop following. */
    Map<String, Object> attenTag(Map<String, String> p) {
        User u = me(p);
        List<String> add = ids(p.get("tagAtten")), cancel = ids(p.get("tagCancel"));
        for (String id : add) if (store.tag(id) == null) throw new Refused("tag_not_found");
        for (String id : cancel) if (store.tag(id) == null) throw new Refused("tag_not_found");
        u.tags.addAll(add);
        u.tags.removeAll(cancel);
        return ok();
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) for (String s : commaList.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    Map<String, Object> noticeList(Map<String, String> p) {
        User u = me(p);
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : store.data.notices) if (u.id.equals(n.to)) list.add(n);
        return page(list, p, PAGE, n -> {
            Product pr = n.product == null ? null : store.product(n.product);
            User from = store.user(n.from);
            return map("id", number(n.id, 0), "type", n.type, "productType", pr == null ? null : pr.type,
                    "productId", n.product, "cover", pr == null ? null : img(pr.cover), "title", pr == null ? null : pr.title,
                    "comment", n.comment, "user", from == null ? null : userBean(from, u), "time", Store.millis(n.time));
        });
    }

    /** Products carrying a tag the user follows, or sold by a user the user follows. */
    Map<String, Object> dynamics(Map<String, String> p) {
        User u = me(p);
        List<Product> list = new ArrayList<>();
        for (Product pr : store.data.products) {
            boolean tagged = false;
            for (String t : pr.tags) tagged |= u.tags.contains(t);
            if (tagged || u.following.contains(pr.seller)) list.add(pr);
        }
        return page(list, p, PAGE, this::commodity);
    }

    // ---------------------------------------------------------------- uploads and wishes

    List<String> saveImages(List<byte[]> parts) {
        List<String> names = new ArrayList<>();
        if (parts != null) for (byte[] b : parts) {
            if (b.length == 0) continue;
            String name = "u" + store.nextId();
            store.uploads.put(name, b);
            names.add(name);
        }
        return names;
    }

    Map<String, Object> updateFace(Map<String, String> p, Map<String, List<byte[]>> files) {
        User u = me(p);
        List<String> saved = saveImages(files.get("file"));
        if (saved.isEmpty()) throw new Refused("file_empty");
        u.face = saved.get(0);
        return ok(map("faceImage", img(u.face)));
    }

    /** Fields accessToken, title, content, price, endTime ("yyyy-MM-dd H:mm"), type (category id), tags; parts "image". */
    Map<String, Object> addWish(Map<String, String> p, Map<String, List<byte[]>> files) {
        User u = me(p);
        if (blank(p.get("title"))) throw new Refused("title_empty");
        if (!blank(p.get("endTime")) && Store.millis(p.get("endTime").trim()) == 0) throw new Refused("end_time_format");
        if (!blank(p.get("type")) && store.categoryOf(p.get("type")) == null) throw new Refused("category_not_found");
        if (!blank(p.get("price")) && amount(p.get("price")) <= 0) throw new Refused("price_format");
        Wish w = new Wish();
        w.id = store.nextId(); w.user = u.id; w.title = p.get("title").trim(); w.content = p.get("content");
        w.price = blank(p.get("price")) ? null : p.get("price").trim();
        w.endTime = blank(p.get("endTime")) ? null : p.get("endTime").trim();
        w.category = blank(p.get("type")) ? null : p.get("type");
        w.tags = ids(p.get("tags"));
        w.images = saveImages(files.get("image"));
        w.created = Store.now();
        store.data.wishes.add(0, w);
        return ok(map("list", List.of(wish(w))));
    }

    Map<String, Object> solutionList(Map<String, String> p) {
        Wish w = p.get("wishId") == null ? null : store.wish(p.get("wishId"));
        if (w == null) throw new Refused("wish_not_found");
        List<Store.Solution> list = new ArrayList<>();
        for (Store.Solution s : store.data.solutions) if (w.id.equals(s.wish)) list.add(s);
        return page(list, p, PAGE, s -> {
            List<Object> products = new ArrayList<>();
            for (String id : s.products) if (store.product(id) != null) products.add(commodity(store.product(id)));
            User u = store.user(s.user);
            return map("id", s.id, "user", u == null ? null : userBean(u, null), "products", products,
                    "images", s.images.isEmpty() ? null : imgs(s.images), "content", s.content,
                    "time", String.valueOf(Store.millis(s.time)));
        });
    }

    Map<String, Object> addSolution(Map<String, String> p, Map<String, List<byte[]>> files) {
        User u = me(p);
        Wish w = p.get("wishId") == null ? null : store.wish(p.get("wishId"));
        if (w == null) throw new Refused("wish_not_found");
        List<String> images = saveImages(files.get("image"));
        if (blank(p.get("content")) && images.isEmpty()) throw new Refused("content_empty");
        Store.Solution s = new Store.Solution();
        s.id = store.nextId(); s.wish = w.id; s.user = u.id; s.content = blank(p.get("content")) ? "" : p.get("content");
        s.images = images; s.time = Store.now();
        store.data.solutions.add(0, s);
        return ok();
    }

    Map<String, Object> supportWish(Map<String, String> p) {
        User u = me(p);
        Wish w = p.get("wishId") == null ? null : store.wish(p.get("wishId"));
        if (w == null) throw new Refused("wish_not_found");
        if (!w.supporters.add(u.id)) throw new Refused("already_supported");
        return ok();
    }

    // ---------------------------------------------------------------- cart and orders

    /** The product behind a buyable id; a product with variants must be bought by a variant's id. */
    Product buyable(String item) {
        Product pr = item == null ? null : store.productOfItem(item);
        if (pr == null) throw new Refused("product_not_found");
        if (!pr.goods.isEmpty() && Store.good(pr, item) == null) throw new Refused("spec_required");
        return pr;
    }

    Map<String, Object> addToCart(Map<String, String> p) {
        User u = me(p);
        String item = p.get("productId");
        Product pr = buyable(item);
        int q = number(p.get("quantity"), 0);
        if (q < 1) throw new Refused("quantity_error");
        CartLine line = null;
        for (CartLine c : store.carts) if (c.user.equals(u.id) && c.item.equals(item)) line = c;
        int inCart = line == null ? 0 : line.quantity;
        if (inCart + q > Store.stock(pr, item)) throw new Refused("stock_short");
        if (line == null) {
            line = new CartLine();
            line.sn = store.nextId(); line.user = u.id; line.item = item;
            store.carts.add(line);
        }
        line.quantity = inCart + q;
        return ok();
    }

    /** The caller's cart lines, grouped by seller, newest line first within a seller. */
    Map<String, Object> cartList(Map<String, String> p) {
        User u = me(p);
        List<CartLine> list = new ArrayList<>();
        for (User seller : store.data.users)
            for (int i = store.carts.size() - 1; i >= 0; i--) {
                CartLine c = store.carts.get(i);
                Product pr = store.productOfItem(c.item);
                if (c.user.equals(u.id) && pr != null && seller.id.equals(pr.seller)) list.add(c);
            }
        return page(list, p, PAGE, c -> {
            Product pr = store.productOfItem(c.item);
            User seller = store.user(pr.seller);
            return map("productId", c.item, "sn", c.sn, "cover", img(pr.cover), "title", pr.title, "style", style(pr, c.item),
                    "price", pr.price, "count", String.valueOf(c.quantity), "inventory", String.valueOf(Store.stock(pr, c.item)),
                    "user", userBean(seller, u));
        });
    }

    /** Sets a cart line's quantity; 0 removes the line. */
    Map<String, Object> updateCart(Map<String, String> p) {
        User u = me(p);
        CartLine line = null;
        for (CartLine c : store.carts) if (c.user.equals(u.id) && c.sn.equals(p.get("sn"))) line = c;
        if (line == null) throw new Refused("cart_not_found");
        int q = number(p.get("quantity"), -1);
        if (q < 0) throw new Refused("quantity_error");
        if (q == 0) { store.carts.remove(line); return ok(); }
        Product pr = store.productOfItem(line.item);
        if (pr == null || q > Store.stock(pr, line.item)) throw new Refused("stock_short");
        line.quantity = q;
        return ok();
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * orders = {"list":[Order{member (token), businessMember (seller id), consignee, address, phone, freight, fee,
     * price, coupons, memo, orderItems[{sn (a buyable id or a cart line sn), quantity}]}]}. All orders are checked
     * before any is stored; stock is taken, the ordered quantities leave the buyer's cart, the price is recomputed from the
     * stored prices plus the freight sent. Answers the first orderSn and one paymentSn for all.
     */
    Map<String, Object> submitOrder(Map<String, String> p) {
        JsonArray list;
        try {
            list = new Gson().fromJson(p.get("orders"), JsonObject.class).getAsJsonArray("list");
        } catch (RuntimeException e) {
            throw new Refused("orders_format");
        }
        if (list == null || list.size() == 0) throw new Refused("orders_format");
        List<Order> made = new ArrayList<>();
        Map<String, Integer> wanted = new LinkedHashMap<>();
        String paymentSn = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", new Date(), orderSeq + 1);
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String buyerId = text(o, "member") == null ? null : store.tokens.get(text(o, "member"));
            if (buyerId == null) throw new Refused("client_error_2");
            User seller = text(o, "businessMember") == null ? null : store.user(text(o, "businessMember"));
            if (seller == null) throw new Refused("seller_not_found");
            if (blank(text(o, "consignee")) || blank(text(o, "address")) || blank(text(o, "phone")))
                throw new Refused("consignee_empty");
            JsonArray items = o.getAsJsonArray("orderItems");
            if (items == null || items.size() == 0) throw new Refused("order_items_empty");
            Order order = new Order();
            order.paymentSn = paymentSn; order.buyer = buyerId; order.seller = seller.id; order.date = System.currentTimeMillis();
            order.consignee = text(o, "consignee"); order.address = text(o, "address"); order.phone = text(o, "phone");
            order.coupons = text(o, "coupons"); order.memo = text(o, "memo");
            double fee = amount(text(o, "freight") != null ? text(o, "freight") : text(o, "fee")), sum = 0;
            for (JsonElement itemJson : items) {
                String sn = text(itemJson.getAsJsonObject(), "sn");
                for (CartLine c : store.carts) if (c.user.equals(buyerId) && c.sn.equals(sn)) sn = c.item;
                Product pr = buyable(sn);
                if (!seller.id.equals(pr.seller)) throw new Refused("seller_mismatch");
                int q = number(text(itemJson.getAsJsonObject(), "quantity"), 0);
                if (q < 1) throw new Refused("quantity_error");
                wanted.merge(sn, q, Integer::sum);
                if (wanted.get(sn) > Store.stock(pr, sn)) throw new Refused("stock_short");
                OrderLine l = new OrderLine();
                l.item = sn; l.title = pr.title; l.style = style(pr, sn); l.price = pr.price; l.cover = pr.cover; l.quantity = q;
                order.lines.add(l);
                sum += amount(pr.price) * q;
            }
            order.fee = money(fee);
            order.price = money(sum + fee);
            made.add(order);
        }
        for (Order o : made) {
            o.orderSn = String.format("%1$tY%1$tm%1$td%2$04d", new Date(), ++orderSeq);
            for (OrderLine l : o.lines) {
                Store.addStock(store.productOfItem(l.item), l.item, -l.quantity);
                for (CartLine c : store.carts) if (c.user.equals(o.buyer) && c.item.equals(l.item)) c.quantity -= l.quantity;
                store.carts.removeIf(c -> c.quantity <= 0);
            }
            store.orders.add(0, o);
        }
        return ok(map("orderSn", made.get(0).orderSn, "paymentSn", paymentSn));
    }

    Map<String, Object> orderList(Map<String, String> p) {
        User u = me(p);
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders) if (o.buyer.equals(u.id)) list.add(o);
        return page(list, p, PAGE, this::order);
    }

    Order findOrder(String sn) {
        Order o = sn == null ? null : store.order(sn);
        if (o == null) throw new Refused("order_not_found");
        return o;
    }

    /** Only an unpaid order can be cancelled; its stock comes back. */
    Map<String, Object> cancelOrder(Map<String, String> p) {
        Order o = findOrder(p.get("orderSn"));
        if (!"1".equals(o.orderStatus) || !"0".equals(o.paymentStatus)) throw new Refused("order_status");
        o.orderStatus = "3";
        for (OrderLine l : o.lines) {
            Product pr = store.productOfItem(l.item);
            if (pr != null) Store.addStock(pr, l.item, l.quantity);
        }
        return ok();
    }

    /** Only the caller's own paid and shipped order can be received; it then awaits a review. */
    Map<String, Object> confirmReceipt(Map<String, String> p) {
        User u = me(p);
        Order o = findOrder(p.get("orderSn"));
        if (!o.buyer.equals(u.id) || !"1".equals(o.orderStatus) || !"2".equals(o.paymentStatus)
                || !"2".equals(o.shippingStatus)) throw new Refused("order_status");
        o.orderStatus = "2";
        return ok();
    }
}
