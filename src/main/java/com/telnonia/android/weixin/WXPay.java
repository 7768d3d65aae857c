/*
 * Places a WeChat app payment in two rounds. wxPayNow builds a signed unified-order XML from the
 * caller's trade number, fee and body. A background task posts that XML to the unified-order URL
 * and parses the XML reply into a map. Back on the UI thread, sendPayReq checks both the return
 * and result codes, builds a PayReq around the returned prepay_id, signs it again with a fresh
 * nonce and timestamp, and sends it through the shared Env.IWXAPI. initIWXAPI must run before
 * wxPayNow, because the task's progress dialog is attached to the stored activity.
 */
package com.telnonia.android.weixin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.main.bean.KeyValueMap;
import com.telnonia.android.main.bean.PayBean;
import com.telnonia.android.main.business.pay.RequestUrl;
import com.telnonia.android.utils.NetworkUtils;
import com.telnonia.android.utils.XmlUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 微信支付统一订单接口主类
 *
 */
public class WXPay {

	/**
	 * 返回码属性
	 */
	public static final String RETURN_CODE = "return_code";

	/**
	 * 返回码成功状态
	 */
	public static final String CODE_SUCCESS = "SUCCESS";

	/**
	 * 业务结果属性
	 */
	public static final String RESULT_CODE = "result_code";

	/**
	 * 目标活动
	 */
	public Activity activity = null;
	
	/**
	 * 支付请求对象
	 */
	public PayReq req = null;
	
	/**
	 * 统一订单结果
	 */
	public Map<String, String> resultUnifiedOrder = null;
	
	/**
	 * 生成预付单异步任务
	 */
	public GetPrepayIdTask task = null;
	
	/**
	 * 预付单结果
	 */
	public String unifiedOrderResult = null;
	
	/**
	 * 方法无返回值
	 * @param curActivity   目标Activity
	 * @Description 初始化微信支付API接口
	 */
	public void initIWXAPI(Activity curActivity) {
		// The progress dialog in GetPrepayIdTask is shown on this activity, so it has to be set
		// before wxPayNow is called.
		activity = curActivity;
		Env.IWXAPI.registerApp(Env.WECHAT_APP_ID);
	}
	
	/**
	 * @param params   支付相关参数，每项为 {键, 值}，键为 tradeno、fee 或 body
	 * @Description 向统一下单接口发出预付单请求，取得预付单ID后再发起支付
	 */
	public void wxPayNow(String[]... params) {
		// The XML body is built in the task's constructor on the calling thread, and execute() is
		// called with no arguments, so doInBackground never sees these params.
		task = new GetPrepayIdTask(params);
		task.execute();
	}
	
