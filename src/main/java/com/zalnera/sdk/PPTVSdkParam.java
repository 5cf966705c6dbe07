/*
 * Holds nothing but string constants naming keys, with no methods and no per-instance state, so
 * callers read its static members directly. Each constant is a compile-time constant, which Java
 * copies into every class that reads it, so a changed value reaches a caller only after that
 * caller is recompiled. At runtime only the string value counts, so two constants with the same
 * value name the same key.
 */
package com.zalnera.sdk;

/**
 * The prefixes Config_ and Player_, and the few unprefixed constants, group the names only;
 * nothing in the class enforces the grouping.
 */
public class PPTVSdkParam {
	
	public static final String Config_Version = "version";
	public static final String Config_Appid = "appid";
	public static final String Config_Appplt = "appplt";
	public static final String Config_Platform = "platform";
	public static final String Config_Appver = "appver";
	public static final String Config_Auth = "auth";
	public static final String Config_Tunnel = "tunnel";
	public static final String Config_Issupportvirtual = "issupportvirtual";
	public static final String Config_VersionType = "versiontype";
	
	public static final String Config_SdkType = "sdktype";
	
	public static final String Config_Osv = "osv";
	public static final String Config_Mac = "mac";
	public static final String Config_Gslbversion = "gslbversion";
	public static final String Config_Imei = "imei";
	/**
	 * This value is camelCase while most of its neighbours are all lower case; any code that
	 * matches keys with String.equals must use this exact casing.
	 */
	public static final String Config_DeviceType = "deviceType";
	
	public static final String Config_DiskPath = "diskPath";
	public static final String Config_DiskLimit = "diskLimit";
	/**
	 * The value carries an underscore ("k_ver") that the constant name drops.
	 */
	public static final String Config_Kver = "k_ver";
	
	public static final String Config_AD_PLATFORM = "adPlatform";
	public static final String Config_UploadType = "uploadType";
	public static final String Config_TerminalCategory = "terminalCategory";
	public static final String Config_SCENES = "scenes";
	/**
	 * The constant name and its value differ: the key string is "boxStreamType".
	 */
	public static final String Config_MultiStreamType = "boxStreamType";
    public static final String Config_P2PSavedataMode = "p2pSavedataMode";
    public static final String Config_dmrCaps = "dmrCaps";
    public static final String Config_friendlyName = "friendlyName";
    public static final String Config_MIP_CHANNEL = "mipChannel";

	//统计接口使用
    public static final String Config_SA_AppKey = "SA_AppKey";
    /**
     * The SA_ keys keep their upper-case prefix in the value, so they read the same as their
     * constant names.
     */
    public static final String Config_SA_EnableDebug = "SA_EnableDebug";
    public static final String Config_SA_SIT_PRD = "SA_SIT_PRD";
	public static final String Config_SA_HTTP_HTTPS = "SA_HTTP_HTTPS";
	
	//固定服务时间
	public static final String SvrTime = "svrtime";
	
	public static final String Player_UserId = "userid";
	public static final String Player_PlayType = "playType";
	public static final String Player_Pid = "pid";
	public static final String Player_Spid = "spid";
	/**
	 * The key string is "name", not a form of the constant name, so look it up by value when
	 * tracing where it is read.
	 */
	public static final String Player_RID = "name";
	public static final String Player_VID = "vid";
	public static final String Player_SID = "sid";
	public static final String Player_Ft = "ft";
	/**
	 * The value joins a prefix and a word ("m3u8seekback") that the constant name shortens to
	 * Seekback.
	 */
	public static final String Player_Seekback = "m3u8seekback";
	public static final String Player_Streamnum = "streamnum";
	
	public static final String Player_PlayBackupIP = "playBackupIP";
	
	/**
	 * This value and the next start with an upper-case letter, unlike most Player_ keys, and must
	 * keep that casing wherever they are matched by exact string.
	 */
	public static final String Player_ProgramNature = "ProgramNature";
	public static final String Player_NeedPay = "NeedPay";
	public static final String Player_Latitude="latitude";
	public static final String Player_Longitude="longitude";
	public static final String Player_Accuracy="accuracy";
	
	public static final String Player_UserName="username";
	public static final String Player_Preview = "preview";
	
	
	public static final String Player_isLiveBack = "isliveback";
	public static final String Player_PlayMode = "playMode";
	public static final String Player_SeekTime = "seekTime";
	
	
	public static final String Player_SCENCE="scence";
	
	public static final String Player_UserType="userType";
	public static final String Player_OnlyPlayLink ="onlyPlayLink";
	public static final String Player_PlayLink = "playlink";

