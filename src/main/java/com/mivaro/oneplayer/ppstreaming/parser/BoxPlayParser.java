/*
 * Turns the text of a play response and of a VOD address response into the model beans BoxPlayInfo
 * and VodInfoBean. It uses org.json and reads every field with the opt getters, so an absent key
 * becomes 0, an empty string or a null object instead of an error. parseBoxPlayInfo walks the tree
 * from the top down: code and message, then userInfo and serviceInfo, then data with its program,
 * and finally the vodInfo array. The program's pay, logo and media parts are filled first and
 * attached at the end. Under media, stream addresses from at most one of vod2, rtmp or live2 are
 * collected into a flat list tagged with that protocol, and the resource data text is parsed again
 * as nested JSON. Both methods are static, keep no state, and return null on empty input or on a
 * JSONException.
 */
package com.mivaro.oneplayer.ppstreaming.parser;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the two static parse methods, and each call builds new beans from its own input
 * string.
 */
public class BoxPlayParser {

    /**
     * Returns a filled BoxPlayInfo, or null when the input is null or empty or when one of the two
     * JSON parses in here throws. Those parses are the outer text and the resource data text, so a
     * malformed nested string discards the whole result, not just the resource part. Sections that
     * are missing from the JSON are left unset on the bean rather than causing a failure.
     */
    public static BoxPlayInfo parseBoxPlayInfo(String jsonResultStr) {
        if (TextUtils.isEmpty(jsonResultStr)) {
            return null;
        }
        BoxPlayInfo boxPlayInfo = new BoxPlayInfo();
        // The raw input is stored before parsing starts, but it is only seen by the caller when
        // parsing succeeds, because the catch below returns null and drops this bean.
        boxPlayInfo.rawPlayString = jsonResultStr;
        try {
            JSONObject jsonObject = new JSONObject(jsonResultStr);
            // optInt yields 0 when code is absent or not numeric, so a missing code cannot be told
            // apart from a code of 0 here; message likewise becomes an empty string.
            final int code = jsonObject.optInt("code");
            boxPlayInfo.setCode(code);
            String message = jsonObject.optString("message");
            boxPlayInfo.setMessage(message);

            JSONObject userInfoJsonObject = jsonObject.optJSONObject("userInfo");
            // The userInfo and serviceInfo beans are created only when their objects exist, so the
            // caller must expect them to be unset; each is filled through its getter right after
            // being set.
            if (userInfoJsonObject != null) {
                boxPlayInfo.setUserInfo(new BoxPlayInfo.UserInfoBean());
                String ip = userInfoJsonObject.optString("ip");
                boxPlayInfo.getUserInfo().setIp(ip);
            }
            JSONObject serviceInfoJsonObject = jsonObject.optJSONObject("serviceInfo");
            if (serviceInfoJsonObject != null) {
                boxPlayInfo.setServiceInfo(new BoxPlayInfo.ServiceInfoBean());
                // ts is stored exactly as read, with no scaling, unlike the program start and end
                // below.
                long ts = serviceInfoJsonObject.optLong("ts");
                boxPlayInfo.getServiceInfo().setTs(ts);
            }

            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            // The data bean is attached to the result only at the end of this block, after program
            // and vodInfo are filled; an absent data object leaves data unset on the result.
            if (dataJsonObject != null) {
                BoxPlayInfo.DataBean dataBean = new BoxPlayInfo.DataBean();
                int respType = dataJsonObject.optInt("respType");
                dataBean.setRespType(respType);
                JSONObject programJsonObject = dataJsonObject.optJSONObject("program");
                // Whenever program exists, the pay, logo and media beans are always created and
                // attached to it, even when their JSON objects are absent, so the caller gets
                // empty beans rather than missing ones.
                if (programJsonObject != null) {
                    BoxPlayInfo.DataBean.ProgramBean programBean = new BoxPlayInfo.DataBean.ProgramBean();
                    programBean.setId(programJsonObject.optLong("id"));
                    programBean.setNm(programJsonObject.optString("nm"));
                    programBean.setVt(programJsonObject.optInt("vt"));
                    programBean.setTbcId(programJsonObject.optLong("tbcId"));
                    programBean.setCataId(programJsonObject.optLong("cataId"));
                    programBean.setCoverPic(programJsonObject.optString("coverPic"));
                    programBean.setPn(programJsonObject.optString("pn"));
                    programBean.setHjId(programJsonObject.optLong("hjId"));
                    // start and end are multiplied by 1000 before storing, so a JSON start of 90
                    // is stored as 90000. The product is a long, so it does not wrap at int range.
                    programBean.setStart(programJsonObject.optLong("start") * 1000);
                    programBean.setEnd(programJsonObject.optLong("end") *1000);
                    // hasDrm is 0 when the key is absent, the same as an explicit 0.
                    programBean.setHasDrm(programJsonObject.optInt("hasDrm"));

                    BoxPlayInfo.DataBean.ProgramBean.PayBean payBean = new BoxPlayInfo.DataBean.ProgramBean.PayBean();
                    JSONObject payJsonObject = programJsonObject.optJSONObject("pay");
                    // When pay is absent, the bean keeps whatever its constructor gives fd and pt.
                    if (payJsonObject != null) {
                        payBean.setFd(payJsonObject.optInt("fd"));
                        payBean.setPt(payJsonObject.optInt("pt"));
                    }

                    BoxPlayInfo.DataBean.ProgramBean.LogoBean logoBean = new BoxPlayInfo.DataBean.ProgramBean.LogoBean();
                    JSONObject logoJsonObject = programJsonObject.optJSONObject("logo");
                    if (logoJsonObject != null) {
                        logoBean.setAlign(logoJsonObject.optString("align"));
                        logoBean.setAx(logoJsonObject.optString("ax"));
                        logoBean.setAy(logoJsonObject.optString("ay"));
                        logoBean.setWidth(logoJsonObject.optString("width"));
                        // The logo item list is set only when a logo object exists; a missing or
                        // empty item array still gives an empty list, not an unset one.
                        List<BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean> itemBeanList =new ArrayList<>();
                        JSONArray itemJsonArray = logoJsonObject.optJSONArray("item");
                        if (itemJsonArray != null && itemJsonArray.length() > 0) {
                            for (int i=0;i<itemJsonArray.length();i++) {
                                BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean itemBean = new BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean();
                                JSONObject itemJsonObject = itemJsonArray.optJSONObject(i);
                                // A null or non-object entry still adds an ItemBean with no url or
                                // ext, so the list has one bean per array position. Point entries
                                // below differ: a bad entry there is skipped.
                                if (itemJsonObject != null){
                                    itemBean.setUrl(itemJsonObject.optString("url"));
                                    itemBean.setExt(itemJsonObject.optString("ext"));
                                }
                                itemBeanList.add(itemBean);
                            }
                        }
                        logoBean.setItem(itemBeanList);
                    }

                    BoxPlayInfo.DataBean.ProgramBean.MediaBean mediaBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean();
                    JSONObject mediaJsonObject = programJsonObject.optJSONObject("media");
                    // Inner logo, points, resource info and the address list are attached to media
                    // only inside this block; when media is absent, the media bean is attached
                    // with none of them set.
                    if (mediaJsonObject != null) {
                        mediaBean.setId(mediaJsonObject.optLong("id"));
                        mediaBean.setDuration(mediaJsonObject.optInt("duration"));
                        mediaBean.setMediaType(mediaJsonObject.optInt("mediaType"));

                        BoxPlayInfo.DataBean.ProgramBean.MediaBean.InnerLogoBean innerLogoBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.InnerLogoBean();
                        JSONObject innerLogoJsonObject = mediaJsonObject.optJSONObject("innerLogo");
                        // These values are read as strings, so a numeric 120 in the JSON arrives
                        // as the text "120". Keys that are missing become empty strings.
                        if (innerLogoJsonObject != null) {
                            innerLogoBean.setAx(innerLogoJsonObject.optString("ax"));
                            innerLogoBean.setAy(innerLogoJsonObject.optString("ay"));
                            innerLogoBean.setWidth(innerLogoJsonObject.optString("width"));
                            innerLogoBean.setAlign(innerLogoJsonObject.optString("align"));
                            innerLogoBean.setHeight(innerLogoJsonObject.optString("height"));
                        }

                        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean> pointBeanList = new ArrayList<>();
                        JSONArray pointJsonArray = mediaJsonObject.optJSONArray("point");
                        if (pointJsonArray != null && pointJsonArray.length() > 0) {
                            for (int i=0; i<pointJsonArray.length();i++) {
                                BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean pointBean= new BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean();
                                JSONObject pointJsonObject = pointJsonArray.optJSONObject(i);
                                // Unlike logo items, a null or non-object point entry is skipped.
                                // A point array of three entries with one bad entry therefore
                                // yields two beans.
                                if (pointJsonObject != null) {
                                    pointBean.setType(pointJsonObject.optInt("type"));
                                    pointBean.setTime(pointJsonObject.optLong("time"));
                                    pointBean.setTitle(pointJsonObject.optString("title"));
                                    pointBeanList.add(pointBean);
                                }
                            }
                        }
                        // The resource info bean always gets a list, which is empty when
                        // resourceInfo or its item array is missing or empty.
                        BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean resourceInfoBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean();
                        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> resourceItemBeanList = new ArrayList<>();
                        JSONObject resourceInfoJsonObject = mediaJsonObject.optJSONObject("resourceInfo");
                        if (resourceInfoJsonObject != null) {
                            JSONArray resourceItemJsonArray = resourceInfoJsonObject.optJSONArray("item");
                            if (resourceItemJsonArray != null && resourceItemJsonArray.length() > 0) {
                                for (int i=0; i<resourceItemJsonArray.length();i++) {
                                    BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean resourceItemBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean();
                                    JSONObject resourceItemJObject = resourceItemJsonArray.optJSONObject(i);
                                    resourceItemBean.setBitrate(resourceItemJObject.optInt("bitrate"));
                                    resourceItemBean.setRid(resourceItemJObject.optString("rid"));
                                    resourceItemBean.setFt(resourceItemJObject.optInt("ft"));
                                    resourceItemBean.setFtn(resourceItemJObject.optString("ftn"));
                                    resourceItemBean.setMt(resourceItemJObject.optString("mt"));
                                    resourceItemBean.setWidth(resourceItemJObject.optInt("width"));
                                    resourceItemBean.setHeight(resourceItemJObject.optInt("height"));
                                    // The key here is lowercase filesize, unlike fileSize in the
                                    // vodInfo entries read further down.
                                    resourceItemBean.setFileSize(resourceItemJObject.optLong("filesize"));
                                    resourceItemBean.setFormat(resourceItemJObject.optString("format"));
                                    resourceItemBean.setProtocol(resourceItemJObject.optString("protocol"));
                                    resourceItemBean.setVip(resourceItemJObject.optInt("vip"));
                                    // watch falls back to 1 rather than 0 when the key is absent
                                    // or not numeric. Every other numeric field in this item falls
                                    // back to 0.
                                    resourceItemBean.setWatch(resourceItemJObject.optInt("watch",1));
                                    resourceItemBeanList.add(resourceItemBean);
                                }
                            }
                        }
                        resourceInfoBean.setItem(resourceItemBeanList);

                        // dtBeanList flattens addresses from a single source into DtBean entries
                        // tagged vod2, rtmp or live2. vod2 wins when present; otherwise stream is
                        // checked, and within stream rtmp wins over live2. A response that carries
                        // both rtmp and live2 therefore yields only rtmp entries, and one with
                        // neither yields an empty list.
                        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean> dtBeanList = new ArrayList<>();
                        JSONObject resourceJsonObject = mediaJsonObject.optJSONObject("resource");
                        if (resourceJsonObject != null) {
                            JSONObject vod2JsonObject = resourceJsonObject.optJSONObject("vod2");
                            JSONObject streamJsonObject = resourceJsonObject.optJSONObject("stream");
                            if (vod2JsonObject != null) {
                                JSONArray vod2ItemJsonArray = vod2JsonObject.optJSONArray("item");
                                if (vod2ItemJsonArray != null && vod2ItemJsonArray.length() > 0) {
                                    for (int i=0; i<vod2ItemJsonArray.length(); i++) {
                                        BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean dtBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean();
                                        JSONObject vod2ItemJsonObject = vod2ItemJsonArray.optJSONObject(i);
                                        // For vod2, sh is read directly from dt as a string,
                                        // whereas rtmp and live2 hold sh as an object and only its
                                        // content field is kept.
                                        dtBean.setMt(vod2ItemJsonObject.optString("mt"));
                                        JSONObject dtJsonObject =  vod2ItemJsonObject.optJSONObject("dt");
                                        if (dtJsonObject !=null) {
                                            dtBean.setBwt(dtJsonObject.optInt("bwt"));
                                            dtBean.setSh(dtJsonObject.optString("sh"));
                                        }
                                        // The protocol tag comes from the branch taken, not from
                                        // the JSON, so each entry records which of the three
                                        // shapes it was read from.
                                        dtBean.setProtocol("vod2");
                                        dtBeanList.add(dtBean);
                                    }
                                }
                            }else if (streamJsonObject != null) {
                                JSONObject rtmpJsonObject = streamJsonObject.optJSONObject("rtmp");
                                JSONObject live2JsonObject = streamJsonObject.optJSONObject("live2");
                                if (rtmpJsonObject != null) {
                                    JSONArray rtmpItemJsonArray = rtmpJsonObject.optJSONArray("item");
                                    if (rtmpItemJsonArray != null && rtmpItemJsonArray.length() > 0) {
                                        for (int i=0; i<rtmpItemJsonArray.length(); i++) {
                                            // item: {"mt":..., "dt":{"bwt":..., "sh":{"type":..., "content":<stream address>}}}
                                            BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean dtBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean();
                                            JSONObject rtmpItemJsonObject = rtmpItemJsonArray.optJSONObject(i);
                                            dtBean.setMt(rtmpItemJsonObject.optString("mt"));
                                            JSONObject dtJsonObject =  rtmpItemJsonObject.optJSONObject("dt");
                                            if (dtJsonObject != null) {
                                                dtBean.setBwt(dtJsonObject.optInt("bwt"));
                                                JSONObject shJsonObject = dtJsonObject.optJSONObject("sh");
                                                if (shJsonObject != null) {
                                                    // Only the content text of sh is kept; its type
                                                    // field is not read.
                                                    dtBean.setSh(shJsonObject.optString("content"));
                                                }
                                            }
                                            dtBean.setProtocol("rtmp");
                                            dtBeanList.add(dtBean);
                                        }
                                    }
                                }else if (live2JsonObject !=null) {
                                    // item: {"mt":..., "dt":{"bwt":..., "sh":{"type":..., "content":<JSON with pullUrls and playUrlList>}}, "ft":...}
                                    JSONArray live2ItemJsonArray = live2JsonObject.optJSONArray("item");
                                    if (live2ItemJsonArray != null && live2ItemJsonArray.length() > 0) {
                                        for (int i = 0; i < live2ItemJsonArray.length(); i++) {
                                            BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean dtBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean();
                                            JSONObject live2ItemJsonObject = live2ItemJsonArray.optJSONObject(i);
                                            // Only mt, bwt and the sh content are kept from a
                                            // live2 item; the ft field is not read.
                                            dtBean.setMt(live2ItemJsonObject.optString("mt"));
                                            JSONObject dtJsonObject = live2ItemJsonObject.optJSONObject("dt");
                                            if (dtJsonObject != null) {
                                                dtBean.setBwt(dtJsonObject.optInt("bwt"));
                                                JSONObject shJsonObject = dtJsonObject.optJSONObject("sh");
                                                if (shJsonObject != null) {
                                                    // The content is stored as plain text, not parsed
                                                    // here; a nested object is turned into its JSON text
                                                    // by optString.
                                                    dtBean.setSh(shJsonObject.optString("content"));
                                                }
                                            }
                                            dtBean.setProtocol("live2");
                                            dtBeanList.add(dtBean);
                                        }
                                    }
                                }
                            }

                            // The resource data is handled whether or not vod2 or stream matched,
                            // and an empty or missing value skips it. A non-empty but malformed
                            // value throws a JSONException into the outer catch, so the whole
                            // method then returns null.
                            String resourceDataJsonStr = resourceJsonObject.optString("data");
                            if (!TextUtils.isEmpty(resourceDataJsonStr)) {
                                BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean resourceBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean();
                                BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data data = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data();
                                //外层JSONObject
                                JSONObject resourceJSONObjectWrapeer = new JSONObject(resourceDataJsonStr);
                                //data
                                JSONObject dataJSONObject = resourceJSONObjectWrapeer.optJSONObject("data");
                                // The data fields are read from the inner data object of the
                                // parsed text; roomId and isPayRoom are ints defaulting to 0, and
                                // the ids are strings defaulting to empty.
                                if (dataJSONObject != null) {
                                    data.setRoomId(dataJSONObject.optInt("roomId"));
                                    data.setChannelId(dataJSONObject.optString("channelId"));
                                    data.setStreamId(dataJSONObject.optString("streamId"));
                                    data.setIsPayRoom(dataJSONObject.optInt("isPayRoom"));
                                    data.setVideoId(dataJSONObject.optString("videoId"));
                                    JSONArray pullUrlsJSONArray = dataJSONObject.optJSONArray("pullUrls");
                                    // The pull and play URL lists are set only when their arrays
                                    // are non-empty. An absent array leaves the list unset, unlike
                                    // the media lists above, which always get an empty list.
                                    if (pullUrlsJSONArray != null && pullUrlsJSONArray.length() > 0) {
                                        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsBeanList = new ArrayList<>();
                                        for (int l = 0; l < pullUrlsJSONArray.length(); l++) {
                                            BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean pullUrlsBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean();
                                            JSONObject pullUrlsJSONObject = pullUrlsJSONArray.optJSONObject(l);
                                            // A null or non-object pull entry is skipped, so the
                                            // list can be shorter than the JSON array.
                                            if (pullUrlsJSONObject != null) {
                                                pullUrlsBean.setPullUrl(pullUrlsJSONObject.optString("pullUrl"));
                                                pullUrlsBean.setFormat(pullUrlsJSONObject.optString("format"));
                                                pullUrlsBean.setOrder(pullUrlsJSONObject.optInt("order"));
                                                pullUrlsBean.setName(pullUrlsJSONObject.optString("name"));
                                                pullUrlsBean.setBitrate(pullUrlsJSONObject.optInt("bitrate"));
                                                pullUrlsBeanList.add(pullUrlsBean);
                                            }
                                        }
                                        data.setPullUrlsBeanList(pullUrlsBeanList);
                                    }
                                }
                                // playUrlList is read from the outer parsed object, next to data
                                // rather than inside it, yet it is stored on the same Data bean.
                                // It is read even when the inner data object is missing.
                                JSONArray playUrlListJsonArray = resourceJSONObjectWrapeer.optJSONArray("playUrlList");
                                if (playUrlListJsonArray != null && playUrlListJsonArray.length() > 0) {
                                    List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean> playUrlListBeanList = new ArrayList<>();
                                    for (int k =0; k <playUrlListJsonArray.length(); k++) {
                                        JSONObject playUrlListJsonObject =playUrlListJsonArray.optJSONObject(k);
                                        BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean playUrlListBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean();
                                        // A null playUrlList entry is skipped, but an entry whose
                                        // mtList is missing or empty is still added, with only its
                                        // channelId set.
                                        if (playUrlListJsonObject != null) {
                                            playUrlListBean.setChannelId(playUrlListJsonObject.optString("channelId"));
                                            JSONArray mtListJsonArray = playUrlListJsonObject.optJSONArray("mtList");
                                            if (mtListJsonArray != null && mtListJsonArray.length() > 0) {
                                                List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean> mtListBeanList = new ArrayList<>();
                                                for (int m =0;m < mtListJsonArray.length(); m++) {
                                                    JSONObject mtListJsonObject = mtListJsonArray.optJSONObject(m);
                                                    if (mtListJsonObject != null) {
                                                        BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean mtListBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean();
                                                        mtListBean.setPlayUrl(mtListJsonObject.optString("playUrl"));
                                                        mtListBeanList.add(mtListBean);
                                                    }
                                                }
                                                playUrlListBean.setMtListBeanList(mtListBeanList);
                                            }
                                            playUrlListBeanList.add(playUrlListBean);
                                        }
                                    }
                                    data.setPlayUrlListBeanList(playUrlListBeanList);
                                }

                                // The resource bean is attached to media only when the data text
                                // is non-empty; otherwise the media's resource bean stays unset.
                                resourceBean.setData(data);
                                mediaBean.setResourceBean(resourceBean);
                            }
                        }

                        // The whole resource object is also kept as raw JSON text on the top-level
                        // result, as an empty string when media has no resource. It is set only
                        // when media exists.
                        boxPlayInfo.resourceJsonStr=mediaJsonObject.optString("resource");
                        mediaBean.setInnerLogo(innerLogoBean);
                        mediaBean.setPoint(pointBeanList);
                        mediaBean.setResourceInfo(resourceInfoBean);
                        mediaBean.setDtList(dtBeanList);
                    }
                    // These three beans are attached only after being filled, and they are
                    // attached even when the matching JSON was missing.
                    programBean.setPay(payBean);
                    programBean.setLogo(logoBean);
                    programBean.setMedia(mediaBean);
                    dataBean.setProgram(programBean);
                }

                // vodInfo entries are copied field by field, with fileSize and wh kept as strings
                // and ft as an int. The list is set only when the array is non-empty.
                JSONArray vodInfoJsonArray = dataJsonObject.optJSONArray("vodInfo");
                if (vodInfoJsonArray != null && vodInfoJsonArray.length() > 0) {
                    List<BoxPlayInfo.DataBean.VodItem> vodItemList = new ArrayList<BoxPlayInfo.DataBean.VodItem>();
                    for (int i=0; i<vodInfoJsonArray.length();i++) {
                        BoxPlayInfo.DataBean.VodItem vodItem = new BoxPlayInfo.DataBean.VodItem();
                        JSONObject vodInfoJSONObject = vodInfoJsonArray.optJSONObject(i);
                        vodItem.setPlayUrl(vodInfoJSONObject.optString("playUrl"));
                        vodItem.setFt(vodInfoJSONObject.optInt("ft"));
                        vodItem.setMt(vodInfoJSONObject.optString("mt"));
                        vodItem.setFileSize(vodInfoJSONObject.optString("fileSize"));
                        vodItem.setWh(vodInfoJSONObject.optString("wh"));
                        vodItemList.add(vodItem);
                    }
                    dataBean.setVodItemList(vodItemList);
                }
                boxPlayInfo.setData(dataBean);
            }
        } catch (JSONException e) {
            // Logs the parser message and returns null, which discards the partly filled bean,
            // including its raw string.
            LogUtils.error("ppStreaming: parse boxPlayInfo error: " + e.getMessage());
            return null;
        }
        return boxPlayInfo;
    }