	/**
	 * @param params 参与签名的参数
	 * @return 大写的MD5签名
	 * @Description 生成签名：按传入顺序以 key1=value1&key2=value2… 的格式拼接参数，
	 *              最后拼接上 key=签名秘钥，再对整个字符串做MD5。
	 */
	private String createSign(List<KeyValueMap> params) {
		// No sorting happens here, so the list order is the signed order: appid=a and body=b give
		// "appid=a&body=b&key=K", where K is the partner key. Both callers add their keys in
		// alphabetical order.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getKey()); // 参数key
			sb.append('=');
			sb.append(params.get(i).getValue()); // 参数值
			sb.append('&');
		}
		sb.append("key="); // 签名秘钥
		sb.append(PayBean.weixinPayParameterBean.getPartner_key()); // 获取签名秘钥
		// 签名的算法
		String paySign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("wechat_sign", paySign);
		return paySign;
	}
	
	/**
	 * @Description 生成随机字符串
	 */
    private String genNonceStr() {
        // The nonce is the digest of a random integer from 0 to 9999, so there are at most 10000
        // distinct values.
        return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
    }
    
    /**
     * @Description 生成时间戳（秒）
     */
    private long genTimeStamp() {
        // Whole seconds, truncated: 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }
	
	/**
	 * @Description 向微信后台发起请求生成预支付订单
	 */
	private class GetPrepayIdTask extends
			AsyncTask<String[], Void, Map<String, String>> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		private ProgressDialog dialog;
		/**
		 * This stays empty if genProductArgs throws in the constructor, because the exception is
		 * only printed and the empty string is still posted.
		 */
		String xmlEntity = "";
		
	
		/**
		 * @param params 支付相关参数
		 * @Description 把支付相关参数转换为XML字符串
		 */
		private GetPrepayIdTask(String[]... params) {
			try {
				xmlEntity = genProductArgs(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(activity, "支付中", "支付中");
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			
			// 发出支付请求
			resultUnifiedOrder = result;
			// The result is null when the reply was empty, and sendPayReq then sends nothing.
			sendPayReq();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(String[]... params) {
			String url = PayBean.weixinPayParameterBean.getUnifiedorder();
			// The URL from the payment bean wins. The Interface constant is used only when the
			// bean's URL is empty and the constant is not.
			if((TextUtils.isEmpty(url)||url==null)&&(!TextUtils.isEmpty(Interface.WECHAT_PAY_UNIFIEDORDER_URL)&&Interface.WECHAT_PAY_UNIFIEDORDER_URL!=null)){
				url = Interface.WECHAT_PAY_UNIFIEDORDER_URL;
			}
			Log.e("xmlEntity", xmlEntity);
			// This network call runs off the UI thread, and the raw reply is also kept in
			// unifiedOrderResult.
			unifiedOrderResult = RequestUrl.requestWeChatPayUnifiedorder(url, xmlEntity);
			Map<String, String> resultMap = null;
			// An empty or null reply leaves resultMap null.
			if(!TextUtils.isEmpty(unifiedOrderResult)&&unifiedOrderResult!=null){
				Log.e("微信支付统一订单结果", unifiedOrderResult);
				resultMap = XmlUtils.decodeXml(unifiedOrderResult);
			}
			
			return resultMap;

		}
	}
	
	/**
	 * @return 统一下单请求的XML
	 * @Description 生成商品参数（签名参数为基础参数）
	 */
	private String genProductArgs(String[]... params) {
		String tradeno = "";
		String fee = "";
		String body = "";
		// Keys match case-insensitively, so {"FEE","100"} sets fee to "100". Unknown keys are
		// ignored, a repeated key keeps its last value, and a missing key sends an empty string.
		for (String[] param : params) {
			if ("tradeno".equals(param[0].toLowerCase())) {
				tradeno = param[1];
			} else if ("fee".equals(param[0].toLowerCase())) {
				fee = param[1];
			} else if ("body".equals(param[0].toLowerCase())) {
				body = param[1];
			}
		}
		List<KeyValueMap> packageParams = new LinkedList<KeyValueMap>();
		packageParams.add(new KeyValueMap("appid", PayBean.weixinPayParameterBean.getApp_id()));
		packageParams.add(new KeyValueMap("body", body));
		packageParams.add(new KeyValueMap("mch_id", PayBean.weixinPayParameterBean.getPartner_id()));
		packageParams.add(new KeyValueMap("nonce_str", genNonceStr()));
		packageParams.add(new KeyValueMap("notify_url", PayBean.weixinPayParameterBean.getNotify_url()));
		packageParams.add(new KeyValueMap("out_trade_no", tradeno));
		packageParams.add(new KeyValueMap("spbill_create_ip", NetworkUtils.getPhoneIp()));
		packageParams.add(new KeyValueMap("total_fee", fee));
		packageParams.add(new KeyValueMap("trade_type", "APP"));
		// The sign is computed over the nine parameters before it is appended, so it is not part
		// of its own hash.
		String sign = createSign(packageParams);
		packageParams.add(new KeyValueMap("sign", sign));

		return XmlUtils.toXml(packageParams);

	}
	
	/**
	 * @Description 生成支付请求 在获得预付单ID之后，即可调用App支付主函数发出支付请求
	 */
	private void sendPayReq() {
		// Any null map or non-SUCCESS code ends the flow silently, with the dialog already
		// dismissed.
		if (resultUnifiedOrder != null
				&& CODE_SUCCESS.equals(resultUnifiedOrder.get(RETURN_CODE)) 
				&& CODE_SUCCESS.equals(resultUnifiedOrder.get(RESULT_CODE))) {
			req = new PayReq();
			req.appId = PayBean.weixinPayParameterBean.getApp_id();
			req.partnerId = PayBean.weixinPayParameterBean.getPartner_id();
			req.prepayId = resultUnifiedOrder.get("prepay_id");
			req.packageValue = "Sign=WXPay";
			// The nonce and timestamp are generated fresh here rather than taken from the
			// unified-order reply.
			req.nonceStr = genNonceStr();
			req.timeStamp = String.valueOf(genTimeStamp());
			
			List<KeyValueMap> signParams = new LinkedList<KeyValueMap>();
			// The signed keys use WeChat's lowercase names, which differ from the PayReq field
			// names. Each value must equal the field it is paired with, or the signature will not
			// match.
			signParams.add(new KeyValueMap("appid", req.appId));
			signParams.add(new KeyValueMap("noncestr", req.nonceStr));
			signParams.add(new KeyValueMap("package", req.packageValue));
			signParams.add(new KeyValueMap("partnerid", req.partnerId));
			signParams.add(new KeyValueMap("prepayid", req.prepayId));
			signParams.add(new KeyValueMap("timestamp", req.timeStamp));
			
			req.sign = createSign(signParams);
			
			Log.e("wxPay最终支付参数的签名", signParams.toString());
			
			Env.IWXAPI.sendReq(req);
		}
	}
}
