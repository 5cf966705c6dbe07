/*
 * Points the shared base-URL table in SuningUrl at the SIT environment by overwriting its public
 * static fields in one call. SitUrl holds no state of its own. initSitUrl is a run of plain
 * assignments, so every later reader of those SuningUrl fields sees the values written here. The
 * call has to run before any code reads those fields to build request or page URLs, because reads
 * made earlier get whatever the fields held then. Running it twice writes the same values again
 * and leaves the table unchanged.
 */
package com.mivaro.service.ebuy.config;

/**
 * 类名称：SitUrl
 **/
public class SitUrl {

    /**
     * Package-private and empty, so code outside this package cannot create an instance. None is
     * needed, since the only work is done by the static initSitUrl.
     */
    SitUrl() {
    }

    //SIT环境域名
    public static void initSitUrl () {
        // Each assignment replaces one SuningUrl field outright, with no check of its previous
        // value and no return. Order only matters where a field is written twice, and then the
        // later line wins. Most bases end in a slash, so a caller appends a relative path
        // directly: HX_SUNING_COM plus "a.do" gives the full address with exactly one separator.
        SuningUrl.HX_SUNING_COM = "http://ecssit.sit-mall.example/";
        SuningUrl.SERVE_M_SUNING_COM = "http://servesit.m.sit-mall.example/";
        SuningUrl.PAYPASSPORT_SUNING_COM = "http://sitpaypassport.sit-mall.example/";
        SuningUrl.PASSPORT_SUNING_COM = "https://passportsit.sit-mall.example/";
        SuningUrl.AQ_SUNING_COM = "https://aqsit.sit-mall.example/";
        SuningUrl.API_M_SUNING_COM = "http://msit.sit-mall.example/";
        SuningUrl.VCS_SUNING_COM = "http://vcspre.sit-mall.example/";
        SuningUrl.PRODUCT_M_SUNING_COM = "http://product.msit.sit-mall.example/";
        SuningUrl.PRODUCT_SUNING_COM_RXG = "http://productsit.sit-mall.example/";
        SuningUrl.YUSHOU_SUNING_COM = "http://yushousit1.sit-mall.example/";
        SuningUrl.TUIJIAN_SUNING_COM = "http://tuijianxzsit.sit-mall.example/";
        SuningUrl.WWW_SUNING_COM = "http://b2csit.sit-mall.example/";
        SuningUrl.SNCFC_SUNING_COM = "http://sncfcsit.sit-mall.example/";
        SuningUrl.CDOSS_SUNING_COM = "http://cdosssit.sit-mall.example/";
        SuningUrl.REVIEW_SUNING_COM = "http://reviewsit.sit-mall.example/";
        // Same value as API_M_SUNING_COM above, so code using either field reaches one host. The
        // two are set separately, so moving that host means editing both lines.
        SuningUrl.M_SUNING_COM = "http://msit.sit-mall.example/";
        SuningUrl.MOIS_SUNING_COM = "http://moissit.sit-mall.example/";
        // Unlike most bases, this one already carries a path segment, so appended paths resolve
        // below app/ rather than below the host root.
        SuningUrl.SHOP_M_SUNING_COM = "http://shopmsit.sit-mall.example/app/";
        SuningUrl.FAVORITE_SUNING_COM = "http://favoritesit.sit-mall.example/";
        SuningUrl.SMA_SUNING_COM = "http://smasit.sit-mall.example/";
        SuningUrl.SEARCH_SUNING_COM = "http://searchsit.sit-mall.example/";
        SuningUrl.DS_SUNING_CN = "http://dssit.sit-mall.example/";
        SuningUrl.TH_SUNING_COM = "http://apscoresit.sit-mall.example/";
        SuningUrl.SALE_M_SUNING_COM = "http://sale.msit.sit-mall.example/";
        SuningUrl.CMS_API_SUNING_COM = "http://libsit.sit-mall.example/";
        // Identical to CMS_API_SUNING_COM on the previous line. Both fields are assigned
        // independently, so both must change together to keep them in step.
        SuningUrl.LIB_SUNING_COM = "http://libsit.sit-mall.example/";
        SuningUrl.SHOPPING_SUNING_COM = "http://shoppingsit.sit-mall.example/";
        SuningUrl.RES_M_SUNING_COM = "http://res.msit.sit-mall.example/";
        SuningUrl.ASSSS_SUNING_COM = "http://asssssit.sit-mall.example/";
        SuningUrl.M_PAI_SUNING_COM = "http://m.paisit.sit-mall.example/";
        SuningUrl.SHP_SUNING_COM = "http://shpsit.sit-mall.example/";
        SuningUrl.SHOW_M_SUNING_COM = "http://show.msit.sit-mall.example/";
        SuningUrl.ICPS_SUNING_COM = "http://icpssit.sit-mall.example/";
        SuningUrl.JU_M_SUNING_COM = "http://jusit.m.sit-mall.example/";
        SuningUrl.MPAY_SUNING_COM = "http://mpaysit.sit-mall.example/";
        SuningUrl.VIP_SUNING_COM = "http://vipsit.sit-mall.example/";
        SuningUrl.IMAGE_SUNING_CN = "http://uimgpre.sit-mall.example/";
        // Same host as IMAGE_SUNING_CN but without the trailing slash, so the caller supplies it.
        // IMAGE_SUNING_CN + "x.jpg" and this field + "/x.jpg" yield the same string.
        SuningUrl.IMAGE_SUNING_CN_SUFFIX_SLASH = "http://uimgpre.sit-mall.example";
        SuningUrl.SNBOOK_SUNING_COM = "http://snbooksit.sit-mall.example/";
        SuningUrl.TRACE_SUNING_COM = "http://tracesit.sit-mall.example/";
        // Also written without a trailing slash, like IMAGE_SUNING_CN_SUFFIX_SLASH, so paths
        // joined to it need their own leading slash.
        SuningUrl.IMAGE_SUNING_CN_EVA = "http://uimgpre.sit-mall.example";
        SuningUrl.REG_SUNING_COM = "https://regsit.sit-mall.example/";
        SuningUrl.T_SUNING_CN = "http://tsit.sit-mall.example/";
        SuningUrl.QUAN_SUNING_COM = "http://quansit.sit-mall.example/";
        SuningUrl.REVIEW_LOADIMAGE_SUNING_COM = "http://reviewsit.loadimage.sit-mall.example/";
        // This field and the plain MPAY_SUNING_COM share a host and differ only in scheme, so
        // callers pick https by choosing this field. The next field is assigned the http form of
        // the same host.
        SuningUrl.MPAY_SUNING_COM_HTTPS = "https://mpaysit.sit-mall.example/";
        SuningUrl.MPAY_SUNING_COM_PRD_HTTPS = "http://mpaysit.sit-mall.example/";
        SuningUrl.S_SUNING_COM = "http://ssit.sit-mall.example/";
        SuningUrl.MFS_SUNING_COM = "http://mfssit.sit-mall.example/";
        SuningUrl.RXF_SUNING_COM = "https://rxfsit.sit-mall.example/";
        SuningUrl.REC_SUNING_COM = "http://recsit.sit-mall.example/";
        SuningUrl.CPSS_SUNING_COM = "http://cpsssit.sit-mall.example/";
        SuningUrl.MY_SUNING_COM = "http://mysit.sit-mall.example/";
        // Shares its value with MY_SUNING_COM, so both names resolve to the same host in this
        // environment.
        SuningUrl.MY_API_SUNING_COM = "http://mysit.sit-mall.example/";
        // Unlike the surrounding bases, this is a complete endpoint ending in a .json resource. It
        // names one resource rather than a prefix to append paths to.
        SuningUrl.mDetectUrl = "http://dtsit.sit-mall.example/detect/dt/mobileToken.json";
        SuningUrl.MESSAGE_SUNING_COM = "http://messagesit.sit-mall.example/";
        SuningUrl.F_M_SUNING_COM = "http://f.msit.sit-mall.example/";
        SuningUrl.PAS_SUNING_COM = "http://puasit.sit-mall.example/";
        SuningUrl.IPSERVICE_SUNING_COM = "http://ipservicesit.sit-mall.example/";
        SuningUrl.VFAST_SUNING_COM = "https://vfastsit.sit-mall.example/";
        // The https and http variants of one host are held in separate fields, VFAST_SUNING_COM
        // above and this one, so each caller's choice of field fixes the scheme.
        SuningUrl.HTTP_VFAST_SUNING_COM = "http://vfastsit.sit-mall.example/";
        SuningUrl.ORDER_SUNING_COM = "http://ordersit.sit-mall.example/";
        SuningUrl.PCSS_LABELSUNING_CN = "http://pcsslabelsit.sit-mall.example/";
        // Carries an explicit port before the trailing slash, so anything appended lands after the
        // port and callers need not add one.
        SuningUrl.LUCKY_SUNING_COM = "http://luckysit.sit-mall.example:8080/";
        SuningUrl.C_M_SUNING_COM = "http://csit.m.sit-mall.example/";
        // Same value as PRODUCT_SUNING_COM_RXG set earlier, so both product fields resolve to one
        // host.
        SuningUrl.PRODUCT_SUNING_COM = "http://productsit.sit-mall.example/";
        SuningUrl.FCT_SUNING_COM = "http://fctsit.sit-mall.example/";
        SuningUrl.ACT_SUNING_COM = "http://actsit.sit-mall.example/";
        SuningUrl.M_ZC_SUNING_COM = "http://m.zcsit.sit-mall.example/";
        SuningUrl.SHOPSEARCH_SUNING_COM = "http://shopsearchsit.sit-mall.example/";
        SuningUrl.MPCS_SUNING_COM = "https://mpcssit.sit-mall.example/";
        SuningUrl.NMQS_SUNING_COM = "http://nmqssit.sit-mall.example/";
        SuningUrl.JUA_SUNING_COM = "http://juasit.sit-mall.example/";
        // No trailing slash here, unlike most entries, so a path joined to ZC_M_SUNING_COM must
        // begin with a slash or the host and path run together.
        SuningUrl.ZC_M_SUNING_COM = "https://mzcsit.sit-mall.example";
        SuningUrl.CONTACTS_SUNING_COM = "https://contactssit.sit-mall.example/"; //通讯录
        SuningUrl.HBH5_SUNING_COM = "https://hbh5sit.sit-mall.example/";
        SuningUrl.FIAPP_SUNING_COM = "http://fiappsit.sit-mall.example/";
        SuningUrl.PIN_BUY_URL = "http://pinsit.m.sit-mall.example/";
        SuningUrl.AIS_SUNING_COM = "http://aissit.sit-mall.example/";
        SuningUrl.SIGN_SUNING_COM = "https://signsit.sit-mall.example/";
        SuningUrl.PAI_SUNING_COM = "http://paisit.sit-mall.example/";
        SuningUrl.HQ_SUNING_COM = "http://hqsit.sit-mall.example/";
        SuningUrl.APPAPI_SUNING_COM = "https://appapisit.sit-mall.example/";
        SuningUrl.MRS_SUNING_COM = "http://mrssit.sit-mall.example/";
        SuningUrl.SALE_SUNING_COM = "http://salesit.sit-mall.example/";
        SuningUrl.RES_SUNING_CN = "http://sitres.mall-cn.example/";
        // PIC_SUNING_COM takes the same image host as IMAGE_SUNING_CN_EVA, again without a
        // trailing slash, so the same leading-slash rule applies to paths joined to it.
        SuningUrl.PIC_SUNING_COM = "http://uimgpre.sit-mall.example";
        SuningUrl.JU_SUNING_COM = "http://sitju.mall.example/";
        // Same value as PIN_BUY_URL, so the two fields point at one host.
        SuningUrl.PIN_M_SUNING_COM = "http://pinsit.m.sit-mall.example/";
        SuningUrl.TEMAI_M_SUNING_COM = "http://temaisit.m.sit-mall.example/";
        SuningUrl.YZDH_SUNING_COM = "http://yzdhsit.sit-mall.example/";
        SuningUrl.FAST_SUNING_COM = "https://fastsit.sit-mall.example/";
        SuningUrl.SOLP_SUNING_COM = "http://solpsit.sit-mall.example/";
        SuningUrl.TSS_SUNING_COM = "http://tsssit.sit-mall.example/";
        SuningUrl.SLV_SUNING_COM = "http://slvsit.sit-mall.example/";
        SuningUrl.EBUY_SUNING_COM = "http://ebuysit.sit-mall.example/";
        SuningUrl.GWSMEM_SUNING_COM = "http://gwsmemsit.sit-mall.example/";
        SuningUrl.KA_M_SUNING_COM = "http://kasit.m.sit-mall.example/";
        SuningUrl.CUXIAO_SUNING_COM = "http://cuxiaosit.sit-mall.example/";
        SuningUrl.GUANG_SUNING_COM = "http://guangsit.sit-mall.example/";
        SuningUrl.SLDES_SUNING_COM = "http://sldessit.sit-mall.example/";
        SuningUrl.SNTM_SUNING_COM = "http://sntmsit.sit-mall.example/";
        SuningUrl.SNTM_M_SUNING_COM = "http://sntmsit.m.sit-mall.example/";
        // Includes a device/ path, so appended paths resolve under it rather than at the host
        // root.
        SuningUrl.YXGATHER_SUNING_COM = "http://yxgathersit.sit-mall.example/device/";
        SuningUrl.UNION_SUNING_COM = "http://union.mall.example/";
        SuningUrl.MZFS_SUNING_COM = "http://mzfssit.sit-mall.example/";
        SuningUrl.SNXD_SUNING_COM = "https://snxdsit.sit-mall.example/";
        SuningUrl.ISSM_SUNING_COM = "http://issmsit.sit-mall.example/";
        SuningUrl.VR_SUNING_COM = "http://vrsit.sit-mall.example/";
        SuningUrl.LSSNXD_SUNING_COM = "https://ls-snxd.mall.example/";
        SuningUrl.TRY_M_SUNING_COM = "http://trypsit.m.sit-mall.example/";
        SuningUrl.NEWMEM_SUNING_COM = "http://newmemsit.sit-mall.example/";
        SuningUrl.AUTO_SUNING_COM = "http://autsit.sit-mall.example/";
        SuningUrl.PGUA_SUNING_COM = "http://pguasit.sit-mall.example/";
        SuningUrl.SUGS_SUNING_COM = "https://sugssit.sit-mall.example/";
        SuningUrl.PRESSLRES_SUNING_COM = "";
        SuningUrl.LVC_SUNING_COM = "http://lvcsit.sit-mall.example/";
        SuningUrl.VIDEO_SUNING_COM = "http://videosit.sit-mall.example/";
        SuningUrl.CCFSSIT_CNSUNING_COM = "http://ccfssit.sit-mall.example/";
        SuningUrl.SHOPPING_SNXD_SUNING_COM = "";
        SuningUrl.CMSPRE_API_CNSUNING_COM = "";
        SuningUrl.LSMMAPI_SUNING_COM = "";
        SuningUrl.SUMFS_SUNING_COM = "http://sumfssit.sit-mall.example/";
        SuningUrl.LV_SUNING_COM = "http://lvsit.sit-mall.example/";

        SuningUrl.M1_SUNING_COM = "https://m1sit.sit-mall.example/";
        SuningUrl.SNMP_SUNING_COM = "http://snmpsit.sit-mall.example/";
        SuningUrl.PTH_SUNING_COM = "http://pthsit.sit-mall.example/";
        SuningUrl.NHWG_SUNING_COM = "http://nhwgsit.sit-mall.example/";
        SuningUrl.SUPERVIP_SUNING_COM = "http://supervipsit.sit-mall.example/";
        SuningUrl.FCIISS_SUNING_COM = "http://fciissit.sit-mall.example/";
        SuningUrl.SNTK_SUNING_COM = "https://sntksit.sit-mall.example/";
        SuningUrl.MSINODE_SUNING_COM = "http://msinode-sit.sit-mall.example/";
        SuningUrl.MVS_CNSUNING_COM = "http://mvssit.sit-mall.example/";
        SuningUrl.MPQS_SUNING_COM = "http://mpqssit.sit-mall.example/";
        SuningUrl.MADS_SUNING_COM = "http://madssit.sit-mall.example/";
        SuningUrl.PLPORTAL_SUNING_COM = "https://plportalsit.sit-mall.example/";
        SuningUrl.ARFRP_SUNING_COM = "http://arfrpsit.sit-mall.example/";
        SuningUrl.SNTMLUA_SUNING_COM = "";
        SuningUrl.SNAUTO_SUNING_COM = "http://snautosit.sit-mall.example/";
        SuningUrl.PLMSLABEL_SUNING_CN = "http://plmslabelsit.sit-mall.example/";
        SuningUrl.RESPAY_SUNING_COM = "";
        // SUPERVIP_SUNING_COM was already set a few lines up. This repeat writes the identical
        // value, so the result is the same whichever assignment runs last.
        SuningUrl.SUPERVIP_SUNING_COM = "http://supervipsit.sit-mall.example/";
        SuningUrl.NMPS_SUNING_COM = "https://nmpssit.sit-mall.example/";

        SuningUrl.T_SUNING_CN2 = "http://tsit2.sit-mall.example/";
        SuningUrl.SNHOUSE_SUNING_COM = "https://snhousesit.sit-mall.example/";
        SuningUrl.TRIP_M_SUNING_COM = "http://tripsitt.m.sit-mall.example/";
        SuningUrl.QUAAPI_SUNING_COM = "http://quasitapi.sit-mall.example/";
        SuningUrl.SNVIP_M_SUNING_COM = "";
        SuningUrl.PM_SUNING_CN = "http://paisit.mall-cn.example/";
        SuningUrl.DTS_SUNING_COM = "http://dtssit.sit-mall.example/";
        SuningUrl.PAI_M_SUNING_COM = "http://paisit.m.sit-mall.example/";
        SuningUrl.PLAY_SUNING_COM = "http://playsit.sit-mall.example/";
        SuningUrl.HC_SUNING_COM = "http://hcsit.sit-mall.example/";
        SuningUrl.HOTELS_M_SUNING_COM = "https://hotelssit.m.sit-mall.example/";
        SuningUrl.MVO_SUNING_COM = "http://mvosit.sit-mall.example/";
        SuningUrl.PDPJ_SUNING_COM = "http://pdpjsit.sit-mall.example/";
        SuningUrl.RODS_SUNING_COM = "http://rodssit.sit-mall.example/";
        SuningUrl.PAYAPI_SUNING_COM = "http://payapisit.sit-mall.example/";
        SuningUrl.SSBS_SUNING_COM = "https://ssbssit.sit-mall.example/";
        SuningUrl.PGPS_SUNING_COM = "http://pgpssit.sit-mall.example/";
        SuningUrl.LARK_SUNING_COM = "";
        SuningUrl.LSMM_SUNING_COM = "";
        SuningUrl.DSMS_SUNING_COM = "http://dsmssit.sit-mall.example/";
        SuningUrl.DSREC_SUNING_COM = "";
        SuningUrl.SULSP_SUNING_COM = "http://sulspsit2.sit-mall.example/";
        SuningUrl.DISPATCHER_LONGZHU_COM = "http://dispathersit.live-stream.example/";
        SuningUrl.SNLIVEWEB_SUNING_COM = "http://snlivewebsit.sit-mall.example/";
        SuningUrl.SNTC_SUNING_COM = "";
        SuningUrl.UEIP_SUNING_COM = "http://ueipsit.sit-mall.example/";
        SuningUrl.RDSY_SUNING_COM = "https://rdsysit.sit-mall.example/";
        SuningUrl.QSS_SUNING_COM = "http://qsssit.sit-mall.example/";
        SuningUrl.CSFS_SUNING_COM = "http://csfssit.sit-mall.example/";
        SuningUrl.RPSSPORTAL_SUNING_COM = "https://rpssportalsit.sit-mall.example/";
        SuningUrl.PIN_SUNING_COM = "http://pinsit.sit-mall.example/";
        SuningUrl.MAXPS_SUNING_COM = "http://maxpssit.sit-mall.example/";
        SuningUrl.EG_NS_SUNING_COM = "http://egsit-ns.sit-mall.example/";
        SuningUrl.PINTRADE_SUNING_COM = "http://pintradesit.sit-mall.example/";
        SuningUrl.UIRECORE_SUNING_COM = "http://uirecoresit.sit-mall.example/";
        SuningUrl.GAMEAPI_SUNING_COM = "";
        SuningUrl.NS_SUNING_COM = "https://ns-sit.sit-mall.example/";

        SuningUrl.PDUA_SUNING_COM = "http://pduasit.sit-mall.example/";
        SuningUrl.ANYTIME_SUNING_COM = "http://anytimesit.sit-mall.example/";
        SuningUrl.LUCKMAN_SUNING_COM = "http://luckmansit.sit-mall.example/";
        SuningUrl.SNTS_SUNING_COM = "http://sntssit.sit-mall.example/";
        SuningUrl.RKYS_SUNING_COM = "http://rkysxzsit.sit-mall.example/";
        // Reuses the value of SHOW_M_SUNING_COM, so both fields address one host here.
        SuningUrl.SHOW_MPRD_SUNING_COM = "http://show.msit.sit-mall.example/";
        SuningUrl.TPCS_SUNING_COM = "http://tpcssit.sit-mall.example/";
        SuningUrl.ZASP_SUNING_COM = "http://zaspsit.mall.example/";
        SuningUrl.YMGW_SUNING_COM = "http://ymgwprexz.sit-mall.example/";
        SuningUrl.TDC_SUNING_COM = "http://tdcsit.sit-mall.example/";
        SuningUrl.SLPS_SUNING_COM = "http://slpssit.sit-mall.example/";
        SuningUrl.SIRS_SUNING_COM = "http://sirssit.sit-mall.example/";
        // Same host as C_M_SUNING_COM but over https, so the two fields differ only in scheme.
        SuningUrl.CAR_SUNING_COM = "https://csit.m.sit-mall.example/";
        SuningUrl.RSS_SUNING_COM = "http://rsssit.sit-mall.example/";
        SuningUrl.MME_SUNING_COM = "http://mmesit.sit-mall.example/";
        SuningUrl.RM_NS_SUNING_COM = "";
        SuningUrl.BGS_SUNING_COM = "http://bgssit.sit-mall.example/";
        SuningUrl.TOPRANK_SUNING_COM = "http://topsit.sit-mall.example/";
        SuningUrl.CEMP_SUNING_COM = "http://cempwebsit.sit-mall.example/";
        SuningUrl.XIAOPU_SUNING_COM = "http://xiaopusit.sit-mall.example/";
        SuningUrl.XIAOPUUA_SUNING_COM = "http://xiaopuuasit.sit-mall.example/";
        SuningUrl.VLCS_SUNING_COM = "http://vlcssit.mall.example/";
        SuningUrl.SMP_SUNING_COM = "http://smpsit.sit-mall.example/";
        // Given as a numeric host and port rather than a domain name, so it does not follow the
        // host naming used by the other entries.
        SuningUrl.CAPTURE_PIC_SUNING_COM = "http://10.243.115.145:8080/"; // 有内网地址
        SuningUrl.SNPRIMEEXT_SUNING_COM = "http://snprimeextsit.sit-mall.example/";
        SuningUrl.RERES_SUNING_COM = "https://reressit.sit-mall.example/";
        // This field and DISPATCHERIM_PPTV_COM on the next line get the same host and port. Both
        // already carry the port, so callers add only the path.
        SuningUrl.DISPATCHER_IM_PPTV_COM = "http://dispatchersit.sit-mall.example:7172/";
        SuningUrl.DISPATCHERIM_PPTV_COM = "http://dispatchersit.sit-mall.example:7172/";
        SuningUrl.SSTT_SUNING_COM = "http://ssttsit.mall.example/";
        // Last assignment. Once the method returns, each field named above holds the value written
        // here, and nothing in this method resets or reads them.
        SuningUrl.RODSTDP_SUNING_COM = "http://rodstdpsit.sit-mall.example/";

    }
}
