/*
 * Switches the main video to another format and protocol without a full restart. execute records
 * the switch in the flow manager and returns if the format is unchanged; otherwise it opens a
 * carrier session. When the carrier reaches main-video flow, the callback writes the new ft and
 * protocol into PlayInfo and asks PlayHelper to fetch the stream again from the current position,
 * passing the old values along.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class SeamlessSwitchQualityCommand extends Command {
    private final int newFt;
    private final String newProtocol;

    public SeamlessSwitchQualityCommand(ControlCore OPlayerControl, int newFt, String protocol) {
        super(OPlayerControl);
        this.newFt = newFt;
        this.newProtocol = protocol;
    }

    @Override
    public void execute() {
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }
        // Recorded before the same-format check, so even a request for the current format passes
        // through the switch-ft flow state.
        mControlCore.getFlowManage().setAndGoSwitchFt(2,
                mControlCore.getPlayInfo().getFt(), newFt);

        final PlayInfo playInfo = mControlCore.getPlayInfo();

        if (playInfo.getFt() == newFt) {
            LogUtils.error("control 切换的码流和之前一样，不做操作。码流参数：" + newFt);
            return;
        }

        CarrierManager carrierManager = mControlCore.getCarrierManager();
        carrierManager.carrierSession(mControlCore.getContext(),
                mControlCore.getBoxPlayInfo().getFts(),
                playInfo,
                mControlCore.getCarrierCallBack(),
                true,
                new CarrierOutPlayerControl(mControlCore, new CarrierOutPlayerControl.MainVideoFlow() {
                    @Override
                    public void onMainVideoFlow(long lastSerialNum) {
                        // The old values are read before the setters overwrite them; swapping
                        // these lines would pass the new ft as fromFt.
                        int fromFt = playInfo.getFt();
                        String oldProtocol = playInfo.getProtocol();
                        playInfo.setFt(newFt);
                        playInfo.setProtocol(newProtocol);
                        // Live streams get an empty start position; on-demand content uses the
                        // current position as a string, for example 12000 becomes "12000".
                        String startPosition = mControlCore.isLive() ? "" : String.valueOf(mControlCore.getCurrentPosition());
                        PlayHelper.callStreamForSeamlessFt(startPosition, mControlCore, fromFt, oldProtocol);
                    }
                }),
                PlayHelper.getCarrierSourceType(mControlCore));
    }

}
