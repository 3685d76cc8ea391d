/*
 * Base class for activities whose network results arrive as messages on one of two handlers; each
 * handler releases its matching progress lock and then passes the message to the subclass's
 * onResult. A reply whose head code is 401 is first treated as an expired login: a login state is
 * posted on EventBus, SessionTimeoutManager.accoutTimeout is called, a toast and loginOverdue run
 * once while the launcher-login flag is unset, and the head message is replaced. Login state,
 * user, session and login cookie are saved in onSaveInstanceState and put back in onCreate and
 * onRestoreInstanceState. A state-change broadcast receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.hb.weex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.hb.cas.core.LoginCookieManager;
import com.hb.cas.net.model.LoginCookieModel;
import com.hb.common.android.util.AppLogger;
import com.hb.weex.AppEnvironment;
import com.hb.weex.MyApplication;
import com.hb.weex.R;
import com.hb.weex.constant.ReceiverActions;
import com.hb.weex.manager.account.SessionTimeoutManager;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.interfaces.MessageHandler;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.util.ToastUtils;
import com.hb.weex.weex.module.WXBusinessModule;
import com.hb.weex.weex.module.WXRouterModule;
import com.umeng.analytics.MobclickAgent;

import org.android.eventbus.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity{

    /**
     * Points at this activity from onCreate until onDestroy sets it to null; the 401 handling
     * checks it before showing a toast.
     */
    protected Activity activity;
    /**
     * Created in onCreate, so the lock and unlock methods need onCreate to have run first.
     */
    private ProgressHelper progressHelper;
    /**
     * Records whether stateReceiver was registered, so onDestroy unregisters it only after a
     * successful registration.
     */
    private boolean receiverRegistered = false;

    // 是否是从weex跳过来的 finish时是否跳回weex
    protected boolean fromWeex = false;

    /**
     * 子类使用的handler引用.
     */
    protected Handler handler = new MessageHandler() {

	@Override
	public void handleMessage(Message msg) {
	    // The progress lock is released before the message is handled, so it is cleared even if
	    // onResult throws.
	    unLockLoadData();
	    super.handleMessage(msg);
	    handleResultMessage(msg);
	}
    };

    /**
     * Same flow as handler but releases the blocking lock; a request locked with
     * lockLoadData_Block should reply on this handler so that the same lock is released.
     */
    protected Handler blockHandler = new MessageHandler() {

	@Override
	public void handleMessage(Message msg) {
	    unLockLoadData_Block();
	    super.handleMessage(msg);
	    handleResultMessage(msg);
	}
    };

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
	    // Only the state-changed action reaches onStateChanged; other actions are ignored.
	    if (intent.getAction().equals(ReceiverActions.ACTION_STATE_CHANGED)) {
		onStateChanged(intent.getIntExtra("state", 1));
	    }
	}
    };

    public void lockLoadData() {
	lockLoadData(getString(R.string.data_loading));
    }

    public void lockLoadData(String msg) {
	progressHelper.lockLoadData(msg);
    }

    public void lockLoadData_Block() {
	lockLoadData_Block(BaseActivity.this.getString(R.string.data_loading));
    }

    public void lockLoadData_Block(String msg) {
	progressHelper.lockLoadData_Block(msg);
    }

    @Override
    public void finish() {
	super.finish();
	// The return to the weex page runs after super.finish, and only when the launching intent set
	// the weex flag. Any exception from the router is printed, and the finish still stands.
	if(fromWeex){
		try {
			WXRouterModule.backJSPage(BaseActivity.this,DemoActivity.class.getName(),null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	AppLogger.d(BaseActivity.class.getSimpleName(), "onCreate()");
	super.onCreate(savedInstanceState);
	// Read from the launching intent; when the extra is absent it is false and finish behaves
	// normally.
	fromWeex = getIntent().getBooleanExtra(".PARAM_ISFROMWEEX", false);
	receiverRegistered = false;
	activity = this;
	progressHelper = new ProgressHelper(this);

	// On a fresh start the bundle is null and restoreSession does nothing; on re-creation it puts
	// back the login state saved by onSaveInstanceState.
	restoreSession(savedInstanceState);
	IntentFilter intentFilter = new IntentFilter(ReceiverActions.ACTION_STATE_CHANGED);
	registerReceiver(stateReceiver, intentFilter);
	receiverRegistered = true;

    }

    @Override
    protected void onDestroy() {
	// stateReceiver is set to null after unregistering, so a second pass cannot unregister it
	// again.
	if (stateReceiver != null && receiverRegistered) {
	    unregisterReceiver(stateReceiver);
	    stateReceiver = null;
	}
	if (progressHelper != null) {
	    // Dismisses with both false and true so that whichever progress kind is showing is closed
	    // before the activity goes away.
	    progressHelper.dismissProgress(false);
	    progressHelper.dismissProgress(true);
	}
	super.onDestroy();
	activity = null;
    }

    @Override
    protected void onPause() {
	MobclickAgent.onPause(this);
	super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	AppLogger.d(BaseActivity.class.getSimpleName(), "onRestoreInstanceState()");
	super.onRestoreInstanceState(savedInstanceState);
	restoreSession(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
	MobclickAgent.onResume(this);
	// Records this activity as the application's top activity on every resume.
	MyApplication.getInstance().setTopActivity(this);
	super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	AppLogger.d(BaseActivity.class.getSimpleName(), "onSaveInstanceState()");
	// These four keys must match the ones restoreSession reads back; each value is put as a
	// Serializable so it fits in the bundle.
	outState.putBoolean("engine_loginstate", AppEnvironment.getInstance().isUserLogin());
	outState.putSerializable("engine_user", AppEnvironment.getInstance().getCurrentUser());
	outState.putSerializable("session", HttpRequestUtil.getSessionIDData());
	outState.putSerializable("LoginCookieModel", LoginCookieManager.getLoginCookieModel());
	super.onSaveInstanceState(outState);
    }

	protected abstract void onResult(int what, Object obj);

    /**
     * 收到状态变化广播时的回调
     * 
     * @param state 广播中的state值，缺省为1
     */
    protected void onStateChanged(int state) {

    }

    /**
     * 解锁加载进度
     */
    public void unLockLoadData() {
	progressHelper.unLockLoadData();
    }

    /**
     * 解锁阻塞加载进度
     */
    public void unLockLoadData_Block() {
	progressHelper.unLockLoadData_Block();
    }

    /**
     * 恢复当前登录用户
     * 
     * @param savedInstanceState
     */
    private void restoreSession(Bundle savedInstanceState) {
	if (savedInstanceState != null) {
	    boolean userLogin = savedInstanceState.getBoolean("engine_loginstate", false);
	    UserModel user = (UserModel) savedInstanceState.getSerializable("engine_user");
	    SessionMap sessionMap = (SessionMap) savedInstanceState.getSerializable("session");
		LoginCookieModel cookieModel = (LoginCookieModel) savedInstanceState.getSerializable("LoginCookieModel");
	    // Without a saved session nothing is restored, not even the user or the cookie, and the
	    // saved login flag is ignored.
	    if (sessionMap == null || sessionMap.equals("")) {
		return;
	    }
	    // A missing cookie leaves the current LoginCookieManager state unchanged.
	    if (cookieModel != null){
	    	LoginCookieManager.setLoginCookieModel(cookieModel);
		}
	    // The user may be null here if none was saved; it is set before the session and the login
	    // flag.
	    AppEnvironment.getInstance().setCurrentUser(user);
	    HttpRequestUtil.setSessionIDData(sessionMap);
	    AppEnvironment.getInstance().setUserLogin(userLogin, 0);
	}
    }

    // ////////////////////////////////////////////////////////////
    // 私有函数
    // ////////////////////////////////////////////////////////////
    private void handleResultMessage(Message msg) {
	if (msg.obj != null) {
	    if (msg.obj instanceof ResultObject) {
		ResultObject resultObj = (ResultObject) msg.obj;
		// getHead must be non-null for any ResultObject message; code 401 is handled as an expired
		// login.
		if (resultObj.getHead().getCode() == 401){
			EventBus.getDefault().post("2", ".LOGIN_STATE");
		    SessionTimeoutManager.accoutTimeout();
		    if(activity!=null && !activity.isFinishing()){
		    	// The launcher-login flag is set before the toast, so later 401 replies skip the
		    	// toast and loginOverdue while it stays set. The EventBus post, the timeout call
		    	// and the message rewrite still happen on every 401.
		    	if(!AppEnvironment.getInstance().isLauncherLogin()){
					AppEnvironment.getInstance().setLauncherLogin(true);
		    		ToastUtils.showToast(activity,activity.getResources().getString(R.string.login_overdue_remind));
					WXBusinessModule.loginOverdue();
		    	}
		    }
			// The head message is replaced so that onResult sees the login-overdue text instead of
			// the server's message.
			resultObj.getHead().setMessage(getResources().getString(R.string.login_overdue_remind));
		    msg.obj = resultObj;
		}

	    }
	    // Any non-null obj reaches onResult, not only a ResultObject; a message with a null obj is
	    // dropped and onResult is not called.
	    onResult(msg.what, msg.obj);
	}
    }

}
