/*
 * Validates and trims marketing-dialog data for new users, and formats prices, numbers and dates
 * for display. The check methods come in pairs for two bean shapes. Each first rejects a bean that
 * is missing any of its three images or has no sku list. It then edits that list in place,
 * stripping the currency text from every amount through replaceYuan and dropping entries that fail
 * a per-item test, and reports whether enough entries remain, so a bean that passed holds only the
 * surviving entries afterwards. The price helpers chain getReferencePriceString into dealPrice,
 * which relies on the zero-on-failure parsing of getParseInt; each date helper builds its own
 * formatter per call.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewPersonUtil {

    /**
     * 检测参数是否存在
     */
    public static boolean checkNewPerson0(Activity mContext, MarketingNewPersonBean.DataMapBean.New0Bean personBeanIn) {
        // A null bean slips past this image check and the next check rejects it; any empty
        // background, button or front image rejects the bean outright.
        if (personBeanIn != null && (TextUtils.isEmpty(personBeanIn.getBackGroundImg()) || TextUtils.isEmpty(personBeanIn.getButtonImg()) ||
                TextUtils.isEmpty(personBeanIn.getFrontImg()))) {
            return (false);
        }
        if (personBeanIn == null || personBeanIn.getSkusList() == null || personBeanIn.getSkusList().size() <= 0) {
            return (false);
        }
        List<MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean> skusList = personBeanIn.getSkusList();
        // Removing at i shifts the next entry into slot i, so i is stepped back to inspect it.
        // Amounts are rewritten before the type test, so entries that end up removed are changed
        // too. Example: prize types 1, 2, 1 leave two entries and the method returns true; types
        // 1, 2 leave one and it returns false.
        for (int i = 0; i < skusList.size(); i++) {
            MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean skusListBean = skusList.get(i);
            skusListBean.setAmount(NewPersonUtil.replaceYuan(mContext, skusListBean.getAmount()));
            String type = skusListBean.getPrizeType();
            if (!"1".equals(type)) {
                skusList.remove(i);
                i--;
            }
        }
        // Passing needs at least two entries of prize type 1 after filtering.
        if (skusList.size() >= 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测参数是否存在
     */
    public static boolean checkNewPerson0(Activity mContext, NewPersonBean personBeanIn) {
        // Same rules as the overload above, applied to the flat bean: all three images present, a
        // non-empty list, and two or more entries of prize type 1 left after filtering.
        if (personBeanIn != null && (TextUtils.isEmpty(personBeanIn.getBackGroundImg()) || TextUtils.isEmpty(personBeanIn.getButtonImg()) ||
                TextUtils.isEmpty(personBeanIn.getFrontImg()))) {
            return (false);
        }
        if (personBeanIn == null || personBeanIn.getSkusList() == null || personBeanIn.getSkusList().size() <= 0) {
            return (false);
        }
        List<NewPersonBean.SkusListBean> skusList = personBeanIn.getSkusList();
        // The list is filtered in place exactly as in the overload above, with i stepped back
        // after each removal.
        for (int i = 0; i < skusList.size(); i++) {
            NewPersonBean.SkusListBean skusListBean = skusList.get(i);
            skusListBean.setAmount(NewPersonUtil.replaceYuan(mContext, skusListBean.getAmount()));
            String type = skusListBean.getPrizeType();
            if (!"1".equals(type)) {
                skusList.remove(i);
                i--;
            }
        }
        if (skusList.size() >= 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测参数是否存在
     */
    public static boolean checkNewPerson1(Activity mContext, MarketingNewPersonBean.DataMapBean.New1Bean personBeanIn) {
        if (personBeanIn != null && (TextUtils.isEmpty(personBeanIn.getBackGroundImg()) || TextUtils.isEmpty(personBeanIn.getButtonImg()) ||
                TextUtils.isEmpty(personBeanIn.getFrontImg()))) {
            return (false);
        }
        if (personBeanIn == null || personBeanIn.getSkusList() == null || personBeanIn.getSkusList().size() <= 0) {
            return (false);
        }
        List<MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean> skusList = personBeanIn.getSkusList();
        for (int i = 0; i < skusList.size(); i++) {
            MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean skusListBean = skusList.get(i);
            skusListBean.setAmount(NewPersonUtil.replaceYuan(mContext, skusListBean.getAmount()));
            // An entry survives only with a goods list of three or more; for example goods counts
            // 3, 2, 5 leave two entries, and a single survivor is enough to pass.
            if (skusListBean.getGoodsList() == null || skusListBean.getGoodsList().size() < 3) {
                skusList.remove(i);
                i--;
            }
        }
        if (skusList.size() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测参数是否存在
     */
    public static boolean checkNewPerson1(Activity mContext, NewPersonBean personBeanIn) {
        if (personBeanIn != null && (TextUtils.isEmpty(personBeanIn.getBackGroundImg()) || TextUtils.isEmpty(personBeanIn.getButtonImg()) ||
                TextUtils.isEmpty(personBeanIn.getFrontImg()))) {
            return (false);
        }
        if (personBeanIn == null || personBeanIn.getSkusList() == null || personBeanIn.getSkusList().size() <= 0) {
            return (false);
        }
        List<NewPersonBean.SkusListBean> skusList = personBeanIn.getSkusList();
        // Same in-place filtering on the flat bean: entries with fewer than three goods are
        // removed, and one survivor passes.
        for (int i = 0; i < skusList.size(); i++) {
            NewPersonBean.SkusListBean skusListBean = skusList.get(i);
            skusListBean.setAmount(NewPersonUtil.replaceYuan(mContext, skusListBean.getAmount()));
            if (skusListBean.getGoodsList() == null || skusListBean.getGoodsList().size() < 3) {
                skusList.remove(i);
                i--;
            }
        }
        if (skusList.size() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 去掉金额中的“元”
     */
    public static String replaceYuan(Context mContext, String amount) {
        // The currency text comes from a string resource, so a null context leaves the amount
        // untouched; null or empty amounts come back as given.
        if (mContext == null || TextUtils.isEmpty(amount)) {
            return (amount);
        }
        // String.replace removes every occurrence of the resource text, not only a trailing one.
        return amount.replace(mContext.getString(R.string.marketing_dialog_person_yuan), "");
    }


    /**
     * 处理价格
     *
     * @param priceString
     * @param priceStr
     * @return
     */
    public static String getReferencePriceString(String priceString, String priceStr) {
        String price = priceString;
        // The first price wins unless it is empty or one of the literal zero spellings 0, 0.0 or
        // 0.00, in which case the second is used; if both fail, the result is empty. Other zero
        // spellings such as 0.000 are not caught here and reach dealPrice, which reduces them to
        // 0.
        if (TextUtils.isEmpty(price) || "0.0".equals(price) || "0".equals(price) || "0.00".equals(price)) {
            price = priceStr;
        }
        if (TextUtils.isEmpty(price) || "0.0".equals(price) || "0".equals(price) || "0.00".equals(price)) {
            return "";
        }
        try {
            //对其中的数据进行判断，截取
            price = dealPrice(price);
        } catch (NumberFormatException e) {
            price = "";
        }
        return price;
    }

    /**
     * 处理价格
     *
     * @param priceString
     * @return
     */
    public static String dealPrice(String priceString) {
        String priceStandardTemp = "";
        if (TextUtils.isEmpty(priceString)) {
            return priceStandardTemp;
        }
        // Text without a dot comes back unchanged, even if it is not numeric.
        if (!priceString.contains(".")) {//整数的
            return priceString;
        }
        // The dot is swapped for a comma before splitting because split takes a regular
        // expression, in which a bare dot matches any character.
        String pointtemp = priceString.replace(".", ",");
        String[] priceTempArr = pointtemp.split(",");
        // split drops trailing empty parts, so an input such as 12. gives one part and returns 12.
        if (priceTempArr == null || priceTempArr.length <= 1) {//如果是整数
            return priceTempArr[0];
        }
        // The branches below trim the fraction: 12.5 stays, 12.0 and 12.00 become 12, 12.05 stays,
        // 12.30 becomes 12.3, and 12.345 is cut to 12.34 without rounding.
        int priceTemNum = priceTempArr[1].length();//小数的位数
        if (priceTemNum == 1) {//1位数的
            int priceTempInt1 = getParseInt(priceTempArr[1]);
            if (priceTempInt1 > 0) {//非0的1位数
                priceStandardTemp = priceString;
            } else if (priceTempInt1 == 0) {//0的1位数
                priceStandardTemp = priceTempArr[0];
            }
        } else if (priceTemNum > 1) {//超过一位数
            if (priceTemNum > 2) {//如果大于2位数，小数点后的位数截取从0-2
                priceTempArr[1] = priceTempArr[1].substring(0, 2);
                // The +3 keeps the integer part, the dot and two decimal digits, so the shortened
                // text matches the two-digit fraction tested below.
                priceString = priceString.substring(0, priceTempArr[0].length() + 3);
            }
            // A fraction that fails to parse counts as 0 here, so 12.ab yields 12.
            int priceTempInt1 = getParseInt(priceTempArr[1]);
            if (priceTempInt1 == 0) {//如果截取后是0的两位数
                priceStandardTemp = priceTempArr[0];
            } else if (priceTempInt1 >= 1 && priceTempInt1 <= 9) {//如果截取后是0开头的两位数
                priceStandardTemp = priceString;
            } else if (priceTempInt1 > 9) {
                // For a fraction of 10 or more, only its second digit can be zero; in that case
                // the +2 drops that last character, turning 12.30 into 12.3.
                String temp1 = priceTempArr[1].substring(1, 2);
                int priceTempIntN = getParseInt(temp1);
                if (priceTempIntN == 0) {//10的整数倍
                    priceStandardTemp = priceString.substring(0, priceTempArr[0].length() + 2);
                } else if (priceTempIntN > 0) {
                    priceStandardTemp = priceString;
                }
            }
        }
        return priceStandardTemp;
    }

    /**
     * 数字转换
     *
     * @param strInt
     * @return
     */
    public static int getParseInt(String strInt) {
        // Empty, null or unparsable input, including values beyond int range, yields 0 after
        // logging, so a result of 0 does not tell a real zero from a failure.
        int temp = 0;
        if (!TextUtils.isEmpty(strInt)) {
            try {
                temp = Integer.parseInt(strInt);
            } catch (Exception e) {
                SuningLog.i("" + e);
            }
        }
        return temp;
    }

    /**
     * 数字转换
     *
     * @param strInt
     * @return
     */
    public static double getParseDouble(String strInt) {
        // Same zero fallback as getParseInt, for doubles.
        double temp = 0;
        if (!TextUtils.isEmpty(strInt)) {
            try {
                temp = Double.parseDouble(strInt);
            } catch (Exception e) {
                SuningLog.i("" + e);
            }
        }
        return temp;
    }

    /**
     * long转换
     *
     * @param strInt
     * @return
     */
    public static long getParseLong(String strInt) {
        // Same zero fallback as getParseInt, for longs.
        long temp = 0;
        if (!TextUtils.isEmpty(strInt)) {
            try {
                temp = Long.parseLong(strInt);
            } catch (Exception e) {
                SuningLog.i("" + e);
            }
        }
        return temp;
    }

    /**
     * 比较两个小数点值大小
     *
     * @param strInt
     * @return
     */
    public static boolean isGreater(String strInt, String strInt1) {
        boolean isGreater = false;
        if (TextUtils.isEmpty(strInt) || TextUtils.isEmpty(strInt1)) {
            return isGreater;
        }
        try {
            double double01 = getParseDouble(strInt.trim());
            double double02 = getParseDouble(strInt1.trim());
            // Despite the name, the result is true only when the first value is strictly less than
            // the second: 1.5 and 2 give true, 2 and 2 give false. Unparsable text counts as 0
            // through getParseDouble, so abc against 1 gives true; empty or null on either side
            // gives false.
            if (double01 < double02) {
                isGreater = true;
            }
        } catch (Exception e) {
            SuningLog.e("" + e);
            return isGreater;
        }
        return isGreater;
    }

    /**
     * 格式2017-09-16
     */
    public static String getYearMouthDayCn() {
        try {
            // Each call builds its own SimpleDateFormat, which is not thread-safe to share; the
            // device's default time zone and locale apply.
            SimpleDateFormat smcn = new SimpleDateFormat("yyyy-MM-dd");//格式
            Date currDate = new Date(System.currentTimeMillis());
            String currTime = smcn.format(currDate);
            return (currTime);
        } catch (Exception e) {
            return ("");
        }
    }

    /**
     * 格式2017年9月16日
     *
     * @param timeStamp 时间戳
     */
    public static String getYearMouthDayCn(long timeStamp) {
        try {
            // timeStamp is milliseconds since the epoch, as Date expects; the output puts Chinese
            // unit characters after year, month and day.
            SimpleDateFormat smcn = new SimpleDateFormat("yyyy年MM月dd日");//格式
            Date currDate = new Date(timeStamp);
            String currTime = smcn.format(currDate);
            return (currTime);
        } catch (Exception e) {
            return ("");
        }
    }

    /**
     * 格式2017.10.24
     *
     * @param timeStamp 时间戳
     */
    public static String getYearMouthDayDotCnStr(long timeStamp) {
        try {
            // Same conversion as above, with dots as separators.
            SimpleDateFormat smcn = new SimpleDateFormat("yyyy.MM.dd");//格式
            Date currDate = new Date(timeStamp);
            String currTime = smcn.format(currDate);
            return (currTime);
        } catch (Exception e) {
            return ("");
        }
    }


    /**
     * 格式2017年10月24日
     *
     * @param dateTime 2017-10-24 11:11:11
     */
    public static String getYearMouthDayCnStr(String dateTime) {
        try {
            SimpleDateFormat smcn = new SimpleDateFormat("yyyy年MM月dd日");//格式目标
            SimpleDateFormat smen = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//原来格式
            // The input must match the year-month-day hours:minutes:seconds pattern; a parse
            // failure lands in the catch and returns an empty string.
            Date StampTiem = smen.parse(dateTime);
            String currTime = smcn.format(StampTiem);
            return (currTime);
        } catch (Exception e) {
            return ("");
        }
    }


}
