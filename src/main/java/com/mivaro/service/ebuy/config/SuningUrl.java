/*
 * Keeps the app's base URLs as public, mutable static strings and switches them by environment
 * name. initEnvironment records the chosen name in ENVIRONMENT and then calls one of four
 * per-environment initializers, using the prd initializer for any name it does not recognize. Only
 * ENVIRONMENT, the two image hosts and LV_SUNING_COM get a literal at declaration; every other
 * host field starts as the empty string. None of the fields is final, so a caller reads whatever
 * value was assigned last before the read.
 */
package com.mivaro.service.ebuy.config;

import android.text.TextUtils;

/**
 * 说明：配置url
 */
public class SuningUrl {
    // 当前环境
    public static String ENVIRONMENT = "prd";
    // 照片服务器地址
    public static String IMAGE_SUNING_CN = "https://image.shop.example/";
    /**
     * Same host as the field above but without the trailing slash, so appending a path that starts
     * with '/' does not produce a doubled slash.
     */
    public static String IMAGE_SUNING_CN_SUFFIX_SLASH = "https://image.shop.example";

    /**
     * From here on the host fields are declared with the empty string. Each one is a plain public
     * static that any code can reassign. Nothing in this class checks that a field was given a
     * value before it is read.
     */
    public static String PASSPORT_SUNING_COM = "";
    public static String PAYPASSPORT_SUNING_COM = "";
    public static String AQ_SUNING_COM = "";
    public static String API_M_SUNING_COM = "";
    public static String VCS_SUNING_COM = "";
    public static String PRODUCT_M_SUNING_COM = "";
    public static String PRODUCT_SUNING_COM_RXG = "";
    public static String YUSHOU_SUNING_COM = "";
    public static String TUIJIAN_SUNING_COM = "";
    public static String WWW_SUNING_COM = "";
    public static String SNCFC_SUNING_COM = "";
    public static String CDOSS_SUNING_COM = "";
    public static String REVIEW_SUNING_COM = "";
    public static String M_SUNING_COM = "";
    public static String MOIS_SUNING_COM = "";
    public static String SHOP_M_SUNING_COM = "";
    public static String FAVORITE_SUNING_COM = "";
    public static String SMA_SUNING_COM = "";
    public static String SEARCH_SUNING_COM = "";
    public static String DS_SUNING_CN = "";
    public static String TH_SUNING_COM = "";
    public static String SALE_M_SUNING_COM = "";
    public static String CMS_API_SUNING_COM = "";
    public static String LIB_SUNING_COM = "";
    public static String SHOPPING_SUNING_COM = "";
    public static String RES_M_SUNING_COM = "";
    public static String ASSSS_SUNING_COM = "";
    public static String M_PAI_SUNING_COM = "";
    public static String SHP_SUNING_COM = "";
    public static String SHOW_M_SUNING_COM = "";
    public static String ICPS_SUNING_COM = "";
    public static String JU_M_SUNING_COM = "";
    public static String MPAY_SUNING_COM = "";
    public static String VIP_SUNING_COM = "";
    public static String TRACE_SUNING_COM = "";
    public static String SNBOOK_SUNING_COM = "";
    public static String REG_SUNING_COM = "";
    public static String IMAGE_SUNING_CN_EVA = "";
    public static String QUAN_SUNING_COM = "";
    public static String MPAY_SUNING_COM_HTTPS = "";
    public static String MPAY_SUNING_COM_PRD_HTTPS = "";
    public static String T_SUNING_CN = "";
    public static String REVIEW_LOADIMAGE_SUNING_COM = "";
    public static String S_SUNING_COM = "";
    public static String MFS_SUNING_COM = "";
    public static String RXF_SUNING_COM = "";
    public static String REC_SUNING_COM = "";
    public static String CPSS_SUNING_COM = "";
    public static String MY_SUNING_COM = "";
    public static String mDetectUrl = "";
    public static String MESSAGE_SUNING_COM = "";
    public static String F_M_SUNING_COM = "";
    public static String PAS_SUNING_COM = "";
    public static String IPSERVICE_SUNING_COM = "";
    public static String VFAST_SUNING_COM = "";
    public static String HTTP_VFAST_SUNING_COM = "";
    public static String MY_API_SUNING_COM = "";
    public static String ORDER_SUNING_COM = "";
    public static String PCSS_LABELSUNING_CN = "";
    public static String LUCKY_SUNING_COM = "";
    public static String C_M_SUNING_COM = "";
    public static String PRODUCT_SUNING_COM = "";
    public static String FCT_SUNING_COM = "";
    public static String ACT_SUNING_COM = "";
    public static String M_ZC_SUNING_COM = "";
    public static String SHOPSEARCH_SUNING_COM = "";
    public static String MPCS_SUNING_COM = "";
    public static String SERVE_M_SUNING_COM = "";
    public static String HX_SUNING_COM = "";
    public static String NMQS_SUNING_COM = "";
    public static String JUA_SUNING_COM = "";
    public static String ZC_M_SUNING_COM = "";
    public static String CONTACTS_SUNING_COM = "";
    public static String HBH5_SUNING_COM = "";
    public static String FIAPP_SUNING_COM = "";
    public static String PIN_BUY_URL = "";
    public static String AIS_SUNING_COM = "";
    public static String SIGN_SUNING_COM = "";
    public static String PAI_SUNING_COM = "";
    public static String HQ_SUNING_COM = "";
    public static String APPAPI_SUNING_COM = "";
    public static String MRS_SUNING_COM = "";
    public static String SALE_SUNING_COM = "";
    public static String RES_SUNING_CN = "";
    public static String PIC_SUNING_COM = "";
    public static String JU_SUNING_COM = "";
    public static String PIN_M_SUNING_COM = "";
    public static String TEMAI_M_SUNING_COM = "";
    public static String YZDH_SUNING_COM = "";
    public static String FAST_SUNING_COM = "";
    public static String SOLP_SUNING_COM = "";
    public static String TSS_SUNING_COM = "";
    public static String SLV_SUNING_COM = "";
    public static String EBUY_SUNING_COM = "";
    public static String GWSMEM_SUNING_COM = "";
    public static String KA_M_SUNING_COM = "";
    public static String CUXIAO_SUNING_COM = "";
    public static String GUANG_SUNING_COM = "";
    public static String SLDES_SUNING_COM = "";
    public static String SNTM_SUNING_COM = "";
    public static String SNTM_M_SUNING_COM = "";
    public static String YXGATHER_SUNING_COM = "";
    public static String UNION_SUNING_COM = "";
    public static String MZFS_SUNING_COM = "";
    public static String SNXD_SUNING_COM = "";
    public static String ISSM_SUNING_COM = "";
    public static String VR_SUNING_COM = "";
    public static String LSSNXD_SUNING_COM = "";
    public static String TRY_M_SUNING_COM = "";
    public static String NEWMEM_SUNING_COM = "";
    public static String AUTO_SUNING_COM = "";
    public static String PGUA_SUNING_COM = "";
    public static String SUGS_SUNING_COM = "";
    public static String PRESSLRES_SUNING_COM = "";
    public static String LVC_SUNING_COM = "";
    public static String VIDEO_SUNING_COM = "";
    public static String CCFSSIT_CNSUNING_COM = "";
    public static String SHOPPING_SNXD_SUNING_COM = "";
    public static String CMSPRE_API_CNSUNING_COM = "";
    public static String LSMMAPI_SUNING_COM = "";
    public static String SUMFS_SUNING_COM = "";
    /**
     * One of the few hosts with a literal default, so it holds a non-empty value even if nothing
     * reassigns it.
     */
    public static String LV_SUNING_COM = "https://lv.shop.example/";
    public static String M1_SUNING_COM = "";
    public static String SNMP_SUNING_COM = "";
    public static String PTH_SUNING_COM = "";
    public static String NHWG_SUNING_COM = "";
    public static String SUPERVIP_SUNING_COM = "";
    public static String FCIISS_SUNING_COM = "";
    public static String SNTK_SUNING_COM = "";
    public static String MSINODE_SUNING_COM = "";
    public static String MVS_CNSUNING_COM = "";
    public static String MPQS_SUNING_COM = "";
    public static String MADS_SUNING_COM = "";
    public static String PLPORTAL_SUNING_COM = "";
    public static String ARFRP_SUNING_COM = "";
    public static String SNTMLUA_SUNING_COM = "";
    public static String SNAUTO_SUNING_COM = "";
    public static String PLMSLABEL_SUNING_CN = "";
    public static String RESPAY_SUNING_COM = "";
    public static String NMPS_SUNING_COM = "";
    /**
     * A separate field from T_SUNING_CN; assigning one does not change the other.
     */
    public static String T_SUNING_CN2 = "";
    public static String SNHOUSE_SUNING_COM = "";
    public static String TRIP_M_SUNING_COM = "";
    public static String QUAAPI_SUNING_COM = "";
    public static String SNVIP_M_SUNING_COM = "";
    public static String PM_SUNING_CN = "";
    public static String DTS_SUNING_COM = "";
    public static String PAI_M_SUNING_COM = "";
    public static String PLAY_SUNING_COM = "";
    public static String HOTELS_M_SUNING_COM = "";
    public static String HC_SUNING_COM = "";
    public static String MVO_SUNING_COM = "";
    public static String PDPJ_SUNING_COM = "";
    public static String RODS_SUNING_COM = "";
    public static String JIPIAO_M_SUNING_COM = "";
    public static String PAYAPI_SUNING_COM = "";
    public static String SSBS_SUNING_COM = "";
    public static String PGPS_SUNING_COM = "";
    public static String LARK_SUNING_COM = "";
    public static String LSMM_SUNING_COM = "";
    public static String DSMS_SUNING_COM = "";
    public static String DSREC_SUNING_COM = "";
    public static String SULSP_SUNING_COM = "";
    public static String DISPATCHER_LONGZHU_COM = "";
    public static String SNLIVEWEB_SUNING_COM = "";
    public static String SNTC_SUNING_COM = "";
    public static String UEIP_SUNING_COM = "";
    public static String RDSY_SUNING_COM = "";
    public static String QSS_SUNING_COM = "";
    public static String CSFS_SUNING_COM = "";
    public static String RPSSPORTAL_SUNING_COM = "";
    public static String PIN_SUNING_COM = "";
    public static String EG_NS_SUNING_COM = "";
    public static String RE_M_SUNING_COM = "";
    public static String MAXPS_SUNING_COM = "";
    public static String OUA_SUNING_COM = "";
    public static String RCRS_SUNING_COM = "";
    public static String PINTRADE_SUNING_COM = "";
    public static String ZSVIP_SUNING_COM = "";
    public static String UIRECORE_SUNING_COM = "";
    public static String NS_SUNING_COM = "";
    public static String GAMEAPI_SUNING_COM = "";
    public static String PDUA_SUNING_COM = "";
    public static String ANYTIME_SUNING_COM = "";
    public static String LUCKMAN_SUNING_COM = "";
    public static String SNTS_SUNING_COM = "";
    public static String MPBSS_SUNING_COM = "";
    public static String RKYS_SUNING_COM = "";
    public static String SHOW_MPRD_SUNING_COM = "";
    public static String TPCS_SUNING_COM = "";
    public static String ZASP_SUNING_COM = "";
    public static String YMGW_SUNING_COM = "";
    public static String TDC_SUNING_COM = "";
    public static String SLPS_SUNING_COM = "";
    public static String SIRS_SUNING_COM = "";
    public static String CAR_SUNING_COM = "";
    public static String RSS_SUNING_COM = "";
    public static String MME_SUNING_COM = "";
    public static String RM_NS_SUNING_COM = "";
    public static String BGS_SUNING_COM = "";
    public static String TOPRANK_SUNING_COM = "";
    public static String CEMP_SUNING_COM = "";
    public static String XIAOPU_SUNING_COM = "";
    public static String XIAOPUUA_SUNING_COM = "";
    public static String VLCS_SUNING_COM = "";
    public static String SMP_SUNING_COM = "";
    public static String CAPTURE_PIC_SUNING_COM = "";
    public static String SNPRIMEEXT_SUNING_COM = "";
    public static String RERES_SUNING_COM = "";
    public static String DISPATCHER_IM_PPTV_COM = "";
    public static String DISPATCHERIM_PPTV_COM = "";
    public static String RODSTDP_SUNING_COM = "";
    public static String SSTT_SUNING_COM = "";




