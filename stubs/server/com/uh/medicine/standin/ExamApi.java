/*
 * Stand-in for the exam (体检) part of the app's backend (not the real one): the four tests and the face test are
 * submitted here and kept per exam number (patno) in memory. Where the real server analysed (constitution from the
 * questionnaire scores, face colour, tongue photo, pulse result files, the five tones) this is a plain stand-in that
 * computes a plain answer from what it received. It also puts the XML texts the app reads (face options, face and
 * constitution texts) into the file store.
 */
package com.uh.medicine.standin;

import com.google.gson.JsonArray;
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

public final class ExamApi {
    /** Where the XML texts live (the "basepath" and "xmlpath" the app is given). */
    public static final String XML_BASE = "http://www.health-app.example/tcm/xml/";
    /** The object-store bucket the app uploads test files into (TcmOssService). */
    public static final String BUCKET = "/";
    /** The nine constitutions: the key the app sends, the name and its two texts. */
    static final String[][] TIZHI = {
            {"pinghe", "平和质", "精力充沛，面色红润，睡眠良好，对环境变化适应能力强。", "顺应四时，饮食有节，劳逸结合，保持现状即可。"},
            {"qixu", "气虚质", "容易疲乏，气短懒言，易出汗，稍动则累。", "春夏注意避风防汗，秋冬适当温补，少做剧烈运动。"},
            {"yangxu", "阳虚质", "怕冷，手足不温，喜热饮食，精神不振。", "夏季避免贪凉，冬季注意保暖，多晒太阳。"},
            {"yinxu", "阴虚质", "手足心热，口燥咽干，喜冷饮，大便偏干。", "夏季避暑热，秋季防干燥，少吃辛辣，保证睡眠。"},
            {"tanshi", "痰湿质", "形体肥胖，腹部松软，胸闷，口黏苔腻。", "梅雨季节注意防潮，饮食清淡，坚持运动。"},
            {"shire", "湿热质", "面垢油光，易生痤疮，口苦口干，身重困倦。", "夏末秋初湿热较重时少吃油腻甜食，忌熬夜。"},
            {"xueyu", "血瘀质", "肤色晦暗，易出瘀斑，口唇暗淡，时有疼痛。", "冬季注意保暖，避免寒凝，多做舒展运动。"},
            {"qiyu", "气郁质", "情绪低落，多愁善感，胸胁胀满，易叹气。", "春季宜疏肝，多参加户外活动和集体活动。"},
            {"tebing", "特禀质", "容易过敏，常打喷嚏、鼻塞，皮肤易起风团。", "花粉季节减少外出，远离过敏原，起居规律。"},
    };
    /** Face colours: what the face test may find, with the text of its result. */
    static final String[][] FACE = {
            {"hongrun", "面色红润", "气血充足，脏腑功能正常。"},
            {"cangbai", "面色苍白", "多见于气血不足或阳虚寒证。"},
            {"weihuang", "面色萎黄", "多见于脾胃气虚，气血生化不足。"},
            {"qing", "面色青", "多见于寒证、痛证、瘀血或肝病。"},
            {"lihei", "面色黧黑", "多见于肾虚、水饮或瘀血。"},
            {"chaohong", "面色潮红", "多见于阴虚内热或实热证。"},
    };
    static final String[] EXAM_FILES = {"inquery/inqueryqustion.xml", "face/facetest.xml", "tongue/tonguetest.xml",
            "smell/smelltest.xml", "pusle/pusletest.xml"};

    /** One exam (patno) with what each test gave, as JSON text; null for a test not done. */
    public static final class Exam {
        public final String patno, account;
        public final String createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public volatile String inquiry, face, tongue, pusle, voice;

        Exam(String patno, String account) {
            this.patno = patno;
            this.account = account;
        }
    }

    private final StandInServer server;
    private final AccountApi accounts;
    public final Map<String, Exam> exams = new ConcurrentHashMap<>();
    /** patno to archive number, for the exams the app has created for an archive. */
    public final Map<String, String> archiveOfPatno = new ConcurrentHashMap<>();

