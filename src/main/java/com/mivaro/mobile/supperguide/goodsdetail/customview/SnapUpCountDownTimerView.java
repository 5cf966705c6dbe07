/*
 * Shows a days-hours-minutes-seconds countdown in eight single-digit text views and counts it down
 * once a second. setTime or setTotalSeconds writes the starting digits. start runs a Timer whose
 * task posts to a Handler, so tick runs on the handler's thread. tick reads the digits back from
 * the views and decrements them with borrowing from seconds up to days; when every digit was
 * already zero, it shows a toast, writes zeros and stops the timer.
 */
package com.mivaro.mobile.supperguide.goodsdetail.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.supperguide.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 抢购 / 秒杀倒计时
 */
@SuppressLint("HandlerLeak")
public class SnapUpCountDownTimerView extends LinearLayout {
    /**
     * Non-null exactly while counting, which lets start and stop avoid a second timer.
     */
    private Timer timer;

    private Context context;
    private TextView dayTensView, dayUnitView;
    private TextView hourTensView, hourUnitView;
    private TextView minTensView, minUnitView;
    private TextView secTensView, secUnitView;

    private int spare1 = 0, spare2 = 0, spare3 = 0, spare4 = 0;


    /**
     * Digits computed by setTime; after that, the views' text holds the live count.
     */
    private int dayTensValue, dayUnitValue;
    private int hourTensValue, hourUnitValue;
    private int minTensValue, minUnitValue;
    private int secTensValue, secUnitValue;

    /**
     * Built with no Looper argument, so it uses the Looper of the thread constructing the view;
     * each message runs one tick.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            SnapUpCountDownTimerView.this.tick();
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout itself, so the digit views become its children.
        View view = inflater.inflate(R.layout.view_countdowntimer, this);
        hourTensView = (TextView) view.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView) view.findViewById(R.id.tv_hour_unit);
        dayTensView = (TextView) view.findViewById(R.id.tv_day_decade);
        dayUnitView = (TextView) view.findViewById(R.id.tv_day_unit);
        minTensView = (TextView) view.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView) view.findViewById(R.id.tv_min_unit);
        secTensView = (TextView) view.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView) view.findViewById(R.id.tv_sec_unit);

    }

    public void start() {
        // A second call while running does nothing. setTime or setTotalSeconds should come first,
        // because tick parses the views' text as integers.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            // With zero delay the first tick follows start immediately, then one comes each
            // second.
            timer.schedule(task, 0, 1 * 1000);
        }

    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTotalSeconds(int seconds) {
        // Splits seconds into parts, e.g. 90061 gives 1 s, 1 min, 1 h and 1 day.
        int spareSeconds = seconds % 60;
        int remainSeconds = seconds / 60;
        int spareMinutes = remainSeconds % 60;
        remainSeconds = remainSeconds / 60;
        int spareHours = remainSeconds % 24;
        int remainDays = remainSeconds / 24;
        setTime(remainDays, spareHours, spareMinutes, spareSeconds);
    }

    public void setTime(int day, int hour, int min, int sex) {
        Log.e("Time", "day:" + day + " |hour:" + hour + " |min:" + min + " |sec:" + sex);
        // Rejects any part out of range with a RuntimeException, for example hour 24 or a negative
        // second; days must be below 365.
        if (day >= 365 || hour >= 24 || min >= 60 || sex >= 60 || day < 0 || hour < 0 || min < 0 || sex < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Splits each part into tens and units: 47 minutes gives 4 and 7.
        dayTensValue = day / 10;
        dayUnitValue = day - dayTensValue * 10;
        hourTensValue = hour / 10;
        hourUnitValue = hour - hourTensValue * 10;
        minTensValue = min / 10;
        minUnitValue = min - minTensValue * 10;
        secTensValue = sex / 10;
        secUnitValue = sex - secTensValue * 10;
        refreshDigits();
    }

    private void refreshDigits() {
        dayTensView.setText(dayTensValue + "");
        dayUnitView.setText(dayUnitValue + "");
        hourTensView.setText(hourTensValue + "");
        hourUnitView.setText(hourUnitValue + "");
        minTensView.setText(minTensValue + "");
        minUnitView.setText(minUnitValue + "");
        secTensView.setText(secTensValue + "");
        secUnitView.setText(secUnitValue + "");
    }

    public Boolean tick() {
        boolean rt = false;
        // Each helper returns true when its digit borrowed, and only then is the next digit
        // decremented. For 01:00, seconds unit 0→9 and tens 0→5 both borrow, and minute unit 1→0
        // ends the chain.
        if (decrementUnitDigit(secUnitView)) {
            if (decrementSexagesimalTens(secTensView)) {
                if (decrementUnitDigit(minUnitView)) {
                    if (decrementSexagesimalTens(minTensView)) {
                        if (decrementHourUnit(hourUnitView,hourTensView)) {
                            if (decrementHourTens(hourTensView)) {
                                if (decrementDayUnit(dayUnitView)) {
                                    if (decrementDayTens(dayTensView)) {
                                        // Reached only when every digit was 0 before this tick;
                                        // the wrapped digits are overwritten with 0.
                                        String msg = "时间到了";
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        dayTensView.setText("0");
                                        dayUnitView.setText("0");
                                        hourTensView.setText("0");
                                        hourUnitView.setText("0");
                                        minTensView.setText("0");
                                        minUnitView.setText("0");
                                        secTensView.setText("0");
                                        secUnitView.setText("0");

                                        stop();
                                        // tick returns false on every path.
                                        rt = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rt;
    }

    /**
     * 减 六十进制 10
     * 
     * @param tv
     * @return
     */

