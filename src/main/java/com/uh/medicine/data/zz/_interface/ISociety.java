/*
 * Declares the community and account calls: post categories, post lists and comments, publishing
 * and deleting, article categories and lists, hot posts, password reset, person info and system
 * notices. Every method declares ConnectException and JSONException, so callers must handle both
 * network and parse failures. Each call returns a typed entity rather than raw text.
 */
package com.uh.medicine.data.zz._interface;

import com.uh.medicine.data.entity.PhysiExamVersionEntity;
import com.uh.medicine.data.zz.model.ArticleCateEntity;
import com.uh.medicine.data.zz.model.ArticleListEntity;
import com.uh.medicine.data.zz.model.ForgetPwdEntity;
import com.uh.medicine.data.zz.model.OperationPersonInfoEntity;
import com.uh.medicine.data.zz.model.PersonInfoEntity;
import com.uh.medicine.data.zz.model.PicsEntity;
import com.uh.medicine.data.zz.model.SendResult;
import com.uh.medicine.data.zz.model.SystemNoticeEntity;
import com.uh.medicine.data.zz.model.WeiBoCateEntity;
import com.uh.medicine.data.zz.model.WeiBoCommentEntity;
import com.uh.medicine.data.zz.model.WeiBoListResultEntity;

import java.net.ConnectException;

import org.json.JSONException;

/**
 * 社区服务接口
 */
public interface ISociety {

    WeiBoCateEntity getWeiboCate(String ss) throws ConnectException, JSONException;

    /**
     * The paging values start and acount are passed as strings, not numbers.
     */
    WeiBoListResultEntity getWeiboList(String ss, String cateid, String weibodate, String start, String acount) throws ConnectException, JSONException;

    WeiBoCommentEntity getWeiboComment(String ss, String weiboid) throws ConnectException, JSONException;

    /**
     * Images are attached through a PicsEntity, and the call returns a SendResult like the other
     * write calls.
     */
    SendResult publishWeibo(String ss, String cateid, String content, PicsEntity pics) throws ConnectException, JSONException;

    SendResult publishComment(String ss, String weiboid, String commentid, String content) throws ConnectException, JSONException;

    SendResult delWeiboComment(String ss, String commentid) throws ConnectException, JSONException;

    SendResult delWeibo(String ss, String weiboiid) throws ConnectException, JSONException;

    PhysiExamVersionEntity getPhysiexamVersion(String ss, String archivesno) throws ConnectException, JSONException;

    ArticleCateEntity getArticleCate(String ss) throws ConnectException, JSONException;

    /**
     * This has the same parameters and return type as getArticleCate, so an implementation can
     * return either category set through one parser.
     */
    ArticleCateEntity getCureArticleCate(String ss) throws ConnectException, JSONException;

    ArticleListEntity getArticleList(String ss, String cateid, String start, String acount) throws ConnectException, JSONException;

    ArticleListEntity getCureArticleList(String ss, String cateid, String start, String acount) throws ConnectException, JSONException;

    /**
     * Returns the same list type as getWeiboList but takes no category or date, only paging.
     */
    WeiBoListResultEntity getHotWeibo(String ss, String start, String count) throws ConnectException, JSONException;

    /**
     * This is the only call with no session argument: it takes a mobile number and the new
     * password.
     */
    ForgetPwdEntity forgetPwd(String mobile, String npwd) throws ConnectException, JSONException;

    PersonInfoEntity getPersonInfos(String ss, String accounts) throws ConnectException, JSONException;

    OperationPersonInfoEntity operationPersonInfoEntity(String ss, String key, String content) throws ConnectException, JSONException;

    SystemNoticeEntity getSystemNotice(String ss, String id, String start, String count) throws ConnectException, JSONException;
}