    ExamApi(StandInServer server) {
        this.server = server;
        this.accounts = server.accounts;
        putTexts();
        server.on("/tcmapionline/submit_inquiry_data.php", this::submitInquiry);
        server.on("/tcmapionline/get_physexam_data.php", this::inquiryList);
        server.on("/tcmapionline/get_physiexam_version.php", this::examVersion);
        server.on("/tcmapionline/submit_physiexam_data.php", this::submitPhysiexam);
        server.on("/tcmpusle/submit_physexam_pusle_result_V2.php", this::submitPusle);
        server.on("/tcmpusle/submit_physexam_pusle_result_V3.php", this::submitPusle);
        server.on("/tcmapionline/submit_voice_data_pang.php", this::submitVoice);
    }

    /** The exam of a request's patno, made on first use; null when the session is not valid. */
    private Exam exam(StandInServer.Request req) {
        AccountApi.Account a = accounts.bySession(req);
        if (a == null) {
            return null;
        }
        return exams.computeIfAbsent(req.param("patno"), p -> new Exam(p, a.account));
    }

    private void putTexts() {
        for (String[] t : TIZHI) {
            putXml("tizhi/" + t[0] + ".xml", "<tizhi><phytype>" + t[1] + "</phytype><xianzhengzhuang>" + t[2]
                    + "</xianzhengzhuang><jijietiaoyang>" + t[3] + "</jijietiaoyang></tizhi>");
        }
        StringBuilder options = new StringBuilder("<facetest><optiongroup><optiontype>面色</optiontype><optionname>面色</optionname>");
        for (int i = 0; i < FACE.length; i++) {
            options.append("<option><dictype>face</dictype><dicname>").append(FACE[i][1]).append("</dicname><orderno>")
                    .append(i + 1).append("</orderno></option>");
            putXml("face/result/" + FACE[i][0] + ".xml", "<faceresult><typename>" + FACE[i][1]
                    + "</typename><xianzhengzhuang>" + FACE[i][2] + "</xianzhengzhuang></faceresult>");
        }
        putXml(EXAM_FILES[1], options.append("</optiongroup></facetest>").toString());
    }

    private void putXml(String name, String body) {
        server.files.put(XML_BASE.replaceFirst("^http://[^/]+", "") + name,
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    /** Questionnaire scores: converted score per constitution, (raw - n) * 100 / (4n) for n answers. */
    private StandInServer.Reply submitInquiry(StandInServer.Request req) {
        Exam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1001);
        }
        JsonObject data = JsonParser.parseString(req.param("physiexamdata")).getAsJsonObject();
        JsonObject score = data.getAsJsonObject("inquiryscore"), answers = data.getAsJsonObject("inquirydata");
        JsonObject converted = new JsonObject();
        String main = "pinghe";
        int best = -1;
        boolean biased = false;
        for (String[] t : TIZHI) {
            int n = answers.get(t[0] + "data").getAsString().length();
            int c = n == 0 ? 0 : Math.round((score.get(t[0]).getAsInt() - n) * 100f / (4 * n));
            converted.addProperty(t[0], c);
            if (!t[0].equals("pinghe") && c >= 30) {
                biased = true;
                if (c > best) {
                    best = c;
                    main = t[0];
                }
            }
        }
        if (!biased && converted.get("pinghe").getAsInt() < 60) {
            main = maxOf(converted);
        }
        JsonObject record = new JsonObject();
        record.add("score", converted);
        record.addProperty("phytype", nameOf(main));
        record.addProperty("url", "tizhi/" + main + ".xml");
        exam.inquiry = record.toString();
        JsonObject physiresult = new JsonObject();
        physiresult.addProperty("url", "tizhi/" + main + ".xml");
        physiresult.addProperty("phytype", nameOf(main));
        JsonObject result = new JsonObject();
        result.addProperty("xmlpath", XML_BASE);
        result.add("physiresult", physiresult);
        return AccountApi.ok(result);
    }

