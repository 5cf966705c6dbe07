/*
 * Collects player settings through the nested Builder, whose setters turn a -1 argument into a
 * stored user setting or a fixed default, and build() passes the builder to the private
 * constructor. The constructor copies the values into plain fields and into a
 * MediaPlayerOptionsBean. It derives the decode and render modes from the player mode and the
 * requested decode mode, then logs each chosen mode through PlayerLogUtils. The Builder reads its
 * Context only when mediaPlayerMode or videoDecodeMode receives -1.
 */
package com.mivaro.oneplayer.player.core;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;

public class PlayerOptions {

    String mPlayerName;
    int mPlayerContainer;
    int mFitType;
    /**
     * Each PlayerOptions gets its own bean, which the constructor fills field by field.
     */
    MediaPlayerOptionsBean mMediaPlayerOptionsBean = new MediaPlayerOptionsBean();
    boolean isControlAudioManager;

    private PlayerOptions(Builder builder) {
        mPlayerName = builder.mPlayerName;
        mPlayerContainer = builder.mPlayerContainer;
        mFitType = builder.mFitType;
        mMediaPlayerOptionsBean.mediaPlayerMode = builder.mMediaPlayerMode;
        // Player mode 1 forces decode mode 2 whatever was requested, so mode 1 with a requested
        // decode mode of 1 stores 2, while mode 2 with a requested 1 keeps 1.
        mMediaPlayerOptionsBean.videoDecodeMode = builder.mMediaPlayerMode == 1 ? 2 : builder.mVideoDecodeMode;
        // Reads the builder's requested decode mode, not the value derived above: a requested 1
        // gives render mode 0 and anything else gives 1. For example, player mode 1 with a
        // requested decode mode of 1 stores decode 2 but render 0.
        mMediaPlayerOptionsBean.externalRenderMode = builder.mVideoDecodeMode == 1 ? 0 : 1;
        // No builder setter feeds recordMode, so it is always 0.
        mMediaPlayerOptionsBean.recordMode = 0;
        mMediaPlayerOptionsBean.backupDir = builder.mBackupDir;
        mMediaPlayerOptionsBean.http_proxy = builder.mHttpProxy;
        mMediaPlayerOptionsBean.isAccurateSeek = builder.isAccurateSeek;

        mMediaPlayerOptionsBean.isLoadMediaStreamer = builder.isLoadMediaStreamer;
        mMediaPlayerOptionsBean.enableAsyncDNSResolver = builder.mEnableAsyncDNSResolver;
        mMediaPlayerOptionsBean.identifyMediaFileDir = builder.identifyMediaFileDir;

        mMediaPlayerOptionsBean.appType = builder.ppType;
        mMediaPlayerOptionsBean.renderStartBufferTimeMs = builder.renderStartBufferTimeMs;

        isControlAudioManager = builder.isControlAudioManager;
        // The log calls run after the bean is filled, so they report the derived values. Every
        // message includes mPlayerName, and a null name prints as "null".
        judgeMediaPlayerMode(mMediaPlayerOptionsBean.mediaPlayerMode);
        judgeVideoDecodeMode(mMediaPlayerOptionsBean.videoDecodeMode);
        judgeExternalRender(mMediaPlayerOptionsBean.externalRenderMode);
        judgePlayerInterface(mPlayerContainer);
    }

    /**
     * Logs the chosen render path at error level; any value other than 0 or 1 logs nothing.
     */
    private void judgeExternalRender(int externalRender) {
        switch (externalRender) {
            case 0:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::使用系统(软件)方式渲染!");
                break;
            case 1:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::使用GPU(硬件)方式渲染!");
                break;
        }
    }

    /**
     * Logs whether player mode 1 or 2 is in use; other values log nothing.
     */
    private void judgeMediaPlayerMode(int mediaPlayerMode) {
        switch (mediaPlayerMode) {
            case 1:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::使用系统播放器!");
                break;
            case 2:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::使用私有播放器!");
                break;
        }
    }

    /**
     * Logs the decode mode for values 0, 1 or 2; other values log nothing.
     */
    private void judgeVideoDecodeMode(int videoDecodeMode) {
        switch (videoDecodeMode) {
            case 0:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::解码方式:自动解码!");
                break;
            case 1:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::解码方式:软解!");
                break;
            case 2:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::解码方式:硬解!");
                break;
        }
    }

