/*
 * Turns one integer error code into statistics fields on two parameter objects, a start-play
 * object and a play object. setStartPlayParams runs a fixed chain of private steps. Most steps are
 * a switch over the codes they recognise and leave both objects untouched for any other code. Two
 * writes happen for every code: setP2P always records SDK error source 3 after its switch, and
 * setPEER always stores the code as the peer error code. Because later steps overwrite the source
 * that setP2P wrote, the order of the chain decides the final source value, and a static message
 * field keeps the last recognised p2psdk description between calls.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.errorcode;

import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;

/**
 * 类名：SNStatsCodeHelper
 * 功能：错误码筛选 参数的赋值在此处完成
 */

public class SNStatsCodeHelper {
    /**
     * Set only by p2psdkmsg. Codes that method does not recognise leave it unchanged, so after
     * code 50009 and then code 48200 it still holds the 50009 description. Because it is static,
     * every call on the class shares it.
     */
    private static String p2psdkMsg = "";//p2psdk错误码对应信息描述


    /**
     * Entry point that fills both objects from one code. Both objects must be non-null for every
     * code, because setP2P always writes to startBuilder and setPEER always writes to both
     * objects. The streaming, player and app code sets do not overlap, so at most one step
     * overwrites the source of 3 written by setP2P. For example, code 88301 gets 3 from setP2P and
     * then 2 from setPlayer, so it ends as 2. Code 404 matches none of those sets and keeps 3.
     */
    public static void setStartPlayParams(int code, SNStatsStartPlayParams startBuilder, SNStatsPlayParams builder) {

        setOneData(code, startBuilder);
        // Must run before setStreaming, setPlayer and setApp, because it writes source 3
        // unconditionally. If it ran later, every streaming, player and app code would end with
        // source 3 instead of 1, 2 or 17.
        setP2P(code, startBuilder);
        setStreaming(code, startBuilder,builder);
        setPlayer(code, startBuilder,builder);
        setP2PSDK(code, startBuilder,builder);
        // Touches only the static message field, not either parameter object. Its place in the
        // chain therefore does not affect what the objects receive.
        p2psdkmsg(code);
        // Runs without any code check, so every code, including 0 and codes already handled by
        // earlier steps, is also recorded as a peer error code.
        setPEER(code, startBuilder,builder);
        setApp(code, startBuilder);
        // Last step. It writes the SDK error data triple only for p2psdk codes and for one special
        // value, and leaves it unset otherwise.
        setSDKErrorData(code, startBuilder);
    }

    /***赋值***/
    private static void setOneData(int code, SNStatsStartPlayParams startBuilder) {
        // Only two codes fill the top-level error code and message. Any other code leaves whatever
        // the start-play object already held in those fields.
        switch (code) {
            case 96001:
                // The value is passed as a long literal, while the SDK-level setters in the other
                // steps take the int code.
                startBuilder.setErrorCode(96001l);
                startBuilder.setErrorMsg("直播未开始");
                break;
            case 97001:
                startBuilder.setErrorCode(97001l);
                startBuilder.setErrorMsg("播放超时(主动回调的超时, 不影响播放器)");
                break;
        }

    }

