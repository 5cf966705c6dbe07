package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import static org.junit.Assert.assertEquals;

import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mid-roll ad is reported as started when it shows and as ended when it stops. */
@RunWith(RobolectricTestRunner.class)
public class SNStatsMidAdImpTest {

    @Test
    public void stoppingAMidRollAdReportsItsEnd() {
        SNStatsBaseHelper stats = new SNStatsBaseHelper(RuntimeEnvironment.getApplication(), false, false);
        IAdCallBack midAd = stats.getSNStatsMidAdImp();

        midAd.onAdPlayerPrepared(false);
        midAd.onAdPrepared(null);
        assertEquals("adm_start", stats.getPlayParams().getActionevent());

        midAd.onStop(null);
        assertEquals("adm_end", stats.getPlayParams().getActionevent());
        stats.release();
    }

    @Test
    public void laterAdOfTheSameMidRollReportsMaterialStart() {
        SNStatsBaseHelper stats = new SNStatsBaseHelper(RuntimeEnvironment.getApplication(), false, false);
        IAdCallBack midAd = stats.getSNStatsMidAdImp();

        midAd.onAdPlayerPrepared(false);
        midAd.onAdPrepared(null);
        midAd.onAdPrepared(null);

        assertEquals("adm_m_start", stats.getPlayParams().getActionevent());
        stats.release();
    }
}
