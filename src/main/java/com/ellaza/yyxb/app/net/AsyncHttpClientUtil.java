/*
 * Wraps one shared loopj AsyncHttpClient with a persistent cookie store in a lazily created
 * singleton, and gives each shop API endpoint its own method. Each method builds a RequestParams
 * from its arguments and, for signed-in calls, from the uid and code held in MyApp. It then starts
 * an asynchronous GET or POST tagged with the stored Context, and the caller's callback receives
 * the response. No method returns data; results arrive only through the callback. getInstance has
 * to run first so the client and the Context exist, and cancelRequests stops the requests tagged
 * with that Context.
 */
package com.ellaza.yyxb.app.net;

import android.content.Context;

import com.ellaza.yyxb.app.MyApp;
import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * A singleton facade with no per-request state: each request method depends only on its arguments,
 * the static client, MyApp's login fields and the Context captured when the single instance was
 * built.
 */
public class AsyncHttpClientUtil {
	/**
	 * Created once and then shared by every caller. It carries the cookie store, so cookies the
	 * server sets on one response go back out on later requests.
	 */
	private static AsyncHttpClient client;
	/**
	 * The cached instance that getInstance hands out.
	 */
	private static AsyncHttpClientUtil instance;
	/**
	 * Tags every request so that cancelRequests can find them again. It is assigned only while the
	 * static client is still null, which means during the first construction.
	 */
	private Context mContext;
	/** 加载等待dialog */
	private LoadingDialog mLoadingDialog;

	/**
	 * Builds a new instance only when none is cached or the static client is null. Once both
	 * exist, the Context passed on later calls is ignored, and the one from the first call stays
	 * in use for cookies, tagging and cancelling.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		if (null == instance || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	/**
	 * Private, so instances come only from getInstance. The body runs only when no client exists
	 * yet; it creates the client and its cookie store from the given Context.
	 */
	private AsyncHttpClientUtil(Context context) {
		if (null == client) {
			client = new AsyncHttpClient();
			// The persistent store keeps cookies across app restarts instead of holding them only
			// in memory.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			client.setCookieStore(myCookieStore);
			mContext = context;
		}
	}

	/**
	 * Cancels the pending and running requests that were started with mContext. The true flag lets
	 * requests already in flight be interrupted.
	 */
	public void cancelRequests() {
		client.cancelRequests(mContext, true);
	}

	/**
	 * 打印参数时隐去登录凭证 yhid 和 code
	 */
	private static String hideLogin(RequestParams params) {
		// Matches yhid or code only at the start of the string or right after an ampersand. $1
		// keeps that separator, $2 keeps the key, and [^&]* stops masking at the next field. For
		// example, sd_id=7&yhid=15&code=ab9 becomes sd_id=7&yhid=***&code=***. A key such as myhid
		// is left alone because no start or & comes right before yhid. Only the printed string
		// changes, never the params.
		return params.toString().replaceAll("(^|&)(yhid|code)=[^&]*", "$1$2=***");
	}

	/**
	 * 加载首页广告图
	 * 
	 * @param callback
	 */
	public void loadAds(DefaultAsyncCallback callback) {
		// A plain GET with no parameters. The three home-page loaders (ads, columns, notices) are
		// the only GET calls here; every other method posts.
		client.get(mContext, "http://api.shop.example/?/app/mobile/slides", callback);
	}

	/**
	 * 加栽首页导航
	 * 
	 * @param callback
	 */
	public void loadCates(DefaultAsyncCallback callback) {
		client.get(mContext, "http://api.shop.example/?/app/mobile/column", callback);
	}

	/**
	 * 加栽首页公告
	 * 
	 * @param callback
	 */
	public void loadMsg(DefaultAsyncCallback callback) {
		client.get(mContext, "http://api.shop.example/?/app/mobile/notice", callback);
	}

