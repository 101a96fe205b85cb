/*
 * Backend stand-in for the app's HTTP API (not the real server): the data it keeps in memory,
 * loaded from the seed file and changed by the calls. Field names here are the seed file's names.
 */
package backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class Bind { String type, uid; }

    static class User {
        String id, email, password, nickName, face, description = "";
        double freightBase, freightStep;            // shipping fee of a seller: base + step * (quantity - 1)
        List<Bind> binds = new ArrayList<>();       // third-party accounts (type, uid)
        Set<String> tags = new LinkedHashSet<>();   // followed tag ids
        Set<String> following = new LinkedHashSet<>();
        Set<String> favourites = new LinkedHashSet<>(); // product ids
    }

    static class Child { String id, name; }

    static class Category { String id, name; List<Child> children = new ArrayList<>(); List<String> tags = new ArrayList<>(); }

    static class Tag { String id, name, icon; }

    static class Spec { String name; boolean picture; List<String> values = new ArrayList<>(); }

    /** One buyable variant of a product: its own id, one value per spec, its stock. */
    static class Good { String id; List<String> values = new ArrayList<>(); int stock; }

    static class Product {
        String id, type = "1", title, price, category, seller, cover, content, serialNum, grade, taobaoUrl;
        List<String> pics = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        List<Good> goods = new ArrayList<>();   // empty: the product itself is bought and `stock` counts
        int stock;
        List<String> tags = new ArrayList<>();
    }

    static class Comment { String id, product, user, content, replyUser, time; }

    static class Notice { String id, to, type, from, product, comment, time; }

    static class LoveShow { String id, title, content, cover; List<String> products = new ArrayList<>(); }

    static class Wish {
        String id, user, title, content, price, endTime, category, created, status = "0";
        List<String> tags = new ArrayList<>(), images = new ArrayList<>();
        Set<String> supporters = new LinkedHashSet<>();
    }

    static class Solution { String id, wish, user, content, time; List<String> images = new ArrayList<>(), products = new ArrayList<>(); }

    static class CartLine { String sn, user, item; int quantity; }

    static class OrderLine { String item, title, style, price, cover; int quantity; }

    static class Order {
        String orderSn, paymentSn, buyer, seller, consignee, address, phone, fee, price, coupons, memo;
        String orderStatus = "1", paymentStatus = "0", shippingStatus = "0";
        long date;
        List<OrderLine> lines = new ArrayList<>();
    }

    /** The seed file's shape. */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<LoveShow> loveShows = new ArrayList<>();
        List<Wish> wishes = new ArrayList<>();
        List<Solution> solutions = new ArrayList<>();
    }

    static final String TIME = "yyyy-MM-dd H:mm";

    final Seed data;
    final Map<String, String> tokens = new HashMap<>();       // accessToken -> user id
    final List<CartLine> carts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();       // image name -> uploaded bytes
    private int seq = 5000;

    Store(Path seedFile) throws IOException {
        Seed s = new Gson().fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Seed.class);
        data = s == null ? new Seed() : s;
    }

    synchronized String nextId() { return String.valueOf(++seq); }

    static String now() { return new SimpleDateFormat(TIME).format(new Date()); }

    /** Seed and stored times are "yyyy-MM-dd H:mm" text; the app wants epoch millis. */
    static long millis(String time) {
        if (time == null) return 0;
        try { return new SimpleDateFormat(TIME).parse(time).getTime(); } catch (ParseException e) { return 0; }
    }

    User user(String id) { for (User u : data.users) if (u.id.equals(id)) return u; return null; }

    User userByEmail(String email) {
        for (User u : data.users) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByNick(String nick) { for (User u : data.users) if (nick.equals(u.nickName)) return u; return null; }

    User userByBind(String type, String uid) {
        for (User u : data.users) for (Bind b : u.binds) if (b.type.equals(type) && b.uid.equals(uid)) return u;
        return null;
    }

    Product product(String id) { for (Product p : data.products) if (p.id.equals(id)) return p; return null; }

    /** The product a buyable id (a good's id, or a product without goods) belongs to. */
    Product productOfItem(String item) {
        for (Product p : data.products) {
            if (p.id.equals(item)) return p;
            for (Good g : p.goods) if (g.id.equals(item)) return p;
        }
        return null;
    }

    static Good good(Product p, String item) { for (Good g : p.goods) if (g.id.equals(item)) return g; return null; }

    /** Stock of a buyable id; for a product with goods given by its own id, the sum of its goods. */
    static int stock(Product p, String item) {
        Good g = good(p, item);
        if (g != null) return g.stock;
        if (p.goods.isEmpty()) return p.stock;
        int sum = 0;
        for (Good x : p.goods) sum += x.stock;
        return sum;
    }

    static void addStock(Product p, String item, int delta) {
        Good g = good(p, item);
        if (g != null) g.stock += delta; else p.stock += delta;
    }

    Category categoryOf(String childOrCategory) {
        for (Category c : data.categories) {
            if (c.id.equals(childOrCategory)) return c;
            for (Child ch : c.children) if (ch.id.equals(childOrCategory)) return c;
        }
        return null;
    }

    Tag tag(String id) { for (Tag t : data.tags) if (t.id.equals(id)) return t; return null; }

    Wish wish(String id) { for (Wish w : data.wishes) if (w.id.equals(id)) return w; return null; }

    Order order(String sn) { for (Order o : orders) if (o.orderSn.equals(sn)) return o; return null; }

    int fans(String userId) {
        int n = 0;
        for (User u : data.users) if (u.following.contains(userId)) n++;
        return n;
    }

    int favouriteCount(String productId) {
        int n = 0;
        for (User u : data.users) if (u.favourites.contains(productId)) n++;
        return n;
    }

    void notice(String to, String type, String from, String product, String comment) {
        if (to == null || to.equals(from)) return;
        Notice n = new Notice();
        n.id = nextId(); n.to = to; n.type = type; n.from = from; n.product = product; n.comment = comment; n.time = now();
        data.notices.add(0, n);
    }
}
