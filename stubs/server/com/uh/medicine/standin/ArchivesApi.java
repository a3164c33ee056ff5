/*
 * Stand-in for the patient-archive part of the app's backend (not the real one): archives and the accounts they are
 * bound to, kept in memory. An account sees the archives bound to it; the archive manager can share them with
 * another account, delete them (kept in a recycle list) and recover them. get_physexam_newest answers from the
 * exams held per archive in `exams` (filled by the exam endpoints or a test).
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.uh.medicine.standin.AccountApi.ok;
import static com.uh.medicine.standin.AccountApi.rs;

public final class ArchivesApi {

    /** One archive bound to one account: its remark there and whether that account has deleted it. */
    public static final class Binding {
        public String remark = "";
        public boolean deleted;
    }

    /** One exam (四诊单) of an archive. */
    public static final class Exam {
        public final String patno, createtime;

        public Exam(String patno, String createtime) {
            this.patno = patno;
            this.createtime = createtime;
        }
    }

    private static final String MANAGER = "/tcmzj/archivesmanager/tcmarchives/";

    private final AccountApi accounts;
    /** archivesno to the archive's fields (base and advanced info, owner, creation and update marks). */
    public final Map<String, JsonObject> archives = new ConcurrentHashMap<>();
    /** account to the archives bound to it, in binding order. */
    public final Map<String, Map<String, Binding>> bound = new ConcurrentHashMap<>();
    /** archivesno to its exams. */
    public final Map<String, List<Exam>> exams = new ConcurrentHashMap<>();
    /** Bind requests waiting for the archive owner's confirmation: {account, archivesno, content}. */
    public final List<String[]> bindRequests = new CopyOnWriteArrayList<>();
    private int counter;

    ArchivesApi(StandInServer server) {
        accounts = server.accounts;
        server.on("/tcmapionline/get_archives_list.php", req -> list(req, false));
        server.on(MANAGER + "get_archives_list.php", req -> list(req, false));
        server.on(MANAGER + "get_archives_del_list.php", req -> list(req, true));
        server.on("/tcmapionline/create_archives.php", this::create);
        server.on("/tcmapionline/get_archives_info.php", req -> {
            String account = account(req);
            if (account == null) {
                return rs(1001);
            }
            if (!bindings(account).containsKey(req.param("archivesno"))) {
                return rs(1002);
            }
            JsonArray result = new JsonArray();
            result.add(archives.get(req.param("archivesno")));
            return ok(result);
        });
        server.on("/tcmapionline/operation_archives_info.php", req -> {
            String account = account(req);
            if (account == null) {
                return rs(1001);
            }
            JsonObject info = archives.get(req.param("archivesno"));
            JsonObject data = parse(req.param("archivesdata"));
            if (info == null || !bindings(account).containsKey(req.param("archivesno")) || data == null) {
                return rs(1002);
            }
            synchronized (info) {
                merge(info, data);
                info.addProperty("updater", account);
                info.addProperty("updatetime", now());
            }
            return rs(0);
        });
        server.on("/tcmapionline/del_bondarchives.php", req -> {
            String account = account(req);
            if (account == null) {
                return rs(1001);
            }
            return rs(bindings(account).remove(req.param("archivesno")) == null ? 1002 : 0);
        });
        server.on("/tcmapionline/bind_archives.php", req -> {
            String account = account(req);
            if (account == null) {
                return rs(1001);
            }
            JsonObject info = archives.get(req.param("archivesno"));
            if (info == null || !info.get("archives_account").getAsString().equals(req.param("friend_account"))) {
                return rs(1002);
            }
            if (account.equals(req.param("friend_account"))) {
                bind(account, req.param("archivesno"));
                return rs(0);
            }
            bindRequests.add(new String[]{account, req.param("archivesno"), req.param("content")});
            return rs(1022);
        });
        server.on("/tcmapionline/get_physexam_newest.php", req -> {
            if (account(req) == null) {
                return rs(1001);
            }
            Exam newest = null;
            for (Exam e : exams.getOrDefault(req.param("archivesno"), new ArrayList<Exam>())) {
                if (newest == null || e.createtime.compareTo(newest.createtime) > 0) {
                    newest = e;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("rs", 0);
            if (newest == null) {
                o.addProperty("result", "");
            } else {
                JsonObject exam = new JsonObject();
                exam.addProperty("patno", newest.patno);
                exam.addProperty("createtime", newest.createtime);
                o.addProperty("result", exam.toString());
            }
            return StandInServer.Reply.json(o.toString());
        });
        server.on(MANAGER + "check_account.php", req -> {
            String account = req.param("account");
            if (!account.matches("\\d{11}")) {
                return rs(9999);
            }
            AccountApi.Account a = accounts.accounts.get(account);
            return rs(a == null || a.cancelled ? 1002 : 0);
        });
        server.on(MANAGER + "bind_archives_list.php", req -> {
            String account = account(req);
            if (account == null) {
                return rs(1001);
            }
            AccountApi.Account target = accounts.accounts.get(req.param("bind_account"));
            if (target == null || target.cancelled) {
                return rs(1002);
            }
            for (String no : listed(req, account, false)) {
                bind(target.account, no);
            }
            return rs(0);
        });
        server.on(MANAGER + "del_archives_group.php", req -> mark(req, true));
        server.on(MANAGER + "recover_del_archives_list.php", req -> mark(req, false));
    }

    /** Adds an exam to an archive, as the exam endpoints do when a new exam is made. */
    public void addExam(String archivesno, String patno, String createtime) {
        exams.computeIfAbsent(archivesno, k -> new CopyOnWriteArrayList<>()).add(new Exam(patno, createtime));
    }

    private String account(StandInServer.Request req) {
        AccountApi.Account a = accounts.bySession(req);
        return a == null ? null : a.account;
    }

    private Map<String, Binding> bindings(String account) {
        return bound.computeIfAbsent(account, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private void bind(String account, String archivesno) {
        Map<String, Binding> mine = bindings(account);
        synchronized (mine) {
            Binding b = mine.get(archivesno);
            if (b == null) {
                mine.put(archivesno, new Binding());
            } else {
                b.deleted = false;
            }
        }
    }

    private StandInServer.Reply list(StandInServer.Request req, boolean deleted) {
        String account = account(req);
        if (account == null) {
            return rs(1001);
        }
        JsonArray list = new JsonArray();
        Map<String, Binding> mine = bindings(account);
        synchronized (mine) {
            for (Entry<String, Binding> e : mine.entrySet()) {
                if (e.getValue().deleted != deleted) {
                    continue;
                }
                JsonObject info = archives.get(e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("archivesno", e.getKey());
                item.addProperty("archives_remark", e.getValue().remark);
                item.addProperty("user_account", account);
                item.add("patname", info.get("patname"));
                item.add("archives_account", info.get("archives_account"));
                item.add("sex", info.get("sex"));
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("archiveslist", list);
        return ok(result);
    }

    private StandInServer.Reply create(StandInServer.Request req) {
        String account = account(req);
        if (account == null) {
            return rs(1001);
        }
        JsonObject data = parse(req.param("archivesdata"));
        if (data == null || !data.has("baseinfo") || !data.getAsJsonObject("baseinfo").has("patname")
                || data.getAsJsonObject("baseinfo").get("patname").getAsString().isEmpty()) {
            return rs(9999);
        }
        JsonObject info = new JsonObject();
        merge(info, data);
        JsonObject result = new JsonObject();
        result.addProperty("archivesno", store(account, info));
        return ok(result);
    }

    /** Creates an archive for an account directly, as a test's own setup does: fields as name, value, ... */
    public String add(String account, Object... fields) {
        JsonObject info = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            info.add((String) fields[i], new com.google.gson.Gson().toJsonTree(fields[i + 1]));
        }
        return store(account, info);
    }

    /** One field of an archive as text, or null. */
    public String field(String archivesno, String name) {
        JsonElement e = archives.get(archivesno).get(name);
        return e == null ? null : e.getAsString();
    }

    private String store(String account, JsonObject info) {
        String no;
        synchronized (this) {
            no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++counter);
        }
        String time = now();
        info.addProperty("archivesno", no);
        info.addProperty("archives_account", account);
        info.addProperty("createuser", account);
        info.addProperty("createtime", time);
        info.addProperty("updater", account);
        info.addProperty("updatetime", time);
        archives.put(no, info);
        bind(account, no);
        return no;
    }

    /** Deletes (or recovers) the archives of the form field "list" for the session's account. */
    private StandInServer.Reply mark(StandInServer.Request req, boolean delete) {
        String account = account(req);
        if (account == null) {
            return rs(1001);
        }
        Map<String, Binding> mine = bindings(account);
        for (String no : listed(req, account, !delete)) {
            mine.get(no).deleted = delete;
        }
        return rs(0);
    }

    /** The archive numbers in the form field "list" ({"result":[{archivesno,...}]}) bound to the account. */
    private List<String> listed(StandInServer.Request req, String account, boolean deleted) {
        List<String> nos = new ArrayList<>();
        JsonObject list = parse(req.param("list"));
        if (list == null || !list.has("result")) {
            return nos;
        }
        Map<String, Binding> mine = bindings(account);
        for (JsonElement e : list.getAsJsonArray("result")) {
            String no = e.getAsJsonObject().get("archivesno").getAsString();
            Binding b = mine.get(no);
            if (b != null && b.deleted == deleted) {
                nos.add(no);
            }
        }
        return nos;
    }

    /** Copies the fields of archivesdata's "baseinfo" and "advanceinfo" into the archive. */
    private static void merge(JsonObject info, JsonObject data) {
        for (String part : new String[]{"baseinfo", "advanceinfo"}) {
            if (data.has(part) && data.get(part).isJsonObject()) {
                for (Entry<String, JsonElement> e : data.getAsJsonObject(part).entrySet()) {
                    info.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
