/*
 * Points the app's endpoint table at the pre-release environment by overwriting the public static
 * fields of SuningUrl with pre-release hosts. The method returns nothing, and its whole effect is
 * shared mutable state. Every later read of a SuningUrl field sees these values, but any string
 * copied out of a field before the call keeps its old value. So initPreUrl has to run before
 * request URLs are built from SuningUrl. Most values are bare origins ending in a slash, ready for
 * a relative path to be appended; a few carry a path prefix or name a full endpoint instead.
 */
package com.mivaro.service.ebuy.config;

// 预发布环境
public class PreUrl {

    /**
     * Package-private and empty: the class keeps no instance state, so callers use the static
     * method, and only code in this package can create an instance.
     */
    PreUrl() {
    }

    /**
     * Plain sequential assignments with no conditions, so a second call rewrites the same values.
     * Strings captured from these fields before the call are not updated, because each assignment
     * replaces the field's reference rather than changing the old string.
     */
    public static void initPreUrl() {
        SuningUrl.HX_SUNING_COM = "http://host1.example/";
        SuningUrl.SERVE_M_SUNING_COM = "http://host2.example/";
        SuningUrl.PAYPASSPORT_SUNING_COM = "http://host3.example/";
        // The scheme is stored inside each value, so the mix of http and https across fields holds
        // field by field and has to be kept when a host is edited.
        SuningUrl.PASSPORT_SUNING_COM = "https://host4.example/";
        SuningUrl.AQ_SUNING_COM = "https://host5.example/";
        SuningUrl.API_M_SUNING_COM = "http://host6.example/";
        SuningUrl.VCS_SUNING_COM = "http://host7.example/";
        // This field and PRODUCT_SUNING_COM_RXG on the next line point at the same host but are
        // separate fields, so moving that service means editing both.
        SuningUrl.PRODUCT_M_SUNING_COM = "http://host8.example/";
        SuningUrl.PRODUCT_SUNING_COM_RXG = "http://host8.example/";
        SuningUrl.YUSHOU_SUNING_COM = "http://host9.example/";
        SuningUrl.TUIJIAN_SUNING_COM = "http://host10.example/";
        SuningUrl.WWW_SUNING_COM = "http://host11.example/";
        SuningUrl.SNCFC_SUNING_COM = "http://host12.example/";
        SuningUrl.CDOSS_SUNING_COM = "http://host13.example/";
        SuningUrl.REVIEW_SUNING_COM = "http://host14.example/";
        // Shares its host with API_M_SUNING_COM above; each field has to be changed on its own.
        SuningUrl.M_SUNING_COM = "http://host6.example/";
        SuningUrl.MOIS_SUNING_COM = "http://host15.example/";
        SuningUrl.SHOP_M_SUNING_COM = "http://host16.example/app/";
        SuningUrl.FAVORITE_SUNING_COM = "http://host17.example/";
        SuningUrl.SMA_SUNING_COM = "http://host18.example/";
        SuningUrl.SEARCH_SUNING_COM = "http://host19.example/";
        SuningUrl.DS_SUNING_CN = "http://host20.example/";
        SuningUrl.TH_SUNING_COM = "http://host21.example/";
        SuningUrl.SALE_M_SUNING_COM = "http://host22.example/";
        SuningUrl.CMS_API_SUNING_COM = "http://host23.example/";
        // Same host as CMS_API_SUNING_COM on the line above.
        SuningUrl.LIB_SUNING_COM = "http://host23.example/";
        SuningUrl.SHOPPING_SUNING_COM = "http://host24.example/";
        SuningUrl.RES_M_SUNING_COM = "http://host25.example/";
        SuningUrl.ASSSS_SUNING_COM = "http://host26.example/";
        SuningUrl.M_PAI_SUNING_COM = "http://host27.example/";
        SuningUrl.SHP_SUNING_COM = "http://host28.example/";
        SuningUrl.SHOW_M_SUNING_COM = "http://host29.example/";
        SuningUrl.ICPS_SUNING_COM = "http://host30.example/";
        SuningUrl.JU_M_SUNING_COM = "http://host31.example/";
        SuningUrl.MPAY_SUNING_COM = "http://host32.example/";
        SuningUrl.VIP_SUNING_COM = "http://host33.example/";
        SuningUrl.IMAGE_SUNING_CN = "http://host34.example/";
        SuningUrl.IMAGE_SUNING_CN_SUFFIX_SLASH = "http://host34.example";
        SuningUrl.SNBOOK_SUNING_COM = "http://host35.example/";
        SuningUrl.TRACE_SUNING_COM = "http://host36.example/";
        // A third field on the image host, host34, which PIC_SUNING_COM also uses further down.
        SuningUrl.IMAGE_SUNING_CN_EVA = "http://host34.example/";
        SuningUrl.REG_SUNING_COM = "https://host37.example/";
        SuningUrl.T_SUNING_CN = "http://host38.example/";
        SuningUrl.QUAN_SUNING_COM = "http://host39.example/";
        SuningUrl.REVIEW_LOADIMAGE_SUNING_COM = "http://host40.example/";
        // This field and the next share host32 with MPAY_SUNING_COM; they differ only in scheme,
        // https here and http on the next line, whatever their names suggest.
        SuningUrl.MPAY_SUNING_COM_HTTPS = "https://host32.example/";
        SuningUrl.MPAY_SUNING_COM_PRD_HTTPS = "http://host32.example/";
        SuningUrl.S_SUNING_COM = "http://host41.example/";
        SuningUrl.MFS_SUNING_COM = "http://host42.example/";
        SuningUrl.RXF_SUNING_COM = "https://host43.example/";
        SuningUrl.REC_SUNING_COM = "http://host44.example/";
        SuningUrl.CPSS_SUNING_COM = "http://host45.example/";
        SuningUrl.MY_SUNING_COM = "http://host46.example/";
        // MY_SUNING_COM and MY_API_SUNING_COM resolve to the same host in this environment.
        SuningUrl.MY_API_SUNING_COM = "http://host46.example/";
        // A complete endpoint rather than a base origin, so callers use it as it stands instead of
        // appending a path to it.
        SuningUrl.mDetectUrl = "http://host47.example/detect/dt/mobileToken.json";
        SuningUrl.MESSAGE_SUNING_COM = "http://host48.example/";
        SuningUrl.F_M_SUNING_COM = "http://host49.example/";
        SuningUrl.PAS_SUNING_COM = "http://host50.example/";
        SuningUrl.IPSERVICE_SUNING_COM = "http://host51.example/";
        // This https value and HTTP_VFAST_SUNING_COM on the next line name the same host under
        // different schemes.
        SuningUrl.VFAST_SUNING_COM = "https://host52.example/";
        SuningUrl.HTTP_VFAST_SUNING_COM = "http://host52.example/";
        SuningUrl.ORDER_SUNING_COM = "http://host53.example/";
        SuningUrl.PCSS_LABELSUNING_CN = "http://host54.example/";
        SuningUrl.LUCKY_SUNING_COM = "http://host55.example/";
        SuningUrl.C_M_SUNING_COM = "http://host56.example/";
        SuningUrl.PRODUCT_SUNING_COM = "http://host57.example/";
        SuningUrl.FCT_SUNING_COM = "http://host58.example/";
        SuningUrl.ACT_SUNING_COM = "http://host59.example/";
        SuningUrl.M_ZC_SUNING_COM = "http://host60.example/";
        SuningUrl.SHOPSEARCH_SUNING_COM = "http://host61.example/";
        SuningUrl.MPCS_SUNING_COM = "https://host62.example/";
        SuningUrl.NMQS_SUNING_COM = "http://host63.example/";
        SuningUrl.JUA_SUNING_COM = "http://host64.example/";
        SuningUrl.ZC_M_SUNING_COM = "https://host65.example";
        SuningUrl.CONTACTS_SUNING_COM = "https://host66.example/";
        SuningUrl.HBH5_SUNING_COM = "https://host67.example/";
        SuningUrl.FIAPP_SUNING_COM = "http://host68.example/";
        SuningUrl.PIN_BUY_URL = "http://host69.example/";
        SuningUrl.AIS_SUNING_COM = "http://host70.example/";
        SuningUrl.SIGN_SUNING_COM = "https://host71.example/";
        SuningUrl.PAI_SUNING_COM = "http://host72.example/";
        SuningUrl.HQ_SUNING_COM = "https://host73.example/";
        SuningUrl.APPAPI_SUNING_COM = "https://host74.example/";
        SuningUrl.MRS_SUNING_COM = "http://host75.example/";
        SuningUrl.SALE_SUNING_COM = "http://host76.example/";
        SuningUrl.RES_SUNING_CN = "http://host77.example/";
        // Reuses the image host, host34; CAPTURE_PIC_SUNING_COM near the end copies this field's
        // value, so that copy depends on this line running first.
        SuningUrl.PIC_SUNING_COM = "http://host34.example/";
        SuningUrl.JU_SUNING_COM = "http://host78.example/";
        // Same host as PIN_BUY_URL above.
        SuningUrl.PIN_M_SUNING_COM = "http://host69.example/";
        SuningUrl.TEMAI_M_SUNING_COM = "http://host79.example/";
        SuningUrl.YZDH_SUNING_COM = "http://host80.example/";
        SuningUrl.FAST_SUNING_COM = "https://host81.example/";
        SuningUrl.SOLP_SUNING_COM = "http://host82.example/";
        SuningUrl.TSS_SUNING_COM = "http://host83.example/";
        SuningUrl.SLV_SUNING_COM = "http://host84.example/";
        SuningUrl.EBUY_SUNING_COM = "http://host85.example/";
        SuningUrl.GWSMEM_SUNING_COM = "http://host86.example/";
        SuningUrl.KA_M_SUNING_COM = "https://host87.example/";
        SuningUrl.CUXIAO_SUNING_COM = "http://host88.example/";
        SuningUrl.GUANG_SUNING_COM = "http://host89.example/";
        SuningUrl.SLDES_SUNING_COM = "http://host90.example/";
        SuningUrl.SNTM_SUNING_COM = "http://host91.example/";
        SuningUrl.SNTM_M_SUNING_COM = "http://host92.example/";
        // Includes a device/ path prefix, so relative paths appended to it resolve beneath that
        // segment.
        SuningUrl.YXGATHER_SUNING_COM = "http://host93.example/device/";
        SuningUrl.UNION_SUNING_COM = "http://host94.example/";
        SuningUrl.MZFS_SUNING_COM = "http://host95.example/";
        SuningUrl.SNXD_SUNING_COM = "https://host96.example/";
        SuningUrl.ISSM_SUNING_COM = "http://host97.example/";
        SuningUrl.VR_SUNING_COM = "http://host98.example/";
        SuningUrl.LSSNXD_SUNING_COM      = "https://host99.example/";
        SuningUrl.TRY_M_SUNING_COM       = "http://host100.example/";
        SuningUrl.NEWMEM_SUNING_COM      = "http://host101.example/";
        SuningUrl.AUTO_SUNING_COM        = "http://host102.example/";
        SuningUrl.PGUA_SUNING_COM        = "http://host103.example/";
        SuningUrl.SUGS_SUNING_COM        = "https://host104.example/";
        SuningUrl.PRESSLRES_SUNING_COM   = "";
        SuningUrl.LVC_SUNING_COM         = "http://host105.example/";
        SuningUrl.VIDEO_SUNING_COM       = "http://host106.example/";
        SuningUrl.CCFSSIT_CNSUNING_COM   = "http://host107.example/";
        SuningUrl.SHOPPING_SNXD_SUNING_COM = "http://host108.example/";
        SuningUrl.CMSPRE_API_CNSUNING_COM  = "http://host109.example/";
        SuningUrl.LSMMAPI_SUNING_COM     = "http://host110.example/";
        SuningUrl.SUMFS_SUNING_COM       = "http://host111.example/";
        SuningUrl.LV_SUNING_COM          = "http://host112.example/";
        SuningUrl.M1_SUNING_COM          = "https://host113.example/";
        SuningUrl.PTH_SUNING_COM         = "https://host114.example/";
        SuningUrl.NHWG_SUNING_COM        = "http://host115.example/";
        SuningUrl.SNMP_SUNING_COM        = "http://host116.example/";
        SuningUrl.SUPERVIP_SUNING_COM    = "https://host117.example/";
        SuningUrl.FCIISS_SUNING_COM      = "http://host118.example/";
        SuningUrl.SNTK_SUNING_COM        = "https://host119.example/";
        SuningUrl.MSINODE_SUNING_COM     = "http://host120.example/";
        SuningUrl.MVS_CNSUNING_COM       = "http://host121.example/";
        SuningUrl.MPQS_SUNING_COM        = "";
        SuningUrl.MADS_SUNING_COM        = "http://host122.example/";
        SuningUrl.PLPORTAL_SUNING_COM    = "https://host123.example/";
        SuningUrl.ARFRP_SUNING_COM       = "http://host124.example/";
        SuningUrl.SNTMLUA_SUNING_COM     = "http://host125.example/";
        SuningUrl.SNAUTO_SUNING_COM      = "http://host126.example/";
        SuningUrl.PLMSLABEL_SUNING_CN    = "http://host127.example/";
        SuningUrl.RESPAY_SUNING_COM      = "https://host128.example/";
        SuningUrl.NMPS_SUNING_COM        = "https://host129.example/";
        SuningUrl.T_SUNING_CN2           = "http://host130.example/";
        SuningUrl.SNHOUSE_SUNING_COM     = "https://host131.example/";
        SuningUrl.TRIP_M_SUNING_COM      = "http://host132.example/";
        SuningUrl.QUAAPI_SUNING_COM      = "http://host133.example/";
        SuningUrl.SNVIP_M_SUNING_COM     = "";
        SuningUrl.PM_SUNING_CN           = "http://host134.example/";
        SuningUrl.DTS_SUNING_COM         = "";
        SuningUrl.PAI_M_SUNING_COM       = "http://host135.example/";
        SuningUrl.PLAY_SUNING_COM        = "";
        SuningUrl.HC_SUNING_COM          = "http://host136.example/";
        SuningUrl.HOTELS_M_SUNING_COM    = "https://host137.example/";
        SuningUrl.MVO_SUNING_COM         = "https://host138.example/";
        SuningUrl.PDPJ_SUNING_COM        = "http://host139.example/";
        SuningUrl.RODS_SUNING_COM        = "http://host140.example/";
        SuningUrl.PAYAPI_SUNING_COM      = "http://host141.example/";
        SuningUrl.SSBS_SUNING_COM        = "https://host142.example/";
        SuningUrl.PGPS_SUNING_COM        = "http://host143.example/";
        SuningUrl.LARK_SUNING_COM        = "";
        SuningUrl.LSMM_SUNING_COM        = "http://host144.example/";
        SuningUrl.DSMS_SUNING_COM        = "http://host145.example/";
        SuningUrl.DSREC_SUNING_COM       = "http://host146.example/";
        SuningUrl.SULSP_SUNING_COM       = "";
        // host147 is also given to both dispatcher fields at the end of the method; each of the
        // three has to be changed separately.
        SuningUrl.DISPATCHER_LONGZHU_COM = "http://host147.example/";
        SuningUrl.SNLIVEWEB_SUNING_COM   = "http://host148.example/";
        SuningUrl.SNTC_SUNING_COM        = "https://host149.example/";
        SuningUrl.UEIP_SUNING_COM        = "http://host150.example/";
        SuningUrl.RDSY_SUNING_COM        = "https://host151.example/";
        SuningUrl.QSS_SUNING_COM         = "http://host152.example/";
        SuningUrl.CSFS_SUNING_COM        = "http://host153.example/";
        SuningUrl.RPSSPORTAL_SUNING_COM  = "";
        SuningUrl.PIN_SUNING_COM         = "http://host154.example/";
        SuningUrl.EG_NS_SUNING_COM       = "http://host155.example/";
        SuningUrl.RE_M_SUNING_COM        = "http://host156.example/";
        SuningUrl.MAXPS_SUNING_COM       = "https://host157.example/";
        SuningUrl.OUA_SUNING_COM         = "http://host158.example/";
        SuningUrl.RCRS_SUNING_COM        = "http://host159.example/";
        SuningUrl.PINTRADE_SUNING_COM    = "http://host160.example/";
        SuningUrl.ZSVIP_SUNING_COM       = "http://host161.example/";
        SuningUrl.UIRECORE_SUNING_COM    = "http://host162.example/";
        SuningUrl.GAMEAPI_SUNING_COM     = "https://host163.example/";
        SuningUrl.NS_SUNING_COM          = "https://host164.example/";
        SuningUrl.PDUA_SUNING_COM        = "http://host165.example/";
        SuningUrl.ANYTIME_SUNING_COM     = "http://host166.example/";
        SuningUrl.LUCKMAN_SUNING_COM     = "https://host167.example/";
        SuningUrl.SNTS_SUNING_COM        = "http://host168.example/";
        SuningUrl.MPBSS_SUNING_COM       = "http://host169.example/";
        SuningUrl.RKYS_SUNING_COM        = "http://host170.example/";
        SuningUrl.SHOW_MPRD_SUNING_COM   = "http://host171.example/";
        SuningUrl.TPCS_SUNING_COM        = "http://host172.example/";
        SuningUrl.ZASP_SUNING_COM        = "https://host173.example/";
        SuningUrl.YMGW_SUNING_COM        = "http://host174.example/";
        SuningUrl.TDC_SUNING_COM         = "http://host175.example/";
        SuningUrl.SLPS_SUNING_COM        = "http://host176.example/";
        SuningUrl.SIRS_SUNING_COM        = "http://host177.example/";
        // Same host as C_M_SUNING_COM, but over https, while that field uses http.
        SuningUrl.CAR_SUNING_COM         = "https://host56.example/";
        SuningUrl.RSS_SUNING_COM         = "http://host178.example/";
        SuningUrl.MME_SUNING_COM         = "http://host179.example/";
        // Shares host179 with MME_SUNING_COM on the line above.
        SuningUrl.RM_NS_SUNING_COM       = "http://host179.example/";
        SuningUrl.BGS_SUNING_COM         = "http://host180.example/";
        SuningUrl.TOPRANK_SUNING_COM     = "http://host181.example/";
        SuningUrl.CEMP_SUNING_COM        = "http://host182.example/";
        SuningUrl.XIAOPU_SUNING_COM      = "http://host183.example/";
        SuningUrl.XIAOPUUA_SUNING_COM    = "http://host184.example/";
        SuningUrl.VLCS_SUNING_COM        = "http://host185.example/";
        SuningUrl.SMP_SUNING_COM         = "http://host186.example/";
        // Copies the current value of PIC_SUNING_COM rather than a literal, so it has to stay
        // after that assignment. Because Java strings are immutable and the field holds a
        // reference, a later reassignment of PIC_SUNING_COM does not carry over to this field.
        SuningUrl.CAPTURE_PIC_SUNING_COM = SuningUrl.PIC_SUNING_COM;

        // The fields from here to the end follow the same pattern as above: base origins, each
        // with a trailing slash.
        SuningUrl.SNPRIMEEXT_SUNING_COM = "http://host187.example/";
        SuningUrl.RERES_SUNING_COM      = "https://host188.example/";
        // Two dispatcher fields whose names differ only by an underscore; both are set, to the
        // same host as DISPATCHER_LONGZHU_COM.
        SuningUrl.DISPATCHER_IM_PPTV_COM = "http://host147.example/";
        SuningUrl.DISPATCHERIM_PPTV_COM = "http://host147.example/";
        SuningUrl.SSTT_SUNING_COM = "http://host189.example/";
        SuningUrl.RODSTDP_SUNING_COM = "http://host190.example/";
    }

}
