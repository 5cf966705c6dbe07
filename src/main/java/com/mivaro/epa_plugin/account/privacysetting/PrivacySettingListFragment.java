/*
 * Shows the privacy settings entries. On every resume it opens a progress dialog, clears the list,
 * creates a fresh data source and asks for the "privacySetting" icons. When they arrive it builds
 * a SettingIconsModel and adds one row per privacy icon. A row keyed "privacySetting" becomes a
 * switch row: its state is read from the server and toggled through the data source, and
 * switchChecked holds the last state the server confirmed. Tapping any row opens a web page or
 * mini-program, chosen by the row's type.
 */
package com.mivaro.epa_plugin.account.privacysetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.home.model.SettingIconsModel;
import com.mivaro.epa_plugin.utils.AppUtils;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import org.json.JSONObject;

/**
 * 隐私设置页
 */

public class PrivacySettingListFragment extends EPAPluginBaseFragment implements View.OnClickListener
{
    /**
     * Rows are added here. The container is cleared on each reload so rows are not duplicated.
     */
    private LinearLayout settingContainer;
    /**
     * Stays null until a switch row is rendered. updateSwitch ignores calls made before then.
     */
    private ImageView switchImage;
    /**
     * The last state the server confirmed. A tap on the switch sends its negation.
     */
    private boolean switchChecked;
    /**
     * Replaced on every resume. The switch click listener reads this field when it runs, so it
     * always uses the latest instance.
     */
    private PrivacySettingDataSource dataSource;

    /**
     * On failure the toast is shown, but the image and switchChecked keep their previous values.
     */
    private PrivacySettingDataSource.SwitchQueryCallback switchCallback = new PrivacySettingDataSource.SwitchQueryCallback()
    {
        @Override
        public void onResult(boolean result)
        {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            updateSwitch(result);
            switchChecked = result;
        }

        @Override
        public void onFailure(String errorCode, String errorMessage)
        {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(ResUtil.getString(getActivity(), R.string.register_advert_error));
        }
    };
    /**
     * The flag flips only after the server confirms. For example, with switchChecked false a tap
     * sends "0"→"1", and on success the flag becomes true and the image shows on. A failure leaves
     * both unchanged.
     */
    private PrivacySettingDataSource.SwitchCallback switchToggleCallback = new PrivacySettingDataSource.SwitchCallback()
    {
        @Override
        public void onSuccess()
        {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            switchChecked = !switchChecked;
            updateSwitch(switchChecked);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage)
        {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(ResUtil.getString(getActivity(), R.string.register_advert_error));
        }
    };
    private PrivacySettingDataSource.EntranceCallback entranceCallback = new PrivacySettingDataSource.EntranceCallback()
    {
        @Override
        public void onSuccess(JSONObject jsonObject)
        {
            // If the activity is already destroyed, the response is ignored so no views are built
            // for a dead screen.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
            {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            SettingIconsModel iconsModel = new SettingIconsModel(jsonObject);
            renderEntrances(iconsModel);
        }

        @Override
        public void onFailure(String errorMessage)
        {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
            {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_privacy_settings, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Because this runs on every resume, coming back from a page opened by a row reloads the
        // whole list and the switch state.
        checkLoginState();
    }

    private void bindViews(View view)
    {
        settingContainer = (LinearLayout) view.findViewById(R.id.llPrivacySettingContainer);
    }

    private void checkLoginState()
    {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        // Old rows are removed before the request goes out, so the list is empty while loading.
        settingContainer.removeAllViews();
        dataSource = new PrivacySettingDataSource();
        dataSource.queryAppIcons("privacySetting", entranceCallback);
    }

    /**
     * Only changes the image. The caller must update switchChecked itself.
     */
    private void updateSwitch(boolean isOn)
    {
        if (switchImage == null)
        {
            return;
        }
        if (isOn)
        {
            switchImage.setImageResource(R.drawable.on);
        }
        else
        {
            switchImage.setImageResource(R.drawable.off);
        }
    }

    @Override
    public void onClick(View view)
    {

    }

    private void renderEntrances(SettingIconsModel iconsModel)
    {
        // A null icon list leaves the container empty. The progress dialog has already been
        // dismissed by the caller.
        if (iconsModel.privacyIcons == null)
        {
            return;
        }
        for (final HomeNoticeInfo notice : iconsModel.privacyIcons)
        {
            // Every row starts with the plain entry layout. Only the "privacySetting" key below
            // replaces it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_setting_entrance, null);

            switch (notice.key)
            {
                case "privacySetting":
                    // Both the entry and switch layouts must contain tvSettingTitle, because the
                    // title is looked up after this switch on whichever view was chosen.
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_setting_switch, null);

                    //开关
                    switchImage = (ImageView) view.findViewById(R.id.ivSettingSwitch);
                    // Checks the network first. The request sends the opposite of the confirmed
                    // state, and switchChecked is left for the toggle callback to change.
                    switchImage.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (!AppUtils.isNetworkAvailable())
                            {
                                ToastUtil.showMessage(ResUtil.getString(getActivity(), R.string.register_advert_nonet));
                                return;
                            }
                            boolean isOn = !switchChecked;
                            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                            dataSource.setSwitch("switchValue", isOn, switchToggleCallback);
                        }
                    });
                    // Only the switch row shows this tip text.
                    TextView tvTip = (TextView) view.findViewById(R.id.tvSettingTip);
                    tvTip.setText(R.string.register_person_advert_hint);
                    tvTip.setVisibility(View.VISIBLE);

                    //请求 开关状态
                    dataSource.querySwitchData(switchCallback);
                    break;
            }

            TextView textView = (TextView) view.findViewById(R.id.tvSettingTitle);
            textView.setText(notice.title);

            // Every row, the switch row included, also handles taps on the whole row, chosen by
            // its type.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int type = notice.type;
                    String url = notice.url;
                    String appFunction = notice.key;
                    LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() url = " + url);
                    LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() appFunction = " + appFunction);

                    // Types other than 0, 1 and 2 match no case, so tapping does nothing.
                    switch (type)//条目跳转类型 0：NATIVE；1：H5；2：MINIP
                    {
                        case 0: //NATIVE
                            if (TextUtils.isEmpty(appFunction))
                            {
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case NATIVE: 跳转参数为空");
                                return;
                            }
                            break;
                        case 1: //H5
                            if (TextUtils.isEmpty(url))
                            {
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case H5: 跳转url为空");
                                return;
                            }
                            // openWebPage is inherited from the base fragment and opens the URL.
                            openWebPage(url);
                            break;
                        case 2: //MINIP
                            if (TextUtils.isEmpty(url))
                            {
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case MINIP: 跳转url为空");
                                return;
                            }
                            //跳转minip
                            SNFMPProxy.getInstance().loadSMP(hostActivity, url);
                            break;
                    }
                }
            });
            // Rows are added in the order the server listed the icons.
            settingContainer.addView(view);
        }
    }

}
