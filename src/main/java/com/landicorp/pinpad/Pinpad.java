package com.landicorp.pinpad;

import android.util.Log;

import com.landicorp.pinpad.utils.BytesUtil;

public class Pinpad {

    public static final int KEYOFFSET_MAINKEY = 1;
    public static final int KEYOFFSET_PINKEY = 100;
    public static final int KEYOFFSET_MACKEY = 108;
    public static final int KEYOFFSET_TDKEY = 116;
    public static final int KEY_ENTER = 13;
    public static final int KEY_CANCEL = 27;
    public static final int KEY_CLEAR = 101;
    public static final int KEYTYPE_MAC_KEY = 1;
    public static final int KEYTYPE_PIN_KEY = 2;
    public static final int KEYTYPE_TD_KEY = 3;
    public static final int KEYTYPE_MAIN_KEY = 0;
    public static final int KEYTYPE_MASTER_KEY = 0;
    public static final int KEYTYPE_ENC_DEC_KEY = 4;
    public static final int KEYTYPE_TD_KEY_2 = 4;
    public static final int ENC_KEY_FMT_INVALID = -1;
    public static final int ENC_KEY_FMT_NORMAL = 0;
    public static final int ENC_KEY_FMT_ICBC = 1;
    public static final int ENC_KEY_FMT_TR31 = 3;
    public static final int MAC_ALG_ISO9797 = 0x00;
    public static final int MAC_ALG_AES = 0x01;
    public static final int MAC_PADDING_MODE_1 = 0x00;
    public static final int MAC_PADDING_MODE_2 = 0x10;
    public static final int CANCEL_INPUT_REASON_CANCELLED_BY_USER = 0x01;
    public static final int CANCEL_INPUT_REASON_LOSE_FOREGROUND = 0x02;
    public static final int MAC_USE_ROUTEENC = 0x0100;
    public static final int MAGTRACK_USE_ROUTEENC = 0x0100;
    public static final int EXTEND_ERR_INPUT_TIMEOUT = (0xFF00 + 1);
    public static final int EXTEND_ERR_INPUT_COMM_ERR = (0xFF00 + 2);
    public static final int EXTEND_ERR_INPUT_UNKNOWN = (0xFF00 + 3);
    // 所指定名称的pinpad不存在。
    public static final int ERROR_NO_SUCH_PINPAD = (139 - 107);    // 32
    // 当前padpad版本不支持该功能
    public static final int ERROR_UNSUPPORTED_FUNC = (139 - 102);    // 37
    // pinpad调用失败，无效的实参
    public static final int ERROR_INVALID_ARGUMENT = (139 - 106);    // 33
    //没有PIN
    public static final int ERROR_NO_PIN_ENTERED = (139 - 96);    // 43
    // 空间不足
    public static final int ERROR_NO_ENOUGH_SPACE = (139 - 105);        // 34
    // 超时
    public static final int ERROR_TIME_OUT = (139 - 104);        // 35
    // PINPAD忙!
    public static final int ERROR_BUSY = (139 - 101);        // 38
    // Pinpad状态不正确
    public static final int ERROR_BAD_STATUS = (139 - 93);        // 46
    // 敏感服务认证错误
    public static final int ERROR_FAIL_TO_AUTH = (139 - 98);        // 41
    // 输入PIN 时，用户按取消退出
    public static final int ERROR_CANCELLED_BY_USER = (139 - 97);        // 42
    // DUKPT计数器溢出
    public static final int ERROR_DUKPT_COUNTER_OVERFLOW = (139 - 95);        // 44
    // 不可重复打开Pinpad设备
    public static final int ERROR_REOPEN_PINPAD = (139 - 94);        // 45
    // 超出密钥的用途
    public static final int ERROR_BAD_KEY_USAGE = (139 - 92);        // 47
    // 密钥的用途错
    public static final int ERROR_BAD_MODE_OF_KEY_USE = (139 - 91);        // 48
    // 无效的密钥句柄
    public static final int ERROR_INVALID_KEY_HANDLE = (139 - 90);        // 49
    // 该操作指定的密钥区不存在
    public static final int ERROR_NO_SUCH_KAP = (139 - 89);        // 50
    // 指定的密钥区已经存在
    public static final int ERROR_KAP_ALREADY_EXIST = (139 - 88);        // 51
    // 待下载的密钥用途与用途模式不匹配
    public static final int ERROR_KEY_USAGE_AND_MODE_OF_USE_NOT_MATCH = (139 - 87);        // 52
    // 无法使用目标密钥区之外的密钥或同时引用了不同密钥区的密钥
    public static final int ERROR_REFER_TO_KEY_OUTSIDE_KAP = (139 - 85);        // 54
    // 没有权限访问Pinpad
    public static final int ERROR_PERMISSION_DENY = (139 - 77);        // 62
    // 没有权限访问该密钥区
    public static final int ERROR_ACCESSING_KAP_DENY = (139 - 76);        // 63
    // 该密钥区不兼容
    public static final int ERROR_WRONG_KAP_MODE = (139 - 75);        // 64
    // 通讯错误
    public static final int ERROR_COMM_ERR = (139 - 103);        // 36
    // 中止
    public static final int ERROR_ABOLISH = (139 - 112);        // 27
    // 指定的密钥不存在
    public static final int ERROR_NO_SUCH_KEY = (139 - 100);        // 39
    // 错误
    public static final int ERROR_ERROR = 1;
    // 无错误
    public static final int ERROR_NONE = 0;
    // 起始错误码
    public static final int ERROR_BASE = 32;
    // PIN输入调用太频繁
    public static final int ERROR_PIN_ENTRY_TOO_FREQUENTLY = (139 - 67);        // 72
    // 当前密钥系统不兼容！
    public static final int ERROR_INCOMPATIBLE_KEY_SYSTEM = (139 - 65);        // 74
    // 当前待载入的密文密钥的格式太简单
    public static final int ERROR_ENC_KEY_FMT_TOO_SIMPLE = (139 - 64);        // 75
    // 调用磁道加密操作太频繁
    public static final int ERROR_ENCRYPT_MAG_TRACK_TOO_FREQUENTLY = (139 - 61);        // 78
    /**
     * 当前密钥区的dukpt机构尚未初始化
     */
    public static final int ERROR_DUKPT_NOT_INITED = (139 - 66);        // 73
    public static final int ERROR_SAME_KEY_VALUE_DETECTED = (139 - 63);        // 76
    /**
     * 当前待载入的密文密钥的打包内容错误
     */
    public static final int ERROR_KEYBUNDLE_ERR = (139 - 62);        // 77
    public static final int INPUTSTATE_SUCCESS = 0x00;
    public static final int INPUTSTATE_INPUTING = 0x01;
    public static final int INPUTSTATE_ERROR = 0x02;
    public static final int INPUTSTATE_CANCEL = 0x03;

