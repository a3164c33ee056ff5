/*
 * Implements the ISociety interface as a set of blocking HTTP calls. Each method copies its
 * arguments into a fresh string map and posts it to a fixed PHP endpoint through
 * HttpUtil.getResultByPOST. It then turns the text reply into the declared entity type with
 * JsonUtil.encodeJson. The methods share no state beyond the log tag, so they can be called in any
 * order, but each one waits for its POST to return. An empty reply and a reply that fails to parse
 * both come back as null, while exceptions thrown by the POST itself reach the caller.
 */
package com.uh.medicine.data.zz.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.uh.medicine.data.entity.PhysiExamVersionEntity;
import com.uh.medicine.data.zz._interface.ISociety;
import com.uh.medicine.data.zz.common.beanutil.StringUtil;
import com.uh.medicine.data.zz.common.httpservice.HttpUtil;
import com.uh.medicine.data.zz.common.httpservice.JsonUtil;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 社区服务实现类
 */
public class ISocietyImpl implements ISociety {

    /**
     * Log tag used by the catch blocks that call Log.e. The physical-exam and article methods call
     * printStackTrace instead, so their parse failures are not logged under this tag.
     */
    String TAG = ISocietyImpl.class.getSimpleName();

    /**
     * 获取微博分类信息
     * @param ss
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public WeiBoCateEntity getWeiboCate(String ss) throws ConnectException, JSONException {
        // The result ends up null on two paths: StringUtil.isEmpty reports the reply empty, or
        // encodeJson throws. Callers cannot tell the two apart from the return value alone, and
        // every method in this class follows the same rule.
        WeiBoCateEntity mWeiBoCateEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        // Only ss is sent. The POST sits outside the try, so any exception it raises, such as
        // ConnectException, propagates to the caller instead of turning into a null result.
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_weibo_cate.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mWeiBoCateEntityResult = null;
        } else {
            // Catching Exception swallows every parse error, including JSONException. The
            // JSONException in the throws clause therefore never comes from this step.
            try {
                mWeiBoCateEntityResult = new JsonUtil<WeiBoCateEntity>()
                    .encodeJson(jsonResult,WeiBoCateEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mWeiBoCateEntityResult = null;
            }
        }
        return mWeiBoCateEntityResult;
    }

    /**
     * 获取微博列表
     * @param ss
     * @param cateid
     * @param weibodate
     * @param start
     * @param acount
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public WeiBoListResultEntity getWeiboList (String ss, String cateid, String weibodate, String start, String acount) throws ConnectException, JSONException {
        // The paging and date arguments are passed through as strings without checks. The caller
        // alone decides their format and range.
        WeiBoListResultEntity mWeiBoListResultEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("cateid", cateid);
        httpParamsRequest.put("weibodate", weibodate);
        httpParamsRequest.put("start", start);
        // The acount parameter is sent under the key count. getArticleList and getCureArticleList
        // send theirs under acount, so keep each key as it stands when editing either group.
        httpParamsRequest.put("count", acount);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_weibo_list.php", httpParamsRequest);
        // The raw reply is printed to standard output before the empty check. A null reply
        // therefore prints as the dashes followed by the text null, because string concatenation
        // renders null that way.
        System.out.println("weibolist----------"+jsonResult);
        if (StringUtil.isEmpty(jsonResult)) {
            mWeiBoListResultEntityResult = null;
        } else {
            try {
                mWeiBoListResultEntityResult = new JsonUtil<WeiBoListResultEntity>()
                        .encodeJson(jsonResult,WeiBoListResultEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mWeiBoListResultEntityResult = null;
            }
        }
        return mWeiBoListResultEntityResult;
    }

    /**
     * 获取微博评论
     * @param ss
     * @param weiboid
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public WeiBoCommentEntity getWeiboComment(String ss, String weiboid) throws ConnectException, JSONException {
        // Fetches the comments for one post, identified by weiboid. A null return means only that
        // no parsable reply arrived.
        WeiBoCommentEntity mWeiBoCommentEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("weiboid", weiboid);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_weibo_comment.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mWeiBoCommentEntityResult = null;
        } else {
            try {
                mWeiBoCommentEntityResult = new JsonUtil<WeiBoCommentEntity>()
                        .encodeJson(jsonResult,WeiBoCommentEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mWeiBoCommentEntityResult = null;
            }
        }
        return mWeiBoCommentEntityResult;
    }

    /**
     * 发布微博
     * @param ss
     * @param cateid
     * @param content
     * @param pics
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public SendResult publishWeibo(String ss, String cateid, String content, PicsEntity pics) throws ConnectException, JSONException {
        // pics is the one argument here that is not a string. It is turned into JSON text with a
        // new Gson instance and sent as the pics form field next to the plain string fields.
        SendResult mSendResultResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("cateid", cateid);
        httpParamsRequest.put("content", content);
        Gson mGson = new Gson();
        // Gson serializes a null pics as the four-character text null. The form then carries that
        // literal rather than leaving the pics key out.
        httpParamsRequest.put("pics", mGson.toJson(pics));
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/publish_weibo.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mSendResultResult = null;
        } else {
            try {
                // Success or failure of the publish is decided by the server and reported inside
                // SendResult. A null here says nothing about whether the post was stored, only
                // that no usable reply came back.
                mSendResultResult = new JsonUtil<SendResult>()
                        .encodeJson(jsonResult,SendResult.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mSendResultResult = null;
            }
        }
        return mSendResultResult;
    }

    /**
     * 发布微博的评论
     * @param ss
     * @param weiboid
     * @param commentid
     * @param content
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public SendResult publishComment(String ss, String weiboid, String commentid, String content) throws ConnectException, JSONException {

        // HashMap accepts null values, so a null weiboid, commentid or content is placed in the
        // map unchanged. How it is then encoded depends on HttpUtil.
        SendResult mSendResultResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("weiboid", weiboid);
        httpParamsRequest.put("commentid", commentid);
        httpParamsRequest.put("content", content);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/publish_comment.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mSendResultResult = null;
        } else {
            try {
                mSendResultResult = new JsonUtil<SendResult>()
                        .encodeJson(jsonResult,SendResult.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mSendResultResult = null;
            }
        }
        return mSendResultResult;
    }

    /**
     * 删除微博的评论
     * @param ss
     * @param commentid
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public SendResult delWeiboComment(String ss, String commentid) throws ConnectException, JSONException {
        // Only ss and the comment id are sent, not the post id. The server has to identify the
        // comment from commentid alone.
        SendResult mSendResultResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("commentid", commentid);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/del_weibo_comment.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mSendResultResult = null;
        } else {
            try {
                mSendResultResult = new JsonUtil<SendResult>()
                        .encodeJson(jsonResult,SendResult.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mSendResultResult = null;
            }
        }
        return mSendResultResult;
    }

    /**
     * 删除微博
     * @param ss
     * @param weiboiid
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public SendResult delWeibo(String ss, String weiboiid) throws ConnectException, JSONException {
        // The parameter weiboiid is sent under the key weiboid, the same key that getWeiboComment
        // and publishComment use.
        SendResult mSendResultResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("weiboid", weiboiid);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/del_weibo.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mSendResultResult = null;
        } else {
            try {
                mSendResultResult = new JsonUtil<SendResult>()
                        .encodeJson(jsonResult,SendResult.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mSendResultResult = null;
            }
        }
        return mSendResultResult;
    }

    /**
     * 获取体检版本信息
     * @param ss
     * @param archivesno
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public PhysiExamVersionEntity getPhysiexamVersion(String ss, String archivesno) throws ConnectException, JSONException {
        // In this method and the four article methods after it, parse failures go to
        // printStackTrace rather than Log.e. Their errors reach standard error without the TAG.
        PhysiExamVersionEntity mPhysiExamVersionEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        // archivesno is sent next to ss. The reply is parsed into PhysiExamVersionEntity, which
        // lives in a different entity package from the other result types here.
        httpParamsRequest.put("archivesno", archivesno);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_physiexam_version.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mPhysiExamVersionEntityResult = null;
        } else {
            try {
                mPhysiExamVersionEntityResult = new JsonUtil<PhysiExamVersionEntity>()
                        .encodeJson(jsonResult, PhysiExamVersionEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                mPhysiExamVersionEntityResult = null;
            }
        }
        return mPhysiExamVersionEntityResult;
    }

    /**
     * 获取资讯分类
     * @param ss
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public ArticleCateEntity getArticleCate(String ss) throws ConnectException, JSONException {
        // Like getWeiboCate, this sends only ss, but the reply is parsed as ArticleCateEntity.
        ArticleCateEntity mArticleCateEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_article_cate.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mArticleCateEntityResult = null;
        } else {
            try {
                mArticleCateEntityResult = new JsonUtil<ArticleCateEntity>()
                        .encodeJson(jsonResult, ArticleCateEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                mArticleCateEntityResult = null;
            }
        }
        return mArticleCateEntityResult;
    }

    /**
     * 获取病种资讯分类
     * @param ss
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public ArticleCateEntity getCureArticleCate(String ss) throws ConnectException, JSONException {
        // This shares ArticleCateEntity with getArticleCate and differs only in the endpoint. A
        // field added to that entity must fit both replies.
        ArticleCateEntity mArticleCateEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_cure_article_cate.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mArticleCateEntityResult = null;
        } else {
            try {
                mArticleCateEntityResult = new JsonUtil<ArticleCateEntity>()
                        .encodeJson(jsonResult, ArticleCateEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                mArticleCateEntityResult = null;
            }
        }
        return mArticleCateEntityResult;
    }

    /**
     * 获取资讯文章
     * @param ss
     * @param cateid
     * @param start
     * @param acount
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public ArticleListEntity getArticleList(String ss, String cateid, String start, String acount) throws ConnectException, JSONException {
        // start and acount are forwarded as given. For example, start "0" and acount "10" are sent
        // as exactly those two strings, and no arithmetic is done on them here.
        ArticleListEntity mArticleListEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("cateid", cateid);
        httpParamsRequest.put("start", start);
        // The page size goes under the key acount here, unlike getWeiboList and getHotWeibo, which
        // use count.
        httpParamsRequest.put("acount", acount);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_article_list.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mArticleListEntityResult = null;
        } else {
            try {
                mArticleListEntityResult = new JsonUtil<ArticleListEntity>()
                        .encodeJson(jsonResult, ArticleListEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                mArticleListEntityResult = null;
            }
        }
        return mArticleListEntityResult;
    }

    /**
     * 获取病种资讯文章
     * @param ss
     * @param cateid
     * @param start
     * @param acount
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public ArticleListEntity getCureArticleList(String ss, String cateid, String start, String acount) throws ConnectException, JSONException {
        // This builds the same four keys as getArticleList and parses the same ArticleListEntity;
        // only the endpoint differs. A change to the keys in one method has no effect on the
        // other.
        ArticleListEntity mArticleListEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("cateid", cateid);
        httpParamsRequest.put("start", start);
        httpParamsRequest.put("acount", acount);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_cure_article_list.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mArticleListEntityResult = null;
        } else {
            try {
                mArticleListEntityResult = new JsonUtil<ArticleListEntity>()
                        .encodeJson(jsonResult, ArticleListEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                mArticleListEntityResult = null;
            }
        }
        return mArticleListEntityResult;
    }

    /**
     * 获取热门微博
     * @param ss
     * @param start
     * @param count
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public WeiBoListResultEntity getHotWeibo(String ss, String start, String count) throws ConnectException, JSONException {
        // Unlike getWeiboList, this takes no category or date. It does send count under the same
        // key and parses into the same WeiBoListResultEntity.
        WeiBoListResultEntity mWeiBoListResultEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("start", start);
        httpParamsRequest.put("count", count);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_weibo_hot.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mWeiBoListResultEntityResult = null;
        } else {
            try {
                mWeiBoListResultEntityResult = new JsonUtil<WeiBoListResultEntity>()
                        .encodeJson(jsonResult,WeiBoListResultEntity.class);
            } catch (Exception e) {
                // Any exception from encodeJson, whatever its type, ends here. The method then
                // returns null instead of passing the exception on.
                Log.e(TAG, e.getMessage());
                mWeiBoListResultEntityResult = null;
            }
        }
        return mWeiBoListResultEntityResult;
    }

    /**
     * 忘记密码
     * @param mobile
     * @param npwd
     * @return
     * @throws ConnectException
     * @throws JSONException
     */
    @Override
    public ForgetPwdEntity forgetPwd(String mobile, String npwd) throws ConnectException, JSONException {
        // This is the only call in the class that sends no ss. It depends only on the mobile
        // number and the new password.
        ForgetPwdEntity mForgetPwdEntityResult;

        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        // mobile is sent under the key account and npwd under newpwd. The server reads these
        // names, not the Java parameter names.
        httpParamsRequest.put("account", mobile);
        httpParamsRequest.put("newpwd", npwd);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/forget_pwd.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mForgetPwdEntityResult = null;
        } else {
            try {
                mForgetPwdEntityResult = new JsonUtil<ForgetPwdEntity>()
                        .encodeJson(jsonResult,ForgetPwdEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mForgetPwdEntityResult = null;
            }
        }
        return mForgetPwdEntityResult;
    }


