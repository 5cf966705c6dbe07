package android.slkmedia.mediaplayer;

import android.media.AudioManager;

public class SLKVideoView$1 implements AudioManager.OnAudioFocusChangeListener {
    final SLKVideoView slkVideoView;
    
    SLKVideoView$1(final SLKVideoView slkVideoView) {
        this.slkVideoView = slkVideoView;
    }
    
    @Override
    public void onAudioFocusChange(final int n) {
        if (n == -2) {
            if (this.slkVideoView.mIsControlAudioManager) {
                if (this.slkVideoView.isPlayingState && this.slkVideoView.mVideoView != null) {
                    this.slkVideoView.mVideoView.pause();
                }
                final AudioManager audioManager = (AudioManager)this.slkVideoView.getContext().getSystemService("audio");
                if (this.slkVideoView.ishandleAudioManagerMode) {
                    audioManager.setMode(this.slkVideoView.oldAudioMode);
                    this.slkVideoView.ishandleAudioManagerMode = false;
                }
            }
            return;
        }
        if (n == 1) {
            if (this.slkVideoView.mIsControlAudioManager) {
                final AudioManager audioManager2 = (AudioManager)this.slkVideoView.getContext().getSystemService("audio");
                if (!this.slkVideoView.ishandleAudioManagerMode) {
                    this.slkVideoView.oldAudioMode = audioManager2.getMode();
                    audioManager2.setMode(0);
                    this.slkVideoView.ishandleAudioManagerMode = true;
                }
                if (this.slkVideoView.isPlayingState && this.slkVideoView.mVideoView != null) {
                    this.slkVideoView.mVideoView.start();
                }
            }
            return;
        }
        if (n == -1) {
            if (this.slkVideoView.mIsControlAudioManager) {
                if (this.slkVideoView.isPlayingState && this.slkVideoView.mVideoView != null) {
                    this.slkVideoView.mVideoView.pause();
                }
                final AudioManager audioManager3 = (AudioManager)this.slkVideoView.getContext().getSystemService("audio");
                if (this.slkVideoView.ishandleAudioManagerMode) {
                    audioManager3.setMode(this.slkVideoView.oldAudioMode);
                    this.slkVideoView.ishandleAudioManagerMode = false;
                }
            }
            return;
        }
        if (n == -3 && this.slkVideoView.mIsControlAudioManager) {
            if (this.slkVideoView.isPlayingState && this.slkVideoView.mVideoView != null) {
                this.slkVideoView.mVideoView.pause();
            }
            final AudioManager audioManager4 = (AudioManager)this.slkVideoView.getContext().getSystemService("audio");
            if (this.slkVideoView.ishandleAudioManagerMode) {
                audioManager4.setMode(this.slkVideoView.oldAudioMode);
                this.slkVideoView.ishandleAudioManagerMode = false;
            }
        }
    }
}
