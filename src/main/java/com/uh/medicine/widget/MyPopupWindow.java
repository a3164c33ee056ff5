/*
 * Builds a popup that lets the user pick one profile value: sex, marital status, birth date,
 * height, weight, nation, blood type or one of three numeric readings. The integer linearout
 * chooses which one, and the popup broadcasts the chosen value within the app. The constructors
 * always run the same steps: style the window, fill the option list for that code, wrap the list
 * in an adapter, then inflate the matching layout and bind a wheel or date picker to it. A click
 * listener on the layout's OK button reads the control's position, takes the value from the same
 * list, sends it as an Intent extra under an action for that field, and closes the popup.
 */
package com.uh.medicine.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uh.medicine.R;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class MyPopupWindow extends PopupWindow {
    //以下数组定义了默认数据
    private ArrayList<String> heights = new ArrayList<>();
    /**
     * Like heights, each option list is filled in initData only when linearout selects it, so
     * every other list stays empty for the life of the popup.
     */
    private ArrayList<String> weights = new ArrayList<>();
    private ArrayList<String> nations = new ArrayList<>();
    private ArrayList<String> sexs = new ArrayList<>();
    private ArrayList<String> married = new ArrayList<>();
    private ArrayList<String> bloodHeights = new ArrayList<>();
    private ArrayList<String> bloodLows = new ArrayList<>();
    private ArrayList<String> bloodSugers = new ArrayList<>();
    private ArrayList<String> bloodTypeList = new ArrayList<>();

      private String mSex;
     private String mHeight;
     private String mWeight;
     private String mBirth;
     private String mNation;
     private String mMarried;

    //身高、体重滚轮的初始选中位置
    private static int value_index = 0;
    /**
     * View after the reception of the amendments, when modifying data, appears what the contents
     */
    private static String mWhat;
    /**
     * Root of the layout inflated for the chosen code; initPoStyle sets it and hands it to
     * setContentView.
     */
    private View mMenuView;
    /**
     * Used to inflate layouts, read the nations string array, build adapters and send the result
     * broadcasts.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Opens the picker for linearout, which must be 2 to 11, with what as the current value; most
     * wheels start at that value's index in their list. value_index is left as it is here, so
     * height and weight wheels start at whatever index the last four-argument call stored, or 0 if
     * there was none.
     */
    public MyPopupWindow(Context context, int linearout, String what) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // mWhat is static, so this also replaces the value every other instance of the popup sees.
        this.mWhat = what;
        initWindow();
        // initData must run before initAdapter and initPoStyle, because both read the list it
        // fills; on a still-empty list indexOf(mWhat) could never match.
        initData(linearout);
        initAdapter(linearout);
        initPoStyle(linearout);
    }

    /**
     * Same as the three-argument form but also stores the starting index for the height and weight
     * wheels. Their lists hold "0", "1", "2" and so on, so the index equals the value: index 170
     * selects "170". The index is kept in a static field, so it also applies to popups built
     * later.
     */
    public MyPopupWindow(Context context, int linearout, String what, int index) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mWhat = what;
        this.value_index = index;
        initWindow();
        initData(linearout);
        initAdapter(linearout);
        initPoStyle(linearout);
    }

    /**
     * A full-width window as tall as its content, focusable so the wheel and buttons get input.
     * The background is black with alpha 0x99, about 60% opaque.
     */
    public void initWindow() {
        this.setFocusable(true);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Wraps the list for linearout in a one-line-per-item adapter and stores it in mAdapter. Code
     * 4 (birth date) and any code not listed leave mAdapter null.
     */
    public void initAdapter(int linearout) {
        switch (linearout) {
            case 2:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, sexs);
                break;
            case 3:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, married);
                break;
            case 5:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, heights);
                break;
            case 6:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, weights);
                break;
            case 7:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, nations);
                break;
            case 8:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, bloodTypeList);
                break;
            case 9:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, bloodHeights);
                break;
            case 10:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, bloodLows);
                break;
            case 11:
                mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, bloodSugers);
                break;
        }
    }

    /**
     * Inflates the layout for linearout and binds its wheel, or the date picker for code 4, to the
     * list from initData. It then selects the starting item and gives the OK button a PowListener
     * that holds that control. The wheel must get the same list PowListener reads, so the value
     * sent is the one shown.
     */
    public void initPoStyle(int linearout) {
        switch (linearout) {
            case 2://性别
                mMenuView = mInflater.inflate(R.layout.pow_sex, null);
                TextView sexOK = (TextView) mMenuView.findViewById(R.id.pow_sex_ok);
                WheelView sexWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_sex);
                sexWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                sexWheel.setWheelData(sexs);
                sexWheel.setSkin(WheelView.Skin.Holo);
                // Starts at mWhat's position; indexOf returns -1 when mWhat is null or not in the
                // list.
                sexWheel.setSelection(sexs.indexOf(mWhat));
                sexOK.setOnClickListener(new PowListener(sexWheel));
                break;
            case 3://婚否
                mMenuView = mInflater.inflate(R.layout.pow_married, null);
                TextView marOK = (TextView) mMenuView.findViewById(R.id.pow_married_ok);
                WheelView marWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_married);
                marWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                marWheel.setWheelData(married);
                marWheel.setSelection(married.indexOf(mWhat));
                marWheel.setSkin(WheelView.Skin.Holo);
                marOK.setOnClickListener(new PowListener(marWheel));
                break;
            case 4://生日
                mMenuView = mInflater.inflate(R.layout.pow_birth, null);
                TextView birOK = (TextView) mMenuView.findViewById(R.id.pow_birth_ok);
                // Nothing is preset on the picker, so it opens on its own default date and mWhat
                // is not used.
                DatePicker picker = (DatePicker) mMenuView.findViewById(R.id.pow_birth_date);
                birOK.setOnClickListener(new PowListener(picker));
                break;
            case 5://身高
                mMenuView = mInflater.inflate(R.layout.pow_height, null);
                TextView heiOK = (TextView) mMenuView.findViewById(R.id.pow_height_ok);
                WheelView heiWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_height);
                heiWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                heiWheel.setWheelData(heights);
                // Height and weight start at the shared static index instead of looking up mWhat.
                heiWheel.setSelection(value_index);
                heiWheel.setSkin(WheelView.Skin.Holo);
                heiOK.setOnClickListener(new PowListener(heiWheel));
                break;
            case 6://体重
                mMenuView = mInflater.inflate(R.layout.pow_weight, null);
                TextView weiOK = (TextView) mMenuView.findViewById(R.id.pow_weight_ok);
                WheelView weiWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_weight);
                weiWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                weiWheel.setWheelData(weights);
                weiWheel.setSelection(value_index);
                weiWheel.setSkin(WheelView.Skin.Holo);
                weiOK.setOnClickListener(new PowListener(weiWheel));
                break;
            case 7://民族
                mMenuView = mInflater.inflate(R.layout.pow_nation, null);
                TextView naOK = (TextView) mMenuView.findViewById(R.id.pow_nation_ok);
                WheelView naWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_nation);
                naWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                naWheel.setWheelData(nations);
                naWheel.setSelection(nations.indexOf(mWhat));
                naWheel.setSkin(WheelView.Skin.Holo);
                naOK.setOnClickListener(new PowListener(naWheel));
                break;
            case 8://血型
                mMenuView = mInflater.inflate(R.layout.pow_bloodtype, null);
                TextView bloodOK = (TextView) mMenuView.findViewById(R.id.pow_bloodtype_ok);
                WheelView bloodWheel = (WheelView) mMenuView.findViewById(R.id.pow_height_select_bloodtype);
                bloodWheel.setWheelAdapter(new MyWheelAdapter(mContext));
                bloodWheel.setWheelData(bloodTypeList);
                bloodWheel.setSelection(bloodTypeList.indexOf(mWhat));
                bloodWheel.setSkin(WheelView.Skin.Holo);
                bloodOK.setOnClickListener(new PowListener(bloodWheel));
                break;
            // Codes 9, 10 and 11 bind the lists of "0" to "199", "0" to "199" and "0" to "19"
            // built in initData.
            case 9:
                mMenuView = mInflater.inflate(R.layout.pow_blood_height, null);
                TextView blood9OK = (TextView) mMenuView.findViewById(R.id.pow_blood_height_ok);
                WheelView blood9Wheel = (WheelView) mMenuView.findViewById(R.id.pow_blood_select_height);
                blood9Wheel.setWheelAdapter(new MyWheelAdapter(mContext));
                blood9Wheel.setWheelData(bloodHeights);
                blood9Wheel.setSelection(bloodHeights.indexOf(mWhat));
                blood9Wheel.setSkin(WheelView.Skin.Holo);
                blood9OK.setOnClickListener(new PowListener(blood9Wheel));
                break;
            case 10:
                mMenuView = mInflater.inflate(R.layout.pow_blood_low, null);
                TextView blood10OK = (TextView) mMenuView.findViewById(R.id.pow_blood_low_ok);
                WheelView blood10Wheel = (WheelView) mMenuView.findViewById(R.id.pow_blood_select_low);
                blood10Wheel.setWheelAdapter(new MyWheelAdapter(mContext));
                blood10Wheel.setWheelData(bloodLows);
                blood10Wheel.setSelection(bloodLows.indexOf(mWhat));
                blood10Wheel.setSkin(WheelView.Skin.Holo);
                blood10OK.setOnClickListener(new PowListener(blood10Wheel));
                break;
            case 11:
                mMenuView = mInflater.inflate(R.layout.pow_blood_suger, null);
                TextView blood11OK = (TextView) mMenuView.findViewById(R.id.pow_blood_suger_ok);
                WheelView blood11Wheel = (WheelView) mMenuView.findViewById(R.id.pow_suger_select);
                blood11Wheel.setWheelAdapter(new MyWheelAdapter(mContext));
                blood11Wheel.setWheelData(bloodSugers);
                blood11Wheel.setSelection(bloodSugers.indexOf(mWhat));
                blood11Wheel.setSkin(WheelView.Skin.Holo);
                blood11OK.setOnClickListener(new PowListener(blood11Wheel));
                break;
        }
        // Each inflated layout must contain a pow_content view. For a linearout outside 2 to 11 no
        // case sets mMenuView, so this call throws NullPointerException.
        final LinearLayout lin = (LinearLayout) mMenuView.findViewById(R.id.pow_content);

        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //为收起窗口设置监听事件
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event's y is in the popup's coordinates, while position[1] is lin's top in
                // window coordinates. A touch whose y lies more than lin's height above or below
                // that top closes the popup. Example: top 800 and height 400 close it for y < 400
                // or y > 1200.
                final float point_y = event.getY();
                int[] position = new int[2];
                lin.getLocationInWindow(position);
                int y = position[1];
                float height = lin.getHeight();
                if (point_y < y - height || point_y > y + height)
                    MyPopupWindow.this.dismiss();
                // Returning false leaves the event unconsumed, so the popup's normal touch
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Fills only the list for linearout, with the exact strings the wheel shows and PowListener
     * sends. The constructors call it once per instance; a second call would append the entries
     * again as duplicates.
     */
    public void initData(int linearout) {
        switch (linearout) {
            case 2:
                sexs.add("男");
                sexs.add("女");
                break;
            case 3:
                married.add("未婚");
                married.add("已婚");
                break;
            case 5:
                // Entries "0" to "249", so each position equals its value.
                for (int i = 0; i < 250; i++) {
                    heights.add("" + i);
                }
                break;
            case 6:
                for (int i = 0; i < 200; i++) {
                    weights.add("" + i);
                }
                break;
            case 7:
                // The local array hides the field of the same name, so this.nations below is the
                // field; entries keep the order of the R.array.nations resource.
                String[] nations = mContext.getResources().getStringArray(R.array.nations);
                for (int i = 0; i < nations.length; i++) {
                    this.nations.add(nations[i]);
                }
                break;
            case 8:
                bloodTypeList.add("A");
                bloodTypeList.add("B");
                bloodTypeList.add("AB");
                bloodTypeList.add("O");
                break;
            case 9:
                for (int i = 0; i < 200; i++) {
                    bloodHeights.add(i + "");
                }
                break;
            case 10:
                for (int i = 0; i < 200; i++) {
                    bloodLows.add(i + "");
                }
                break;
            case 11:
                // Blood sugar offers only the whole numbers 0 to 19.
                for (int i = 0; i < 20; i++) {
                    bloodSugers.add(i + "");
                }
                break;
        }
    }

    /**
     * 设置按钮监听
     *
     */
    private class PowListener implements View.OnClickListener {
        /**
         * The control read on click: the DatePicker for the birth OK button and a WheelView for
         * every other one. onClick casts it to match the clicked button's id.
         */
        private View view;

        public PowListener(View view) {
            this.view = view;
        }

        /**
         * The clicked button's id picks the list, the action and the extra key, and receivers must
         * use these same action strings and keys. getCurrentPosition indexes the list given to the
         * wheel, so the extra holds the shown text. setPackage limits delivery to receivers in
         * this app's package.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pow_sex_ok:
                    WheelView wheel5 = (WheelView) view;
                    Intent intent5 = new Intent();
                    intent5.setAction("receive_sex");
                    intent5.setPackage(mContext.getPackageName());
                    intent5.putExtra("sex", sexs.get(wheel5.getCurrentPosition()));
                    mContext.sendBroadcast(intent5);
                    break;
                case R.id.pow_birth_ok:
                    DatePicker picker = (DatePicker) view;
                    Intent intent0 = new Intent();
                    intent0.setAction("receive_birth");
                    intent0.setPackage(mContext.getPackageName());
                    // Builds year-month-day. getMonth is 0-based, so 1 is added, and months and
                    // days below 10 get a leading zero. Example: year 1990, getMonth 0, day 7
                    // gives "1990-01-07"; getMonth 10, day 23 gives "1990-11-23".
                    intent0.putExtra("birth", picker.getYear() +
                            "-" +
                            (picker.getMonth() >= 9 ? picker.getMonth() + 1 + "" : "0" + (picker.getMonth() + 1))
                            + "-" +
                            (picker.getDayOfMonth() > 9 ? picker.getDayOfMonth() : "0" + picker.getDayOfMonth()));
                    Log.w("time",
                            picker.getYear() +
                                    "-" +
                                    (picker.getMonth() > 9 ? picker.getMonth() + "" : "0" + (picker.getMonth()))
                                    + "-" +
                                    (picker.getDayOfMonth() > 9 ? picker.getDayOfMonth() : "0" + picker.getDayOfMonth()));
                    mContext.sendBroadcast(intent0);
                    break;
                case R.id.pow_married_ok:
                    WheelView wheel4 = (WheelView) view;
                    Intent intent4 = new Intent();
                    intent4.setAction("receive_married");
                    intent4.setPackage(mContext.getPackageName());
                    intent4.putExtra("married", married.get(wheel4.getCurrentPosition()));
                    mContext.sendBroadcast(intent4);
                    break;
                case R.id.pow_nation_ok:
                    WheelView wheel3 = (WheelView) view;
                    Intent intent3 = new Intent();
                    intent3.setAction("receive_nation");
                    intent3.setPackage(mContext.getPackageName());
                    intent3.putExtra("nation", nations.get(wheel3.getCurrentPosition()));
                    mContext.sendBroadcast(intent3);
                    break;
                case R.id.pow_height_ok:
                    WheelView wheel1 = (WheelView) view;
                    Intent intent1 = new Intent();
                    intent1.setAction("receive_height");
                    intent1.setPackage(mContext.getPackageName());
                    intent1.putExtra("height", heights.get(wheel1.getCurrentPosition()));
                    mContext.sendBroadcast(intent1);
                    break;
                case R.id.pow_weight_ok:
                    WheelView wheel2 = (WheelView) view;
                    Intent intent2 = new Intent();
                    intent2.setAction("receive_weight");
                    intent2.setPackage(mContext.getPackageName());
                    intent2.putExtra("weight", weights.get(wheel2.getCurrentPosition()));
                    mContext.sendBroadcast(intent2);
                    break;
                case R.id.pow_bloodtype_ok:
                    WheelView wheel6 = (WheelView) view;
                    Intent intent6 = new Intent();
                    intent6.setAction("receive_blood_type");
                    intent6.setPackage(mContext.getPackageName());
                    intent6.putExtra("bloodtype", bloodTypeList.get(wheel6.getCurrentPosition()));
                    mContext.sendBroadcast(intent6);
                    break;
                case R.id.pow_blood_height_ok:
                    WheelView wheel7 = (WheelView) view;
                    Intent intent7 = new Intent();
                    intent7.setAction("receive_blood_height");
                    intent7.setPackage(mContext.getPackageName());
                    intent7.putExtra("bloodheight", bloodHeights.get(wheel7.getCurrentPosition()));
                    mContext.sendBroadcast(intent7);
                    break;
                case R.id.pow_blood_low_ok:
                    WheelView wheel8 = (WheelView) view;
                    Intent intent8 = new Intent();
                    intent8.setAction("receive_blood_low");
                    intent8.setPackage(mContext.getPackageName());
                    intent8.putExtra("bloodlow", bloodLows.get(wheel8.getCurrentPosition()));
                    mContext.sendBroadcast(intent8);
                    break;
                case R.id.pow_blood_suger_ok:
                    WheelView wheel9 = (WheelView) view;
                    Intent intent9 = new Intent();
                    intent9.setAction("receive_blood_suger");
                    intent9.setPackage(mContext.getPackageName());
                    intent9.putExtra("bloodsuger", bloodSugers.get(wheel9.getCurrentPosition()));
                    mContext.sendBroadcast(intent9);
                    break;
            }
            // Runs after every click, including ids no case matches, so the popup closes once the
            // value is sent.
            MyPopupWindow.this.dismiss();
        }
    }

    /**
     * Adapter over this instance's option list, set by initAdapter; it stays null for code 4 and
     * for any code initAdapter does not list.
     */
    public ArrayAdapter<String> mAdapter;
}
