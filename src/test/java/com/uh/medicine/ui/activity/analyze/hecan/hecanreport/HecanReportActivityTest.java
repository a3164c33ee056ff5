/*
 * Checks each page of the combined-diagnosis report for one analysed exam built in setUp. The
 * pages are the result, explanation, regimen, syndrome regimen, recommended goods and recommended
 * shops, plus an exam that has no analysis. Pages are reached with tab, and their two panes are
 * read through left and right as strings from rows. In those strings, rows end with ';' and a
 * title is joined to its value by '|'. Each test waits for a loaded pane before reading further,
 * since the pages fill asynchronously.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.HecanApi;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.analyze.hecan.HecanFixture;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanGoodsTuijianFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanResultFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanShangjiaTuijianFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanTiaoyangyuanzeFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.ZhengJieshiFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.ZhengTiaoyangFragment;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;
import com.uh.medicine.ui.activity.shop.StoreGoodsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.click;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.rows;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class HecanReportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private String patno;

    /** An exam with a pale tongue, a slow pulse and the inquiry of 胃脘痛 with two symptoms of 脾胃虚寒, analysed. */
    @Before
    public void setUp() throws Exception {
        server = Waits.server();
        Waits.signIn(app);
        // newExam takes the new archive's number and returns the exam number under which
        // server.hecan.exams holds the exam.
        patno = HecanFixture.newExam(server.archives.add(Waits.ACCOUNT, "patname", "吴九", "sex", "男"));
        HecanApi.HecanExam exam = server.hecan.exams.get(patno);
        // Tongue and pulse results are written into the exam so the report's 舌诊 and 脉象 lines have
        // values; the tongue's two fields appear joined as 舌淡白苔白.
        exam.tongue = "{\"shese\":\"舌淡白\",\"taise\":\"苔白\"}";
        exam.pusle = "{\"pusleresult\":\"迟脉\"}";
        // analysed is given the disease and the two symptom ids; the pages then show 脾胃虚寒 and
        // exactly those two current symptoms.
        HecanFixture.analysed(patno, "胃脘痛", "1001", "1004");
    }

    /** The report as the wizard opens it (an empty bundle, the exam in the "hecan" prefs). */
    private static HecanReportActivity open() {
        return start(HecanReportActivity.class, new Intent().putExtras(new Bundle()));
    }

    /**
     * left and right return the category list and the content list that several report pages share
     * by id.
     */
    public static RecyclerView left(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_sort_left);
    }

    public static RecyclerView right(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_sort_right);
    }

    @Test
    public void theResultPageShowsTheDiagnosisTheSymptomsAndTheSyndromesExplanation() {
        HecanResultFragment result = tab(open(), HecanResultFragment.class);
        // Waiting for the full left pane means the page has loaded; the right pane then shows the
        // entries of category 0.
        Waits.until(() -> rows(left(result)).equals("检测诊断;证候解释;现行病状;潜在病状;疾病预警;"));
        assertEquals("证候|脾胃虚寒;脉象|迟脉;舌诊|舌淡白苔白;", rows(right(result)));
        // click selects a left category, and the right pane is replaced by that category's rows,
        // as each following check shows.
        click(left(result), 1);
        assertEquals("证候|脾胃虚寒;定义|脾胃阳气虚衰，阴寒内生，胃失温养;成因|饮食生冷、劳倦过度或久病伤及脾胃阳气;", rows(right(result)));
        click(left(result), 2);
        assertEquals("现行病状;1.胃痛隐隐，绵绵不休;2.喜温喜按，得食痛减;", rows(right(result)));
        click(left(result), 3);
        assertEquals("潜在病状;1.神疲乏力，手足不温;", rows(right(result)));
        click(left(result), 4);
        assertEquals("疾病预警;1.慢性胃炎;2.消化性溃疡;3.功能性消化不良;", rows(right(result)));
    }

    @Test
    public void theExplanationPageExplainsTheSyndromeAndItsWarnings() {
        ZhengJieshiFragment jieshi = tab(open(), ZhengJieshiFragment.class);
        Waits.until(() -> rows(left(jieshi)).equals("症候解释;疾病预警;"));
        assertEquals("名称|脾胃虚寒;定义|脾胃阳气虚衰，阴寒内生，胃失温养;成因|饮食生冷、劳倦过度或久病伤及脾胃阳气;", rows(right(jieshi)));
    }

    @Test
    public void theRegimenPageGivesThePrinciplesDietMeridiansCareHerbsAndFormulas() {
        HecanTiaoyangyuanzeFragment regimen = tab(open(), HecanTiaoyangyuanzeFragment.class);
        Waits.until(() -> rows(left(regimen)).equals("调养原则;饮食;经络;日常保健;常用中药;常用方剂;"));
        assertEquals("证候|脾胃虚寒;调养总则|温中健脾，和胃止痛;", rows(right(regimen)));
        click(left(regimen), 1);
        // The diet category gives the diet principle first, then for each food kind a heading row
        // followed by its items.
        assertEquals("饮食原则|宜温热易消化之物，忌生冷寒凉;代茶饮;姜枣茶|温中健脾，和胃止痛;饭菜;生姜羊肉汤|宜温热易消化之物，忌生冷寒凉;"
                + "粥汤;山药小米粥|宜温热易消化之物，忌生冷寒凉;", rows(right(regimen)));
        // Category 5 is 常用方剂, counting from 调养原则 at 0.
        click(left(regimen), 5);
        assertEquals("黄芪建中汤;功用|温中健脾，和胃止痛;主治|脾胃虚寒;配方|黄芪、桂枝、白芍、干姜;", rows(right(regimen)));
    }

    @Test
    public void theSyndromeRegimenPageNamesTheSyndrome() {
        ZhengTiaoyangFragment regimen = tab(open(), ZhengTiaoyangFragment.class);
        Waits.until(() -> rows(right(regimen)).equals("名称|脾胃虚寒;调养总则|温中健脾，和胃止痛;"));
    }

    @Test
    public void theGoodsPageRecommendsTheSyndromesHerbsAndOpensAGoods() {
        HecanReportActivity report = open();
        HecanGoodsTuijianFragment goods = tab(report, HecanGoodsTuijianFragment.class);
        Waits.until(() -> rows(left(goods)).equals("中药房;"));
        assertTrue(rows(right(goods)).startsWith("黄芪片|补气升阳，益卫固表"));
        // The first recommended goods opens GoodsInfoActivity with the goods and store ids passed
        // as int extras, read with getInt.
        click(right(goods), 0);
        Intent info = Waits.nextStarted(report);
        assertEquals(GoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(102, info.getExtras().getInt("goods_id"));
        assertEquals(1, info.getExtras().getInt("store_id"));
    }

    @Test
    public void theShopsPageListsTheStoresByClassAndOpensAStore() {
        HecanReportActivity report = open();
        HecanShangjiaTuijianFragment shops = tab(report, HecanShangjiaTuijianFragment.class);
        // The shops page groups stores by class in the left pane, two classes for this syndrome.
        Waits.until(() -> rows(left(shops)).equals("中药房;养生馆;"));
        assertTrue(rows(right(shops)).startsWith("同仁堂药房|"));
        click(right(shops), 0);
        Intent store = Waits.nextStarted(report);
        assertEquals(StoreGoodsListActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("同仁堂药房", store.getStringExtra("store_name"));
    }

    @Test
    public void anExamNotYetAnalysedHasNoReport() throws Exception {
        // A second exam is created without analysis. The report opened afterwards shows the
        // no-result text and leaves the ViewPager without an adapter, so no pages exist.
        HecanFixture.newExam("A610");
        HecanReportActivity report = open();
        TextView noresult = (TextView) report.findViewById(R.id.tv_hecan_report_noresult);
        Waits.until(() -> noresult.getText().toString().equals("没有合参分析结果，请先完成合参检测"));
        assertEquals(View.VISIBLE, noresult.getVisibility());
        assertNull(((ViewPager) report.findViewById(R.id.vp_hecan_report)).getAdapter());
    }
}
