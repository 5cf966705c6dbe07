/*
 * Builds a VastAdPolicy from an XML policy document for one ad position, using the programme
 * length (vlen) and the watch time since the last ad (slen). parsePolicy picks a rule block by
 * timeout state, position code and local-play flag. matchStrategy, parseIfBlock,
 * throughThenElseXML, logicCondition and ifCondition then walk nested If/Then/Else trees until an
 * Ad element supplies the policy string. The If/Then/Else elements and policystr are instance
 * fields that these methods share, so each parser object serves one parse.
 */
package com.mivaro.oneplayer.ad.common.vast;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdPolicy;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 该类用来解析广告策略
 */
public class VastAdPolicyParser {
    /**
     * Current If/Else/Then elements. Each nested If overwrites them, and parseIfBlock reads them
     * before it recurses.
     */
    private Element blockIf;
    private Element blockElse;
    private Element blockThen;
    private long vlen;
    private long slen;
    private String pos;
    /**
     * Sentinel policy string meaning that no rule matched or no rule was present.
     */
    public static String NO_STRATEGY = "NO_STRATEGY";
    /**
     * Fallback policy used when there is no XML or the position code is not recognised.
     */
    private String defaultstr = "maxl=60&maxc=1";
    public static String PAUSE_AD_POLICY = "maxc=1&maxl=60";
    private String xmlContent;
    /**
     * Result string that the tree walk sets. parsePolicy copies it into vastAdPolicy just before
     * it returns.
     */
    private String policystr;
    private Document xml;
    private VastAdPolicy vastAdPolicy;
    private boolean isLocalPlay = false;


    public VastAdPolicyParser(long vlen, long slen, String pos, String policyXmlContent, boolean isLocalPlay) {
        this.vlen = vlen;
        this.slen = slen;
        this.pos = pos;
        vastAdPolicy = new VastAdPolicy();
        this.xmlContent = policyXmlContent;
        this.isLocalPlay = isLocalPlay;
    }

    public long getVlen() {
        return vlen;
    }

