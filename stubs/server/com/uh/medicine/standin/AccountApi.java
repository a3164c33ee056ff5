/*
 * Stand-in for the account part of the app's backend (not the real one): accounts with their passwords,
 * sessions ("ss"), the start-page advert, invitation codes and the merchant-cooperation form, kept in memory.
 * A session is the one given at the account's last login; an older one answers rs 1001 ("logged in elsewhere").
 */
package com.uh.medicine.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {

    public static final class Account {
        public final String account;
        public String pwd, name, yaoqingma = "", level = "0";
        public boolean cancelled;

        Account(String account, String pwd, String name) {
            this.account = account;
            this.pwd = pwd;
            this.name = name;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** ss to account: only the newest login of each account stays valid. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Invitation codes that can be bound, with the level each gives. */
    public final Map<String, String> invitationCodes = new ConcurrentHashMap<>();
    /** Merchant-cooperation forms received. */
    public final List<Map<String, String>> cooperationForms = new ArrayList<>();
    /** The start-page advert: adv_type "0" means none. */
    public volatile String advType = "0", advUrl = "", advNewsId = "";

    AccountApi(StandInServer server) {
        server.on("/tcmzj/apionline_sdk30/login.php", this::login);
        server.on("/tcmapionline/login.php", this::login);
        server.on("/tcmapionline/register.php", this::register);
        server.on("/tcmapionline/forget_pwd.php", req -> {
            Account a = accounts.get(req.param("account"));
            if (a == null || a.cancelled) {
                return rs(1002);
            }
            a.pwd = req.param("newpwd");
            return rs(0);
        });
        server.on("/tcmapionline/modify_pwd.php", req -> {
            Account a = bySession(req);
            if (a == null) {
                return rs(1001);
            }
            String newpwd = req.param("newpwd");
            if (newpwd.length() < 6 || newpwd.length() > 18) {
                return rs(9999);
            }
            if (!a.pwd.equals(req.param("oldpwd"))) {
                return rs(1005);
            }
            a.pwd = newpwd;
            return rs(0);
        });
        server.on("/tcmzj/apionline_sdk30/zhuxiao.php", req -> {
            Account a = accounts.get(req.param("account"));
            if (a != null && a.cancelled) {
                return rs(1007);
            }
            if (a == null || bySession(req) != a) {
                return rs(1001);
            }
            a.cancelled = true;
            sessions.values().removeIf(a.account::equals);
            return rs(0);
        });
        server.on("/tcmzj/tcmyaoqing/sub_yaoqingma.php", req -> {
            Account a = bySession(req);
            if (a == null) {
                return rs(1001);
            }
            String code = req.param("yaoqingma");
            if (code.length() != 6) {
                return rs(9999);
            }
            String level = invitationCodes.get(code);
            if (level == null) {
                return rs(2001);
            }
            a.yaoqingma = code;
            a.level = level;
            JsonObject result = new JsonObject();
            result.addProperty("yaoqingma", code);
            result.addProperty("level", level);
            return ok(result);
        });
        server.on("/tcmapionline/get_splashadv.php", req -> {
            JsonObject result = new JsonObject();
            result.addProperty("adv_type", advType);
            result.addProperty("url", advUrl);
            result.addProperty("news_id", advNewsId);
            return ok(result);
        });
        server.on("/tcmzj/tcmreport/zhaoshang.php", req -> {
            if (bySession(req) == null) {
                return rs(1001);
            }
            synchronized (cooperationForms) {
                cooperationForms.add(req.params);
            }
            return rs(0);
        });
    }

    /** Registers an account directly, as a test's own setup does. */
    public Account add(String account, String pwd, String name) {
        Account a = new Account(account, pwd, name);
        accounts.put(account, a);
        return a;
    }

    /** Logs an account in directly and returns its new session. */
    public String session(String account) {
        sessions.values().removeIf(account::equals);
        String ss = UUID.randomUUID().toString().replace("-", "");
        sessions.put(ss, account);
        return ss;
    }

    /** The account a request's "ss" belongs to, or null when the session is unknown or replaced. */
    public Account bySession(StandInServer.Request req) {
        String account = sessions.get(req.param("ss"));
        return account == null ? null : accounts.get(account);
    }

    private StandInServer.Reply login(StandInServer.Request req) {
        Account a = accounts.get(req.param("account"));
        if (a == null || a.cancelled) {
            return rs(1002);
        }
        if (!a.pwd.equals(req.param("pwd"))) {
            return rs(1003);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ss", session(a.account));
        result.addProperty("account", a.account);
        result.addProperty("name", a.name);
        result.addProperty("yaoqingma", a.yaoqingma);
        result.addProperty("level", a.level);
        result.addProperty("shopbaseurl", ShopApi.WEB_SHOP);
        return ok(result);
    }

    private StandInServer.Reply register(StandInServer.Request req) {
        String account = req.param("account");
        String pwd = req.param("pwd");
        if (account.length() != 11) {
            return rs(9001);
        }
        if (pwd.length() < 6 || pwd.length() > 18) {
            return rs(9999);
        }
        Account old = accounts.get(account);
        if (old != null && !old.cancelled) {
            return rs(1004);
        }
        add(account, pwd, req.param("name"));
        return rs(0);
    }

    public static StandInServer.Reply rs(int rs) {
        JsonObject o = new JsonObject();
        o.addProperty("rs", rs);
        return StandInServer.Reply.json(o.toString());
    }

    public static StandInServer.Reply ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("rs", 0);
        if (result instanceof JsonObject) {
            o.add("result", (JsonObject) result);
        } else {
            o.add("result", new com.google.gson.Gson().toJsonTree(result));
        }
        return StandInServer.Reply.json(o.toString());
    }
}
