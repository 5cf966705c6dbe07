/*
 * SAX handler that turns a play XML response into a BoxPlayInfo tree. The constructor builds an
 * empty skeleton whose lists exist up front, so the callbacks can append without null checks.
 * parseXMLfromOldPlay registers this handler and runs the parse: startElement reads attributes and
 * uses preTag, the last container tag seen, to decide which list an item element belongs to;
 * characters buffers text; endElement uses that text for dt children and logo urls. All results go
 * into one BoxPlayInfo, so an instance serves one response, and reusing it would append to the
 * same lists.
 */
package com.mivaro.oneplayer.ppstreaming.parser;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 *    解析PP返回的xml
 */

public class BoxPlayHandler extends DefaultHandler {

    /**
     * Text buffer, replaced at every start tag, so at an end tag it holds only the text since the
     * latest start tag; null only before the first start tag.
     */
    private StringBuilder sb = null;

    /**
     * Never cleared in endElement, so it keeps naming the last opened container until another
     * container starts.
     */
    private String preTag;
    private BoxPlayInfo boxPlayInfo;
    /**
     * Filter on file items: when non-empty, an item is kept only if this string contains its ft
     * value.
     */
    private final String allowFt;
    /**
     * Set by a logo url start tag and read when that url closes.
     */
    private String ext;
    /**
     * The dt bean most recently appended, which receives the following sh and bwt text.
     */
    private BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean dtBean;

    public BoxPlayHandler(String allowFt) {
        this.allowFt = allowFt;
        initBoxPlayInfo();
    }

