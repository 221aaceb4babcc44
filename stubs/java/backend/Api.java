/*
 * Maps POST paths to handlers in call. Each handler reads the flat JSON body through Req, looks up
 * or changes the shared in-memory Data (users, articles, channels, categories, dynamics, orders,
 * uploaded files) and answers a LinkedHashMap envelope built by ok, err or relogin. Handlers that
 * need a caller resolve one with me from the token or Token key, and login, open and
 * updatePassword hand out a fresh random token through loginList. Article lists take the channel
 * and site rows from list, newest first, then narrow them by category, title and the matches
 * filter, may sort them by stance distance, and are cut by page and shaped by items. Image paths
 * are kept relative through rel and paths, and abs prefixes base when a reply is built.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Data.Article;
import backend.Data.Category;
import backend.Data.Channel;
import backend.Data.Comment;
import backend.Data.Dynamic;
import backend.Data.Feedback;
import backend.Data.Field;
import backend.Data.Order;
import backend.Data.Town;
import backend.Data.User;
import backend.Data.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend: the endpoints under common/APIIndex, common/NewInterface and
 * common/PublicOperation, working on the in-memory {@link Data}. Every reply is the envelope
 * {status, success, msg, list}; errors carry {@code list:""}, and -5 is answered only where a user
 * is required and the token names none. Lists are paged by 10.
 */
class Api {
    static final int PAGE = 10;
    static final String DEFAULT_AVATAR = "images/avatar.png";

    final Data d;
    /** The address the server was started on; image paths in replies are made absolute with it. */
    final String base;
    final Random random = new Random();

    Api(Data d, String base) {
        this.d = d;
        this.base = base;
    }

    /** The flat JSON body. A key may come as a JSON string or number (or null), so values are coerced. */
    static class Req {
        final JsonObject o;

        Req(JsonObject o) {
            this.o = o;
        }

        /** The value as trimmed text; "" when absent or null. */
        String s(String k) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) return "";
            return (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
        }

        boolean has(String k) {
            return o.has(k) && !o.get(k).isJsonNull();
        }

        long l(String k) {
            return toLong(s(k));
        }

