/*
 * Stand-in for the shop part of the app's backend (not the real one): store classes, stores, their goods and the
 * goods' detail rows, kept in memory. The app reads them as JSON files and images from the object store, so
 * publish() writes those files into the server's file store from this data; the store contact is an endpoint.
 * The web shop (WEB_SHOP, handed on at login) answers User/Login2 with the account's shop page.
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class ShopApi {
    public static final String WEB_SHOP = "http://shop.health-app.example/mobile/";

    public static final class Goods {
        public final int id;
        public final String name, advword, buyUrl;
        /** Detail rows: {"text", words} or {"image", object-store key}. */
        public final List<String[]> detail = new ArrayList<>();

        Goods(int id, String name, String advword, String buyUrl) {
            this.id = id;
            this.name = name;
            this.advword = advword;
            this.buyUrl = buyUrl;
        }
    }

    public static final class Store {
        public final int id;
        public final String storeclass, name, mainbusiness, area, address, phone, wx, person;
        public final List<Goods> goods = new ArrayList<>();

        Store(int id, String storeclass, String name, String mainbusiness, String area, String address,
              String phone, String wx, String person) {
            this.id = id;
            this.storeclass = storeclass;
            this.name = name;
            this.mainbusiness = mainbusiness;
            this.area = area;
            this.address = address;
            this.phone = phone;
            this.wx = wx;
            this.person = person;
        }
    }

    public final List<Store> stores = new ArrayList<>();
    private final StandInServer server;

    ShopApi(StandInServer server) {
        this.server = server;
        Store s = add(new Store(1, "中药房", "同仁堂药房", "中药饮片、滋补品", "北京市东城区", "前门大街1号", "010-60000001", "trt_wx", "王掌柜"));
        Goods g = goods(s, new Goods(101, "枸杞子", "宁夏中宁枸杞，滋补肝肾", "https://shop-assets.example/shop/goods_101.html"));
        g.detail.add(new String[]{"text", "产地：宁夏中宁。每日10-15克，泡水或煲汤。"});
        g.detail.add(new String[]{"image", "tcm/tuijian/image/store/1/detail/101_1.png"});
        g = goods(s, new Goods(102, "黄芪片", "补气升阳，益卫固表", "0"));
        g.detail.add(new String[]{"text", "切片，每日9-30克，煎服。"});
        s = add(new Store(2, "中药房", "本草堂", "道地药材", "天津市和平区", "南京路8号", "022-60000002", "bct_wx", "李药师"));
        goods(s, new Goods(201, "菊花", "清热明目", "0")).detail.add(new String[]{"text", "杭白菊，泡茶饮用。"});
        goods(s, new Goods(202, "金银花", "清热解毒", "")).detail.add(new String[]{"text", "泡茶饮用。"});
        s = add(new Store(3, "养生馆", "康宁养生馆", "艾灸、推拿", "南京市鼓楼区", "中山路66号", "025-60000003", "kn_wx", "赵师傅"));
        goods(s, new Goods(301, "艾灸疗程", "温经散寒，十次一疗程", "0")).detail.add(new String[]{"text", "每次40分钟。"});
        publish();
        contact();
        webShop();
    }

    private Store add(Store s) {
        stores.add(s);
        return s;
    }

    private Goods goods(Store s, Goods g) {
        s.goods.add(g);
        return g;
    }

    Store store(int id) {
        for (Store s : stores) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** Writes the store list, each store's goods, each goods' detail and all their images into the file store. */
    public synchronized void publish() {
        JsonArray classes = new JsonArray();
        List<String> names = new ArrayList<>();
        for (Store s : stores) {
            if (!names.contains(s.storeclass)) {
                names.add(s.storeclass);
                JsonObject c = new JsonObject();
                c.addProperty("storeclass", s.storeclass);
                c.add("storelist", new JsonArray());
                classes.add(c);
            }
            JsonObject item = new JsonObject();
            item.addProperty("store_id", s.id);
            item.addProperty("store_name", s.name);
            item.addProperty("store_mainbusiness", s.mainbusiness);
            item.addProperty("store_avatar", "avatar.png");
            classes.get(names.indexOf(s.storeclass)).getAsJsonObject().getAsJsonArray("storelist").add(item);
            image("/tcm/tuijian/image/store/" + s.id + "/avatar.png", s.name);
            JsonObject store = item.deepCopy();
            store.addProperty("area_info", s.area);
            store.addProperty("store_address", s.address);
            store.addProperty("store_description", s.mainbusiness);
            store.addProperty("store_phone", s.phone);
            store.addProperty("store_wx", s.wx);
            store.addProperty("store_person", s.person);
            JsonArray list = new JsonArray();
            for (Goods g : s.goods) {
                JsonObject o = new JsonObject();
                o.addProperty("goods_id", g.id);
                o.addProperty("store_id", s.id);
                o.addProperty("goods_name", g.name);
                o.addProperty("goods_advword", g.advword);
                o.addProperty("goods_image", g.id + ".png");
                o.addProperty("buy_url", g.buyUrl);
                list.add(o);
                image("/tcm/tuijian/image/store/" + s.id + "/goods/" + g.id + ".png", g.name);
                publishGoods(s, g);
            }
            store.add("goodslist", list);
            text("/tcm/tuijian/json/store/store_" + s.id + ".json", store.toString());
        }
        JsonObject all = new JsonObject();
        all.addProperty("error", false);
        all.add("storeclasslist", classes);
        text("/test/shop/storelist.json", all.toString());
    }

    private void publishGoods(Store s, Goods g) {
        JsonArray rows = new JsonArray();
        for (String[] d : g.detail) {
            JsonObject row = new JsonObject();
            row.addProperty("type", d[0]);
            row.addProperty("value", d[1]);
            rows.add(row);
            if ("image".equals(d[0])) {
                image("/" + d[1], g.name);
            }
        }
        JsonObject mobile = new JsonObject();
        mobile.add("detail", rows);
        JsonObject common = new JsonObject();
        common.addProperty("goods_commonid", g.id);
        common.addProperty("goods_name", g.name);
        common.addProperty("mobile_body", "");
        common.addProperty("mobile_java", mobile.toString());
        common.addProperty("buy_url", g.buyUrl);
        text("/tcm/tuijian/json/store/" + s.id + "/goodcommon_" + g.id + ".json", common.toString());
        if (g.buyUrl.startsWith("http")) {
            text(g.buyUrl.replaceFirst("https?://[^/]+", ""), "<html><body><h1>" + g.name + "</h1><p>" + g.advword
                    + "</p><p>" + s.name + "</p></body></html>");
        }
    }

    private void text(String path, String text) {
        server.files.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A small PNG whose colour comes from the name it shows. */
    void image(String path, String name) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.files.put(path, out.toByteArray());
    }

    /** The web shop's login: the account's shop page with the stores, or a refusal for a wrong account or password. */
    private void webShop() {
        server.on("/mobile/User/Login2", req -> {
            AccountApi.Account a = server.accounts.accounts.get(req.param("user_name"));
            if (a == null || a.cancelled || !a.pwd.equals(req.param("password"))) {
                return new StandInServer.Reply(403, "text/html; charset=utf-8",
                        "<html><body><p>用户名或密码错误</p></body></html>".getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder page = new StringBuilder("<html><body><h1>").append(a.name).append("（").append(a.account)
                    .append("）的商城</h1><ul>");
            for (Store s : stores) {
                page.append("<li>").append(s.name).append("：").append(s.mainbusiness).append("</li>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private void contact() {
        server.on("/tuijian_api/get_store_contact.php", req -> {
            Store s = store(Integer.parseInt(req.param("store_id")));
            if (s == null) {
                return new StandInServer.Reply(404, "text/plain", new byte[0]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("store_person", s.person);
            o.addProperty("store_phone", s.phone);
            o.addProperty("store_ww", s.wx);
            return StandInServer.Reply.json(o.toString());
        });
    }
}
