/*
 * Serializable holder for the account data returned on a successful login, with a nested UserModel
 * for the user's details.
 */
package com.hb.weex.net.model.account;

import com.hb.weex.net.model.user.UserModel;

import java.io.Serializable;

/**
 * 登陆成功返回的用户信息数据
 */
public class AccountLoginResultData implements Serializable{
	
	private String account;			//关联账号
	private int isActived;			//账号是否被激活
	private int isCompletionInfo;	//基本信息是否已补全
	private String password;		//账号密码
	
	private UserModel userInfo;

	public String getAccount() {
		return account;
	}

	public int getIsActived() {
		return isActived;
	}

	/**
	 * Reads the flag from the nested user model, not from the isCompletionInfo field that
	 * setIsCompletionInfo writes.
	 */
	public int getIsCompletionInfo() {
		return getUserInfo().getIsCompletionInfo();
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Creates an empty UserModel on the first call when none was set, so this never returns null
	 * and getIsCompletionInfo can call through it.
	 */
	public UserModel getUserInfo() {
		if (userInfo == null) {
			userInfo = new UserModel();
		}
		return userInfo;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}

	public void setIsActived(int isActived) {
		this.isActived = isActived;
	}

	public void setIsCompletionInfo(int isCompletionInfo) {
		this.isCompletionInfo = isCompletionInfo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserInfo(UserModel userInfo) {
		this.userInfo = userInfo;
	}
	
	
}