    /**
     * Returns one VodInfoBean per vodInfo entry. It returns an empty list when data or vodInfo is
     * missing or empty, and null only for empty input or text that does not parse as JSON.
     */
    public static ArrayList<VodInfoBean> parseVodInfo(String vodString) {
        if (TextUtils.isEmpty(vodString)){
            return null;
        }
        try {
            JSONObject vodJsonObject = new JSONObject(vodString);
            // The list is created before data is looked up, so a response without data still
            // returns an empty list rather than null.
            ArrayList<VodInfoBean> vodInfoBeanArrayList = new ArrayList<VodInfoBean>();
            JSONObject dataJsonObject = vodJsonObject.optJSONObject("data");
            if (dataJsonObject != null) {
                JSONArray vodInfoJsonArray = dataJsonObject.optJSONArray("vodInfo");
                if (vodInfoJsonArray != null && vodInfoJsonArray.length() >0) {
                    for (int i=0;i<vodInfoJsonArray.length();i++) {
                        VodInfoBean vodInfoBean = new VodInfoBean();
                        JSONObject vodInfoJsonObject = vodInfoJsonArray.optJSONObject(i);
                        // A null or non-object entry still adds an empty VodInfoBean, so the
                        // result size equals the array length. For example, three entries with one
                        // null give three beans, one of them blank.
                        if (vodInfoJsonObject != null) {
                            vodInfoBean.setCid(vodInfoJsonObject.optString("cid"));
                            // statCd is 0 when absent, the same as an explicit 0; statMsg is then
                            // an empty string.
                            vodInfoBean.setStatCd(vodInfoJsonObject.optInt("statCd"));
                            vodInfoBean.setStatMsg(vodInfoJsonObject.optString("statMsg"));
                            JSONArray listJsonArray = vodInfoJsonObject.optJSONArray("list");
                            if (listJsonArray != null && listJsonArray.length() >0) {
                                ArrayList<VodInfoBean.ListBean> listBeanArrayList = new ArrayList<VodInfoBean.ListBean>();
                                for (int j=0; j<listJsonArray.length(); j++) {
                                    VodInfoBean.ListBean listBean = new VodInfoBean.ListBean();
                                    JSONObject listJSONObject = listJsonArray.optJSONObject(j);
                                    listBean.setPlayUrl(listJSONObject.optString("playUrl"));
                                    // ft is kept as a string here, while the play response's
                                    // vodInfo reads ft as an int; expireTm is an int that is 0
                                    // when absent.
                                    listBean.setFt(listJSONObject.optString("ft"));
                                    listBean.setExpireTm(listJSONObject.optInt("expireTm"));
                                    listBeanArrayList.add(listBean);
                                }
                                // The inner list is set only when list is a non-empty array;
                                // otherwise the bean's list stays unset.
                                vodInfoBean.setList(listBeanArrayList);
                            }
                        }
                        vodInfoBeanArrayList.add(vodInfoBean);
                    }
                }
            }
            return vodInfoBeanArrayList;
        } catch (JSONException e) {
            // As in the other method, the error is logged and null is returned, so a caller cannot
            // tell bad JSON from empty input by the return value.
            LogUtils.error("ppStreaming: parse VodInfo error: " + e.getMessage());
            return null;
        }
    }
}
