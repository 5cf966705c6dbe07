/*
 * Turns a VAST ad response held as an XML string into a list of VastAdInfo objects using a dom4j
 * SAXReader. parse reads the string and hands the root element to parseAdList, which walks each Ad
 * child, fills either its InLine or its Wrapper part, and calls doCreatives for the Creatives
 * block. A BackupAdList inside the first Extension is fed back into parseAdList, so backup ads
 * nest as full ad lists. doCreatives passes work on to the helpers for creative extensions,
 * tracking events, click lists, non-linear ads and companions. Several model objects are taken
 * from their builders first and filled through setters afterwards, and the only state kept between
 * calls is the input string.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.AdOrder;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Companion;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.Extension;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VastAdInfoParser {

    private String adContent;

    /**
     * Stores the XML without reading it; nothing is parsed until parse runs, and each parse call
     * reads the same string again from the start.
     */
    public VastAdInfoParser(String content) {
        adContent = content;
    }

    /**
     * Returns null rather than an empty list, both when the root has no Ad child and when reading
     * fails, so callers must check for null before iterating.
     */
    public ArrayList<VastAdInfo> parse() {
        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            // A new reader is built on every call, so separate parse calls share no reader state.
            SAXReader reader = new SAXReader();
            // external entities resolve to nothing so the ad XML cannot pull in outside content
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // A null adContent makes the StringReader constructor throw NullPointerException,
            // which the generic catch below logs.
            Document xml = reader.read(new StringReader(adContent));
            Element root = xml.getRootElement();
            vastAdInfos = parseAdList(root);
        } catch (DocumentException e) {
            // Malformed or non-XML content lands here; the error is only logged and the method
            // falls through to return null.
            LogUtils.error(e.toString());
        } catch (Exception e) {
            // Any runtime failure inside parseAdList is caught here as well, so no Exception
            // escapes parse and the caller only sees a null result.
            LogUtils.error(e.toString());
        }
        return vastAdInfos;
    }


    /**
     * Reads every direct Ad child of root in document order; Ad elements deeper in the tree are
     * reached only through the BackupAdList recursion. No Ad children gives null, not an empty
     * list, so an empty BackupAdList leaves the extension with a null backup list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<VastAdInfo> parseAdList(Element root) {
        Iterator<Element> adIter = root.elementIterator("Ad");
        if (!adIter.hasNext()) {
            return null;
        }

        ArrayList<VastAdInfo> vastAdInfos = new ArrayList<VastAdInfo>();
        while (adIter.hasNext()) {
            Element Ad = adIter.next();

            // The ad is added to the result before any field is set, so the result relies on the
            // setters below writing into the same object getAd returned.
            VastAdInfo.Builder vastAdInfoBuilder = new VastAdInfo.Builder();
            VastAdInfo ad = vastAdInfoBuilder.getAd();
            vastAdInfos.add(ad);

            vastAdInfoBuilder.setId(Ad.attributeValue("id"));
            vastAdInfoBuilder.setSequence(Ad.attributeValue("sequence"));
            // InLine wins over Wrapper: when both children exist only InLine is read, and an Ad
            // with neither stays in the list with just id and sequence, and setOrder is never
            // called for it.
            if (Ad.element("InLine") != null) {
                vastAdInfoBuilder.setOrder(AdOrder.INLINE_FIRST);

                Element inLineEle = Ad.element("InLine");
                VastAdInfo.InLine.Builder inLineBuilder = new VastAdInfo.InLine.Builder();
                VastAdInfo.InLine inLine = inLineBuilder.getInLine();
                vastAdInfoBuilder.setInLine(inLine);

                // AdSystem and AdTitle are optional here and their setters are skipped when
                // absent, unlike the Wrapper branch, which passes the null from elementTextTrim.
                Element adSystemEle = inLineEle.element("AdSystem");
                if (adSystemEle != null)
                    inLineBuilder.setAdSystem(adSystemEle.getTextTrim());

                Element AdTitleEle = inLineEle.element("AdTitle");
                if (AdTitleEle != null)
                    inLineBuilder.setAdTitle(AdTitleEle.getTextTrim());

                // Blank Impression elements are dropped, so two Impression tags with one empty
                // give a one-entry list; the list is set even when it ends up empty.
                ArrayList<String> impressions = new ArrayList<String>();
                Iterator<Element> impressionIter = inLineEle.elementIterator("Impression");
                while (impressionIter.hasNext()) {
                    Element impressionEle = impressionIter.next();
                    String impression = impressionEle.getTextTrim();
                    if (!TextUtils.isEmpty(impression)) {
                        impressions.add(impression);
                    }
                }
                inLineBuilder.setImpressions(impressions);

                Element CreativesEle = inLineEle.element("Creatives");
                // doCreatives accepts a null Creatives element and returns an empty list for it.
                ArrayList<Creative> creatives = doCreatives(CreativesEle, AdOrder.INLINE_FIRST);
                inLineBuilder.setCreatives(creatives);

                Element extensionsEle = inLineEle.element("Extensions");
                // When Extensions exists, one Extension model is created and attached even if no
                // Extension child is present, and only the first Extension child is checked for a
                // BackupAdList.
                if (extensionsEle != null) {
                    ArrayList<Extension> extensions = new ArrayList<Extension>();
                    inLineBuilder.setExtensions(extensions);

                    Extension.Builder extensionBuilder = new Extension.Builder();
                    Extension extension = extensionBuilder.getExtension();
                    extensions.add(extension);

                    Element extensionEle = extensionsEle.element("Extension");
                    if (extensionEle != null) {
                        Element backupListEle = extensionEle.element("BackupAdList");
                        if (backupListEle != null) {
                            // 备份广告逻辑
                            ArrayList<VastAdInfo> backupLIstAdInfos = parseAdList(backupListEle);
                            // Recursion depth follows how deeply BackupAdList elements nest in the
                            // XML; each level is parsed exactly like the top level, including the
                            // null result when it holds no Ad.
                            extensionBuilder.setBackupAdList(backupLIstAdInfos);
                        }
                    }
                }
            } else if (Ad.element("Wrapper") != null) {
                vastAdInfoBuilder.setOrder(AdOrder.WRAPPER_FIRST);
                Element wrapperEle = Ad.element("Wrapper");
                Wrapper.Builder wrapBuilder = new Wrapper.Builder();
                Wrapper wrapper = wrapBuilder.getWrapper();
                vastAdInfoBuilder.setWrapper(wrapper);

                // elementTextTrim yields null for a missing child, so a Wrapper without AdSystem
                // or VASTAdTagURI stores null rather than skipping the setter.
                wrapBuilder.setAdSystem(wrapperEle.elementTextTrim("AdSystem"));
                wrapBuilder.setVastAdTagUri(wrapperEle.elementTextTrim("VASTAdTagURI"));

                // Same blank-skipping impression rule as the InLine branch.
                ArrayList<String> impressions = new ArrayList<String>();
                Iterator<Element> impressionIter = wrapperEle.elementIterator("Impression");
                while (impressionIter.hasNext()) {
                    Element impressionEle = impressionIter.next();
                    String impression = impressionEle.getTextTrim();
                    if (!TextUtils.isEmpty(impression)) {
                        impressions.add(impression);
                    }
                }
                wrapBuilder.setImpressions(impressions);

                Element CreativesEle = wrapperEle.element("Creatives");
                ArrayList<Creative> creatives = doCreatives(CreativesEle, AdOrder.WRAPPER_FIRST);
                wrapBuilder.setCreatives(creatives);

                Element extensionsEle = wrapperEle.element("Extensions");
                // Mirrors the InLine extension handling: one Extension model, with backup ads
                // taken from the first Extension child only.
                if (extensionsEle != null) {
                    ArrayList<Extension> extensions = new ArrayList<Extension>();
                    wrapBuilder.setExtensions(extensions);

                    Extension.Builder extensionBuilder = new Extension.Builder();
                    Extension extension = extensionBuilder.getExtension();
                    extensions.add(extension);

                    Element extensionEle = extensionsEle.element("Extension");
                    if (extensionEle != null) {
                        Element backupListEle = extensionEle.element("BackupAdList");
                        if (backupListEle != null) {
                            // 备份广告逻辑
                            ArrayList<VastAdInfo> backupLIstAdInfos = parseAdList(backupListEle);
                            extensionBuilder.setBackupAdList(backupLIstAdInfos);
                        }
                    }
                }
            }
        }

        return vastAdInfos;
    }

    /**
     * Builds one Creative per Creative child in document order and returns an empty list, never
     * null, when CreativesEle is null or has no Creative children. Each Creative is added to the
     * list before its sequence, linear and companion are set.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Creative> doCreatives(Element CreativesEle, int order) {
        ArrayList<Creative> creatives = new ArrayList<Creative>();
        if (CreativesEle != null) {
            Iterator<Element> creativesIter = CreativesEle.elementIterator("Creative");
            while (creativesIter.hasNext()) {
                Element creativeEle = creativesIter.next();
                Creative.Builder creativeBuilder = new Creative.Builder();
                Creative creative = creativeBuilder.getCreative();
                creatives.add(creative);

                creativeBuilder.setSequence(creativeEle.attributeValue("sequence"));

                Element linearEle = creativeEle.element("Linear");
                if (linearEle != null) {
                    Linear.Builder linearBuilder = new Linear.Builder();
                    Linear linear = linearBuilder.getLinear();
                    creativeBuilder.setLinear(linear);

                    // Creative extensions come from a CreativeExtensions element directly under
                    // Linear and are read before the other Linear fields.
                    parseCreativeExtensions(linearEle, linearBuilder);

                    // Duration is kept as trimmed text, or null when the Duration child is
                    // missing; no time parsing happens here.
                    linearBuilder.setDuration(linearEle.elementTextTrim("Duration"));
                    if (linear != null) {
                        // skipoffset is kept as the raw attribute string, null when the attribute
                        // is absent.
                        linearBuilder.setSkipOffset(linearEle.attributeValue("skipoffset"));
                    }
                    linearBuilder.setTrackingEvents(parseTrackingEvent(linearEle));

                    Element VideoClicksEle = linearEle.element("VideoClicks");
                    // Without VideoClicks both click lists are set to new empty lists, so this
                    // branch always gives the Linear non-null click lists.
                    if (VideoClicksEle != null) {
                        linearBuilder.setVideoClicks(parseClickThrough(VideoClicksEle, "ClickThrough"));
                        linearBuilder.setClickTrackings(parseClickTracking(VideoClicksEle, "ClickTracking"));
                    } else {
                        linearBuilder.setVideoClicks(new ArrayList<ClickThrough>());
                        linearBuilder.setClickTrackings(new ArrayList<ClickTracking>());
                    }

                    Element mediaFilesEle = linearEle.element("MediaFiles");
                    // Unlike the click lists, a missing MediaFiles element leaves setMediaFiles
                    // uncalled.
                    if (mediaFilesEle != null) {
                        ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
                        Iterator<Element> mediaFileIter = mediaFilesEle.elementIterator("MediaFile");
                        while (mediaFileIter.hasNext()) {
                            Element mediaFileEle = mediaFileIter.next();
                            MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();
                            mediaFileBuilder.setDelivery(mediaFileEle.attributeValue("delivery"));
                            // Numeric and boolean attributes go through ParseUtil, while string
                            // attributes such as delivery, id and type stay null when absent.
                            mediaFileBuilder.setHeight(ParseUtil.parseInt(mediaFileEle.attributeValue("height")));
                            mediaFileBuilder.setWidth(ParseUtil.parseInt(mediaFileEle.attributeValue("width")));
                            mediaFileBuilder.setId(mediaFileEle.attributeValue("id"));
                            mediaFileBuilder.setMaintainAspectRatio(ParseUtil
                                    .parseBoolean(mediaFileEle.attributeValue("maintainAspectRatio")));
                            mediaFileBuilder.setBitrate(ParseUtil.parseInt(mediaFileEle.attributeValue("bitrate")));
                            mediaFileBuilder.setType(mediaFileEle.attributeValue("type"));
                            // The media URL is the trimmed element text, so whitespace and line
                            // breaks around the URL inside the tag are removed.
                            mediaFileBuilder.setUrl(mediaFileEle.getTextTrim());
                            MediaFile mediaFile = mediaFileBuilder.getMediaFile();
                            mediaFiles.add(mediaFile);
                        }
                        linearBuilder.setMediaFiles(mediaFiles);
                    }
                }

                // This check runs after the Linear branch, so a Creative holding both Linear and
                // NonLinearAds has setLinear called a second time, with the Linear built from the
                // non-linear data.
                Element nonLinearEl = creativeEle.element("NonLinearAds");
                if (nonLinearEl != null) {
                    Linear.Builder linearBuilder = new Linear.Builder();
                    parseNonLinearAds(nonLinearEl, linearBuilder);
                    creativeBuilder.setLinear(linearBuilder.getLinear());

                }

                Element companionAdsEle = creativeEle.element("CompanionAds");
                if (companionAdsEle != null) {
                    // parseCompanionAds returns null when CompanionAds has no Companion child, and
                    // that null is passed on to setCompanion.
                    creativeBuilder.setCompanion(parseCompanionAds(companionAdsEle));
                }

            }
        }

        return creatives;
    }


    /**
     * Collects the trimmed text of every eleName child of clickEl, one ClickTracking each, and
     * keeps empty text as an empty URL. clickEl must not be null; each caller in this class passes
     * an element it has already checked.
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<ClickTracking> parseClickTracking(Element clickEl, String eleName) {

        ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();

        Iterator<Element> clickTrackingIter = clickEl.elementIterator(eleName);
        while (clickTrackingIter.hasNext()) {
            Element ClickTrackingEle = clickTrackingIter.next();
            ClickTracking.Builder clickTrackingBuilder = new ClickTracking.Builder();
            clickTrackingBuilder.setClickTrackingUrl(ClickTrackingEle.getTextTrim());
            ClickTracking clickTracking = clickTrackingBuilder.getClickTracking();
            clickTrackings.add(clickTracking);
        }

        return clickTrackings;
    }

    /**
     * Reads every CreativeExtension under a CreativeExtensions child of linearEle into a list set
     * on linearBuilder; when that child is missing, setCreativeExtensions is not called. It serves
     * both Linear and NonLinear elements.
     */
    @SuppressWarnings("unchecked")
    protected void parseCreativeExtensions(Element linearEle, Linear.Builder linearBuilder) {
        if (linearBuilder == null)
            return;

        if (linearEle == null)
            return;

        Element creativeExtensionsEle = linearEle.element("CreativeExtensions");
        if (creativeExtensionsEle != null) {
            ArrayList<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();
            Iterator<Element> creativeExtensionsIter = creativeExtensionsEle.elementIterator("CreativeExtension");
            while (creativeExtensionsIter.hasNext()) {
                Element creativeExtensionEle = creativeExtensionsIter.next();
                CreativeExtension.Builder creativeExtensionBuilder = new CreativeExtension.Builder();

                Element posId = creativeExtensionEle.element("PositionId");
                if (posId != null) {
                    creativeExtensionBuilder.setPositionId(creativeExtensionEle.element("PositionId").getTextTrim());
                }

                Element webViewType = creativeExtensionEle.element("WebViewType");
                if (webViewType != null) {
                    creativeExtensionBuilder.setWebViewType(webViewType.getTextTrim());
                }

                Element endDateElement = creativeExtensionEle.element("EndDate");
                if (endDateElement != null) {
                    creativeExtensionBuilder.setEndDate(endDateElement.getTextTrim());
                }

                // Flags are strict string matches: Mute, ThirdPartyCreative and IgnoreDuration are
                // true only for exactly "true", so "TRUE" or a missing element gives false, while
                // IsTencent and IsOralAd need exactly "1".
                if ("true".equals(creativeExtensionEle.elementTextTrim("Mute"))) {
                    creativeExtensionBuilder.setMute(true);
                } else {
                    creativeExtensionBuilder.setMute(false);
                }
                String thirdPartyCreative = creativeExtensionEle.elementTextTrim("ThirdPartyCreative");
                if ("true".equals(thirdPartyCreative)) {
                    creativeExtensionBuilder.setThirdPartyCreative(true);
                } else {
                    creativeExtensionBuilder.setThirdPartyCreative(false);
                }
                Element middleAdStyleElement = creativeExtensionEle.element("MiddleAdStyle");
                if (middleAdStyleElement != null) {
                    creativeExtensionBuilder.setMiddleAdStyle(middleAdStyleElement.getTextTrim());
                }

                String isTencent = creativeExtensionEle.elementTextTrim("IsTencent");
                if ("1".equals(isTencent)) {
                    creativeExtensionBuilder.setIsTencent(true);
                } else {
                    creativeExtensionBuilder.setIsTencent(false);
                }
                // SDKextension, SDKmonitor and DeepLink are stored as trimmed text, or null when
                // missing; the element names are matched case-sensitively.
                creativeExtensionBuilder.setSdkExtension(creativeExtensionEle.elementTextTrim("SDKextension"));
                //owner
                creativeExtensionBuilder.setOwner(ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("Owner")));
                //ui
                creativeExtensionBuilder.setUi(ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("Ui")));
                //ignoreAdvert
                creativeExtensionBuilder.setIgnoreAdvert(ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("IgnoreAdvert")));
                //ignoreDuration
                creativeExtensionBuilder.setIgnoreDuration("true".equals(creativeExtensionEle.elementTextTrim("IgnoreDuration")));
                //sdkMonitor
                creativeExtensionBuilder.setSdkMonitor(creativeExtensionEle.elementTextTrim("SDKmonitor"));
                //deepLink
                creativeExtensionBuilder.setDeepLink(creativeExtensionEle.elementTextTrim("DeepLink"));
                //IsOralAd
                String isOralText = creativeExtensionEle.elementTextTrim("IsOralAd");
                if("1".equals(isOralText)){
                    creativeExtensionBuilder.setIsOraAd(true);
                }else{
                    creativeExtensionBuilder.setIsOraAd(false);
                }
                //NoAdReturnNoticeUrl
                String noAdReturnNoticeUrl = creativeExtensionEle.elementTextTrim("NoAdReturnNoticeUrl");
                // The three notice URLs are set only when non-empty, so a blank or missing element
                // leaves the setter uncalled instead of storing an empty string.
                if(!TextUtils.isEmpty(noAdReturnNoticeUrl)){
                    creativeExtensionBuilder.setNoAdReturnNoticeUrl(noAdReturnNoticeUrl);
                }
                //WrapperFillNoticeUrl
                String wrapperFillNoticeUrl = creativeExtensionEle.elementTextTrim("WrapperFillNoticeUrl");
                if(!TextUtils.isEmpty(wrapperFillNoticeUrl)){
                    creativeExtensionBuilder.setWrapperFillNoticeUrl(wrapperFillNoticeUrl);
                }
                //WrapperBackupNoticeUrl
                String wrapperBackupNoticeUrl = creativeExtensionEle.elementTextTrim("WrapperBackupNoticeUrl");
                if(!TextUtils.isEmpty(wrapperBackupNoticeUrl)){
                    creativeExtensionBuilder.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
                }
                //thirdPartySdk
                Element thirdPartySdkElement = creativeExtensionEle.element("thirdPartySdk");
                // Only the first thirdPartySdk child is read, and its sdkName and sdkPositionId
                // are null when those children are missing; this element name starts in lower
                // case, unlike its siblings.
                if(thirdPartySdkElement != null){
                    CreativeExtension.ThirdPartySdk thirdPartySdk = new CreativeExtension.ThirdPartySdk();
                    thirdPartySdk.sdkName = thirdPartySdkElement.elementTextTrim("sdkName");
                    thirdPartySdk.sdkPositionId = thirdPartySdkElement.elementTextTrim("sdkPositionId");
                    creativeExtensionBuilder.setThirdPartySdk(thirdPartySdk);
                }
                //Macros
                ArrayList<CreativeExtension.Macro> macros = new ArrayList<CreativeExtension.Macro>();
                // The macro list is attached before it is filled and is set even without a Macros
                // element, so each extension carries a non-null, possibly empty, list.
                creativeExtensionBuilder.setMacros(macros);
                Element macrosEle = creativeExtensionEle.element("Macros");
                if(macrosEle != null){
                    Iterator<Element> macrosIterator = macrosEle.elementIterator("Macro");
                    if(macrosIterator !=null ){
                        while(macrosIterator.hasNext()){
                            Element macroElement = macrosIterator.next();
                            if(macroElement != null){
                                CreativeExtension.Macro macro = new CreativeExtension.Macro();
                                String name = macroElement.elementTextTrim("Name");
                                String value = macroElement.elementTextTrim("Value");
                                macro.name = name;
                                macro.value = value;
                                // escape regex metacharacters in the macro name
                                String[] fbsArr={"\\","$","(",")","*","+",".","[","]","?","^","{","}","|"};
                                for(String key :fbsArr){
                                    if(macro.name != null && macro.name.contains(key)){
                                        macro.name = macro.name.replace(key, "\\" + key);
                                    }
                                }

                                // Macros whose Name is missing or empty are dropped, while a null
                                // Value is kept.
                                if(!TextUtils.isEmpty(macro.name)){
                                    macros.add(macro);
                                }
                            }

                        }
                    }

                }

                // Unlike Creative and Linear, the CreativeExtension is taken from its builder only
                // after every field is set.
                CreativeExtension creativeExtension = creativeExtensionBuilder.getCreativeExtension();
                creativeExtensions.add(creativeExtension);
            }
            linearBuilder.setCreativeExtensions(creativeExtensions);
        }
    }

    /**
     * Returns a new list in every case, empty when linearEl is null or has no TrackingEvents
     * child. Each Tracking child gives one TrackingEvent with its event and offset attributes,
     * null when absent, and its trimmed URL text. Callers pass Linear, NonLinearAds and Companion
     * elements, so TrackingEvents is looked up directly under each.
     */
    @SuppressWarnings({"unchecked"})
    protected ArrayList<TrackingEvent> parseTrackingEvent(Element linearEl) {
        if (linearEl == null)
            return new ArrayList<TrackingEvent>();

        Element trackingEventsEle = linearEl.element("TrackingEvents");
        if (trackingEventsEle != null) {
            ArrayList<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
            Iterator<Element> trackingEventsIter = trackingEventsEle.elementIterator("Tracking");
            while (trackingEventsIter.hasNext()) {
                Element trackingEventEle = trackingEventsIter.next();
                TrackingEvent.Builder trackingEventsBuilder = new TrackingEvent.Builder();
                trackingEventsBuilder.setEvent(trackingEventEle.attributeValue("event"));
                trackingEventsBuilder.setProgressOffset(trackingEventEle.attributeValue("offset"));
                trackingEventsBuilder.setTracking(trackingEventEle.getTextTrim());
                TrackingEvent trackingEvent = trackingEventsBuilder.getTrackingEvent();
                trackingEvents.add(trackingEvent);
            }
            return trackingEvents;
        }
        return new ArrayList<TrackingEvent>();
    }

    /**
     * Maps a NonLinearAds block onto the same Linear model used for linear video. Tracking events
     * are taken directly from NonLinearAds, then only the first NonLinear child supplies the rest;
     * when there is none, tracking events are the only field set.
     */
    private void parseNonLinearAds(Element root, Linear.Builder linearBuilder) {
        if (linearBuilder == null)
            return;

        if (root == null)
            return;

        linearBuilder.setTrackingEvents(parseTrackingEvent(root));

        Element nonLinear = root.element("NonLinear");
        if (nonLinear == null)
            return;

        // minSuggestedDuration is stored in the duration field as the raw attribute string.
        linearBuilder.setDuration(nonLinear.attributeValue("minSuggestedDuration"));

        // The NonLinear becomes a single-entry media file list; without StaticResource the entry
        // still exists with only size and id, and type and URL are never set.
        MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();
        mediaFileBuilder.setHeight(ParseUtil.parseInt(nonLinear.attributeValue("height")));
        mediaFileBuilder.setWidth(ParseUtil.parseInt(nonLinear.attributeValue("width")));
        mediaFileBuilder.setId(nonLinear.attributeValue("id"));
        Element resource = nonLinear.element("StaticResource");
        if (resource != null) {
            mediaFileBuilder.setType(resource.attributeValue("creativeType"));
            mediaFileBuilder.setUrl(resource.getTextTrim());
        }

        MediaFile mediaFile = mediaFileBuilder.getMediaFile();
        ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
        mediaFiles.add(mediaFile);
        linearBuilder.setMediaFiles(mediaFiles);

        // Creative extensions and click lists are read from the NonLinear element, not from
        // NonLinearAds, using the non-linear element names.
        parseCreativeExtensions(nonLinear, linearBuilder);

        linearBuilder.setClickTrackings(parseClickTracking(nonLinear, "NonLinearClickTracking"));
        linearBuilder.setVideoClicks(parseClickThrough(nonLinear, "NonLinearClickThrough"));
    }

    /**
     * Only the first Companion child is read, so a CompanionAds block with several companions
     * yields just that one, and null when there is none.
     */
    @SuppressWarnings({"unchecked"})
    private Companion parseCompanionAds(Element companionAdsEle) {
        Element companionEle = companionAdsEle.element("Companion");
        if (companionEle != null) {
            Companion companion = new Companion();

            MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();
            // companion.mediaFile is assigned before the size and resource setters run, so it
            // relies on those setters writing into the object already taken from the builder.
            companion.mediaFile = mediaFileBuilder.getMediaFile();
            mediaFileBuilder.setHeight(ParseUtil.parseInt(companionEle.attributeValue("height")));
            mediaFileBuilder.setWidth(ParseUtil.parseInt(companionEle.attributeValue("width")));
            Element resourceEle = companionEle.element("StaticResource");
            if (resourceEle != null) {
                mediaFileBuilder.setType(resourceEle.attributeValue("creativeType"));
                mediaFileBuilder.setUrl(resourceEle.getTextTrim());
            }
            // Tracking events, click-throughs and click trackings are read directly under
            // Companion, using the companion-specific element names.
            companion.trackingEvents = parseTrackingEvent(companionEle);
            companion.clickThroughs = parseClickThrough(companionEle, "CompanionClickThrough");
            companion.clickTrackings = parseClickTracking(companionEle, "CompanionClickTracking");
            return companion;
        }
        return null;
    }

    /**
     * Same shape as parseClickTracking, but a null element is accepted and gives an empty list;
     * empty text still produces an entry with an empty URL.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ClickThrough> parseClickThrough(Element clickThroughEle, String elementName) {
        ArrayList<ClickThrough> clickThroughs = new ArrayList<ClickThrough>();
        if (clickThroughEle != null) {
            Iterator<Element> clickThroughIter = clickThroughEle.elementIterator(elementName);
            while (clickThroughIter.hasNext()) {
                Element ClickThroughEle = clickThroughIter.next();
                ClickThrough.Builder clickThroughBuilder = new ClickThrough.Builder();
                clickThroughBuilder.setClickThroughUrl(ClickThroughEle.getTextTrim());
                ClickThrough clickThrough = clickThroughBuilder.getClickThrough();
                clickThroughs.add(clickThrough);
            }

        }
        return clickThroughs;
    }
}
