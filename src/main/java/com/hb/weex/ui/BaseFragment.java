/*
 * Base class for fragments with the same two-handler result flow as BaseActivity: each handler
 * releases its progress lock and hands the message to onResult, after a 401 reply has been treated
 * as an expired login. A message that arrives while the fragment has no activity is dropped and
 * its lock is not released. initData is called from five lifecycle callbacks, so a subclass that
 * overrides it must tolerate repeated calls with the same bundle.
 */
package com.hb.weex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.weex.AppEnvironment;
import com.hb.weex.R;
import com.hb.weex.manager.account.SessionTimeoutManager;
import com.hb.weex.net.interfaces.MessageHandler;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.util.ToastUtils;
import com.hb.weex.weex.module.WXBusinessModule;

import org.android.eventbus.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

	/**
	 * 当前Frament是否已被选中
	 */
	protected boolean selected = false;

	/**
	 * fragment是否初始化完毕
	 */
	protected boolean initialized = false;

	protected boolean loaded = false;

	/**
	 * Captured in onCreate and used for the 401 toast, so that path uses the activity the fragment
	 * had at creation.
	 */
	private Activity hostActivity;

	/**
	 * 加载进度提示
	 */
	protected ProgressHelper progressHelper;

	/**
	 * 子类使用的handler引用
	 */
	protected Handler handler = new MessageHandler() {
		@Override
		public void handleMessage(Message msg) {
			// super.handleMessage runs even when detached, but the lock release and onResult
			// happen only while an activity is attached.
			super.handleMessage(msg);
			if (getActivity() != null) {
				unLockLoadData();
				handleResultMessage(msg);
			}
		}
	};

	protected Handler blockHandler = new MessageHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Unlike handler, the attachment check comes first, so super.handleMessage is also
			// skipped when detached.
			if (getActivity() != null) {
				unLockLoadData_Block();
				super.handleMessage(msg);
				handleResultMessage(msg);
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
		lockLoadData_Block(getString(R.string.data_loading));
	}

	public void lockLoadData_Block(String msg) {
		progressHelper.lockLoadData_Block(msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initData runs before the superclass callback here and in onViewCreated and
		// onViewStateRestored, but after it in onCreate and onCreateView.
		initData(savedInstanceState);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		// The helper is built with the activity present at onCreate time; the lock and unlock
		// methods need this to have run.
		progressHelper = new ProgressHelper(getActivity());
		initData(savedInstanceState);
	}

	protected void initData(Bundle savedInstanceState) {
		// 在子类中实现该方法
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initData(savedInstanceState);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressHelper != null) {
			// Both progress kinds are dismissed so that neither outlives the fragment.
			progressHelper.dismissProgress(false);
			progressHelper.dismissProgress(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset when the view is torn down, so a rebuilt view starts unselected and uninitialised.
		selected = false;
		initialized = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 当fragment切换后回调此方法
	 * @param selected 当前fragment是否是可见状态的回调
	 */
	public abstract void onSelectedFragment(boolean selected);

	/**
	 * 收到切换用户的消息后可继承此方法
	 * @param msgType
	 */
	public void onReceiveChangedAccountMSG(int msgType) {
		// 在子类中实现该方法
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initData(savedInstanceState);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		initData(savedInstanceState);
		super.onViewStateRestored(savedInstanceState);
	}

	protected abstract void onResult(int what, Object obj);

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

	// ////////////////////////////////////////////////////////////
	// 私有函数
	// ////////////////////////////////////////////////////////////
	private void handleResultMessage(Message msg) {
		if (msg.obj != null) {
			if (msg.obj instanceof ResultObject) {
				ResultObject resultObj = (ResultObject) msg.obj;
				if (resultObj.getHead().getCode() == 401) {
					EventBus.getDefault().post("2", ".LOGIN_STATE");
					SessionTimeoutManager.accoutTimeout();
					// The toast and loginOverdue run once while the launcher-login flag stays
					// unset, as in BaseActivity; the other steps run on every 401.
					if(hostActivity!=null && !hostActivity.isFinishing()){
						if(!AppEnvironment.getInstance().isLauncherLogin()){
							AppEnvironment.getInstance().setLauncherLogin(true);
							ToastUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.login_overdue_remind));
							WXBusinessModule.loginOverdue();
						}
					}
					// getResources needs an attached fragment, which both handlers check before
					// calling this method.
					resultObj.getHead().setMessage(getResources().getString(R.string.login_overdue_remind));
					msg.obj = resultObj;
				}

			}
			// Any non-null obj reaches onResult; a message with a null obj is dropped.
			onResult(msg.what, msg.obj);
		}
	}
}
