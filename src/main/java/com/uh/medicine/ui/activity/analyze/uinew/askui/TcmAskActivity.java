/*
 * Starts a questionnaire screen as male or female, passing on every extra this screen was launched
 * with plus an exam flag and the chosen sex. initaskData is a second path to the same screen: on a
 * background thread it loads up to 100 random rows from table c1_1, turns each into a Result with
 * five fixed answer labels, and publishes the list through Question.result. It then posts to the
 * handler, which dismisses the progress dialog and starts the same intent on the main thread.
 */
package com.uh.medicine.ui.activity.analyze.uinew.askui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Question;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Result;

import java.util.ArrayList;

public class TcmAskActivity extends AppCompatActivity {

    ProgressDialog dialog;
    /**
     * Ordering by random() with limit 100 gives a different sample of at most 100 rows on each
     * load; the field is public static, so any code can reassign the query.
     */
    public static String SQL = "select * from c1_1 order by random() limit 100";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_test);
        // Both button handlers add to this one intent object, so each click overwrites the
        // previous sex value.
        intent = new Intent(this, QuestionTestActivity.class).putExtras(getIntent());
    }

    public void maletest(View view) {
        intent.putExtra("is_exam", true);
        intent.putExtra("sex", "male");
        startActivity(intent);
    }

    public void femaletest(View v) {
        intent.putExtra("is_exam", true);
        intent.putExtra("sex", "female");
        startActivity(intent);
    }

    ArrayList<Result> results = new ArrayList<>();

    public void initaskData() {

        // The list is reused between loads, so it is cleared first; Question.result is handed this
        // same list object.
        results.clear();

        dialog = new ProgressDialog(this);
        dialog.setTitle("loading");
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                SQLiteDatabase database = SQLTools.opendatabase(TcmAskActivity.this);
                Cursor cursor = database.rawQuery(SQL, null);
                // Column indexes are looked up once, before the loop, rather than for every row.
                int question = cursor.getColumnIndex("questiondesc");
                int id = cursor.getColumnIndex("id");
                int phytype = cursor.getColumnIndex("phytype");
                int scoretype = cursor.getColumnIndex("scoretype");
                while (cursor.moveToNext()) {
                    Result r = new Result();
                    r.setQuestion(cursor.getString(question));
                    r.setId(cursor.getString(id));
                    r.setPhytype(cursor.getString(phytype));
                    r.setScoretype(cursor.getInt(scoretype));
                    r.setItem1("没有");
                    r.setItem2("很少");
                    r.setItem3("有时");
                    r.setItem4("经常");
                    r.setItem5("总是");
                    results.add(r);
                }
                Question.result = results;
                // The message is posted before the cursor and database are closed.
                handler.sendEmptyMessage(0);
                cursor.close();
                database.close();
            }
        }.start();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch the dialog and start an activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            startActivity(intent);
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
