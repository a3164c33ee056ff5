package com.uh.medicine.ui.activity.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.entity.doctor.DoctorEntity;
import com.uh.medicine.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class DoctorTest {

    /** The main screen sets up the image loader before any of these screens opens. */
    @Before
    public void imageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    /** Lays the list out and returns the text of the given view in each row that has it. */
    static String rows(ListView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                out.append(((TextView) text).getText()).append(';');
            }
        }
        return out.toString();
    }

    static View row(ListView list, int textId, String startsWith) {
        rows(list, textId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null && ((TextView) text).getText().toString().startsWith(startsWith)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + startsWith + " in " + rows(list, textId));
    }

    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void theFilterBarNarrowsTheDoctorsByCityAndDepartment() {
        StandInServer server = Waits.server();
        DoctorListActivity activity = Robolectric.setupActivity(DoctorListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        Waits.until(() -> rows(list, R.id.tv_doctor_name).split(";").length == 4);
        View bar = activity.findViewById(R.id.real_filterView);
        ListView left = (ListView) bar.findViewById(R.id.lv_left);
        ListView right = (ListView) bar.findViewById(R.id.lv_right);
        Waits.until(() -> {
            bar.findViewById(R.id.ll_sort).performClick();
            boolean loaded = left.getAdapter().getCount() == 2;
            bar.findViewById(R.id.ll_sort).performClick();
            return loaded;
        });
        bar.findViewById(R.id.ll_sort).performClick();
        pick(left, "江苏");
        assertEquals(3, right.getAdapter().getCount());
        pick(right, "苏州");
        Waits.until(() -> rows(list, R.id.tv_doctor_name).equals("陈静  主治医师;"));
        assertEquals("320500", server.last("/get_doctor_list.php").param("city_id"));
        assertEquals("苏州", ((TextView) bar.findViewById(R.id.tv_sort_title)).getText().toString());

        Waits.until(() -> {
            bar.findViewById(R.id.ll_category).performClick();
            boolean loaded = "内科".equals(left.getAdapter().getItem(0));
            bar.findViewById(R.id.ll_category).performClick();
            return loaded;
        });
        bar.findViewById(R.id.ll_category).performClick();
        pick(left, "外科");
        pick(right, "外科全部科室");
        Waits.until(() -> "200".equals(server.last("/get_doctor_list.php").param("department_id"))
                && rows(list, R.id.tv_doctor_name).isEmpty());
        boolean noData = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            noData |= list.getChildAt(i) instanceof TextView && "暂无医生".equals(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertTrue(noData);
    }

    @Test
    public void aDoctorFromTheListShowsItsDetailAndAsksInTheCommunity() {
        Waits.server();
        DoctorListActivity activity = Robolectric.setupActivity(DoctorListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        Waits.until(() -> rows(list, R.id.tv_doctor_name).contains("王芳"));
        row(list, R.id.tv_doctor_name, "王芳").performClick();
        Intent next = Waits.nextStarted(activity);
        assertEquals("王芳", ((DoctorEntity) next.getSerializableExtra("doctorinfo")).getname());

        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, next).setup().get();
        assertEquals("针灸科/主任医师/江苏省中医院", text(detail, R.id.tv_doctor_detail_title));
        assertEquals("65咨询过", text(detail, R.id.tv_doctor_detail_askcount));
        assertEquals("获40赞", text(detail, R.id.tv_doctor_detail_thumbs_up_count));
        detail.findViewById(R.id.tv_doctor_detail_askpage).performClick();
        assertEquals(DoctorAskActivity.class.getName(), Waits.nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void aDoctorNamedByIdIsFetched() {
        Waits.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "2").putExtra("doctor_name", "李华");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        Waits.until(() -> "李华".equals(text(detail, R.id.tv_doctor_detail_name)));
        assertEquals("擅长：胸闷、心悸、高血压", text(detail, R.id.tv_doctor_detail_descripe));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
