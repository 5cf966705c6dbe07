/*
 * Drives the search screen's hot words and custom logo: the public methods start requests through
 * a SearchActivityRepository that uses this presenter as its net task, and onNetResult routes each
 * reply by task type to the SearchChoicenessView. The logo reply also updates shared preferences,
 * keeping the logo url and, for the open-screen picture, a cached file path plus the url it came
 * from, so a picture is fetched only when its url differs from the saved one.
 */
package com.mivaro.mobile.supperguide.search.presenter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.search.bean.ChoiceHotWordBean;
import com.mivaro.mobile.supperguide.search.model.CustomLogoData;
import com.mivaro.mobile.supperguide.search.model.CustomLogoResp;
import com.mivaro.mobile.supperguide.search.model.SearchActivityRepository;
import com.mivaro.mobile.supperguide.search.task.GetChoicenessHotWord;
import com.mivaro.mobile.supperguide.search.task.GetCustomLogoTask;
import com.mivaro.mobile.supperguide.search.view.SearchChoicenessView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SearchActivityPresenter extends PSCBaseActivityPresenter<SearchChoicenessView> {
    private final SearchActivityRepository mSearchRepository;

    public SearchActivityPresenter(SuningActivity activity) {
        // Passing this makes the presenter the net task the repository runs every request through.
        mSearchRepository = new SearchActivityRepository(activity, this);
    }

    public void getChoicenessHotWrod() {
        mSearchRepository.getChoicenessHotWrod();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The base class sees every result first; with a null result or a null mvpView nothing
        // else runs.
        if (result == null || mvpView == null) {
            return;
        }
        // Replies are told apart by task class here, not by id, since the logo task has no id set.
        if (task instanceof GetChoicenessHotWord) {
            if (result.isSuccess() && result.getData() != null && result.getData() instanceof ChoiceHotWordBean) {
                ChoiceHotWordBean searchWordBean = (ChoiceHotWordBean) result.getData();
                if (searchWordBean != null) {
                    // The hot-word list and the default word come from the same payload and go to
                    // the view together.
                    List<String> wordList = searchWordBean.getData().hotWordList;
                    mvpView.getHotWordSuccess(wordList, searchWordBean.getData().defaultWord);
                } else {
                    mvpView.noData();
                    StatisticsToolsUtil.bizCustomData(task);
                }
            } else {
                mvpView.noData();
                StatisticsToolsUtil.bizCustomData(task);
            }
        } else if (task instanceof GetCustomLogoTask) {
            if (result.isSuccess() && result.getData() != null && result.getData() instanceof CustomLogoResp) {
                CustomLogoResp customLogoResp = (CustomLogoResp) result.getData();
                if (customLogoResp != null) {
                    CustomLogoData customLogoData = customLogoResp.getData();
                    if (customLogoData != null) {
                        // The logo url is saved and shown on every successful reply, whether or
                        // not it changed.
                        SuningSP.getInstance().putPreferencesVal("CUSTOM_LOGO_URL", customLogoData.getLogoPicUrl());
                        mvpView.showCustomLogo(customLogoData.getLogoPicUrl());
                        // An empty open-screen url clears both the cached file path and its url,
                        // so no stale picture stays recorded.
                        if (TextUtils.isEmpty(customLogoData.getOpenScreenPagePicUrl())){
                            SuningSP.getInstance().putPreferencesVal("CUSTOM_FLASH_LOGO_FILE_PATH", "");
                            SuningSP.getInstance().putPreferencesVal("CUSTOM_FLASH_LOGO_URL", "");
                        }else {
                            //开屏页url与之前保存的不同时
                            if (!customLogoData.getOpenScreenPagePicUrl().equals(SuningSP.getInstance().getPreferencesVal("CUSTOM_FLASH_LOGO_URL", ""))){
                                //子线程下载，本地存储
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            // downloadOnly(1920, 1080).get() blocks until Glide
                                            // has the file, which is why it runs on its own thread
                                            // rather than the caller's.
                                            File file = Glide.with(SuningApplication.getInstance()).load(customLogoData.getOpenScreenPagePicUrl()).downloadOnly(1920, 1080).get();
                                            // The path is written before the url, so the url
                                            // matches only once a download has finished; if the
                                            // download throws, neither is saved and the next reply
                                            // with the same url retries. Example: saved url A,
                                            // reply B starts a download; reply A again starts
                                            // none.
                                            SuningSP.getInstance().putPreferencesVal("CUSTOM_FLASH_LOGO_FILE_PATH",file.getPath());
                                            SuningSP.getInstance().putPreferencesVal("CUSTOM_FLASH_LOGO_URL",customLogoData.getOpenScreenPagePicUrl());
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                } else {
                    StatisticsToolsUtil.bizCustomData(task);
                }
            } else {
                StatisticsToolsUtil.bizCustomData(task);
            }
        }
    }

    public void getCustomLogo() {
        mSearchRepository.getCustomLogo();
    }
}
