/*
 * Pauses playback: unless already paused or still initializing, it moves the flow into pause,
 * optionally starts a pause ad, pauses the player, then pauses any pre-, end- or mid-roll ad that
 * has not finished.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.PauseAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;

public class PauseCommand extends Command {

	/**
	 * Chosen at construction; decides whether a pause ad is attempted on execute.
	 */
	private boolean withAd;
	public PauseCommand(ControlCore parameter, boolean withAd) {
		super(parameter);
		this.withAd = withAd;
	}

	@Override
	public void execute() {

		if (mControlCore == null) {
			return;
		}

		final FlowManage flowManage = mControlCore.getFlowManage();
		// Skipping here keeps repeated pauses, or a pause during initialization, from re-entering
		// the pause flow or starting another pause ad.
		if (flowManage.isCurrentPause()
				|| flowManage.isCurrentInitialize()) {
			return;
		}

		flowManage.setAndGoPause();

		// Runs before the player is paused because handlePauseAd gives up when the video is no
		// longer playing.
		if (withAd) {
			handlePauseAd();
		}

		mControlCore.getPlayerManager().pause();
		
		if(mControlCore.getPreAdControl() != null && !mControlCore.getPreAdControl().isAdFinish())
		{
			mControlCore.getPreAdControl().pause();
		}
		if(mControlCore.getEndAdControl() != null && !mControlCore.getEndAdControl().isAdFinish())
		{
			mControlCore.getEndAdControl().pause();
		}
		if(mControlCore.getMidAdControl() != null && !mControlCore.getMidAdControl().isAdFinish())
		{
			mControlCore.getMidAdControl().pause();
		}
	}

	/**
	 * Returns early at the first unmet condition: provider disallows pause ads, no container, no
	 * pause ad param, another ad available, or video not playing.
	 */
	private void handlePauseAd() {

		if (mControlCore.getAppInfoProvider() != null) {
			if (!mControlCore.getAppInfoProvider().pauseAdEnable()) {
				return;
			}
		}

		if (mControlCore.getContainer() == null) {
			//持有container再播放暂停广告
			return;
		}

		if (mControlCore.getPauseAdParam() == null) {
			return;
		}

		// The pause ad is skipped whenever any of the four ad controls reports itself available.
		if ((mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable())
				|| (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl().isAvailable())
				|| (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl().isAvailable())
				|| (mControlCore.getPauseAdControl() != null && mControlCore.getPauseAdControl().isAvailable())
			) {
			return;
		}

		// With no player manager the playing check is skipped rather than failing.
		if (mControlCore.getPlayerManager() != null) {
			if (!mControlCore.getPlayerManager().isVideoPlaying()) {
				return;
			}
		}

		IAdControl adControl = new PauseAdControlImpl(mControlCore, new IOutInfoProvider() {
			@Override
			public boolean videoPlaying() {
				if (null != mControlCore.getPlayerManager()) {
					return mControlCore.getPlayerManager().isVideoPlaying();
				}
				return false;
			}

			@Override
			public boolean midAdEnable() {
				return true;
			}
		});

		// Stored in the core before start so later commands can reach it through
		// getPauseAdControl.
		mControlCore.setPauseAdControl(adControl);
		mControlCore.getPauseAdControl().start(mControlCore.getPauseAdParam(), new IAdControl.SimpleAdListener());
	}

}
