/*
 * Stand-in for the report part of the app's backend (not the real one): it makes the exam (四诊单) of an archive,
 * lists an archive's exams of a month, and reports on one exam from the results ExamApi holds for it (no second
 * copy): the exam's data, the tongue, the pulse of both hands with the meridians it points to, the organ syndrome
 * of the five tones. The explanation files the report screens read from the object store (constitution, tongue and
 * pulse texts, combined pulses, meridians, organs and their care) are written into the file store for the values
 * of the exam asked about, from small text tables; a report's PDF is written by hand (no library) from the exam's
 * data. Recommendations pick, from the goods the shop publishes, those whose effect fits the names the app sends.
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.uh.medicine.standin.AccountApi.ok;
import static com.uh.medicine.standin.AccountApi.rs;

public final class ReportApi {
    /** Where the app's uploads (the tongue photo) are read back from. */
    static final String OSS = "https://oss.example/";
    /** Where the report PDFs are put. */
    static final String REPORTS = "https://reports.example/";

    /** Tongue values the tongue analysis gives: value, file (TongueFilename), features, causes, related illness. */
    static final String[][] TONGUE = {
            {"舌淡红", "ss_danhong", "舌色淡红润泽", "气血调和，脏腑功能正常", "多见于健康人，或病轻初起"},
            {"舌淡白", "ss_danbai", "舌色较正常浅淡", "气血不足，阳气虚弱，血不荣舌", "主气血两虚、阳虚"},
            {"舌红", "ss_hong", "舌色较正常深红", "热盛致气血沸涌，舌体脉络充盈", "主实热、阴虚内热"},
            {"舌绛", "ss_jiang", "舌色深红近紫", "热入营血，耗伤营阴", "主热入营血、阴虚火旺"},
            {"舌淡紫", "ss_danqingzi", "舌色淡而泛青紫", "阳虚阴寒内盛，血行不畅", "主阳虚寒凝、气血瘀滞"},
            {"苔白", "ts_bai", "舌苔呈白色", "邪气在表或寒邪所致", "主表证、寒证"},
            {"苔黄", "ts_huang", "舌苔呈黄色", "热邪熏灼，苔现黄色", "主里证、热证"},
    };
    /** Pulse types: name, file (PusleFilename), causes (TCM, Western), related illness (TCM, Western). */
    static final String[][] PULSE = {
            {"迟脉", "chimai", "寒凝气滞，阳气不足，鼓动无力", "窦性心动过缓、传导阻滞", "主寒证", "心动过缓"},
            {"缓脉", "huanmai", "湿邪困阻，或脾胃虚弱", "心率偏慢", "主湿证、脾胃虚弱", "消化功能减弱"},
            {"数脉", "shumai", "邪热内盛，气血运行加速", "发热、甲亢、贫血等使心率加快", "主热证", "心动过速"},
            {"实脉", "shimai", "邪气亢盛而正气不虚，邪正相搏", "心搏有力，血管充盈", "主实证", "高血压倾向"},
            {"洪脉", "hongmai", "阳明气分热盛，气盛血涌", "心输出量增加", "主热盛", "发热、甲亢"},
            {"细脉", "ximai", "气血两虚，脉道不充", "血容量不足，外周阻力增加", "主气血两虚、诸虚劳损", "贫血、低血压"},
            {"涩脉", "semai", "气滞血瘀，或精伤血少", "血液黏稠度增高", "主气滞血瘀、精血亏少", "动脉硬化倾向"},
            {"紧脉", "jinmai", "寒邪侵袭，脉道收引", "血管紧张度增加", "主寒证、痛证", "疼痛、受寒"},
    };
    /** The meridians the pulse of each hand points to: name, illness, signs, pathology. */
    static final String[][] MERIDIAN = {
            {"手少阴心经", "心悸、失眠、健忘", "胸闷心慌，面色少华", "心气不足，血脉运行无力", "心火偏亢，扰动心神"},
            {"足厥阴肝经", "胁痛、头晕、烦躁", "两胁胀满，情绪易激动", "肝气郁结，疏泄失常", "肝血不足，筋脉失养"},
            {"手太阴肺经", "咳嗽、气短、易感冒", "呼吸不畅，声低气怯", "肺气不足，宣降失司", "卫外不固，易受外邪"},
            {"足太阴脾经", "食少、腹胀、便溏", "倦怠乏力，面色萎黄", "脾失健运，水湿内停", "气血生化不足"},
    };
    /** Organs: name, function, symptoms when weak, symptoms when excess, care, diet, herbs. */
    static final String[][] ORGAN = {
            {"脾", "运化水谷、统摄血液", "食少，腹胀，便溏，倦怠乏力", "脘腹胀满，口黏口苦，大便不爽", "健脾益气，化湿和中", "宜食山药、薏米、大枣，少食生冷油腻", "党参、白术、茯苓"},
            {"肺", "主气司呼吸、通调水道", "咳嗽无力，气短，自汗，易感冒", "咳嗽痰多，胸闷气喘，鼻塞", "补肺益气，宣肺化痰", "宜食百合、银耳、梨，忌烟酒辛辣", "黄芪、百合、杏仁"},
            {"肝", "主疏泄、藏血", "头晕目眩，视物模糊，肢体麻木", "胁肋胀痛，烦躁易怒，头痛目赤", "疏肝理气，养血柔肝", "宜食菊花、枸杞、芹菜，少饮酒", "柴胡、白芍、枸杞子"},
            {"心", "主血脉、藏神", "心悸，失眠多梦，健忘", "心烦，口舌生疮，面赤", "养心安神，清心降火", "宜食莲子、桂圆、小麦，少饮浓茶咖啡", "酸枣仁、莲子心、丹参"},
            {"肾", "藏精、主水、纳气", "腰膝酸软，耳鸣，夜尿多", "小便短赤，浮肿，腰痛", "补肾固精，利水渗湿", "宜食黑豆、核桃、黑芝麻，节制房事", "熟地黄、山茱萸、杜仲"},
    };
    /** Recommendation: words in a result name, and the word of a goods' effect that fits them. */
    static final String[][] EFFECT = {
            {".*(虚|弱|细|淡白|迟|缓|脾|肺).*", "补"},
            {".*(热|红|绛|黄|数|洪|实|心).*", "清热"},
            {".*(寒|紧|紫|涩|瘀|经).*", "散寒"},
            {".*(肝|肾|阴虚).*", "肝肾"},
    };
    static final String[] TONES = {"gong", "shang", "jue", "zhi", "yu"};

    private final StandInServer server;
    private final AccountApi accounts;
    private int counter;

    ReportApi(StandInServer server) {
        this.server = server;
        this.accounts = server.accounts;
        server.on("/tcmapionline/create_physiexam_record.php", this::create);
        server.on("/tcmzj/tcmreport/get_physexam_data_list.php", this::history);
        server.on("/tcmzj/tcmreport/get_patno_physexam_data.php", this::examData);
        server.on("/tcmzj/tcmreport/get_patno_tongue_data.php", this::tongueData);
        server.on("/tcmpusle/get_puslehand_data_detail.php", this::pusleData);
        server.on("/tcmapionline/get_voiceexam_data.php", this::voiceData);
        for (String kind : new String[]{"tizhi", "tongue", "pusle", "jingluo", "zangfu"}) {
            server.on("/tcmzj/reportlab_api/report_" + kind + ".php", req -> pdf(req, kind));
        }
        server.on("/tuijian_api/get_tizhi_tuijian.php", this::tuijian);
    }

    /** A new exam of an archive: kept by ExamApi (its results) and by ArchivesApi (the archive's exams). */
    private StandInServer.Reply create(StandInServer.Request req) {
        AccountApi.Account a = accounts.bySession(req);
        if (a == null) {
            return rs(1001);
        }
        String archivesno = req.param("archivesno");
        if (!server.archives.archives.containsKey(archivesno)) {
            return rs(1002);
        }
        String patno;
        synchronized (this) {
            patno = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++counter);
        }
        ExamApi.Exam exam = new ExamApi.Exam(patno, a.account);
        server.exam.exams.put(patno, exam);
        server.exam.archiveOfPatno.put(patno, archivesno);
        server.archives.addExam(archivesno, patno, exam.createtime);
        JsonObject result = new JsonObject();
        result.addProperty("patno", patno);
        return ok(result);
    }

    /** The exams of an archive made in a month ("yyyy-MM"), with which tests each has. */
    private StandInServer.Reply history(StandInServer.Request req) {
        if (accounts.bySession(req) == null) {
            return rs(1001);
        }
        JsonArray list = new JsonArray();
        for (ArchivesApi.Exam e : server.archives.exams.getOrDefault(req.param("archivesno"), new ArrayList<>())) {
            if (e.createtime.startsWith(req.param("select_month") + "-")) {
                JsonObject o = states(server.exam.exams.get(e.patno));
                o.addProperty("patno", e.patno);
                o.addProperty("createtime", e.createtime);
                list.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("basepath", ExamApi.XML_BASE);
        result.add("physexamlist", list);
        return ok(result);
    }

    /** "1" for each test the exam has, "0" for the others; state 1 when all four are done. */
    private static JsonObject states(ExamApi.Exam e) {
        String[] done = e == null ? new String[5] : new String[]{e.inquiry, e.face, e.tongue, e.pusle, e.voice};
        String[] keys = {"inquirystate", "facestate", "tonguestate", "pulsestate", "smellstate"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            o.addProperty(keys[i], done[i] == null ? "0" : "1");
        }
        o.addProperty("state", e != null && e.inquiry != null && e.tongue != null && e.pusle != null && e.voice != null ? 1 : 0);
        return o;
    }

    /** The exam of the request's patno; the reply is an error when the session or the exam is not known. */
    private ExamApi.Exam exam(StandInServer.Request req, StandInServer.Reply[] error) {
        if (accounts.bySession(req) == null) {
            error[0] = rs(1001);
            return null;
        }
        ExamApi.Exam e = server.exam.exams.get(req.param("patno"));
        if (e == null) {
            error[0] = rs(1002);
        }
        return e;
    }

    /** The exam's states and its constitution, whose explanation file it writes. */
    private StandInServer.Reply examData(StandInServer.Request req) {
        StandInServer.Reply[] error = new StandInServer.Reply[1];
        ExamApi.Exam e = exam(req, error);
        if (e == null) {
            return error[0];
        }
        JsonObject d = states(e);
        d.addProperty("patno", e.patno);
        d.addProperty("archivesno", server.exam.archiveOfPatno.getOrDefault(e.patno, ""));
        d.addProperty("createtime", e.createtime);
        d.addProperty("createuser", e.account);
        if (e.inquiry != null) {
            JsonObject inquiry = JsonParser.parseString(e.inquiry).getAsJsonObject();
            String xml = inquiry.get("url").getAsString().replaceFirst("^tizhi/", "");
            d.addProperty("inquiryxml", xml);
            d.addProperty("inquiryresult", inquiry.get("phytype").getAsString());
            writeTizhi(xml.replace(".xml", ""));
        }
        JsonObject result = new JsonObject();
        result.addProperty("basepath", ExamApi.XML_BASE);
        result.add("datalist", d);
        return ok(result);
    }

    /** The constitution's sections: type, features, care (HecanDataResult). */
    private void writeTizhi(String key) {
        for (String[] t : ExamApi.TIZHI) {
            if (t[0].equals(key)) {
                JsonArray results = new JsonArray();
                results.add(section("体质类型", "体质", t[1]));
                results.add(section("体质特征", "常见表现", t[2]));
                results.add(section("调养方法", "四季调养", t[3]));
                JsonObject o = new JsonObject();
                o.add("results", results);
                put("/test/html/tizhijson/" + key + ".json", o);
            }
        }
    }

    private static JsonObject section(String title, String name, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("ID", "1");
        item.addProperty("resultName", name);
        item.addProperty("resultContent", content);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.add("hecanList", list);
        return s;
    }

    /** The tongue result of the exam, and the explanation file of each of its values. */
    private StandInServer.Reply tongueData(StandInServer.Request req) {
        StandInServer.Reply[] error = new StandInServer.Reply[1];
        ExamApi.Exam e = exam(req, error);
        if (e == null) {
            return error[0];
        }
        JsonObject result = new JsonObject();
        result.addProperty("oss_url", OSS);
        if (e.tongue == null) {
            result.addProperty("datalist", "");
            return ok(result);
        }
        JsonObject tongue = JsonParser.parseString(e.tongue).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : tongue.entrySet()) {
            for (String[] t : TONGUE) {
                if (t[0].equals(field.getValue().getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("shuxing_type", field.getKey());
                    o.addProperty("tongue_tz", t[2]);
                    o.addProperty("tongue_cy", t[3]);
                    o.addProperty("tongue_zb", t[4]);
                    put("/test/json/tongue/" + t[1] + ".json", o);
                }
            }
        }
        result.add("datalist", tongue);
        return ok(result);
    }

    private static String[] pulse(String name) {
        for (String[] p : PULSE) {
            if (p[0].equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** One hand's four dimensions (表里, 寒热, 虚实, 形态) from its pulse type and rate; "正常" where it says nothing. */
    private static String[] dimensions(JsonObject hand) {
        String type = hand.get("maitype").getAsString();
        int rate = hand.get("mairate").getAsInt();
        String hanre = type.matches("[迟缓数疾]脉") ? type : rate < 60 ? "迟脉" : rate > 90 ? "数脉" : "正常";
        return new String[]{"正常", hanre, type.matches("[实洪细]脉") ? type : "正常", type.matches("[涩紧弦]脉") ? type : "正常"};
    }

    private static boolean abnormal(JsonObject hand) {
        String type = hand.get("maitype").getAsString();
        return !type.isEmpty() && !type.equals("平脉");
    }

    /** The pulse of both hands by dimension, their combined pulses, and the meridians an abnormal hand points to. */
    private StandInServer.Reply pusleData(StandInServer.Request req) {
        StandInServer.Reply[] error = new StandInServer.Reply[1];
        ExamApi.Exam e = exam(req, error);
        if (e == null) {
            return error[0];
        }
        JsonObject result = new JsonObject();
        if (e.pusle == null) {
            result.addProperty("datalist", "");
            return ok(result);
        }
        result.add("datalist", pusleDetail(e));
        return ok(result);
    }

    private JsonObject pusleDetail(ExamApi.Exam e) {
        JsonObject pusle = JsonParser.parseString(e.pusle).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("patno", e.patno);
        d.addProperty("createtime", e.createtime);
        String[] dims = {"biaoli", "hanre", "xushi", "xingtai"};
        for (String side : new String[]{"left", "right"}) {
            JsonObject hand = pusle.getAsJsonObject(side);
            String[] values = dimensions(hand);
            StringBuilder jian = new StringBuilder();
            List<String> zy = new ArrayList<>(), xy = new ArrayList<>();
            for (int i = 0; i < dims.length; i++) {
                d.addProperty(side + "_" + dims[i], values[i]);
                String[] p = pulse(values[i]);
                if (p != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pusle_type", dims[i]);
                    o.addProperty("pusle_name", p[0]);
                    o.addProperty("cy_zy", p[2]);
                    o.addProperty("cy_xy", p[3]);
                    o.addProperty("zb_zy", p[4]);
                    o.addProperty("zb_xy", p[5]);
                    put("/test/json/pusle/" + p[1] + ".json", o);
                    zy.add(p[4]);
                    xy.add(p[5]);
                }
                if (!values[i].contains("常") && !(i == 1 && values[i].contains("疾"))) {
                    jian.append(values[i]);
                }
            }
            d.addProperty(side + "_maixiang_result", hand.get("maitype").getAsString());
            if (jian.length() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("maixiang", jian.toString());
                o.addProperty("zhubing", String.join("；", zy));
                o.addProperty("jibingyujing", xy.isEmpty() ? "无" : "注意" + String.join("、", xy));
                put("/tcm/hecan/result/json_xiangjianmai/" + jian + ".txt", o);
            }
        }
        JsonObject left = pusle.getAsJsonObject("left"), right = pusle.getAsJsonObject("right");
        List<String> meridians = new ArrayList<>();
        if (abnormal(left)) {
            meridians.add(MERIDIAN[0][0]);
            meridians.add(MERIDIAN[1][0]);
        }
        if (abnormal(right)) {
            meridians.add(MERIDIAN[2][0]);
            meridians.add(MERIDIAN[3][0]);
        }
        for (String[] m : MERIDIAN) {
            if (meridians.contains(m[0])) {
                JsonObject o = new JsonObject();
                o.addProperty("jingluo", m[0]);
                o.addProperty("bingzheng", m[1]);
                o.addProperty("biaoxian", m[2]);
                JsonArray bingji = new JsonArray();
                for (int i = 3; i < m.length; i++) {
                    JsonObject b = new JsonObject();
                    b.addProperty("detail", m[i]);
                    bingji.add(b);
                }
                o.add("bingji", bingji);
                put("/tcm/hecan/result/json_jingluo/" + m[0] + ".txt", o);
            }
        }
        d.addProperty("jieguo", meridians.isEmpty() ? "无" : String.join(";", meridians));
        d.addProperty("yichang", "左手" + left.get("maitype").getAsString() + "（" + left.get("mairate").getAsInt()
                + "次/分），右手" + right.get("maitype").getAsString() + "（" + right.get("mairate").getAsInt() + "次/分）");
        d.addProperty("mai_rate", String.format("%.2f", left.get("mairate").getAsFloat() / right.get("mairate").getAsFloat()));
        return d;
    }

    /** The five tones of the exam; voicename is the first tone that names an organ syndrome. */
    private StandInServer.Reply voiceData(StandInServer.Request req) {
        StandInServer.Reply[] error = new StandInServer.Reply[1];
        ExamApi.Exam e = exam(req, error);
        if (e == null) {
            return error[0];
        }
        JsonArray list = new JsonArray();
        if (e.voice != null) {
            JsonObject voice = JsonParser.parseString(e.voice).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("patno", e.patno);
            o.addProperty("createtime", e.createtime);
            String name = "";
            for (String tone : TONES) {
                String t = voice.get(tone).getAsString();
                o.addProperty(tone + "name", t);
                if (name.isEmpty() && t.indexOf('-') > 0) {
                    name = t;
                }
            }
            o.addProperty("voicename", name);
            list.add(o);
            if (!name.isEmpty()) {
                writeZangfu(name.substring(name.indexOf('-') + 1));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", list.size());
        result.add("datalist", list);
        return ok(result);
    }

    /** A syndrome such as "脾虚证": its definition, causes and symptoms, and its care (json_tiaoyang). */
    private void writeZangfu(String syndrome) {
        for (String[] organ : ORGAN) {
            if (syndrome.startsWith(organ[0])) {
                boolean weak = syndrome.contains("虚");
                JsonObject z = new JsonObject();
                z.addProperty("zengxing", syndrome);
                z.addProperty("dingyi", "指" + organ[0] + organ[1] + (weak ? "的功能减退" : "的功能亢盛、邪气壅滞") + "所表现的证候。");
                z.addProperty("chengyin", weak ? "多因久病体弱、劳倦过度或饮食失调，损伤" + organ[0] + "气所致。"
                        : "多因外邪侵袭、情志不遂或饮食不节，邪阻于" + organ[0] + "所致。");
                z.addProperty("zeng_filename", syndrome);
                JsonArray zangfu = new JsonArray();
                zangfu.add(z);
                JsonObject o = new JsonObject();
                o.add("zangfu", zangfu);
                o.addProperty("bingzheng", weak ? organ[2] : organ[3]);
                put("/tcm/hecan/result/json_zangfu/" + syndrome + ".txt", o);
                JsonObject care = new JsonObject();
                care.addProperty("tiaoyangyuanze", organ[4]);
                care.addProperty("yinshiyuanze", organ[5]);
                care.addProperty("zhongyao", organ[6]);
                put("/tcm/hecan/result/json_tiaoyang/" + syndrome + ".txt", care);
            }
        }
    }

    /** The PDF of one part of the report, from what the exam named in the sent JSON holds. */
    private StandInServer.Reply pdf(StandInServer.Request req, String kind) {
        if (accounts.bySession(req) == null) {
            return rs(1001);
        }
        String sent = req.param(kind.equals("tizhi") ? "acquiry" : kind);
        JsonElement json = sent.isEmpty() ? null : JsonParser.parseString(sent);
        ExamApi.Exam e = json == null || !json.isJsonObject() || !json.getAsJsonObject().has("patno") ? null
                : server.exam.exams.get(json.getAsJsonObject().get("patno").getAsString());
        List<String> lines = e == null ? null : lines(e, kind);
        if (lines == null) {
            return rs(1002);
        }
        String path = "tcmreport/pdf/" + e.patno + "_" + kind + ".pdf";
        server.files.put("/" + path, pdf(e.patno + " " + kind, lines));
        JsonObject result = new JsonObject();
        result.addProperty("oss_url", REPORTS);
        result.addProperty("oss_path", path);
        return ok(result);
    }

    /** The lines of a report part, or null when the exam does not have that test. */
    private List<String> lines(ExamApi.Exam e, String kind) {
        List<String> lines = new ArrayList<>();
        lines.add("中医四诊报告　编号：" + e.patno);
        lines.add("检测时间：" + e.createtime);
        if (kind.equals("tizhi") && e.inquiry != null) {
            JsonObject inquiry = JsonParser.parseString(e.inquiry).getAsJsonObject();
            lines.add("体质类型：" + inquiry.get("phytype").getAsString());
            for (String[] t : ExamApi.TIZHI) {
                lines.add(t[1] + "得分：" + inquiry.getAsJsonObject("score").get(t[0]).getAsInt());
            }
        } else if (kind.equals("tongue") && e.tongue != null) {
            JsonObject tongue = JsonParser.parseString(e.tongue).getAsJsonObject();
            String[][] labels = {{"shese", "舌色"}, {"shexing", "舌形"}, {"shetai", "舌体"}, {"taise", "苔色"},
                    {"taizhi", "苔质"}, {"runzao", "润燥"}, {"funi", "腐腻"}};
            for (String[] l : labels) {
                lines.add(l[1] + "：" + tongue.get(l[0]).getAsString());
            }
        } else if (kind.matches("pusle|jingluo") && e.pusle != null) {
            JsonObject d = pusleDetail(e);
            String[] keys = kind.equals("pusle")
                    ? new String[]{"left_maixiang_result", "left_hanre", "left_xushi", "left_xingtai",
                    "right_maixiang_result", "right_hanre", "right_xushi", "right_xingtai"}
                    : new String[]{"jieguo", "yichang", "mai_rate"};
            for (String k : keys) {
                lines.add(k + "：" + d.get(k).getAsString());
            }
        } else if (kind.equals("zangfu") && e.voice != null) {
            JsonObject voice = JsonParser.parseString(e.voice).getAsJsonObject();
            for (String tone : TONES) {
                lines.add(tone + "：" + voice.get(tone).getAsString());
            }
            lines.add("证候：" + voice.get("voiceresult").getAsString());
        } else {
            return null;
        }
        return lines;
    }

    /** A one-page PDF 1.4 of the lines, in the Adobe GB1 font STSong-Light (not embedded; UCS-2 text). */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td\n");
        for (String line : lines) {
            text.append('<');
            for (char c : line.toCharArray()) {
                text.append(String.format("%04X", (int) c));
            }
            text.append("> Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>",
                "<< /Title (" + title + ") /Producer (stand-in server) >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R /Info 8 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** The shop's goods whose effect fits one of the result names sent, as one store's goods list. */
    private StandInServer.Reply tuijian(StandInServer.Request req) {
        Set<String> effects = new LinkedHashSet<>();
        JsonObject sent = JsonParser.parseString(req.param("tuijian_json")).getAsJsonObject();
        for (JsonElement item : sent.getAsJsonArray("item_tuijian")) {
            JsonElement name = item.getAsJsonObject().get("item_name");
            for (String[] effect : EFFECT) {
                if (name != null && name.getAsString().matches(effect[0])) {
                    effects.add(effect[1]);
                }
            }
        }
        JsonObject bean = new JsonObject();
        JsonArray goods = new JsonArray();
        for (ShopApi.Store s : server.shop.stores) {
            byte[] published = server.files.get("/tcm/tuijian/json/store/store_" + s.id + ".json");
            JsonObject store = JsonParser.parseString(new String(published, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement g : store.getAsJsonArray("goodslist")) {
                String advword = g.getAsJsonObject().get("goods_advword").getAsString();
                if (effects.stream().anyMatch(advword::contains)) {
                    if (!bean.has("store_id")) {
                        bean.addProperty("store_id", s.id);
                        bean.addProperty("store_name", s.name);
                    }
                    goods.add(g);
                }
            }
        }
        bean.add("goodslist", goods);
        return StandInServer.Reply.json(bean.toString());
    }

    private void put(String path, JsonObject json) {
        server.files.put(path, json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