    /**
     * Posts ss together with accounts. The raw reply is printed only when it is non-empty, which
     * differs from getWeiboList, where printing comes before the check.
     */
    @Override
    public PersonInfoEntity getPersonInfos(String ss, String accounts) throws ConnectException, JSONException {

        PersonInfoEntity mPersonInfoEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("accounts", accounts);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_personal_infos.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mPersonInfoEntityResult = null;
        } else {
            // This print runs only on the non-empty branch, so an empty reply produces no output
            // here.
            System.out.println("person--------"+jsonResult);
            try {
                mPersonInfoEntityResult = new JsonUtil<PersonInfoEntity>()
                        .encodeJson(jsonResult,PersonInfoEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mPersonInfoEntityResult = null;
            }
        }
        return mPersonInfoEntityResult;
    }

    /**
     * Sends ss with a key and content pair chosen by the caller. The method passes both strings
     * through without checking which key is used.
     */
    @Override
    public OperationPersonInfoEntity operationPersonInfoEntity (String ss, String key, String content) throws ConnectException, JSONException {
        OperationPersonInfoEntity mOperationPersonInfoEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("key", key);
        httpParamsRequest.put("content", content);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/operation_personal_info.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mOperationPersonInfoEntityResult = null;
        } else {
            // The raw reply is printed before parsing, so a reply that then fails to parse is
            // still visible on standard output.
            System.out.println("op--------"+jsonResult);
            try {
                mOperationPersonInfoEntityResult = new JsonUtil<OperationPersonInfoEntity>()
                        .encodeJson(jsonResult, OperationPersonInfoEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mOperationPersonInfoEntityResult = null;
            }
        }
        return mOperationPersonInfoEntityResult;
    }

    /**
     * Sends id together with start and count for paging. The reply is parsed as
     * SystemNoticeEntity.
     */
    @Override
    public SystemNoticeEntity getSystemNotice(String ss, String id, String start, String count) throws ConnectException, JSONException {
        SystemNoticeEntity mSystemNoticeEntityResult;
        Map<String, String> httpParamsRequest =new HashMap<String, String>();
        httpParamsRequest.put("ss", ss);
        httpParamsRequest.put("id", id);
        httpParamsRequest.put("start", start);
        httpParamsRequest.put("count", count);
        String jsonResult = HttpUtil.getResultByPOST
                ("http://app.society-service.example:8183/tcmapionline/get_notice_list.php", httpParamsRequest);
        if (StringUtil.isEmpty(jsonResult)) {
            mSystemNoticeEntityResult = null;
        } else {
            // As in the two methods above, this print runs only after the empty check has passed.
            System.out.println("notice--------"+jsonResult);
            try {
                mSystemNoticeEntityResult = new JsonUtil<SystemNoticeEntity>()
                        .encodeJson(jsonResult, SystemNoticeEntity.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mSystemNoticeEntityResult = null;
            }
        }
        return mSystemNoticeEntityResult;
    }
}
