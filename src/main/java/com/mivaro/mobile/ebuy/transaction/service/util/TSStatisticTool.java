/*
 * Wraps analytics for the transaction area. start, success and fail forward to BusyStatistic under
 * a key made of a module-type prefix, "_" and the caller's module name. The SPM helpers report
 * cart clicks and exposures through StatisticsTools. Each static method except getMiniCartModid
 * first offers the call to PatchProxy and returns at once when an installed patch reports
 * isSupported, so the body below runs only when no patch takes over. The cart SPM methods get a
 * module id from the MiniCartType via getMiniCartModid and join it onto the page id. Every
 * exposure event ends in the five-argument setSPMExposure, which packs keys and values into two
 * separator-joined strings.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TSStatisticTool {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while it is null, or the patch
     * does not support a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts timing under the key typeEnum prefix + "_" + moduleName, tied to an Activity. A null
     * typeEnum falls back to OTHER, so CART1 with moduleName "load" gives "交易_购物车1_load", and null
     * gives "交易_load".
     */
    public static void start(String moduleName, Activity activity, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, activity, typeEnum}, null, changeQuickRedirect, true, 10231, new Class[]{String.class, Activity.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.start(typeEnum.getmModule() + "_" + moduleName, activity);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, activity);
        }
    }

    /**
     * Uses the same key rule as the Activity overload, but identifies the caller by a class-name
     * string instead of an Activity.
     */
    public static void start(String moduleName, String className, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, className, typeEnum}, null, changeQuickRedirect, true, 10232, new Class[]{String.class, String.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.start(typeEnum.getmModule() + "_" + moduleName, className);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, className);
        }
    }

    /**
     * Reports a successful interface call under the same module key; interfaceName, successCode
     * and task go to BusyStatistic unchanged. A null moduleName still yields a key, because string
     * concatenation turns it into "null".
     */
    public static void success(String moduleName, Activity activity, String interfaceName, String successCode, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, activity, interfaceName, successCode, task, typeEnum}, null, changeQuickRedirect, true, 10233, new Class[]{String.class, Activity.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.success(typeEnum.getmModule() + "_" + moduleName, activity, interfaceName, successCode, task);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, activity, interfaceName, successCode, task);
        }
    }

    /**
     * Class-name variant of success, with the identical fallback to OTHER.
     */
    public static void success(String moduleName, String className, String interfaceName, String successCode, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, className, interfaceName, successCode, task, typeEnum}, null, changeQuickRedirect, true, 10234, new Class[]{String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.success(typeEnum.getmModule() + "_" + moduleName, className, interfaceName, successCode, task);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, className, interfaceName, successCode, task);
        }
    }

    /**
     * Reports a failed call with its error code and message under the same prefixed key; as with
     * start and success, a null typeEnum is recorded under OTHER rather than rejected.
     */
    public static void fail(String moduleName, Activity activity, String interface_name, String error_code, String error_info, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, activity, interface_name, error_code, error_info, task, typeEnum}, null, changeQuickRedirect, true, 10235, new Class[]{String.class, Activity.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.fail(typeEnum.getmModule() + "_" + moduleName, activity, interface_name, error_code, error_info, task);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, activity, interface_name, error_code, error_info, task);
        }
    }

    /**
     * Class-name variant of fail; it keeps the same argument order, so both overloads log matching
     * fields.
     */
    public static void fail(String moduleName, String className, String interface_name, String error_code, String error_info, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{moduleName, className, interface_name, error_code, error_info, task, typeEnum}, null, changeQuickRedirect, true, 10236, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum != null) {
            BusyStatistic.fail(typeEnum.getmModule() + "_" + moduleName, className, interface_name, error_code, error_info, task);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + moduleName, className, interface_name, error_code, error_info, task);
        }
    }

    /**
     * Maps the cart type to the module id used in SPM element ids. SQUARE and VEGETABLES each have
     * their own id, and any other value, including null, takes the default branch, so the result
     * is never null.
     */
    public static String getMiniCartModid(MiniCartType type) {
        if (type == MiniCartType.SQUARE) {
            return "58kxww44";
        } else if (type == MiniCartType.VEGETABLES) {
            return "888";
        } else {
            return "999";
        }
    }

    /**
     * 购物车spm埋点
     *
     * @param eleid  拼接在 pageid + modid 之后的元素标识
     */
    public static void setSPMClick(MiniCartType type, String pageid, String eleid) {
        if (PatchProxy.proxy(new Object[]{type, pageid, eleid}, null, changeQuickRedirect, true, 10237, new Class[]{MiniCartType.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty pageid skips the event entirely, since pageid is the prefix of the
        // element id. With pageid "P1", VEGETABLES and eleid "01", the reported element id is "P1"
        // + "888" + "01" = "P188801".
        if (!TextUtils.isEmpty(pageid)) {
            String modid = getMiniCartModid(type);
            // Element type and product code are sent as empty strings, so clicks from this helper
            // carry only page, module and element.
            StatisticsTools.setSPMClick(pageid, modid, pageid + modid + eleid, "", "");
        }
    }

    /**
     * 购物车spm曝光埋点
     *
     * @param eleid  拼接在 pageid + modid 之后的元素标识
     */
    public static void setSPMExposure(MiniCartType type, String pageid, String eleid) {
        if (PatchProxy.proxy(new Object[]{type, pageid, eleid}, null, changeQuickRedirect, true, 10238, new Class[]{MiniCartType.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same guard as setSPMClick: an empty pageid reports nothing.
        if (!TextUtils.isEmpty(pageid)) {
            String modid = getMiniCartModid(type);
            // Empty eletp and prdid make the five-argument overload send only the three base
            // pairs.
            setSPMExposure(pageid, modid, pageid + modid + eleid, "", "");
        }
    }

    /**
     * 购物车spm 元素曝光
     *
     * @param pageid  当前页面ID
     * @param modid   当前模块ID
     * @param eleid   元素ID
     * @param eletp   元素类型
     * @param prdid   商品编码
     */
    public static void setSPMExposure(String pageid, String modid, String eleid, String eletp, String prdid) {
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid, eletp, prdid}, null, changeQuickRedirect, true, 10239, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys and values are built in parallel and paired by position. Every key appended must be
        // matched by exactly one value in the same order, and no value may contain "$@$", or the
        // pairing shifts.
        StringBuilder sb_keys = new StringBuilder();
        sb_keys.append("pageid$@$modid$@$eleid");
        StringBuilder sb_values = new StringBuilder();
        // StringBuilder appends a null argument as the text "null" instead of failing.
        sb_values.append(pageid);
        sb_values.append("$@$");
        sb_values.append(modid);
        sb_values.append("$@$");
        sb_values.append(eleid);
        // The extra pair is added only when both are non-empty, so giving just one drops both.
        // Example: pageid "P1", modid "M", eleid "E", eletp "T", prdid "9" gives keys
        // "pageid$@$modid$@$eleid$@$eletp$@$prdid" and values "P1$@$M$@$E$@$T$@$9".
        if (!TextUtils.isEmpty(eletp) && !TextUtils.isEmpty(prdid)) {
            sb_keys.append("$@$eletp$@$prdid");
            sb_values.append("$@$");
            sb_values.append(eletp);
            sb_values.append("$@$");
            sb_values.append(prdid);
        }
        // Sends everything as a custom event named "exposure", with the joined key string and
        // value string.
        StatisticsTools.customEvent("exposure", sb_keys.toString(), sb_values.toString());
    }

    /**
     * 购物车spm点击埋点(新模式)
     */
    public static void setSPMClickV2(String pageid, String modid, String eleid) {
        // Passes the ids through unchanged; unlike setSPMClick it has no empty-pageid check and no
        // module-id lookup or concatenation.
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid}, null, changeQuickRedirect, true, 10240, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick(pageid, modid, eleid, "", "");
    }

    /**
     * 页面spm曝光埋点(新模式,不带元素类型和商品编码)
     *
     * @param pageid 页面代码
     * @param modid  模块id
     * @param eleid  ele_id 元素id
     */
    public static void setSPMExposureV2(String pageid, String modid, String eleid) {
        // Delegates with empty element type and product code, so only the three base pairs are
        // reported.
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid}, null, changeQuickRedirect, true, 10241, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSPMExposure(pageid, modid, eleid, "", "");
    }

    /**
     * Supplies the module-type prefixes for the BusyStatistic keys; OTHER is the fallback whenever
     * a null type is passed.
     */
    public static enum ModuleTypeEnum {
        CART1("交易_购物车1"),CART2("交易_购物车2"),ORDER("交易_订单"),COUPON("交易_促销"),PAY("交易_支付"),OTHER("交易");
        public static ChangeQuickRedirect changeQuickRedirect;

        private ModuleTypeEnum(String module) {
            this.mModule = module;
        }
        /**
         * Prefix text placed before "_" and the module name in each key.
         */
        String mModule; //模块名

        public String getmModule() {
            return this.mModule;
        }
    }
}
