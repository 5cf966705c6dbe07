/*
 * Builds a member profile from a membership query result, picking a person or company layout from
 * the top-level "memeberType" value and copying fields out of its "memberBaseInfo" object. Raw
 * status codes for mobile, email and certification are reduced to "1" or "0" strings, gender codes
 * become display text, and the person branch turns a nested list of customer-level entries into
 * flags and level numbers. The head-image URL is assembled from the picture flag, picture number
 * and customer number. Building a person or company profile also writes the customer number to
 * shared preferences under "logonCustnum". Any other member type, or a missing memberBaseInfo,
 * leaves every field at its declared default.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and filled once by the constructor; eppBindStat, eppRealNameStat,
 * snShopMember, cloudDiamond and yfbBalance are not assigned by it and keep their defaults unless
 * set afterwards.
 */
public class UserInfo {
    public String userName;//用户名
    public String partName;//用户名（对企业用户来说，就是企业全称或简称）
    public String nickName;//昵称
    public String nick;//从个人引导过去的昵称
    public String mobileNum;//绑定的手机号
    /**
     * After a person or company build this holds "1" when the raw code equals PhoneSate.VERFIED
     * and "0" otherwise, never the raw code; it stays null for other member types.
     */
    public String mobileNumStat;//手机验证状态
    /**
     * Set only in the person branch, as "1" for EmailSate.VERFIED and "0" for anything else; the
     * company branch leaves it null.
     */
    public String bindEmailVerifyStat;//邮箱验证状态
    public String eppActiveStat;//个人绑定状态
    public String custNum;//用户的custNum
    /**
     * Only the person branch copies custNum here; for a company profile userId stays null while
     * custNum is filled.
     */
    public String userId;//同上
    public String custLevelNum;//用户Level
    public String custLevelCN;//用户等级编码
    /**
     * Person branch only; becomes "" when loginName is null or empty.
     */
    public String logonId;//登录时用户输入的登录名
    public String logonIdTM;
    /**
     * Holds the display text from parserGender, or "" for an unrecognised code.
     */
    public String gender;//性别
    /**
     * Null when the member data has no custNum or an empty one.
     */
    public String headImageUrl;//头像地址
    public String realName;//真实姓名
    public String birthday;//出生日期
    public String email;//邮箱
    public String orgUserType;//企业用户为1，个人用户为0
    public String cloudDiamond = "";//云钻数量
    public String yfbBalance = "";//有福币数量
    public String ecologicalValue;//经验值

    public boolean eppBindStat = false;//是否绑定个人
    public boolean eppRealNameStat = false;//是否实人认证
    public boolean payMember = false;//付费会员
    public boolean trialPay = false;//试用付费会员
    public boolean jiwuMember = false;// 极物付费会员
    public boolean snShopMember = false;//门店会员

    /**
     * Company branch only: "1" when the raw text is exactly "已认证", otherwise "0"; vatQlfctStat
     * below follows the same rule.
     */
    public String certValidStat;
    public String vatQlfctStat;
    public String bindMobileNum;
    /**
     * True only when "isBirthCanUpd" is present and reads exactly "true".
     */
    public boolean canModifyBirthday = false;
    public String eppAuthStat = "";

    public int useCount = 0;
    /**
     * The "0" default survives only for unknown member types; both branches overwrite it with
     * optString, so a missing "yesterdayIncome" yields "".
     */
    public String inCome = "0";
    public String userRankNum = "";
    public String userRankName = "";
    public String userRankValue = "";
    public String ecologyLevleTag;
    public String validityDaysTip;

    /**
     * These five are filled only by parseCustListInfo in the person branch and stay null when no
     * matching entry exists.
     */
    public String carrefourLevelNum;
    public String carrefourPaidFlag;
    public String mumBabyLevel;
    public String paidFlags;
    public String superCheapPaidFlag;


    public static final String SP_LAST_UNION_NICKNAME = "sp_last_union_nickname";
    public static final String ACCOUNT_ASSOCIATED_INFO = "account_associated_info";

