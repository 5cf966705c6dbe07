package com.mivaro.mobile.view.verifycode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuningVertifyCodeTest {

    @Test
    public void newResendTextShowsOnceTheCountdownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SuningVertifyCode code = new SuningVertifyCode(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(code);
        code.setOnRightClickListener(new SuningVertifyCode.OnRightClickListener() {
            @Override
            public void onClick() {
                code.startCount();
            }
        });
        code.setAfterTimeText("Send again");
        TextView button = (TextView) ((ViewGroup) code.findViewById(R.id.frame_right_code)).getChildAt(0);
        // The test clock starts near zero and the row takes a start only a second after time zero.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取验证码", button.getText().toString());

        Touch.tap(button);
        assertEquals("60秒后重新获取", button.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Send again", button.getText().toString());
    }
}
