/*
 * Stand-in for the health-college part of the app's backend (not the real one), kept in memory: article categories
 * and the articles in each, newest first, served a page at a time; an inner article (urltype "0") is a page of this
 * server at innerurl + id, an outside one (urltype "1") is a link of its own (extralurl).
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ArticleApi {

    public static final class Article {
        public final int id;
        public final String cateid, title, titlepic, content, extralurl;

        Article(int id, String cateid, String title, String titlepic, String content, String extralurl) {
            this.id = id;
            this.cateid = cateid;
            this.title = title;
            this.titlepic = titlepic;
            this.content = content;
            this.extralurl = extralurl;
        }
    }

    public static final String PICPATH = "https://oss.example/tcm/article/";
    public static final String INNERURL = "http://app.society-service.example:8183/tcmapionline/article.php?id=";

    /** Category id to name. */
    public final Map<String, String> cates = new LinkedHashMap<>();
    public final List<Article> articles = new ArrayList<>();

    ArticleApi(StandInServer server) {
        cates.put("1", "中医养生");
        cates.put("2", "体质调理");
        String[] seasons = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑"};
        for (String s : seasons) {
            publish("1", s + "节气养生要点", s + "时节，起居有常，饮食有节。", "");
        }
        publish("2", "气虚体质怎么调", "气虚者宜健脾益气，少劳多歇。", "");
        publish("2", "阳虚体质的食疗", "", "http://www.health-app.example/yangxu.html");

        server.on("/tcmapionline/get_article_cate.php", req -> {
            if (server.accounts.bySession(req) == null) {
                return AccountApi.rs(1001);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> c : cates.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.getKey());
                o.addProperty("name", c.getValue());
                list.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("catelist", list);
            return AccountApi.ok(result);
        });
        server.on("/tcmapionline/get_article_list.php", req -> {
            if (server.accounts.bySession(req) == null) {
                return AccountApi.rs(1001);
            }
            List<Article> list = new ArrayList<>();
            synchronized (this) {
                for (int i = articles.size() - 1; i >= 0; i--) {
                    if (articles.get(i).cateid.equals(req.param("cateid"))) {
                        list.add(articles.get(i));
                    }
                }
            }
            int start = Integer.parseInt(req.param("start")), count = Integer.parseInt(req.param("acount"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(list.size(), start + count); i++) {
                Article a = list.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(a.id));
                o.addProperty("title", a.title);
                o.addProperty("version", "1");
                o.addProperty("titlepic", a.titlepic);
                o.addProperty("titlepicversion", "1");
                o.addProperty("contentversion", "1");
                o.addProperty("extralurl", a.extralurl);
                o.addProperty("urltype", a.extralurl.isEmpty() ? "0" : "1");
                page.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("articlelist", page);
            result.addProperty("picpath", PICPATH);
            result.addProperty("innerurl", INNERURL);
            return AccountApi.ok(result);
        });
        server.on("/tcmapionline/article.php", req -> {
            synchronized (this) {
                for (Article a : articles) {
                    if (String.valueOf(a.id).equals(req.param("id"))) {
                        String html = "<html><head><title>" + a.title + "</title></head><body><h1>" + a.title
                                + "</h1><p>" + a.content + "</p></body></html>";
                        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        });
    }

    /** Publishes an article as the college's editors would: an inner page, or an outside link when extralurl is set. */
    public synchronized Article publish(String cateid, String title, String content, String extralurl) {
        Article a = new Article(articles.size() + 1, cateid, title, "a" + (articles.size() + 1) + ".jpg", content, extralurl);
        articles.add(a);
        return a;
    }
}
