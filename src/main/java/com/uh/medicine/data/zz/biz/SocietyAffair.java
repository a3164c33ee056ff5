/*
 * Offers the weibo, article, cure, notice, password-reset and person-info requests as plain
 * methods. Each method wraps its arguments into a newly created task and executes it. The caller
 * supplies an OnFetched instance, and the task reports back by invoking one of its callbacks, so
 * no method here returns a result. The String arguments go to execute positionally and each task
 * reads them back by array index. The order in a method here and the index reads in its task must
 * therefore stay in step.
 */
package com.uh.medicine.data.zz.biz;

import com.uh.medicine.data.entity.PhysiExamVersionEntity;
import com.uh.medicine.data.zz.asyntask.DelWeiBoCommentTask;
import com.uh.medicine.data.zz.asyntask.DelWeiBoTask;
import com.uh.medicine.data.zz.asyntask.ForgetPwdTask;
import com.uh.medicine.data.zz.asyntask.GetArticleCateAsyntask;
import com.uh.medicine.data.zz.asyntask.GetArticleListAsyntask;
import com.uh.medicine.data.zz.asyntask.GetCureCateAsyntask;
import com.uh.medicine.data.zz.asyntask.GetCureListAsyntask;
import com.uh.medicine.data.zz.asyntask.GetHotWeiboListTask;
import com.uh.medicine.data.zz.asyntask.GetPersonInfoTask;
import com.uh.medicine.data.zz.asyntask.GetPhysiexamAsyntask;
import com.uh.medicine.data.zz.asyntask.GetSystemNoticeTask;
import com.uh.medicine.data.zz.asyntask.GetWeiBoCateTask;
import com.uh.medicine.data.zz.asyntask.GetWeiBoCommentTask;
import com.uh.medicine.data.zz.asyntask.GetWeiBoListTask;
import com.uh.medicine.data.zz.asyntask.OperationInfoTask;
import com.uh.medicine.data.zz.asyntask.PublishCommentTask;
import com.uh.medicine.data.zz.asyntask.PublishWeiBoTask;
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

public class SocietyAffair {

	/**
	 * Every callback is a non-abstract empty method, so a caller subclasses OnFetched and
	 * overrides only the events it needs; callbacks left alone do nothing. Each of the shown tasks
	 * invokes at most one callback per run.
	 */
	public static class OnFetched {
		public void onWeiBoCateFetched(WeiBoCateEntity entityResult1) {

		}

		public void onWeiBoListFetched(WeiBoListResultEntity entityResult2) {

		}

		public void onHotWeiBoListFetched(WeiBoListResultEntity entityResult2) {

		}

		public void onWeiBoCommentFetched(WeiBoCommentEntity entityResult3) {

		}

		public void onPublishWeiBoSuccess(SendResult result1) {

		}

		public void onPublishCommentSuccess(SendResult result2) {

		}

		public void onDelWeiBoCommentSuccess(SendResult result3) {

		}

		public void onDelWeiBoSuccess(SendResult result4) {

		}

		public void onGetPhysiexamVersionFetched(PhysiExamVersionEntity entityPhysiVersionResult) {

		}

		public void onGetArticleCateFetched(ArticleCateEntity entityArticleResult) {

		}

		public void onGetArticleListFetched(ArticleListEntity entityArticleResult) {

		}

		public void onForgetPwdFetched(ForgetPwdEntity entityForgetResult) {

		}

		public void onPersonInfosFetched(PersonInfoEntity entityPersonResult) {

		}

		public void onPersonInfoModify(OperationPersonInfoEntity entityModifyResult) {

		}
		
		public void onGetSystemNoticeFetched(SystemNoticeEntity entityNoticeResult) {
			
		}

		/**
		 * Receives msg from the shown tasks. It holds either a connection-error prefix followed by
		 * the ConnectException message, or a fixed JSON-parse message.
		 */
		public void onFail(String msg) {

		}
	}

	/**
	 * 服务器微博话题分类
	 * 
	 * @param ss
	 * @param onFetched
	 */
	public void getWeiboCate(String ss, OnFetched onFetched) {
		// The callback goes through the task constructor and the strings through execute. Nothing
		// is returned, so results arrive only via onFetched.
		new GetWeiBoCateTask(onFetched).execute(ss);
	}

	/**
	 * 微博列表查询
	 * 
	 * @param ss
	 * @param onFetched
	 */
	public void getWeiboList(String ss, String cateid, String weibodate, String start, String acount, OnFetched onFetched) {
		// The five strings land in GetWeiBoListTask as params[0] through params[4]: ss, cateid,
		// weibodate, start, acount. Reordering here without changing the task would silently swap
		// values.
		new GetWeiBoListTask(onFetched).execute(ss, cateid, weibodate, start, acount);
	}

