/*
 * Runs the pulse-analysis workflow for one patient: for each hand, left then right, it reads the
 * saved test file stage by stage, analyses the waveform, writes a result file and uploads it to
 * OSS. Control passes as messages between three handlers: handler_analyze moves through stages and
 * uploads, handler_auto_analyze collects waveform results and writes them, and
 * handler_avliable_analyze receives pulse-type results. Progress is kept in SharedPreferences
 * "user" under analyze_process and analyze_stage, which the handlers read and update. Raw samples
 * sit in the static pulse_data_result buffer, which the chart and the analysis threads read. When
 * both hands are done, 1004 goes to the caller's handler.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.app.TcmOssService;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFile;
import com.uh.medicine.ui.activity.analyze.pulse.BTClient.BTpusleUtil;
import com.uh.medicine.ui.activity.analyze.pulse.BTClient.PulseWave;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//脉象分析线程  线程-测试文件存入  线程-数据解析  线程-结果分析 线程-结果文件存入
public class BtPusleAnalyzeThread extends Thread {
    private Context context;
    private String patno = "";
    private static int data_length=10000;
    /**
     * Static sample buffer shared by every instance, filled by stringNumbers starting at index 0;
     * it holds at most data_length (10000) values, so a stage with more values throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] pulse_data_result = new int[data_length];
    public String data_filename = "";
    private String result_filename = "";
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private TcmOssService tcmOssService;
    private String ossfile_data_dir="";
    private String analyze_process="";
    private int pulse_data_result_count = 0;
    /**
     * Index into BTpusleUtil.target_stage_press; it selects which "data<press>start/end" block of
     * the test file is parsed, and it is mirrored to the "analyze_stage" preference.
     */
    private int analyze_stage = 0;


    private int pulse_draw_counts=250;
    /**
     * Offset subtracted from each sample before plotting; setResultData resets it for each stage,
     * and 201 on handler_auto_analyze raises it in steps of 300 while it is below setbasepress.
     */
    private int add_target_value=0;

    private long pusle_time_start = 0;
    private long pusle_time_end = 0;
    private long pusle_time = 0;

    //数据采样时间间隔
    private float pusle_basetime = 0;
    /*Handler 定义*/
    private Handler handler_test_process;
    /*test parameter*/
    private String test_name_data;
    public String left_data_filename;
    public String left_result_filename;
    public String right_data_filename;
    public String right_result_filename;
    /**
     * Counts OSS upload failures for this object; it is never reset, so failures on the left
     * result upload count toward the limit for the right.
     */
    private int resultfile_upload_count=0;
    /*脉象分析结果定义*/
    private PulseWave[] pulewavedata=new PulseWave[40];
    /**
     * Number of PulseWave entries stored by 202 in pulewavedata, whose capacity is 40; the shown
     * code never resets it, so entries pile up across stages.
     */
    private int pulseWavecount=0;
    /**
     * Cap for add_target_value: starting from 0, two invalid-wave messages raise it to 300 and
     * then 600, and after that it stays at 600.
     */
    private int setbasepress=600;

    /**
     * Waves cut from the current stage's valley/peak lists by 208; cleared at the start of every
     * 208.
     */
    private List<BtNewMaiWave> maiwavelist=new ArrayList<>();
    /**
     * Text of one stage's result block, built in 209; left_pusle_result or right_pusle_result add
     * a summary to it on the last stage before it is written to the result file.
     */
    public String fmsg = "";
    private String resultmsg = "";
    private String result_maixiang_msg="";
    /**
     * Waves collected over every stage of one hand; 209 appends to the list that matches
     * analyze_process, and the final summary is taken from it.
     */
    private List<BtNewMaiWave> left_maiwavelist=new ArrayList<>();
    private List<BtNewMaiWave> right_maiwavelist=new ArrayList<>();
    /**
     * Loads preferences and builds the file names right away, so the public filename fields can be
     * read before start() is called.
     */
    public BtPusleAnalyzeThread(Context ctx, String ptnoo, Handler handler_recept,TcmOssService tcmOssService){
        this.tcmOssService=tcmOssService;
        this.context=ctx;
        this.handler_test_process=handler_recept;
        this.patno=ptnoo;
        sp = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        ed = sp.edit();
        Pusle_test_file_init();
    }
    /**
     * The handlers are field-initialised Handlers, so they are bound to the Looper of the thread
     * that built this object; run() only rebuilds the names (picking up any new "test_name") and
     * posts 608, and all later work runs on that Looper.
     */
    @Override
    public void run() {
        Pusle_test_file_init();
        handler_analyze.sendEmptyMessage(608);
    }
    //脉象分析处理流程函数
    private void analyze_stage_adjuge(){
        // State is read back from preferences, not from the fields, so a new instance continues
        // from where an earlier one stopped; defaults are "left" and stage 0.
        analyze_process=sp.getString("analyze_process", "left");
        analyze_stage=sp.getInt("analyze_stage", 0);
        // After the last pressure stage of a hand, this moves left to right and right to
        // "compelete", resetting the stage; any other stored value is left unchanged.
        if(analyze_stage>= BTpusleUtil.target_stage_press.length)
        {
            if(analyze_process.equals("left")){
                analyze_stage=0;
                analyze_process="right";
            }else{
                if(analyze_process.equals("right")){
                    analyze_stage=0;
                    analyze_process="compelete";
                }
            }
            ed.putString("analyze_process",analyze_process);
            ed.putInt("analyze_stage",analyze_stage);
            ed.commit();
        }
        /*
            判断解析进行左手还是右手，还是解析完成
        */
        if(analyze_process.equals("left")){
            // Picks the file pair for the current hand before 602 reads it; if no case matches, no
            // message is sent and the workflow stops.
            data_filename=left_data_filename;
            result_filename=left_result_filename;
            handler_analyze.sendEmptyMessage(602);
        }else{
            if(analyze_process.equals("right")){
                data_filename=right_data_filename;
                result_filename=right_result_filename;
                handler_analyze.sendEmptyMessage(602);
            }else{
                if(analyze_process.equals("compelete")){
                   handler_analyze.sendEmptyMessage(609);
                }
            }
        }
    }

    /**
     * Controls stages and uploads: 608 decides the hand, 602 reads a stage, 601 starts the
     * waveform analysis, 603/606 upload, 604/605 handle the upload outcome, 610 moves to the next
     * hand and 609 reports completion.
     */
    Handler handler_analyze = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 601:
                    //开始解析数据
                    analyze_data();
                    break;
                case 602:
                    //脉象测试文件读取
                    if(analyze_stage<BTpusleUtil.target_stage_press.length){
                        // The whole test file is read again for each stage; data_stringtoint then
                        // picks out only the current stage's block.
                        String data_pusle=HecanPusleFile.ReadTxtFile(data_filename,context);
                        data_stringtoint(analyze_stage,data_pusle);
                    }else {
                        handler_analyze.sendEmptyMessage(608);//脉象处理流程控制函数
                    }
                    break;
                case 603:
                    //数据文件解析完成，上传数据解析结果文件
                    ed.putString("analyze_state","compelete");
                    ed.commit();
                    // Result file path is <SD path>/tcm/pusle/<result_filename>; the OSS key is
                    // "pusle/yyyy/MM/dd/<result_filename>", with the date taken when
                    // Pusle_test_file_init ran, and handler_analyze receives the upload callback.
                    File sdCardDir_result = FilePath.getSDPath(context);
                    File BuildDir_result = new File(sdCardDir_result, "/tcm/pusle");
                    File f = new File(BuildDir_result, result_filename);
                    String file_path=f.getPath();
                    tcmOssService.asyncPutFile("pusle/"+ ossfile_data_dir +"/"+result_filename,file_path,handler_analyze);
                    break;
                case 604:
                    //数据文件上传成功
                    handler_analyze.sendEmptyMessage(610);
                    break;
                // Failure path: the 1st to 4th failures each schedule a retry 5 s later through
                // 606, and the 5th failure gives up and sends SEND_OSS_FAIL to the caller.
                case 605:
                    resultfile_upload_count++;
                    if(resultfile_upload_count<5){
                        handler_analyze.sendEmptyMessageDelayed(606,5000);
                    }else{
                        handler_test_process.sendEmptyMessage(BTpusleUtil.SEND_OSS_FAIL);
                    }
                    break;
                // Rebuilds the same path and key as 603, so a retry always uploads the current
                // result_filename.
                case 606:
                    //文件上传OSS失败，重新上传
                    File sdCardDir_retry = FilePath.getSDPath(context);
                    File BuildDir_retry = new File(sdCardDir_retry, "/tcm/pusle");
                    File f_retry = new File(BuildDir_retry, result_filename);
                    String file_path_retry=f_retry.getPath();
                    tcmOssService.asyncPutFile("pusle/"+ ossfile_data_dir +"/"+result_filename,file_path_retry,handler_analyze);
                    break;
                case 608:
                    analyze_stage_adjuge();
                    break;
                case 609:
                    //脉象解析完成
                    handler_test_process.sendEmptyMessage(1004);
                    break;
                // Reached after 604 (upload success): a finished left hand saves its result name,
                // moves on to the right hand and starts again from 608; a finished right hand
                // marks both analyze_process and test_process complete and tells the caller with
                // 1004.
                case 610://脉象分析结果
                    if(analyze_process.equals("left")){
                        analyze_process="right";
                        analyze_stage=0;
                        ed.putString("analyze_process",analyze_process);
                        ed.putString("left_result_filename",result_filename);
                        ed.putInt("analyze_stage",analyze_stage);
                        ed.commit();
                        handler_analyze.sendEmptyMessage(608);
                    }else{
                        if(analyze_process.equals("right")){
                            String test_process="compelete";
                            analyze_process="compelete";
                            analyze_stage=0;
                            ed.putString("analyze_process",analyze_process);
                            ed.putString("test_process",test_process);
                            ed.putString("right_result_filename",result_filename);
                            ed.putInt("analyze_stage",analyze_stage);
                            ed.commit();
                            handler_test_process.sendEmptyMessage(1004);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Names follow <patno>_<left|right>_<test_name>_<data|result>.txt, with "none" when test_name
     * is unset; for example, patient P1 and test T give P1_left_T_data.txt.
     */
    private void Pusle_test_file_init(){
        //检测参数初始化
        test_name_data=sp.getString("test_name","none");
        left_data_filename=patno+"_left_"+test_name_data+"_data.txt";
        left_result_filename=patno+"_left_"+test_name_data+"_result.txt";
        right_data_filename=patno+"_right_"+test_name_data+"_data.txt";
        right_result_filename=patno+"_right_"+test_name_data+"_result.txt";
        Date curDate = new Date(System.currentTimeMillis());
        // The date format has slashes, so each day's results sit under nested year/month/day
        // folders in OSS.
        SimpleDateFormat formatter_date_oss = new SimpleDateFormat("yyyy/MM/dd");
        ossfile_data_dir= formatter_date_oss.format(curDate);
    }
    /**
     * Gets the pulse-type result for the chosen wave and then continues the stage at 209, with or
     * without a pulse-type text.
     */
    Handler handler_avliable_analyze = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Invalid wave: the pulse-type text is cleared so the stage's "mai" block is
                // written empty.
                case 201:
                    Log.e("amplitude result","PusleDataAnalyze 波形无效");
                    result_maixiang_msg="";
                    handler_auto_analyze.sendEmptyMessage(209);
                    break;
                case 202:
                    Log.e("avliable_analyze result","PusleDataAnalyze 波形OK");
                    Log.e("avliable_analyze result","type"+msg.getData().getString("type"));
                    Log.e("avliable_analyze result","puslerate"+msg.getData().getInt("pulse_rate"));
                    Log.e("avliable_analyze result","maixiang"+msg.getData().getString("maixiang"));
                    // Saved before 209 runs, because 209 places this text between the
                    // "mai<press>start" and "mai<press>end" markers.
                    result_maixiang_msg=msg.getData().getString("maixiang");
                    handler_auto_analyze.sendEmptyMessage(209);
                    break;
                case 206:
                    Log.e("amplitude result","PusleDataAnalyze 分析波形结果");
                    autoAnalyzeWavedata();
                    break;
            }
        }
    };
    /**
     * Gets results from the analysis threads started with this handler and from the result-file
     * writers, and builds and saves each stage's result text.
     */
    Handler handler_auto_analyze = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    Log.e("amplitude result","PusleDataAnalyze 波形无效");
                    // Uses the 300-step offset bounded by setbasepress (see that field).
                    if(add_target_value<setbasepress){
                        add_target_value=add_target_value+300;//固定增加幅值
                    }
                    break;
                case 202:
                    Log.e("amplitude result","PusleDataAnalyze 波形OK");
                    Log.e("amplitude result","type"+msg.getData().getInt("type"));
                    Log.e("amplitude result","startpoint"+msg.getData().getInt("startpoint"));
                    Log.e("amplitude result","endpoint"+msg.getData().getInt("endpoint"));
                    Log.e("amplitude result","amplitude"+msg.getData().getInt("amplitude"));
                    Log.e("amplitude result","timepoint"+msg.getData().getInt("timepoint"));
                    Log.e("amplitude result","pressvalue"+msg.getData().getInt("pressvalue"));
                    // Records one candidate wave from BtNewAnalyze in the next free slot; the
                    // Bundle keys "startpoint", "endpoint", "amplitude" and "timepoint" map to
                    // start, end, avarage_amplitude and avarage_timepoint.
                    pulewavedata[pulseWavecount]=new PulseWave(0,0,0,0,0,0);
                    pulewavedata[pulseWavecount].type=msg.getData().getInt("type");
                    pulewavedata[pulseWavecount].start=msg.getData().getInt("startpoint");
                    pulewavedata[pulseWavecount].end=msg.getData().getInt("endpoint");
                    pulewavedata[pulseWavecount].avarage_amplitude=msg.getData().getInt("amplitude");
                    pulewavedata[pulseWavecount].avarage_timepoint=msg.getData().getInt("timepoint");
                    pulewavedata[pulseWavecount].press_value=msg.getData().getInt("pressvalue");
                    pulseWavecount++;
                    break;
                case 206:
                    Log.e("amplitude result","PusleDataAnalyze 分析波形结果");
                    autoAnalyzeWavedata();
                    break;
                // Analyses the parameters of the most recently stored wave, which is the last one
                // 202 added.
                case 210:
                    test_analyze_pusle_para(pulseWavecount-1);

                    break;

                    case 207:
                        msg.getData().getString("peak");
                        msg.getData().getString("peak_filter");
                        msg.getData().getString("valley");
                        msg.getData().getString("valley_filter");
                        // Only the two counts and the two int arrays are kept; they are the peak
                        // and valley sample indices used by 208.
                        peak_data_filter_count=msg.getData().getInt("peak_data_count");
                        valley_data_filter_count=msg.getData().getInt("valley_data_count");
                        peak_data=new int[peak_data_filter_count];
                        valley_data=new int[valley_data_filter_count];
                        peak_data=msg.getData().getIntArray("peak_data");
                        valley_data=msg.getData().getIntArray("valley_data");

                        handler_auto_analyze.sendEmptyMessage(208);

                        break;

                    case 208:
                        maiwavelist.clear();
                        // Each pair of consecutive valleys marks one candidate beat, so n valleys
                        // give n-1 intervals; fewer than two valleys give no waves.
                        for (int i=0;i<valley_data_filter_count-1;i++){
                            int valley_start=valley_data[i];
                            int valley_end=valley_data[i+1];
                            int peak_num=0;
                            int peak_index_tmp=0;
                            // Peaks must be in ascending order: the scan stops at the first peak
                            // at or past the interval end, and when several peaks fall inside, the
                            // last one is kept.
                            for(int j=0;j<peak_data_filter_count;j++){
                                if(peak_data[j]>valley_start && peak_data[j]<valley_end){
                                    peak_num++;
                                    peak_index_tmp=peak_data[j];
                                }
                                if(peak_data[j]>=valley_end){
                                    break;
                                }
                            }

                            // Example: valleys [10, 90, 170] and peaks [50, 130] give waves (10,
                            // 90, peak 50) and (90, 170, peak 130); an interval with no peak
                            // inside is dropped.
                            if(peak_num>=1){
                                BtNewMaiWave valide_wave=new BtNewMaiWave(valley_start,valley_end,peak_index_tmp,pusle_basetime);
                                valide_wave.maipara();
                                maiwavelist.add(valide_wave);
                            }
                        }
                        handler_auto_analyze.sendEmptyMessage(209);
                        Log.e("mai result", "mai"+maiwavelist.size() );
                        break;

                    // Builds one text line per wave and appends each wave to the current hand's
                    // list; every time 209 runs it appends again, so the hand list grows over all
                    // stages.
                    case 209:
                        resultmsg="";
                        for(int i=0;i<maiwavelist.size();i++){
                            BtNewMaiWave valide_wave=maiwavelist.get(i);
                            String str_wave="start:"+String.valueOf(valide_wave.start)+"peak:"+String.valueOf(valide_wave.peak)+"end:"+ String.valueOf(valide_wave.end)
                                    +"t:"+String.valueOf(valide_wave.t)+"t1:"+String.valueOf(valide_wave.t1)
                                    +"h1:"+String.valueOf(valide_wave.h1)+"S:"+String.valueOf(valide_wave.S)+"alpha:"+String.valueOf(valide_wave.alpha)
                                    +"pulse_rate:"+String.valueOf(valide_wave.pulse_rate)+"pusle_type:"+valide_wave.pusle_type+"\n";
                            resultmsg=resultmsg+str_wave;
                            if(analyze_process.equals("left")){
                                left_maiwavelist.add(valide_wave);
                            }
                            else if(analyze_process.equals("right")){
                                right_maiwavelist.add(valide_wave);
                            }
                        }
                        // Markers carry the stage's target pressure, so a stage at pressure 300
                        // writes "data300start" ... "data300end" and then "mai300start" ...
                        // "mai300end".
                        String result_msg_start="data"+String.valueOf(BTpusleUtil.target_stage_press[analyze_stage])+"start\n";
                        String result_msg_end="data"+String.valueOf(BTpusleUtil.target_stage_press[analyze_stage])+"end\n";
                        String result_maixiang_start="mai"+String.valueOf(BTpusleUtil.target_stage_press[analyze_stage])+"start\n";
                        String result_maixiang_end="mai"+String.valueOf(BTpusleUtil.target_stage_press[analyze_stage])+"end\n";
                        fmsg=result_msg_start+resultmsg+result_msg_end+result_maixiang_start+result_maixiang_msg+result_maixiang_end;
                        // The summary over the whole hand is added only on the last pressure
                        // stage, when the hand's list already holds waves from every stage.
                        if((analyze_stage==BTpusleUtil.target_stage_press.length-1) && (analyze_process.equals("left"))){
                            left_pusle_result();
                        }
                        if((analyze_stage==BTpusleUtil.target_stage_press.length-1) && (analyze_process.equals("right"))){
                            right_pusle_result();
                        }
                        // Appends to an existing result file and creates a new one otherwise;
                        // handler_auto_analyze is passed to the writer.
                        if(HecanPusleFile.fileIsExists(result_filename,context)){
                            HecanPusleFile.Save_new_write(handler_auto_analyze,result_filename,fmsg,context);
                        }
                        else{
                            HecanPusleFile.Save_new(handler_auto_analyze,result_filename,fmsg,context);
                        }

                        break;

                // Moves to the next stage: the current index is saved before it is incremented, so
                // a restart from preferences repeats this stage. After the last stage, 603 uploads
                // the result; otherwise 602 reads the next stage after 1 s.
                case 517:
                    ed.putInt("analyze_stage",analyze_stage);
                    ed.putString("analyze_state","testing");
                    ed.commit();
                    analyze_stage++;
                    if(analyze_stage==BTpusleUtil.target_stage_press.length){
                        analyze_stage=0;
                        handler_analyze.sendEmptyMessage(603);
                    }else{
                        handler_analyze.sendEmptyMessageDelayed(602,1000);
                    }
                    break;
            }
        }
    };

    /**
     * Picks the main left-hand pulse type by how often each pusle_type occurs and appends a
     * "maiwhole" summary holding that type, its average pulse_rate and its share of all left
     * waves.
     */
    public void left_pusle_result()
    {
        // map_left counts waves per type, and map_left_rate sums pulse_rate per type under the key
        // type+"puslerate".
        Map<String, Integer> map_left = new HashMap<String, Integer>();
        Map<String, Integer> map_left_rate = new HashMap<String, Integer>();
        for(int i=0;i<left_maiwavelist.size();i++){

            if(map_left.get(left_maiwavelist.get(i).pusle_type)!=null){
                Integer num=map_left.get(left_maiwavelist.get(i).pusle_type);
                Integer pulse_rate=map_left_rate.get(left_maiwavelist.get(i).pusle_type+"puslerate");
                map_left.put(left_maiwavelist.get(i).pusle_type,num+1);
                map_left_rate.put(left_maiwavelist.get(i).pusle_type+"puslerate",left_maiwavelist.get(i).pulse_rate+pulse_rate);
            }
            else{
                map_left.put(left_maiwavelist.get(i).pusle_type,1);
                map_left_rate.put(left_maiwavelist.get(i).pusle_type+"puslerate",left_maiwavelist.get(i).pulse_rate);
            }
        }

         // Single pass that keeps the two most frequent types; HashMap order is unspecified, and
         // with ">=" a later entry wins a tie for first.
         Set<Map.Entry<String, Integer>> set = map_left.entrySet();
         Iterator<Map.Entry<String, Integer>> it = set.iterator();

         int index = -1;
         int index_c = 0;
         int index_temp = 0;
         int index_temp_second = 0;
        String temp_str="";
        String temp_str_second="";
         while(it.hasNext()){
             Map.Entry<String, Integer> entry = it.next();
             System.out.println(entry.getKey()+" 出现次数 : "+entry.getValue());
             // A new leader pushes the old leader down to second. Example: counts A=5, B=3, C=7 in
             // iteration order give leader A, then second B, then leader C with A second.
             if( entry.getValue()>=index_temp){
                 temp_str_second=temp_str;
                 index_temp_second = index_temp;
                 index_temp = entry.getValue();
                 index = index_c;
                 temp_str=entry.getKey();
             }else if( entry.getValue()>=index_temp_second){
                 temp_str_second=entry.getKey();
                 index_temp_second = entry.getValue();
             }
             index_c++;
         }

        // With an empty list no type is found, so the null guards give count 1 and rate 0 and the
        // division cannot fail.
        Integer num=map_left.get(temp_str);
        Integer pulse_rate=map_left_rate.get(temp_str+"puslerate");
        if(num==null)  num=1;
        if(pulse_rate==null) pulse_rate=0;
        int left_pusle_rate=pulse_rate/num;

        //查找次大脉象相关结果
        Integer second_num=map_left.get(temp_str_second);
        Integer second_pulse_rate=map_left_rate.get(temp_str_second+"puslerate");
        if(second_num==null)  second_num=1;
        if(second_pulse_rate==null) second_pulse_rate=0;
        int second_left_pusle_rate=second_pulse_rate/second_num;

        // Share of the leading type among all left waves; for example, 7 of 10 gives 0.7.
        float rate_left_max=(float)num/left_maiwavelist.size();
        float rate_second_left_max=(float) second_num/left_maiwavelist.size();


        // Only when the leader is "平脉" does the 0.8 threshold apply: at 0.8 or below, the second
        // type is reported instead. For example, 7 of 10 reports the other type with its own
        // share; only this branch writes "percent:" with a colon.
        if(temp_str.equals("平脉"))
            if(rate_left_max>0.8)
            {
                fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str+"mairate:"+left_pusle_rate+"percent"+rate_left_max+"maiwholeend\n";
            }
            else{
                fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str_second+"mairate:"+second_left_pusle_rate+"percent:"+rate_second_left_max+"maiwholeend\n";
            }
        else{
            fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str+"mairate:"+left_pusle_rate+"percent"+rate_left_max+"maiwholeend\n";
        }

        System.out.println(index+":"+temp_str+" 出现次数 : "+index_temp);

    }


    /**
     * Same selection as left_pusle_result, applied to right_maiwavelist, with the summary appended
     * to fmsg.
     */
    public void right_pusle_result()
    {
        Map<String, Integer> map_right = new HashMap<String, Integer>();
        Map<String, Integer> map_right_rate = new HashMap<String, Integer>();
        for(int i=0;i<right_maiwavelist.size();i++){

            if(map_right.get(right_maiwavelist.get(i).pusle_type)!=null){
                Integer num=map_right.get(right_maiwavelist.get(i).pusle_type);
                Integer pulse_rate=map_right_rate.get(right_maiwavelist.get(i).pusle_type+"puslerate");
                map_right.put(right_maiwavelist.get(i).pusle_type,num+1);
                map_right_rate.put(right_maiwavelist.get(i).pusle_type+"puslerate",right_maiwavelist.get(i).pulse_rate+pulse_rate);

            }
            else{
                map_right.put(right_maiwavelist.get(i).pusle_type,1);
                map_right_rate.put(right_maiwavelist.get(i).pusle_type+"puslerate",right_maiwavelist.get(i).pulse_rate);
            }
        }

        // Same single pass for the top two types; ties depend on HashMap iteration order.
        Set<Map.Entry<String, Integer>> set = map_right.entrySet();
        Iterator<Map.Entry<String, Integer>> it = set.iterator();

        int index = -1;
        int index_c = 0;
        int index_temp = 0;
        int index_temp_second = 0;
        String temp_str="";
        String temp_str_second="";
        while(it.hasNext()){
            Map.Entry<String, Integer> entry = it.next();
            System.out.println(entry.getKey()+" 出现次数 : "+entry.getValue());
            if( entry.getValue()>=index_temp){
                temp_str_second=temp_str;
                index_temp_second = index_temp;
                index_temp = entry.getValue();
                index = index_c;
                temp_str=entry.getKey();
            }else if( entry.getValue()>=index_temp_second){
                temp_str_second=entry.getKey();
                index_temp_second = entry.getValue();
            }
            index_c++;
        }

        Integer num=map_right.get(temp_str);
        Integer pulse_rate=map_right_rate.get(temp_str+"puslerate");
        if(num==null)  num=1;
        if(pulse_rate==null) pulse_rate=0;
        int right_pusle_rate=pulse_rate/num;

        //查找次大脉象相关结果
        Integer second_num=map_right.get(temp_str_second);
        Integer second_pulse_rate=map_right_rate.get(temp_str_second+"puslerate");
        if(second_num==null)  second_num=1;
        if(second_pulse_rate==null) second_pulse_rate=0;
        int second_right_pusle_rate=second_pulse_rate/second_num;

        // Share of the leading right-hand type; it is the value compared with 0.8 below.
        float rate_right_max=(float)num/right_maiwavelist.size();
        float rate_second_right_max=(float)second_num/right_maiwavelist.size();


        // For "平脉" at 0.8 or less the second type is reported; every other leading type is
        // reported directly.
        if(temp_str.equals("平脉"))
            if(rate_right_max>0.8)
            {
                fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str+"mairate:"+right_pusle_rate+"percent"+rate_right_max+"maiwholeend\n";
            }
            else{
                fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str_second+"mairate:"+second_right_pusle_rate+"percent:"+rate_second_right_max+"maiwholeend\n";
            }
        else{
            fmsg=fmsg+"maiwholestart\n"+"maitype:"+temp_str+"mairate:"+right_pusle_rate+"percent"+rate_right_max+"maiwholeend\n";
        }



        System.out.println(index+":"+temp_str+" 出现次数 : "+index_temp);
    }

    /**
     * data_stringtoint
     * 读出脉象检测数据后首先判断数据段标记是否存在，如果存在则解析数据和时间数据并启动数据解析线程，如果不存在则进行下一批解析流程
     *
     * @param index 检测数据压力索引
     * @param datastring 数据字符串
     */
    public void data_stringtoint(int index,String datastring){
        // Markers depend on the stage's pressure, so each stage reads only its own block from the
        // shared file.
        String s_start="data"+String.valueOf(BTpusleUtil.target_stage_press[index])+"start";
        String s_end="data"+String.valueOf(BTpusleUtil.target_stage_press[index])+"end";
        // Both markers must be present; otherwise the stage is skipped by incrementing and saving
        // analyze_stage and reading again through 602.
        if(datastring.contains(s_start) && datastring.contains(s_end)){
            int start_index=datastring.indexOf(s_start);
            start_index=start_index+s_start.length();
            int end_index=datastring.indexOf(s_end);
            if(end_index<0){
                end_index=s_start.length();
            }
            // The block is the text between the end of the start marker and the first place the
            // end marker appears.
            String data_index=datastring.substring(start_index, end_index);
            // This fills pulse_data_result and pulse_data_result_count, which setResultData and
            // the analysis thread both depend on, so it must run first.
            int count=stringNumbers(data_index);
            Log.d("TestFile","data count is "+String.valueOf(count));
            setResultData();
            // If the time markers are absent, pusle_time keeps whatever value string2time set
            // earlier.
            get_test_time(index,datastring);
            if(count>0){
                // Seconds per sample, assuming the time span is in milliseconds: for example,
                // 10000 ms over 800 samples gives 12.5 × 0.001 = 0.0125.
                pusle_basetime =((float)pusle_time/count)*0.001f;
            }else{
                pusle_basetime =0.012820513f;
            }
            // The 100 ms delay lets the chart update queued just above go first, before 601 starts
            // the analysis.
            handler_analyze.sendEmptyMessageDelayed(601,100);   //通知开始解析数据
        }else{
            analyze_stage++;
            ed.putInt("analyze_stage",analyze_stage);
            ed.commit();
            handler_analyze.sendEmptyMessage(602);//读取下一压力阶段数据
        }

    }
    /**
     * Reads the "time<press>start/end" block the same way the data block is read and passes it to
     * string2time.
     */
    private void get_test_time(int index,String datastring){
        String s_start="time"+String.valueOf(BTpusleUtil.target_stage_press[index])+"start";
        String s_end="time"+String.valueOf(BTpusleUtil.target_stage_press[index])+"end";
        if(datastring.contains(s_start) && datastring.contains(s_end)){
            int start_index=datastring.indexOf(s_start);
            start_index=start_index+s_start.length();
            int end_index=datastring.indexOf(s_end);
            if(end_index<0){
                end_index=s_start.length();
            }
            String time_index=datastring.substring(start_index, end_index);
            string2time(time_index);
        }

    }



    /**
     * Returns the number of tab-separated fields after the first; field 0, the text before the
     * first tab, is skipped. Every later field must parse as an int, or NumberFormatException is
     * thrown.
     */
    public int stringNumbers(String data) {

        int result=0;

        if(data.indexOf("\t") != -1) {
            String[] array=data.split("\t");
            System.out.println(array.length-1);
            pulse_data_result_count=0;
            for (int i = 1; i < array.length; i++) {
                // Example: "x\t512\t530" fills slots 0 and 1 with 512 and 530 and returns 2; text
                // with no tab returns 0 and leaves the buffer and its count unchanged.
                pulse_data_result[i-1]=Integer.parseInt(array[i]);
                pulse_data_result_count++;
            }
            result = (array.length - 1);
        }
        else
        {
            System.out.println(0);
        }
        return result;
    }


    /**
     * Takes fields 1 and 2 as the start and end time, so at least three tab-separated fields are
     * needed, and pusle_time = end - start.
     */
    public int string2time(String data) {

        int result=0;
        pusle_time=0;
        if(data.indexOf("\t") != -1) {
            String[] array=data.split("\t");
            System.out.println(array.length-1);
            pusle_time_start=Long.parseLong(array[1]);
            pusle_time_end=Long.parseLong(array[2]);
            pusle_time=pusle_time_end-pusle_time_start;
            result = (array.length - 1);
        }
        else
        {
            System.out.println(0);
        }
        return result;
    }

    /**
     * Plots the current stage's samples on BTPusleActivity.mChart, so it must run where that view
     * may be updated.
     */
    private void setResultData(){

        List<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> pusle_values = new ArrayList<>();

        if(pulse_data_result_count>pulse_draw_counts){
            int draw_start=pulse_data_result_count-pulse_draw_counts;
        }

        int starposition=0;

        // The offset is the first sample rounded down to a multiple of 500, so a first sample of
        // 1234 makes the curve plot sample - 1000.
        add_target_value=(pulse_data_result[starposition]/500)*500;

        // Every parsed sample is plotted from index 0 with x equal to the sample index;
        // pulse_draw_counts does not limit this.
        for (int i = starposition; i < pulse_data_result_count; i++) {
            int val1 = pulse_data_result[i]-add_target_value;
            yVals1.add(new Entry(val1,i-starposition));
            pusle_values.add(new Entry(i,val1));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = starposition; i < pulse_data_result_count; i++) {
            xVals.add("" + (i));
        }

        // Only pusle_values goes into the chart data set, drawn without value labels.
        LineDataSet set1 = new LineDataSet(pusle_values, "Data Set");
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set1.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
            BTPusleActivity.mChart.setData(data);
           // Auto-scaling fits the y-axis to the offset curve; notifyDataSetChanged and invalidate
           // make the chart redraw with the new data.
           BTPusleActivity.mChart.setAutoScaleMinMaxEnabled(true);
            BTPusleActivity.mChart.notifyDataSetChanged();
            BTPusleActivity.mChart.invalidate();
    }

    /**
     * analyze_data
     * 启动脉象波形解析线程，解析结果发送到handler_auto_analyze处理
     */
    private int analyze_data(){
        int amplitude=0;
       // The analysis runs on its own thread and reports to handler_auto_analyze; the value
       // returned is always 0.
       new BtNewAnalyze(handler_auto_analyze,context,pulse_data_result, 12,pulse_data_result_count,pusle_basetime).start();
        return amplitude;
    }

    /**
     * Peak and valley sample indices received in 207; 208 reads them in order.
     */
    int[] peak_data;
    int[] valley_data;

    int peak_data_filter_count;
    int valley_data_filter_count;
    /**
     * test_analyze_pusle_para
     * 启动脉象参数解析线程，解析结果发送到handler_avliable_analyze处理
     */
    private void test_analyze_pusle_para(int valiable_wave_index){
        // Runs BtPulseParaAnalyze on the stored wave's start..end range of the shared buffer and
        // sends its result to handler_avliable_analyze.
        int valiable_start=pulewavedata[valiable_wave_index].start;
        int valiable_end=pulewavedata[valiable_wave_index].end;
        new BtPulseParaAnalyze(handler_avliable_analyze,context,pulse_data_result,valiable_start,valiable_end,pusle_basetime).start();
    }

    /**
     * Picks one stored wave for pulse-type analysis: among waves of type 2 if any exist, otherwise
     * among all, the one with the largest avarage_amplitude, with ties going to the later wave.
     */
    private void autoAnalyzeWavedata(){
        Boolean type_twopreak_status=false;
        int twopeak_count=0;
        int onepeak_count=0;
        int twopeak_amplitude_max=0;
        int twopeak_amplitude_index=0;
        // Sized to pulseWavecount so every type-2 index fits.
        int[] twopeak_index=new int[pulseWavecount];
        for(int i=0;i<pulseWavecount;i++){
            if(pulewavedata[i].type==2){
                type_twopreak_status=true;
                twopeak_index[twopeak_count]=i;
                twopeak_count++;
            }else{
                onepeak_count++;
            }
        }
        // Example: types [1, 2, 2] with amplitudes [900, 400, 500] pick index 2, since type 2
        // takes priority over the larger type-1 amplitude.
        if(type_twopreak_status){
            for(int j=0;j<twopeak_count;j++){
                if(pulewavedata[twopeak_index[j]].avarage_amplitude>=twopeak_amplitude_max){
                    twopeak_amplitude_max=pulewavedata[twopeak_index[j]].avarage_amplitude;
                    twopeak_amplitude_index=twopeak_index[j];
                }
            }
        }else {
            for(int j=0;j<pulseWavecount;j++){
                if(pulewavedata[j].avarage_amplitude>=twopeak_amplitude_max){
                    twopeak_amplitude_max=pulewavedata[j].avarage_amplitude;
                    twopeak_amplitude_index=j;
                }
            }
        }
        // With no stored waves the index stays 0.
        analyze_valiable_wave(twopeak_amplitude_index);
    }
    /**
     * Runs BtPulseTypeAnalyze on the chosen wave's range; its outcome (201 or 202) reaches
     * handler_avliable_analyze, which continues the stage at 209.
     */
    private void analyze_valiable_wave(int valiable_wave_index){
        int valiable_start=pulewavedata[valiable_wave_index].start;
        int valiable_end=pulewavedata[valiable_wave_index].end;
        new BtPulseTypeAnalyze(handler_avliable_analyze,context,pulse_data_result,valiable_start,valiable_end,pusle_basetime).start();
    }
}