    PinpadDevice device;
    private final String deviceName;
    private boolean isInputing = false;
    private OnPinInputListener listener = null;
    private int kapid;
    // PIN长度限制：最短，最长
    private byte[] lenLimit = {0, 6};
    private boolean isIpp;
    private int timeout = 60;
    private int lastError;
    private int encKeyFormat = ENC_KEY_FMT_NORMAL;

    public Pinpad(int kapid, String name) {
        super();
        this.deviceName = name;
        this.kapid = kapid;
        isIpp = deviceName.equals("IPP");
    }

    /**
     * 获得该Pinpad设备的内部句柄
     *
     * @return PinpadDevice
     */
    public PinpadDevice getInnerDevice() {
        return this.device;
    }

    /**
     * 尝试创建一个普通密钥区
     *
     * @return
     */
    private int createKap() {
        KapInfo kapInfo = new KapInfo();
        int err = this.device.getKapInfo(new KapId(0, kapid), kapInfo);
        if (err == Pinpad.ERROR_NO_SUCH_KAP) {
            err = this.device.createKap(new KapId(0, kapid), "", null);
        }
        return err;
    }

    /**
     * 设置pin长度的限制
     *
     * @param lenLimits
     */
    public void setPinLengthLimit(byte[] lenLimits) {
        if (lenLimits != null) {
            this.lenLimit = lenLimits;
        }
    }