    /***赋值***/
    private static void setP2P(int code, SNStatsStartPlayParams startBuilder) {
        // Codes fall into three groups by the source number written. Standard HTTP status codes
        // 400–417 and 500–505 get their reason phrase and source 16. Small numbers such as 32, 54
        // and 61 get socket error texts and source 15. Codes 20000–20012 get SDK-specific
        // descriptions and sources from 11 to 15. Unlisted codes write none of the three p2p
        // fields.
        switch (code) {
            case 400:
                startBuilder.setSdk_p2pErrorCode(400);
                startBuilder.setSdk_p2pErrorMsg("Bad Request");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 401:
                startBuilder.setSdk_p2pErrorCode(401);
                startBuilder.setSdk_p2pErrorMsg("Unauthorized");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 402:
                startBuilder.setSdk_p2pErrorCode(402);
                startBuilder.setSdk_p2pErrorMsg("Payment Required");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 403:
                startBuilder.setSdk_p2pErrorCode(403);
                startBuilder.setSdk_p2pErrorMsg("Forbidden");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 404:
                startBuilder.setSdk_p2pErrorCode(404);
                startBuilder.setSdk_p2pErrorMsg("Not Found");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 405:
                startBuilder.setSdk_p2pErrorCode(405);
                startBuilder.setSdk_p2pErrorMsg("Method Not Allowed");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 406:
                startBuilder.setSdk_p2pErrorCode(406);
                startBuilder.setSdk_p2pErrorMsg("Not Acceptable");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 407:
                startBuilder.setSdk_p2pErrorCode(407);
                startBuilder.setSdk_p2pErrorMsg("Proxy Authentication Required");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 408:
                startBuilder.setSdk_p2pErrorCode(408);
                startBuilder.setSdk_p2pErrorMsg("Request Time-out");
                startBuilder.setSdk_p2pErrorSource(16);
                break;

            case 409:
                startBuilder.setSdk_p2pErrorCode(409);
                startBuilder.setSdk_p2pErrorMsg("Conflict");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 410:
                startBuilder.setSdk_p2pErrorCode(410);
                startBuilder.setSdk_p2pErrorMsg("Gone");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 411:
                startBuilder.setSdk_p2pErrorCode(411);
                startBuilder.setSdk_p2pErrorMsg("Length Required");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 412:
                startBuilder.setSdk_p2pErrorCode(412);
                startBuilder.setSdk_p2pErrorMsg("Precondition Failed");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 413:
                startBuilder.setSdk_p2pErrorCode(413);
                startBuilder.setSdk_p2pErrorMsg("Request Entity Too Large");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 414:
                startBuilder.setSdk_p2pErrorCode(414);
                startBuilder.setSdk_p2pErrorMsg("Request-URI Too Large");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 415:
                startBuilder.setSdk_p2pErrorCode(415);
                startBuilder.setSdk_p2pErrorMsg("Unsupported Media Type");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 416:
                startBuilder.setSdk_p2pErrorCode(416);
                startBuilder.setSdk_p2pErrorMsg("Requested range not satisfiable");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 417:
                startBuilder.setSdk_p2pErrorCode(417);
                startBuilder.setSdk_p2pErrorMsg("Expectation Failed");
                startBuilder.setSdk_p2pErrorSource(16);
                break;


            // Server-side HTTP statuses, handled the same way as the 4xx group: the code, its
            // reason phrase and source 16.
            case 500:
                startBuilder.setSdk_p2pErrorCode(500);
                startBuilder.setSdk_p2pErrorMsg("Internal Server Error");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 501:
                startBuilder.setSdk_p2pErrorCode(501);
                startBuilder.setSdk_p2pErrorMsg("Not Implemented");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 502:
                startBuilder.setSdk_p2pErrorCode(502);
                startBuilder.setSdk_p2pErrorMsg("Bad Gateway");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 503:
                startBuilder.setSdk_p2pErrorCode(503);
                startBuilder.setSdk_p2pErrorMsg("Service Unavailable");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 504:
                startBuilder.setSdk_p2pErrorCode(504);
                startBuilder.setSdk_p2pErrorMsg("Gateway Time-out");
                startBuilder.setSdk_p2pErrorSource(16);
                break;
            case 505:
                startBuilder.setSdk_p2pErrorCode(505);
                startBuilder.setSdk_p2pErrorMsg("HTTP Version not supported");
                startBuilder.setSdk_p2pErrorSource(16);
                break;

            // These low numbers are not HTTP statuses. Each gets a network-level error text and
            // source 15, and the order of the cases does not matter because every case ends with
            // break.
            case 89:
                startBuilder.setSdk_p2pErrorCode(89);
                startBuilder.setSdk_p2pErrorMsg("Operation canceled");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 32:
                startBuilder.setSdk_p2pErrorCode(32);
                startBuilder.setSdk_p2pErrorMsg("Broken pipe");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 60:
                startBuilder.setSdk_p2pErrorCode(60);
                startBuilder.setSdk_p2pErrorMsg("Operation timed out");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 61:
                startBuilder.setSdk_p2pErrorCode(61);
                startBuilder.setSdk_p2pErrorMsg("Connection refused");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 54:
                startBuilder.setSdk_p2pErrorCode(54);
                startBuilder.setSdk_p2pErrorMsg("Connection reset by peer");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 49:
                startBuilder.setSdk_p2pErrorCode(49);
                startBuilder.setSdk_p2pErrorMsg("Can't assign requested address");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 51:
                startBuilder.setSdk_p2pErrorCode(51);
                startBuilder.setSdk_p2pErrorMsg("Network is unreachable");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 65:
                startBuilder.setSdk_p2pErrorCode(65);
                startBuilder.setSdk_p2pErrorMsg("No route to host");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 57:
                startBuilder.setSdk_p2pErrorCode(57);
                startBuilder.setSdk_p2pErrorMsg("Transport endpoint is not connected");
                startBuilder.setSdk_p2pErrorSource(15);
                break;

            // 20000 and 20001 describe a closed link from opposite ends and are told apart by
            // their source, 11 versus 12, as well as by their text.
            case 20000:
                startBuilder.setSdk_p2pErrorCode(20000);
                startBuilder.setSdk_p2pErrorMsg("peer异常关sdk链路");
                startBuilder.setSdk_p2pErrorSource(11);

                break;
            case 20001:
                startBuilder.setSdk_p2pErrorCode(20001);
                startBuilder.setSdk_p2pErrorMsg("sdk异常关闭peer链路");
                startBuilder.setSdk_p2pErrorSource(12);

                break;
            case 20002:
                startBuilder.setSdk_p2pErrorCode(20002);
                startBuilder.setSdk_p2pErrorMsg("内核缓存buffer已满，sdk未被取走");
                startBuilder.setSdk_p2pErrorSource(12);

                break;
            case 20003:
                startBuilder.setSdk_p2pErrorCode(20003);
                startBuilder.setSdk_p2pErrorMsg("前端传入的播放串错误无法解析");
                startBuilder.setSdk_p2pErrorSource(13);

                break;
            case 20004:
                startBuilder.setSdk_p2pErrorCode(20004);
                startBuilder.setSdk_p2pErrorMsg("直播block校验失败");
                startBuilder.setSdk_p2pErrorSource(14);

                break;

            // Timeout codes 20005–20007 share source 11 with 20000, while the DNS and connection
            // failures that follow use source 15.
            case 20005:
                startBuilder.setSdk_p2pErrorCode(20005);
                startBuilder.setSdk_p2pErrorMsg("连接超时");
                startBuilder.setSdk_p2pErrorSource(11);
                break;
            case 20006:
                startBuilder.setSdk_p2pErrorCode(20006);
                // The doubled backslash in the source text produces a single backslash character
                // in the stored message between the two alternatives.
                startBuilder.setSdk_p2pErrorMsg("请求头超时\\请求数据超时");
                startBuilder.setSdk_p2pErrorSource(11);
                break;
            case 20007:
                startBuilder.setSdk_p2pErrorCode(20007);
                startBuilder.setSdk_p2pErrorMsg("block下载超时");
                startBuilder.setSdk_p2pErrorSource(11);
                break;

            case 20008:
                startBuilder.setSdk_p2pErrorCode(20008);
                startBuilder.setSdk_p2pErrorMsg("DNS解析失败");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 20009:
                startBuilder.setSdk_p2pErrorCode(20009);
                startBuilder.setSdk_p2pErrorMsg("连接错误");
                startBuilder.setSdk_p2pErrorSource(15);
                break;
            case 20010:
                startBuilder.setSdk_p2pErrorCode(20010);
                startBuilder.setSdk_p2pErrorMsg("请求头错误");
                startBuilder.setSdk_p2pErrorSource(15);
                break;

            // 20010, 20011 and 20012 store identical messages and the same source, so only the
            // stored code distinguishes them in the statistics.
            case 20011:
                startBuilder.setSdk_p2pErrorCode(20011);
                startBuilder.setSdk_p2pErrorMsg("请求头错误");
                startBuilder.setSdk_p2pErrorSource(15);
                break;

            case 20012:
                startBuilder.setSdk_p2pErrorCode(20012);
                startBuilder.setSdk_p2pErrorMsg("请求头错误");
                startBuilder.setSdk_p2pErrorSource(15);
                break;


        }
        // Sits outside the switch, so it runs for every code, even one setP2P does not recognise.
        // Code 96001, for example, sets no p2p fields here but still leaves SDK error source 3
        // unless a later step overwrites it.
        startBuilder.setSdk_errorSource(3);//sdk error source
    }