    /**
     * Creates every nested bean and list once, so later getData().getProgram().getMedia() chains
     * never hit a null.
     */
    private void initBoxPlayInfo() {
        boxPlayInfo = new BoxPlayInfo();
        BoxPlayInfo.DataBean dataBean = new BoxPlayInfo.DataBean();
        BoxPlayInfo.DataBean.ProgramBean programBean = new BoxPlayInfo.DataBean.ProgramBean();
        BoxPlayInfo.DataBean.ProgramBean.MediaBean mediaBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean();
        BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean itemRI = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean();
        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> itemRIBeanList = new ArrayList<>();
        itemRI.setItem(itemRIBeanList);
        mediaBean.setResourceInfo(itemRI);
        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean> dtBeanList = new ArrayList<>();
        mediaBean.setDtList(dtBeanList);
        List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean> pointBeanList = new ArrayList<>();
        mediaBean.setPoint(pointBeanList);
        BoxPlayInfo.DataBean.ProgramBean.LogoBean logoBean = new BoxPlayInfo.DataBean.ProgramBean.LogoBean();
        List<BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean> logoItemList = new ArrayList<>();
        logoBean.setItem(logoItemList);
        programBean.setLogo(logoBean);
        programBean.setMedia(mediaBean);
        dataBean.setProgram(programBean);
        boxPlayInfo.setData(dataBean);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attr) throws SAXException {
        // A parser that is not namespace aware, which is the SAXParserFactory default, gives an
        // empty localName, so the qualified name is used instead.
        String name = localName;
        if (TextUtils.isEmpty(name)) {
            name = qName;
        }
        // error
        if ("error".equalsIgnoreCase(name)) {
            String errorCode = attr.getValue("code");
            // A missing or bad code attribute is passed to ParseUtil.parseInt as is.
            boxPlayInfo.setCode(ParseUtil.parseInt(errorCode));
            String errorMessage = attr.getValue("message");
            boxPlayInfo.setMessage(errorMessage);
        } else if ("channel".equalsIgnoreCase(name)) { //解析视频基本信息
            boxPlayInfo.getData().getProgram().setId(ParseUtil.parseLong(attr.getValue("id")));
            boxPlayInfo.getData().getProgram().setHjId(ParseUtil.parseLong(attr.getValue("hjid")));
            boxPlayInfo.getData().getProgram().getMedia().setDuration(ParseUtil.parseInt(attr.getValue("dur")));

            // vt selects the time fields: for vt 3, olt is scaled by 1000 (olt 120 gives start
            // 120000); for vt 0 or 4, sectionStart and sectionEnd are copied unscaled; any other
            // vt leaves start and end unset.
            int vt = ParseUtil.parseInt(attr.getValue("vt"));
            boxPlayInfo.getData().getProgram().setVt(vt);
            if (vt == 3) {
                boxPlayInfo.getData().getProgram().setStart(ParseUtil.parseLong(attr.getValue("olt")) * 1000);
            } else if (vt == 0 || vt == 4) {
                boxPlayInfo.getData().getProgram().setStart(ParseUtil.parseLong(attr.getValue("sectionStart")));
                boxPlayInfo.getData().getProgram().setEnd(ParseUtil.parseLong(attr.getValue("sectionEnd")));
            }

            boxPlayInfo.getData().getProgram().setNm(attr.getValue("nm"));
            boxPlayInfo.getData().getProgram().setCoverPic(attr.getValue("mv"));
            boxPlayInfo.getData().getProgram().setTbcId(ParseUtil.parseInt(attr.getValue("tbcid")));
            boxPlayInfo.getData().getProgram().setPn(attr.getValue("pno"));

            boxPlayInfo.getData().getProgram().setHasDrm(ParseUtil.parseInt(attr.getValue("hasDrm")));
            // A new pay bean for each channel element, so a later channel replaces the earlier pay
            // values.
            BoxPlayInfo.DataBean.ProgramBean.PayBean pay = new BoxPlayInfo.DataBean.ProgramBean.PayBean();
            pay.setPt(ParseUtil.parseInt(attr.getValue("pt")));
            pay.setFd(ParseUtil.parseInt(attr.getValue("fd")));
            boxPlayInfo.getData().getProgram().setPay(pay);

            BoxPlayInfo.ServiceInfoBean serviceInfoBean = new BoxPlayInfo.ServiceInfoBean();
            // ts is also scaled by 1000, like olt.
            serviceInfoBean.setTs(ParseUtil.parseLong(attr.getValue("ts")) * 1000);
            boxPlayInfo.setServiceInfo(serviceInfoBean);
        } else if ("point".equalsIgnoreCase(name)) { // point 标签本身无属性需要解析
        } else { // 其他标签
            // An item counts as a point only while preTag is still point.
            if (preTag != null && "point".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(name)) {
                BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean pointBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean();
                pointBean.setType(ParseUtil.parseInt(attr.getValue("type")));
                pointBean.setTime(ParseUtil.parseLong(attr.getValue("time")));
                pointBean.setTitle(attr.getValue("title"));
                if (boxPlayInfo.getData().getProgram().getMedia().getPoint() != null) {
                    boxPlayInfo.getData().getProgram().getMedia().getPoint().add(pointBean);
                }
            } else if ("file".equalsIgnoreCase(name)) {
            } else if (preTag != null && "file".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(name)) {
                // 多个流，在此处处理
                BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean();
                item.setBitrate(ParseUtil.parseInt(attr.getValue("bitrate")));
                item.setFt(ParseUtil.parseInt(attr.getValue("ft")));
                item.setRid(attr.getValue("rid"));
                item.setWatch(ParseUtil.parseInt(attr.getValue("watch")));
                item.setWidth(ParseUtil.parseInt(attr.getValue("width")));
                item.setHeight(ParseUtil.parseInt(attr.getValue("height")));
                item.setVip(ParseUtil.parseInt(attr.getValue("vip")));
                item.setFileSize(ParseUtil.parseLong(attr.getValue("filesize")));
                item.setFormat(attr.getValue("format"));
                item.setDrm(ParseUtil.parseInt(attr.getValue("drm")));
                item.setToken(attr.getValue("token"));
                // The filter and labels run only when the item has an ft attribute.
                if (!TextUtils.isEmpty(attr.getValue("ft"))) {

                    // This is a substring test, not a list match. For example, allowFt "1,2" drops
                    // ft "0". The early return also skips the buffer reset and preTag update at
                    // the end of this method.
                    if (!TextUtils.isEmpty(allowFt) && !allowFt.contains(attr.getValue("ft"))) {
                        return;
                    }
                    // Only ft 0 to 3 get a label; other values leave ftn unset, but the item is
                    // still added.
                    if (attr.getValue("ft").equals("0")) {
                        item.setFtn("标清");
                    } else if (attr.getValue("ft").equals("1")) {
                        item.setFtn("高清");
                    } else if (attr.getValue("ft").equals("2")) {
                        item.setFtn("超清");
                    } else if (attr.getValue("ft").equals("3")) {
                        item.setFtn("蓝光");
                    }
                }
                boxPlayInfo.getData().getProgram().getMedia().getResourceInfo().getItem().add(item);
            } else if ("stream".equalsIgnoreCase(name)) {
            } else if (preTag != null && "stream".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(name)) {
                // 多个流，在此处处理
                BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean();
                item.setBitrate(ParseUtil.parseInt(attr.getValue("bitrate")));
                item.setFt(ParseUtil.parseInt(attr.getValue("ft")));
                item.setRid(attr.getValue("rid"));
                item.setWatch(ParseUtil.parseInt(attr.getValue("watch")));
                item.setWidth(ParseUtil.parseInt(attr.getValue("width")));
                item.setHeight(ParseUtil.parseInt(attr.getValue("height")));
                item.setVip(ParseUtil.parseInt(attr.getValue("vip")));
                item.setFileSize(ParseUtil.parseLong(attr.getValue("filesize")));
                item.setFormat(attr.getValue("format"));
                boxPlayInfo.getData().getProgram().getMedia().getResourceInfo().getItem().add(item);
            } else if ("dt".equalsIgnoreCase(name)) {
                // Appended empty right away; its sh and bwt are filled in endElement.
                dtBean = new BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean();
                boxPlayInfo.getData().getProgram().getMedia().getDtList().add(dtBean);
            } else if ("logo".equalsIgnoreCase(name)) {
                boxPlayInfo.getData().getProgram().getLogo().setAlign(attr.getValue("align"));
                boxPlayInfo.getData().getProgram().getLogo().setAx(attr.getValue("ax"));
                boxPlayInfo.getData().getProgram().getLogo().setAy(attr.getValue("ay"));
                boxPlayInfo.getData().getProgram().getLogo().setWidth(attr.getValue("width"));
            } else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(name)) {
                ext = attr.getValue("ext");
            }
        }