    //个人会员系统返回的会员标识
    public static final String PAY_MEMBER_FLAG = "A9200010";//有效的付费会员
    /**
     * Four of these flags are matched against entry level types in parseCustListInfo;
     * PAY_MEMBER_FLAG is instead compared with the paid flag of an entry and with "canApplyTrial".
     */
    public static final String SUPER_MEMBER_FLAG = "A1000050";//超会【苏宁小店】
    public static final String MUYING_MEMBER_FLAG = "A1000080";// 母婴【孕】
    public static final String GROWTH_FLAG = "M1000030";//成长【校园】
    public static final String LUCKY_PREGNANCY_FLAG = "M1000020";//幸孕
    public static final String PLAY_FREELY_FLAG = "M1000010";//玩
    public static final String CARREFOUR_MEMBER_FLAG = "A1000090";//乐活
    public static final String JIWU_MEMBER_FLAG = "A1000100";//极物
    public static final String SUPER_CHEAP_MEMBER_FLAG = "A1000120";//苏宁小店超值购标识

    //个人会员母婴等级标识
    public interface UserLevel{
        public static String V1 = "ML100100";//高级准乐妈
        public static String V2 = "ML100101";//高级乐妈
        public static String V3 = "ML100102";//资深乐妈
        public static String V4 = "ML100103";//超级乐妈
        public static String V5 = "ML100104";//终身乐妈
    }

    //乐活customerVIP等级
    public interface CustLevel{
        public String V0 = "161000000100";//普通用户
        public String V1 = "161000000110";//乐活用户
        public String V2 = "161000000120";//乐活VIP
        public String V3 = "161000000130";//乐活SVIP
        public String V4 = "161000000140";//乐活钻石VIP
    }
    //苏宁授权手机号验证状态列表173
    public interface PhoneSate{
        /**
         * 未填写
         */
        public String UNINPUT = "173000000000";

        /**
         * 未验证
         */
        public String UNVERFY = "173000000010";

        /**
         * 已验证
         */
        public String VERFIED = "173000000020";

        /**
         * 错误
         */
        public String ERROR = "125099999999";// 错误

        /**
         * 其他
         */
        public String OTHER = "125099999998";// 其他
    }
    //苏宁授权邮箱验证状态列表125
    public  interface EmailSate{
        /**
         * 未填写
         */
        public String UNINPUT = "125000000000";

        /**
         * 未验证
         */
        public String UNVERFY = "125000000010";

        /**
         * 已验证
         */
        public String VERFIED = "125000000020";

        /**
         * 错误
         */
        public String ERROR = "125099999999";// 错误

        /**
         * 其他
         */
        public String OTHER = "125099999998";// 其他
    }