	/**
	 * 加栽首页商品列表
	 * 
	 * @param Order
	 * @param p
	 *            第几页
	 * @param callback
	 */
	public void loadShopList(final String Order, final String p,
			DefaultAsyncCallback callback) {
		// Order and p are sent as strings exactly as given. The glist endpoint is also used by
		// loadSearchList and loadClassifyList, and the three differ only in which filter key they
		// add: order, search or cateid.
		RequestParams params = new RequestParams();
		params.put("order", Order);
		params.put("p", p);
		System.out.println("-------商品列表par ："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/glist", params, callback);
	}

	/**
	 * 加载收集题
	 * 
	 * @param callback
	 */
	public void loadQuestion(DefaultAsyncCallback callback) {
		client.post(mContext, "http://api.shop.example/?/app/mobile/article", null, callback);
	}

	/**
	 * 加载首页商品细节
	 * 
	 * @param id
	 * @param prizeId
	 * @param callback
	 */
	public void loadShopDetails(final String id, final String prizeId,
			final String qishu, final String sid, final String biaoshi,
			DefaultAsyncCallback callback) {
		// Only id is always sent. Each optional argument is added only when it is non-null, and
		// prizeId goes out under the key yhid. Example: id "9", prizeId null, qishu "3", others
		// null gives id=9 and qishu=3, plus logonuid when MyApp.uid is set.
		RequestParams params = new RequestParams();
		params.put("id", id);
		if (null != prizeId)
			params.put("yhid", prizeId);
		
		if(null != biaoshi)
			params.put("biaoshi", biaoshi);
		
		if(null!=sid)
			params.put("sid", sid);
		
		if (null!=qishu)
			params.put("qishu", qishu);

		//如果登陆了的话，就传登陆ID
		if(MyApp.uid!=null){
			params.put("logonuid",MyApp.uid);
		}
		System.out.println("----------商品详情par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/detail", params, callback);
	}

	/**
	 * 所有参与记录
	 * 
	 * @param shopid
	 * @param p
	 * @param callback
	 */
	public void loadAllRecord(final String shopid, final int p,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopid);
		// The int page number is turned into text, so page 2 is sent as "2"; the other int-paged
		// methods do the same.
		params.put("p", String.valueOf(p));
		System.out.println("-----------所有参与记录par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/buyrecords", params, callback);
	}

	/**
	 * 往期揭晓
	 * 
	 * @param sid
	 * 
	 * @param callback
	 */
	public void loadBefore(String sid, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sid",sid);
		System.out.println("-----------往期揭晓par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/agoshop", params, callback);
	}

	/**
	 * 热门搜索
	 * 
	 * @param callback
	 */
	public void loadHotSearch(DefaultAsyncCallback callback) {
		// Passing null params posts to the endpoint with no form fields.
		client.post(mContext, "http://api.shop.example/?/app/mobile/search", null, callback);
	}

	/**
	 * 发现列表
	 * 
	 * @param callback
	 */
	public void loadFind(DefaultAsyncCallback callback) {
		client.post(mContext, "http://api.shop.example/?/app/mobile/find", null, callback);
	}

	/**
	 * 晒单列表
	 * 
	 * @param callback
	 */
	public void loadBaskList(final int p,final String sid, DefaultAsyncCallback callback) {
		// Adds the page and the optional login id first, then picks the endpoint. With a sid, the
		// request goes to sp_shaidan and carries sid; without one, it goes to shaidan. Example:
		// p=1, sid null and logged out sends only p=1 to shaidan.
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		//判断是否登陆
		if (MyApp.uid != null)
			params.put("yhid", MyApp.uid);
		
		//判断是否有商品ID
		if(sid!=null){
			params.put("sid", sid);
			client.post(mContext, "http://api.shop.example/?/app/shaidan/sp_shaidan",params, callback);
		}else{
			client.post(mContext, "http://api.shop.example/?/app/shaidan/shaidan",params, callback);
		}
		System.out.println("-----------晒单分享par ："+params);
	}
	

	/**
	 * 晒单分享详情
	 * 
	 * @param callback
	 */
	public void loadBaskDetails(final String id, DefaultAsyncCallback callback) {
		// yhid is added only when MyApp.uid is set, so a logged-out caller sends sd_id alone.
		RequestParams params = new RequestParams();
		params.put("sd_id", id);

		if (MyApp.uid != null) {
			params.put("yhid", MyApp.uid);
		}
		System.out.println("-----------晒单详情par ："+params);
		client.post(mContext, "http://api.shop.example/?/app/shaidan/detail", params, callback);
	}

