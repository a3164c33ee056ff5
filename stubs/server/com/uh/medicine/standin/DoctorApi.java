/*
 * Stand-in for the doctor part of the app's backend (not the real one), kept in memory: doctors with their
 * departments and cities (the province/city and department files the filter bar reads are written into the file
 * store from them), and the doctors' community: categories, posts ("weibo") and their comments and replies,
 * each by the signed-in account of the request's "ss".
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DoctorApi {

    public static final class Doctor {
        public final String id, name, title, hospital, deptId, cityId, desc;
        public final int ask, thumbsUp, rank;

        Doctor(String id, String name, String title, String hospital, String deptId, String cityId, String desc,
               int ask, int thumbsUp, int rank) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.hospital = hospital;
            this.deptId = deptId;
            this.cityId = cityId;
            this.desc = desc;
            this.ask = ask;
            this.thumbsUp = thumbsUp;
            this.rank = rank;
        }
    }

    public static final class Post {
        public final int id;
        public final String account, uname, cateid, content, pics, time;
        public final List<Comment> comments = new ArrayList<>();

        Post(int id, String account, String uname, String cateid, String content, String pics, String time) {
            this.id = id;
            this.account = account;
            this.uname = uname;
            this.cateid = cateid;
            this.content = content;
            this.pics = pics;
            this.time = time;
        }
    }

    public static final class Comment {
        public final int id;
        public final String account, uname, content, time;
        public final Comment to;

        Comment(int id, String account, String uname, String content, String time, Comment to) {
            this.id = id;
            this.account = account;
            this.uname = uname;
            this.content = content;
            this.time = time;
            this.to = to;
        }
    }

    /** Object-store address of uploaded post pictures and category icons. */
    public static final String PICPATH = "https://oss.example/";

    /** Province or department id to [name, parent id ("" for a province or top department)]. */
    public final Map<String, String[]> places = new LinkedHashMap<>(), departments = new LinkedHashMap<>();
    public final List<Doctor> doctors = new ArrayList<>();
    /** Category id to name. */
    public final Map<String, String> cates = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    private int nextId = 1;
    private final StandInServer server;

    DoctorApi(StandInServer server) {
        this.server = server;
        places.put("110000", new String[]{"北京", ""});
        places.put("110101", new String[]{"东城区", "110000"});
        places.put("110105", new String[]{"朝阳区", "110000"});
        places.put("320000", new String[]{"江苏", ""});
        places.put("320100", new String[]{"南京", "320000"});
        places.put("320500", new String[]{"苏州", "320000"});
        departments.put("100", new String[]{"内科", ""});
        departments.put("101", new String[]{"脾胃科", "100"});
        departments.put("102", new String[]{"心血管科", "100"});
        departments.put("200", new String[]{"外科", ""});
        departments.put("201", new String[]{"针灸科", "200"});
        doctors.add(new Doctor("1", "张明", "主任医师", "北京中医医院", "101", "110101", "擅长：胃痛、胃胀、反酸", 120, 99, 1));
        doctors.add(new Doctor("2", "李华", "副主任医师", "朝阳中医院", "102", "110105", "擅长：胸闷、心悸、高血压", 80, 60, 2));
        doctors.add(new Doctor("3", "王芳", "主任医师", "江苏省中医院", "201", "320100", "擅长：颈肩腰腿痛针灸", 65, 40, 3));
        doctors.add(new Doctor("4", "陈静", "主治医师", "苏州中医医院", "101", "320500", "擅长：脾胃虚弱调理", 30, 12, 4));
        publishFilters();
        cates.put("1", "脾胃调理");
        cates.put("2", "养生保健");
        cates.put("3", "针灸推拿");
        posts.add(new Post(nextId++, "13900000001", "王医生", "1", "饭后胃胀怎么办？少食多餐，忌生冷。", "", "2024-05-01 09:00:00"));
        posts.add(new Post(nextId++, "13900000002", "李医生", "2", "春季养肝，早睡早起。", "", "2024-05-02 10:00:00"));
        posts.get(0).comments.add(new Comment(nextId++, "13900000002", "李医生", "注意保暖，少吃生冷。", "2024-05-01 10:00:00", null));

        server.on("/doctorapiV1_0_1/get_doctor_list.php", req -> {
            JsonArray data = new JsonArray();
            for (Doctor d : doctors) {
                if (in(d.deptId, req.param("department_id"), departments) && in(d.cityId, req.param("city_id"), places)) {
                    data.add(json(d));
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return StandInServer.Reply.json(o.toString());
        });
        server.on("/doctorapiV1_0_1/get_doctor_info.php", req -> {
            for (Doctor d : doctors) {
                if (d.id.equals(req.param("doctor_id"))) {
                    JsonObject o = new JsonObject();
                    o.add("data", json(d));
                    return StandInServer.Reply.json(o.toString());
                }
            }
            return StandInServer.Reply.json("{\"data\":null}");
        });
        server.on("/tcmapionline/get_weibo_cate.php", req -> {
            if (server.accounts.bySession(req) == null) {
                return AccountApi.rs(1001);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> c : cates.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.getKey());
                o.addProperty("name", c.getValue());
                o.addProperty("picurl", "tcm/weibo/cate/" + c.getKey() + ".png");
                list.add(o);
            }
            JsonObject result = new JsonObject();
            result.addProperty("picpath", PICPATH);
            result.addProperty("count", list.size());
            result.add("catelist", list);
            return AccountApi.ok(result);
        });
        server.on("/tcmapionline/get_weibo_hot.php", req -> posts(req, null));
        server.on("/tcmapionline/get_weibo_list.php", req -> posts(req, req.param("cateid")));
        server.on("/tcmapionline/get_weibo_comment.php", req -> {
            if (server.accounts.bySession(req) == null) {
                return AccountApi.rs(1001);
            }
            Post p = post(req.param("weiboid"));
            JsonArray list = new JsonArray();
            for (Comment c : p == null ? new ArrayList<Comment>() : p.comments) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(c.id));
                o.addProperty("uid", c.account);
                o.addProperty("uname", c.uname);
                o.addProperty("content", c.content);
                o.addProperty("create_time", c.time);
                o.addProperty("weibo_id", String.valueOf(p.id));
                o.addProperty("status", "1");
                o.addProperty("to_comment_id", c.to == null ? "0" : String.valueOf(c.to.id));
                o.addProperty("to_comment_name", c.to == null ? "" : c.to.uname);
                list.add(o);
            }
            JsonObject result = new JsonObject();
            result.addProperty("picpath", PICPATH);
            result.addProperty("count", list.size());
            result.add("weibolist", list);
            return AccountApi.ok(result);
        });
        server.on("/tcmapionline/publish_weibo.php", req -> {
            AccountApi.Account a = server.accounts.bySession(req);
            if (a == null) {
                return AccountApi.rs(1001);
            }
            if (!cates.containsKey(req.param("cateid")) || req.param("content").trim().isEmpty()) {
                return AccountApi.rs(9999);
            }
            JsonObject pics = JsonParser.parseString(req.param("pics")).getAsJsonObject();
            String pic = pics.has("pic") ? pics.get("pic").getAsString() : "";
            synchronized (this) {
                posts.add(new Post(nextId++, a.account, a.name, req.param("cateid"), req.param("content"), pic, now()));
            }
            return AccountApi.rs(0);
        });
        server.on("/tcmapionline/publish_comment.php", req -> {
            AccountApi.Account a = server.accounts.bySession(req);
            if (a == null) {
                return AccountApi.rs(1001);
            }
            Post p = post(req.param("weiboid"));
            Comment to = comment(req.param("commentid"));
            if (p == null || req.param("content").trim().isEmpty() || (!"0".equals(req.param("commentid")) && to == null)) {
                return AccountApi.rs(9999);
            }
            synchronized (this) {
                p.comments.add(new Comment(nextId++, a.account, a.name, req.param("content"), now(), to));
            }
            return AccountApi.rs(0);
        });
        server.on("/tcmapionline/del_weibo_comment.php", req -> {
            AccountApi.Account a = server.accounts.bySession(req);
            if (a == null) {
                return AccountApi.rs(1001);
            }
            Comment c = comment(req.param("commentid"));
            if (c == null) {
                return AccountApi.rs(9999);
            }
            if (!c.account.equals(a.account)) {
                return AccountApi.rs(1204);
            }
            synchronized (this) {
                for (Post p : posts) {
                    p.comments.remove(c);
                }
            }
            return AccountApi.rs(0);
        });
    }

    /** Whether an item's id lies under the wanted id ("0" = all; a parent id takes all its children). */
    private static boolean in(String id, String wanted, Map<String, String[]> tree) {
        return wanted.isEmpty() || "0".equals(wanted) || id.equals(wanted) || tree.get(id)[1].equals(wanted);
    }

    private JsonObject json(Doctor d) {
        String[] dept = departments.get(d.deptId), city = places.get(d.cityId);
        JsonObject o = new JsonObject();
        o.addProperty("department", dept[0]);
        o.addProperty("parent_dept_name", departments.get(dept[1])[0]);
        o.addProperty("sub_dept_name", dept[0]);
        o.addProperty("name", d.name);
        o.addProperty("title", d.title);
        o.addProperty("hospital", d.hospital);
        o.addProperty("area", city[0]);
        o.addProperty("province", places.get(city[1])[0]);
        o.addProperty("city", city[0]);
        o.addProperty("desctripe", d.desc);
        o.addProperty("rank", d.rank);
        o.addProperty("ask_count", d.ask);
        o.addProperty("thumbs_up_count", d.thumbsUp);
        o.addProperty("comment_rate", 100);
        o.addProperty("pic_url", "http://files.clinic-storage.example/tcm/doctor/" + d.id + ".png");
        o.addProperty("img_url", "http://files.clinic-storage.example/tcm/doctor/" + d.id + ".png");
        return o;
    }

    /** Writes the province/city and department files the filter bar reads; each parent also stands for all of it. */
    public void publishFilters() {
        file("/tcm/doctor/provincecity.json", tree(places, "province", "city", "name_cn"));
        file("/tcm/doctor/keshi.json", tree(departments, "parent_dept_name", "sub_dept_name", "name"));
    }

    private String tree(Map<String, String[]> tree, String parentKey, String childrenKey, String nameKey) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String[]> p : tree.entrySet()) {
            if (!p.getValue()[1].isEmpty()) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (Map.Entry<String, String[]> c : tree.entrySet()) {
                if (c.getKey().equals(p.getKey()) || c.getValue()[1].equals(p.getKey())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.getKey());
                    o.addProperty(nameKey, c.getValue()[0]);
                    children.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty(parentKey, p.getValue()[0]);
            o.add(childrenKey, children);
            data.add(o);
        }
        JsonObject all = new JsonObject();
        all.addProperty("code", true);
        all.add("data", data);
        return all.toString();
    }

    private StandInServer.Reply posts(StandInServer.Request req, String cateid) {
        if (server.accounts.bySession(req) == null) {
            return AccountApi.rs(1001);
        }
        List<Post> list = new ArrayList<>();
        synchronized (this) {
            for (Post p : posts) {
                if (cateid == null || p.cateid.equals(cateid)) {
                    list.add(p);
                }
            }
        }
        if (cateid == null) {
            list.sort((a, b) -> a.comments.size() != b.comments.size() ? b.comments.size() - a.comments.size() : b.id - a.id);
        } else {
            list.sort((a, b) -> b.id - a.id);
        }
        int start = Integer.parseInt(req.param("start")), count = Integer.parseInt(req.param("count"));
        JsonArray weibos = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + count); i++) {
            Post p = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(p.id));
            o.addProperty("uid", p.account);
            o.addProperty("uname", p.uname);
            o.addProperty("content", p.content);
            o.addProperty("cateid", p.cateid);
            o.addProperty("catename", cates.get(p.cateid));
            o.addProperty("pic", p.pics);
            o.addProperty("create_time", p.time);
            o.addProperty("comment_count", String.valueOf(p.comments.size()));
            weibos.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("picpath", PICPATH);
        result.add("weibolist", weibos);
        return AccountApi.ok(result);
    }

    public synchronized Post post(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    private synchronized Comment comment(String id) {
        for (Post p : posts) {
            for (Comment c : p.comments) {
                if (String.valueOf(c.id).equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private void file(String path, String text) {
        server.files.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