    private boolean decrementSexagesimalTens(TextView tv) {
        // Parses the view's text, so it must hold a number; 0 wraps to 5 for the tens of minutes
        // and seconds.
        int num = Integer.valueOf(tv.getText().toString());
        num--;
        if (num < 0) {
            num = 5;
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }

    /**
     * 减 十进制 1
     * 
     * @param tv
     * @return
     */
    private boolean decrementUnitDigit(TextView tv) {
        int num = Integer.valueOf(tv.getText().toString());
        num--;
        if (num < 0) {
            num = 9;
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }

    /**
     * 时的个位 2 -3 ;20 - 0;
     * 
     * @param tv
     * @return
     */
    private boolean decrementHourUnit(TextView tv,TextView ht) {
        // Hour tens is read before decrementHourTens changes it: 10 becomes 09, while 00 becomes
        // 23 once the tens digit wraps to 2.
        int num = Integer.valueOf(tv.getText().toString());
        int tsHour = Integer.valueOf(ht.getText().toString());
        num--;
        if (num < 0) {
            if(tsHour==0){
                num=3;
            }else{
                num=9;
            }
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }
    /**
     * 时的十位 借位后为 2;
     * 
     * @param tv
     * @return
     */
    private boolean decrementHourTens(TextView tv) {
        int num = Integer.valueOf(tv.getText().toString());
        num--;
        if (num < 0) {
            num = 2;
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }
    /**
     * 天的个位 借位后为 9
     * 
     * @param tv
     * @return
     */
    private boolean decrementDayUnit(TextView tv) {
        // Same borrow as a units digit: 0 wraps to 9 and signals a borrow to the day tens.
        int num = Integer.valueOf(tv.getText().toString());
        num--;
        if (num < 0) {
            num = 9;
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }
    

    /**
     * The wrap to 2 happens only when the whole count is already zero, and tick then overwrites
     * it.
     */
    private boolean decrementDayTens(TextView tv) {
        int num = Integer.valueOf(tv.getText().toString());
        num--;
        if (num < 0) {
            num = 2;
            tv.setText(num + "");
            return true;
        } else {
            tv.setText(num + "");
            return false;
        }

    }
}
