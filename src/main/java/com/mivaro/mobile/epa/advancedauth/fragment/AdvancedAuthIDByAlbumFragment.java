/*
 * Lets the user pick the front and back images of an ID document from the device's picker and
 * submits both to the hosting AdvancedAuthActivity. Tapping a tile first shows a product
 * explanation dialog and then asks for storage permission. Only a granted result records which
 * side was tapped in fileFlag and opens the picker. onActivityResult reads fileFlag to decode the
 * chosen image, rewrite it as a size-capped JPEG in the cache dir and show it in that tile. The
 * selected images live in AdvancedAuthBitmapUtil's static bitmapFront/bitmapBack, which both
 * refresh and the submit paths read, and the casts require the host activity to be an
 * AdvancedAuthActivity.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthBitmapUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.presenter.AdvancedAuthPresenter;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;
import com.mivaro.mobile.epa.advancedauth.view.AdvancedAuthRatioRelativeLayout;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.permission.PermissionCallBack;
import com.mivaro.mobile.epa.permission.PermissionRequest;
import com.mivaro.mobile.epa.permission.PermissionResult;
import com.mivaro.mobile.epa.permission.PermissionService;
import com.mivaro.mobile.epa.permission.SunnyPermissionImpl;
import com.mivaro.mobile.epa.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.epa.permission.ui.UIConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdvancedAuthIDByAlbumFragment extends AdvancedAuthBaseFragment {
    /**
     * 前端还是后端UI层
     */
    private int fileFlag = 0;
    private TextView textViewConfirm;
    /**
     * Size cap in bytes for the re-encoded JPEG: 10 * 1024 * 1024 / 2 = 5,242,880, so 5 MiB.
     */
    long max = 10 * 1024 * 1024 / 2;
    /**
     * Created lazily by getPermissionService, so the request and the forwarded system result go
     * through one instance.
     */
    private PermissionService mPermissionService;
    private AdvancedAuthRatioRelativeLayout frontLayout;
    private AdvancedAuthRatioRelativeLayout backLayout;
    /**
     * Built once per view creation and passed with every submit and with the success handoff.
     */
    private UomBean uomBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advanced_auth_fragment_idbyalbum, null);
        // Runs before initView fills the tiles, on every view creation.
        AdvancedAuthBitmapUtil.recycle();
        initNewPageName(getString(R.string.advan_auth_sa_pageid_album), getString(R.string.advan_auth_sa_pagetitle_album));
        uomBean = new UomBean("gjsm", getString(R.string.advan_auth_sa_pageid_album), "AdvancedAuthIDByAlbumFragment");
        initView(view);
        return view;
    }

    private void initView(View view) {
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.advan_album_front);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.advan_album_back);
        // Both tiles reuse the same child id, so each is looked up inside its own parent
        // LinearLayout.
        frontLayout = (AdvancedAuthRatioRelativeLayout) linearLayout1.findViewById(R.id.advan_album_ratiolayout);
        frontLayout.setBackgroundResource(R.drawable.advanced_auth_album_bg_front);
        backLayout = (AdvancedAuthRatioRelativeLayout) linearLayout2.findViewById(R.id.advan_album_ratiolayout);
        backLayout.setBackgroundResource(R.drawable.advanced_auth_album_bg_back);
        textViewConfirm = (TextView) view.findViewById(R.id.advan_vertify);
        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_album), getString(R.string.advan_auth_sa_modid_album), getString(R.string.advan_auth_sa_eleid_albumfront));
                // Flag 1 means front and 2 means back; it travels through permissionCheck into
                // fileFlag.
                permissionCheck(1);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_album), getString(R.string.advan_auth_sa_modid_album), getString(R.string.advan_auth_sa_eleid_albumback));
                permissionCheck(2);
            }
        });
        textViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_album), getString(R.string.advan_auth_sa_modid_album), getString(R.string.advan_auth_sa_eleid_albumsubmit));
                // Dismissed again in reqResult's success or fail, whichever the request ends with.
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, uomBean, AdvancedAuthBitmapUtil.bitmapFront, AdvancedAuthBitmapUtil.bitmapBack);
            }
        });
    }

    /**
     * Two steps: the product explanation dialog, then on confirm the runtime request with code
     * 10011. Cancelling either step does nothing, so fileFlag keeps whatever side was last
     * granted.
     */
    private void permissionCheck(final int flag) {
        ProductPermissionUtil.showProductPermissionDialog(getActivity(), getFragmentManager(), Manifest.permission.READ_EXTERNAL_STORAGE, "Advanced_album", R.string.advanced_storage_explain_rejection_head, new ProductPermissionUtil.ProductPermissionListener() {
            @Override
            public void onConfirm() {
                getPermissionService().executePermissionRequest(new PermissionRequest(getActivity()).permission(Manifest.permission.READ_EXTERNAL_STORAGE).requestCode(10011).withRejectPolicy(new UIRejectPolicy()).withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(R.string.advanced_permission_storage_tip).withRejectExplain(R.string.advanced_permission_storage_explain).withRejectExplainCompletely(R.string.advanced_permission_storage_explain_rejection)).callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        if (permissionResult.resultCode == PermissionResult.GRANTED) {
                            // Set only after permission is granted and right before the picker
                            // opens, because onActivityResult has no other way to know which tile
                            // the image is for.
                            fileFlag = flag;
                            toPhotoSelect();
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the cached service instance that issued the request, so its
        // callback in permissionCheck can fire.
        getPermissionService().handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    private void toPhotoSelect() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收图片路径
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // A null result intent or a cancelled pick leaves both tiles as they were.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The stream is closed in the finally block even when decoding throws, and the
                    // IOException is then caught below.
                    InputStream is = getActivity().getContentResolver().openInputStream(uri);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                    // decodeStream returns null when the content cannot be decoded as an image;
                    // returning here skips the write and refresh.
                    if (bitmap == null) {
                        return;
                    }
                    File file;
                    // Side 1 writes front.jpeg and side 2 writes back.jpeg under the app cache
                    // dir, so each new pick replaces the earlier file for that side.
                    String path = "";
                    if (fileFlag == 1) {
                        path = getActivity().getCacheDir() + "/front.jpeg";
                    } else if (fileFlag == 2) {
                        path = getActivity().getCacheDir() + "/back.jpeg";
                    }
                    file = new File(path);
                    // Deleting the old file makes file.length() return 0, which forces at least
                    // one encode pass in the loop below.
                    if (file.exists()) {
                        file.delete();
                    }
    
                    // Re-encode with decreasing JPEG quality until the file fits under max
                    int subNum = 15;
                    // Starting at 115 makes the first pass encode at 100. For example, a 7 MB
                    // result at 100 is re-encoded at 85, then 70, stopping at the first size at or
                    // under 5,242,880 bytes.
                    int quality = 100 + subNum;
                    while (file.length() == 0 || file.length() > max) {
                        quality = quality - subNum;
                        // A fresh FileOutputStream truncates the file, so each pass replaces the
                        // previous attempt rather than appending.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                        bos.flush();
                        bos.close();
                    }
                    // The decoded bitmap is no longer needed once the file is written; refresh
                    // reloads what it shows from the file.
                    bitmap.recycle();
                    refresh(fileFlag, file);
                } catch (IOException e) {
                    // Any open, close or write failure is only logged, and refresh is skipped, so
                    // the tile keeps its previous image.
                    LogUtils.logException(e);
                }
            }
        }
    }

    /**
     * Registers the file for the chosen side, shows it in that tile, marks the tile as filled, and
     * recomputes whether submit is allowed.
     */
    private void refresh(int fileFrag, File file) {
        if (fileFrag == 1) {
            AdvancedAuthBitmapUtil.setFrontBitmap(file);
            // From API 16 the file is drawn as the tile background and the add icon is hidden;
            // older versions put a bitmap scaled to the tile's current size into the icon's
            // ImageView instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                frontLayout.setBackground(Drawable.createFromPath(file.getPath()));
                frontLayout.findViewById(R.id.advan_album_item_add).setVisibility(View.INVISIBLE);
            } else {
                Bitmap bitmap = AdvancedAuthBitmapUtil.getScaledBitmapFromFile(file, frontLayout.getWidth(), frontLayout.getHeight());
                ImageView imageView = (ImageView) frontLayout.findViewById(R.id.advan_album_item_add);
                imageView.setImageBitmap(bitmap);
            }
            frontLayout.findViewById(R.id.advan_album_item_addflag).setVisibility(View.VISIBLE);
        } else if (fileFrag == 2) {
            AdvancedAuthBitmapUtil.setBackBitmap(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(Drawable.createFromPath(file.getPath()));
                backLayout.findViewById(R.id.advan_album_item_add).setVisibility(View.INVISIBLE);
            } else {
                Bitmap bitmap = AdvancedAuthBitmapUtil.getScaledBitmapFromFile(file, backLayout.getWidth(), backLayout.getHeight());
                ImageView imageView = (ImageView) backLayout.findViewById(R.id.advan_album_item_add);
                imageView.setImageBitmap(bitmap);
            }
            backLayout.findViewById(R.id.advan_album_item_addflag).setVisibility(View.VISIBLE);
        }
        // Submit is enabled only when both static bitmaps are non-null; picking only the front,
        // for example, leaves it disabled.
        if (AdvancedAuthBitmapUtil.bitmapFront != null && AdvancedAuthBitmapUtil.bitmapBack != null) {
            textViewConfirm.setEnabled(true);
        } else {
            textViewConfirm.setEnabled(false);
        }
    
    }
    
    /**
     * Lazy creation gives one service per fragment instance for both issuing requests and
     * receiving results.
     */
    public PermissionService getPermissionService() {
        if (mPermissionService == null) {
            mPermissionService = new SunnyPermissionImpl();
        }
        return mPermissionService;
    }
    
    /**
     * Both outcomes close the progress dialog first, then stop if the fragment has been destroyed,
     * so no navigation or dialog runs on a dead fragment.
     */
    private AdvancedAuthPresenter.IAdvancedReqResult reqResult = new AdvancedAuthPresenter.IAdvancedReqResult() {
        @Override
        public void success(BasicBean bean) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The dialog is dismissed before this check so it does not stay open when the fragment
            // is gone.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AdvancedAuthIDByAlbumFragment.this)) {
                return;
            }
            ((AdvancedAuthActivity) getActivity()).idOcrResultNext(bean, uomBean);
        }
    
        @Override
        public void fail(String errorInfo) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // When the fragment is gone, this returns after closing the progress dialog, so no
            // retry dialog is shown on a detached fragment.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AdvancedAuthIDByAlbumFragment.this)) {
                return;
            }
            // The cancel button has no listener and only closes the dialog; the retry button runs
            // rightListener. The final false argument is passed on to the dialog helper.
            CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), errorInfo, "取消", null, "再试一次", rightListener, false);
        }
    };
    
    /**
     * Resends the current front and back bitmaps with the same reqResult, so a retry ends the same
     * way as the first submit.
     */
    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, uomBean, AdvancedAuthBitmapUtil.bitmapFront, AdvancedAuthBitmapUtil.bitmapBack);
        }
    };
    
    @Override
    public void onPause() {
        // Restores the other heading on the activity's shared title view when this page leaves the
        // foreground.
        super.onPause();
        ((TextView) getActivity().findViewById(R.id.advan_title)).setText("实名认证");
    }
    
    @Override
    public void onResume() {
        // Puts this page's heading on the activity's shared title view each time it returns to the
        // foreground.
        super.onResume();
        ((TextView) getActivity().findViewById(R.id.advan_title)).setText("证件上传");
    }
}