    /*      播放内核错误码          */

    private static void setStreaming(int code, SNStatsStartPlayParams startBuilder,SNStatsPlayParams builder) {
        // Every listed case falls through to the single body at the end. A code is therefore
        // either fully recorded as a streaming error or ignored. The list includes the six-digit
        // codes 481001–481102, so adding a new streaming code only needs another case label here.
        switch (code) {
            case 48200:
            case 48201:
            case 48202:
            case 48203:
            case 48204:

            case 48205:
            case 48206:

            case 48207:

            case 48208:
            case 48209:
            case 48210:

            case 48211:

            case 48212:

            case 48213:
            case 48214:
            case 48215:

            case 48301:
            case 48302:
            case 48303:
            case 48304:
            case 48305:
            case 48306:

            case 48399:

            case 48400:
            case 48500:
            case 48601:
            case 48602:
            case 48603:
            case 48610:

            case 48701:
            case 48702:
            case 48703:

            case 48801:
            case 48802:
            case 481001:
            case 481002:
            case 481003:
            case 481101:
            case 481102:
                // The code is written in two forms: as an int on the start-play object and as its
                // decimal string on the play object. For example, 48302 becomes 48302 and "48302".
                startBuilder.setSdk_streaming_error_code(code);
                // Replaces the source 3 written by setP2P, because this step runs later in
                // setStartPlayParams.
                startBuilder.setSdk_errorSource(1);
                builder.setSdkStreamingErrorCode(String.valueOf(code));
                break;
        }

    }