	/**
	 * 热门微博列表查询
	 * 
	 * @param ss
	 * @param onFetched
	 */
	public void getHotWeiboList(String ss, String start, String count, OnFetched onFetched) {
		// Takes start and count without a cateid or date, unlike getWeiboList.
		new GetHotWeiboListTask(onFetched).execute(ss, start, count);
	}

	/**
	 * 微博评论查询
	 * 
	 * @param ss
	 * @param mOnFetched
	 */
	public void getWeiboComment(String ss, String weiboid, OnFetched mOnFetched) {
		// The task reads these two values as params[0] and params[1]. A successful, non-null
		// result reaches onWeiBoCommentFetched.
		new GetWeiBoCommentTask(mOnFetched).execute(ss, weiboid);
	}

	/**
	 * 微博发布
	 * 
	 * @param ss
	 * @param cateid
	 * @param mOnFetched
	 */
	public void publishWeibo(String ss, String cateid, String content, PicsEntity pics, OnFetched mOnFetched) {
		// pics goes through the PublishWeiBoTask constructor, while ss, cateid and content become
		// params[0] to params[2].
		new PublishWeiBoTask(mOnFetched, pics).execute(ss, cateid, content);
	}

	/**
	 * 微博评论发布
	 * 
	 * @param ss
	 * @param weiboid
	 * @param mOnFetched
	 */
	public void publishComment(String ss, String weiboid, String commentid, String content, OnFetched mOnFetched) {
		// The four strings map to PublishCommentTask's params[0] to params[3]. On success the
		// SendResult reaches onPublishCommentSuccess.
		new PublishCommentTask(mOnFetched).execute(ss, weiboid, commentid, content);
	}

	/**
	 * 删除评论
	 * 
	 * @param ss
	 * @param mOnFetched
	 */
	public void delWeiboComment(String ss, String commentid, OnFetched mOnFetched) {
		new DelWeiBoCommentTask(mOnFetched).execute(ss, commentid);
	}

	/**
	 * 删除话题
	 * 
	 * @param ss
	 * @param mOnFetched
	 */
	public void delWeibo(String ss, String weiboid, OnFetched mOnFetched) {
		new DelWeiBoTask(mOnFetched).execute(ss, weiboid);
	}

	public void getPhysiexamVersion(String ss, String archivesno, OnFetched mOnFetched) {
		new GetPhysiexamAsyntask(mOnFetched).execute(ss, archivesno);
	}

	public void getArticleCate(String ss, OnFetched mOnFetched) {
		new GetArticleCateAsyntask(mOnFetched).execute(ss);
	}

	/**
	 * Uses the same ss, cateid, start, acount order as getCureList, without the weibodate slot
	 * that getWeiboList has.
	 */
	public void getArticleList(String ss, String cateid, String start, String acount, OnFetched mOnFetched) {
		new GetArticleListAsyntask(mOnFetched).execute(ss, cateid, start, acount);
	}

	/**
	 * 疾病类别
	 * 
	 * @param ss
	 * @param mOnFetched
	 */
	public void getCureCate(String ss, OnFetched mOnFetched) {
		new GetCureCateAsyntask(mOnFetched).execute(ss);
	}

	/**
	 * 疾病列表
	 * 
	 * @param ss
	 * @param cateid
	 * @param mOnFetched
	 */
	public void getCureList(String ss, String cateid, String start, String acount, OnFetched mOnFetched) {
		new GetCureListAsyntask(mOnFetched).execute(ss, cateid, start, acount);
	}

	/**
	 * 找回密码
	 * 
	 * @param mobile
	 * @param npwd
	 * @param mOnFetched
	 */
	public void forgetPwd(String mobile, String npwd, OnFetched mOnFetched) {
		// Unlike the other methods, no ss is passed; mobile and npwd are the only values given to
		// the task.
		new ForgetPwdTask(mOnFetched).execute(mobile, npwd);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param ss
	 * @param mOnFetched
	 */
	public void getPersonInfos(String ss, String accounts, OnFetched mOnFetched) {
		new GetPersonInfoTask(mOnFetched).execute(ss, accounts);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param ss
	 * @param key
	 * @param content
	 * @param mOnFetched
	 */
	public void operationPersonInfo(String ss, String key, String content, OnFetched mOnFetched) {
		// OperationInfoTask reads key and content as params[1] and params[2]. Its outcome arrives
		// via onPersonInfoModify or onFail.
		new OperationInfoTask(mOnFetched).execute(ss, key, content);
	}
	
	/**
	 * 系统公告
	 * @param ss
	 * @param id
	 * @param start
	 * @param count
	 * @param mOnFetched
	 */
	public void getSystemNotice(String ss, String id, String start, String count, OnFetched mOnFetched) {
		// Four strings are passed in the order ss, id, start, count.
		new GetSystemNoticeTask(mOnFetched).execute(ss, id, start, count);
	}

}
