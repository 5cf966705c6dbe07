/*
 * Wraps MediaPlayer to play a local audio file by path. play sets the source and an error toast,
 * prepares in the background, and starts once the prepared callback fires. pausePlayer and
 * stopPlayer act on that same player.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class RecordPlayer extends MediaPlayer {

    private static final String TAG = RecordPlayer.class.getSimpleName();

    private Context mContext;


    public RecordPlayer(Context context) {
        super();
        this.mContext = context;
    }



    public void play(String filePath) {
        try {
            File file = new File(filePath);
            // A missing file is skipped silently, and a failure in setDataSource or prepareAsync
            // lands in the catch, where it is only logged.
            if (file.exists()) {
                setDataSource(filePath);
                setOnErrorListener();
                prepareAsync();
                setOnPreparedListener();
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    private void setOnPreparedListener(){
        OnPreparedListener preparedListener = new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Runs when asynchronous preparation finishes, so the caller is never blocked
					// waiting for playback to begin.
					start();
				}
        };
        super.setOnPreparedListener(preparedListener);
	}

	public void pausePlayer() {
        try {
            if (isPlaying()) {
                pause();
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    public void stopPlayer(){
        stop();
        reset();
        // After release this player is in its end state and can't be given a new source.
        release();
    }

    public void setOnErrorListener(){
        OnErrorListener onerrorListener = new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					Toast.makeText(mContext, String.format("播放器错误   %s", what), Toast.LENGTH_SHORT).show();
					// Returning false reports the error as unhandled, so MediaPlayer also calls
					// any completion listener.
					return false;
				}
        };
        super.setOnErrorListener(onerrorListener);
	}
}
