/*
 * Adapts BaseZenranexSDK's init, login, logout, destroy and pay hooks to the MzwApiFactory
 * singleton and turns its integer result codes into listener callbacks. init reads a JSON config
 * through readConf, stores the game keys and URLs in inherited fields, then starts the API with an
 * orientation flag. login hands the returned data to doLoginVerify, and doPay builds an Order from
 * the inherited payReq. Code 1 means success throughout.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.util.Log;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.pay.domain.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenranexSDK extends BaseZenranexSDK{

	public ZenranexSDK(InitListener mInit,UserListener mUser,PayListener mPay,ExitListener mExit){
		super(mInit,mUser,mPay,mExit);
		// Assigned after the base constructor runs, so this is the channel value in effect.
		CHANNEL = PlatformConst.MZW;
	}
	@Override
	public void init(final Activity ctx, Object params) {
		super.init(ctx, params);
		try {
			String conf = readConf(ctx);
			Log.d(TAG,"init, conf: "+conf);
			JSONObject gameData = new JSONObject(conf);
			// "landscape" maps to 1 and any other value to 0; a missing key makes getString throw
			// JSONException, which reports init failure below.
			final int isLandscape = gameData.getString("orientation").equals("landscape")?1:0;
			ld_game_id = gameData.getString("ld_game_id");
			ld_game_key = gameData.getString("ld_game_key");
			app_id = gameData.getString("app_id");
			login_verify_url = gameData.getString("login_verify_url");
			pay_request_url = gameData.getString("pay_request_url");
			// The outcome arrives later through the callback: code 1 calls onInitSuccess, any
			// other code onInitFailed, both with null.
			MzwApiFactory.getInstance().init(ctx, isLandscape, new MzwApiCallback() {
				@Override
				public void onResult(int code, Object data) {
					 if(code==1){
						  Log.d(TAG,"init success");
						 mInitListener.onInitSuccess(null);
					  } else {
						  Log.d(TAG,"init fail");
						  mInitListener.onInitFailed(null);
					  }
				}
			});
			// setError is called straight after init is requested, without waiting for its
			// callback.
			MzwApiFactory.getInstance().setError(ctx); 
		} catch (JSONException e) {
			e.printStackTrace();
			mInitListener.onInitFailed(null);
		}
	}

	@Override
	public void login(final Activity ctx, Object params) {
		super.login(ctx, params);
		MzwApiFactory.getInstance().doLogin(ctx,
				new MzwApiCallback() {
					@Override
					public void onResult(int code, Object data) {
						if (code == 1) {
							// On success, data is cast to String and becomes doLoginVerify's third
							// argument, with the other four left empty.
							doLoginVerify("","",(String) data,"","");
						} else {
							mUserListener.onLoginFailed(null);
						}
					}
				});
	}

	@Override
	public void logout(Activity ctx, Object params) {
		Log.d(TAG,"logout");
		MzwApiFactory.getInstance().doLogout(ctx);
		// onLogout fires right after doLogout, without waiting for any result from the API.
		mUserListener.onLogout(null);
	}

	@Override
	public void onDestroy(Activity ctx) {
		super.onDestroy(ctx);
		MzwApiFactory.getInstance().destroy(ctx);
		
	}

	@Override
	protected void doPay(final Activity ctx, final String order){
		Order myorder = new Order();
		  myorder.setProductid(payReq.getUnitID()); 
		  myorder.setProductname(payReq.getUnitName()); 
		  myorder.setMoney(payReq.getTotal() / 100);
		  // The caller's order string fills both the order id and extern, and is also what the pay
		  // listeners receive.
		  myorder.setOrderid(order);
		  myorder.setExtern(order);
		  MzwApiFactory.getInstance().doPay(ctx, myorder,
		    new MzwApiCallback() {
		     @Override
		     public void onResult(int code, Object data) {
		      if (code == 1) {
		    	  Log.d(TAG,"pay success");
		    	  mPayListener.onPaySuccess(order); 
		      } else if (code == 3
		        || code == 5) {
		    	  // Codes 3 and 5 are only logged, so no pay listener is called for them; every
		    	  // other code except 1 is reported as a failure.
		    	  Log.d(TAG,"pay progress or pay finish");
		      } else {
		    	  mPayListener.onPayFailed(order); 
		      }
		     }
		    });
	}
}