    /**
     * Switches the process to the named environment. A null or empty name is ignored and leaves
     * every field, ENVIRONMENT included, untouched. Matching is exact and case-sensitive: "prexg",
     * "pre" and "sit" each select their own initializer, and any other name, such as "PRE" or "
     * sit", is turned into "prd". A second call with a different name runs another initializer,
     * and this method clears no field beforehand.
     */
    public static void initEnvironment(String environment) {
        // TextUtils.isEmpty is true for null and for a zero-length string. A blank string such as
        // " " passes this check and ends up in the prd branch below.
        if (TextUtils.isEmpty(environment)) {
            return;
        }

        // Because the assignment comes before the comparisons, ENVIRONMENT already holds the new
        // name when an initializer runs. For an unknown name it holds that raw value until the
        // else branch overwrites it.
        ENVIRONMENT = environment;
        // ENVIRONMENT was just assigned a non-empty value, so calling equals on it cannot hit a
        // null receiver.
        if (ENVIRONMENT.equals("prexg")) {
            PreXGUrl.initPreXGUrl();
        } else if (ENVIRONMENT.equals("pre")) {
            PreUrl.initPreUrl();
        } else if (ENVIRONMENT.equals("sit")) {
            SitUrl.initSitUrl();
        } else {
            // Example: initEnvironment("uat") stores "uat", matches none of the three names, then
            // rewrites ENVIRONMENT to "prd" before PrdUrl.initPrdUrl() runs. Through this method,
            // ENVIRONMENT can only end up holding one of the four known names.
            ENVIRONMENT = "prd";
            PrdUrl.initPrdUrl();
        }
    }

}