    /**
     * Logs whether container 0 or 1 was chosen; other values log nothing.
     */
    private void judgePlayerInterface(int playerContainer) {
        switch (playerContainer) {
            case 0:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::播放器:SurfaceView!");
                break;
            case 1:
                PlayerLogUtils.error("播放器::" + mPlayerName + "::播放器:TextureView!");
                break;
        }
    }

    /**
     * When a setter is never called, these defaults apply: container 1, player mode 2, decode mode
     * 1, accurate seek and audio-manager control on, ppType -1, render buffer time 0 and fit type
     * 0.
     */
    public static class Builder {
        private int mPlayerContainer = 1;
        private int mMediaPlayerMode = 2;
        private String mPlayerName;
        private int mFitType;
        private String mHttpProxy;
        private String mBackupDir;
        private int mVideoDecodeMode = 1;
        private String identifyMediaFileDir;
        private boolean isLoadMediaStreamer = false;
        private boolean isAccurateSeek = true;
        private boolean isControlAudioManager = true;
        private boolean mEnableAsyncDNSResolver = false;

        private Context mContext;
        private int ppType = -1;
        private int renderStartBufferTimeMs = 0;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder playerName(String playerName) {
            this.mPlayerName = playerName;
            return this;
        }

        /**
         * An argument of -1 reads the stored base player type: 1 stays 1 and any other value
         * becomes 2. Any other argument is stored without a check.
         */
        public Builder mediaPlayerMode(int mediaPlayerMode) {
            if (mediaPlayerMode == -1) {
                int playerType = SettingConfig.PlayerInfo.getBasePlayerType(mContext);
                this.mMediaPlayerMode = playerType != 1 ? 2 : 1;
            } else {
                this.mMediaPlayerMode = mediaPlayerMode;
            }
            return this;
        }

        /**
         * An argument of -1 reads the stored decode type: 0 becomes 2 and any other value becomes
         * 1. Any other argument is stored as given.
         */
        public Builder videoDecodeMode(int videoDecodeMode) {
            if (videoDecodeMode == -1) {
                int type = SettingConfig.PlayerInfo.getVideoDecodeType(mContext);
                this.mVideoDecodeMode = type == 0 ? 2 : 1;
            } else {
                this.mVideoDecodeMode = videoDecodeMode;
            }
            return this;
        }

        public Builder backupDir(String dir) {
            this.mBackupDir = dir;
            return this;
        }

        public Builder enableAsyncDNSResolver(boolean enable) {
            this.mEnableAsyncDNSResolver = enable;
            return this;
        }

        public Builder identifyMediaFileDir(String dir) {
            this.identifyMediaFileDir = dir;
            return this;
        }

        /**
         * An argument of -1 maps to 1, but if this setter is never called the fit type stays 0.
         */
        public Builder fitType(int fitMode) {
            if (fitMode == -1) {
                this.mFitType = 1;
            } else {
                this.mFitType = fitMode;
            }
            return this;
        }

        public Builder httpProxy(String proxy) {
            this.mHttpProxy = proxy;
            return this;
        }

        public Builder controlAudioManager(boolean value) {
            this.isControlAudioManager = value;
            return this;
        }

        public Builder loadMediaStreamer(boolean value) {
            this.isLoadMediaStreamer = value;
            return this;
        }

        public Builder accurateSeek(boolean value) {
            this.isAccurateSeek = value;
            return this;
        }

        /**
         * An argument of -1 maps to 1, the same value as the field's default.
         */
        public Builder playerContainer(int playerContainerType) {
            if (playerContainerType == -1) {
                this.mPlayerContainer = 1;
            } else {
                this.mPlayerContainer = playerContainerType;
            }
            return this;
        }

        public Builder setPpType(int ppType) {
            this.ppType = ppType;
            return this;
        }

        public Builder setRenderStartBufferTimeMs(int timeMs) {
            this.renderStartBufferTimeMs = timeMs;
            return this;
        }

        /**
         * Each call builds a new PlayerOptions from the builder's current state, so the builder
         * can be changed and built again.
         */
        public PlayerOptions build() {
            return new PlayerOptions(this);
        }
    }
}