    /*  播放器错误码  */
    private static void setPlayer(int code, SNStatsStartPlayParams startBuilder,SNStatsPlayParams builder) {
        // Same fall-through pattern as setStreaming, for the 88xxx codes. These get source 2
        // instead of 1, and the two code sets do not overlap.
        switch (code) {
            case 88210:
            case 88211:
            case 88212:
            case 88301:
            case 88302:
            case 88303:
            case 88304:
            case 88305:
            case 88306:
            case 88307:
            case 88401:
            case 88501:
                startBuilder.setSdk_player_error_code(code);
                startBuilder.setSdk_errorSource(2);
                // String concatenation with an empty string gives the same decimal text as
                // String.valueOf, so 88210 is stored as "88210".
                builder.setSdkPlayerErrorCode("" + code);
                break;
        }

    }

    /* p2p error code  */
    private static void setP2PSDK(int code, SNStatsStartPlayParams startBuilder,SNStatsPlayParams builder) {

        // Recognises the same code set as p2psdkmsg and setSDKErrorData. Any code added or removed
        // here has to change in all three switches to keep the code, its description and its error
        // data consistent. Case 0 is included, so a code of 0 is also recorded.
        switch (code) {
            case 0:
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50005:
            case 50006:
            case 50007:
            case 50008:
            case 50009:
            case 50010:
            case 50011:
            case 50012:
            case 50013:
            case 50014:
            case 50015:
            case 50016:

            case 51010:
            case 51012:
            case 51013:
            case 51014:
            case 51015:
            case 51016:
            case 51017:
            case 51018:

            case 52001:
            case 52002:
            case 52003:
            case 52004:
            case 52005:
            case 52006:

            case 53001:
            case 53002:
            case 53003:

            case 54001:
            case 54002:
            case 54003:
            case 54004:
            case 54005:
            case 54006:

            case 54201:
            case 54202:
            case 54203:
            case 54204:
            case 54205:
            case 54206:
            case 54207:
            case 54208:

            case 54300:
            case 54301:
            case 54302:
            case 54303:
            case 54999:

            case 55001:
            case 55002:
            case 55003:
            case 55004:
            case 55005:
            case 55006:
            case 55007:
            case 55008:
            case 55009:
            case 55010:
            case 55011:
            case 55999:

            case 59000:
                // No source is written here, so a p2psdk code keeps the source 3 set by setP2P.
                // The code goes to the start-play object as an int and to the play object as a
                // decimal string.
                startBuilder.setSdk_p2psdk_error_code(code);
                builder.setSdkPpboxErrorCode(String.valueOf(code));
                break;
        }
    }

