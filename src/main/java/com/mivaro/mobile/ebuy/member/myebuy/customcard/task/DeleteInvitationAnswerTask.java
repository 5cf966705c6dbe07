/*
 * Removes an invited-answer question by POSTing its questionId. Any parsed reply counts as success
 * and a network error as failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 删除邀请回答的问题
 */
public class DeleteInvitationAnswerTask extends SuningJsonTask {

    /**
     * Set through setQuestionId before the request body is built. If it was never set, the
     * parameter goes out as null.
     */
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOW_M_SUNING_COM + "qas/question/private/delInvitationAnswerQuestion.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("questionId", questionId));
        return params;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The reply body is never inspected, so a refusal sent back as valid JSON still yields
        // success.
        return new BasicNetResult(true);
    }

}
