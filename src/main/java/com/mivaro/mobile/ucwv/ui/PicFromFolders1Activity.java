/*
 * Lists the device's image folders, keeps the set of picked file paths, and uploads them when the
 * header confirm action is tapped. Tapping a folder opens PicFromFolders2Activity with the server
 * URL, folder name, limit and current picks, and its result either replaces the picks or, after an
 * upload there, is passed straight on to this screen's caller. An upload started here also returns
 * the server URL to the caller with RESULT_OK. The header title and the enabled state of the
 * confirm action are redrawn from the pick count after every change.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.WebViewBitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 选择相册图片
 * 选择文件夹界面
 */
public class PicFromFolders1Activity extends SuningBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Each method below first asks PatchProxy; when it reports a patch as supported, the method
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最多可选图片数
     */
    public static final String KEY_MAX_NUM_CAN_CHOOSE = "pic_max_num_can_choose";
    /**
     * Header confirm action, assigned in onCreateHeader; it is enabled only while at least one
     * picture is picked.
     */
    private TextView txtConfirm;
    /**
     * One map per folder with keys imageShow, folderName and imageNum, filled by getFolder and
     * read by both the adapter and onItemClick by the same position.
     */
    private List<HashMap<String, String>> mList;
    private int maxNum;
    private String serverUrl;
    /**
     * Absolute paths of the picked images; as a set, a path picked twice counts once, and
     * onActivityResult replaces it wholesale with the set returned by the grid screen.
     */
    private HashSet<String> selectPicPaths = new HashSet<String>(5);
    private final static int DEF_MAX_NUM = 5;
    private final static int REQCODE_FROM_FOLDER = 4353;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same guard pattern as every method here: a supported patch result ends the call early.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32215, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucwv_publish_folderlist, true);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        // Not used on this screen except to pass to UploadUtils and on to the grid screen.
        serverUrl = getIntent().getStringExtra("serverUrl");
        maxNum = getIntent().getIntExtra(KEY_MAX_NUM_CAN_CHOOSE, DEF_MAX_NUM);
        // Keeps the limit within 1..DEF_MAX_NUM; for example an extra of 9 or 0 both become 5.
        if (maxNum < 1 || maxNum > DEF_MAX_NUM) {
            maxNum = DEF_MAX_NUM;
        }
        // Runs after maxNum is set because the title built in refreshTitleText shows it.
        initWidget();
    }

    private void initWidget() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32216, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Needs txtConfirm to have been assigned already by onCreateHeader.
        txtConfirm.setText(R.string.ucwv_pub_confirm);
        refreshTitleText();

        ListView mLvFolder = (ListView) findViewById(R.id.lv_folder);
        mLvFolder.setOnItemClickListener(this);
        // Fills mList before the adapter is attached; if the folder query returns null the list
        // stays empty and the list view shows no rows.
        getFolder();
        mLvFolder.setAdapter(new ImageFolderAdapter());
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 32217, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // The label starts empty and is set in initWidget.
        txtConfirm = builder.addTextAction("", lsnClick);
    }

    private View.OnClickListener lsnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32222, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Does nothing with no picks, matching the disabled state refreshTitleText gives the
            // action.
            if (selectPicPaths != null && selectPicPaths.size() > 0) {
                showLoadingView();

                UploadUtils upload = new UploadUtils();
                // The Handler is created in a click callback, so it binds to the main thread's
                // looper and handleMessage can touch views.
                upload.uploadImage(serverUrl, selectPicPaths, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 32223, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the loading view for every message code, including unknown ones.
                        hideLoadingView();
                        switch (msg.what) {
                            // On 1101 the screen stays open with the picks intact, so the user can
                            // try again; the toast appears only if an error text was sent.
                            case 1101:// 上传出错
                                if (null != msg.obj) {
                                    String errMsg = (String) msg.obj;
                                    SuningToaster.showMessage(PicFromFolders1Activity.this, errMsg);
                                }
                                break;
                            case 1102:// 上传成功
                                // On 1102 msg.obj is taken as the URL string and handed back under
                                // picsUrlOnServer.
                                String picUrl = (String) msg.obj;
                                Intent i = new Intent();
                                i.putExtra("picsUrlOnServer", picUrl);
                                setResult(Activity.RESULT_OK, i);
                                // Clears the picks and redraws the title before closing.
                                selectPicPaths.clear();
                                refreshTitleText();
                                PicFromFolders1Activity.this.finish();
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }
    };

    private void refreshTitleText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32218, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // For example two picks with maxNum 5 enable the action and give the title 选择图片（2/5）.
        int selectedPicNum = selectPicPaths.size();
        if (selectedPicNum < 1) {
            txtConfirm.setEnabled(false);
            txtConfirm.setTextColor(getResources().getColor(R.color.ucwv_pub_color_eighteen));
        } else {
            txtConfirm.setEnabled(true);
            txtConfirm.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        }
        String title = "选择图片" + "（" + selectedPicNum
                + "/"
                + maxNum
                + "）";
        setHeaderTitle(title);
    }

    private void getFolder() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32219, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh list each call, so rows from an earlier call are not kept.
        mList = new ArrayList<>();
        // Each cursor row is one folder with a sample image path, the bucket display name and a
        // "count" column.
        Cursor fcursor = WebViewBitmapUtils.queryImageFolderList(this);
        if (fcursor == null) {
            displayToast("未找到图片，请确认是否已安装SD卡");
            return;
        }

        if (fcursor.moveToFirst()) {
            for (int i = 0; i < fcursor.getCount(); i++) {
                fcursor.moveToPosition(i);
                String imageShow = fcursor.getString(fcursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String folderName = fcursor.getString(fcursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // The count is read as text and shown as it is.
                String count = fcursor.getString(fcursor.getColumnIndexOrThrow("count"));
                HashMap<String, String> folder = new HashMap<String, String>();
                folder.put("imageShow", imageShow);
                folder.put("folderName", folderName);
                folder.put("imageNum", count);
                // Moves the Camera folder to the top: rows Screenshots, Camera, Download give
                // Camera, Screenshots, Download; at row 0 the list is still empty, so appending
                // already puts it first.
                if ("Camera".equals(folderName)) {
                    if (i != 0) {
                        mList.add(0, folder);
                    } else {
                        mList.add(folder);
                    }
                } else {
                    mList.add(folder);
                }
            }
        }
        // Only reached when the cursor is not null; the early return above skips it.
        fcursor.close();
    }

    /**
     * Reads mList directly, so it must be filled before the adapter is set.
     */
    class ImageFolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32224, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 32225, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 32226, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled row reuses the holder stored in its tag; only a new row inflates the
            // layout and looks up its views.
            ItemViewHolder holder = new ItemViewHolder();
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(PicFromFolders1Activity.this);
                convertView = layoutInflater.inflate(R.layout.ucwv_publish_folder_list_item, null);
                holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_folder_name);
                holder.mTvImgNum = (TextView) convertView.findViewById(R.id.tv_image_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                // Resets a recycled row to the placeholder so the previous folder's thumbnail is
                // not shown while the new one loads.
                holder.mIvImg.setImageResource(R.drawable.ucwv_default_small);
            }
            holder.mTvFolderName.setText(mList.get(position).get("folderName"));
            holder.mTvImgNum.setText(mList.get(position).get("imageNum"));
            // Loads the folder's sample image into a 100×100 target with the placeholder until it
            // arrives.
            Meteor.with(PicFromFolders1Activity.this).loadImage(mList.get(position).get("imageShow"), LoadOptions.with(holder.mIvImg, 100, 100, R.drawable.ucwv_default_small));
            return convertView;
        }

        class ItemViewHolder {
            ImageView mIvImg;
            TextView mTvFolderName;
            TextView mTvImgNum;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 32220, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The grid screen reads these same extra keys in its getData.
        Intent i = new Intent(this, PicFromFolders2Activity.class);
        //传给下一个界面的内容
        i.putExtra("serverUrl", serverUrl);
        i.putExtra("Buket", mList.get(position).get(
                "folderName"));
        i.putExtra(KEY_MAX_NUM_CAN_CHOOSE, maxNum);
        // Passes the current picks so images chosen in other folders still count toward the limit
        // there.
        i.putExtra("selectedPicPaths", selectPicPaths);
        startActivityForResult(i, REQCODE_FROM_FOLDER);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 32221, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // RESULT_OK comes from the grid screen's back action with its picks; code 1 comes from an
        // upload done there.
        if (requestCode == REQCODE_FROM_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                // Takes the returned set as the new picks and redraws the title and confirm state.
                selectPicPaths = (HashSet<String>) intent.getSerializableExtra("selected");
                refreshTitleText();
            } else if (resultCode == 1) {
                // Passes the grid screen's intent, holding picsUrlOnServer, to this screen's
                // caller as RESULT_OK and closes, so both screens close together.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

}
