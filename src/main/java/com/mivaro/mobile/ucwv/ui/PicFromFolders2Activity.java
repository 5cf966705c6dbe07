/*
 * Shows the images of one media folder in a grid, lets the user toggle picks up to a limit, and
 * uploads the picks from the header confirm action. getData reads the folder name, limit, server
 * URL and earlier picks from the intent and loads the image paths before initView builds the grid,
 * so the two must run in that order. The back action returns the pick set with RESULT_OK; a
 * successful upload returns the server URL with result code 1 instead.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择相册图片
 * 选择图片界面
 */
public class PicFromFolders2Activity extends SuningBaseActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Image file paths in query order, newest modified first; the grid shows them by position.
     */
    private List<String> mImagePaths;//选择图片的list
    /**
     * Directory of the camera images, filled by getImagePaths under the condition set there.
     */
    private String mCameraFolder;//相机图片所在目录
    private SelectPictureAdapter mAdapter;
    private TextView txtConfirm;
    /**
     * Overwritten in getData from the intent; no range check is made on this screen.
     */
    private int maxSelected = 5;
    private String serverUrl;
    /**
     * Picks carried in from the folder screen; getData makes sure it is never null, and the same
     * set is given to the adapter.
     */
    private HashSet<String> mSelectedPicPaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32227, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucwv_publish_pic_grid, true);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        // getData must run first: initView hands mImagePaths and mSelectedPicPaths to the adapter
        // and reads the set for the title.
        getData();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32228, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        txtConfirm.setText(R.string.pub_confirm);
        View.OnClickListener lsnBack = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 返回时把已选图片带回上一界面
                Intent i = new Intent();
                i.putExtra("selected", mSelectedPicPaths);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        };
        setHeaderBackClickListener(lsnBack);
        refreshTitleText();
        GridView mGdvPre = (GridView) findViewById(R.id.gdv_pre_showpic);
        mGdvPre.setOnItemClickListener(this);
        // The adapter is given the same list and set references the activity changes in
        // onItemClick.
        mAdapter = new SelectPictureAdapter(
                this,
                mImagePaths,
                mSelectedPicPaths);
        mGdvPre.setAdapter(mAdapter);
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 32229, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // Upload relies on refreshTitleText having disabled this action while nothing is picked.
        txtConfirm = builder.addTextAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32235, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoadingView();

                UploadUtils upload = new UploadUtils();
                upload.uploadImage(serverUrl, mSelectedPicPaths, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 32236, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoadingView();
                        switch (msg.what) {
                            // On 1101 the grid stays open with the picks intact; the toast appears
                            // only if an error text was sent.
                            case 1101:// 上传出错
                                if (null != msg.obj) {
                                    String errMsg = (String) msg.obj;
                                    SuningToaster.showMessage(PicFromFolders2Activity.this, errMsg);
                                }
                                break;
                            case 1102:// 上传成功
                                String picUrl = (String) msg.obj;
                                Intent i = new Intent();
                                i.putExtra("picsUrlOnServer", picUrl);
                                // Result code 1 tells the folder screen to pass this intent on as
                                // RESULT_OK and close too.
                                setResult(1, i);
                                mSelectedPicPaths.clear();
                                refreshTitleText();
                                PicFromFolders2Activity.this.finish();
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void getData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32230, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        serverUrl = getIntent().getStringExtra("serverUrl");
        // Falls back to 5 when the extra is absent.
        maxSelected = getIntent().getIntExtra(PicFromFolders1Activity.KEY_MAX_NUM_CAN_CHOOSE, 5);

        // Null when the caller sent no picks, so an empty set is made below.
        mSelectedPicPaths = (HashSet<String>) getIntent().getSerializableExtra("selectedPicPaths");
        if (null == mSelectedPicPaths) {
            mSelectedPicPaths = new HashSet<>();
        }
        // A null folder name makes queryImagesByFolder search camera paths instead of an exact
        // bucket.
        String mTargetFolder = getIntent().getStringExtra("Buket");
        // The paths are appended by getImagePaths, not replaced.
        if (mImagePaths == null) {
            mImagePaths = new ArrayList<>();
        }
        getImagePaths(mTargetFolder);
    }

    private void refreshTitleText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32231, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // For example three picks with maxSelected 5 enable the action and give the title
        // 选择图片（3/5）.
        int selectedPicNum = mSelectedPicPaths.size();
        if (selectedPicNum < 1) {
            txtConfirm.setEnabled(false);
            txtConfirm.setTextColor(getResources().getColor(R.color.ucwv_pub_color_eighteen));
        } else {
            txtConfirm.setEnabled(true);
            txtConfirm.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        }
        String title = "选择图片" + "（" + selectedPicNum
                + "/"
                + maxSelected
                + "）";
        setHeaderTitle(title);

    }

    private void getImagePaths(String targetBuket) {
        if (PatchProxy.proxy(new Object[]{targetBuket}, this, changeQuickRedirect, false, 32232, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // May return null; then the list stays empty and nothing is stored.
        Cursor mCursor = queryImagesByFolder(targetBuket);

        String folder = null;
        if (mCursor != null && mCursor.moveToFirst()) {
            for (int i = 0; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);
                String path = mCursor.getString(mCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                mImagePaths.add(path);
                // The directory is the path up to its last slash; /sdcard/DCIM/Camera/a.jpg gives
                // /sdcard/DCIM/Camera, and after the loop it holds the last row's directory.
                folder = path.substring(0, path.lastIndexOf("/"));
            }
            // folder is checked for null because it is only set when at least one row was read.
            if ((targetBuket == null || "Camera".equals(mCameraFolder))
                    && folder != null) {
                mCameraFolder = folder;//将默认摄像头路径存下来
            }
        }
        // Closed whenever a cursor came back, including one with no rows.
        if (mCursor != null) {
            mCursor.close();
        }
    }

    private Cursor queryImagesByFolder(String targetBucket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetBucket}, this, changeQuickRedirect, false, 32233, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        Cursor mCursor;
        ContentResolver mContentResolver = this.getContentResolver();
        // Despite its name this is the sort order: newest modified images first.
        String selection = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        String mSelection;
        // Without a folder name the match is on file path; with one it is an exact match on the
        // bucket display name.
        if (targetBucket == null) {
            mSelection = MediaStore.Images.Media.DATA + " LIKE ?";
        } else {
            mSelection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    + " = ?";
        }
        // Only the id and file path are fetched; a null folder uses the pattern %Camera%,
        // otherwise the name itself.
        mCursor = mContentResolver.query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA}, mSelection,
                new String[]{targetBucket == null ? "%Camera%"
                        : targetBucket}, selection);
        // 未找到相机目录时退回到 DCIM 目录
        if (targetBucket == null && (mCursor == null || mCursor.getCount() == 0)) {
            // Closes the empty cursor before the second query replaces it, so it is not left open.
            if (mCursor != null) {
                mCursor.close();
            }
            mCursor = mContentResolver.query(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA}, mSelection,
                    new String[]{"%DCIM%"}, selection);
        }
        return mCursor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 32234, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping toggles: a picked path is removed, otherwise it is added if under the limit.
        String selectedPath = (String) mAdapter.getItem(position);
        if (mSelectedPicPaths.contains(selectedPath)) {
            mSelectedPicPaths.remove(selectedPath);
        } else {
            // At the limit the tap only shows a toast: with maxSelected 5 and five picks a sixth
            // tap adds nothing, while tapping a picked image still removes it.
            if (mSelectedPicPaths.size() >= maxSelected) {
                SuningToaster.showMessage(this, "最多选择" + maxSelected + "张图片");
            } else {
                mSelectedPicPaths.add(selectedPath);
            }
        }
        // Redraws the grid and the title after every tap, including one refused at the limit.
        mAdapter.notifyDataSetChanged();
        refreshTitleText();

    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
