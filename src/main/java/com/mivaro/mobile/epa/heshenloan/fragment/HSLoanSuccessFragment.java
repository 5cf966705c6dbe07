/*
 * Shows the success page and marks the result as SUCCESS on the host HSLoanActivity as soon as the
 * view is built. It then closes the activity automatically after a short countdown shown on the
 * confirm button. Tapping confirm logs the click and closes at once, and onDestroy drops any
 * pending countdown message.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.heshenloan.R;

public class HSLoanSuccessFragment extends HSBaseFragment implements View.OnClickListener {

    private TextView textViewConfirm;

    private final int MSG_WHAT = 1;

    /**
     * Seconds left. Starting at 2, the button reads "(2s)", then "(1s)", and the third message,
     * about two seconds after the first, finishes the activity.
     */
    private int num = 2;

    // Counts down on the confirm button once a second, then closes the page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message either finishes or shows the count and re-posts itself, so only one
            // countdown message is pending at a time.
            if (num == 0) {
                getActivity().finish();
                return;
            }
            textViewConfirm.setText(getString(R.string.hsloan_confirm) + "(" + num + "s)");
            num--;
            handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initNewPageName(getString(R.string.hsloan_statistics_page_success), getString(R.string.hsloan_statistics_page_success_title));
        View view = inflater.inflate(R.layout.hsloan_fragment_success, null);
        textViewConfirm = (TextView) view.findViewById(R.id.confirm);
        textViewConfirm.setOnClickListener(this);
        ((HSLoanActivity) getActivity()).setStatus(HSLoanResult.SUCCESS);
        // The first tick is sent without delay, so the count appears right away.
        handler.sendEmptyMessage(MSG_WHAT);

        return view;
    }

    @Override
    public void onClick(View v) {
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_success),
                getString(R.string.hsloan_modid_success),
                getString(R.string.hsloan_click_page_success));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message, so no tick runs handleMessage after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