    public void inputOnlinePin(int pinkeyid) {
        inputOnlinePin(null, pinkeyid);
    }

    /**
     * 输入联机PIN
     *
     * @param panBlock 只使用前8个字节，为null时使用全0
     */
    public void inputOnlinePin(byte[] panBlock, int pinkeyid) {
        if (panBlock == null) {
            panBlock = new byte[8];
        } else {
            byte[] tmp = new byte[8];
            System.arraycopy(panBlock, 0, tmp, 0, panBlock.length < tmp.length ? panBlock.length
                    : tmp.length);
            panBlock = tmp;
        }
        startPinEntry(true, pinkeyid, panBlock);
    }

    private void startPinEntry(boolean onLine, int keyid, byte[] panBlock) {
        if (device == null) {
            setLastError(ERROR_INVALID_KEY_HANDLE);
            onPinInputed(INPUTSTATE_ERROR, 0, null, 0);
            return;
        }
        PinEntryCfg config;
        if (onLine) {
            config = new PinEntryCfg((byte) 0, makeKeyHandle(keyid), panBlock, lenLimit//
                    , (byte) 0, (byte) 0, timeout, 300, isIpp ? 15 : 0);
        } else {
            config = new PinEntryCfg((byte) 3, null, null, lenLimit);
            config.mTimeoutBetweenPinKeys = timeout;
            config.mReactionMode = isIpp ? 15 : 0;
        }
        isInputing = true;
        int res = this.device.startPinEntry(new PinEntryEventListener() {

            @Override
            public int onPinEntryEvent(PinEntryEvent ev) {
                switch (ev.mState) {
                    case -1:
                    case 2:
                        setLastError(EXTEND_ERR_INPUT_UNKNOWN);
                        onPinInputed(INPUTSTATE_ERROR, 0, null, ev.mKeyCode);
                        break;
                    case 0:
                        setLastError(ERROR_NONE);
                        onPinInputed(INPUTSTATE_INPUTING, ev.mPinNumInputed, null,
                                ev.mKeyCode);
                        break;
                    case 1:
                        setLastError(ERROR_NONE);
                        onPinInputed(INPUTSTATE_SUCCESS, ev.mPinNumInputed, ev.mPinBlock,
                                ev.mKeyCode);
                        break;
                    case 3:
                        setLastError(EXTEND_ERR_INPUT_TIMEOUT);
                        onPinInputed(INPUTSTATE_ERROR, 0, null, ev.mKeyCode);
                        break;
                    case 4:
                        setLastError(ERROR_NONE);
                        onPinInputed(INPUTSTATE_CANCEL, 0, null, ev.mKeyCode);
                        break;
                    case 5:
                        // 确认但没有PIN数据
                        setLastError(ERROR_NONE);
                        onPinInputed(INPUTSTATE_SUCCESS, ev.mPinNumInputed, null,
                                ev.mKeyCode);
                        break;
                    case 7:
                        setLastError(EXTEND_ERR_INPUT_COMM_ERR);
                        onPinInputed(INPUTSTATE_ERROR, 0, null, ev.mKeyCode);
                        break;
                    default:
                        break;
                }
                return 0;
            }
        }, config);
        if (res != ERROR_NONE) {
            setLastError(res);
            onPinInputed(INPUTSTATE_ERROR, 0, null, 0);
        }
    }

    /**
     * 输入离线PIN
     */
    public void inputOfflinePin() {
        isInputing = true;
        startPinEntry(false, 0, null);
    }