    public void setVlen(int vlen) {
        this.vlen = vlen;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPolicystr() {
        return policystr;
    }

    public void setPolicystr(String policystr) {
        this.policystr = policystr;
    }

    public long getSlen() {
        return slen;
    }

    public void setSlen(int slen) {
        this.slen = slen;
    }


    public VastAdPolicy parsePolicy() {
        // A negative vlen marks a timed-out play, and the Timeouts block is then chosen below.
        boolean isTimeout = vlen < 0;
        if (vlen < 0) {
            // Negative lengths become 180000, so comparisons later on never see negatives. With
            // vlen -1 and no XML, the start position gets 180000 >= 300 and so "maxl=48&maxc=2".
            vlen = 180000;
        }
        if (slen < 0) {
            slen = 180000;
        }
        try {
            SAXReader reader = new SAXReader();
            /* external entities are never resolved */
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each external entity resolves to empty input, so reading the policy never
                    // loads outside resources.
                    return new InputSource(new StringReader(""));
                }
            });
            // Null content skips parsing and takes the built-in default branch below.
            xml = xmlContent == null ? null : reader.read(new StringReader(xmlContent));
            if (xml == null) {
                // Position "300001" is the pre-roll slot, as the branch comments further down mark
                // it. Only that slot gets the longer-programme default.
                if (pos.equals("300001")) {
                    if (vlen >= 300) {
                        policystr = "maxl=48&maxc=2";
                    } else {
                        policystr = defaultstr;
                    }
                } else {
                    policystr = defaultstr;
                }
            } else {
                //To get root element of the xml file.
                Element root = xml.getRootElement();

                Element noAdConditionEle = root.element("NoAdConditions");
                if (noAdConditionEle != null) {
                    try {
                        // Failures in this optional element, such as a missing child, are logged
                        // and do not stop the parse.
                        vastAdPolicy.registTimeLength = ParseUtil.parseLong(noAdConditionEle.element("RegistTimeLength").element("LessThanOrEqualTo").getTextTrim());

                    } catch (Exception e) {
                        LogUtils.error("ad policy parse error ignore");
                    }
                }
                try {
                    Element extendsFile = root.element("Extends");
                    if (extendsFile != null) {
                        Element cachedVideoAdsPosibility = extendsFile.element("CachedVideoAdsPosibility");
                        // A missing element gives probability 0.
                        vastAdPolicy.CachedVideoAdsPosibility = cachedVideoAdsPosibility != null ?
                                ParseUtil.parseFloat(extendsFile.element("CachedVideoAdsPosibility").getStringValue(), 0) : 0;
                        LogUtils.debug("~~CachedVideoAdsPosibility~~~" + vastAdPolicy.CachedVideoAdsPosibility);
                    }
                } catch (Exception e) {
                }
                
                //浮层广告策略
                Element defaults = root.element("Defaults");
                if (defaults != null) {
                    Element interactive = defaults.element("InteractiveOverlap");
                    // parseOverlayPolicy returns null unless the interval and max-times are both
                    // positive.
                    vastAdPolicy.overlayAdPolicy = parseOverlayPolicy(interactive);
                }
                /* Elements of the second layer */
                Element block;
                // A timeout wins over every position code. Position "300001" then splits on
                // isLocalPlay between the OnStart and OnCache rules.
                if (isTimeout) { //播放超时
                    block = root.element("Timeouts");
                } else if (pos.equals("300001") && !isLocalPlay) { //片头
                    block = root.element("LinearRules").element("OnStart");
                } else if (pos.equals("300001") && isLocalPlay) { //下载完成
                    block = root.element("LinearRules").element("OnCache");
                } else if (pos.equals("300008")) { //片中
                    block = root.element("LinearRules").element("OnMidRollPoint");
                } else if (pos.equals("300002")) { //片尾
                    block = root.element("LinearRules").element("OnStop");
                } else {
                    // An unknown position returns the default at once and skips all rule matching.
                    policystr = defaultstr;
                    vastAdPolicy.policystr = policystr;
                    return vastAdPolicy;
                }
                /* match with each node and find the match one */
                matchStrategy(block);
            }

        } catch (DocumentException e) {
            e.printStackTrace();
            // Only unreadable XML ends here, and it yields NO_STRATEGY. Number-parsing errors from
            // ifCondition are not caught here.
            noPolicySetting();
        }
        vastAdPolicy.policystr = policystr;
        return vastAdPolicy;
    }

    /**
     * Reads the top-level rule block. A direct Ad child gives the policy string at once. An If
     * child starts condition evaluation. A null block, an empty block or any other content gives
     * NO_STRATEGY.
     */
    public void matchStrategy(Element source) {
        /* if there is no any strategy, mark it as no strategy. */
        if (source == null) {
            noPolicySetting();
            return;
        } else {
            Iterator<Element> iter = source.elementIterator();
            if (!iter.hasNext()) {
                noPolicySetting();
                return;
            } else {
                // Ad takes precedence: when both Ad and If are present, If is never evaluated.
                Element e = source.element("Ad");
                if (e != null) {
                    policystr = e.getStringValue();
                } else {
                    e = source.element("If");
                    if (e != null) {
                        blockIf = source.element("If");
                        blockElse = source.element("Else");
                        blockThen = source.element("Then");
                        parseIfBlock();
                    } else {
                        noPolicySetting();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Evaluates blockIf and then continues into blockThen or blockElse. Among the logic children,
     * And is looked for first, then Or, then Not. Without any of them, only the first child is
     * tested as a plain condition, and an If with no children counts as false.
     */
    public void parseIfBlock() {
        /* match source against the current contidion block */
        boolean bool = false;
        if (blockIf.element("And") != null) {
            bool = logicCondition(blockIf.element("And"));
        } else if (blockIf.element("Or") != null) {
            bool = logicCondition(blockIf.element("Or"));
        } else if (blockIf.element("Not") != null) {
            bool = logicCondition(blockIf.element("Not"));
        } else {
            Iterator<Element> iter = blockIf.elementIterator();
            while (iter.hasNext()) {
                Element subnode = iter.next();
                bool = ifCondition(subnode);
                // Only the first condition counts, so further conditions next to it are ignored.
                break;
            }
        }

        if (bool) {
            /* true, go to Then */
            throughThenElseXML(blockThen);
        } else {
            /* false, go to Else */
            throughThenElseXML(blockElse);
        }
    }

    /**
     * A branch may hold a nested If, which recurses through parseIfBlock after the shared block
     * fields are replaced, or an Ad that ends the walk. A missing branch or one with neither child
     * gives NO_STRATEGY.
     */
    public void throughThenElseXML(Element sc) {
          /*
           * check whether the current node is "Then", it is a "condition block",
           * not a "IF Else Block"
           */
        if (sc == null) {
            noPolicySetting();
            return;
        } else {
            Element ttt = sc.element("If");
            if (ttt != null) {
                blockIf = sc.element("If");
                blockElse = sc.element("Else");
                blockThen = sc.element("Then");
                parseIfBlock();
            } else {
                Element dd = sc.element("Ad");
                if (dd != null) {
                    policystr = sc.element("Ad").getStringValue();
                } else {
                    noPolicySetting();
                }
            }
        }
    }

    /**
     * Combines child results by this node's name. And stops at the first false, and Or stops at
     * the first true. Not negates only its first child. Any other name evaluates every child and
     * returns false, and so does a node with no children. Example: And over true, false, true
     * stops at the second child and returns false.
     */
    public boolean logicCondition(Element logicStatement) {
        boolean bool = false;
        String nodeName = logicStatement.getName();
        Iterator<Element> iter1 = logicStatement.elementIterator();
        boolean subBool;
        while (iter1.hasNext()) {
            Element subNode = iter1.next();
            String subNodeName = subNode.getName();
            if (subNodeName.equals("And") || subNodeName.equals("Or")
                    || subNodeName.equals("Not")) {
                // Logic nodes nest to any depth through recursion.
                subBool = logicCondition(subNode);
            } else {
                subBool = ifCondition(subNode);
            }

            if (nodeName.equals("And")) {
                bool = subBool;
                if (!bool) {
                    break;
                } else {
                    continue;
                }
            } else if (nodeName.equals("Or")) {
                bool = subBool;
                if (bool) {
                    break;
                } else {
                    continue;
                }
            } else if (nodeName.equals("Not")) {
                bool = !subBool;
                break;
            } else {
                continue;
            }
        }
        return bool;
    }

    /**
     * The element's name picks the measured value. Its first child's name is the comparison
     * operator and that child's trimmed text is the threshold. For example, ProgramVideoLength
     * containing LessThan with text 300 is true when vlen < 300. Non-numeric thresholds throw
     * NumberFormatException.
     */
    public boolean ifCondition(Element ifStatement) {
        String nodeName = ifStatement.getName();
        String realNodeName = null;
        String realNodeTextTrim = null;
        Iterator<Element> iter = ifStatement.elementIterator();
        if (iter.hasNext()) {
            Element re = iter.next();
            realNodeName = re.getName();
            realNodeTextTrim = re.getTextTrim();
        }
        String policyTextTrim = realNodeTextTrim;
        String policyNodeName = realNodeName;
        if (nodeName.equals("ProgramVideoLength")) {
            int policyValue = Integer.parseInt(policyTextTrim);
            return valueCompare(policyNodeName, policyValue, vlen);
        } else if (nodeName.equals("WatchTimeSinceLastAd")) {
            int policyValue = Integer.parseInt(policyTextTrim);
            return valueCompare(policyNodeName, policyValue, slen);
        } else if (nodeName.equals("DecisionRatio")) {
            // DecisionRatio reads its own text as a percentage and compares it against a random
            // draw from 0 to 99. With text 30, draws 0 to 30 pass, so 31 in 100 pass.
            policyNodeName = "LessThanOrEqualTo";
            int policyValue = Integer.parseInt(ifStatement.getTextTrim());
            int realValue = (int) (Math.random() * 100);
            return valueCompare(policyNodeName, policyValue, realValue);
        } else if (nodeName.equals("TimeSinceLastAd")) {
            //TODO 上一次广告播放距离现在的时间间隔，还未实现
            return true;
        } else if (nodeName.equals("AdPlayedTime")) {
            //TODO 广告播放的时长，
            return true;
        } else if (nodeName.equals("AdPlayedCount")) {
            //TODO 所有广告播放的次数，
            return true;
        } else if (nodeName.equals("PreRollAdPlayedTime")) {
            //TODO 片头广告播放的时间，
            return true;
        } else if (nodeName.equals("MidRollAdPlayedTime")) {
            //TODO 片中广告播放的时间，
            return true;
        } else if (nodeName.equals("IsSerial")) {
            return true;
        } else {
            // Condition names not handled above always count as true.
            return true;
        }
    }

    /**
     * The operator is matched case-insensitively, with the measured value on the left:
     * ("LessThan", 300, 120) gives 120 < 300, which is true. An unknown operator gives true.
     * nodeName must not be null.
     */
    public boolean valueCompare(String nodeName, long policyValue, long realValue) {
        nodeName = nodeName.toLowerCase();
        boolean result = false;
        if (nodeName.equals("greaterthanorequalto")) {
            if (realValue >= policyValue)
                result = true;
        } else if (nodeName.equals("lessthanorequalto")) {
            if (realValue <= policyValue)
                result = true;
        } else if (nodeName.equals("greaterthan")) {
            if (realValue > policyValue)
                result = true;
        } else if (nodeName.equals("lessthan")) {
            if (realValue < policyValue)
                result = true;
        } else if (nodeName.equals("equalto")) {
            if (realValue == policyValue)
                result = true;
        } else {
            result = true;
        }
        return result;
    }

    public void noPolicySetting() {
        policystr = NO_STRATEGY;
    }

    /**
     * Reads the overlay start point, forced interval and max count. Missing elements leave 0. The
     * policy is built only when the interval and max count are both positive, and startPoint may
     * stay 0.
     */
    private VastAdPolicy.OverlayAdPolicy parseOverlayPolicy(Element overlayEle) {
        if (overlayEle != null) {
            int startPoint = 0, interval = 0, maxTimes = 0;
            Element startPointEle = overlayEle.element("StartPoint");
            if (startPointEle != null) {
                startPoint = ParseUtil.parseInt(startPointEle.getTextTrim());
            }
            Element intervalEle = overlayEle.element("ForcedInterval");
            if (intervalEle != null) {
                interval = ParseUtil.parseInt(intervalEle.getTextTrim());
            }
            Element maxTimesEle = overlayEle.element("MaxTimes");
            if (maxTimesEle != null) {
                maxTimes = ParseUtil.parseInt(maxTimesEle.getTextTrim());
            }
            if ((interval > 0) && (maxTimes > 0)) {
                VastAdPolicy.OverlayAdPolicy policy = new VastAdPolicy.OverlayAdPolicy();
                policy.startPoint = startPoint;
                policy.interval = interval;
                policy.maxTimes = maxTimes;
                return policy;
            }
        }
        return null;
    }
}