    /*
     *   p2psdk错误码对应的描述
     */
    private static void p2psdkmsg(int code) {
        // Assigns a fixed description for each recognised p2psdk code. It has no default branch,
        // so an unrecognised code keeps the previous description rather than clearing it.
        switch (code) {

            case 0:
                // Code 0 has its own description, so calling with 0 still replaces the stored
                // message.
                SNStatsCodeHelper.p2psdkMsg = "正确，无错误";
                break;

            case 50001:
                SNStatsCodeHelper.p2psdkMsg = "P2P引擎没有打开";
                break;

            case 50002:
                SNStatsCodeHelper.p2psdkMsg = "P2P引擎已经打开";
                break;

            case 50003:
                SNStatsCodeHelper.p2psdkMsg = "视频还没有打开，需要调用Open";
                break;

            case 50004:
                SNStatsCodeHelper.p2psdkMsg = "视频已经打开";
                break;

            case 50005:
                SNStatsCodeHelper.p2psdkMsg = "异步操作被取消";
                break;

            case 50006:
                SNStatsCodeHelper.p2psdkMsg = "操作不能立即完成";
                break;

            case 50007:
                SNStatsCodeHelper.p2psdkMsg = "用于ReadSample的时候，表示视频流已经结束";
                break;

            case 50008:
                SNStatsCodeHelper.p2psdkMsg = "逻辑错误，程序bug，请报告PPBox";
                break;

            case 50009:
                SNStatsCodeHelper.p2psdkMsg = "网络发生错误";
                break;

            case 50010:
                SNStatsCodeHelper.p2psdkMsg = "mp4文件错误";
                break;

            case 50011:
                SNStatsCodeHelper.p2psdkMsg = "认证错误";
                break;

            case 50012:
                SNStatsCodeHelper.p2psdkMsg = "serialnum与当前流不匹配";
                break;

            case 50013:
                SNStatsCodeHelper.p2psdkMsg = "请求已关闭过的流";
                break;

            case 50014:
                SNStatsCodeHelper.p2psdkMsg = "磁盘空间满";
                break;

            case 50015:
                SNStatsCodeHelper.p2psdkMsg = "请求尚未打开的流";
                break;

            case 50016:
                SNStatsCodeHelper.p2psdkMsg = "播放器缓存时间异常";
                break;

            case 51010:
                SNStatsCodeHelper.p2psdkMsg = "联通认证失败";
                break;

            case 51012:
                SNStatsCodeHelper.p2psdkMsg = "联通认证返回没有流量";
                break;

            case 51013:
                SNStatsCodeHelper.p2psdkMsg = "联通服务器错误";
                break;

            case 51014:
                SNStatsCodeHelper.p2psdkMsg = "没有playinfo文件";
                break;

            case 51015:
                SNStatsCodeHelper.p2psdkMsg = "playinfo文件格式错误";
                break;

            case 51016:
                SNStatsCodeHelper.p2psdkMsg = "playinfo中interval为0";
                break;

            case 51017:
                SNStatsCodeHelper.p2psdkMsg = "播放串中的平台不支持";
                break;

            case 51018:
                SNStatsCodeHelper.p2psdkMsg = "节目ID为空";
                break;

            case 52001:
                SNStatsCodeHelper.p2psdkMsg = "切换码流与当前码流相同";
                break;

            case 52002:
                SNStatsCodeHelper.p2psdkMsg = "请求切换的流并未开始播放";
                break;

            case 52003:
                SNStatsCodeHelper.p2psdkMsg = "当前正在切换其他码流";
                break;

            case 52004:
                SNStatsCodeHelper.p2psdkMsg = "切码流参数错误";
                break;

            case 52005:
                SNStatsCodeHelper.p2psdkMsg = "新流打开超时";
                break;

            case 52006:
                SNStatsCodeHelper.p2psdkMsg = "节目临近结尾调用切换，找不到i帧";
                break;

            case 53001:
                SNStatsCodeHelper.p2psdkMsg = "封装流其他错误";
                break;

            case 53002:
                SNStatsCodeHelper.p2psdkMsg = "封装类型错误";
                break;

            case 53003:
                SNStatsCodeHelper.p2psdkMsg = "封装对象打开失败";
                break;

            case 54001:
                SNStatsCodeHelper.p2psdkMsg = "flv没有视频元数据";
                break;

            case 54002:
                SNStatsCodeHelper.p2psdkMsg = "flv没有音频元数据";
                break;

            case 54003:
                SNStatsCodeHelper.p2psdkMsg = "flv视频元数据格式错误";
                break;

            case 54004:
                SNStatsCodeHelper.p2psdkMsg = "flv音频元数据格式错误";
                break;

            case 54005:
                SNStatsCodeHelper.p2psdkMsg = "flv格式错误";
                break;

            case 54006:
                SNStatsCodeHelper.p2psdkMsg = "直播中断";
                break;

            case 54201:
                SNStatsCodeHelper.p2psdkMsg = "解封装类型错误";
                break;

            case 54202:
                SNStatsCodeHelper.p2psdkMsg = "playlink中的类型参数错误";
                break;

            case 54203:
                SNStatsCodeHelper.p2psdkMsg = "点播seek越界";
                break;

            case 54204:
                SNStatsCodeHelper.p2psdkMsg = "点播解封装器未打开";
                break;

            case 54205:
                SNStatsCodeHelper.p2psdkMsg = "mp4文件未打开";
                break;

            case 54206:
                SNStatsCodeHelper.p2psdkMsg = "点播串中没有ft信息";
                break;

            case 54207:
                SNStatsCodeHelper.p2psdkMsg = "drag中文件头大小错误";
                break;

            case 54208:
                SNStatsCodeHelper.p2psdkMsg = "drag中文件大小错误";
                break;

            case 54300:
                SNStatsCodeHelper.p2psdkMsg = "待拼接的文件不存在";
                break;

            case 54301:
                SNStatsCodeHelper.p2psdkMsg = "不合规的拼接串";
                break;

            case 54302:
                SNStatsCodeHelper.p2psdkMsg = "拼接串缺少参数";
                break;

            case 54303:
                SNStatsCodeHelper.p2psdkMsg = "mp4文件头在文件尾部";
                break;

            case 54999:
                SNStatsCodeHelper.p2psdkMsg = "解封装其他错误";
                break;

            case 55001:
                SNStatsCodeHelper.p2psdkMsg = "下载认证失败";
                break;

            case 55002:
                SNStatsCodeHelper.p2psdkMsg = "不支持下载";
                break;

            case 55003:
                SNStatsCodeHelper.p2psdkMsg = "下载查询过程失败";
                break;

            case 55004:
                SNStatsCodeHelper.p2psdkMsg = "下载解析临时文件失败";
                break;

            case 55005:
                SNStatsCodeHelper.p2psdkMsg = "下载格式不支持";
                break;

            case 55006:
                SNStatsCodeHelper.p2psdkMsg = "下载参数错误";
                break;

            case 55007:
                SNStatsCodeHelper.p2psdkMsg = "下载保存文件错误";
                break;

            case 55008:
                SNStatsCodeHelper.p2psdkMsg = "下载没有临时文件";
                break;

            case 55009:
                SNStatsCodeHelper.p2psdkMsg = "下载取消";
                break;

            case 55010:
                SNStatsCodeHelper.p2psdkMsg = "没有找到下载器";
                break;

            case 55011:
                SNStatsCodeHelper.p2psdkMsg = "下载删除文件失败";
                break;

            case 55999:
                SNStatsCodeHelper.p2psdkMsg = "下载其他错误";
                break;

            case 59000:
                SNStatsCodeHelper.p2psdkMsg = "其他错误";
                break;

        }

    }

