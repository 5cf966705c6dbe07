/*
 * Shows the screen for a failed face-pay opening. Its only action is a confirm button, which
 * closes the screen through the host activity's back handling.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;

public class OpenFacePayFailedFragment extends EPAPluginBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_face_pay_failed, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // Going back is the only exit, and no result is handed to the screen that launched
            // this one.
            getActivity().onBackPressed();
        }
    }
}
