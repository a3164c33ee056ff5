/*
 * Stand-in for the combined-diagnosis (合参, "hecan") part of the app's backend (not the real one): the HecanAPI,
 * HecanAPIAsk3, HecanAPIPusle(Fu) services and the tcmask3 / tcmhecan PHP calls. Each hecan exam (patno) is kept in
 * memory with what its parts gave: the Ask3 inquiry (a disease and the symptoms chosen), the older Ask2 symptom
 * list, tongue, pulse, voice and the combined result. The TCM analysis itself is a plain stand-in computed from what
 * was received: symptoms point to syndromes (证候), tongue colour and pulse type add to the syndromes they fit, and
 * the syndrome with most points is the result. It also writes into the file store the inquiry menus, each syndrome's
 * explanation and regimen files, and the tea-drink (代茶饮) shop files the app reads.
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class HecanApi {
    /** The inquiry menu: category (fenlei), complaint (ask1), its description. */
    static final String[][] ASK1 = {
            {"脾胃不适", "胃痛", "胃脘部疼痛，或隐痛，或灼痛"},
            {"脾胃不适", "腹胀", "脘腹胀满不适，食后加重"},
            {"睡眠问题", "失眠", "入睡困难，或睡而易醒"},
    };
    /** Complaint (ask1), disease (ask2), its description. */
    static final String[][] ASK2 = {
            {"胃痛", "胃脘痛", "以上腹胃脘部近心窝处疼痛为主"},
            {"胃痛", "吐酸", "胃中酸水上泛，或随即咽下，或吐出"},
            {"腹胀", "痞满", "心下痞塞，胸膈满闷，触之无形，按之柔软"},
            {"失眠", "不寐", "经常不能获得正常睡眠"},
    };
    /** Disease (ask2), question group, symptom, its description, menu_id, the syndrome it points to. */
    static final String[][] SYMPTOMS = {
            {"胃脘痛", "疼痛性质", "胃痛隐隐，绵绵不休", "疼痛不剧烈，持续存在", "1001", "pwxh"},
            {"胃脘痛", "疼痛性质", "胃脘灼痛，痛势急迫", "胃部有烧灼感，疼痛较急", "1002", "wrcs"},
            {"胃脘痛", "疼痛性质", "胃脘胀痛，嗳腐吞酸", "胀痛，嗳气有酸腐气味", "1003", "ysjz"},
            {"胃脘痛", "伴随症状", "喜温喜按，得食痛减", "温敷、按压或进食后疼痛减轻", "1004", "pwxh"},
            {"胃脘痛", "伴随症状", "口干口苦，渴喜冷饮", "口中干苦，想喝凉水", "1005", "wrcs"},
            {"胃脘痛", "伴随症状", "吐后痛减，不思饮食", "呕吐之后疼痛减轻，没有食欲", "1006", "ysjz"},
            {"胃脘痛", "伴随症状", "神疲乏力，手足不温", "精神疲倦，手脚发凉", "1007", "pwxh"},
            {"吐酸", "吐酸特点", "吐酸时作，嗳气酸腐", "时常泛酸，嗳气有酸腐气味", "1101", "ysjz"},
            {"吐酸", "吐酸特点", "吐酸心烦，咽干口苦", "泛酸伴心烦易怒", "1102", "wrcs"},
            {"吐酸", "吐酸特点", "吐酸清稀，喜唾涎沫", "泛吐清水", "1103", "pwxh"},
            {"痞满", "痞满特点", "脘腹痞闷，食后尤甚", "进食后胀闷加重", "1201", "ysjz"},
            {"痞满", "痞满特点", "痞满时轻时重，喜温喜按", "温敷或按压后减轻", "1202", "pwxh"},
            {"痞满", "伴随症状", "嘈杂口苦，恶心呕吐", "胃中嘈杂，口苦欲呕", "1203", "wrcs"},
            {"不寐", "睡眠情况", "多梦易醒，心悸健忘", "睡眠浅，易醒，醒后难以入睡", "1301", "xplx"},
            {"不寐", "睡眠情况", "心烦不寐，口舌生疮", "心中烦热难以入睡", "1302", "xhcs"},
            {"不寐", "伴随症状", "神疲食少，面色少华", "精神差，食欲不振", "1303", "xplx"},
    };
    /**
     * Syndromes: key, name, definition, cause, disease warning, regimen principle, diet principle, herbs, the tongue
     * colour and the pulse that fit it, a dish, a porridge, the tea drink (name, shop key), a formula, an acupoint.
     */
    static final String[][] ZHENGHOU = {
            {"pwxh", "脾胃虚寒", "脾胃阳气虚衰，阴寒内生，胃失温养", "饮食生冷、劳倦过度或久病伤及脾胃阳气",
                    "慢性胃炎，消化性溃疡，功能性消化不良", "温中健脾，和胃止痛", "宜温热易消化之物，忌生冷寒凉",
                    "黄芪、桂枝、白芍、干姜", "舌淡白", "迟", "生姜羊肉汤", "山药小米粥", "姜枣茶", "jiangzao",
                    "黄芪建中汤", "艾灸中脘、足三里"},
            {"wrcs", "胃热炽盛", "火热壅滞于胃，胃失和降", "嗜食辛辣肥甘，或情志郁火犯胃",
                    "急性胃炎，反流性食管炎，口腔溃疡", "清胃泻火，和中止痛", "宜清淡，忌辛辣油炸及饮酒",
                    "黄连、石膏、知母、生地", "舌红", "数", "凉拌苦瓜", "绿豆粥", "菊花茶", "juhua",
                    "清胃散", "针刺内庭、合谷"},
            {"ysjz", "饮食积滞", "饮食停积胃肠，气机阻滞", "暴饮暴食，或脾胃虚弱运化失职",
                    "消化不良，急性胃肠炎", "消食导滞，和胃降逆", "饮食有节，七分饱，忌暴饮暴食",
                    "山楂、神曲、莱菔子、陈皮", "舌淡红", "滑", "萝卜炖排骨", "山楂粥", "山楂茶", "shanzha",
                    "保和丸", "按揉天枢、足三里"},
            {"xplx", "心脾两虚", "心血不足，脾气虚弱", "思虑过度，劳伤心脾，或久病失调",
                    "神经衰弱，贫血，焦虑", "补益心脾，养血安神", "宜龙眼、红枣、山药等补益之品",
                    "人参、白术、当归、龙眼肉", "舌淡白", "细", "龙眼红枣炖鸡", "莲子百合粥", "姜枣茶", "jiangzao",
                    "归脾汤", "艾灸心俞、脾俞"},
            {"xhcs", "心火炽盛", "心火内炽，扰乱心神", "情志抑郁化火，或过食辛辣温补",
                    "失眠症，口腔溃疡，高血压", "清心泻火，宁心安神", "宜莲子心、苦瓜等清心之品，忌辛辣",
                    "黄连、栀子、竹叶、灯心草", "舌红", "数", "苦瓜炒蛋", "莲子心粥", "菊花茶", "juhua",
                    "导赤散", "针刺神门、劳宫"},
    };
    /** Tea drinks: the tea's key, then per shop: shop key, name, introduction. */
    static final String[][] DAICHAYIN = {
            {"jiangzao", "jiangzao_ningyuan", "宁远姜枣茶", "生姜红枣配伍，温中散寒，补益气血"},
            {"jiangzao", "jiangzao_laozihao", "老字号姜枣膏", "古法熬制，冲泡即饮"},
            {"juhua", "juhua_tongxiang", "桐乡杭白菊", "清热明目，平肝降火"},
            {"shanzha", "shanzha_xinglong", "兴隆山楂片", "消食化积，行气散瘀"},
    };
    public static final String TEA_BASE = "/tcm/daichayin/";

    /** One combined-diagnosis exam and what each of its parts gave (JSON text; null for a part not done). */
    public static final class HecanExam {
        public final String patno, archivesno;
        public volatile String createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public volatile String ask2, ask3, ask2result, tongue, pusle, voice, result;

        HecanExam(String patno, String archivesno) {
            this.patno = patno;
            this.archivesno = archivesno;
        }
    }

    private final StandInServer server;
    public final Map<String, HecanExam> exams = new ConcurrentHashMap<>();

    HecanApi(StandInServer server) {
        this.server = server;
        publish();
        server.on("/HecanAPI/HecanNewPatno", this::newPatno);
        server.on("/tcmzj/tcmask3/ask3_zheng_ask1.php", this::ask2List);
        server.on("/tcmzj/tcmask3/ask3_zheng_question_ask2.php", this::questions);
        server.on("/tcmzj/tcmask3/submit_ask3_select_question.php", this::submitAsk3);
        server.on("/HecanAPIAsk3/Ask3AnalyzeResult", this::analyze);
        server.on("/tcmzj/tcmask3/get_hecan_pythexam_ask3_data.php", this::result);
        server.on("/HecanAPI/HecanResult", this::result);
        server.on("/HecanAPI/AnalyzeAsk2", req -> part(req, "ask2result", (e, v) -> {
            JsonArray list = JsonParser.parseString(v).getAsJsonArray();
            JsonArray chosen = new JsonArray();
            for (JsonElement s : list) {
                if (s.getAsJsonObject().get("isSelect").getAsBoolean()) {
                    chosen.add(s.getAsJsonObject().get("questionName"));
                }
            }
            e.ask2result = chosen.toString();
            JsonObject o = new JsonObject();
            o.add("zhengzhuang", chosen);
            return o;
        }));
        server.on("/HecanAPI/AnalyzeTongue", req -> part(req, "tongue_oss_path", (e, v) -> {
            byte[] photo = server.files.get("/" + v);
            BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
            if (image == null) {
                return null;
            }
            JsonObject tongue = ExamApi.analyseTongue(image);
            tongue.addProperty("photo", v);
            e.tongue = tongue.toString();
            return tongue;
        }));
        server.on("/HecanAPI/AnalyzeVoice", req -> part(req, "voicedata", (e, v) -> {
            JsonObject voice = ExamApi.voice(JsonParser.parseString(v).getAsJsonObject());
            e.voice = voice.toString();
            return voice;
        }));
        server.on("/HecanAPIPusleFu/AnalyzePusleFu", this::analyzePusle);
        server.on("/HecanAPIPusle/AnalyzePusle", this::analyzePusle);
        server.on("/tcmhecan/get_hecan_data_list.php", this::history);
        server.on("/tuijian_api/get_hecan_tuijian.php", this::tuijian);
    }

    /** The exam of a request's patno, made on first use; null for none. */
    private HecanExam exam(StandInServer.Request req) {
        String patno = req.param("patno");
        return patno.isEmpty() ? null : exams.computeIfAbsent(patno, p -> new HecanExam(p, ""));
    }

    private interface Part {
        JsonObject take(HecanExam exam, String value) throws Exception;
    }

    /** A part of an exam sent as one field: rs 1002 when there is no exam, no value or nothing could be read. */
    private StandInServer.Reply part(StandInServer.Request req, String field, Part part) throws Exception {
        HecanExam exam = exam(req);
        JsonObject result = exam == null || req.param(field).isEmpty() ? null : part.take(exam, req.param(field));
        return result == null ? AccountApi.rs(1002) : AccountApi.ok(result);
    }

    /** A new exam number for the archive (archive number, "P", how many it has), with a token for the tongue cloud. */
    private StandInServer.Reply newPatno(StandInServer.Request req) {
        String archivesno = req.param("archivesno");
        if (archivesno.isEmpty()) {
            return AccountApi.rs(9999);
        }
        int n = 1;
        for (HecanExam e : exams.values()) {
            if (e.archivesno.equals(archivesno)) {
                n++;
            }
        }
        HecanExam exam = new HecanExam(archivesno + String.format("P%02d", n), archivesno);
        exams.put(exam.patno, exam);
        JsonObject o = new JsonObject();
        o.addProperty("patno", exam.patno);
        o.addProperty("baidutoken", server.main.token());
        return StandInServer.Reply.json(o.toString());
    }

    private StandInServer.Reply ask2List(StandInServer.Request req) {
        JsonArray list = new JsonArray();
        for (String[] a : ASK2) {
            if (a[0].equals(req.param("ask1"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ask2", a[1]);
                o.addProperty("ask2detail", a[2]);
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("ask2list", list);
        return StandInServer.Reply.json(o.toString());
    }

    /** The question bank of a disease: its symptoms grouped as asked. */
    private StandInServer.Reply questions(StandInServer.Request req) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String[] s : SYMPTOMS) {
            if (s[0].equals(req.param("ask2"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ask2", s[2]);
                o.addProperty("ask2detail", s[3]);
                o.addProperty("menu_id", s[4]);
                groups.computeIfAbsent(s[1], g -> new JsonArray()).add(o);
            }
        }
        JsonArray fenleilist = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("fenlei", g.getKey());
            o.add("zhengzhuanglist", g.getValue());
            fenleilist.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ask2", req.param("ask2"));
        o.add("fenleilist", fenleilist);
        return StandInServer.Reply.json(o.toString());
    }

    /** The symptoms chosen for a disease: each must be one of that disease's (rs 1002 otherwise). */
    private StandInServer.Reply submitAsk3(StandInServer.Request req) {
        HecanExam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1002);
        }
        JsonArray chosen = JsonParser.parseString(req.param("ask3_question")).getAsJsonObject().getAsJsonArray("ask2list");
        List<String> ids = new ArrayList<>();
        for (JsonElement c : chosen) {
            String[] s = symptom(c.getAsJsonObject().get("menu_id").getAsString());
            if (s == null || !s[0].equals(req.param("ask2"))) {
                return AccountApi.rs(1002);
            }
            ids.add(s[4]);
        }
        exam.ask2 = req.param("ask2");
        exam.ask3 = new com.google.gson.Gson().toJson(ids);
        return AccountApi.rs(0);
    }

    private static String[] symptom(String menuId) {
        for (String[] s : SYMPTOMS) {
            if (s[4].equals(menuId)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The combined analysis: each chosen symptom is a point for its syndrome, the tongue colour and the pulse type a
     * point for each syndrome they fit; the syndrome with most points (the first in the table on a tie) is the result,
     * scored by the share of its symptoms in the disease that were chosen.
     */
    private StandInServer.Reply analyze(StandInServer.Request req) {
        HecanExam exam = exam(req);
        if (exam == null || exam.ask3 == null) {
            return AccountApi.rs(1002);
        }
        JsonArray ids = JsonParser.parseString(exam.ask3).getAsJsonArray();
        String shese = field(exam.tongue, "shese"), taise = field(exam.tongue, "taise");
        String mai = exam.pusle == null ? "" : field(exam.pusle, "pusleresult");
        String[] best = null;
        int bestPoints = -1;
        for (String[] z : ZHENGHOU) {
            int points = (shese.equals(z[8]) ? 1 : 0) + (mai.contains(z[9]) ? 1 : 0);
            for (JsonElement id : ids) {
                points += symptom(id.getAsString())[5].equals(z[0]) ? 1 : 0;
            }
            if (points > bestPoints) {
                best = z;
                bestPoints = points;
            }
        }
        JsonArray bing = new JsonArray(), qian = new JsonArray();
        int total = 0, hits = 0;
        for (String[] s : SYMPTOMS) {
            boolean chosen = ids.contains(new com.google.gson.JsonPrimitive(s[4]));
            if (chosen) {
                bing.add(zhengzhuang(s[2]));
            }
            if (s[0].equals(exam.ask2) && s[5].equals(best[0])) {
                total++;
                hits += chosen ? 1 : 0;
                if (!chosen) {
                    qian.add(zhengzhuang(s[2]));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("patno", exam.patno);
        r.addProperty("hecanresult", best[1]);
        r.addProperty("zhenghoufilename", best[0]);
        r.addProperty("pulseresult", mai);
        r.addProperty("tongueresult", shese + taise);
        r.addProperty("score", String.valueOf(total == 0 ? 0 : Math.round(100f * hits / total)));
        r.addProperty("ask3_bing", bing.toString());
        r.addProperty("ask3_qian", qian.toString());
        r.addProperty("createtime", exam.createtime);
        exam.result = r.toString();
        return AccountApi.ok(r);
    }

    private static JsonObject zhengzhuang(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("zhengzhuang", name);
        return o;
    }

    private static String field(String json, String name) {
        JsonObject o = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        return o == null || !o.has(name) ? "" : o.get(name).getAsString();
    }

    private StandInServer.Reply result(StandInServer.Request req) {
        HecanExam exam = exams.get(req.param("patno"));
        return exam == null || exam.result == null ? AccountApi.rs(1002)
                : AccountApi.ok(JsonParser.parseString(exam.result).getAsJsonObject());
    }

    /** Both hands' pulse from their data files in the object store (rs 1002 when one is missing or empty). */
    private StandInServer.Reply analyzePusle(StandInServer.Request req) {
        HecanExam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1002);
        }
        JsonObject result = new JsonObject();
        List<String> types = new ArrayList<>();
        for (String hand : new String[]{"left", "right"}) {
            byte[] file = server.files.get("/" + req.param(hand + "_pusle_data_file"));
            JsonObject p = file == null ? null : pulse(new String(file, StandardCharsets.UTF_8));
            if (p == null) {
                return AccountApi.rs(1002);
            }
            result.add(hand, p);
            if (!types.contains(p.get("maitype").getAsString())) {
                types.add(p.get("maitype").getAsString());
            }
        }
        result.addProperty("pusleresult", String.join("、", types));
        exam.pusle = result.toString();
        return AccountApi.ok(result);
    }

    private static final Pattern STAGE = Pattern.compile("data(\\d+)start\\n([\\d\\n]*)data\\1end\\ntime\\1start\\n(\\d+)\\n(\\d+)\\n");

    /**
     * One hand: the rate from the beats between the first and the last upstroke of every pressure stage; the depth from the
     * pressure whose wave is highest (below 90: 浮, above 130: 沉); faster than 90 a minute 数, slower than 60 迟.
     */
    static JsonObject pulse(String text) {
        Matcher m = STAGE.matcher(text);
        long beats = 0, ms = 0;
        int bestPress = 0, bestHeight = -1;
        while (m.find()) {
            String[] lines = m.group(2).trim().split("\n");
            int[] v = new int[lines[0].isEmpty() ? 0 : lines.length];
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.parseInt(lines[i]);
                min = Math.min(min, v[i]);
                max = Math.max(max, v[i]);
            }
            boolean low = false;
            int first = -1, last = -1, edges = 0;
            for (int i = 0; i < v.length; i++) {
                if (v[i] < min + (max - min) * 0.4) {
                    low = true;
                } else if (low && v[i] > min + (max - min) * 0.6) {
                    low = false;
                    first = first < 0 ? i : first;
                    last = i;
                    edges++;
                }
            }
            if (edges > 1) {
                beats += edges - 1;
                ms += (last - first) * (Long.parseLong(m.group(4)) - Long.parseLong(m.group(3))) / v.length;
            }
            if (v.length > 0 && max - min > bestHeight) {
                bestHeight = max - min;
                bestPress = Integer.parseInt(m.group(1));
            }
        }
        if (ms <= 0 || bestHeight < 0) {
            return null;
        }
        int rate = Math.round(beats * 60000f / ms);
        String type = (bestPress < 90 ? "浮" : bestPress > 130 ? "沉" : "") + (rate > 90 ? "数" : rate < 60 ? "迟" : "");
        JsonObject o = new JsonObject();
        o.addProperty("maitype", type.isEmpty() ? "平脉" : type + "脉");
        o.addProperty("mairate", rate);
        o.addProperty("press", bestPress);
        return o;
    }

    /** The archive's exams made in the month asked for, with which parts each has. */
    private StandInServer.Reply history(StandInServer.Request req) {
        JsonArray list = new JsonArray();
        for (HecanExam e : exams.values()) {
            if (e.archivesno.equals(req.param("archivesno")) && e.createtime.startsWith(req.param("select_month"))) {
                JsonObject o = new JsonObject();
                o.addProperty("patno", e.patno);
                o.addProperty("createtime", e.createtime);
                o.addProperty("state", e.result == null ? 0 : 1);
                o.addProperty("inquirystate", e.ask3 == null && e.ask2result == null ? "" : "1");
                o.addProperty("tonguestate", e.tongue == null ? "" : "1");
                o.addProperty("pulsestate", e.pusle == null ? "" : "1");
                o.addProperty("smellstate", e.voice == null ? "" : "1");
                list.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("basepath", "https://oss-bucket.example/tcm/hecan/result/");
        result.add("physexamlist", list);
        return AccountApi.ok(result);
    }

    /**
     * The goods the shop publishes for the syndromes sent (item_name): those that are one of a syndrome's herbs or its
     * tea drink, grouped by their store's class.
     */
    private StandInServer.Reply tuijian(StandInServer.Request req) {
        List<String> herbs = new ArrayList<>();
        for (JsonElement item : JsonParser.parseString(req.param("tuijian_json")).getAsJsonObject().getAsJsonArray("item_tuijian")) {
            for (String[] z : ZHENGHOU) {
                if (item.getAsJsonObject().has("item_name") && z[1].equals(item.getAsJsonObject().get("item_name").getAsString())) {
                    herbs.addAll(java.util.Arrays.asList((z[7] + "、" + z[12]).split("、")));
                }
            }
        }
        Map<String, JsonArray> classes = new LinkedHashMap<>();
        for (ShopApi.Store store : server.shop.stores) {
            byte[] published = server.files.get("/tcm/tuijian/json/store/store_" + store.id + ".json");
            for (JsonElement g : JsonParser.parseString(new String(published, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("goodslist")) {
                String name = g.getAsJsonObject().get("goods_name").getAsString();
                if (herbs.stream().anyMatch(h -> name.contains(h) || h.contains(name))) {
                    classes.computeIfAbsent(store.storeclass, c -> new JsonArray()).add(g);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> c : classes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("tuijian_gc_id", list.size() + 1);
            o.addProperty("tuijian_gc_name", c.getKey());
            o.add("goodslist", c.getValue());
            list.add(o);
        }
        return StandInServer.Reply.json(wrap(list));
    }

    /** The inquiry menus, each syndrome's explanation and regimen, and the tea-drink shop files. */
    private void publish() {
        JsonArray menu = new JsonArray(), detail = new JsonArray();
        Map<String, JsonObject[]> classes = new LinkedHashMap<>();
        for (int i = 0; i < ASK1.length; i++) {
            JsonObject[] c = classes.computeIfAbsent(ASK1[i][0], f -> new JsonObject[]{menuClass(f, menu), menuClass(f, detail)});
            for (int d = 0; d < 2; d++) {
                JsonObject item = new JsonObject();
                item.addProperty("store_id", i + 1);
                item.addProperty("fenlei", ASK1[i][0]);
                item.addProperty("ask1", ASK1[i][1]);
                if (d == 1) {
                    item.addProperty("ask1detail", ASK1[i][2]);
                }
                c[d].getAsJsonArray("ask1slist").add(item);
            }
        }
        text("/test/ask3/ask3menu.json", wrap(menu));
        text("/test/ask3/ask3menudetail.json", wrap(detail));
        for (String[] z : ZHENGHOU) {
            JsonObject jieshi = new JsonObject();
            jieshi.addProperty("guishuzhenghou", z[1]);
            jieshi.addProperty("dingyi", z[2]);
            jieshi.addProperty("bingyin", z[3]);
            jieshi.addProperty("jibingyujing", z[4]);
            text("/tcm/hecan/result/json_zhenduan/" + z[0] + ".txt", jieshi.toString());
            JsonObject t = new JsonObject();
            t.addProperty("tiaoyangyuanze", z[5]);
            t.addProperty("yinshiyuanze", z[6]);
            t.addProperty("zhongyao", z[7]);
            t.add("fancai", list(bean("type", "饭菜", "yinshi_name", z[10], "shop", "", "detail", z[6])));
            t.add("zhoutang", list(bean("type", "粥汤", "yinshi_name", z[11], "shop", "", "detail", z[6])));
            t.add("daichayin", list(bean("type", "代茶饮", "chaname", z[12], "shop", z[13], "detail", z[5])));
            t.add("fangji", list(bean("zhuzhi", z[1], "changyongfangji", z[14], "peifang", z[7], "gongyong", z[5])));
            t.add("jingluo", list(bean("zhenjiu", z[15])));
            t.add("baojian", list(bean("type", "起居", "detail", z[5])));
            text("/tcm/hecan/result/json_tiaoyang/" + z[0] + ".txt", t.toString());
        }
        Map<String, JsonArray> teas = new LinkedHashMap<>();
        for (String[] c : DAICHAYIN) {
            JsonObject shop = new JsonObject();
            shop.addProperty("name", c[2]);
            shop.addProperty("pic", "https://assets.example" + TEA_BASE + "pic/" + c[1] + ".png");
            shop.addProperty("content", c[3]);
            shop.addProperty("url", "https://shop-assets.example/shop/daichayin/" + c[1] + ".html");
            teas.computeIfAbsent(c[0], k -> new JsonArray()).add(shop);
            text(TEA_BASE + "json/" + c[1] + ".txt", shop.toString());
            server.shop.image(TEA_BASE + "pic/" + c[1] + ".png", c[2]);
        }
        for (Map.Entry<String, JsonArray> t : teas.entrySet()) {
            text(TEA_BASE + "json/" + t.getKey() + ".txt", t.getValue().toString());
        }
        server.shop.image(TEA_BASE + "pic/zhaoshangzhong.jpg", "代茶饮招商");
    }

    private static JsonObject menuClass(String fenlei, JsonArray into) {
        JsonObject c = new JsonObject();
        c.addProperty("fenlei", fenlei);
        c.add("ask1slist", new JsonArray());
        into.add(c);
        return c;
    }

    private static String wrap(JsonArray classes) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("storeclasslist", classes);
        return o.toString();
    }

    private static JsonObject bean(String... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonArray list(JsonObject one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    private void text(String path, String text) {
        server.files.put(path, text.getBytes(StandardCharsets.UTF_8));
    }
}