	/**
	 * 晒单分享评论列表
	 * 
	 * @param callback
	 */
	public void loadBaskComment(final String sdId,final int p, DefaultAsyncCallbackShare callback) {
		// Takes a DefaultAsyncCallbackShare rather than a DefaultAsyncCallback; client.post
		// accepts both as response handlers.
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		params.put("p", String.valueOf(p));
		System.out.println("-----------晒单评论列表par ："+params);

		client.post(mContext, "http://api.shop.example/?/app/shaidan/comment", params, callback);
	}
	
	/**
	 * 晒单添加评论列表
	 * 
	 * @param callback
	 */
	public void loadBaskAddComment(final String sdId, final String content, DefaultAsyncCallback callback) {
		// Reads yhid and code from MyApp with no check, so the caller is expected to be logged in.
		// hideLogin masks both values in the printed line, while the request itself carries the
		// real values.
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("content", content);
		System.out.println("-----------晒单添加评论par ："+hideLogin(params));

		client.post(mContext, "http://api.shop.example/?/app/shaidan/addcomment", params, callback);
	}
	
	/**
	 * 晒单分享点赞
	 * 
	 * @param callback
	 */
	public void loadBaskParise(final String sdId, DefaultAsyncCallback callback) {
		// Uses the same login pair as adding a comment; only sd_id names the share being liked.
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("-----------晒单点赞par ："+hideLogin(params));

		client.post(mContext, "http://api.shop.example/?/app/shaidan/dian_zan", params, callback);
	}
	
	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 * @param callback
	 */
	public void SendSMS(String mobile, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		System.out.println("------------发送验证par："+params);
		client.post(mContext, "http://api.shop.example/?/app/user/sendCode", params, callback);

	}

	/**
	 * 注册账号
	 * 
	 * @param callback
	 */
	public void reg(String phone, String password, String name,
			String acode, String recommend, DefaultAsyncCallback callback) {
		// name and recommend must not be null because equals is called on them, and an empty
		// string leaves nickname or tid out. acode goes out under code, the same key that
		// signed-in calls use for MyApp.code.
		RequestParams params = new RequestParams();
		if (!name.equals(""))
			params.put("nickname", name);
		params.put("mobile", phone);
		params.put("password", password);
		params.put("code", acode);
		if (!recommend.equals(""))
			params.put("tid", recommend);
		client.post(mContext, "http://api.shop.example/?/app/user/addUser", params, callback);
	}

	/**
	 * 登陆
	 * 
	 * @param loginName
	 * @param password
	 * @param callback
	 */
	public void login(String loginName, String password,
			DefaultAsyncCallback callback) {
		// Only sends the credentials. Nothing in this class ever writes MyApp.uid or MyApp.code,
		// so storing the login result is left to whoever handles the callback.
		RequestParams params = new RequestParams();
		params.put("mobile", loginName);
		params.put("password", password);
		client.post(mContext, "http://api.shop.example/?/app/user/userLogin", params, callback);
	}

	/**
	 * 登出
	 * 
	 * @param uid
	 * @param code
	 * @param callback
	 */
	public void logout(String uid, String code, DefaultAsyncCallback callback) {
		// Takes uid and code as arguments instead of reading MyApp, so the caller chooses which
		// session values are sent.
		RequestParams params = new RequestParams();
		params.put("yhid", uid);
		params.put("code", code);
		client.post(mContext, "http://api.shop.example/?/app/user/cook_end", params, callback);
	}

	/**
	 * 修改密码检查号码
	 * 
	 * @param phone
	 * @param callback
	 */
	public void sendSMSfind(String phone, DefaultAsyncCallback callback) {
		// Part of the password-reset group with sendSMScode, CheckCode and fixPwd. None of these
		// sends yhid or code, and this class does not enforce the order in which they are called.
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，检查号码par："+params);
		client.post(mContext, "http://api.shop.example/?/app/user/findpass", params, callback);
		
	}

