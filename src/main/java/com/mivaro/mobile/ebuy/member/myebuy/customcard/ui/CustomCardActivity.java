/*
 * Loads the user's card lists with a network task, shows them in a RecyclerView, lets the selected
 * cards be reordered by dragging, and sends the new order back to the server. onCreate calls
 * initViews and then queryCards, which starts task id 0. onResult fills selectedCards and
 * unselectedCards from that response, builds the adapter and attaches the drag helper. A drop, or
 * a change reported by the adapter, leads to saveCardOrder, which starts task id 1 with
 * hyphen-joined card ids. Both tasks report to onResult, but only id 0 is acted on there, so save
 * results are ignored.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.card.adapter.CardListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.task.CustomCardListTask;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.task.SaveSubscribeTask;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardNewBean;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardsInfoNewBean;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomCardActivity extends SNBaseActivity implements SuningNetTask.OnResultListener {
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter and swapped in onMove alongside selectedCards, using the same drag
     * positions.
     */
    private CopyOnWriteArrayList<CardNewBean> headerCards;
    /**
     * The order of this list is the order that gets saved. The drag callback maps adapter position
     * p to index p - 1 here.
     */
    private CopyOnWriteArrayList<CardNewBean> selectedCards;
    private CopyOnWriteArrayList<CardNewBean> unselectedCards;
    private CardListAdapter adapter;
    /**
     * Holds the last successful query response. Its two card lists are copied into selectedCards
     * and unselectedCards.
     */
    private CardsInfoNewBean cardsInfo;
    private EmptyErrorView emptyErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_custom_card, true);
        setSatelliteMenuVisible(false);
        initViews();
        // Runs before the statistics fields are set, so a failing query still leaves the page
        // named.
        queryCards();

        getPageStatisticsData().setPageName(getPagerStatistics());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_custom));

    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        headerBuilder.setTitle(getString(R.string.myebuy_custom_card_title));
        headerBuilder.setTitleTextStyle(Typeface.BOLD);
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back click before the activity closes.
                EventTracker.trackClickTriple("139", "16", "13916001");
                CustomCardActivity.this.finish();
            }
        });
    }

    private void initViews() {
        // 上报点击曝光
        EventTracker.trackExposureTriple("139", "16", "13916001");
        EventTracker.trackExposureTriple("139", "16", "13916002");
        recyclerView = (RecyclerView) findViewById(R.id.custom_card_rc);
        emptyErrorView = (EmptyErrorView) findViewById(R.id.layout_empty_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerCards = new CopyOnWriteArrayList<>();
        selectedCards = new CopyOnWriteArrayList<>();
        unselectedCards = new CopyOnWriteArrayList<>();
    }

    private void queryCards() {
        // With no network, dataType 500 is passed so updateResultState shows the error view rather
        // than a blank screen.
        if (!isNetworkAvailable()) {
            SuningToaster.showMessage(this, "请检查网络");
            updateResultState(false, 500);
            return;
        }
        // A caller can override the header title through the "title" extra. Without it, the
        // default title string is used.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.myebuy_custom_card_title);
        }
        setHeaderTitle(title);
        SuningJsonTask jsonTask = new CustomCardListTask();
        BusyStatisticHelper.setTaskPageName(jsonTask,
                "com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity");
        // Id 0 is how onResult tells this query apart from the save task, which uses id 1.
        jsonTask.setId(0);
        jsonTask.setLoadingType(1);
        jsonTask.setOnResultListener(this);
        jsonTask.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Drops late or cancelled results, including those that arrive after the activity has
        // begun finishing, so no views are touched during teardown.
        if (task == null || task.isCanceled() || result == null || isFinishing()) {
            return;
        }
        if (task.getId() == 0) {
            // Visibility is switched before the data is read, so a failure still hides the list.
            updateResultState(result.isSuccess(), result.getDataType());
            if (result.isSuccess()) {
                cardsInfo = (CardsInfoNewBean) result.getData();
                // Adds to the existing contents rather than replacing them.
                selectedCards.addAll(cardsInfo.getMySelectedCardsDto());
                unselectedCards.addAll(cardsInfo.getMyUnSelectedCardsDto());
                adapter = new CardListAdapter(this, headerCards, selectedCards, unselectedCards);
                // When the adapter reports a card change, the full current order is saved.
                adapter.setListener(new CardChangeListener() {
                    @Override
                    public void onCardChanged() {
                        saveCardOrder();
                    }
                });
                recyclerView.setAdapter(adapter);

                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Only rows of view type 2 can be dragged, and only up or down. The swipe
                        // flags are 0, which is why onSwiped is empty.
                        return viewHolder.getItemViewType() == 2
                                ? makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0) : 0;
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                          RecyclerView.ViewHolder target) {
                        // Refusing any target that is not type 2 keeps a dragged card within the
                        // other type-2 rows.
                        if (2 != target.getItemViewType()) {
                            return false;
                        }
                        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                        Collections.swap(headerCards, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                        // The offset of one assumes the selected cards start at adapter position
                        // 1. For example, moving from position 3 to 2 swaps selectedCards indices
                        // 2 and 1.
                        Collections.swap(selectedCards, viewHolder.getAdapterPosition() - 1, target.getAdapterPosition() - 1);
                        adapter.setSelectedCards(selectedCards);
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                        return true;
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                        // Runs only when the drag ends, not at each swap step, so a drag produces
                        // one background refresh and one save.
                        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                            // RecyclerView throws if notifyDataSetChanged is called while it is
                            // computing layout. In that case the refresh is posted to run after
                            // the current pass.
                            if (CustomCardActivity.this.recyclerView.isComputingLayout()) {
                                CustomCardActivity.this.recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateBackgroundTypes();
                                    }
                                });
                            } else {
                                updateBackgroundTypes();
                            }
                        }
                    }

                });
                itemTouchHelper.attachToRecyclerView(recyclerView);
                // Exposure events are sent once the lists are populated, so each card is reported
                // with its selected state.
                trackCardExposure();
            } else {
                // Shows the server's message when there is one, and a generic failure text
                // otherwise.
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    SuningToaster.showMessage(this, getString(R.string.myebuy_custom_card_query_fail));
                } else {
                    SuningToaster.showMessage(this, errMsg);
                }
            }
        }
    }

    /**
     * Recomputes each selected card's background type from its new index: the first gets 1, the
     * last gets 3 and the rest get 2. With three cards this gives 1, 2, 3. With two it gives 1, 3.
     * A single card gets 1, because the first check wins. The adapter is then refreshed and the
     * order saved.
     */
    private void updateBackgroundTypes() {
        final int selectedCardSize = selectedCards.size();
        for (int i = 0; i < selectedCardSize; i++) {
            CardNewBean card = selectedCards.get(i);
            if (i == 0) {
                card.setBackgroundType(1);
            } else if (i == selectedCardSize - 1) {
                card.setBackgroundType(3);
            } else {
                card.setBackgroundType(2);
            }
        }
        adapter.notifyDataSetChanged();
        saveCardOrder();
    }


    /**
     * Without network it only shows a toast, so the new order stays local until a later change
     * triggers another save.
     */
    private void saveCardOrder() {
        if (!isNetworkAvailable()) {
            SuningToaster.showMessage(this, "请检查网络");
            return;
        }
        // If no user service is available, an empty user id is sent.
        String userId = getUserService() == null ? "" : getUserService().getCustNum();
        SaveSubscribeTask jsonTask = new SaveSubscribeTask();
        BusyStatisticHelper.setTaskPageName(jsonTask,
                "com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardNewActivity");
        // Id 1 marks this as the save task. onResult does nothing for it.
        jsonTask.setId(1);
        // Both lists are sent as strings built by the two id helpers below.
        jsonTask.setSubscribeIds(userId, selectedCardIds(), unselectedCardIds());
        jsonTask.setLoadingType(1);
        jsonTask.setOnResultListener(this);
        jsonTask.execute();
    }

    /**
     * Joins the selected card ids in list order with "-". Null cards and empty ids are skipped.
     * For example, ids "a", null and "b" give "a-b". An empty list, or one with no usable ids,
     * gives "0".
     */
    private String selectedCardIds() {
        if (selectedCards.isEmpty()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        for (CardNewBean card : selectedCards) {
            if (card == null || TextUtils.isEmpty(card.getCardId())) {
                continue;
            }
            sb.append(card.getCardId());
            sb.append("-");
        }
        if (sb.length() <= 0) {
            return "0";
        }
        // Cuts off the hyphen left after the last id.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Builds the same kind of string as selectedCardIds, from the unselected cards: ids joined
     * with "-", with "0" when nothing usable remains.
     */
    private String unselectedCardIds() {
        if (unselectedCards.isEmpty()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        for (CardNewBean card : unselectedCards) {
            if (card == null || TextUtils.isEmpty(card.getCardId())) {
                continue;
            }
            sb.append(card.getCardId());
            sb.append("-");
        }
        if (sb.length() <= 0) {
            return "0";
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Sends one exposure event for every card in both lists, passing whether the card is selected
     * so each flag gets its own event code.
     */
    public void trackCardExposure() {
        final int selectedCardSize = selectedCards.size();
        for (int i = 0; i < selectedCardSize; i++) {
            trackCardFlag(selectedCards.get(i).getCardFlag(), true);
        }
        final int unselectedCardSize = unselectedCards.size();
        for (int i = 0; i < unselectedCardSize; i++) {
            trackCardFlag(unselectedCards.get(i).getCardFlag(), false);
        }
    }

    /**
     * Maps a card flag and its selected state to a pair of event codes. Flags not listed send
     * nothing, and "sNChat" goes through trackClickPair instead of an exposure event.
     */
    private void trackCardFlag(String cardFlag, boolean selected) {
        if ("ask".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916006" : "13916005");
        } else if ("asset".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916004" : "13916003");
        } else if ("myBaby".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916008" : "13916007");
        } else if ("myCharity".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916010" : "13916009");
        } else if ("pointPark".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916016" : "13916015");
        } else if ("invoice".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916018" : "13916017");
        } else if ("superMember".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916020" : "13916019");
        } else if ("sNMarket".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916022" : "13916021");
        } else if ("sNAppliances".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916024" : "13916023");
        } else if ("sNFresh".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916026" : "13916025");
        } else if ("sNRedBaby".equals(cardFlag)) {
            EventTracker.trackExposureTriple("139", "16", selected ? "13916028" : "13916027");
        } else if ("sNChat".equals(cardFlag)) {
            EventTracker.trackClickPair("16", selected ? "13916030" : "13916029");
        }
    }

    /**
     * The list is visible only on success. The error view shows only on failure with dataType 500,
     * so any other failure hides both and leaves only the toast.
     */
    private void updateResultState(boolean isSucceess, int dataType) {
        recyclerView.setVisibility(isSucceess ? View.VISIBLE : View.GONE);
        boolean isNetError = 500 == dataType;
        emptyErrorView.setVisibility(!isSucceess && isNetError ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.myebuy_layer4_myebuy_custom);
    }

}