    private static String maxOf(JsonObject converted) {
        String max = "pinghe";
        for (String[] t : TIZHI) {
            if (!t[0].equals("pinghe") && converted.get(t[0]).getAsInt() > converted.get(max).getAsInt()) {
                max = t[0];
            }
        }
        return max;
    }

    private static String nameOf(String key) {
        for (String[] t : TIZHI) {
            if (t[0].equals(key)) {
                return t[1];
            }
        }
        return "";
    }

    /** The account's questionnaire results, newest exam last, converted scores as strings. */
    private StandInServer.Reply inquiryList(StandInServer.Request req) {
        AccountApi.Account a = accounts.bySession(req);
        if (a == null) {
            return AccountApi.rs(1001);
        }
        JsonArray list = new JsonArray();
        for (Exam e : exams.values()) {
            if (e.account.equals(a.account) && e.inquiry != null) {
                JsonObject o = new JsonObject();
                o.addProperty("patno", e.patno);
                JsonObject score = JsonParser.parseString(e.inquiry).getAsJsonObject().getAsJsonObject("score");
                for (String[] t : TIZHI) {
                    o.addProperty(t[0], score.get(t[0]).getAsString());
                }
                o.addProperty("createtime", e.createtime);
                list.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.add("datalist", list);
        return AccountApi.ok(result);
    }

    /** The XML files of the tests, and for each whether the archive's newest exam has it ("1") or not ("0"). */
    private StandInServer.Reply examVersion(StandInServer.Request req) {
        if (accounts.bySession(req) == null) {
            return AccountApi.rs(1001);
        }
        Exam newest = null;
        for (Map.Entry<String, String> e : archiveOfPatno.entrySet()) {
            Exam exam = exams.get(e.getKey());
            if (e.getValue().equals(req.param("archivesno")) && exam != null
                    && (newest == null || exam.createtime.compareTo(newest.createtime) >= 0)) {
                newest = exam;
            }
        }
        String[] done = newest == null ? new String[5]
                : new String[]{newest.inquiry, newest.face, newest.tongue, null, newest.pusle};
        JsonArray list = new JsonArray();
        for (int i = 0; i < EXAM_FILES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("fileurl", EXAM_FILES[i]);
            o.addProperty("state", done[i] == null ? "0" : "1");
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("basepath", XML_BASE);
        result.add("physiexamlist", list);
        return AccountApi.ok(result);
    }

    /** physiexamtype 2: the face test's colour; 3: the tongue photo, analysed from its pixels. */
    private StandInServer.Reply submitPhysiexam(StandInServer.Request req) throws Exception {
        Exam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1001);
        }
        JsonObject data = JsonParser.parseString(req.param("physiexamdata")).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("xmlpath", XML_BASE);
        if ("2".equals(req.param("physiexamtype"))) {
            String colour = data.has("faceresult") ? data.get("faceresult").getAsString() : "";
            for (String[] f : FACE) {
                if (f[1].equals(colour)) {
                    JsonObject face = new JsonObject();
                    face.addProperty("url", "face/result/" + f[0] + ".xml");
                    face.addProperty("typename", f[1]);
                    exam.face = face.toString();
                    result.add("faceresult", face);
                    return AccountApi.ok(result);
                }
            }
            return AccountApi.rs(1002);
        }
        if ("3".equals(req.param("physiexamtype"))) {
            String photo = data.has("tonguephoto") ? data.get("tonguephoto").getAsString() : "";
            byte[] bytes = server.files.get(BUCKET + photo);
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return AccountApi.rs(1002);
            }
            JsonObject tongue = analyseTongue(image);
            tongue.addProperty("patno", exam.patno);
            tongue.addProperty("photo1", photo);
            tongue.addProperty("createtime", exam.createtime);
            exam.tongue = tongue.toString();
            result.add("tongueresult", tongue);
            return AccountApi.ok(result);
        }
        return AccountApi.rs(9999);
    }

