/*
 * Stand-in for the video player's two services, part of the GuideServer stand-in: the play-data
 * service (setting "ottplayer.play.server", GET with the program's "vid" and the player's
 * parameters; reply <play type="vod|live" duration st svrtime><item ft url watch format/>...</play>,
 * as RemoteDataHelper reads it) and the VAST ad service (setting "ottplayer.ad.server", GET with
 * "pos" (ad slot), "vid" and the ad parameters; reply a VAST 3 document with one InLine Ad per ad,
 * as VastAdInfoParser reads it; 204 when no ad is booked for the slot). The videos, their streams
 * and the ads booked per slot come from player-data.json (or the "player" section of the given
 * data file). An unknown video gets 404; an ad request without slot or for an unknown video is
 * refused with 400.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.mivaro.standin.guideserver.GuideServer.text;

public final class PlayerPart implements GuideServer.Part {

    /** The paths the two settings name (under the stand-in's address). */
    public static final String PLAY_PATH = "ottplayer/play";
    public static final String AD_PATH = "ottplayer/vast";

    private final JsonObject data;

    public PlayerPart(JsonObject data) {
        this.data = data;
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.equals("/" + PLAY_PATH)) {
            JsonObject video = video(params.get("vid"));
            return video == null ? null : xml(200, play(video, params.get("ft")));
        }
        if (path.equals("/" + AD_PATH)) {
            String pos = params.get("pos");
            if (pos == null || pos.isEmpty() || video(params.get("vid")) == null) {
                return xml(400, "");
            }
            String vast = vast(pos, params.get("vid"));
            return vast == null ? xml(204, "") : xml(200, vast);
        }
        return null;
    }

    private JsonObject video(String vid) {
        JsonObject videos = data.has("videos") ? data.getAsJsonObject("videos") : new JsonObject();
        return vid != null && videos.has(vid) ? videos.getAsJsonObject(vid) : null;
    }

    /**
     * The play document: every stream of the video (watchable unless the data says "watch": 0);
     * a live video gives its start time and the server's time in seconds.
     */
    private static String play(JsonObject video, String askedFt) {
        long now = System.currentTimeMillis() / 1000;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<play type=\"")
                .append(attr(text(video, "type").isEmpty() ? "vod" : text(video, "type"))).append("\" duration=\"")
                .append(attr(text(video, "duration"))).append("\" svrtime=\"").append(now).append('"');
        if ("live".equals(text(video, "type"))) {
            xml.append(" st=\"").append(now - (long) GuideServer.number(text(video, "liveSinceSeconds"), 0)).append('"');
        }
        xml.append('>');
        for (JsonElement s : video.has("streams") ? video.getAsJsonArray("streams") : new JsonArray()) {
            JsonObject stream = s.getAsJsonObject();
            xml.append("\n  <item ft=\"").append(attr(text(stream, "ft"))).append("\" url=\"").append(attr(text(stream, "url")))
                    .append("\" watch=\"").append(text(stream, "watch").isEmpty() ? "1" : attr(text(stream, "watch")))
                    .append("\" format=\"").append(attr(text(stream, "format").isEmpty() ? "mp4" : text(stream, "format")))
                    .append("\"/>");
        }
        return xml.append("\n</play>\n").toString();
    }

    /** The ads booked for the slot (and, when an ad names videos, for this video), as VAST InLine ads; null for none. */
    private String vast(String pos, String vid) {
        StringBuilder ads = new StringBuilder();
        int sequence = 0;
        for (JsonElement a : data.has("ads") ? data.getAsJsonArray("ads") : new JsonArray()) {
            JsonObject ad = a.getAsJsonObject();
            if (!contains(ad.get("positions"), pos) || ad.has("videos") && !contains(ad.get("videos"), vid)) {
                continue;
            }
            int seconds = (int) GuideServer.number(text(ad, "duration"), 0);
            ads.append("\n  <Ad id=\"").append(attr(text(ad, "id"))).append("\" sequence=\"").append(++sequence).append("\">")
                    .append("\n    <InLine>\n      <AdSystem>standin</AdSystem>\n      <AdTitle>").append(attr(text(ad, "title")))
                    .append("</AdTitle>\n      <Impression><![CDATA[{server}standin/ad/impression?id=").append(text(ad, "id"))
                    .append("&vid=").append(vid).append("]]></Impression>\n      <Creatives>\n        <Creative sequence=\"1\">")
                    .append("\n          <Linear>\n            <Duration>")
                    .append(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .append("</Duration>\n            <MediaFiles>\n              <MediaFile delivery=\"progressive\" type=\"")
                    .append(attr(text(ad, "type"))).append("\" width=\"1920\" height=\"1080\"><![CDATA[")
                    .append(text(ad, "media")).append("]]></MediaFile>\n            </MediaFiles>\n          </Linear>")
                    .append("\n        </Creative>\n      </Creatives>\n    </InLine>\n  </Ad>");
        }
        return sequence == 0 ? null : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">" + ads + "\n</VAST>\n";
    }

    private static boolean contains(JsonElement list, String value) {
        if (list == null || !list.isJsonArray() || value == null) {
            return false;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static JsonObject xml(int status, String body) {
        JsonObject raw = new JsonObject();
        raw.addProperty("status", String.valueOf(status));
        raw.addProperty("contentType", "text/xml; charset=UTF-8");
        raw.addProperty("body", body);
        JsonObject reply = new JsonObject();
        reply.add(GuideServer.RAW, raw);
        return reply;
    }
}
