/*
 * Shows a right-docked dialog with a two-column grid of comparison slots and Start and Clear
 * buttons, driven mainly by D-pad keys. onCreateView reads the slot list and the trigger codes
 * from the fragment arguments. onStart then rebuilds the grid adapter, the listeners and the
 * window size, and onResume focuses Start when at least two slots are placed, otherwise Clear.
 * Deleting a slot compacts the placed items, saves them through CmmdtyManager, pads the list back
 * to four slots and refocuses the grid. Clearing or starting a comparison dismisses the dialog,
 * and onStop notifies the optional dismiss listener.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.CompareCmmdtyAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CompareCmmdtyBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.StsUtils;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.search.ui.SearchActivity;

import java.util.ArrayList;

/**
 * 比价Dialog
 */
public class CmmdtyCompareDialog extends DialogFragment implements View.OnKeyListener {

    /**
     * Root view inflated in onCreateView; onStart passes it to initView, and onResume and
     * onKeyDown use it to post focus work and to find the focused view.
     */
    private View mView;
    private TextView mBtnStartCompare;
    private TextView mBtnClearAllCmmdty;
    /**
     * Two-column grid whose child index is treated as the slot index, so key navigation assumes
     * the children line up with positions 0 to 3.
     */
    private RecyclerView mCmmdtyGrid;
    private CompareCmmdtyAdapter mAdapter;
    /**
     * Kept so a later onStart can remove the old decoration before adding a new one; otherwise
     * spacing would stack on each restart.
     */
    private GridDividerItemDecoration mItemDecoration;
    /**
     * Slot list shared with the adapter, mixing placed beans with unplaced placeholder beans; the
     * adapter is built on this same list, so notifyDataSetChanged after an in-place edit shows the
     * change.
     */
    private ArrayList<CompareCmmdtyBean> cmmdtyList;
    private FocusBorder mFocusBorder;
    private onDismissListener mOnDismissListener;
    /**
     * Grid position that last gained focus, or -1 after that item loses focus.
     */
    private int mCurrentFocusedIndex;
    /**
     * Trigger codes from the arguments, sent with the Start and Clear statistic events.
     */
    private String triggerCmmdtyCode;
    private String triggerDistributorCode;
    /**
     * When empty, clicking an empty slot opens SearchActivity; otherwise it opens a search result
     * filtered by this category.
     */
    private String categoryName;

