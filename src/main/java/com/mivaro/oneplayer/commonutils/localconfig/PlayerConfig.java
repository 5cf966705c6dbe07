/*
 * Holds player settings as a mutable bean: each field has a matching getter and setter that store
 * and return the value directly, with no validation, synchronization or side effects, so a read
 * gives whatever the last setter call wrote. Most fields are protected, so subclasses can read
 * them without the accessors; useNewPlay, bipSend and controlAudioManager are private. No method
 * depends on the order of calls to another, and a field never set keeps the initializer declared
 * beside it.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.content.Context;

public class PlayerConfig {

    protected boolean logoEnable;// logo开关标识

    protected int parallelProcessing = 0;

    protected String scene;

    protected int fitType;

    protected int decodeType;

    protected int viewType;

    protected int playerType;

    protected String source;

    protected String utm;

    /**
     * Starts at 0, as does retryNum below, because neither has an initializer.
     */
    protected long netOvertime;

    protected int retryNum;
    
    /**
     * Starts at -1, apart from any zero or positive timeout a caller might set;
     * getPlayerPrepareTimeout returns -1 until setPlayerPrepareTimeout is called.
     */
    protected long playerPrepareTimeout = -1;

    protected boolean netChangeResponse;

    protected boolean mEnableAsyncDNSResolver = false;

    /**
     * Starts at -1 rather than the int default of 0, so a read before setPpType returns -1.
     */
    protected int ppType = -1;

    /**
     * Also starts at -1; being private, subclasses reach it only through getUseNewPlay and
     * setUseNewPlay.
     */
    private int useNewPlay = -1;

    /**
     * Starts as an empty string, so a read before any set returns "" rather than null;
     * setIdentifyMediaFileDir stores whatever it is given, null included.
     */
    protected String identifyMediaFileDir = ""; /**** 打标文件存放的文件夹路径 ****/

    /**
     * The only boolean that defaults to true, so isBipSend reports true until setBipSend(false) is
     * called.
     */
    private boolean bipSend = true;

    /**
     * Off by default; isControlAudioManager returns false until setControlAudioManager(true).
     */
    private boolean controlAudioManager = false;

    public boolean isControlAudioManager() {
        return controlAudioManager;
    }

    public void setControlAudioManager(boolean controlAudioManager) {
        this.controlAudioManager = controlAudioManager;
    }

    public boolean isBipSend() {
        return bipSend;
    }

    public void setBipSend(boolean bipSend) {
        this.bipSend = bipSend;
    }

    public long getPlayerPrepareTimeout() {
        return playerPrepareTimeout;
    }

    public void setPlayerPrepareTimeout(long playerPrepareTimeout) {
        this.playerPrepareTimeout = playerPrepareTimeout;
    }

    public int getPpType() {
        return ppType;
    }

    public void setPpType(int ppType) {
        this.ppType = ppType;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public long getNetOvertime() {
        return netOvertime;
    }

    public void setNetOvertime(long netOvertime) {
        this.netOvertime = netOvertime;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(boolean logoEnable) {
        this.logoEnable = logoEnable;
    }

    public boolean isNetChangeResponse() {
        return netChangeResponse;
    }

    public void setNetChangeResponse(boolean netChangeResponse) {
        this.netChangeResponse = netChangeResponse;
    }

    public int getParallelProcessing() {
        return parallelProcessing;
    }

    public void setParallelProcessing(int parallelProcessing) {
        this.parallelProcessing = parallelProcessing;
    }

    public int getFitType(Context context) {
        return fitType;
    }

    public void setFitType(int fitType) {
        this.fitType = fitType;
    }

    public int getDecodeType(Context context) {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public int getViewType(Context context) {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPlayerType(Context context) {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public boolean isEnableAsyncDNSResolver() {
        return mEnableAsyncDNSResolver;
    }

    public void setEnableAsyncDNSResolver(boolean enableAsyncDNSResolver) {
        mEnableAsyncDNSResolver = enableAsyncDNSResolver;
    }

    public int getUseNewPlay() {
        return useNewPlay;
    }

    public void setUseNewPlay(int useNewPlay) {
        this.useNewPlay = useNewPlay;
    }

    public void setIdentifyMediaFileDir(String path) {
        identifyMediaFileDir = path;
    }

    public String getIdentifyMediaFileDir(){
        return identifyMediaFileDir;
    }
}