	/**
	 * 修改密码发送验证码
	 * 
	 * @param phone
	 * @param callback
	 */
	public void sendSMScode(String phone, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，发验证码par："+params);
		client.post(mContext, "http://api.shop.example/?/app/user/send_code", params, callback);
	}
	/**
	 * 修改密码检测验证码
	 * 
	 * @param phone
	 * @param acode
	 * @param callback
	 */
	public void CheckCode(String phone, String acode,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		// The code the user typed goes out under yzm, not under code, which signed-in calls
		// reserve for the session value.
		params.put("yzm", acode);
		System.out.println("---------------检测验证码par："+params);
		client.post(mContext, "http://api.shop.example/?/app/user/_checkcode", params, callback);
	}
	/**
	 * 修改密码，修改密码
	 * 
	 * @param phone
	 * @param password
	 * @param callback
	 */
	public void fixPwd(String phone, String password,
			DefaultAsyncCallback callback) {
		// Only the number and the new password are sent, under mobile and pass.
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("pass", password);
		client.post(mContext, "http://api.shop.example/?/app/user/editpass", params, callback);
	}
	/**
	 * 修改昵称
	 * 
	 * @param nickname
	 * @param callback
	 */
	public void modifyNickName(String nickname, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The new nickname is sent under the key username.
		params.put("username", nickname);
		client.post(mContext, "http://api.shop.example/?/app/home/nickname", params, callback);
	}
	/**
	 * 验证码修改手机号码
	 * 
	 * @param phonenumber
	 * @param callback
	 */
	public void ModifyPhoneNumSendCode(String phonenumber, DefaultAsyncCallback callback){
		// First step of changing the phone number, posting to phone. ModifyPhoneNum then posts to
		// editPhone with the same fields plus the received code under yzm.
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("mobile", phonenumber);
		System.out.println("-----------修改手机号码 发送验证码"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/phone", params, callback);
		
	}
	/**
	 * 修改手机号码
	 * @param callback
	 */
	public void ModifyPhoneNum(String phonenumber, String acode,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("mobile", phonenumber);
		params.put("yzm", acode);
		System.out.println("-----------修改手机号码"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/editPhone", params, callback);
	}
	 
	/**
	 * 我的晒单
	 * @param callback
	 */
	public void MyBaskList(final int pgnm,DefaultAsyncCallback callback){
	// Sends the login pair and the page, with the page number converted to text.
	RequestParams params = new RequestParams();
		
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("p", String.valueOf(pgnm));
		client.post(mContext, "http://api.shop.example/?/app/home/myShaidan", params, callback);
	}
	/**
	 * 修改头像
	 * @param callback
	 */
	public void FixHeadImg(InputStream is,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// Putting an InputStream makes RequestParams send a multipart upload, with the image in
		// the img field.
		params.put("img", is);
		System.out.println("----------修改头像："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/editPhoto", params, callback);
	}
	/**
	 * 上传图片
	 * @param callback
	 */
	public void UpLoadImg(InputStream is,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		// Sends the image the same way as FixHeadImg but without the login pair.
		params.put("img", is);
		System.out.println("----------上传图片："+params);
		client.post(mContext, "http://api.shop.example/?/app/home/uploadimg", params, callback);
	}
	 
	/**
	 * 编辑/保存地址
	 * 
	 * @param callback
	 */
	public void SaveAddress(final String Adname,
			final String Adnumber, final String Adaddress,final String province,
			final String city, final String area, final String isDefalAd,final String type,final String id,
			DefaultAsyncCallback callback) {
		// One endpoint handles both adding and editing an address. Province, city and area go
		// under sheng, shi and xian; the recipient goes under shouhuoren and the street under
		// jiedao.
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("sheng",province );
		params.put("shi", city);
		params.put("xian", area);
		params.put("shouhuoren", Adname);
		params.put("mobile", Adnumber);
		params.put("jiedao", Adaddress);
		params.put("moren", isDefalAd);//是否设为默认地址
		params.put("type",type);//判断是添加/还是更改
		params.put("id",id);//地址的ID
		
		System.out.println("----------保存/修改 par:"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/modification", params, callback);
	}
	/**
	 * 夺宝记录
	 * @param callback
	 */
	public void IndianaList(final String type, final int pgnm, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// type filters the record list, and pgnm pages it as text.
		params.put("type", type);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------夺宝记录"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/myBuyList", params, callback);
	}
	/**
	 * 查找
	 * 
	 * @param callback
	 */
	public void loadSearchList(String search,final int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("search", search);
		// Passes the int straight to put; the other pagers convert it with String.valueOf first,
		// and both forms end up as a text form field.
		params.put("p", pgnm);
		client.post(mContext, "http://api.shop.example/?/app/mobile/glist", params, callback);
	}
	
	
	
	/**
	 * 分类/条件地址
	 * 
	 * @param callback
	 */
	public void loadClassifyList(String cateid,final int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cateid", cateid);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------分类列表par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/glist", params, callback);
	}
	 
	
	/**
	 * 个人资料
	 *           
	 * @param callback
	 */
	public void LoadInfo(DefaultAsyncCallback callback){
		// Differs from loadInfo only in the case of its name. This one posts to myhome, while
		// loadInfo posts to tongzhi.
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("----------个人资料par"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/myhome", params, callback);
	}
	/**
	 * 获取分类
	 * 
	 * @param callback
	 */
	public void loadClassify(DefaultAsyncCallback callback) {
		client.post(mContext, "http://api.shop.example/?/app/mobile/category", null, callback);
	}
	 
	
	/**
	 * 夺宝详情
	 *           ta为"1"时查询指定用户，否则查询当前登录用户
	 * @param callback
	 */
	public void LoadIndanaDetailData(String shop_id,String user_id,String ta,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("shopid", shop_id);
		// ta must not be null because equals is called on it. Any value other than "1" falls back
		// to the logged-in uid. Example: ta "1" with user_id "88" sends yhid=88, while ta "0"
		// sends MyApp.uid and ignores user_id.
		if(ta.equals("1")){
			params.put("yhid", user_id);
		}else{
			params.put("yhid", MyApp.uid);
		}
		System.out.println("-----------夺宝详情par"+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/buyDetail", params, callback);
	}
	/**
	 * 夺宝号码
	 * 
	 * @param callback
	 */
	public void LoadIndanaNumberData(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("id", id);
		System.out.println("-------夺宝号码par"+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/buynumber", params, callback);
	}
	/**
	 * 中奖纪录
	 * 
	 * @param callback
	 */
	public void LoadWinRecord(final int p,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Shares the orderlist endpoint with LoadWinRecordDetails; the list sends a page p, while
		// the detail sends a record id.
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("p",String.valueOf(p));
		System.out.println("-------中奖纪录par"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/orderlist", params, callback);
	}
	
	/**
	 * 中奖详情
	 * @param callback
	 */
	public void LoadWinRecordDetails(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("id", id);
		System.out.println("----++++中奖纪录详情par"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/orderlist", params, callback);
	}
	/**
	 * 检测版本更新
	 * @param callback
	 */
	public void LoadVersion(String version,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("version",version);
		// The type field is fixed at "1", so only version varies between calls.
		params.put("type","1");
		System.out.println("----------升级par："+params);
		client.post(mContext, "http://api.shop.example/?/app/home/version", params, callback);
	}
	/**
	 * 个人中心
	 * @param callback
	 */
	public void LoadUserCenter(String id,String type,final int pgnm,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Sends two ids: now_yhid is the current user from MyApp, and yhid is the id passed in.
		params.put("now_yhid", MyApp.uid);
		params.put("yhid",id);
		params.put("type",type);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------个人中心par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/getUserBuyList", params, callback);
	}
	/**
	 * 最新揭晓
	 * @param callback
	 */
	public void LoadNew(final String p,DefaultAsyncCallbackShare callback) {
		RequestParams params=new RequestParams();
		// The page arrives as a String and is sent unchanged.
		params.put("p", p);
		System.out.println("----------最新揭晓par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/lottery",params,callback);
	}
	/**
	 * 购物车清单页
	 * @param callback
	 */
	public void LoadCarList(String shopid,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Needs only shopid; no login pair is attached.
		params.put("shopid", shopid);
		System.out.println("----------购物车清单页par："+params);
		client.post(mContext, "http://api.shop.example/?/app/cart/cartlist", params, callback);
	}
	 
	/**
	 * 消息
	 * @param callback
	 */
	public void loadInfo(DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// Sends only the login pair.
		client.post(mContext, "http://api.shop.example/?/app/home/tongzhi", params, callback);
		 
	}
	/**
	 * 收货地址
	 * @param callback
	 */
	public void LoadAddress(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The login pair plus the id argument, posted to site.
		params.put("id", id);
		System.out.println("----------地址列表"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/site", params, callback);
	}
	/**
	 * 删除地址
	 * @param callback
	 */
	public void DeleteAddress(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The same fields as LoadAddress, but posted to remove.
		params.put("id", id);
		System.out.println("----------删除地址"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/remove", params, callback);
	}
	/**
	 * 充值记录
	 * @param callback
	 */
	public void LoadRechargeRecord(final int p,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("p", String.valueOf(p));
		System.out.println("----------充值记录par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/getUserRecharge", params, callback);
	}
	/**
	 * 我的奖品/我的红包
	 * @param callback
	 */
	public void LoadMyPacketInfo(String type, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The type argument is sent under the key status.
		params.put("status",type);
		System.out.println("-----我的红包"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/hongbao", params, callback);
	}
	/**
	 * 图文详情
	 * @param callback
	 */
	public void LoadContentDet(final String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("shopid", id);
		System.out.println("--------图文详情par:"+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/content", params, callback);
	}
	/**
	 * 他人个人中心
	 * @param callback
	 */
	public void LoadUserCenterInfo(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Sends only the id passed in, as yhid, with no code.
		params.put("yhid", id);
		client.post(mContext, "http://api.shop.example/?/app/mobile/userindex", params, callback);
	}
	/**
	 * 兑换积分
	 * @param callback
	 */
	public void LoadExchangScore(String score,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The score is sent under jifen.
		params.put("jifen",score);
		System.out.println("------------兑换积分par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/getjifen", params, callback);
	}
	/**
	 * 兑换红包
	 * @param callback
	 */
	public void LoadExchangeRedBeg(String exchangeNum,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The amount to exchange is sent under number.
		params.put("number",exchangeNum);
		System.out.println("------------兑换红包par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/gethongbao", params, callback);
	}
	/**
	 * 我的兑换记录
	 * @param callback
	 */
	public void LoadMyExchangRecord(DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("++++++我的兑换par"+hideLogin(params));
		// Sends only the login pair, masked in the printed line.
		client.post(mContext, "http://api.shop.example/?/app/home/record", params, callback);
	}
	/**
	 * 关于我们
	 * @param callback
	 */
	public void loadAbout(DefaultAsyncCallback callback){
		client.post(mContext, "http://api.shop.example/?/app/home/about", null, callback);
	}
	/**
	 * 计算详情
	 * @param shopid
	 * @param callback
	 */
	public void LoadCount(String shopid,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Needs only shopid; no login pair.
		params.put("shopid", shopid);
		System.out.println("---------计算详情par："+params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/calResult", params, callback);
	}
	/**
	 * 获取链接地址
	 * @param callback
	 */
	public void loadOpenPirze(DefaultAsyncCallback callback){
		client.post(mContext, "http://api.shop.example/?/app/mobile/getURL", null, callback);
	}
	/**
	 * 邀请好友
	 * @param callback
	 */
	public void loadGeneralizeShare(final DefaultAsyncCallbackShare callback){
		RequestParams params = new RequestParams();
		// Sends yhid without code.
		params.put("yhid",MyApp.uid);
		client.post(mContext, "http://api.shop.example/?/app/home/share", params, callback);
	}
	/**
	 * 上送收货信息
	 * @param site_id
	 * @param record_id
	 * @param callback
	 */
	public void UpLoadShouHuoInfo(String site_id,String record_id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// record_id goes under id and site_id under siteid. The argument order differs from the
		// key order, which makes no difference for a form.
		params.put("id", record_id);
		params.put("siteid", site_id);
		System.out.println("++++++确定地址par"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/peisong", params, callback);
	}
	
	/**
	 * 领取商品
	 * @param record_id
	 * @param callback
	 */
	public void LoadAccomplishOrder(String record_id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("id", record_id);
		client.post(mContext, "http://api.shop.example/?/app/home/accomplish", params, callback);
	}
	/**
	 * 提交晒单分享
	 * @param shopID
	 * @param callback  
	 */
	public void SubmitShareBask(String id,String imgPath,String shopID,String title, 
			String content,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The image path is sent as a text field, so this call uploads no file data itself.
		params.put("fileurl_tmp", imgPath);//这个是图片路径
		params.put("shopid", shopID);
		params.put("title", title);
		params.put("content", content);
		params.put("id",id);
		System.out.println("++++++添加晒单par"+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/singleinsert", params, callback);
	}
	
	/**
	 * 购物清单结算
	 * @param shopinfo
	 * @param callback  
	 */
	public void LoadCarJiesuan(String shopinfo,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The whole cart is a single string under cart; the caller builds its format.
		params.put("cart", shopinfo);
		System.out.println("----------购物清单结算par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/cart/pay", params, callback);
	}
	/**
	 * 结算支付提交 
	 * @param shopinfo
	 * @param callback  
	 */
	public void loadOrderSubmit(String shopinfo,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("cart", shopinfo);
		// Sends the same cart string as the settlement call, plus the chosen red packet, payment
		// and money ids as hid, pid and mid.
		params.put("hid", hongbaoID);
		params.put("pid", payID);
		params.put("mid", moneyID);
		System.out.println("----------结算支付提交par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/cart/paysubmit", params, callback);
	}
	/**
	 * 结算提交回调 
	 * @param shopid
	 * @param callback  
	 */
	public void loadCallBack(String ordernumber,int status,String shopid,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("ordernumber", ordernumber);
		// Reports a payment result. status becomes text, and shopid goes out under id, along with
		// the same hid, pid and mid as loadOrderSubmit.
		params.put("status", String.valueOf(status));
		params.put("id", shopid);
		params.put("hid", hongbaoID);
		params.put("pid", payID);
		params.put("mid", moneyID);
		System.out.println("----------订单提交回调par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/cart/qiantai", params, callback);
	}
	/**
	 * 充值支付列表 
	 * @param callback  
	 */
	public void loadRechargePayList(DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("-----------充值支付列表par ："+hideLogin(params));
		// Sends only the login pair to userrecharge.
		client.post(mContext, "http://api.shop.example/?/app/home/userrecharge", params, callback);
	}
	/**
	 * 充值支付提示
	 * @param callback  
	 */
	public void loadRechargePayListTishi(final DefaultAsyncCallbackShare callback){
		RequestParams params = new RequestParams();
		// The RequestParams stays empty, so the post carries no fields.
		System.out.println("-----------充值支付列表par ："+ params);
		client.post(mContext, "http://api.shop.example/?/app/mobile/recharge", params, callback);
	}
	/**
	 * 充值提交 
	 * @param money
	 * @param zhifu
	 * @param callback  
	 */
	public void loadRechargeSubmit(String money,String zhifu,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("money", money);
		// money and zhifu are passed through unchanged as strings.
		params.put("zhifu", zhifu);
		System.out.println("----------充值提交par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/addmoney", params, callback);
	}
	/**
	 * 充值提交回调
	 * @param ordernumber
	 * @param status
	 * @param callback
	 * 
	 */
	public void loadRechargeCallBack(String ordernumber,int status,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The order number goes out under order here, while loadCallBack sends it as ordernumber.
		params.put("order", ordernumber);
		params.put("status", String.valueOf(status));
		System.out.println("----------充值提交回调par："+hideLogin(params));
		client.post(mContext, "http://api.shop.example/?/app/home/appcalback", params, callback);
	}
	/**
	 * 获取积分兑换比率
	 * @param callback
	 */
	public void LoadScoreValue(DefaultAsyncCallback callback){
		 // Posts with null params, so no form fields are sent.
		 client.post(mContext, "http://api.shop.example/?/app/home/duihuan", null, callback);
		 
		 
	}
	/**
	 * 我的收益
	 * @param callback
	 */
	public void loadMyIncome(DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// Sends only the login pair to shareList.
		client.post(mContext, "http://api.shop.example/?/app/home/shareList", params,callback);
	}
	/**第三方登录
	 */
	public void ThirdLogin(String openid,String uid,String nickname,String profileImage,int loginType,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("openid", openid);
		// uid here is the caller's argument, not MyApp.uid. loginType is converted to text, and no
		// login pair is sent.
		params.put("uid", uid);
		params.put("nickname", nickname);
		params.put("profileImage", profileImage);
		params.put("loginType", String.valueOf(loginType));
		System.out.println("---------第三方登录par："+params);
		client.post(mContext, "http://api.shop.example/?/app/user/callback", params,callback);
		
	}
}
