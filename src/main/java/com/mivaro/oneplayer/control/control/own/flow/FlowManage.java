/*
 * Tracks which playback stage a player is in as a chain of flow objects and answers questions
 * about that stage. Each transition builds a new flow and passes it to setNextFlow, which drops it
 * when it has the same class as the current flow, unless both are StopFlow with different reasons.
 * goNextFlow then moves the current flow into the previous slot and the staged flow into current.
 * Query methods test the class of the current or previous flow and read flags it carries, and
 * trace methods write those flags onto the current flow. Volumes, skip flags, looping and scale
 * rate are plain settings kept alongside.
 */
package com.mivaro.oneplayer.control.control.own.flow;

import com.mivaro.oneplayer.control.control.own.flow.bean.BaseFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.CompleteFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.DestroyFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.InitializeFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.ParallelPreStartFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PauseFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayEndAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayMainVideoFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayMidAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayPreAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PreStartFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.SeekFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.StopFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.SwitchFtFlow;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class FlowManage {
	/**
	 * Holds the previous, current and staged flows; it is created in the constructor and never
	 * reassigned in this class, so the null checks on it never trigger here.
	 */
	private FlowTuple mFlowTuple;
	/**
	 * 是否正在播放并播广告
	 */
	private boolean mIsParallePlay = false;
	
	/**
	 * Both volumes start at 1.0; the setters store any value without range checks.
	 */
	private float mVideoVolume = 1.0F, mAdVolume = 1.0F;
	/**
	 * Set by tracePreAdFinish and cleared only by setAndGoPreStart; setAndGoStop copies it into
	 * each StopFlow it creates.
	 */
	private boolean mIsPreAdFinish;
	/**
	 * 起播广告是否跳过
	 */
	private boolean mSkipedStart;
	/**
	 * 结束广告是否跳过
	 */
	private boolean mSkipedEnd;
	/**
	 * 当广告跳过后，设置此值为true，如果应用切到背景，然后回来广告要不要再播放？
	 */
	private boolean mShouldSkipStart;
	private boolean mIsLooping;
	/**
	 * 形变的比例
	 */
	private float mScaleRate;
	
	/**
	 * Starts in InitializeFlow with no previous or staged flow, so isCurrentInitialize is true and
	 * recoverPreFlow does nothing until the first transition.
	 */
	public FlowManage() {
		mFlowTuple = new FlowTuple();
		BaseFlow flow = new InitializeFlow();
		mFlowTuple.setCurrentFlow(flow);
	}
	
	public void printFlow() {
		if (null != mFlowTuple) {
			LogUtils.error("control printFlow() " + mFlowTuple);
		}
	}

	/**
	 * Does nothing when no flow is staged, which is how a transition rejected by setNextFlow
	 * becomes a no-op. Otherwise the old current flow replaces whatever was in the previous slot,
	 * so only one step of history is kept, and the staged slot is cleared.
	 */
	public void goNextFlow() {
		if (null != mFlowTuple && null != mFlowTuple.getNextFlow()) {
			BaseFlow next = mFlowTuple.getNextFlow(), pre = mFlowTuple.getCurrentFlow();
			mFlowTuple.setCurrentFlow(next);
			mFlowTuple.setPreFlow(pre);
			mFlowTuple.setNextFlow(null);
			LogUtils.error("control goNextFlow() \n");
			LogUtils.error(mFlowTuple.toString() + "\n");
		}
	}
	
	/**
	 * Re-enters the same previous flow object, with whatever flags it still carries. The flow
	 * being left then becomes the previous one, so two calls in a row swap back and forth. Nothing
	 * happens if the previous flow has the same class as the current one.
	 */
	public void recoverPreFlow() {
		 if(null != mFlowTuple && null != mFlowTuple.getPreFlow()){
			 setAndGoNextFlow(mFlowTuple.getPreFlow());
		 }
	}

	private void setNextFlow(BaseFlow nextFlow) {
		LogUtils.error("control setNextFlow() " + nextFlow);
		if (null != mFlowTuple) {
			// Example: if the current flow is a StopFlow with reason 4 and nextFlow is a StopFlow
			// with reason 1, the types match but the reasons differ, so the flow is staged; a
			// second PauseFlow while paused is dropped. A rejected flow leaves any flow staged
			// earlier in place.
			if (!isSameType(mFlowTuple.getCurrentFlow(), nextFlow) || isDifferentStopReason(nextFlow)) {
				mFlowTuple.setNextFlow(nextFlow);
			}
		}
	}

	private boolean isDifferentStopReason(BaseFlow nextFlow) {
		if (mFlowTuple.getCurrentFlow() instanceof StopFlow && nextFlow instanceof StopFlow) {
			return ((StopFlow) mFlowTuple.getCurrentFlow()).getStopReason() != ((StopFlow) nextFlow).getStopReason();
		}
		return false;
	}

	/**
	 * Compares exact runtime classes, so a subclass does not count as the same type; null on
	 * either side counts as different.
	 */
	private boolean isSameType(Object o1, Object o2) {
		if (null == o1 || null == o2) {
			return false;
		}
		return o1.getClass() == o2.getClass();
	}
	
	private void setAndGoNextFlow(BaseFlow baseflow) {
		setNextFlow(baseflow);
		goNextFlow();
	}
	
	private BaseFlow getCurrentFlow() {
		return null == mFlowTuple ? null : mFlowTuple.getCurrentFlow();
	}

	private BaseFlow getNextFlow() {
		return null == mFlowTuple ? null : mFlowTuple.getNextFlow();
	}
	
	private BaseFlow getPreFlow() {
		return null == mFlowTuple ? null : mFlowTuple.getPreFlow();
	}

	/**
	 * Seek type 2 is the same value traceLiveSeekComplete waits for.
	 */
	public boolean isCurrentLiveSeek() {
		if (getCurrentFlow() instanceof SeekFlow) {
			return ((SeekFlow) getCurrentFlow()).getSeekType() == 2;
		}
		return false;
	}
	
	public boolean isCurrentPause() {
		return getCurrentFlow() instanceof PauseFlow ;
	}
	
	
	public boolean isCurrentInitialize() {
		return getCurrentFlow() instanceof InitializeFlow ;
	}

	
	public boolean isCurrentStop() {
		return getCurrentFlow() instanceof StopFlow ;
	}
	
	
	public boolean isCurrentDestroy() {
		return getCurrentFlow() instanceof DestroyFlow ;
	}
	
	
	public boolean isCurrentPlayMainVideo() {
		return getCurrentFlow() instanceof PlayMainVideoFlow ;
	}
	
	
	public boolean isCurrentSwitchFt() {
		return getCurrentFlow() instanceof SwitchFtFlow ;
	}
	
	public boolean isCurrentNormalSwitchFt() {
		if( null == getCurrentFlow()){
			return false;
		}
		if(isCurrentSwitchFt()) {
			SwitchFtFlow  switchFtFlow = (SwitchFtFlow) getCurrentFlow();
			return switchFtFlow.getSwitchFtType() == 1 ;
		}
		return false;
	}

	public boolean isCurrentCarrierStop() {
		if (null == getCurrentFlow()) {
			return false;
		}
		if (isCurrentStop()) {
			StopFlow stopFlow = (StopFlow) getCurrentFlow();
			return stopFlow.getStopReason() == 4;
		}
		return false;
	}

	/**
	 * Non-stop flows give false here, so this is not simply the negation of isCurrentCarrierStop;
	 * it is true only for a stop whose reason is not 4.
	 */
	public boolean isCurrentNotCarrierStop() {
		if (isCurrentStop()) {
			return !isCurrentCarrierStop();
		}
		return false;
	}
	
	public boolean isPreAdFinish(){
		return mIsPreAdFinish;
	}
	
	/**
	 * Only StopFlow, ParallelPreStartFlow and PauseFlow carry this flag; any other current flow,
	 * or none, reports false.
	 */
	public boolean isPreAdOk(){
		boolean isOk = false;
		BaseFlow current = getCurrentFlow();
		if (current instanceof StopFlow) {
			isOk = ((StopFlow)current).isAdIsOk();
		} else if (current instanceof ParallelPreStartFlow) {
			isOk = ((ParallelPreStartFlow)current).isAdIsOk();
		} else if (current instanceof PauseFlow) {
			isOk = ((PauseFlow)current).isAdIsOk();
		}
		return isOk;
	}
	
	public boolean isPlayingPreAd() {
		if (getCurrentFlow() instanceof PlayPreAdFlow) {
			return !((PlayPreAdFlow) getCurrentFlow()).isAdIsFinish();
		}
		return false;
	}

	/**
	 * Returns the recorded flag for ParallelPreStartFlow and PlayPreAdFlow and true for every
	 * other flow; it returns false only when there is no current flow.
	 */
	public boolean isGotPlayStr() {
		BaseFlow flow = getCurrentFlow();
		if (null == flow) {
			return false;
		}
		boolean isOk = true;
		if (flow instanceof ParallelPreStartFlow) {
			isOk = ((ParallelPreStartFlow)flow).isGotPlayStr();
		} else if (flow instanceof PlayPreAdFlow) {
			isOk = ((PlayPreAdFlow)flow).isGotPlayStr();
		}
		return isOk;
	}
	
	/**
	 * Same shape as isGotPlayStr: the two pre-start or pre-ad stages report their stored value,
	 * any other flow counts as preparing, and no flow gives false.
	 */
	public boolean isMainVideoPreparing() {
		BaseFlow flow = getCurrentFlow();
		if (null == flow) {
			return false;
		}
		boolean isPr = true;
		if (flow instanceof ParallelPreStartFlow) {
			isPr = ((ParallelPreStartFlow)flow).isMainVideoPreparing();
		} else if (flow instanceof PlayPreAdFlow) {
			isPr = ((PlayPreAdFlow)flow).isMainVideoPreparing();
		}
		return isPr;
	}
	
	public boolean isPrePreStart() {
		return getPreFlow() instanceof PreStartFlow;
	}
	
	public boolean isPrePlayPreAd() {
		return getPreFlow() instanceof PlayPreAdFlow;
	}
	
	public boolean isPrePlayMidAd(){
		return getPreFlow() instanceof PlayMidAdFlow;
	}
	
	public boolean isPrePlayEndAd(){
		return getPreFlow() instanceof PlayEndAdFlow;
	}
	
	public boolean isPreStop() {
		return getPreFlow() instanceof StopFlow;
	}
	
	/**
	 * Reads the previous slot, so it stays true after leaving a reason-4 stop until the next
	 * transition overwrites that slot.
	 */
	public boolean isPreCarrierStop() {
		if(getPreFlow() instanceof StopFlow) {
			StopFlow  stopFlow = (StopFlow) getPreFlow();
			return stopFlow.getStopReason() == 4;
		}
		return false;
	}
	
	public void setAndGoDestroy() {
		BaseFlow destroyFlow = new DestroyFlow();
		setAndGoNextFlow(destroyFlow);
	}

	/**
	 * Calling this while already paused is dropped by setNextFlow, so the existing PauseFlow and
	 * its ad flag are kept.
	 */
	public void setAndGoPause() {
		BaseFlow pauseFlow = new PauseFlow();
		setAndGoNextFlow(pauseFlow);
	}
	
	public void setAndGoComplete() {
		CompleteFlow completeFlow = new CompleteFlow();
		setAndGoNextFlow(completeFlow);
	}
	
	public void setAndGoSwitchFt(int type, int lastFtCode, int newFtCode){
		SwitchFtFlow  switchFtFlow = new SwitchFtFlow(type);
		switchFtFlow.setLastFt(lastFtCode);
		switchFtFlow.setNewFt(newFtCode);
		setAndGoNextFlow(switchFtFlow);
	}

	public void setAndGoSeek(int vodOrLive) {
		setAndGoNextFlow(new SeekFlow(vodOrLive));
	}
	
	public void setAndGoPlayMidFlow() {
		setAndGoNextFlow(new PlayMidAdFlow());
	}
	
	public void setAndGoPlayEndFlow(){
		setAndGoNextFlow(new PlayEndAdFlow());
	}
	
	public void setAndGoPlayMainVideo() {
		setAndGoNextFlow(new PlayMainVideoFlow());
	}

	public void setAndGoPlayPreAd() {
		setAndGoNextFlow(new PlayPreAdFlow());
	}
	
	/**
	 * Clears the skip flags and the pre-ad-finished flag before the transition so a new start does
	 * not inherit them from the last playback. The argument chooses ParallelPreStartFlow or
	 * PreStartFlow but is not stored in mIsParallePlay.
	 */
	public void setAndGoPreStart(boolean isParallelPlay){
		mSkipedEnd = false;
		mSkipedStart = false;
		mShouldSkipStart = false;
		mIsPreAdFinish = false;
		if(isParallelPlay) {
			setAndGoNextFlow(new ParallelPreStartFlow());
		} else {
			setAndGoNextFlow(new PreStartFlow());
		}
	}
	
	/**
	 * Both flags are read before the transition because isPreAdOk reads the current flow. For
	 * example, leaving a PauseFlow whose ad was ok gives a StopFlow that still reports isPreAdOk
	 * as true.
	 */
	public void setAndGoStop(int reason){
		StopFlow f = new StopFlow(reason);
		f.setAdFinish(isPreAdFinish());
		f.setAdIsOk(isPreAdOk());
		setAndGoNextFlow(f);
	}

	/**
	 * Only stages PlayPreAdFlow. It becomes current on the next goNextFlow, or on any setAndGo
	 * call whose own flow is rejected as a same-type repeat.
	 */
	public void setNextPlayPreAd() {
		setNextFlow(new PlayPreAdFlow());
	}
	
	/**
	 * Ignored unless the current flow is ParallelPreStartFlow or PlayPreAdFlow, the only flows
	 * from which isMainVideoPreparing reads a stored value.
	 */
	public void traceMainVideoPreparing(boolean isPr) {
		BaseFlow flow = getCurrentFlow();
		if (flow instanceof ParallelPreStartFlow) {
			((ParallelPreStartFlow) flow).setMainVideoPreparing(isPr);
		} else if (flow instanceof PlayPreAdFlow) {
			((PlayPreAdFlow) flow).setMainVideoPreparing(isPr);
		}
	}
	
	/**
	 * Returns to PlayMainVideoFlow only when the current seek has type 2; a type 1 seek waits for
	 * traceVodSeekComplete instead.
	 */
	public void traceLiveSeekComplete(){
		BaseFlow flow = getCurrentFlow();
		if(flow instanceof SeekFlow){
			if(((SeekFlow) flow).getSeekType() == 2){
				setAndGoNextFlow(new PlayMainVideoFlow());
			}
		}
	}
	
	public void traceVodSeekComplete(){
		BaseFlow flow = getCurrentFlow();
		if(flow instanceof SeekFlow){
			if(((SeekFlow) flow).getSeekType() == 1){
				setAndGoNextFlow(new PlayMainVideoFlow());
			}
		}
	}
	
	/**
	 * Not tied to any flow, so it survives later transitions until setAndGoPreStart clears it.
	 */
	public void tracePreAdFinish(){
		mIsPreAdFinish = true;
	}
	
	public void traceGotPlayStr(){
		BaseFlow flow = getCurrentFlow();
		if (null == flow) {
			return;
		}
		if (flow instanceof ParallelPreStartFlow) {
			((ParallelPreStartFlow)flow).setGotPlayStr(true); 
		} else if (flow instanceof PlayPreAdFlow) {
			((PlayPreAdFlow)flow).setGotPlayStr(true); 
		}
	}
	
	/**
	 * Sets the flag on the three flow kinds that isPreAdOk reads; on any other current flow the
	 * call has no effect.
	 */
	public void tracePreAdOk(){
		BaseFlow flow = getCurrentFlow();
		if (null == flow) {
			return;
		}
		if (flow instanceof ParallelPreStartFlow) {
			((ParallelPreStartFlow)flow).setAdIsOk(true);
		} else if (flow instanceof StopFlow) {
			((StopFlow)flow).setAdIsOk(true);
		} else if(flow instanceof PauseFlow) {
			((PauseFlow)flow).setAdIsOk(true);
		}
	}

	public boolean isParallePlay() {
		return mIsParallePlay;
	}

	/**
	 * Only stored; setAndGoPreStart takes its own argument rather than reading this value.
	 */
	public void setParallePlay(boolean isParallePlay) {
		mIsParallePlay = isParallePlay;
	}

	public float getVideoVolume() {
		return mVideoVolume;
	}

	public void setVideoVolume(float videoVolume) {
		mVideoVolume = videoVolume;
	}

	public float getAdVolume() {
		return mAdVolume;
	}

	public void setAdVolume(float adVolume) {
		mAdVolume = adVolume;
	}
	
	public boolean isSkipedStart() {
		return mSkipedStart;
	}

	public void setSkipedStart(boolean skipedStart) {
		mSkipedStart = skipedStart;
	}

	public boolean isSkipedEnd() {
		return mSkipedEnd;
	}

	public void setSkipedEnd(boolean skipedEnd) {
		mSkipedEnd = skipedEnd;
	}
	/**
	 * Reset to false by setAndGoPreStart along with both skip flags.
	 */
	public boolean isShouldSkipStart() {
		return mShouldSkipStart;
	}

	public void setShouldSkipStart(boolean shouldSkipStart) {
		mShouldSkipStart = shouldSkipStart;
	}

	public boolean isIsLooping() {
		return mIsLooping;
	}

	public void setIsLooping(boolean isLooping) {
		mIsLooping = isLooping;
	}

	/**
	 * Returns 0 until setScaleRate is called.
	 */
	public float getScaleRate() {
		return mScaleRate;
	}

	public void setScaleRate(float scaleRate) {
		mScaleRate = scaleRate;
	}
	
}
