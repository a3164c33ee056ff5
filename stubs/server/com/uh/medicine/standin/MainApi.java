/*
 * Stand-in for the main-screen part of the app's backend (not the real one), kept in memory: the published app
 * release the update check reads, pulse-device (MAC) binding per account, the news server's articles, and the cloud
 * tongue-segmentation service (OAuth token, segmentation) that the com.evtaro client calls.
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class MainApi {
    /** The latest published release of the app ("1" in lastForce: users must update). */
    public volatile int versionCode = 1;
    public volatile String appname = "中医四诊", updateurl = "http://updates.example/apk/tcm.apk",
            upgradeinfo = "", lastForce = "0";
    /** Pulse-device MAC to the account it is bound to. */
    public final Map<String, String> macOwners = new ConcurrentHashMap<>();
    /** News articles by news_id, in the reply's form. */
    public final Map<String, JsonObject> news = new ConcurrentHashMap<>();
    /** Cloud clients (client_id to client_secret) and the access tokens given out. */
    public final Map<String, String> cloudClients = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    MainApi(StandInServer server) {
        server.on("/tcmapionline/check_update.php", req -> release());
        server.on("/apk/updatetest/update", req -> release());
        server.on("/tcmzj/tcmauthor/bind_mac.php", req -> {
            AccountApi.Account a = server.accounts.bySession(req);
            if (a == null) {
                return AccountApi.rs(1001);
            }
            String mac = req.param("mac");
            if (!mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) {
                return AccountApi.rs(9999);
            }
            if (!a.account.equals(macOwners.computeIfAbsent(mac, m -> a.account))) {
                return AccountApi.rs(2002);
            }
            return AccountApi.rs(0);
        });
        server.on("/tcmzj/mac_api/check_mac.php", req -> {
            AccountApi.Account a = server.accounts.bySession(req);
            if (a == null) {
                return AccountApi.rs(1001);
            }
            return AccountApi.rs(a.account.equals(macOwners.get(req.param("mac"))) ? 0 : 2003);
        });
        server.on("/articleapiV1_0_1/get_news_detail.php", req -> {
            JsonObject detail = news.get(req.param("news_id"));
            JsonObject o = new JsonObject();
            o.addProperty("message", detail == null ? "error" : "success");
            o.add("data", detail == null ? JsonNull.INSTANCE : detail);
            return StandInServer.Reply.json(o.toString());
        });
        server.on("/oauth/2.0/token", req -> {
            JsonObject o = new JsonObject();
            String secret = cloudClients.get(req.param("client_id"));
            // A wrong grant_type gets invalid_client here, where OAuth 2.0 answers
            // unsupported_grant_type.
            if (!"client_credentials".equals(req.param("grant_type")) || secret == null
                    || !secret.equals(req.param("client_secret"))) {
                o.addProperty("error", "invalid_client");
                o.addProperty("error_description", "unknown client id");
            } else {
                // The reply has no token_type, which OAuth 2.0 requires in a successful token
                // reply.
                o.addProperty("access_token", token());
                // expires_in is 30 days (2592000 s), but this stub never drops a token, so each
                // one stays accepted while the stub runs, unlike an OAuth 2.0 token, which lapses
                // after expires_in.
                o.addProperty("expires_in", 2592000);
            }
            return StandInServer.Reply.json(o.toString());
        });
        server.on("/rpc/2.0/ai_custom/v1/segmentation/tcmtongue", this::segmentTongue);
    }

    /** A new access token for the tongue cloud, as the app's backend hands one out with each combined exam. */
    public String token() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** Publishes a news article as the news server's editors would. */
    public void publishNews(String id, String title, String source, String content) {
        JsonObject detail = new JsonObject();
        detail.addProperty("title", title);
        detail.addProperty("source", source);
        detail.addProperty("content", content);
        detail.addProperty("publish_time", System.currentTimeMillis() / 1000);
        detail.addProperty("url", "http://app.news-server.example/news/" + id + ".html");
        news.put(id, detail);
    }

    private StandInServer.Reply release() {
        JsonObject data = new JsonObject();
        data.addProperty("appname", appname);
        data.addProperty("serverVersionCode", versionCode);
        data.addProperty("lastForce", lastForce);
        data.addProperty("updateurl", updateurl);
        data.addProperty("upgradeinfo", upgradeinfo);
        JsonObject o = new JsonObject();
        o.addProperty("rs", 0);
        o.add("data", data);
        return StandInServer.Reply.json(o.toString());
    }

    /** Finds the tongue as the box around the reddish pixels of the picture sent, pale pink ones included. */
    private StandInServer.Reply segmentTongue(StandInServer.Request req) throws Exception {
        JsonObject o = new JsonObject();
        if (!tokens.contains(req.param("access_token"))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
            return StandInServer.Reply.json(o.toString());
        }
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(req.param("image"))));
        int left = picture.getWidth(), top = picture.getHeight(), right = -1, bottom = -1, count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y), r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                if (r > g + 10 && r > b + 10) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        JsonArray results = new JsonArray();
        if (count > 0) {
            JsonObject location = new JsonObject();
            location.addProperty("left", left);
            location.addProperty("top", top);
            location.addProperty("width", right - left + 1);
            location.addProperty("height", bottom - top + 1);
            JsonObject tongue = new JsonObject();
            tongue.addProperty("name", "tongue");
            tongue.addProperty("score", (double) count / ((right - left + 1) * (bottom - top + 1)));
            tongue.add("location", location);
            results.add(tongue);
        }
        o.addProperty("log_id", System.nanoTime());
        o.add("results", results);
        return StandInServer.Reply.json(o.toString());
    }
}
