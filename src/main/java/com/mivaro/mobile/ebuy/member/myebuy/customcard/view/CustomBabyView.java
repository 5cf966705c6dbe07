/*
 * Renders a baby-information floor that shows a default prompt, one baby, or two babies side by
 * side, depending on the individual info inside a BabiesInfoBean. bindView inflates once through
 * initView and then walks a decision chain. A null bean, null info, a status other than success,
 * or an incomplete first baby leads to showDefaultView. A complete first baby with an incomplete
 * second leads to showOneBaby, and two complete babies lead to showDoubleBaby. The view is its own
 * click listener for the title row, the more button and each baby panel; a click records an event
 * for that view and then opens the same baby page.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.BabiesInfoBean;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.regex.Pattern;

public class CustomBabyView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private RelativeLayout mTitleLayout;
    private TextView mMoreBtn;
    private LinearLayout mLeftBabyLayout;
    private CircleImageView mLeftProductIv;
    private TextView mLeftBabyTv;
    private TextView mLeftBabyNumTv;
    private LinearLayout mRightBabyLayout;
    private CircleImageView mRightProductIv;
    private TextView mRightBabyTv;
    private TextView mRightBabyNumTv;

    private View itemView;

    public CustomBabyView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomBabyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomBabyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void initView(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 3375, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This guard keeps inflation and listener setup to the first bind. Later binds only change
        // visibility, images and texts.
        if (itemView != null) {
            return;
        }
        itemView = LayoutInflater.from(mContext).inflate(R.layout.myebuy_new_baby_new_floors, null);
        mTitleLayout = itemView.findViewById(R.id.fl_title);
        mLeftBabyLayout = itemView.findViewById(R.id.ll_baby_left);
        mLeftProductIv = itemView.findViewById(R.id.iv_myebuy_baby_product_left);
        mLeftBabyTv = itemView.findViewById(R.id.tv_myebuy_baby_name_left);
        mLeftBabyNumTv = itemView.findViewById(R.id.tv_myebuy_baby_num_left);
        mRightBabyLayout = itemView.findViewById(R.id.ll_baby_right);
        mRightProductIv = itemView.findViewById(R.id.iv_myebuy_baby_product_right);
        mRightBabyTv = itemView.findViewById(R.id.tv_myebuy_baby_name_right);
        mRightBabyNumTv = itemView.findViewById(R.id.tv_myebuy_baby_num_right);

        mMoreBtn = itemView.findViewById(R.id.btn_more);
        setListener();
        LayoutParams layoutParamsBabies = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(itemView, layoutParamsBabies);
    }

    private void setListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title row and the more button get the listener once, at inflation. The baby panels
        // are registered later by the show methods, according to which panels are visible.
        mMoreBtn.setOnClickListener(this);
        mTitleLayout.setOnClickListener(this);
    }


    /**
     * Returns true for an illegal gender, meaning anything other than the three accepted codes, so
     * callers negate it. A null gender also gives true, because the constant is the receiver of
     * equals.
     */
    private boolean checkGender(String gender) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gender}, this, changeQuickRedirect, false, 3377, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean illegal = true;
        if ("124000000010".equals(gender) || "124000000020".equals(gender) || "124000000030".equals(gender)) {
            illegal = false;
        }
        return illegal;
    }

    /**
     * Hides the right panel and turns the left one into a prompt with the default picture and an
     * empty count line. The left panel is still registered for clicks, so the prompt also leads to
     * the baby page.
     */
    private void showDefaultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRightBabyLayout.setVisibility(GONE);
        mLeftBabyLayout.setVisibility(VISIBLE);
        mLeftProductIv.setImageResource(R.drawable.myebuy_new_default_baby);
        mLeftBabyTv.setText("完善宝宝信息，帮你推荐专属育儿知识");
        mLeftBabyNumTv.setText("");
        mLeftBabyLayout.setOnClickListener(this);
    }

    private void showOneBaby(BabiesInfoBean mBabiesInfoBean) {
        if (PatchProxy.proxy(new Object[]{mBabiesInfoBean}, this, changeQuickRedirect, false, 3379, new Class[]{BabiesInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right panel is hidden explicitly, so rebinding after a two-baby state does not leave
        // the old second baby on screen.
        mRightBabyLayout.setVisibility(GONE);
        mLeftBabyLayout.setVisibility(VISIBLE);
        mLeftBabyLayout.setOnClickListener(this);
        setFirstBabyData(mBabiesInfoBean);
        EventTracker.trackExposureTriple("139", "15","13915006");
    }

    private void showDoubleBaby(BabiesInfoBean mBabiesInfoBean) {
        if (PatchProxy.proxy(new Object[]{mBabiesInfoBean}, this, changeQuickRedirect, false, 3380, new Class[]{BabiesInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightBabyLayout.setVisibility(VISIBLE);
        mLeftBabyLayout.setVisibility(VISIBLE);
        mLeftBabyLayout.setOnClickListener(this);
        mRightBabyLayout.setOnClickListener(this);
        setFirstBabyData(mBabiesInfoBean);
        // These second-baby fields are read without further checks, because bindView has already
        // required them to be non-empty and the gender to be accepted.
        String gender = mBabiesInfoBean.getIndividualExtInfo().getGender2ndBaby();
        setGender(gender, mRightProductIv);

        String babyName = mBabiesInfoBean.getIndividualExtInfo().getName2ndBaby();
        String formatName = getFormatName(babyName);
        mRightBabyTv.setText(formatName);
        String age2ndBaby = mBabiesInfoBean.getIndividualExtInfo().getAge2ndBaby();
        // Applies the same prefix rule as setFirstBabyData, here to the second baby's age text.
        if ("124000000030".equals(gender)) {
            //宝宝未出生
            age2ndBaby = "距出生" + age2ndBaby;
        }
        mRightBabyNumTv.setText(age2ndBaby);
        EventTracker.trackExposureTriple("139", "15","13915007");
    }

    /**
     * Shortens a name for display. An empty or null name gives an empty string.
     */
    private String getFormatName(String babyName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{babyName}, this, changeQuickRedirect, false, 3383, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if(TextUtils.isEmpty(babyName)){
            return "";
        }
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        // matches() requires the whole name to fit the one-character class, so this early return
        // applies only to a name made of a single such character.
        if(pattern.matcher(babyName).matches()){
            return babyName.length() > 8 ? babyName.substring(0, 8) + "..." : babyName;
        }
        // 中文字符计 2，其他字符计 1，超过 16 时截断
        int cnt = 0;
        // Worked example: nine characters from the range weigh 2 each, giving 2, 4 … 16 for i = 0
        // to 7. At i = 8 the count reaches 18, so the result is the first eight characters plus an
        // ellipsis. Seventeen ASCII letters reach 17 at i = 16 and keep sixteen. The character
        // that crosses the limit is always dropped, and a name that stays at 16 or below is
        // returned unchanged.
        for (int i = 0; i < babyName.length(); i++) {
            // find() on a one-character string tests whether that character lies in U+4E00 to
            // U+9FA5. Any other character, including punctuation and other scripts, weighs 1.
            if(pattern.matcher(Character.toString(babyName.charAt(i))).find()){
                //是中文
                cnt = cnt+2;
            }else{
                //不是中文
                cnt++;
            }
            if(cnt > 16){
                return babyName.substring(0, i) + "...";
            }
        }
        return  babyName;
    }

    /**
     * Fills the left panel from the first baby's gender, name and age. The age text gets the same
     * prefix rule as the second baby's.
     */
    private void setFirstBabyData(BabiesInfoBean mBabiesInfoBean){
        if (PatchProxy.proxy(new Object[]{mBabiesInfoBean}, this, changeQuickRedirect, false, 3381, new Class[]{BabiesInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String genderBaby = mBabiesInfoBean.getIndividualExtInfo().getGender1stBaby();
        setGender(genderBaby, mLeftProductIv);

        String babyName = mBabiesInfoBean.getIndividualExtInfo().getName1stBaby();
        String formatName = getFormatName(babyName);
        mLeftBabyTv.setText(formatName);
        String babyBirthday = mBabiesInfoBean.getIndividualExtInfo().getAge1stBaby();
        if ("124000000030".equals(genderBaby)) {
            //宝宝未出生
            babyBirthday = "距出生" + babyBirthday;
        }
        mLeftBabyNumTv.setText(babyBirthday);
    }

    /**
     * Each of the three accepted codes selects its own drawable. Any other value, null included,
     * falls back to the same default drawable that showDefaultView uses.
     */
    private void setGender(String gender, CircleImageView mProduct){
        if (PatchProxy.proxy(new Object[]{gender, mProduct}, this, changeQuickRedirect, false, 3382, new Class[]{String.class, CircleImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("124000000010".equals(gender)) {
            mProduct.setImageResource(R.drawable.myebuy_new_boy_baby);
        } else if ("124000000020".equals(gender)) {
            mProduct.setImageResource(R.drawable.myebuy_new_girl_baby);
        } else if ("124000000030".equals(gender)) {
            mProduct.setImageResource(R.drawable.myebuy_new_coming_baby);
        }else{
            mProduct.setImageResource(R.drawable.myebuy_new_default_baby);
        }
    }

    /**
     * Skips empty URLs. onClick always passes a non-empty address built from
     * SuningUrl.C_M_SUNING_COM.
     */
    private void toBabyDetail(String babyDetailUrl) {
        if (PatchProxy.proxy(new Object[]{babyDetailUrl}, this, changeQuickRedirect, false, 3384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(babyDetailUrl)) {
            BaseModule.homeBtnForward(mContext, babyDetailUrl);
        }
    }

    public void bindView(BabiesInfoBean mBabiesInfoBean) {
        if (PatchProxy.proxy(new Object[]{mBabiesInfoBean}, this, changeQuickRedirect, false, 3385, new Class[]{BabiesInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // These two exposure events fire on every bind, before inflation. The per-layout events in
        // showOneBaby and showDoubleBaby fire only for the layout that is chosen.
        EventTracker.trackExposureTriple("139", "15","13915005");
        EventTracker.trackExposureTriple("139", "15","13915008");
        initView(mContext);
        // Forces the floor visible on each bind, whatever visibility it had before.
        setVisibility(VISIBLE);
        if (mBabiesInfoBean == null) {
            this.showDefaultView();
        } else {
            BabiesInfoBean.IndividualInfo bean = mBabiesInfoBean.getIndividualExtInfo();
            if (bean != null && "success".equals(bean.getStatus())) {
                // All three first-baby fields must be non-empty and the gender accepted. Failing
                // any check shows the default prompt, even when the second baby's data is
                // complete.
                if (!TextUtils.isEmpty(bean.getName1stBaby())
                        && !TextUtils.isEmpty(bean.getGender1stBaby())
                        && !TextUtils.isEmpty(bean.getAge1stBaby())
                        && !this.checkGender(bean.getGender1stBaby())) {
                    // The second baby is considered only after the first has passed. An incomplete
                    // second baby falls back to the single-baby layout, not to the default prompt.
                    if (!TextUtils.isEmpty(bean.getName2ndBaby())
                            && !TextUtils.isEmpty(bean.getGender2ndBaby())
                            && !TextUtils.isEmpty(bean.getAge2ndBaby())
                            && !this.checkGender(bean.getGender2ndBaby())) {
                        this.showDoubleBaby(mBabiesInfoBean);
                    } else {
                        this.showOneBaby(mBabiesInfoBean);
                    }
                } else {
                    this.showDefaultView();
                }
            } else {
                this.showDefaultView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3386, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the recorded event depends on the clicked view. Every target, and any other view
        // routed here, ends at the same baby page URL.
        if (v.getId() == R.id.ll_baby_left) {
            EventTracker.trackClickTriple("139", "15","13915006");
        } else if (v.getId() == R.id.ll_baby_right) {
            EventTracker.trackClickTriple("139", "15","13915007");
        } else if (v.getId() == R.id.fl_title) {
            EventTracker.trackClickTriple("139", "15","13915005");
        } else if (v.getId() == R.id.btn_more) {
            EventTracker.trackClickTriple("139", "15","13915008");
        }
        this.toBabyDetail(SuningUrl.C_M_SUNING_COM + "lovebabyV2017.html");
    }

}