        Double d(String k) {
            try {
                Double v = Double.valueOf(s(k));
                return v.isNaN() || v.isInfinite() ? null : v;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int page() {
            return (int) Math.max(1, l("page"));
        }
    }

    static long toLong(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object list) {
        return map("status", 1, "success", true, "msg", msg, "list", list);
    }

    static Map<String, Object> ok(Object list) {
        return ok("操作成功", list);
    }

    static Map<String, Object> err(String msg) {
        return map("status", 0, "success", false, "msg", msg, "list", "");
    }

    static Map<String, Object> relogin() {
        return map("status", -5, "success", false, "msg", "登录信息失效，请重新登录！", "list", "");
    }

    /** Runs the endpoint of a POST path; null when there is none. */
    Object call(String path, Req r) {
        switch (path) {
            case "common/APIIndex/PostLogins": return login(r);
            case "common/APIIndex/PostOpen": return open(r);
            case "common/APIIndex/PostSendCode": return sendCode(r);
            case "common/APIIndex/PostRegister": return register(r);
            case "common/APIIndex/PostFindPassword": return findPassword(r);
            case "common/APIIndex/PostUpdatePassword": return updatePassword(r);
            case "common/APIIndex/PostUser": return user(r);
            case "common/APIIndex/PostEditUser": return editUser(r);
            case "common/APIIndex/UpdateUserPhoto": return updatePhoto(r);
            case "common/APIIndex/PostLogout": return logout(r);
            case "common/APIIndex/PostIsShop": return isShop(r);
            case "common/APIIndex/PostFeedbacks": return feedback(r);
            case "common/APIIndex/PostArticle": return articles(r);
            case "common/APIIndex/PostArticleDetails": return articleDetails(r);
            case "common/APIIndex/PostAddFavoriteProduct": return addFavorite(r);
            case "common/APIIndex/PostDeleteFavoriteProduct": return deleteFavorite(r);
            case "common/APIIndex/PostAddComments": return addArticleComment(r);
            case "common/APIIndex/PostDelete": return delete(r);
            case "common/APIIndex/PostChannels": return channels();
            case "common/APIIndex/PostChannel_field": return channelFields(r);
            case "common/APIIndex/PostCategory": return categories(r);
            case "common/APIIndex/PostAddArticle": return addArticle(r);
            case "common/APIIndex/PostEdit": return editArticle(r);
            case "common/APIIndex/PostAdimages": return home(r);
            case "common/APIIndex/PostProductStore": return myFavorites(r);
            case "common/APIIndex/PostRelease": return myArticles(r);
            case "common/APIIndex/PostThumbsUp": return thumbsUp(r);
            case "common/APIIndex/PostAddOrder": return addOrder(r);
            case "common/APIIndex/PostPayStr": return pay(r);
            case "common/APIIndex/PostTown": return towns();
            case "common/APIIndex/PostSite": return site(r);
            case "common/APIIndex/PostShopList": return shops(r);
            case "common/APIIndex/PostShopDetails": return shopDetails(r);
            case "common/APIIndex/PostMoreList": return moreList(r);
            case "common/NewInterface/PostDiscountList": return dynamics(r);
            case "common/NewInterface/PostDiscounts": return dynamicDetails(r);
            case "common/NewInterface/PostAddComments": return addDynamicComment(r);
            case "common/NewInterface/PostAddFavoriteProduct": return addDynamicFavorite(r);
            case "common/NewInterface/PostfavoriteList": return myDynamicFavorites(r);
            case "common/NewInterface/PostMyDiscountList": return myDynamics(r);
            case "common/NewInterface/PostAddDiscount": return addDynamic(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    User me(Req r) {
        return d.userByToken(r.has("token") ? r.s("token") : r.s("Token"));
    }

    Map<String, Object> loginList(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return map("userId", u.Id, "token", u.token, "userImage", abs(img(u)), "userNick", u.Nick);
    }

    Object login(Req r) {
        User u = d.userByPhone(r.s("phone"));
        if (u == null || !u.Password.equals(r.s("password"))) return err("手机号或密码错误");
        return ok("登录成功", loginList(u));
    }

    Object open(Req r) {
        String openId = r.s("openId"), type = r.s("openType");
        if (openId.isEmpty()) return err("授权失败");
        User u = null;
        for (User x : d.users) if (openId.equals(x.OpenId) && type.equals(x.OpenType)) u = x;
        if (u == null) {
            u = new User();
            u.Id = d.nextId();
            u.OpenId = openId;
            u.OpenType = type;
            u.Phone = r.s("userPhone");
            u.Password = "";
            u.Nick = r.s("userNick").isEmpty() ? "用户" + u.Id : r.s("userNick");
            u.Img = r.s("photo");
            u.FavArticles = new ArrayList<>();
            u.FavDynamics = new ArrayList<>();
            d.users.add(u);
        }
        return ok("登录成功", loginList(u));
    }

    Object sendCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
        boolean known = d.userByPhone(phone) != null;
        if ("1".equals(r.s("type")) && known) return err("该手机号已注册");
        if ("2".equals(r.s("type")) && !known) return err("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        d.codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", "");
    }

    /** Checks the SMS code and the new password pair; null when both are right. */
    Map<String, Object> checkCodeAndPassword(String phone, String code, String password, String password2) {
        if (code.isEmpty() || !code.equals(d.codes.get(phone))) return err("验证码错误");
        if (password.length() < 6 || password.length() > 16) return err("密码长度为6-16位");
        if (!password.equals(password2)) return err("两次输入的密码不一致");
        return null;
    }

    Object register(Req r) {
        String phone = r.s("phone");
        if (d.userByPhone(phone) != null) return err("该手机号已注册");
        Map<String, Object> e = checkCodeAndPassword(phone, r.s("code"), r.s("password"), r.s("password2"));
        if (e != null) return e;
        User u = new User();
        u.Id = d.nextId();
        u.Phone = phone;
        u.Password = r.s("password");
        u.Nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.Img = DEFAULT_AVATAR;
        u.FavArticles = new ArrayList<>();
        u.FavDynamics = new ArrayList<>();
        d.users.add(u);
        d.codes.remove(phone);
        return ok("注册成功", "");
    }

    Object findPassword(Req r) {
        String phone = r.s("phone");
        User u = d.userByPhone(phone);
        if (u == null) return err("该手机号未注册");
        Map<String, Object> e = checkCodeAndPassword(phone, r.s("code"), r.s("password"), r.s("password2"));
        if (e != null) return e;
        u.Password = r.s("password");
        u.token = null;
        d.codes.remove(phone);
        return ok("密码重置成功", "");
    }

    Object updatePassword(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        if (!u.Password.equals(r.s("password"))) return err("原密码错误");
        String p = r.s("Password1");
        if (p.length() < 6 || p.length() > 16) return err("密码长度为6-16位");
        if (!p.equals(r.s("password2"))) return err("两次输入的密码不一致");
        u.Password = p;
        return ok("修改成功", loginList(u));
    }

    Object user(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        return ok(map("IsShops", d.shopOf(u) != null, "UserNick", u.Nick, "Imgage", abs(img(u)), "UserPhone", u.Phone));
    }

    Object editUser(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        if (!r.s("name").isEmpty()) u.Nick = r.s("name");
        if (!r.s("phone").isEmpty()) u.Phone = r.s("phone");
        return ok("修改成功", "");
    }

    Object updatePhoto(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        if (r.s("photo").isEmpty()) return err("请选择头像");
        u.Img = rel(r.s("photo"));
        return ok("修改成功", "");
    }

    Object logout(Req r) {
        User u = d.userById(r.l("userId"));
        if (u != null) u.token = null;
        return ok("退出成功", "");
    }

    Object isShop(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        String code = r.s("code").isEmpty() ? "004" : r.s("code");
        boolean has = false;
        for (Article a : d.articles) has |= a.Code.equals(code) && a.UserId == u.Id;
        return ok(has);
    }

    Object feedback(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        if (r.s("description").isEmpty()) return err("请输入描述内容");
        Feedback f = new Feedback();
        f.UserId = u.Id;
        f.Description = r.s("description");
        f.Phone = r.s("phone");
        f.DiscountsId = r.s("discountsId");
        d.feedbacks.add(f);
        System.out.println("[backend] feedback from user " + u.Id + " about " + f.DiscountsId + ": " + f.Description);
        return ok("提交成功", "");
    }

    // ---------------------------------------------------------------- channels

    Object channels() {
        List<Object> list = new ArrayList<>();
        for (Channel c : d.channels) {
            if (c.Menu) list.add(map("Id", c.Id, "Code", c.Code, "Name", c.Name, "IsAlbums", c.IsAlbums, "DisplaySequence", c.DisplaySequence));
        }
        return ok(list);
    }

    Object channelFields(Req r) {
        Channel c = d.channel(r.s("code"));
        if (c == null) return err("栏目不存在");
        List<Object> result = new ArrayList<>();
        for (Field f : c.Fields) {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < f.Values.size(); i++) {
                values.add(map("AttributeId", f.Id * 100 + i + 1, "DisplaySequence", i + 1, "Value", f.Values.get(i)));
            }
            result.add(map("Id", f.Id, "Name", f.Name, "Code", f.Code, "ControlType", f.ControlType, "DataType", f.DataType,
                    "Value", "", "IsNull", !f.Required, "IsSerarch", f.IsSerarch, "minValue", "", "maxValue", "",
                    "IsBetweenSearch", f.IsBetweenSearch, "attribute_value", values));
        }
        return ok(map("IsAlbums", c.IsAlbums, "IsCheck", c.IsCheck, "IsClose", c.IsClose, "Result", result));
    }

    Object categories(Req r) {
        String code = r.s("code");
        long pa = r.l("pa_Id");
        List<Object> result = new ArrayList<>();
        for (Category c : d.categories) {
            if (!c.Code.equals(code) || c.PaId != pa) continue;
            boolean next = false;
            for (Category x : d.categories) next |= x.PaId == c.Id;
            result.add(map("categoryId", c.Id, "categoryName", c.Name, "isNextLevel", next, "pa_Id", c.PaId));
        }
        return ok(map("isNextLevels", !result.isEmpty(), "result", result));
    }

    // ---------------------------------------------------------------- articles

    Object articles(Req r) {
        String code = r.s("code"), title = r.s("title"), search = r.s("serarch");
        long site = r.l("siteId");
        long category = toLong(r.s("category_id"));
        Double lat = r.d("gpsWVal"), lng = r.d("gpsJVal");
        List<Article> found = new ArrayList<>();
        for (Article a : list(code, site)) {
            if (category != 0 && !d.inCategory(a.CategoryId, category)) continue;
            if (!title.isEmpty() && !a.Title.contains(title) && !a.Description.contains(title)) continue;
            if (matches(a, search)) found.add(a);
        }
        if ("2".equals(r.s("sort")) && lat != null && lng != null) {
            final Double la = lat, ln = lng;
            Collections.sort(found, new Comparator<Article>() {
                @Override
                public int compare(Article x, Article y) {
                    double sx = stance(x, la, ln), sy = stance(y, la, ln);
                    return Double.compare(sx < 0 ? Double.MAX_VALUE : sx, sy < 0 ? Double.MAX_VALUE : sy);
                }
            });
        }
        return ok(items(page(found, r.page()), lat, lng));
    }

    /** The articles of a channel in a site (0 = every site), newest first. */
    List<Article> list(String code, long site) {
        List<Article> out = new ArrayList<>();
        for (Article a : d.articles) {
            if (a.Code.equals(code) && (site == 0 || a.SiteId == 0 || a.SiteId == site)) out.add(a);
        }
        Collections.sort(out, new Comparator<Article>() {
            @Override
            public int compare(Article x, Article y) {
                int c = y.AddDate.compareTo(x.AddDate);
                return c != 0 ? c : Long.compare(y.Id, x.Id);
            }
        });
        return out;
    }

    /** The filter of PostArticle: "Code/Value" (select equal, input contained) and "Code/min|max", joined with ",". */
    boolean matches(Article a, String search) {
        Channel c = d.channel(a.Code);
        for (String part : search.split(",")) {
            int slash = part.indexOf('/');
            if (slash < 0) continue;
            String code = part.substring(0, slash), want = part.substring(slash + 1);
            String value = a.Fields.containsKey(code) ? a.Fields.get(code) : "";
            int bar = want.indexOf('|');
            if (bar >= 0) {
                Double v = number(value), min = number(want.substring(0, bar)), max = number(want.substring(bar + 1));
                if (v == null || (min != null && v < min) || (max != null && v > max)) return false;
            } else {
                Field f = field(c, code);
                boolean select = f != null && "select".equals(f.ControlType);
                if (select ? !value.equals(want) : !value.contains(want)) return false;
            }
        }
        return true;
    }

    Object articleDetails(Req r) {
        Article a = d.article(r.l("articleId"));
        if (a == null) return err("信息不存在");
        User me = me(r);
        User owner = d.userById(a.UserId);
        List<Object> images = new ArrayList<>();
        for (String p : a.Images) images.add(map("ImgUrl", abs(p), "AddDate", a.AddDate));
        List<Object> comments = new ArrayList<>();
        for (Comment c : a.Comments) comments.add(comment(c));
        return ok(map("Id", a.Id, "Title", a.Title, "Description", a.Description, "CategoryName", categoryName(a),
                "AddDate", a.AddDate, "IsUserAdd", me != null && me.Id == a.UserId,
                "Phone", owner == null ? "" : owner.Phone, "UserName", owner == null ? "" : owner.Nick,
                "IsFavorite", me != null && me.FavArticles.contains(a.Id), "Extendfield", extendfield(a, true),
                "Comment", comments, "Article_video", videos(a), "Article_Attach", new ArrayList<>(), "ImgList", images));
    }

    Object addFavorite(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Article a = d.article(r.l("articleId"));
        if (a == null) return err("信息不存在");
        if (!u.FavArticles.contains(a.Id)) u.FavArticles.add(0, a.Id);
        return ok("收藏成功", "");
    }

    /** Type "1" removes a collected article, "2" a collected dynamic (its id sent as articleId). */
    Object deleteFavorite(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Long id = r.l("articleId");
        ("2".equals(r.s("type")) ? u.FavDynamics : u.FavArticles).remove(id);
        return ok("取消收藏成功", "");
    }

    /** A comment on an article (打听): the article id comes as discountId. */
    Object addArticleComment(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Article a = d.article(r.l("discountId"));
        if (a == null) return err("信息不存在");
        return addComment(u, a.Comments, r);
    }

    Object delete(Req r) {
        Article a = d.article(r.l("id"));
        if (a == null) return err("信息不存在");
        d.articles.remove(a);
        for (User u : d.users) u.FavArticles.remove(a.Id);
        return ok("删除成功", "");
    }

    Object addArticle(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Channel c = d.channel(r.s("code"));
        if (c == null) return err("栏目不存在");
        if (r.s("title").isEmpty()) return err("请输入标题");
        Article a = new Article();
        a.Id = d.nextId();
        a.Code = c.Code;
        a.CategoryId = r.l("categoryId");
        a.SiteId = r.l("siteId");
        a.UserId = u.Id;
        a.PArticleId = r.l("pArticleId");
        a.Title = r.s("title");
        a.Description = r.s("description");
        a.AddDate = Data.now();
        a.Images = paths(r.s("imageList"));
        a.Fields = new LinkedHashMap<>();
        a.Fields.putAll(controlType(r.s("ControlType")));
        a.Lat = r.d("gpsWVal");
        a.Lng = r.d("gpsJVal");
        a.Videos = new ArrayList<>();
        a.Comments = new ArrayList<>();
        d.articles.add(a);
        return ok("发布成功", "");
    }

    /** Saves an edit of the caller's own article; categoryId 0 keeps the category. */
    Object editArticle(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Article a = d.article(r.l("id"));
        if (a == null) return err("信息不存在");
        if (a.UserId != u.Id) return err("只能编辑自己发布的信息");
        if (r.s("title").isEmpty()) return err("请输入标题");
        a.Title = r.s("title");
        a.Description = r.s("description");
        if (r.l("categoryId") != 0) a.CategoryId = r.l("categoryId");
        if (r.l("siteId") != 0) a.SiteId = r.l("siteId");
        a.Images = paths(r.s("imageList"));
        a.Fields.putAll(controlType(r.s("ControlType")));
        if (r.d("gpsWVal") != null && r.d("gpsJVal") != null) {
            a.Lat = r.d("gpsWVal");
            a.Lng = r.d("gpsJVal");
        }
        return ok("编辑成功", "");
    }

    /** "Code&Value,Code&Value" as sent by the post form. */
    static Map<String, String> controlType(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : s.split(",")) {
            int amp = part.indexOf('&');
            if (amp > 0) m.put(part.substring(0, amp), part.substring(amp + 1));
        }
        return m;
    }

    Object home(Req r) {
        long site = r.l("siteId");
        List<Object> headlines = new ArrayList<>(), shops = new ArrayList<>();
        for (Article a : page(list("017", site), 1)) headlines.add(map("Id", a.Id, "Title", a.Title, "Description", a.Description));
        for (Article a : page(list("004", site), 1)) shops.add(map("ImgUrl", firstImage(a), "Id", a.Id, "Title", a.Title));
        Map<String, Object> m = map("Total", list("024", site).size(), "AppVersion", d.AppVersion, "IsUpdate", d.IsUpdate,
                "Video", new ArrayList<>(), "Headlines", headlines, "Shop", shops);
        for (int i = 1; i <= 4; i++) {
            List<Object> ads = new ArrayList<>();
            List<Data.Ad> seed = d.ads.get("Code" + i);
            if (seed != null) {
                for (Data.Ad ad : seed) {
                    ads.add(map("ImgPathMobile", abs(ad.Img), "Url", ad.Url, "UrlType", ad.UrlType, "Title", ad.Title, "Code", "Code" + i));
                }
            }
            m.put("Code" + i, ads);
        }
        return ok(m);
    }

    Object myFavorites(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        List<Article> found = new ArrayList<>();
        for (Long id : u.FavArticles) {
            Article a = d.article(id);
            if (a != null && a.Code.equals(r.s("code"))) found.add(a);
        }
        return ok(items(page(found, r.page()), null, null));
    }

    Object myArticles(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        List<Article> found = new ArrayList<>();
        for (Article a : list(r.s("code"), 0)) if (a.UserId == u.Id) found.add(a);
        return ok(items(page(found, r.page()), null, null));
    }

    /** A like ("1") or tread ("0") on an item; the caller must be logged in. */
    Object thumbsUp(Req r) {
        if (me(r) == null) return relogin();
        Article a = d.article(r.l("Id"));
        if (a == null) return err("信息不存在");
        if ("1".equals(r.s("thumbs"))) {
            a.Likes++;
            return ok("点赞成功", "");
        }
        a.Treads++;
        return ok("吐槽成功", "");
    }

    Object moreList(Req r) {
        List<Article> found = new ArrayList<>();
        for (Article a : list("018", 0)) if (a.Tab == r.l("type")) found.add(a);
        return ok(items(page(found, r.page()), null, null));
    }

    // ---------------------------------------------------------------- orders

    Object addOrder(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Article a = d.article(r.l("articleId"));
        if (a == null) return err("商品不存在");
        int number = (int) r.l("number");
        if (number < 1) return err("请输入购买数量");
        double price = price(a);
        if (price == Double.MAX_VALUE) return err("该商品没有价格");
        Order o = new Order();
        o.Id = d.nextId();
        o.UserId = u.Id;
        o.ArticleId = a.Id;
        o.Number = number;
        o.Total = String.format("%.2f", price * number);
        o.ShipTo = r.s("ShipTo");
        o.Phone = r.s("phone");
        o.Address = r.s("address");
        d.orders.add(o);
        return ok("下单成功", map("orderIds", o.Id, "orderTotal", o.Total));
    }

    /** Stands in for payment: there is none, so an order always stays unpaid. */
    Object pay(Req r) {
        Order found = null;
        for (Order o : d.orders) if (o.Id == r.l("orderId")) found = o;
        if (found == null) return err("订单不存在");
        return err("暂不支持在线支付，订单未支付");
    }

    // ---------------------------------------------------------------- towns and shops

    Object towns() {
        List<Object> list = new ArrayList<>();
        for (Town t : d.towns) list.add(map("CityId", t.CityId, "CityName", t.CityName));
        return ok(list);
    }

    Object site(Req r) {
        for (Town t : d.towns) if (t.CityId == r.l("cityId")) return ok(t.SiteId);
        return err("乡镇不存在");
    }

    /** Shops (004 articles): type "1" the goods shops (当月热销), "2" the service shops (服务专区). */
    Object shops(Req r) {
        boolean service = "2".equals(r.s("type"));
        List<Object> out = new ArrayList<>();
        List<Article> found = new ArrayList<>();
        for (Article a : list("004", r.l("siteId"))) if ("服务".equals(a.Fields.get("shoptype")) == service) found.add(a);
        for (Article a : page(found, r.page())) {
            out.add(map("Id", a.Id, "Title", a.Title, "ImgUrl", firstImage(a), "Description", a.Description, "AddDate", a.AddDate,
                    "CategoryName", categoryName(a), "Stance", -1, "Article_video", new ArrayList<>(),
                    "Article_Attach", new ArrayList<>(), "Extendfield", new ArrayList<>()));
        }
        return ok(out);
    }

    /** A shop with its goods (023 articles whose parent is the shop); id 0 is the caller's own shop. */
    Object shopDetails(Req r) {
        User u = me(r);
        Article shop;
        if (r.l("id") == 0) {
            if (u == null) return relogin();
            shop = d.shopOf(u);
            if (shop == null) return err("您还没有店铺！");
        } else {
            shop = d.article(r.l("id"));
            if (shop == null || !"004".equals(shop.Code)) return err("店铺不存在");
        }
        List<Article> goods = new ArrayList<>();
        for (Article a : list("023", 0)) if (a.PArticleId == shop.Id) goods.add(a);
        if ("2".equals(r.s("sort"))) {
            Collections.sort(goods, new Comparator<Article>() {
                @Override
                public int compare(Article x, Article y) {
                    return Double.compare(price(x), price(y));
                }
            });
        }
        List<Object> products = new ArrayList<>();
        for (Article a : goods) {
            products.add(map("Id", a.Id, "Title", a.Title, "ImgUrl", firstImage(a), "Price", value(a, "price"),
                    "AppPrice", value(a, "appprice"), "AddDate", a.AddDate));
        }
        return ok(map("Id", shop.Id, "Title", shop.Title, "ImgUrl", firstImage(shop), "Description", shop.Description,
                "Alipay", value(shop, "alipay"), "Weixin", value(shop, "weixin"), "AddDate", shop.AddDate,
                "IsUserAdd", u != null && u.Id == shop.UserId, "Products", products));
    }

    // ---------------------------------------------------------------- dynamics

    Object dynamics(Req r) {
        List<Object> out = new ArrayList<>();
        for (Dynamic x : page(sorted(d.dynamics), r.page())) out.add(dyn(x, me(r)));
        return ok(out);
    }

    Object dynamicDetails(Req r) {
        Dynamic x = d.dynamic(r.l("id"));
        if (x == null) return err("动态不存在");
        Map<String, Object> m = dyn(x, me(r));
        List<Object> comments = new ArrayList<>();
        for (Comment c : x.Comments) comments.add(comment(c));
        m.put("count", comments.size());
        m.put("comment", comments);
        return ok(m);
    }

    Object addDynamicComment(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Dynamic x = d.dynamic(r.l("discountId"));
        if (x == null) return err("动态不存在");
        return addComment(u, x.Comments, r);
    }

    Object addDynamicFavorite(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        Dynamic x = d.dynamic(r.l("discountId"));
        if (x == null) return err("动态不存在");
        if (!u.FavDynamics.contains(x.Id)) u.FavDynamics.add(0, x.Id);
        return ok("收藏成功", "");
    }

    Object myDynamicFavorites(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        List<Dynamic> found = new ArrayList<>();
        for (Long id : u.FavDynamics) if (d.dynamic(id) != null) found.add(d.dynamic(id));
        List<Object> out = new ArrayList<>();
        for (Dynamic x : page(found, r.page())) out.add(dyn(x, u));
        return ok(out);
    }

    Object myDynamics(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        List<Dynamic> found = new ArrayList<>();
        for (Dynamic x : sorted(d.dynamics)) if (x.UserId == u.Id) found.add(x);
        List<Object> out = new ArrayList<>();
        for (Dynamic x : page(found, r.page())) out.add(dyn(x, u));
        return ok(out);
    }

    Object addDynamic(Req r) {
        User u = me(r);
        if (u == null) return relogin();
        List<String> images = paths(r.s("imgList"));
        if (r.s("description").isEmpty() && images.isEmpty()) return err("请输入内容");
        Dynamic x = new Dynamic();
        x.Id = d.nextId();
        x.UserId = u.Id;
        x.Description = r.s("description");
        x.Date = Data.now().substring(0, 16);
        x.Images = images;
        x.Comments = new ArrayList<>();
        d.dynamics.add(x);
        return ok("发布成功", "");
    }

    static List<Dynamic> sorted(List<Dynamic> all) {
        List<Dynamic> out = new ArrayList<>(all);
        Collections.sort(out, new Comparator<Dynamic>() {
            @Override
            public int compare(Dynamic x, Dynamic y) {
                int c = y.Date.compareTo(x.Date);
                return c != 0 ? c : Long.compare(y.Id, x.Id);
            }
        });
        return out;
    }

    Map<String, Object> dyn(Dynamic x, User me) {
        User u = d.userById(x.UserId);
        List<Object> images = new ArrayList<>();
        for (String p : x.Images) images.add(map("img", abs(p)));
        return map("discountId", x.Id, "description", x.Description, "date", x.Date,
                "isFavorite", me != null && me.FavDynamics.contains(x.Id), "userImg", abs(img(u)),
                "nickName", u == null ? "" : u.Nick, "imgList", images);
    }

    // ---------------------------------------------------------------- comments

    /** Adds a comment; commentId names the comment replied to ("" for none). */
    Object addComment(User u, List<Comment> comments, Req r) {
        if (r.s("description").isEmpty()) return err("请输入评论内容");
        Comment c = new Comment();
        c.Id = d.nextId();
        c.UserId = u.Id;
        c.Description = r.s("description");
        c.CreateTime = Data.now().substring(0, 16);
        long target = r.l("commentId");
        for (Comment x : comments) if (x.Id == target) c.ReplyTo = x.UserId;
        comments.add(c);
        return ok("评论成功", "");
    }

    Map<String, Object> comment(Comment c) {
        User u = d.userById(c.UserId), to = d.userById(c.ReplyTo);
        return map("commentId", c.Id, "description", c.Description, "nickName", u == null ? "" : u.Nick,
                "createTime", c.CreateTime, "userImg", abs(img(u)), "replyName", to == null ? "" : to.Nick);
    }

    // ---------------------------------------------------------------- uploads

    /** Stores uploaded files (name, bytes) and answers their server-relative paths, comma-joined. */
    Object upload(List<Object[]> files) {
        if (files.isEmpty()) return err("请选择图片");
        StringBuilder paths = new StringBuilder();
        for (Object[] f : files) {
            String name = (String) f[0];
            int dot = name.lastIndexOf('.');
            String path = "upload/" + d.nextId() + (dot >= 0 ? name.substring(dot) : ".png");
            d.files.put(path, (byte[]) f[1]);
            paths.append(paths.length() == 0 ? "" : ",").append(path);
        }
        return ok("上传成功", paths.toString());
    }

    // ---------------------------------------------------------------- helpers

    String abs(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    String rel(String url) {
        return url.startsWith(base) ? url.substring(base.length()) : url;
    }

    List<String> paths(String joined) {
        List<String> out = new ArrayList<>();
        for (String p : joined.split(",")) if (!p.trim().isEmpty()) out.add(rel(p.trim()));
        return out;
    }

    static String img(User u) {
        return u == null || u.Img == null || u.Img.isEmpty() ? DEFAULT_AVATAR : u.Img;
    }

    String firstImage(Article a) {
        return a.Images.isEmpty() ? "" : abs(a.Images.get(0));
    }

    String categoryName(Article a) {
        Category c = d.category(a.CategoryId);
        return c == null ? "" : c.Name;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    List<Object> items(List<Article> articles, Double lat, Double lng) {
        List<Object> out = new ArrayList<>();
        for (Article a : articles) {
            out.add(map("Id", a.Id, "Title", a.Title, "Description", a.Description, "ImgUrl", firstImage(a),
                    "AddDate", a.AddDate, "CategoryName", categoryName(a), "Stance", stance(a, lat, lng),
                    "Article_video", videos(a), "Article_Attach", new ArrayList<>(), "Extendfield", extendfield(a, false)));
        }
        return out;
    }

    /**
     * The form values of an article as {Name, Code, ValueString}: every field of its channel for
     * the details, only the filled, non-image ones for a list row. Items of 018 carry their like
     * and tread counts instead.
     */
    List<Object> extendfield(Article a, boolean all) {
        List<Object> out = new ArrayList<>();
        if ("018".equals(a.Code)) {
            out.add(map("Name", "点赞", "Code", "like", "ValueString", String.valueOf(a.Likes)));
            out.add(map("Name", "吐槽", "Code", "tread", "ValueString", String.valueOf(a.Treads)));
            return out;
        }
        Channel c = d.channel(a.Code);
        if (c == null) return out;
        for (Field f : c.Fields) {
            String v = value(a, f.Code);
            if (all || (!v.isEmpty() && !"button".equals(f.ControlType))) out.add(map("Name", f.Name, "Code", f.Code, "ValueString", v));
        }
        return out;
    }

    static String value(Article a, String code) {
        String v = a.Fields.get(code);
        return v == null ? "" : v;
    }

    static Field field(Channel c, String code) {
        if (c != null) for (Field f : c.Fields) if (f.Code.equals(code)) return f;
        return null;
    }

    static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value of the field named 价格, or MAX_VALUE when there is none. */
    double price(Article a) {
        for (Field f : d.channel(a.Code).Fields) {
            Double v = "价格".equals(f.Name) ? number(value(a, f.Code)) : null;
            if (v != null) return v;
        }
        return Double.MAX_VALUE;
    }

    List<Object> videos(Article a) {
        List<Object> out = new ArrayList<>();
        for (Video v : a.Videos) {
            out.add(map("VideoType", v.VideoType, "Price", v.Price, "ViewCount", v.ViewCount, "VideoPath", abs(v.VideoPath),
                    "VideoName", v.VideoName, "Point", v.Point, "AddDate", v.AddDate, "VideoSize", v.VideoSize));
        }
        return out;
    }

    /** Distance in km (2 decimals) from the caller to the article; -1 when either place is unknown. */
    static double stance(Article a, Double lat, Double lng) {
        if (lat == null || lng == null || a.Lat == null || a.Lng == null) return -1;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(a.Lat);
        double dp = p2 - p1, dl = Math.toRadians(a.Lng - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 100) / 100.0;
    }
}
