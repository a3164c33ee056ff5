/*
 * Tests the five-tab diagnosis report for one exam. The Tizhi, Tongue, Pusle, Jingluo and Zangfu
 * tabs each show a left list of sections and a right list of the chosen section's rows, read
 * through ReportFixture as semicolon-joined rows with fields split by "|". Before each test the
 * account signs in, a patient archive and an exam are added, and every test result is recorded for
 * that exam. The tests cover every tab's content, an exam without results, a tab's PDF made and
 * shown, sharing a PDF after the storage permission prompt, and the goods each tab recommends.
 */
package com.uh.medicine.ui.activity.fenzhen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.FileProviders;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenJingluoTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenPusleJianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenTongueTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenZangfuTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FezenTizhiTuijianRecyberFragment;
import com.uh.medicine.ui.activity.fenzhen.pdf.PdfRendererShadow;
import com.uh.medicine.ui.activity.fenzhen.pdf.ReposrtViewPDFActivity;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.click;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererShadow.PageShadow.class})
public class FenzhenReportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Set afresh before each test: ss is the session from signing in, archivesno the new patient
    // archive, and patno the exam that receives all results.
    private StandInServer server;
    private String ss, archivesno, patno;

    @Before
    public void setUp() throws Exception {
        server = Waits.server();
        ss = Waits.signIn(app);
        archivesno = server.archives.add(Waits.ACCOUNT, "patname", "张三", "sex", "女");
        patno = ReportFixture.exam(ss, archivesno);
        // Recording every result for patno gives each tab content to show.
        ReportFixture.allTests(server, ss, patno);
    }

    private static RecyclerView left(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.rv_sort_left);
    }

    private static RecyclerView right(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.rv_sort_right);
    }

    /** The tab once its left list holds the given rows. */
    private static <T extends Fragment> T tab(FenzhenReportActivity report, Class<T> type, String leftRows) {
        // The tab is polled until its left list holds exactly the expected sections, because each
        // tab fills its lists only once its data arrives.
        T f = ReportFixture.tab(report, type);
        Waits.until(() -> rows(left(f)).equals(leftRows));
        return f;
    }

    private static String hexOf(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each char becomes four uppercase hex digits, so "A" gives "0041". The PDF bytes are
            // searched for text in this form.
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }

    @Test
    public void theFiveTabsShowTheExamsResults() {
        FenzhenReportActivity report = ReportFixture.open(patno);

        Fragment tizhi = tab(report, FezenTizhiTuijianRecyberFragment.class, "体质得分;体质类型;商家推荐;体质特征;调养方法;");
        // click selects a section by position, so position 1 is the second section of the left
        // list.
        click(left(tizhi), 1);
        assertEquals("体质类型;体质|气虚质;", rows(right(tizhi)));

        Fragment tongue = tab(report, FenzhenTongueTuijianFragment.class, "舌红;苔白;商家推荐;");
        // The first section is shown on arrival, with its feature, cause and disease rows split by
        // "|".
        assertEquals("舌红;特征|舌色较正常深红;成因|热盛致气血沸涌，舌体脉络充盈;主病|主实热、阴虚内热;", rows(right(tongue)));
        click(left(tongue), 1);
        assertTrue(rows(right(tongue)).startsWith("苔白;特征|舌苔呈白色;"));

        Fragment pusle = tab(report, FenzhenPusleJianFragment.class, "左手脉象;右手脉象;相兼脉;商家推荐;");
        RecyclerView hand = right(pusle);
        // The pulse rows are polled separately because they fill after the section list. A finding
        // that is not normal carries a detail link in its row.
        Waits.until(() -> rows(hand).equals("脉位|正常;脉率|数脉|详解;脉宽|细脉|详解;脉长|正常;脉力|正常;流利度|正常;紧张度|正常;均匀度|正常;"));
        // Child 1 is the pulse-rate row. Clicking its detail view adds the causes to that same
        // row.
        hand.getChildAt(1).findViewById(R.id.tv_ask3_detail).performClick();
        assertTrue(rows(hand).contains("脉率|数脉|详解;成因（中医）|邪热内盛，气血运行加速|成因（西医）|"));
        // Section 1 is the other hand, with every finding normal. Section 2 combines the first
        // hand's findings into one row.
        click(left(pusle), 1);
        assertEquals("脉位|正常;脉率|正常;脉宽|正常;脉长|正常;脉力|正常;流利度|正常;紧张度|正常;均匀度|正常;", rows(right(pusle)));
        click(left(pusle), 2);
        assertTrue(rows(right(pusle)).contains(";左手兼脉|数脉细脉|详解;"));

        Fragment jingluo = tab(report, FenzhenJingluoTuijianFragment.class, "手少阴心经;足厥阴肝经;商家推荐;");
        // The meridian tab also shows the meridian names joined with a semicolon above its lists.
        assertEquals("手少阴心经;足厥阴肝经", ((TextView) jingluo.getView().findViewById(R.id.ttf_tv_report_pusle_jingluo)).getText().toString());
        click(left(jingluo), 1);
        assertTrue(rows(right(jingluo)).startsWith("经络名称|足厥阴肝经;病症|胁痛、头晕、烦躁;"));

        Fragment zangfu = tab(report, FenzhenZangfuTuijianFragment.class, "潜在证候;常见症状;商家推荐;");
        // The zang-fu tab also shows the voice tone name recorded for the exam.
        assertEquals("少宫-脾虚证", ((TextView) zangfu.getView().findViewById(R.id.ttf_tv_report_zangfu_voicename)).getText().toString());
        click(left(zangfu), 1);
        assertEquals("常见症状;食少;腹胀;便溏;倦怠乏力;", rows(right(zangfu)));
        // Back in section 0, the first right row opens the syndrome detail screen with the
        // syndrome's name as an extra.
        click(left(zangfu), 0);
        click(right(zangfu), 0);
        Intent detail = Waits.nextStarted(report);
        assertEquals("脾虚证", detail.getStringExtra("zhenghouname"));
        ZhenghouDetailActivity syndrome = Robolectric.buildActivity(ZhenghouDetailActivity.class, detail).setup().get();
        RecyclerView care = (RecyclerView) syndrome.findViewById(R.id.rv_sort_right);
        // The detail screen loads its own rows for that syndrome.
        Waits.until(() -> rows(care).equals("名称|脾虚证;调养总则|健脾益气，化湿和中;"));
    }

    @Test
    public void anExamWithoutTestsShowsNoResultOnEveryTab() {
        // A second exam of the same archive has no results. Each entry of panels pairs a tab's
        // no-result view with its list view, in the same order as tabs.
        FenzhenReportActivity report = ReportFixture.open(ReportFixture.exam(ss, archivesno));
        int[][] panels = {{R.id.ll_fenzhen_report_pusle_noresult, R.id.ll_fenzhen_report_pusle_rv},
                {R.id.ll_fenzhen_report_tongue_noresult, R.id.ll_fenzhen_report_tongue_rv},
                {R.id.ll_fenzhen_report_pusle_noresult, R.id.ll_fenzhen_report_pusle_rv},
                {R.id.ll_fenzhen_report_jingluo_noresult, R.id.ll_fenzhen_report_jingluo_rv},
                {R.id.ll_fenzhen_report_zangfu_noresult, R.id.ll_fenzhen_report_zangfu_rv}};
        Class<?>[] tabs = {FezenTizhiTuijianRecyberFragment.class, FenzhenTongueTuijianFragment.class,
                FenzhenPusleJianFragment.class, FenzhenJingluoTuijianFragment.class, FenzhenZangfuTuijianFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            View page = ReportFixture.tab(report, tabs[i].asSubclass(Fragment.class)).getView();
            int[] p = panels[i];
            // The test waits for the list panel to be hidden. Then the no-result panel must be
            // visible and the share buttons hidden.
            Waits.until(() -> page.findViewById(p[1]).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.findViewById(p[0]).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.ll_report_share_button).getVisibility());
        }
    }

    @Test
    public void aTabsPdfReportIsMadeFromTheExamAndShown() throws Exception {
        // The storage permission is granted up front, so the PDF button goes straight on without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportFixture.allTests(server, ss, ReportFixture.exam(ss, archivesno));   // the account's other results are not this report's
        FenzhenReportActivity report = ReportFixture.open(patno);
        Fragment tizhi = tab(report, FezenTizhiTuijianRecyberFragment.class, "体质得分;体质类型;商家推荐;体质特征;调养方法;");
        // The PDF button starts the viewer with the report URL, built from patno and the tab's
        // "_tizhi" suffix.
        tizhi.getView().findViewById(R.id.ll_report_share_pdfview).performClick();
        Intent view = Waits.nextStarted(report);
        assertEquals("https://reports.example/tcmreport/pdf/" + patno + "_tizhi.pdf", view.getExtras().getString("reporturl"));

        ReposrtViewPDFActivity pdf = Robolectric.buildActivity(ReposrtViewPDFActivity.class, view).setup().get();
        TextView title = (TextView) pdf.findViewById(R.id.tv_pdf_title);
        // Once the PDF has been fetched and opened, the title shows the file name and page count.
        // The file is kept in the app's cache directory under that name.
        Waits.until(() -> title.getText().toString().equals(patno + "_tizhi.pdf（共1页）"));
        // Read as ISO-8859-1 so each byte maps to one char and the hex-encoded text can be
        // searched.
        String file = new String(Files.readAllBytes(Paths.get(pdf.getCacheDir().getPath(), patno + "_tizhi.pdf")), StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("%PDF-1.4"));
        assertTrue(file.contains(hexOf("体质类型：气虚质")));
        assertTrue(file.contains(hexOf("气虚质得分：100")));
    }

    @Test
    public void aTabsPdfIsSharedToWechatAfterTheStoragePermissionTip() throws Exception {
        FileProviders.forgetRoots();
        FenzhenReportActivity report = ReportFixture.open(patno);
        Fragment pusle = tab(report, FenzhenPusleJianFragment.class, "左手脉象;右手脉象;相兼脉;商家推荐;");
        pusle.getView().findViewById(R.id.ll_report_share_wx).performClick();
        // Without the storage permission, the share button first shows an explanatory dialog whose
        // positive button asks for the permission.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) tip.findViewById(R.id.title_new_devices_runtest)).getText().toString().contains("文件存储权限"));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> shadowOf(report).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(report).getLastRequestedPermission().requestedPermissions[0]);
        // Consumes any intent already started, so the wait below sees only the share.
        shadowOf(report).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted on the application, then the result is delivered to the
        // fragment directly with request code 1 and grant result 0, which is PERMISSION_GRANTED.
        pusle.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The share must be an ACTION_SEND aimed at one app's package. It carries in EXTRA_STREAM
        // a URI for the PDF written under Temp in the app's SD path.
        Intent share = Waits.nextStarted(report);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith("/Temp/" + patno + "_pusle.pdf"));
        byte[] shared = Files.readAllBytes(Paths.get(FilePath.getSDPath(app).getPath(), "Temp", patno + "_pusle.pdf"));
        assertEquals("%PDF-1.4", new String(shared, 0, 8, StandardCharsets.ISO_8859_1));
        // The server also holds the uploaded PDF, whose text includes the left-hand pulse result.
        String sent = new String(server.files.get("/tcmreport/pdf/" + patno + "_pusle.pdf"), StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains(hexOf("left_maixiang_result：细脉")));
    }

    @Test
    public void eachTabRecommendsGoodsForItsResultsAndOpensTheirDetail() {
        FenzhenReportActivity report = ReportFixture.open(patno);
        // Each entry holds the tab class, its expected sections, the position of its goods
        // section, and the goods names that section must list in order.
        Object[][] tabs = {
                {FezenTizhiTuijianRecyberFragment.class, "体质得分;体质类型;商家推荐;体质特征;调养方法;", 2, "枸杞子;黄芪片;"},
                {FenzhenTongueTuijianFragment.class, "舌红;苔白;商家推荐;", 2, "菊花;金银花;"},
                {FenzhenPusleJianFragment.class, "左手脉象;右手脉象;相兼脉;商家推荐;", 3, "枸杞子;黄芪片;菊花;金银花;"},
                {FenzhenJingluoTuijianFragment.class, "手少阴心经;足厥阴肝经;商家推荐;", 2, "枸杞子;菊花;金银花;艾灸疗程;"},
                {FenzhenZangfuTuijianFragment.class, "潜在证候;常见症状;商家推荐;", 2, "枸杞子;黄芪片;"},
        };
        for (Object[] t : tabs) {
            Fragment f = tab(report, ((Class<?>) t[0]).asSubclass(Fragment.class), (String) t[1]);
            // The goods section is at position 2 on most tabs but at 3 on the pulse tab, which has
            // one more section.
            click(left(f), (Integer) t[2]);
            Waits.until(() -> goods(right(f)).equals(t[3]));
        }
        // The zang-fu tab was selected last, so its goods list is still showing. Its row 1 opens
        // the goods detail with goods_id, store_id and buy_url as extras.
        Fragment zangfu = ReportFixture.tab(report, FenzhenZangfuTuijianFragment.class);
        click(right(zangfu), 1);
        Intent goods = Waits.nextStarted(report);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(102, goods.getIntExtra("goods_id", 0));
        assertEquals(1, goods.getIntExtra("store_id", 0));
        assertEquals("0", goods.getStringExtra("buy_url"));
    }

    /** The goods names a recommendation list shows. */
    private static String goods(RecyclerView rv) {
        StringBuilder names = new StringBuilder();
        // Keeps the first "|"-separated field of each non-empty row, so "a|b;c|d;" gives "a;c;".
        for (String row : rows(rv).split(";")) {
            if (!row.isEmpty()) {
                names.append(row.split("\\|")[0]).append(';');
            }
        }
        return names.toString();
    }
}