    /**
     * Passed to every PatchProxy.proxy call at the top of each method; when the returned result
     * reports isSupported, that result is returned or the method just returns, and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout and reads the arguments; the arguments must be set before the dialog
        // is shown, since getArguments is dereferenced without a null check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 26512, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if(result.isSupported){
            return (View)result.result;
        }

        mView = inflater.inflate(R.layout.dialog_cmmdty_compare_layout, container, false);
        Bundle args = getArguments();
        cmmdtyList = args.getParcelableArrayList("cmmdty_compare_list");
        triggerCmmdtyCode = args.getString("cmmdty_code");
        triggerDistributorCode = args.getString("distributor_code");
        categoryName =args.getString("category_name");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                26513, new Class[]{View.class, Bundle.class}, void.class).isSupported){
            return;
        }

        // Creates the focus border before onStart wires the listeners, so the first
        // onMoveFocusBorder call already finds a border to move.
        super.onViewCreated(view, savedInstanceState);
        initFocus((ViewGroup) view);
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26514, new Class[0], void.class).isSupported){
            return;
        }
        // initView has already run in onStart, so both buttons exist when the posted task requests
        // focus.
        super.onResume();
        // Counts placed slots; with placed flags [true, true, false, false] the count is 2, so the
        // posted task focuses Start.
        int count = 0;
        for(int i = 0; i < cmmdtyList.size(); i++){
            CompareCmmdtyBean bean = cmmdtyList.get(i);
            if(bean.isPlaced()){
                count++;
            }
        }

        final int placedCount = count;
        // Posted on the root view with a 400 ms delay, so the initial focus request runs later on
        // the UI thread.
        mView.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26534, new Class[0],
                        void.class).isSupported){
                    return;
                }
                if(placedCount >= 2){
                    mBtnStartCompare.requestFocus();
                }else{
                    mBtnClearAllCmmdty.requestFocus();
                }
            }
        }, 400);
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<CompareCmmdtyBean> list){
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26515, new Class[]{ArrayList.class},
                void.class).isSupported){
            return;
        }

        // Only valid after initView has created mAdapter; the new list replaces the shared one, so
        // later deletes edit the list passed here.
        this.cmmdtyList = list;
        mAdapter.refresh(list);
    }

    /**
     * 初始化View
     */
    private void initView(View view){
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26516, new Class[]{View.class},
                void.class).isSupported){
            return;
        }

        // Runs on every onStart, so the adapter and all listeners are created again each time the
        // dialog restarts.
        final Context context = view.getContext();
        mCmmdtyGrid = (RecyclerView) view.findViewById(R.id.gv_cmmdty_list);
        int space = (int)getResources().getDimension(R.dimen.public_space_30px);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(space);
        if(mItemDecoration != null){
            mCmmdtyGrid.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = itemDecoration;
        mCmmdtyGrid.addItemDecoration(itemDecoration);
        // Span count 2 gives the layout the key math depends on: right is +1, left is -1, down is
        // +2 and up is -2.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mCmmdtyGrid.setLayoutManager(layoutManager);
        mAdapter = new CompareCmmdtyAdapter(view.getContext(), cmmdtyList);
        mAdapter.setItemDeleteListener(new CompareCmmdtyAdapter.OnItemDeleteListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemDelete(int index, CompareCmmdtyBean bean) {
                if(PatchProxy.proxy(new Object[]{new Integer(index), bean}, this, changeQuickRedirect, false,
                        26536, new Class[]{int.class, CompareCmmdtyBean.class}, void.class).isSupported){
                    return;
                }
                // Delete from the adapter goes through the same path as pressing Enter on a placed
                // slot.
                deleteCmmdty(index);
            }
        });
        mAdapter.setOnItemFocusChangedListener(new CompareCmmdtyAdapter.OnItemFocusChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemFocusChanged(boolean hasFocus, int position, View itemView) {
                if(PatchProxy.proxy(new Object[]{new Byte(hasFocus?(byte)1:(byte)0), new Integer(position), itemView}, this,
                        changeQuickRedirect, false, 26537, new Class[]{boolean.class, int.class, View.class},
                        void.class).isSupported){
                    return;
                }
                if(hasFocus){
                    mCurrentFocusedIndex = position;
                    // Grid items get a 1.01 scale and corner radius 12; the buttons below use the
                    // public_space_100px dimension as their radius.
                    onMoveFocusBorder(itemView, 1.01f, 12);
                }else{
                    mCurrentFocusedIndex = -1;
                }
            }
        });
        mCmmdtyGrid.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CompareCmmdtyAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, CompareCmmdtyBean data) {
                if(PatchProxy.proxy(new Object[]{view, new Integer(position), data}, this, changeQuickRedirect,
                        false, 26538, new Class[]{View.class, int.class, CompareCmmdtyBean.class},
                        void.class).isSupported){
                    return;
                }
                // Only empty slots react to a click: a statistic is recorded, then a search page
                // opens so the user can add an item; clicks on placed slots do nothing.
                if(!data.isPlaced()){
                    StatisticsToolsUtil.setClickEvent(StsCfg.LSY_CLICK_TO_ADD_GOODS);
                    if(TextUtils.isEmpty(categoryName)){
                        Intent intent = new Intent(context,SearchActivity.class);
                        startActivity(intent);
                    }else{
                        new SuningIntent(getActivity()).toChoicenessSearchResult("0",categoryName);
                    }
                }
            }
        });
        mAdapter.setOnItemKeyListener(new CompareCmmdtyAdapter.OnItemKeyListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemKeyDown(View v, int keyCode, int position) {
                if(PatchProxy.proxy(new Object[]{v, new Integer(keyCode), new Integer(position)}, this, changeQuickRedirect,
                        false, 26539, new Class[]{View.class, int.class, int.class}, void.class).isSupported){
                    return;
                }
                // Works out the target slot from the key. For example, position 1 with DOWN gives
                // 3, which is still in the grid; position 2 with DOWN gives 4, which moves focus
                // to Start when two or more slots are placed, or to Clear otherwise.
                int index = position;
                if(index >= 0){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                        index += 1;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        index += 2;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        index -= 1;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                        index -= 2;
                    }

                    if(index >= 0 && index < 4){
                        CompareCmmdtyBean bean = cmmdtyList.get(index);
                        if(bean.isPlaced()){
                            mCmmdtyGrid.getChildAt(index).requestFocus();
                        }else{
                            mCmmdtyGrid.getChildAt(index).requestFocus();
                        }
                    }else if(index >= 0){
                        int size = getRealList().size();
                        if(size >= 2){
                            mBtnStartCompare.requestFocus();
                        }else{
                            mBtnClearAllCmmdty.requestFocus();
                        }
                    }
                }
                // Enter or centre on the focused slot deletes it when it is placed, or opens
                // search when it is empty; index is unchanged for these keys, so it equals
                // position.
                if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
                    if(v.hasFocus()){
                        CompareCmmdtyBean bean = cmmdtyList.get(index);
                        if(bean.isPlaced()){
                            deleteCmmdty(position);
                        }else{
                            if(TextUtils.isEmpty(categoryName)){
                                Intent intent = new Intent(context,SearchActivity.class);
                                startActivity(intent);
                            }else{
                                new SuningIntent(getActivity()).toChoicenessSearchResult("0",categoryName);
                            }
                        }
                    }
                }else if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
            }
        });

        mBtnStartCompare = (TextView) view.findViewById(R.id.btn_start_compare);
        mBtnStartCompare.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26540, new Class[]{View.class},
                        void.class).isSupported){
                    return;
                }
                String[] sts = StsCfg.LSY_CLICK_TO_START;
                // Sends the trigger distributor and product codes with the start event before
                // launching the comparison.
                StsUtils.setClickEvent(sts,
                        new String[]{triggerDistributorCode, triggerCmmdtyCode});
                startCompare();
            }
        });
        mBtnStartCompare.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus?(byte)1:(byte)0)}, this,
                        changeQuickRedirect, false, 26541, new Class[]{View.class, boolean.class},
                        void.class).isSupported){
                    return;
                }
                if(hasFocus){
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });
        // The key handler is attached only to the two buttons; grid items go through the adapter's
        // key listener instead.
        mBtnStartCompare.setOnKeyListener(this);

        mBtnClearAllCmmdty = (TextView) view.findViewById(R.id.btn_clear_all_cmmdty);
        mBtnClearAllCmmdty.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26542, new Class[]{View.class},
                        void.class).isSupported){
                    return;
                }
                String[] sts = StsCfg.LSY_CLICK_CLEAR_ALL_GOODS;
                // Sends the same trigger codes with the clear-all event.
                StsUtils.setClickEvent(sts,
                        new String[]{triggerDistributorCode, triggerCmmdtyCode});
                clearAllCmmdty();
            }
        });
        mBtnClearAllCmmdty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 26543, new Class[]{View.class, boolean.class},
                        void.class).isSupported){
                    return;
                }
                if(hasFocus){
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });
        mBtnClearAllCmmdty.setOnKeyListener(this);
        // Sets Start's enabled state from the placed count when the view is built; deleteCmmdty
        // updates it again after each removal.
        checkCanStart(getRealList());
    }

    /**
     * Sends focus to Start when it is enabled, otherwise to Clear.
     */
    private void noNextChild(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26517, new Class[0], void.class).isSupported){
            return;
        }
        if(mBtnStartCompare.isEnabled()){
            mBtnStartCompare.requestFocus();
        }else{
            mBtnClearAllCmmdty.requestFocus();
        }
    }

    /**
     * 键盘上下左右键事件处理
     */
    private boolean onKeyDown(View v, int keyCode){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode)}, this, changeQuickRedirect,
                false, 26518, new Class[]{View.class, int.class}, boolean.class);
        if(result.isSupported){
            return (Boolean)result.result;
        }

        // Finds the focused view from the root; grid handling applies only when that view is
        // itself a direct grid child.
        View focused = mView.findFocus();
        int focusIndex = findFocusedIndexInCompareGridView(focused);
        if(focusIndex >= 0){
            if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                focusIndex += 1;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                focusIndex += 2;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                focusIndex -= 1;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                focusIndex -= 2;
            }

            // A move to a placed slot takes focus there; DOWN onto an empty slot jumps to Start
            // when two or more are placed, else to Clear. Any other move onto an empty slot falls
            // through.
            if(focusIndex >= 0 && focusIndex < 4){
                CompareCmmdtyBean bean = cmmdtyList.get(focusIndex);
                if(bean.isPlaced()){
                    mCmmdtyGrid.getChildAt(focusIndex).requestFocus();
                    return true;
                }else{
                    if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        if(getRealList().size() >= 2){
                            mBtnStartCompare.requestFocus();
                        }else{
                            mBtnClearAllCmmdty.requestFocus();
                        }
                        return true;
                    }
                }
            }
        }

        // Start: DOWN goes to Clear and UP goes to the first grid child when any slot is placed.
        // LEFT and RIGHT are consumed, so focus stays on the button. UP with nothing placed
        // returns false and leaves it to default handling.
        if(focused == mBtnStartCompare){
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                mBtnClearAllCmmdty.requestFocus();
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                int count = getRealList().size();
                if(count > 0){
                    mCmmdtyGrid.getChildAt(0).requestFocus();
                    return true;
                }
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                return true;
            }
        }else if(focused == mBtnClearAllCmmdty){
            if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                if(mBtnStartCompare.isEnabled()){
                    mBtnStartCompare.requestFocus();
                }else{
                    mCmmdtyGrid.getChildAt(0).requestFocus();
                }
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                return true;
            }
        }
        // Keys not matched above are reported as unhandled, so the system's default focus search
        // can act on them.
        return false;
    }

    /**
     * 查找焦点，选中的是第几个
     */
    private int findFocusedIndexInCompareGridView(View focused){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{focused}, this, changeQuickRedirect, false,
                26519, new Class[]{View.class}, int.class);
        if(proxyResult.isSupported){
            return (Integer)proxyResult.result;
        }
        // Returns -1 for null, or for a view that is not a direct grid child, such as a nested
        // view inside a cell.
        if(focused == null){
            return -1;
        }

        int result = -1;
        int count = mCmmdtyGrid.getChildCount();
        for(int i = 0; i < count; i++){
            View child = mCmmdtyGrid.getChildAt(i);
            if(focused == child){
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 删除商品事件处理
     */
    private void deleteCmmdty(int position){
        if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                26520, new Class[]{int.class}, void.class).isSupported){
            return;
        }

        // Removes by position and records a removal event with that bean's distributor and product
        // codes.
        CompareCmmdtyBean bean = cmmdtyList.remove(position);
        StsUtils.setClickEvent(StsCfg.LSY_CLICK_REMOVE_GOODS,
                new String[]{bean.getDistributorCode(), bean.getCmmdtyCode()});
        // Saves only the placed beans, so placeholders are never persisted; an empty result closes
        // the dialog.
        ArrayList<CompareCmmdtyBean> list = getRealList();
        CmmdtyManager.saveCompareCmmdtyList(list);
        checkCanStart(list);
        if(list.size() == 0){
            dismiss();
            return;
        }

        // Rebuilds the shared list in place so the adapter holding it sees the change. For
        // example, slots [A, B, empty, empty] with A deleted become [B] plus three placeholders at
        // indices 1 to 3, and Start is disabled because only one slot is placed.
        cmmdtyList.clear();
        cmmdtyList.addAll(list);
        // 不足 4 个时补空位
        for(int i = cmmdtyList.size(); i < 4; i++){
            bean = new CompareCmmdtyBean();
            bean.setIndex(i).setPlaced(false);
            cmmdtyList.add(bean);
        }
        mAdapter.notifyDataSetChanged();
        // Focus on the first child is posted 200 ms later, after notifyDataSetChanged, so it
        // targets the rebound first cell.
        mCmmdtyGrid.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26535, new Class[0],
                        void.class).isSupported){
                    return;
                }
                mCmmdtyGrid.getChildAt(0).requestFocus();
            }
        }, 200);
    }

    /**
     * 显示删除按钮
     */
    private void showDeleteIcon(int position){
        if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                26521, new Class[]{int.class}, void.class).isSupported){
            return;
        }

        // Sets the delete flag on the chosen position and clears it on all others, but only the
        // chosen position is redrawn.
        for(int i = 0; i < cmmdtyList.size(); i++){
            CompareCmmdtyBean bean = cmmdtyList.get(i);
            bean.setShowDeleteBtn(i == position);
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 取消显示删除按钮
     */
    private void hideDeleteIcon(int position){
        if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                26522, new Class[]{int.class}, void.class).isSupported){
            return;
        }

        // Clears the delete flag only at the given position and redraws just that item.
        for(int i = 0; i < cmmdtyList.size(); i++){
            CompareCmmdtyBean bean = cmmdtyList.get(i);
            if(i == position){
                bean.setShowDeleteBtn(false);
            }
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 获取真实数据列表
     */
    private ArrayList<CompareCmmdtyBean> getRealList(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26523, new Class[0],
                ArrayList.class);
        if(result.isSupported){
            return (ArrayList<CompareCmmdtyBean>)result.result;
        }

        // Builds a new list of the placed beans in slot order; with no placed beans it returns an
        // empty list, never null.
        ArrayList<CompareCmmdtyBean> list = new ArrayList<>();
        for(int i = 0; i < cmmdtyList.size(); i++){
            CompareCmmdtyBean bean = cmmdtyList.get(i);
            if(bean.isPlaced()){
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 检查是否可以开始比价
     */
    private void checkCanStart(ArrayList<CompareCmmdtyBean> list){
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26524,
                new Class[]{ArrayList.class}, void.class).isSupported){
            return;
        }

        // Start is enabled only with two or more placed items, for example disabled at 1 and
        // enabled at 2.
        if(list.size() < 2){
            mBtnStartCompare.setEnabled(false);
        }else{
            mBtnStartCompare.setEnabled(true);
        }
    }

    /**
     * 清空所有商品列表
     */
    private void clearAllCmmdty(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26525, new Class[0],
                void.class).isSupported){
            return;
        }

        // Clears the stored list through CmmdtyManager and closes the dialog; the in-memory
        // cmmdtyList is left as it is.
        CmmdtyManager.clearCompareCmmdtyList();
        dismiss();
    }

    /**
     * 详情比价
     */
    private void startCompare(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26526, new Class[0],
                void.class).isSupported){
            return;
        }

        // Passes the whole slot list, placeholders included, under key_all_cmmdty_params, then
        // closes the dialog.
        Intent intent = new Intent(getActivity(), CompareDetailActivity.class);
        intent.putParcelableArrayListExtra("key_all_cmmdty_params", cmmdtyList);
        startActivity(intent);
        dismiss();
    }

    /**
     * 焦点初始化
     */
    private void initFocus(ViewGroup container){
        if(PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 26527, new Class[]{ViewGroup.class},
                void.class).isSupported){
            return;
        }

        getFocusBorder(container);
    }

    /**
     * 获取焦点边框
     * @return FocusBorder
     */
    public FocusBorder getFocusBorder(ViewGroup container){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 26528,
                new Class[]{ViewGroup.class}, FocusBorder.class);
        if(result.isSupported){
            return (FocusBorder)result.result;
        }

        // Built once on first use with an orange border and shadow; later calls return the same
        // border whatever container they pass.
        if(mFocusBorder == null){
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.public_color_FF9900)).
                    borderWidth(1, 2.0f).
                    shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth(1, 18.0f).
                    build(container);
        }
        return mFocusBorder;
    }

    /**
     * 焦点移动
     */
    public void onMoveFocusBorder(View view, float scale, float round){
        if(PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(round)}, this, changeQuickRedirect, false,
                26529, new Class[]{View.class, float.class, float.class}, void.class).isSupported){
            return;
        }

        // Does nothing until getFocusBorder has built the border; the same value is used for both
        // scale axes.
        if(mFocusBorder != null){
            float roundPx = round;
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundPx));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                26530, new Class[]{Bundle.class}, Dialog.class);
        if(result.isSupported){
            return (Dialog)result.result;
        }

        // Must run before super.onCreateDialog so the no-title style and base_dialog_style apply
        // to the new dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26531, new Class[0], void.class).isSupported){
            return;
        }

        super.onStart();
        // Builds the grid and buttons here, after the dialog exists, and again on each later
        // onStart.
        initView(mView);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置对话框位置为右侧
        window.setGravity(Gravity.RIGHT);

        //设置为全屏
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        //宽度按屏幕高度的 1360/2160 计算
        wl.width = 1360*dm.heightPixels/2160;

        window.setAttributes(wl);

    }

    /**
     * 键盘事件处理
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 26532, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
        if(result.isSupported){
            return (Boolean)result.result;
        }

        boolean handle = false;
        // Only key-down events are routed to onKeyDown; key-up events return false.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            return onKeyDown(v, keyCode);
        }
        return handle;
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26533, new Class[0], void.class).isSupported){
            return;
        }

        super.onStop();
        // The listener fires on every onStop, including when the host is stopped while the dialog
        // is still showing, not only when the dialog is dismissed.
        if(mOnDismissListener != null){
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * 关闭对话框的回调接口
     */
    public interface onDismissListener{
        void onDismiss();
    }

    public void setOnDismissListener(onDismissListener listener){
        mOnDismissListener = listener;
    }
}
