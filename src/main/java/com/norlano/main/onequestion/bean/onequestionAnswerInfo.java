/*
 * Holds the result for one answered question as Gson decodes it: a correctness marker, answer and
 * "wrong" texts, title, link, picture link and a resolution text. Every field is a String with no
 * initializer, so any field whose key is missing from the JSON stays null.
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

public class onequestionAnswerInfo extends RespBase {
    /**
     * Kept as a string rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    @SerializedName("isOk")
    private String isOk;//答案是否正确
    @SerializedName("answer")
    private String QuestionAnswer;//问题的答案
    /**
     * Filled from the "wrong" key and reached through getQuestionWrong and setQuestionWrong.
     */
    @SerializedName("wrong")
    private String QuestionWrong;
    @SerializedName("title")
    private String QuestionTitle;//问题的标题
    @SerializedName("url")
    private String QuestionUrl;//问题的URL地址
    @SerializedName("pic_url")
    private String QuestionPicUrl;//问题的图片
    @SerializedName("resolution")
    private String resolutionContent;//问题的详细解析

    /**
     * The accessor names differ from the field (getOk, setQk). Gson matches fields by their
     * annotations and not through these methods, so renaming the methods does not change parsing.
     */
    public String getOk() {
        return isOk;
    }

    public void setQk(String isOk) {
        this.isOk = isOk;
    }

    public String getQuestionAnswer() {
        return QuestionAnswer;
    }

    public void setQuestionAnswer(String QuestionAnswer) {
        this.QuestionAnswer = QuestionAnswer;
    }

    public String getQuestionWrong() {
        return QuestionWrong;
    }

    public void setQuestionWrong(String QuestionWrong) {
        this.QuestionWrong = QuestionWrong;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionTitle(String QuestionTitle) {
        this.QuestionTitle = QuestionTitle;
    }

    public String getQuestionUrl() {
        return QuestionUrl;
    }

    public void setQuestionUrl(String QuestionUrl) {
        this.QuestionUrl = QuestionUrl;
    }

    public String getQuestionPicUrl() {
        return QuestionPicUrl;
    }

    public void setQuestionPicUrl(String QuestionPicUrl) {
        this.QuestionPicUrl = QuestionPicUrl;
    }

    public String getResolutionContent() {
        return resolutionContent;
    }

    public void setResolutionContent(String resolutionContent) {
        this.resolutionContent = resolutionContent;
    }

}