	public static final String Player_Source="source";
	/**
	 * This value and the next differ in style: "ppType" is camelCase while "SourceChannel" starts
	 * upper case.
	 */
	public static final String Player_PPType = "ppType";	
	public static final String Player_SourceChannel = "SourceChannel";	
	public static final String Player_IsMute = "ismute";
	public static final String Player_IsLopping = "islooping";
	public static final String Player_Token = "token";
	public static final String Player_TokenId = "tokenid";
	public static final String Player_PushId = "pushid";
	public static final String Player_Svctp = "svctp";	
	public static final String Player_DeviceId = "deviceid";
	public static final String Player_PhoneCode = "PhoneCode";
	public static final String Player_CdncataIds = "cdncataIds";
	public static final String Player_CataId = "cataId";	
	public static final String Player_CataName = "cataName";
	public static final String Player_Port = "port";
	/**
	 * The value keeps the digit in "cid2url" exactly as the name does.
	 */
	public static final String Player_Cid2Url = "cid2url";
	public static final String Player_P2pType = "P2pType";	

	public static final String Player_PortalId = "portalid";
	public static final String Player_UserKey = "userkey";
	public static final String Player_SwType = "swtype";
	public static final String Player_M3u8Softfts = "m3u8Softfts";
	public static final String Player_UserMode = "usermode";
	public static final String Player_CDNurl = "cdnurl";
	public static final String Player_cdnJumpType = "cdnJumpType";
	public static final String Player_Type = "type";
	public static final String Player_PlayRetryTimes = "playretrytimes";
	public static final String Player_StartPause = "startpause";
	
	public static final String Player_Isipv6 = "isipv6";
	public static final String Player_Isstartedp2psdk = "isstartedp2psdk";
	public static final String Player_Enkey = "enkey";
	public static final String Player_CarrisTrafficPlan = "CarrisTrafficPlan";
	public static final String Player_UserKind = "userkind";
	public static final String Player_LimitDuration = "limitDuration";
	public static final String Player_ApkName = "apkname";
	/**
	 * The value is "timeout", a different key from "playertimeout" held by
	 * Player_PlayerStartTimeout further down, so the two constants do not alias each other.
	 */
	public static final String Player_PlayTimeout = "timeout";
	public static final String Player_BipSend = "bipsend";
	
	public static final String Player_serialNum = "serialnum";
	public static final String Player_contCoprChl = "contCoprChl";
	public static final String Player_currentscene = "currentscene";	
	public static final String Player_Serial = "serial";
	
	public static final String Player_RequestProtocol = "requestProtocol";
	public static final String Player_PlayProtocol = "playProtocol";
	/**
	 * The key is spelled "limtedLoad"; a lookup with any other spelling is a different key.
	 */
	public static final String Player_LimtedLoad = "limtedLoad";
	public static final String Player_Isaudio = "isaudio";
	public static final String Player_isNeedPlayAd = "isNeedPlayAd";
	public static final String Player_preload = "preload";
	public static final String Player_RomVer = "romver";
	public static final String Player_RomChannel="romchannel";
	public static final String Player_IsUnicomChannel="isUnicomChannel";
	public static final String Player_PPI = "ppi";
	public static final String Player_Allowft = "allowft";
	public static final String Player_Freeft = "freeft";
	public static final String Player_PlayStr = "playStr";
	public static final String Player_PlayEndAd = "playEndAd";
	public static final String Player_Curp2pnetmode = "curp2pnetmode";
	public static final String Player_IsLowDelay = "islowdelay";

	public static final String Player_errorMessage = "errormessage";
	
	public static final String Player_CP = "cp";
	
	/**
	 * The value uses an underscore ("switch_force"), unlike the camelCase keys around it.
	 */
	public static final String Player_SwitchForce = "switch_force";
	
	/**
	 * The value "extended_params" also uses an underscore and differs from the constant name.
	 */
	public static final String Player_Extended = "extended_params";
	public static final String Player_Encodeurl = "encodeurl";
	public static final String Player_AppType = "appType";
	
	public static final String Player_TelephoneNumber = "telephoneNumber";

	public static final String Player_Pkg = "pkg";
	public static final String Player_PlayerType = "playerType";
	public static final String Player_CommonExt = "CommonExt";	
	public static final String Player_UserIp = "userip";	
	public static final String Player_Nddp = "nddp";
	
	/**
	 * Written as "final static" rather than "static final"; the modifier order has no effect, so
	 * this is a compile-time constant like the rest.
	 */
	public final static String Player_TraceId = "traceid";
	public static final String Player_ControlMode = "ControlMode";
	public static final String Player_Control_Audio_Manager = "controlaudiomanager";
	/**
	 * Holds "userid", the same value as Player_UserId above, so both constants name one key and
	 * are interchangeable at runtime.
	 */
	public static final String Player_Userid = "userid";
	
	//is live
	public static final String Player_IsLiveStart = "islivestart";
	
	public static final String Player_Keywords = "keywords";
	public static final String Player_BeginTime = "beginTime";
	public static final String Player_EndTime = "endTime";
	public static final String Player_IF5X = "if5x";
	
	public static final String Player_VVID = "vvid";
	
	public static final String Player_PlayerStartTimeout = "playertimeout";
	
	public static final String Player_AsyncDNSResolver = "asyncDNSResolver";
	
	/**
	 * Has neither the Config_ nor the Player_ prefix.
	 */
	public static final String Delay_Time = "delaytime";

	public static final String Player_AccessType="accessType";
}
