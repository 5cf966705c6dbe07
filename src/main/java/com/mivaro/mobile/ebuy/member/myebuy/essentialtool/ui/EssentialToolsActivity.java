/*
 * Shows the user's chosen tools and lets them edit that choice, using network tasks whose results
 * all come back through onResult, which branches on the task id. On create it starts two tasks:
 * one asks for the user's saved trick points (id 3) and one loads every tool group (id 1).
 * addedElements is the shared state. It holds clones of the chosen elements, marked "delete", for
 * the header grid, while the originals in toolsList are marked "choose" or "plus" for
 * contentAdapter. The edit button switches between a saved view with a short icon row and an
 * editing view with a draggable grid. Pressing it while editing saves the joined trick points (id
 * 2).
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.SingleFlowLayout;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.adapter.ToolElementAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.adapter.ToolGroupAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialTools;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialToolsElement;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task.LoadAllToolsTask;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task.QueryCommonToolsTask;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task.SaveCommonToolsTask;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ScreenAdapter2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 必备工具
 */

public class EssentialToolsActivity extends SNBaseActivity implements SuningNetTask.OnResultListener,
        ToolElementAdapter.OnElementClickListener, ToolGroupAdapter.OnToolClickListener, View.OnClickListener {
    /**
     * The PatchProxy.proxy guards at the top of this class's methods read this field; when a
     * redirect supports the call, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout addToolsLayout;
    private SingleFlowLayout selectedToolsLayout;
    private TextView editButton;
    private TextView operateDesc;
    private TextView emptyToolsView;
    private RecyclerView headerRecycler;
    private RecyclerView contentRecycler;
    private EmptyErrorView emptyErrorView;
    private ToolGroupAdapter contentAdapter;
    private ToolElementAdapter headerAdapter;

    /**
     * Saved trick points from task 3, in the order they came back; loadSelectedTools walks them in
     * that order, so it decides the header order. Null until that task succeeds.
     */
    private LinkedHashSet<String> trickPoints;
    /**
     * All tool groups from task 1. Their elements are changed in place (action type "plus" or
     * "choose") and handed to contentAdapter, so the grid reflects those flags on its next rebind.
     */
    private List<EssentialTools> toolsList;
    /**
     * Clones of the selected elements in display order, handed to headerAdapter and reordered by
     * dragging; the code keeps it at 19 entries or fewer.
     */
    private List<EssentialToolsElement> addedElements = new ArrayList<>();

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult tempRes = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0], String.class);
        if (tempRes.isSupported) {
            return (String) tempRes.result;
        }
        // The same title is also used as the page name in initViews.
        return getResources().getString(R.string.myebuy_essential_tools_statistic);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4599, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button's selected flag marks editing mode. It is set here on entry, but cleared only
        // when task 2 succeeds in onResult, so a failed save leaves the screen in editing mode.
        if (view.getId() == R.id.tv_right) {
            if (view.isSelected()) {
                saveTools();
                trackClick("13905063");
            } else {
                showEditingState();
                view.setSelected(true);
                trackClick("13905062");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4597, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_essential_tools, true);
        initViews();
        requestData();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4598, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Late results are dropped once the task is cancelled or the activity is finishing, so no
        // views are touched after teardown.
        if (task == null || task.isCanceled() || result == null || isFinishing()) {
            return;
        }
        int taskId = task.getId();
        switch (taskId) {
            case 1://查询所有工具
                if (result.isSuccess()) {
                    handleToolsResult(result);
                } else {
                    // The result's data type is passed as the error code; showErrorState only
                    // shows the error view for 500.
                    showErrorState(result.getDataType());
                }
                break;
            case 2://保存
                if (result.isSuccess()) {
                    showSavedState();
                    editButton.setSelected(false);
                    SuningToaster.showMessage(EssentialToolsActivity.this, R.string.myebuy_essential_save_success);
                } else {
                    SuningToaster.showMessage(EssentialToolsActivity.this, R.string.myebuy_essential_edit_fail);
                }
                break;
            case 3://查询已选工具
                if (result.isSuccess()) {
                    // This assumes task 3 delivers a LinkedHashSet of strings. If tools have not
                    // loaded yet, loadSelectedTools returns early, so whichever of tasks 1 and 3
                    // finishes second builds the selection. A failed task 3 is ignored and the
                    // selection stays empty.
                    trickPoints = (LinkedHashSet<String>) result.getData();
                    loadSelectedTools();
                }
                break;
        }
    }

    @Override
    public void onElementClick(EssentialToolsElement element, int position) {
        if (PatchProxy.proxy(new Object[]{element, new Integer(position)}, this, changeQuickRedirect, false, 4601, new Class[]{EssentialToolsElement.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click location is the trick point with "0" appended, e.g. "abc" gives "abc0"; a null
        // trick point yields "null0" through string concatenation. The click is tracked before the
        // action type is checked.
        trackClick(String.valueOf(element.getTrickPoint() + "0"));
        String actionType = element.getActionType();
        // Only elements still marked "plus" can be added; a "choose" element only gets the
        // tracking call.
        if (!TextUtils.equals(actionType, "plus")) {
            return;
        }
        // The same cap of 19 is used in loadSelectedTools. With 18 selected one more is accepted,
        // reaching 19; the next add shows the toast instead.
        if (addedElements.size() < 19) {
            // A clone is added so the header copy can carry "delete" while the original in
            // toolsList becomes "choose"; both keep the ids that onElementClick2 matches on later.
            EssentialToolsElement toolsElement = element.cloneElement();
            toolsElement.setActionType("delete");
            addedElements.add(toolsElement);
            //顶部
            updateAddedList();
            element.setActionType("choose");
            contentAdapter.notifyDataSetChanged();
        } else {
            SuningToaster.showMessage(EssentialToolsActivity.this, R.string.myebuy_essential_added_at_most);
        }
    }

    @Override
    public void onElementClick2(EssentialToolsElement element, int position) {
        if (PatchProxy.proxy(new Object[]{element, new Integer(position)}, this, changeQuickRedirect, false, 4600, new Class[]{EssentialToolsElement.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        //顶部
        addedElements.remove(position);
        // Removing by position works because onMove swaps addedElements in step with
        // notifyItemMoved, so list indexes stay in line with header positions after dragging.
        updateAddedList();
        //下面
        for (EssentialTools tools : toolsList) {
            // The original is found by level id and then element id, and reset to "plus" so it can
            // be added again. Every element with that id in the matching groups is reset.
            if (!TextUtils.equals(tools.getToolsLevelId(), element.getToolsLevelId())) {
                continue;
            }
            for (EssentialToolsElement e : tools.getElementList()) {
                if (TextUtils.equals(e.getId(), element.getId())) {
                    e.setActionType("plus");
                }
            }
        }
        contentAdapter.notifyDataSetChanged();
        // The "1" suffix marks a removal, where onElementClick appends "0" for its clicks.
        trackClick(String.valueOf(element.getTrickPoint() + "1"));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderTitle(R.string.myebuy_essential_tools_title);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(true);
        addToolsLayout = findViewById(R.id.ll_add_tools);
        selectedToolsLayout = findViewById(R.id.single_layout);
        operateDesc = findViewById(R.id.tv_operate_des);
        editButton = findViewById(R.id.tv_right);
        emptyToolsView = findViewById(R.id.tv_empty_tools);
        headerRecycler = findViewById(R.id.recycler_view_header);
        contentRecycler = findViewById(R.id.recycler_view_content);
        emptyErrorView = findViewById(R.id.layout_empty_error);
        editButton.setOnClickListener(this);
        // The header grid uses four columns, and its adapter stays in edit mode all the time. Only
        // contentAdapter's mode is switched, by showSavedState and showEditingState.
        headerRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        headerAdapter = new ToolElementAdapter(this);
        headerAdapter.setEditMode(true);
        headerRecycler.setAdapter(headerAdapter);
        headerAdapter.setListener(this);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new ToolGroupAdapter(this);
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.setListener(this);
        // Drag-and-drop on the header grid only. Movement is allowed in all four directions, and
        // the swipe flags are 0, so swiping is off and onSwiped does nothing.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                PatchProxyResult tempRes = PatchProxy.proxy(new Object[]{recyclerView,
                        holder}, this, changeQuickRedirect, false,
                        4602, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE);
                if (tempRes.isSupported) {
                    return (int) tempRes.result;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                // Any item may be dropped over any other.
                return true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                PatchProxyResult tempRes = PatchProxy.proxy(new Object[]{recyclerView,
                        viewHolder, target}, this, changeQuickRedirect, false,
                        4603, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class},
                        Boolean.TYPE);
                if (tempRes.isSupported) {
                    return (boolean) tempRes.result;
                }
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                // Adjacent swaps shift the dragged item one step at a time, as notifyItemMoved
                // expects. Moving from 1 to 3 in [A,B,C,D] swaps 1 with 2, then 2 with 3, giving
                // [A,C,D,B].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(addedElements, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(addedElements, i, i - 1);
                    }
                }
                headerAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        helper.attachToRecyclerView(headerRecycler);

        // Back closes the screen without saving; any unsaved edits are lost.
        setHeaderBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4604, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EssentialToolsActivity.this.finish();
                trackClick("13905064");
            }
        });

        // Page statistics use the title from getStatisticsTitle plus fixed layer strings.
        this.getPageStatisticsData().setPageName(this.getStatisticsTitle());
        this.getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        this.getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        this.getPageStatisticsData().setLayer4(getString(R.string.myebuy_essential_tools_statistic));
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //查询用户已经保存的工具
        QueryCommonToolsTask queryCommonToolsTask = new QueryCommonToolsTask(this, getUserService().getCustNum());
        // The query task gets a different page name and loading type (0) than the other two tasks,
        // which use this activity's name and loading type 1.
        BusyStatisticHelper.setTaskPageName(queryCommonToolsTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        // Ids 1, 2 and 3 are the keys onResult switches on, so they must stay unique across these
        // tasks.
        queryCommonToolsTask.setId(3);
        queryCommonToolsTask.setLoadingType(0);
        queryCommonToolsTask.setOnResultListener(this);
        queryCommonToolsTask.execute();

        //查询所有工具
        LoadAllToolsTask allToolsTask = new LoadAllToolsTask();
        BusyStatisticHelper.setTaskPageName(allToolsTask, "com.mivaro.mobile.ebuy.member.myebuy.essentialtool.ui.EssentialToolsActivity");
        allToolsTask.setId(1);
        allToolsTask.setLoadingType(1);
        allToolsTask.setOnResultListener(this);
        allToolsTask.execute();

    }

    private void saveTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only trick points are saved, joined by "-". Elements without one are left out of the
        // saved string and their names are reported instead. For example, trick points "a" and "b"
        // plus an element named "N" with none give elements "a-b" and ids "N".
        StringBuilder trickBuilder = new StringBuilder();
        StringBuilder elementIdBuilder = new StringBuilder();
        for (EssentialToolsElement element : addedElements) {
            if (TextUtils.isEmpty(element.getTrickPoint())) {
                elementIdBuilder.append(element.getElementName()).append("-");
            } else {
                trickBuilder.append(element.getTrickPoint()).append("-");
            }
        }
        String elements = trickBuilder.toString();
        // This removes the trailing separator; an empty selection yields "", which is still sent.
        if (elements.endsWith("-")) {
            elements = elements.substring(0, elements.length() - 1);
        }
        String ids = elementIdBuilder.toString();
        if (ids.endsWith("-")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (!TextUtils.isEmpty(ids)) {
            BusyStatisticHelper.reportStartAndFailure("查询必备工具埋点为空", "msi-bibeigongjv-20003",
                    ids, null,  EssentialToolsActivity.class.getName());
        }
        // The UI does not change here; the saved view and the button reset only happen when task 2
        // succeeds.
        SaveCommonToolsTask commonToolsTask = new SaveCommonToolsTask(elements, getUserService().getCustNum());
        BusyStatisticHelper.setTaskPageName(commonToolsTask, "com.mivaro.mobile.ebuy.member.myebuy.essentialtool.ui.EssentialToolsActivity");
        commonToolsTask.setId(2);
        commonToolsTask.setLoadingType(1);
        commonToolsTask.setOnResultListener(this);
        commonToolsTask.execute();
    }

    private void loadSelectedTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared first because this runs after both task 1 and task 3; without it a
        // second run would duplicate entries. Elements already marked "choose" in toolsList are
        // not reset here.
        addedElements.clear();
        if (toolsList == null || toolsList.isEmpty()) {
            return;
        }
        // The outer loop follows the saved order of trickPoints. Every element in any group whose
        // trick point matches is added, so one trick point can add several clones. The labelled
        // break stops everything once 19 are reached.
        if (trickPoints != null && !trickPoints.isEmpty()) {
            outer:
            for (String trickPoint : trickPoints) {
                if (TextUtils.isEmpty(trickPoint)) {
                    continue;
                }
                for (EssentialTools tools : toolsList) {
                    List<EssentialToolsElement> elementList = tools.getElementList();
                    for (EssentialToolsElement element : elementList) {
                        if (TextUtils.equals(trickPoint, element.getTrickPoint())) {
                            element.setActionType("choose");
                            EssentialToolsElement element1 = element.cloneElement();
                            element1.setActionType("delete");
                            addedElements.add(element1);
                            if (addedElements.size() == 19) {
                                break outer;
                            }
                        }
                    }
                }
            }
            // The icon row is rebuilt only when saved trick points exist; otherwise addedElements
            // just stays empty.
            refreshAddedIcons();
        }
    }

    private void showSavedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the saved view the draggable grid is hidden and the compact icon row is shown.
        // Passing toolsList again makes contentAdapter redraw the elements in non-edit mode with
        // their current flags.
        editButton.setText(R.string.myebuy_essential_added_tool_edit);
        operateDesc.setVisibility(View.GONE);
        emptyToolsView.setVisibility(View.GONE);
        headerRecycler.setVisibility(View.GONE);
        selectedToolsLayout.setVisibility(View.VISIBLE);
        refreshAddedIcons();
        contentAdapter.setEditMode(false);
        contentAdapter.setTools(toolsList);
    }

    private void showEditingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The editing view shows the hint and the header grid, or the empty placeholder, and puts
        // contentAdapter in edit mode.
        editButton.setText(R.string.myebuy_essential_added_tool_finish);
        operateDesc.setVisibility(View.VISIBLE);
        selectedToolsLayout.setVisibility(View.GONE);
        updateAddedList();
        contentAdapter.setEditMode(true);
        contentAdapter.setTools(toolsList);
    }

    private void updateAddedList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // addedElements is set when the field is declared, so in practice only the empty case
        // applies here, and it shows the placeholder text.
        if (addedElements == null || addedElements.isEmpty()) {
            emptyToolsView.setVisibility(View.VISIBLE);
            headerRecycler.setVisibility(View.GONE);
        } else {
            emptyToolsView.setVisibility(View.GONE);
            headerRecycler.setVisibility(View.VISIBLE);
            headerAdapter.setElements(addedElements);
        }
    }

    private void refreshAddedIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // subList is a view of the first five entries, not a copy. With 7 selected, five icons are
        // drawn plus one "more" icon, giving six views.
        List<EssentialToolsElement> icons = addedElements;
        if (addedElements.size() > 5) {
            icons = addedElements.subList(0, 5);
        }
        selectedToolsLayout.removeAllViews();
        // One params object, 21 by 21 design units with a 6-unit left margin, is shared by every
        // icon added below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter2.designWidthToPx(21f), ScreenAdapter2.designWidthToPx(21f));
        lp.setMargins(ScreenAdapter2.designWidthToPx(6f), 0, 0, 0);
        for (EssentialToolsElement iconEle : icons) {
            ImageView iconImg = new ImageView(this);
            selectedToolsLayout.addView(iconImg, lp);
            if (!TextUtils.isEmpty(iconEle.getPicUrl())) {
                // The URL is the CMS prefix plus picUrl; an empty picUrl leaves a blank image view
                // in its slot.
                Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + iconEle.getPicUrl(), iconImg, R.drawable.myebuy_default_backgroud);
            }
        }
        if (addedElements.size() > 5) {
            ImageView iconImg = new ImageView(this);
            selectedToolsLayout.addView(iconImg, lp);
            iconImg.setBackgroundResource(R.drawable.myebuy_essential_tools_more);
        }
    }

    private void handleToolsResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4588, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error view is hidden even when data is null; in that case the method returns before
        // the tool layouts are shown.
        emptyErrorView.setVisibility(View.GONE);
        List<EssentialTools> data = (List<EssentialTools>) result.getData();
        if (data == null) {
            return;
        }
        addToolsLayout.setVisibility(View.VISIBLE);
        contentRecycler.setVisibility(View.VISIBLE);
        // toolsList must be set before loadSelectedTools, which returns early while it is null.
        toolsList = data;
        //初始化选择结果
        loadSelectedTools();
        showSavedState();
        // Three exposure events are sent each time the tool list loads.
        trackExpose("13905062");
        trackExpose("13905063");
        trackExpose("13905064");
    }

    private void trackExpose(String location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4594, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("139", "5", location);
    }

    private void showErrorState(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 4589, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 500 shows the error view; any other failure hides it along with every section,
        // leaving a blank page.
        if (errorCode == 500) {
            emptyErrorView.setVisibility(View.VISIBLE);
        } else {
            emptyErrorView.setVisibility(View.GONE);
        }
        addToolsLayout.setVisibility(View.GONE);
        emptyToolsView.setVisibility(View.GONE);
        headerRecycler.setVisibility(View.GONE);
        contentRecycler.setVisibility(View.GONE);
    }

    private void trackClick(String location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4595, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks and exposures both send the fixed pair "139" and "5" plus the location.
        EventTracker.trackClickTriple("139", "5", location);
    }
}