    /** Tongue colour from the mean colour of the middle of the photo; coating colour from its yellowness. */
    static JsonObject analyseTongue(BufferedImage image) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = image.getHeight() / 4; y < image.getHeight() * 3 / 4; y++) {
            for (int x = image.getWidth() / 4; x < image.getWidth() * 3 / 4; x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 255;
                g += (rgb >> 8) & 255;
                b += rgb & 255;
                n++;
            }
        }
        r /= n;
        g /= n;
        b /= n;
        String shese;
        if (b > g + 20 && r > g + 20) {
            shese = "舌淡紫";
        } else if (r - g < 40) {
            shese = "舌淡白";
        } else if (r - g > 130) {
            shese = "舌绛";
        } else if (r - g > 90) {
            shese = "舌红";
        } else {
            shese = "舌淡红";
        }
        JsonObject t = new JsonObject();
        t.addProperty("shese", shese);
        t.addProperty("taise", g - b > 40 ? "苔黄" : "苔白");
        for (String none : new String[]{"shexing", "shetai", "taizhi", "runzao", "funi"}) {
            t.addProperty(none, "无");
        }
        return t;
    }

    private static final Pattern MAI = Pattern.compile("maitype:(.*?)mairate:(\\d+)percent:?([\\d.]+)");

    /** The pulse result files (uploaded under pusle/<date_dir>/): each hand's pulse type and rate. */
    private StandInServer.Reply submitPusle(StandInServer.Request req) {
        Exam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1001);
        }
        JsonObject pusle = new JsonObject();
        for (String hand : new String[]{"left", "right"}) {
            byte[] file = server.files.get(BUCKET + "pusle/" + req.param("date_dir") + "/" + req.param(hand + "_result_filename"));
            Matcher m = MAI.matcher(file == null ? "" : new String(file, StandardCharsets.UTF_8));
            if (!m.find()) {
                return AccountApi.rs(1002);
            }
            JsonObject o = new JsonObject();
            o.addProperty("maitype", m.group(1));
            o.addProperty("mairate", Integer.parseInt(m.group(2)));
            o.addProperty("percent", Float.parseFloat(m.group(3)));
            o.addProperty("data_filename", req.param(hand + "_data_filename"));
            o.addProperty("result_filename", req.param(hand + "_result_filename"));
            pusle.add(hand, o);
        }
        pusle.addProperty("mac", req.param("mac"));
        exam.pusle = pusle.toString();
        return AccountApi.ok(pusle);
    }

    /** The five tones' voice result, kept with the exam. */
    private StandInServer.Reply submitVoice(StandInServer.Request req) {
        Exam exam = exam(req);
        if (exam == null) {
            return AccountApi.rs(1001);
        }
        JsonObject voice = voice(JsonParser.parseString(req.param("voicedata")).getAsJsonObject());
        exam.voice = voice.toString();
        return AccountApi.ok(voice);
    }

    /** The five tones' names ("加宫-脾实证"): the organ syndromes they point to, in tone order. */
    static JsonObject voice(JsonObject data) {
        List<String> syndromes = new ArrayList<>();
        Map<String, String> tones = new LinkedHashMap<>();
        for (String tone : new String[]{"gong", "shang", "jue", "zhi", "yu"}) {
            String name = data.has(tone + "name") && !data.get(tone + "name").isJsonNull() ? data.get(tone + "name").getAsString() : "";
            tones.put(tone, name);
            int dash = name.indexOf('-');
            if (dash > 0 && !syndromes.contains(name.substring(dash + 1))) {
                syndromes.add(name.substring(dash + 1));
            }
        }
        JsonObject voice = new com.google.gson.Gson().toJsonTree(tones).getAsJsonObject();
        voice.addProperty("voicename", data.has("voicename") ? data.get("voicename").getAsString() : "");
        voice.addProperty("voiceresult", String.join("、", syndromes));
        return voice;
    }
}
