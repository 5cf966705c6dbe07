/*
 * Picks the VAST media file whose bitrate is nearest to the ad bitrate configured for the user's
 * last chosen playback quality. The stored quality level is mapped to a target bitrate through
 * SettingConfig, and the video-type files are then scanned for the smallest difference.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 *广告码率参考清晰度进行选择
 */
public class VastMediaFileChooser {
    public static VastAdInfo.InLine.Creative.Linear.MediaFile chooseMediaFileByFt(List<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFiles, Context context) {
        VastAdInfo.InLine.Creative.Linear.MediaFile target = null;
        if (mediaFiles != null && !mediaFiles.isEmpty()) {
            int lastFT = getLastQualitySelect(context);
            int targetBitrate = SettingConfig.AdInfo.getADBitrateByFt(context, lastFT);
            int minBitrateDiff = Integer.MAX_VALUE;
            // Only entries that AdUtils treats as video are scored. Null entries and other types
            // are skipped.
            for (VastAdInfo.InLine.Creative.Linear.MediaFile src : mediaFiles) {
                if (src != null && (AdUtils.isVideoAd(src.getType()))) {
                    int diff = Math.abs(src.getBitrate() - targetBitrate);
                    if (diff < minBitrateDiff) {
                        target = src;
                        minBitrateDiff = diff;
                    } else if (diff == minBitrateDiff) {
                        // On a tie the lower bitrate wins. With a target of 800, files at 600 and
                        // 1000 both differ by 200, so 600 is chosen. With equal bitrates the later
                        // file replaces the earlier one.
                        target = target == null ? src :
                                target.getBitrate() < src.getBitrate() ? target : src;
                    }
                }
            }

            if (target == null) {
                // If no entry is a video, the first entry is returned anyway, and it may be null
                // or a non-video type.
                target = mediaFiles.get(0);
            }

            if (target != null && AdUtils.isVideoAd(target.getType())) {
                LogUtils.info(String.format("adlog: choosing media file with %d bitrate.", target.getBitrate()));
            }
        }

        return target;
    }

    private static int getLastQualitySelect(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "pptv", Context.MODE_PRIVATE);
        // Quality level 1 is used when no choice has been stored yet.
        int qualityType = sp.getInt("player_quality",
                1);

        return qualityType;
    }
}