    /**
     * Has no switch, so every code reaches both setters. For example, 404 ends up as HTTP fields
     * from setP2P and also as peer code 404 and "404".
     */
    private static void setPEER(int code, SNStatsStartPlayParams startBuilder,SNStatsPlayParams builder) {

        startBuilder.setSdk_peer_error_code(code);
        builder.setSdkPeerErrorCode("" + code);

    }

    /**
     * Only the source is changed for these three codes, to 17. No code or message field is
     * written, and because this step follows setP2P, 17 replaces the 3 written there.
     */
    private static void setApp(int code, SNStatsStartPlayParams startBuilder) {
        switch (code) {
            case 170001:
            case 170002:
            case 170003:
                startBuilder.setSdk_errorSource(17);
                break;
        }
    }

    /**
     * Fills the error data triple in one of two positions. Recognised p2psdk codes put their
     * decimal text in the second argument, and the one special value below puts it in the third.
     * The other arguments are left as empty strings.
     */
    private static void setSDKErrorData(int code, SNStatsStartPlayParams startBuilder) {
        switch (code) {
            //p2pcode
            case 0:
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50005:
            case 50006:
            case 50007:
            case 50008:
            case 50009:
            case 50010:
            case 50011:
            case 50012:
            case 50013:
            case 50014:
            case 50015:
            case 50016:

            case 51010:
            case 51012:
            case 51013:
            case 51014:
            case 51015:
            case 51016:
            case 51017:
            case 51018:

            case 52001:
            case 52002:
            case 52003:
            case 52004:
            case 52005:
            case 52006:

            case 53001:
            case 53002:
            case 53003:

            case 54001:
            case 54002:
            case 54003:
            case 54004:
            case 54005:
            case 54006:

            case 54201:
            case 54202:
            case 54203:
            case 54204:
            case 54205:
            case 54206:
            case 54207:
            case 54208:

            case 54300:
            case 54301:
            case 54302:
            case 54303:
            case 54999:

            case 55001:
            case 55002:
            case 55003:
            case 55004:
            case 55005:
            case 55006:
            case 55007:
            case 55008:
            case 55009:
            case 55010:
            case 55011:
            case 55999:

            case 59000://其他错误

                // For example, code 50009 results in the call with "", "50009" and "". Only the
                // middle argument carries the code for this group.
                startBuilder.setSdk_error_data("", "" + code, "");

                break;
        }
        // This value is not among the switch cases, so the two setSdk_error_data calls never both
        // run for the same code. The value is placed in the third position rather than the second.
        if (code == 123456789) {
            startBuilder.setSdk_error_data("", "", ""+code);
        }
    }


}
