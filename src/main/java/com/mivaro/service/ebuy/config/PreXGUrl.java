/*
 * Rewrites the static base-URL fields of SuningUrl so that requests built from them afterwards go
 * to the pre-release hosts listed here. The class keeps no state of its own: its one static method
 * assigns string literals straight into SuningUrl, and a few fields are copied from others set
 * earlier in the same call. Because the fields are overwritten in place, the method has to run
 * before other code reads a URL from SuningUrl; a value copied out beforehand keeps the old host.
 * Most entries end in a slash so a relative path can be appended directly, with the exceptions
 * noted below.
 */
package com.mivaro.service.ebuy.config;

public class PreXGUrl {
	/**
	 * Package-private and empty, so code outside this package cannot create instances; none is
	 * needed, since the only behaviour is the static method below.
	 */
	PreXGUrl(){}
	// Points every service base URL at the pre-release environment.
	public static void initPreXGUrl(){
		SuningUrl.HX_SUNING_COM = "http://host01.staging.example/";
        SuningUrl.SERVE_M_SUNING_COM = "http://host02.staging.example/";
        SuningUrl.PAYPASSPORT_SUNING_COM = "http://host03.staging.example/";
        SuningUrl.PASSPORT_SUNING_COM = "https://host04.staging.example/";
        SuningUrl.AQ_SUNING_COM = "https://host05.staging.example/";
        // Also the source for M_SUNING_COM further down, which copies this field instead of taking
        // its own literal; host06 is shared as well by the two VFAST entries.
        SuningUrl.API_M_SUNING_COM = "http://host06.staging.example/";
        SuningUrl.VCS_SUNING_COM = "http://host07.staging.example/";
        SuningUrl.PRODUCT_M_SUNING_COM = "http://host08.staging.example/";
        SuningUrl.PRODUCT_SUNING_COM_RXG = SuningUrl.PRODUCT_M_SUNING_COM;
        SuningUrl.YUSHOU_SUNING_COM = "http://host09.staging.example/";
        SuningUrl.TUIJIAN_SUNING_COM = "http://host10.staging.example/";
        SuningUrl.WWW_SUNING_COM = "http://host11.staging.example/";
        SuningUrl.SNCFC_SUNING_COM = "http://host12.staging.example/";
        SuningUrl.CDOSS_SUNING_COM = "http://host13.staging.example/";
        SuningUrl.REVIEW_SUNING_COM = "http://host14.staging.example/";
        SuningUrl.M_SUNING_COM = SuningUrl.API_M_SUNING_COM;
        SuningUrl.MOIS_SUNING_COM = "http://host15.staging.example/";
        SuningUrl.SHOP_M_SUNING_COM = "http://host16.staging.example/app/";
        SuningUrl.FAVORITE_SUNING_COM = "http://host17.staging.example/";
        SuningUrl.SMA_SUNING_COM = "http://host18.staging.example/";
        SuningUrl.SEARCH_SUNING_COM = "http://host19.staging.example/";
        SuningUrl.DS_SUNING_CN = "http://host20.staging.example/";
        SuningUrl.TH_SUNING_COM = "http://host21.staging.example/";
        SuningUrl.SALE_M_SUNING_COM = "http://host22.staging.example/";
        SuningUrl.CMS_API_SUNING_COM = "http://host23.staging.example/";
        // Shares host23 with CMS_API_SUNING_COM, so both fields resolve to one server here, though
        // each is a separate field and changing one leaves the other as it is.
        SuningUrl.LIB_SUNING_COM = "http://host23.staging.example/";
        SuningUrl.SHOPPING_SUNING_COM = "http://host24.staging.example/";
        SuningUrl.RES_M_SUNING_COM = "http://host25.staging.example/";
        SuningUrl.ASSSS_SUNING_COM = "http://host26.staging.example/";
        SuningUrl.M_PAI_SUNING_COM = "http://host27.staging.example/";
        SuningUrl.SHP_SUNING_COM = "http://host28.staging.example/";
        SuningUrl.SHOW_M_SUNING_COM = "http://host29.staging.example/";
        SuningUrl.ICPS_SUNING_COM = "http://host30.staging.example/";
        SuningUrl.JU_M_SUNING_COM = "http://host31.staging.example/";
        SuningUrl.MPAY_SUNING_COM = "http://host32.staging.example/";
        SuningUrl.VIP_SUNING_COM = "http://host33.staging.example/";
        // host34 is reused for IMAGE_SUNING_CN_EVA, PIC_SUNING_COM and, through the copy near the
        // end, CAPTURE_PIC_SUNING_COM.
        SuningUrl.IMAGE_SUNING_CN = "http://host34.staging.example/";
        SuningUrl.IMAGE_SUNING_CN_SUFFIX_SLASH = "http://host34.staging.example";
        SuningUrl.SNBOOK_SUNING_COM = "http://host35.staging.example/";
        SuningUrl.TRACE_SUNING_COM = "http://host36.staging.example/";
        SuningUrl.IMAGE_SUNING_CN_EVA = "http://host34.staging.example/";
        SuningUrl.REG_SUNING_COM = "https://host37.staging.example/";
        SuningUrl.T_SUNING_CN = "http://host38.staging.example/";
        SuningUrl.QUAN_SUNING_COM = "http://host39.staging.example/";
        SuningUrl.REVIEW_LOADIMAGE_SUNING_COM = "http://host40.staging.example/";
        // HTTPS form of the MPAY host; this field and the plain MPAY_SUNING_COM above point at
        // host32 over different schemes.
        SuningUrl.MPAY_SUNING_COM_HTTPS = "https://host32.staging.example/";
        SuningUrl.MPAY_SUNING_COM_PRD_HTTPS = "http://host32.staging.example/";
        SuningUrl.S_SUNING_COM = "http://host41.staging.example/";
        SuningUrl.MFS_SUNING_COM = "http://host42.staging.example/";
        SuningUrl.RXF_SUNING_COM = "https://host43.staging.example/";
        SuningUrl.REC_SUNING_COM = "http://host44.staging.example/";
        SuningUrl.CPSS_SUNING_COM = "http://host45.staging.example/";
        SuningUrl.MY_SUNING_COM = "http://host46.staging.example/";
        // MY_SUNING_COM and MY_API_SUNING_COM both resolve to host46 in this environment.
        SuningUrl.MY_API_SUNING_COM = "http://host46.staging.example/";
        // Unlike the other entries, this is a complete endpoint address, path and .json file
        // included, rather than a host root ending in a slash.
        SuningUrl.mDetectUrl = "http://host47.staging.example/detect/dt/mobileToken.json";
        SuningUrl.MESSAGE_SUNING_COM = "";
        SuningUrl.F_M_SUNING_COM = "http://host48.staging.example/";
        SuningUrl.PAS_SUNING_COM = "http://host49.staging.example/";
        SuningUrl.IPSERVICE_SUNING_COM = "http://host50.staging.example/";
        // VFAST_SUNING_COM and HTTP_VFAST_SUNING_COM differ only in scheme; both use host06, the
        // same host as API_M_SUNING_COM, which is plain http.
        SuningUrl.VFAST_SUNING_COM = "https://host06.staging.example/";
        SuningUrl.HTTP_VFAST_SUNING_COM = "http://host06.staging.example/";
        SuningUrl.ORDER_SUNING_COM = "http://host51.staging.example/";
        SuningUrl.PCSS_LABELSUNING_CN = "http://host52.staging.example/";
        SuningUrl.LUCKY_SUNING_COM = "http://host53.staging.example/";
        SuningUrl.C_M_SUNING_COM = "http://host54.staging.example/";
        SuningUrl.PRODUCT_SUNING_COM = "http://host55.staging.example/";
        SuningUrl.FCT_SUNING_COM = "http://host56.staging.example/";
        SuningUrl.ACT_SUNING_COM = "http://host57.staging.example/";
        SuningUrl.M_ZC_SUNING_COM = "http://host58.staging.example/";
        SuningUrl.SHOPSEARCH_SUNING_COM = "http://host59.staging.example/";
        SuningUrl.MPCS_SUNING_COM = "https://host60.staging.example/";
        SuningUrl.NMQS_SUNING_COM = "http://host61.staging.example/";
        SuningUrl.JUA_SUNING_COM = "http://host62.staging.example/";
        SuningUrl.ZC_M_SUNING_COM = "https://host63.staging.example";
        SuningUrl.CONTACTS_SUNING_COM = "https://host64.staging.example/";
        SuningUrl.HBH5_SUNING_COM = "https://host65.staging.example/";
        SuningUrl.FIAPP_SUNING_COM = "http://host66.staging.example/";
        SuningUrl.PIN_BUY_URL = "http://host67.staging.example/";
        SuningUrl.AIS_SUNING_COM = "http://host68.staging.example/";
        SuningUrl.SIGN_SUNING_COM = "https://host69.staging.example/";
        // host27 also serves M_PAI_SUNING_COM above and PAI_M_SUNING_COM further down, all three
        // over http.
        SuningUrl.PAI_SUNING_COM = "http://host27.staging.example/";
        SuningUrl.HQ_SUNING_COM = "https://host70.staging.example/";
        SuningUrl.APPAPI_SUNING_COM = "https://host71.staging.example/";
        SuningUrl.MRS_SUNING_COM = "http://host72.staging.example/";
        SuningUrl.SALE_SUNING_COM = "http://host73.staging.example/";
        SuningUrl.RES_SUNING_CN = "http://host74.staging.example/";
        SuningUrl.PIC_SUNING_COM = "http://host34.staging.example/";
        SuningUrl.JU_SUNING_COM = "http://host31.staging.example/";
        SuningUrl.PIN_M_SUNING_COM = "http://host67.staging.example/";
        SuningUrl.TEMAI_M_SUNING_COM = "http://host75.staging.example/";
        SuningUrl.YZDH_SUNING_COM = "http://host76.staging.example/";
        SuningUrl.FAST_SUNING_COM = SuningUrl.VFAST_SUNING_COM;
        SuningUrl.SOLP_SUNING_COM = "http://host77.staging.example/";
        SuningUrl.TSS_SUNING_COM = "http://host78.staging.example/";
        SuningUrl.SLV_SUNING_COM = "http://host79.staging.example/";
        SuningUrl.EBUY_SUNING_COM = "http://host80.staging.example/";
        SuningUrl.GWSMEM_SUNING_COM = "http://host81.staging.example/";
        SuningUrl.KA_M_SUNING_COM = "https://host82.staging.example/";
        SuningUrl.CUXIAO_SUNING_COM = "http://host83.staging.example/";
        SuningUrl.GUANG_SUNING_COM = "http://host84.staging.example/";
        SuningUrl.SLDES_SUNING_COM = "http://host85.staging.example/";
        SuningUrl.SNTM_SUNING_COM = "http://host86.staging.example/";
        SuningUrl.SNTM_M_SUNING_COM = "http://host87.staging.example/";
        // Like the app/ entry above, this base carries a path segment, so relative paths land
        // under /device/ on host88.
        SuningUrl.YXGATHER_SUNING_COM = "http://host88.staging.example/device/";
        SuningUrl.UNION_SUNING_COM = "http://host89.staging.example/";
        SuningUrl.MZFS_SUNING_COM = "http://host90.staging.example/";
        SuningUrl.SNXD_SUNING_COM = "https://host91.staging.example/";
        SuningUrl.ISSM_SUNING_COM = "http://host92.staging.example/";
        SuningUrl.VR_SUNING_COM = "http://host93.staging.example/";
        SuningUrl.LSSNXD_SUNING_COM = "https://host94.staging.example/";
        SuningUrl.TRY_M_SUNING_COM = "http://host95.staging.example/";
        SuningUrl.NEWMEM_SUNING_COM = "http://host96.staging.example/";
        SuningUrl.AUTO_SUNING_COM = "http://host97.staging.example/";
        SuningUrl.PGUA_SUNING_COM = "http://host98.staging.example/";
        SuningUrl.SUGS_SUNING_COM = "https://host99.staging.example/";
        SuningUrl.PRESSLRES_SUNING_COM = "";
        SuningUrl.LVC_SUNING_COM = "http://host100.staging.example/";
        SuningUrl.VIDEO_SUNING_COM = "http://host101.staging.example/";
        SuningUrl.CCFSSIT_CNSUNING_COM = "http://host102.staging.example/";
        SuningUrl.SHOPPING_SNXD_SUNING_COM = "http://host103.staging.example/";
        SuningUrl.CMSPRE_API_CNSUNING_COM = "http://host104.staging.example/";
        SuningUrl.LSMMAPI_SUNING_COM = "http://host105.staging.example/";
        SuningUrl.SUMFS_SUNING_COM = "http://host106.staging.example/";
        SuningUrl.LV_SUNING_COM = "http://host107.staging.example/";
        SuningUrl.M1_SUNING_COM = "https://host108.staging.example/";
        SuningUrl.SNMP_SUNING_COM = "http://host109.staging.example/";
        SuningUrl.PTH_SUNING_COM = "https://host110.staging.example/";
        SuningUrl.NHWG_SUNING_COM = "http://host111.staging.example/";
        SuningUrl.SUPERVIP_SUNING_COM = "https://host112.staging.example/";
        SuningUrl.FCIISS_SUNING_COM = "http://host113.staging.example/";
        SuningUrl.SNTK_SUNING_COM = "https://host114.staging.example/";
        SuningUrl.MSINODE_SUNING_COM = "http://host115.staging.example/";
        SuningUrl.MVS_CNSUNING_COM = "http://host116.staging.example/";
        SuningUrl.MPQS_SUNING_COM = "https://host117.staging.example/";
        SuningUrl.MADS_SUNING_COM = "http://host118.staging.example/";
        SuningUrl.PLPORTAL_SUNING_COM = "https://host119.staging.example/";
        SuningUrl.ARFRP_SUNING_COM = "";
        SuningUrl.SNTMLUA_SUNING_COM = "http://host120.staging.example/";
        SuningUrl.SNAUTO_SUNING_COM = "http://host121.staging.example/";
        SuningUrl.PLMSLABEL_SUNING_CN = "https://host122.staging.example/";
        SuningUrl.RESPAY_SUNING_COM = "http://host123.staging.example/";
        SuningUrl.NMPS_SUNING_COM = "https://host124.staging.example/";
        SuningUrl.T_SUNING_CN2 = SuningUrl.T_SUNING_CN;
        SuningUrl.SNHOUSE_SUNING_COM = "https://host125.staging.example/";
        SuningUrl.TRIP_M_SUNING_COM = "http://host126.staging.example/";
        SuningUrl.QUAAPI_SUNING_COM = "http://host127.staging.example/";
        SuningUrl.SNVIP_M_SUNING_COM = "";
        SuningUrl.PM_SUNING_CN = "http://host128.staging.example/";
        SuningUrl.DTS_SUNING_COM = "http://host129.staging.example/";
        SuningUrl.PAI_M_SUNING_COM = "http://host27.staging.example/";
        SuningUrl.PLAY_SUNING_COM = "http://host130.staging.example/";
        SuningUrl.HC_SUNING_COM = "http://host131.staging.example/";
        SuningUrl.HOTELS_M_SUNING_COM = "https://host132.staging.example/";
        SuningUrl.MVO_SUNING_COM = "";
        SuningUrl.PDPJ_SUNING_COM = "http://host133.staging.example/";
        SuningUrl.RODS_SUNING_COM = "http://host134.staging.example/";
        SuningUrl.PAYAPI_SUNING_COM = "http://host135.staging.example/";
        SuningUrl.SSBS_SUNING_COM = "https://host136.staging.example/";
        SuningUrl.PGPS_SUNING_COM = "http://host137.staging.example/";
        SuningUrl.LARK_SUNING_COM = "http://host138.staging.example/";
        SuningUrl.LSMM_SUNING_COM = "http://host139.staging.example/";
        SuningUrl.DSMS_SUNING_COM = "http://host140.staging.example/";
        SuningUrl.DSREC_SUNING_COM = "http://host141.staging.example/";
        SuningUrl.SULSP_SUNING_COM = "http://host142.staging.example/";
        // host143 is also used by both PPTV dispatcher fields near the end, so all three
        // dispatcher entries point at one server in this environment.
        SuningUrl.DISPATCHER_LONGZHU_COM = "http://host143.staging.example/";
        SuningUrl.SNLIVEWEB_SUNING_COM = "http://host144.staging.example/";
        SuningUrl.SNTC_SUNING_COM = "https://host145.staging.example/";
        SuningUrl.UEIP_SUNING_COM = "http://host146.staging.example/";
        SuningUrl.RDSY_SUNING_COM = "https://host147.staging.example/";
        SuningUrl.QSS_SUNING_COM = "http://host148.staging.example/";
        SuningUrl.CSFS_SUNING_COM = "http://host149.staging.example/";
        SuningUrl.RPSSPORTAL_SUNING_COM = "https://host150.staging.example/";
        SuningUrl.PIN_SUNING_COM = "http://host151.staging.example/";
        SuningUrl.EG_NS_SUNING_COM = "http://host152.staging.example/";
        SuningUrl.RE_M_SUNING_COM = "https://host153.staging.example/";
        SuningUrl.MAXPS_SUNING_COM = "https://host154.staging.example/";
        SuningUrl.OUA_SUNING_COM = "http://host155.staging.example/";
        SuningUrl.RCRS_SUNING_COM = "http://host156.staging.example/";
        SuningUrl.PINTRADE_SUNING_COM = "http://host157.staging.example/";
        SuningUrl.ZSVIP_SUNING_COM = "http://host158.staging.example/";
        SuningUrl.UIRECORE_SUNING_COM = "";
        SuningUrl.GAMEAPI_SUNING_COM = "https://host159.staging.example/";
        SuningUrl.NS_SUNING_COM = "https://host160.staging.example/";
        SuningUrl.PDUA_SUNING_COM = "http://host161.staging.example/";
        SuningUrl.ANYTIME_SUNING_COM = "http://host162.staging.example/";
        SuningUrl.LUCKMAN_SUNING_COM = "https://host163.staging.example/";
        SuningUrl.SNTS_SUNING_COM = "http://host164.staging.example/";
        SuningUrl.MPBSS_SUNING_COM = "http://host165.staging.example/";
        SuningUrl.RKYS_SUNING_COM = "http://host166.staging.example/";
        SuningUrl.SHOW_MPRD_SUNING_COM = "http://host167.staging.example/";
        SuningUrl.TPCS_SUNING_COM = "http://host168.staging.example/";
        SuningUrl.ZASP_SUNING_COM = "http://host169.staging.example/";
        SuningUrl.YMGW_SUNING_COM = "http://host170.staging.example/";
        SuningUrl.TDC_SUNING_COM = "http://host171.staging.example/";
        SuningUrl.SLPS_SUNING_COM = "http://host172.staging.example/";
        SuningUrl.SIRS_SUNING_COM = "http://host173.staging.example/";
        // Same host as C_M_SUNING_COM (host54), but over https where that field uses http.
        SuningUrl.CAR_SUNING_COM = "https://host54.staging.example/";
        SuningUrl.RSS_SUNING_COM = "http://host174.staging.example/";
        SuningUrl.MME_SUNING_COM = "http://host175.staging.example/";
        SuningUrl.RM_NS_SUNING_COM = "http://host176.staging.example/";
        SuningUrl.BGS_SUNING_COM = "http://host177.staging.example/";
        SuningUrl.TOPRANK_SUNING_COM = "http://host178.staging.example/";
        SuningUrl.CEMP_SUNING_COM = "http://host179.staging.example/";
        SuningUrl.XIAOPU_SUNING_COM = "http://host180.staging.example/";
        SuningUrl.XIAOPUUA_SUNING_COM = "http://host181.staging.example/";
        SuningUrl.VLCS_SUNING_COM = "http://host182.staging.example/";
        SuningUrl.SMP_SUNING_COM = "http://host183.staging.example/";
        SuningUrl.CAPTURE_PIC_SUNING_COM = SuningUrl.PIC_SUNING_COM;
        SuningUrl.SNPRIMEEXT_SUNING_COM = "http://host184.staging.example/";
        SuningUrl.RERES_SUNING_COM = "https://host185.staging.example/";
        SuningUrl.DISPATCHER_IM_PPTV_COM = "http://host143.staging.example/";
        SuningUrl.DISPATCHERIM_PPTV_COM = "http://host143.staging.example/";
        SuningUrl.SSTT_SUNING_COM = "http://host186.staging.example/";
        // Last assignment. A new entry that copies another field must go below that field's
        // assignment, because each copy in this method only sees the values assigned above it.
        SuningUrl.RODSTDP_SUNING_COM = "http://host187.staging.example/";
	}
}