    /**
     * Missing keys never throw here because optString gives "" and optInt gives 0; loginName is
     * used only by the person branch.
     */
    public UserInfo(JSONObject queryResult, String loginName) {
        // Compared case-sensitively below, so "Person" or an empty value falls through both
        // branches and builds an empty profile.
        String memeberType = queryResult.optString("memeberType");

        if ("person".equals(memeberType)) {
            JSONObject memberBaseInfo = queryResult.optJSONObject("memberBaseInfo");
            if (memberBaseInfo == null) {
                return;
            }

            userName = memberBaseInfo.optString("userName");
            partName = userName;
            // "nick" wins whenever it is non-empty; both candidates come from memberBaseInfo here,
            // unlike the company branch, which falls back to the top-level "nickName".
            if(!TextUtils.isEmpty(memberBaseInfo.optString("nick"))){
                nickName = memberBaseInfo.optString("nick");
            }else{
                nickName = memberBaseInfo.optString("nickName");
            }
            nick =  memberBaseInfo.optString("nick");
            realName = memberBaseInfo.optString("realName");
            mobileNum = memberBaseInfo.optString("mobile");
            // The raw code read here is replaced just below: "173000000020" becomes "1", while
            // "173000000010", any other code or a missing key becomes "0".
            mobileNumStat = memberBaseInfo.optString("mobileStat");
            ecologicalValue =  memberBaseInfo.optString("ecologicalValue");
            //对接乐活手机号绑定验证
            if(PhoneSate.VERFIED.equals(mobileNumStat)){
                mobileNumStat = "1";
            }else{
                mobileNumStat = "0";
            }

            email = memberBaseInfo.optString("email");
            bindEmailVerifyStat = memberBaseInfo.optString("emailStat");

            //对接乐活邮箱验证
            if(EmailSate.VERFIED.equals(bindEmailVerifyStat)){
                bindEmailVerifyStat = "1";
            }else{
                bindEmailVerifyStat = "0";
            }

            eppActiveStat = memberBaseInfo.optString("eppActiveStat");
            custNum = memberBaseInfo.optString("custNum");

            userId = custNum;
            // Rewrites the stored customer number on every person build; an absent custNum is
            // stored as "".
            SuningSP.getInstance().putPreferencesVal("logonCustnum", userId);

            // custLevelNum comes from the "custLevel" key and custLevelCN from the "custLevelNum"
            // key, so the names do not line up with the keys.
            custLevelNum = memberBaseInfo.optString("custLevel");
            //用户等级
            custLevelCN = memberBaseInfo.optString("custLevelNum");
            if (TextUtils.isEmpty(loginName)) {
                logonId = "";
            } else {
                logonId = loginName;
            }

            logonIdTM = userName;
            gender = memberBaseInfo.optString("gender");
            gender = parserGender(gender);
            birthday = memberBaseInfo.optString("birthDay");
            orgUserType = "0";

            headImageUrl = getHeaderImagerUrl(memberBaseInfo, memeberType);

            String paidflag = memberBaseInfo.optString("paidFlag");
            // payMember is true only for the exact string "true"; "TRUE", "1" or a missing key all
            // give false.
            if (TextUtils.isEmpty(paidflag) || !"true".equals(paidflag)) {
                payMember = false;
            } else {
                payMember = true;
            }

            String trail = memberBaseInfo.optString("canApplyTrial");
            // trialPay is true only when "canApplyTrial" holds the PAY_MEMBER_FLAG value itself,
            // not a boolean.
            if (TextUtils.isEmpty(trail) || !PAY_MEMBER_FLAG.equals(trail)) {
                trialPay = false;
            } else {
                trialPay = true;
            }

            userRankNum = memberBaseInfo.optString("userRankNum");
            userRankName = memberBaseInfo.optString("userRankName");
            userRankValue = memberBaseInfo.optString("userRankValue");
            String canModifyBirthStr = "";
            if (memberBaseInfo.has("isBirthCanUpd")) {
                canModifyBirthStr = memberBaseInfo.optString("isBirthCanUpd");
            }
            canModifyBirthday = "true".equals(canModifyBirthStr);
            eppAuthStat = memberBaseInfo.optString("eppAuthStat");
            // optInt yields 0 when the key is absent or not numeric.
            useCount = memberBaseInfo.optInt("useCount");
            inCome = memberBaseInfo.optString("yesterdayIncome");

            //经验值标签
            ecologyLevleTag =  memberBaseInfo.optString("ecologyLevleTag");
            validityDaysTip = memberBaseInfo.optString("validityDaysTip");

            // Runs last so the membership flags and level numbers are the only fields it touches;
            // jiwuMember starts false and can only be turned true there.
            parseCustListInfo(memberBaseInfo);
            SuningLog.i("userInfo.getHeaderImageUrl " + headImageUrl);
        } else if ("company".equals(memeberType)) {
            JSONObject memberBaseInfo = queryResult.optJSONObject("memberBaseInfo");
            if (memberBaseInfo == null) {
                return;
            }

            if(!TextUtils.isEmpty(memberBaseInfo.optString("nick"))){
                nickName = memberBaseInfo.optString("nick");
            }else{
                // Falls back to the top-level query result rather than memberBaseInfo, unlike the
                // person branch.
                nickName = queryResult.optString("nickName");
            }
            nick =  memberBaseInfo.optString("nick");
            userName = memberBaseInfo.optString("orgPartyName");
            partName = memberBaseInfo.optString("orgPartyName");
            mobileNum = memberBaseInfo.optString("cntctMobileNum");
            orgUserType = "1";
            custNum = memberBaseInfo.optString("custNum");
            bindMobileNum = memberBaseInfo.optString("bindMobileNum");
            // The company status key is spelled "mobileStast"; it is reduced to "1" or "0" with
            // the same PhoneSate.VERFIED check as the person branch.
            mobileNumStat = memberBaseInfo.optString("mobileStast");
            eppAuthStat = memberBaseInfo.optString("eppAuthStat");

            if(PhoneSate.VERFIED.equals(mobileNumStat)){
                mobileNumStat = "1";
            }else{
                mobileNumStat = "0";
            }

            certValidStat = memberBaseInfo.optString("certValidStat");
            // Certification is judged by comparing literal text, not a status code, so any other
            // wording, including a missing key, gives "0".
            if ("已认证".equals(certValidStat)) {
                certValidStat = "1";
            } else {
                certValidStat = "0";
            }
            vatQlfctStat = memberBaseInfo.optString("vatQlfctStat");
            if ("已认证".equals(vatQlfctStat)) {
                vatQlfctStat = "1";
            } else {
                vatQlfctStat = "0";
            }

            useCount = memberBaseInfo.optInt("useCount");
            inCome = memberBaseInfo.optString("yesterdayIncome");
            // Same preference key as the person branch, so the most recent profile built, of
            // either type, is what stays stored.
            SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);

            headImageUrl = getHeaderImagerUrl(memberBaseInfo, memeberType);
            SuningLog.i("userInfo.getHeaderImageUrl " + headImageUrl);
        }
    }

    /**
     * Maps six known gender codes to display strings; e.g. "124000000010" returns "男", and "" or
     * any unknown code returns "".
     */
    private String parserGender(String genderCode) {
        if ("124000000000".equals(genderCode)) {
            return "未输入";
        } else if ("124000000010".equals(genderCode)) {
            return "男";
        } else if ("124000000020".equals(genderCode)) {
            return "女";
        } else if ("124000000030".equals(genderCode)) {
            return "保密";
        } else if ("124099999998".equals(genderCode)) {
            return "其它";
        } else if ("124099999999".equals(genderCode)) {
            return "错误";
        }
        return "";
    }

    /**
     * 解析乐活、极物等客户等级
     */
    private void parseCustListInfo(JSONObject memberBaseInfo) {
        // Walks every entry in order; when two entries share a level type, the later one
        // overwrites the earlier level number and paid flag.
        JSONArray custlist = memberBaseInfo.optJSONArray("custLevelInfoDtoList");
        if (custlist != null && custlist.length() > 0) {
            JSONObject on_obj = null;
            String level_type = "";
            String paid_flag = "";
            String level_num = "";
            for (int i = 0; i < custlist.length(); i++) {
                on_obj = custlist.optJSONObject(i);
                level_type = on_obj.optString("levelType");
                paid_flag = on_obj.optString("paidFlag");
                level_num = on_obj.optString("levelNum");
                // An entry of the JIWU type that is not paid matches no later branch either, since
                // its type differs from the other three flags, so it is ignored.
                if(TextUtils.equals(JIWU_MEMBER_FLAG,level_type) && TextUtils.equals(PAY_MEMBER_FLAG,paid_flag)){
                    jiwuMember = true;
                }else if(TextUtils.equals(MUYING_MEMBER_FLAG,level_type)){
                    mumBabyLevel = level_num;
                    paidFlags = paid_flag;
                }else if(TextUtils.equals(CARREFOUR_MEMBER_FLAG,level_type)){
                    carrefourLevelNum = level_num;
                    carrefourPaidFlag = paid_flag;
                }else if(TextUtils.equals(SUPER_CHEAP_MEMBER_FLAG,level_type)){
                    superCheapPaidFlag = paid_flag;
                }
            }
        }
    }


    @Override
    public String toString() {
        // Only identity and status fields through gender are printed; membership flags, levels and
        // the image URL are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("userName : ").append(userName).append('\n')
                .append("partName : ").append(partName).append('\n')
                .append("nickName : ").append(nickName).append('\n')
                .append("mobileNum : ").append(mobileNum).append('\n')
                .append("mobileNumStat : ").append(mobileNumStat).append('\n')
                .append("bindEmailVerifyStat : ").append(bindEmailVerifyStat).append('\n')
                .append("eppActiveStat : ").append(eppActiveStat).append('\n')
                .append("custNum : ").append(custNum).append('\n')
                .append("userId : ").append(userId).append('\n')
                .append("custLevelNum : ").append(custLevelNum).append('\n')
                .append("custLevelCN : ").append(custLevelCN).append('\n')
                .append("logonId : ").append(logonId).append('\n')
                .append("gender : ").append(gender);
        return buffer.toString();
    }

    /**
     * Each key reads as "" when absent, so generateHeadPic falls to its default cases when the
     * flag is missing.
     */
    private String getHeaderImagerUrl(JSONObject memberBaseInfo,
                                      String memberType) {
        // sysHeadPicFlag: 100000000010：系统图   100000000020：用户图
        String sysHeadPicFlag = "";
        if (memberBaseInfo.has("sysHeadPicFlag")) {
            sysHeadPicFlag = memberBaseInfo.optString("sysHeadPicFlag");
        }

        String sysHeadPicNum = "";
        if (memberBaseInfo.has("sysHeadPicNum")) {
            sysHeadPicNum = memberBaseInfo.optString("sysHeadPicNum");
        }

        String custNum = "";
        if (memberBaseInfo.has("custNum")) {
            custNum = memberBaseInfo.optString("custNum");
        }
        return generateHeadPic(sysHeadPicFlag, sysHeadPicNum, custNum,
                memberType);
    }

    /**
     * Example: flag "100000000020" with picture number "3" gives the image base +
     * "uimg/cmf/cust_headpic/" + getMD5Str(custNum + salt) + "_00_640x640.jpg?v=3"; flag
     * "100000000010" with "05" gives the same prefix + "0000000000_05_640x640.jpg".
     */
    private String generateHeadPic(String sysHeadPicFlag,
                                   String sysHeadPicNum, String custNum, String memberType) {
        // Without a customer number no URL is built, so headImageUrl is null and the caller logs
        // "null".
        if (TextUtils.isEmpty(custNum)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.IMAGE_SUNING_CN);
        sb.append("uimg/cmf/cust_headpic/");
        if ("100000000020".equals(sysHeadPicFlag)) {
            sb.append(SNEncryptionUtil.getMD5Str(custNum + "msi_encrypt_salt"));
            if ("person".equals(memberType)) {
                sb.append("_00_640x640.jpg?");
            } else {
                sb.append("_00_640x640.jpg?");
            }
            sb.append("v=" + sysHeadPicNum);
        } else if ("100000000010".equals(sysHeadPicFlag)) {
            sb.append("0000000000_");
            sb.append(sysHeadPicNum);
            sb.append("_640x640.jpg");
        } else if ("person".equals(memberType)) {
            sb.append("0000000000_");
            sb.append("01");
            sb.append("_120x120.jpg");
        } else {
            // The builder is restarted so the company default lives under the resource host base
            // instead of the image path built so far.
            sb = new StringBuilder();
            sb.append(SuningUrl.RES_SUNING_CN);
            sb.append("project/msIndex/enterprise/css/images/sysheadpic");
            sb.append("_120x120.jpg");
        }
        return sb.toString();
    }


    /**
     * 是否绑定个人
     */
    public boolean getEppBindState() {
        return eppBindStat;
    }

    /**
     * Apart from writing the public field directly, this is how eppBindStat changes, since the
     * constructor never sets it.
     */
    public void setEppBindState(boolean eppBindState) {
        this.eppBindStat = eppBindState;
    }

    /**
     * 是否已实人认证
     */
    public boolean getEppRealNameState(){
        return  eppRealNameStat;
    }

    public void setEppRealNameStat(boolean eppRealNameStat) {
        this.eppRealNameStat = eppRealNameStat;
    }

    //是否为付费会员
    public boolean isPayMember() {
        return payMember;
    }

    /**
     * True only if a person result held a JIWU-type entry whose paid flag equals PAY_MEMBER_FLAG.
     */
    public boolean isJiwuMember(){
        return jiwuMember;
    }

    /**
     * 获得母婴会员等级
     */
    public String getMumBabyLevel() {
        // Returns the level number of the MUYING-type entry, or null when the result had none or
        // was a company profile.
        return mumBabyLevel;
    }

    /**
     * Returns the paid flag of that same MUYING-type entry, so it is null exactly when
     * getMumBabyLevel is.
     */
    public String getPaidFlags() {
        return paidFlags;
    }

    //是否为门店会员
    public boolean isSnShopMember(){
        // The constructor never sets snShopMember, so this stays false unless the field is written
        // directly.
        return snShopMember;
    }

    /**
     * 经验值标签
     */
    public String getEcologyLevleTag(){
        // Person branch only; null for company profiles, "" when the key is absent.
        return ecologyLevleTag;
    }
}
