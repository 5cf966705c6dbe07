/*
 * Base for every card shown by CardAdapter. Subclasses supply the three header texts. This class
 * holds a url, a free-form extras map and an exposed flag, which holders set after logging
 * exposure once. openCustomCard is the shared click action: it starts CustomCardActivity, passing
 * a title taken from the extras when one is present.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.base.throttle.Throttle;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.module.BaseModule;

import java.util.HashMap;

public abstract class CardItem {

    public abstract String getMainTitle();
    public abstract String getSubTitle();
    public abstract String getMoreText();
    public String url;
    public void setUrl(String url){
        this.url = url;
    }

    private boolean exposed;
    public boolean isExposed(){
        return  exposed;
    }

    public void openCustomCard(){
        // A call judged a double click returns early, with no activity start and no click event.
        if(Throttle.isDoubleClick()){
            return;
        }
        // The activity is started from the application context, not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below; Android requires that flag when starting an
        // activity from a non-activity context.
        Intent  intent = new Intent(BaseModule.getApplication().getApplicationContext(),  CustomCardActivity.class);
        if(getExtras() != null){
            // The value under "mydz" must be a String or null, because the cast throws for any
            // other type. A null or empty title is simply not passed.
            String title = (String) getExtras().get("mydz");
            if(!TextUtils.isEmpty(title)){
                intent.putExtra("title", title);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseModule.getApplication().getApplicationContext().startActivity(intent);
        EventTracker.trackClick("36", "139360001");
    }
    /**
     * Starts as an empty map. setExtras can replace it with null, in which case openCustomCard
     * skips the title.
     */
    private HashMap<String, Object> extras = new HashMap<>();
    public HashMap<String, Object> getExtras(){
        return  extras;
    }
    public void setExtras(HashMap<String, Object> extras){
        this.extras = extras;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }
}