    /**
     * 用指定密钥计算mac
     *
     * @param mode    低4位：补位方式(0：mode1，1：mode2)<br>
     *                0x0F00：是否使用路由加密
     * @param mackeyId 密钥刻槽
     * @param content 要计算mac的数据。
     * @return Mac
     */
    public byte[] calcMAC(final int mode, final int mackeyId, final byte[] content) {
        final byte[] mac = new byte[8];
        boolean res = new Executer() {
            @Override
            int onExecute() {
                byte paddingMode;
                byte algorithm;
                boolean useRoutEnc = (mode & 0xF00) > 0;
                switch (mode & 0xF) {
                    case 0:
                        paddingMode = MAC_PADDING_MODE_1;
                        break;
                    case 1:
                        paddingMode = MAC_PADDING_MODE_2;
                        break;
                    default:
                        paddingMode = MAC_PADDING_MODE_1;
                }
                switch ((mode & 0xF0) >> 4) {
                    case 0:
                        algorithm = MAC_ALG_ISO9797;
                        break;
                    case 1:
                        algorithm = MAC_ALG_AES;
                        break;
                    default:
                        algorithm = MAC_ALG_ISO9797;
                }
                MacMode macMode = new MacMode(paddingMode, algorithm, (byte) 0,
                        useRoutEnc);
                check(device.macInit(macMode, new byte[8], (char) 0,
                        makeKeyHandle(mackeyId)));
                // 数据补0到8字节的整数倍
                int tail = content.length % 8;
                if (tail == 0) {
                    check(device.macLoadData(content));
                } else {
                    check(device.macLoadData(BytesUtil.merage(content, new byte[8 - tail])));
                }
                return device.macGenerate(mac);
            }
        }.execute();
        return res ? mac : null;
    }

    /**
     * 将指定key id 封装为 {@link KeyHandle}
     *
     * @param keyid 密钥刻槽
     * @return KeyHandle
     */
    private KeyHandle makeKeyHandle(int keyid) {
        return new KeyHandle(getKapId(), 0, keyid);
    }

