/*
 * Routes a page request, identified by an ad-type code, to routers grouped by module id. The
 * public route methods hand off to the four-argument routeInner, which writes the source into the
 * bundle and derives a module id. It takes the id from the first two digits of a six-digit code,
 * or asks the fallback router for it. With a module id it calls the five-argument routeInner,
 * which lets PRUtils rewrite the bundle for a redirect and then asks that module's routers in
 * registration order. Codes with no module id go to the fallback router set by set4PageRouter.
 */
package com.mivaro.mobile.pageroute;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页路由的管理类
 */
public class PRManager {

    /**
     * Maps each module id to its routers in registration order; registerPRer does not check for
     * duplicates.
     */
    private HashMap<Integer,List<PRer>> mPRers = new HashMap<>();

    private I4PageRouter mI4PageRouter;

    public static final int MODULE_PAGE_ROUTER_ADTYPECODE_SIZE = 6;

    public void registerPRer(Integer moduleId, PRer PRer){
        if(mPRers == null){
            throw new RuntimeException("mPRers is not init");
        }

        if(mPRers.containsKey(moduleId)){
            List<PRer> list = mPRers.get(moduleId);
            list.add(PRer);
        }else {
            List<PRer> list = new ArrayList<>();
            list.add(PRer);
            mPRers.put(moduleId,list);
        }
    }

    public void set4PageRouter(I4PageRouter PageRouter){
        this.mI4PageRouter = PageRouter;
    }

    public boolean route(Context context, int source, int adTypeCode, int mallId, Bundle param){
        return routeInner(context, source, adTypeCode, param);
    }

    private boolean routeInner(Object context, int source, int moduleId, int pageId, Bundle param){
        /**
         * 处理重定向跳转的逻辑：
         * 此方法内会尝试从启动参数中获取重定向信息；
         * 如果获取到重定向信息，会更新param中的模块id和广告位信息，并在后续步骤中应用此模块id和广告位信息；
         * 跳转逻辑仍然会执行，但是最终跳转目标会被更改为重定向的新模块；
         * 如果没有重定向信息，不会进行任何改变；
         */
        if(context instanceof Context){
            // The redirect check needs a Context, so a Fragment is resolved to its activity. For
            // the framework Fragment a null activity may be passed, and handleRedirectRouter then
            // returns the bundle untouched.
            param = PRUtils.handleRedirectRouter((Context) context, param);

        }else if(context instanceof Fragment){
            Activity cxt = ((Fragment)context).getActivity();
            param = PRUtils.handleRedirectRouter(cxt, param);

        }else if(context instanceof android.support.v4.app.Fragment){
            Activity cxt = ((android.support.v4.app.Fragment)context).getActivity();
            if(cxt != null){
                param = PRUtils.handleRedirectRouter(cxt, param);
            }
        }

        /**
         * 如果获取到新的重定向目标模块，修改目标模块参数后再分发；
         * 如果没有修改，按原来的目标模块参数进行路由；
         */
        if(param != null){
            // Bundle.getInt returns 0 for a missing key, so the > 0 checks keep the caller's ids
            // unless a redirect wrote new ones. For example, a redirect writes moduleId 11 and
            // adTypeCode 110001, which replace both ids.
            int newModuleId = param.getInt("moduleId");
            if(newModuleId > 0){
                moduleId = newModuleId;
            }

            int newPageId = param.getInt("adTypeCode");
            if (newPageId > 0){
                pageId = newPageId;
            }
        }

        if(mPRers.containsKey(moduleId)){
            List<PRer> list = mPRers.get(moduleId);
            if(list == null){
                return false;
            }
            boolean flag = false;
            int size = list.size();
            PRer PRer;
            // Routers are tried in registration order, and the first to return true stops the
            // loop. A Fragment context reaches the Fragment overloads, which in PRer return false
            // unless a subclass overrides them.
            for(int i = 0; i < size; i ++){
                PRer = list.get(i);
                if(context instanceof Context){
                    flag = PRer.route((Context)context, source, pageId, param);
                }else if(context instanceof Fragment){
                    flag = PRer.route((Fragment)context, source, pageId, param);
                }else if(context instanceof android.support.v4.app.Fragment){
                    flag = PRer.route((android.support.v4.app.Fragment)context, source, pageId, param);
                }

                if(flag){
                    break;
                }
            }

            // Returns false when every router declined or the context is none of the three handled
            // types.
            return flag;

        }
        return false;
    }

    /**
     * 根据广告位id路由至指定界面
     * @param param 传递至页面的参数封装；传null也能正常工作；
     *              如下：
     *              source      int     用于页面来源分类
     *              adId        String  广告id，某些页面需要
     * @return 是否已路由
     */
    public boolean route(Context context, int source, int adTypeCode, Bundle param){
        return routeInner(context, source, adTypeCode, param);
    }

    public boolean routeInner(Object context, int source, int adTypeCode, Bundle param){

        // A null param is replaced with a new bundle, so the source can always be written and the
        // routers receive a non-null bundle.
        Bundle bundle = param == null ? new Bundle() : param;
        bundle.putInt("source", source);

        String adTypeCodeStr = String.valueOf(adTypeCode);
        if (TextUtils.isEmpty(adTypeCodeStr)) {
            SuningLog.e("adTypeCode is illegal");
            return false;
        }

        adTypeCodeStr = adTypeCodeStr.trim();

        // 六位广告位编码的前两位即模块id
        int parseModuleId = -1;
        // Example: adTypeCode 120003 becomes "120003", length 6, so the module id is parsed from
        // "12" as 12 and module 12 gets page id 120003. A code such as 1234 instead asks the
        // fallback router for its module.
        if (adTypeCodeStr.length() == MODULE_PAGE_ROUTER_ADTYPECODE_SIZE) {
            String moduleIdStr = adTypeCodeStr.substring(0, 2);
            parseModuleId = Integer.valueOf(moduleIdStr);
        } else if (mI4PageRouter != null){
            parseModuleId = mI4PageRouter.obtain4PRModule(adTypeCode);
        }

        // Only positive ids go to module routing, and its answer is final, so the fallback router
        // is not tried when no module router accepts.
        if (parseModuleId > 0){
            return routeInner(context, source, parseModuleId, adTypeCode, bundle);
        }

        String adId = "";
        if (bundle != null && bundle.containsKey("adId")) {
            adId = bundle.getString("adId");
        }

        // Without a module id, the request goes to the fallback router with the bundle's adId, or
        // an empty string when the key is absent.
        if(mI4PageRouter != null){

            if(context instanceof Context){
                mI4PageRouter.route((Context)context, source, adTypeCode, adId, bundle);
            }else if(context instanceof Fragment){
                Context cxt = ((Fragment)context).getActivity();
                mI4PageRouter.route(cxt, source, adTypeCode, adId, bundle);
            }else if(context instanceof android.support.v4.app.Fragment){
                Context cxt = ((android.support.v4.app.Fragment)context).getActivity();
                if(cxt != null){
                    mI4PageRouter.route(cxt, source, adTypeCode, adId, bundle);
                }
            }
            // Returns true whenever a fallback router is set, whichever branch ran.
            return true;
        }

        return  false;
    }


}