        // Starts a fresh buffer so text from an earlier element does not leak into this one.
        sb = new StringBuilder();

        // Only container tags are remembered. Leaf tags such as item, url, sh and bwt leave preTag
        // pointing at their parent.
        if ("file".equalsIgnoreCase(name) || "channel".equalsIgnoreCase(name)
                || "dt".equalsIgnoreCase(name)
                || "drag".equalsIgnoreCase(name)
                || "stream".equalsIgnoreCase(name)
                || "point".equalsIgnoreCase(name)
                || "logo".equalsIgnoreCase(name)
                || "drag".equalsIgnoreCase(name)
                || "e".equalsIgnoreCase(name)
                || "lang".equalsIgnoreCase(name)
                || "itemList".equalsIgnoreCase(name)) {
            preTag = name;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (sb != null) {
            sb.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        String name = localName;
        if (name.length() <= 0) {
            name = qName;
        }
        // No start tag has been seen yet, so there is no text to use.
        if (sb == null) {
            return;
        }
        // While preTag is dt, sh text is stored as trimmed and bwt is parsed as an int into the
        // current dt bean.
        if (preTag != null && "dt".equalsIgnoreCase(preTag) && dtBean != null) {
            if ("sh".equalsIgnoreCase(name)) {
                dtBean.setSh(sb.toString().trim());
            } else if ("bwt".equalsIgnoreCase(name)) {
                dtBean.setBwt(ParseUtil.parseInt(sb.toString().trim()));
            }
        } else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(name) && ext != null) {
            BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean itemBean = new BoxPlayInfo.DataBean.ProgramBean.LogoBean.ItemBean();
            itemBean.setExt(ext);
            itemBean.setUrl(sb.toString().trim());
            boxPlayInfo.getData().getProgram().getLogo().getItem().add(itemBean);
        }
    }

    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Returns null for empty input or any parse failure; otherwise returns the skeleton built in
     * the constructor, now filled. rawPlayString is set before parsing, so it is stored even when
     * null is returned.
     */
    public BoxPlayInfo parseXMLfromOldPlay(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            boxPlayInfo.rawPlayString = result;

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // 禁止解析外部实体
            try {
                // Each feature is tried separately, so a parser that rejects one flag still gets
                // the other.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (SAXException ignored) {
                // 解析器不支持该特性时保持默认
            }
            try {
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // 解析器不支持该特性时保持默认
            }
            xr.setContentHandler(this);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            InputStream stream = new ByteArrayInputStream(result.getBytes());
            InputSource inpuitSource = new InputSource(stream);
            xr.parse(inpuitSource);
        } catch (SAXException e) {
            LogUtils.error("ppStreaming: parse XML Play error: " + e.getMessage());
            return null;
        } catch (ParserConfigurationException e1) {
            LogUtils.error("ppStreaming: parse XML Play error: " + e1.getMessage());
            return null;
        } catch (IOException e2) {
            LogUtils.error("ppStreaming: parse XML Play error: " + e2.getMessage());
            return null;
        }
        return boxPlayInfo;
    }

}