    /**
     * 计算密钥校验值
     *
     * @param keyid 密钥刻槽
     * @return kcv
     */
    public byte[] calcKCV(final int keyid) {
        final byte[] mac = new byte[4];
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.getKcv(makeKeyHandle(keyid), mac);
            }
        }.execute();
        return res ? mac : null;
    }

    /**
     * 用指定密钥加密磁道
     *
     * @param algMode   算法模式<br>
     *                  0x0F00：是否使用路由加密
     * @param tdkeyid   密钥刻槽
     * @param plainData 待加密磁道的明文
     * @return 密文
     */
    public byte[] encryptMagTrack(final int algMode, final int tdkeyid, final byte[] plainData) {
        final IntWraper outLen = new IntWraper();
        final byte[] cipherData = new byte[plainData.length + 8];
        boolean res = new Executer() {
            @Override
            int onExecute() {
                int res = device.encryptMagTrackData(makeKeyHandle(tdkeyid), (char) algMode, //
                        (algMode & 0xF00) > 0, plainData, //
                        outLen, cipherData);
                return res;
            }
        }.execute();
        return res ? BytesUtil.subBytes(cipherData, 0, outLen.getIntValue()) : null;
    }

    public byte[] encryptData(final int desKey, final byte[] data) {
        final byte[] ret = new byte[data.length + 8];
        IntWraper outLen = new IntWraper();
        boolean res = new Executer() {
            @Override
            int onExecute() {
                DesMode desmode = new DesMode((byte) 0, (byte) 0);
                int res = device.calculateDes(makeKeyHandle(desKey), desmode, null, data, outLen, ret);
                return res;
            }
        }.execute();
        return res ? BytesUtil.subBytes(ret, 0, outLen.getIntValue()) : null;
    }

    public byte[] decryptData(final int desKey, final byte[] data) {
        final byte[] ret = new byte[data.length + 8];
        IntWraper outLen = new IntWraper();
        boolean res = new Executer() {
            @Override
            int onExecute() {
                DesMode desmode = new DesMode((byte) 1, (byte) 0);
                int res = device.calculateDes(makeKeyHandle(desKey), desmode, null, data, outLen, ret);
                return res;
            }
        }.execute();
        return res ? BytesUtil.subBytes(ret, 0, outLen.getIntValue()) : null;
    }

    /**
     * 复位pinpad，关闭当前进行操作。
     *
     * @return 成功true
     */
    public boolean reset() {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                PinpadCfg resetPinpadConfig = new PinpadCfg();
                resetPinpadConfig.mEnableKeyTone = true;
                return device.resetPinpad(resetPinpadConfig);
            }
        }.execute();
        return res;
    }

    public boolean isOpen() {
        return device == null ? false : true;
    }

    /**
     * 打开Pinpad
     *
     * @return 成功true
     */
    public boolean open() {
        if (this.device != null)
            return true;
        device = PinpadDevice.openDevice(this.deviceName);
        if (device == null) {
            return false;
        }
        return true;
    }

    /**
     * 释放Pinpad
     *
     * @return 成功true
     */
    public boolean close() {
        if (device == null)
            return true;
        device.closeDevice();
        device = null;
        return true;
    }

    /**
     * 设置 PIn输入监听函数
     *
     * @param listener 监听函数
     */
    public void setOnPinInputListener(OnPinInputListener listener) {
        this.listener = listener;
    }

    /**
     * 是否正在pin输入
     *
     * @return 是否正在pin输入
     */
    public boolean isInputing() {
        return isInputing;
    }

    /**
     * 载入明文主密钥(TMK);
     *
     * @param mainkeyid 主密钥刻槽
     * @param key       主密钥值
     * @return 成功true
     */
    public boolean loadMainKey(final int mainkeyid, final byte[] key) {
        return this.loadMainKey(mainkeyid, key, true);
    }

    /**
     * 载入明文主密钥(TMK);
     *
     * @param mainkeyid     主密钥刻槽
     * @param key           主密钥值
     * @param autoSwitchKap 是否在载入成功后自动切换密钥区模式为工作模式，
     *                      否则需要调用{@link #switchToWorkMode()}方法切换
     * @return 是否成功
     */
    public boolean loadMainKey(final int mainkeyid, final byte[] key, boolean autoSwitchKap) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                KeyHandle tmk = makeKeyHandle(mainkeyid);
                KeyCfg keyCfg = new KeyCfg((byte) 12//
                        , 'T', 'D', (byte) 0//
                        , (byte) 78);
                return device.loadPlainTextKey(tmk, keyCfg, key);
            }
        }.execute();
        if (res && autoSwitchKap) {
            return switchToWorkMode();
        }
        return res;
    }

    /**
     * 将密钥区转换模式为工作模式。
     *
     * @return 是否成功
     */
    public boolean switchToWorkMode() {
        boolean res = new Executer() {

            @Override
            int onExecute() {
                return device.switchKapToWorkMode(getKapId());
            }
        }.execute();
        return res;
    }

    /**
     * 获取当前密钥区的模式
     *
     * @param mode 用以保存KAP模式值的对象
     * @return true成功
     */
    public boolean getKapMode(final IntWraper mode) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.getKapMode(getKapId(), mode);
            }
        }.execute();
        return res;
    }

    /**
     * 密钥区是否为工作模式
     *
     * @param mode
     * @return
     */
    public boolean isWorkMode(IntWraper mode) {
        return mode.getIntValue() == 1;
    }

    public static String getErrorDescription(int error) {
        switch (error) {
            case ERROR_BASE:
                return "用户指定名称的pinpad不存在";
            case ERROR_NO_SUCH_KEY:
                return "无指定密钥";
            case ERROR_BUSY:
                return "PINPAD忙!";
            case ERROR_UNSUPPORTED_FUNC:
                return "当前PINPAD版本不支持该功能";
            case ERROR_COMM_ERR:
                return "通讯错误";
            case ERROR_TIME_OUT:
                return "超时";
            case ERROR_NO_ENOUGH_SPACE:
                return "空间不足";
            case ERROR_INVALID_ARGUMENT:
                return "PINPAD调用失败，无效实参";

            case ERROR_CANCELLED_BY_USER:
                return "输入PIN 时，用户按取消退出";
            case ERROR_NO_PIN_ENTERED:
                return "无PIN";
            case ERROR_REOPEN_PINPAD:
                return "不可重复打开Pinpad设备";
            case ERROR_BAD_STATUS:
                return "pinpad模块当前状态错误或者当前状态不支持该调用";
            case ERROR_BAD_KEY_USAGE:
                return "超出密钥的用途";
            case ERROR_BAD_MODE_OF_KEY_USE:
                return "密钥的用途错";
            case ERROR_KEY_USAGE_AND_MODE_OF_USE_NOT_MATCH:
                return "待下载的密钥用途与用途模式不匹配";
            case ERROR_NO_SUCH_KAP:
                return "该操作指定的密钥区不存在";
            case ERROR_KAP_ALREADY_EXIST:
                return "指定的密钥区已经存在";
            case ERROR_INVALID_KEY_HANDLE:
                return "无效的密钥句柄";

            case ERROR_REFER_TO_KEY_OUTSIDE_KAP:
                return "无法使用目标密钥区之外的密钥或同时引用了不同密钥区的密钥";
            case ERROR_FAIL_TO_AUTH:
                return "敏感服务认证错误";
            case ERROR_PERMISSION_DENY:
                return "没有权限访问Pinpad";
            case ERROR_ACCESSING_KAP_DENY:
                return "没有权限访问该密钥区";
            case ERROR_WRONG_KAP_MODE:
                return "该密钥区不兼容";
            case ERROR_DUKPT_NOT_INITED:
                return "当前密钥区的dukpt机构尚未初始化";
            case ERROR_DUKPT_COUNTER_OVERFLOW:
                return "DUKPT计数器溢出";
            case ERROR_INCOMPATIBLE_KEY_SYSTEM:
                return "当前操作和指定密钥系统不兼容，或者某操作中两个相关密钥系统不兼容";
            case ERROR_ABOLISH:
                return "用户取消";

            case ERROR_PIN_ENTRY_TOO_FREQUENTLY:
                return "PIN输入调用太频繁";
            case ERROR_ENC_KEY_FMT_TOO_SIMPLE:
                return "当前待载入的密文密钥的格式太简单";
            case ERROR_SAME_KEY_VALUE_DETECTED:
                return "当前待载入的密钥和设备中已有的其他密钥重复，禁止下载";
            case ERROR_KEYBUNDLE_ERR:
                return "当前待载入的密文密钥的打包内容错误";
            case ERROR_ENCRYPT_MAG_TRACK_TOO_FREQUENTLY:
                return "调用磁道加密操作太频繁";

            case EXTEND_ERR_INPUT_COMM_ERR:
                return "PIN输入通讯异常";
            case EXTEND_ERR_INPUT_TIMEOUT:
                return "PIN输入超时";
            case EXTEND_ERR_INPUT_UNKNOWN:
                return "未知的PIN输入错误";
            default:
                Log.d("pinpad module",
                        " -------------------unkown - error ----------------------- " + error);
                return "错误";
        }
    }

    /**
     * 获取上次错误码
     *
     * @return 上次错误码
     */
    public int getLastError() {
        return lastError;
    }

    private void setLastError(int error) {
        this.lastError = error;
        isInputing = false;
    }

    /**
     * 发送功能键事件
     *
     * @param key 按键键值
     * @return 是否成功
     */
    public boolean sendKey(final int key) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.injectPinEntryFuncKey(key);
            }
        }.execute();
        return res;
    }

    /**
     * 取消PIN输入
     *
     * @param reason {@link #CANCEL_INPUT_REASON_CANCELLED_BY_USER}
     *               {@link #CANCEL_INPUT_REASON_LOSE_FOREGROUND}
     * @return true 取消成功
     */
    public boolean cancelInput(final int reason) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.cancelPinEntry((char) reason);
            }
        }.execute();
        return res;
    }

    public boolean cancelInput() {
        return cancelInput(1);
    }

    /**
     * 设置按键超时值（秒）
     *
     * @param timeout 超时值
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    abstract class Executer {

        class ExecuteError extends RuntimeException {
            private static final long serialVersionUID = 1L;
            private int errorCode;

            public ExecuteError(int errorCode) {
                super();
                this.setErrorCode(errorCode);
            }

            public int getErrorCode() {
                return errorCode;
            }

            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

        }

        /**
         * 执行设备操作
         *
         * @return 设备返回的错误码
         * @exception ExecuteError 由{@link #check(int)}抛出
         */
        abstract int onExecute();

        protected void check(int error) {
            if (error != 0)
                throw new ExecuteError(error);
        }

        boolean execute() {
            if (device == null) {
                setLastError(ERROR_INVALID_KEY_HANDLE);
                return false;
            }
            try {
                int res = onExecute();
                setLastError(res);
                return res ==  0;
            } catch (ExecuteError err) {
                setLastError(err.getErrorCode());
            }
            return false;
        }

    }

    public boolean deleteKey(final int keyId) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.deleteKey(makeKeyHandle(keyId));
            }
        }.execute();
        return res;
    }

    public boolean loadWorkKey(final int mainKeyId, final int workKeyType, //
                               final int newKeyId, final byte[] workKeyCipher) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                KeyHandle mkh = makeKeyHandle(mainKeyId);
                KeyHandle newKh = makeKeyHandle(newKeyId);
                KeyCfg newKeyCfg = new KeyCfg();
                switch (workKeyType) {
                    case Pinpad.KEYTYPE_MASTER_KEY:
                        newKeyCfg = new KeyCfg((byte) 12//
                                , 'T', 'D', (byte) 0//
                                , (byte) 78);
                        break;
                    case Pinpad.KEYTYPE_MAC_KEY:
                        newKeyCfg.mKeyUsage = 17;
                        newKeyCfg.mModeOfUse = 'C';
                        break;
                    case Pinpad.KEYTYPE_PIN_KEY:
                        newKeyCfg.mKeyUsage = 20;
                        newKeyCfg.mModeOfUse = 'E';
                        break;
                    case Pinpad.KEYTYPE_TD_KEY:
                        newKeyCfg.mKeyUsage = 32;
                        newKeyCfg.mModeOfUse = 'E';
                        break;
                    case Pinpad.KEYTYPE_TD_KEY_2:
                        newKeyCfg.mKeyUsage = 3;
                        newKeyCfg.mModeOfUse = 'B';
                        break;
                }
                newKeyCfg.mKeyAlgorithm = 'T';
                newKeyCfg.mVersionNumber = 0;
                newKeyCfg.mExportability = 78;
                int res = device.loadEncKey(mkh, //
                        newKh, //
                        encKeyFormat, newKeyCfg, workKeyCipher);
                return res;
            }
        }.execute();
        return res;
    }

    public boolean generateKey(final int mainKeyId, final int workKeyType, //
                               final int newKeyId, final byte[] sponsorData) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                KeyHandle mkh = makeKeyHandle(mainKeyId);
                KeyHandle newKh = makeKeyHandle(newKeyId);
                KeyCfg newKeyCfg = new KeyCfg();
                switch (workKeyType) {
                    case Pinpad.KEYTYPE_MAC_KEY:
                        newKeyCfg.mKeyUsage = 17;
                        newKeyCfg.mModeOfUse = 'C';
                        break;
                    case Pinpad.KEYTYPE_PIN_KEY:
                        newKeyCfg.mKeyUsage = 20;
                        newKeyCfg.mModeOfUse = 'E';
                        break;
                    case Pinpad.KEYTYPE_TD_KEY:
                        newKeyCfg.mKeyUsage = 32;
                        newKeyCfg.mModeOfUse = 'E';
                        break;
                }
                newKeyCfg.mKeyAlgorithm = 'T';
                newKeyCfg.mVersionNumber = 0;
                newKeyCfg.mExportability = 78;
                int res = device.generateKey('\u0001', mkh, //
                        sponsorData, //
                        newKeyCfg, //
                        newKh, null, null);
                return res;
            }
        }.execute();
        return res;
    }

    public boolean checkKeyInfo(final int keyId, final BooleanWraper exist, final KeyInfo keyInfo) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                KeyHandle kh = makeKeyHandle(keyId);
                return device.checkKey(kh, exist, keyInfo);
            }
        }.execute();
        return res;
    }

    private void onPinInputed(int state, int length, byte[] pinBlock, int key) {
        isInputing = state == INPUTSTATE_INPUTING;
        OnPinInputListener l = listener;
        if (l == null) {
            return;
        }
        synchronized (l) {
            switch (state) {
                case INPUTSTATE_ERROR:
                    l.onError(lastError);
                    break;
                case INPUTSTATE_CANCEL:
                    l.onCancel();
                    break;
                case INPUTSTATE_INPUTING:
                    int nativeKey;
                    switch (key) {
                        case KEY_ENTER:
                            nativeKey = KEY_ENTER;
                            break;
                        case KEY_CLEAR:
                            nativeKey = KEY_CLEAR;
                            break;
                        case KEY_CANCEL:
                            nativeKey = KEY_CANCEL;
                            break;
                        default:
                            nativeKey = key;
                    }
                    l.onInput(length, nativeKey);
                    break;
                case INPUTSTATE_SUCCESS:
                    boolean isEmptyPin = pinBlock == null || pinBlock.length == 0;
                    byte[] changed = changePinDataFormat(pinBlock);
                    l.onConfirm(changed, isEmptyPin);
                    break;
            }
        }
    }

    /**
     * 将PIN数据中的 ':'~'?' 转换为 'A'~'F'
     *
     * @param data
     * @return
     */
    private static byte[] changePinDataFormat(byte[] data) {
        if (data == null)
            return data;

        for (int i = 0; i < data.length; i++) {
            if (data[i] < 58 || data[i] > 63) {
                continue;
            }
            data[i] -= 58;
            data[i] += 65;
        }
        return data;
    }

    public boolean format() {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                check(Pinpad.this.createKap());
                return device.formatKap(new KapId(0, kapid), null);
            }
        }.execute();
        return res;
    }

    /**
     * 在pinpad标准显示区域显示字符串
     * @param line 行号
     * @param str 显示的内容
     * @return 成功true
     */
    public boolean display(final int line, final String str) {
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.dispPinpad(line, str);
            }
        }.execute();
        return res;
    }

    public static interface OnPinInputListener {
        /**
         *
         * @param error
         *            错误码参见
         *            {@link com.landicorp.pinpad.Pinpad#getErrorDescription(int) }
         */
        public void onError(int error);

        /**
         * 输入pin
         *
         * @param lenthInputed
         *            已输入pin长度
         */
        public void onInput(int lenthInputed, int key);

        /**
         * 确认键
         *
         * @param encPin
         *            pinBlock
         * @param isEmpty
         *            是否无pin
         */
        public void onConfirm(byte[] encPin, boolean isEmpty);

        /**
         * 取消键
         */
        public void onCancel();
    }

    /**
     * 获取钥匙区
     * @return
     */
    private KapId getKapId() {
        return new KapId(0, kapid);
    }

    /**
     * 用待载入密钥格式
     * @param encKeyFormat
     *    密钥格式 {@link #ENC_KEY_FMT_NORMAL} {@link #ENC_KEY_FMT_ICBC}
     */
    public void setEncKeyFormat(int encKeyFormat) {
        this.encKeyFormat = encKeyFormat;
    }

    public byte[] getRandom() {
        final byte[] buf = new byte[8];
        boolean res = new Executer() {
            @Override
            int onExecute() {
                return device.getRandom(buf.length, buf);
            }
        }.execute();
        return res ? buf : null;
    }

    /**
     * 是否兼容IPP
     * @return 是否兼容IPP
     */
    public boolean isIpp() {
        return isIpp;
    }
}
