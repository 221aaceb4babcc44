package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the in-memory records it works on, first read from
 * {@code backend/seed.json} on the class path. Field names are those of the seed file.
 */
class Data {

    static class User {
        long Id;
        String Phone, Password, Nick, Img, OpenId, OpenType;
        /** Article ids and dynamic ids the user collected, newest first. */
        List<Long> FavArticles, FavDynamics;
        /** Current login token; null when logged out. */
        transient String token;
    }

    static class Town {
        long CityId, SiteId;
        String CityName;
    }

    /** One form field of a channel; also the filter fields. */
    static class Field {
        long Id;
        String Name, Code, ControlType, DataType;
        boolean Required, IsSerarch, IsBetweenSearch;
        /** The choices of a select field. */
        List<String> Values;
    }

    static class Channel {
        long Id;
        int DisplaySequence;
        String Code, Name;
        boolean IsAlbums, IsCheck, IsClose;
        /** Listed by PostChannels (the "all categories" screen). */
        boolean Menu;
        List<Field> Fields;
    }

    static class Category {
        long Id, PaId;
        String Code, Name;
    }

    static class Ad {
        String Img, Url, UrlType, Title;
    }

    static class Video {
        int VideoType, Price, ViewCount, Point;
        String VideoPath, VideoName, AddDate, VideoSize;
    }

    static class Comment {
        long Id, UserId;
        /** The user replied to, 0 for a plain comment. */
        long ReplyTo;
        String Description, CreateTime;
    }

    /** An article of a channel: an info item, a shop (004), goods (023), a headline, a message... */
    static class Article {
        long Id, CategoryId, SiteId, UserId;
        /** The shop (004 article) a goods article (023) belongs to. */
        long PArticleId;
        String Code, Title, Description, AddDate;
        /** Server-relative image paths, or absolute URLs. */
        List<String> Images;
        /** Form values by field code. */
        LinkedHashMap<String, String> Fields;
        Double Lat, Lng;
        /** PostMoreList tab (channel 018 only) and its like/tread counts. */
        int Tab, Likes, Treads;
        List<Video> Videos;
        List<Comment> Comments;
    }

    static class Dynamic {
        long Id, UserId;
        String Description, Date;
        List<String> Images;
        List<Comment> Comments;
    }

    static class Order {
        long Id, UserId, ArticleId;
        int Number;
        String Total, ShipTo, Phone, Address;
        boolean Paid;
    }

    static class Feedback {
        long UserId;
        String Description, Phone, DiscountsId;
    }

    String AppVersion, IsUpdate;
    List<User> users;
    List<Town> towns;
    List<Channel> channels;
    List<Category> categories;
    Map<String, List<Ad>> ads;
    List<Article> articles;
    List<Dynamic> dynamics;

    transient List<Order> orders;
    transient List<Feedback> feedbacks;
    /** The last SMS code sent to each phone. */
    transient Map<String, String> codes;
    /** Uploaded files by server-relative path. */
    transient Map<String, byte[]> files;
    transient long lastId;

    /** Reads the seed and fills in what it leaves out (ids of fields, empty lists). */
    static Data load() {
        Data d;
        try (Reader r = new InputStreamReader(Data.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
        d.orders = new ArrayList<>();
        d.feedbacks = new ArrayList<>();
        d.codes = new HashMap<>();
        d.files = new HashMap<>();
        long max = 0;
        for (User u : d.users) {
            if (u.FavArticles == null) u.FavArticles = new ArrayList<>();
            if (u.FavDynamics == null) u.FavDynamics = new ArrayList<>();
            max = Math.max(max, u.Id);
        }
        long fieldId = 0;
        for (int i = 0; i < d.channels.size(); i++) {
            Channel c = d.channels.get(i);
            c.Id = i + 1;
            c.DisplaySequence = i + 1;
            if (c.Fields == null) c.Fields = new ArrayList<>();
            for (Field f : c.Fields) {
                f.Id = ++fieldId;
                if (f.Values == null) f.Values = new ArrayList<>();
            }
        }
        for (Category c : d.categories) max = Math.max(max, c.Id);
        for (Article a : d.articles) {
            if (a.Images == null) a.Images = new ArrayList<>();
            if (a.Fields == null) a.Fields = new LinkedHashMap<>();
            if (a.Videos == null) a.Videos = new ArrayList<>();
            if (a.Comments == null) a.Comments = new ArrayList<>();
            if (a.Description == null) a.Description = "";
            max = Math.max(max, a.Id);
            for (Comment c : a.Comments) max = Math.max(max, c.Id);
        }
        for (Dynamic dy : d.dynamics) {
            if (dy.Images == null) dy.Images = new ArrayList<>();
            if (dy.Comments == null) dy.Comments = new ArrayList<>();
            max = Math.max(max, dy.Id);
            for (Comment c : dy.Comments) max = Math.max(max, c.Id);
        }
        d.lastId = max;
        return d;
    }

    /** One id sequence for everything created at run time. */
    long nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    User userById(long id) {
        for (User u : users) if (u.Id == id) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.Phone)) return u;
        return null;
    }

    /** The user of a token; null, "" and "null" are anonymous. */
    User userByToken(String token) {
        if (token == null || token.isEmpty() || "null".equals(token)) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    Channel channel(String code) {
        for (Channel c : channels) if (c.Code.equals(code)) return c;
        return null;
    }

    Category category(long id) {
        for (Category c : categories) if (c.Id == id) return c;
        return null;
    }

    Article article(long id) {
        for (Article a : articles) if (a.Id == id) return a;
        return null;
    }

    Dynamic dynamic(long id) {
        for (Dynamic d : dynamics) if (d.Id == id) return d;
        return null;
    }

    /** The caller's shop: their newest 004 article. */
    Article shopOf(User u) {
        Article shop = null;
        for (Article a : articles) {
            if ("004".equals(a.Code) && a.UserId == u.Id && (shop == null || a.Id > shop.Id)) shop = a;
        }
        return shop;
    }

    /** Whether category {@code id} is {@code root} or lies below it. */
    boolean inCategory(long id, long root) {
        for (Category c = category(id); c != null; c = category(c.PaId)) {
            if (c.Id == root) return true;
        }
        return false;
    }
}
