/*
 * Starts an Alipay payment for a paycode, using prices and account settings from the "Alipay"
 * properties. pay builds a quoted key=value order string, RSA-signs it with the configured private
 * key, and calls PayTask by reflection on a new background thread. The raw result is posted as a
 * message to the AlipayHandler created in init, which reports back through the SGCallback. init
 * must run before pay, since pay uses the stored activity and the thread uses the handler. Price
 * and order id pass through SingleInner, which the handler reads again.
 */
package com.telrodor.sdk.store.alipay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.utils.alipay.SignUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.Properties;

public class Alipay implements Single {

	private static Alipay alipay;

	private Activity activity;
	/**
	 * Created in init; the no-argument Handler constructor binds it to the Looper of the thread
	 * that calls init, so results are handled on that thread.
	 */
	private Handler mHandler;

	public static Alipay getInstance() {
		if (null == alipay) {
			alipay = new Alipay();
		}
		return alipay;
	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	private Alipay() {
	}

	/**
	 * 初始化支付宝
	 *
	 * @param activity
	 * @param sgCallback
	 */
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		mHandler = new AlipayHandler(sgCallback);
	}

	/**
	 * 唤起支付宝
	 *
	 * @param paycode
	 */
	@Override
	public void pay(String paycode) {
		// 从配置文件中获取相关配置
		Properties alipayProper = Service.getProperties(activity, "Alipay");

		try {
			// 商品名称
			String subject = new String(alipayProper.getProperty(paycode + "_productName", "")
					.getBytes("ISO-8859-1"), "UTF-8");
			// 商品描述
			String body = new String(alipayProper.getProperty(paycode + "_productDesc", "")
					.getBytes("ISO-8859-1"), "UTF-8");
			// 商品价格
			String price = alipayProper.getProperty(paycode + "_productPrice", "");

			// 如果不存在此计费点，尝试遍历下一个
			if ("".equals(price)) {
				// When the price is absent, the paycode goes back to SingleInner and no payment
				// thread starts, so the handler gets no message.
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}

			// 全局保存价格
			SingleInner.getInstance().setPrice(price);

			// 从配置文件中获取相关配置
			String rsaPrivate = alipayProper.getProperty("rsaPrivate");

			// getOrderInfo reads the order id from SingleInner; the handler later reads the same
			// id and the price saved just above when it reports.
			String orderInfo = getOrderInfo(alipayProper, subject, body, price);

			// 对订单做RSA 签名
			String sign = SignUtils.sign(orderInfo, rsaPrivate);
			// The signature is URL-encoded before it is appended, so payInfo reads
			// orderInfo&sign="<encoded>"&sign_type="RSA".
			String encodeSign = URLEncoder.encode(sign, "UTF-8");

			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + encodeSign + "\"&"
					+ "sign_type=\"RSA\"";

			// PayTask.pay blocks until the Alipay flow returns, so it runs on a separate thread
			// instead of the caller's.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					String result;
					Message msg = new Message();
					try {
						Class<?> payTaskClass = Class.forName("com.alipay.sdk.app.PayTask");
						Constructor<?> payTaskConstructor = payTaskClass
								.getConstructor(Activity.class);
						Object alipay = payTaskConstructor.newInstance(activity);

						// 调用支付接口
						result = (String) PluginUtils.invokeMethod(activity.getClassLoader(),
								"com.alipay.sdk.app.PayTask", "pay", alipay,
								new Class[] { String.class }, new Object[] { payInfo });

						// The value 1 matches SDK_PAY_FLAG in AlipayHandler, which parses result
						// as a PayResult.
						msg.what = 1;
						msg.obj = result;
					} catch (Exception e) {
						msg.what = 2;
						msg.obj = "支付异常，请稍后再试!";
						TelrodorUtils.printExceptionLog(e);
						// The return does not skip finally, so a failed attempt still sends what 2
						// (SDK_CHECK_FLAG) with the error text.
						return;
					} finally {
						mHandler.sendMessage(msg);
					}
				}
			};

			// 异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();

			Logger.d("TelroDorSDK", "Alipay.pay() -> Finish.");
		} catch (UnsupportedEncodingException e) {
			// Only encoding failures are caught here; exceptions on the payment thread are handled
			// inside run.
			Logger.e("TelroDorSDK", "Alipay.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Joins the fields as name="value" pairs separated by &, with each value in double quotes.
	 * Property values go in unchanged, so a missing partner, seller or notifyUrl appears as the
	 * text null. The result starts partner="P"&seller_id="S"&out_trade_no="<orderId>" and so on.
	 */
	private String getOrderInfo(Properties alipayProper, String subject, String body, String price) {
		// 签约合作者身份ID
		String partner = alipayProper.getProperty("partner");
		// 签约卖家支付宝账号
		String seller = alipayProper.getProperty("seller");
		// 服务器异步通知页面路径
		String notifyUrl = alipayProper.getProperty("notifyUrl");

		// 获得SDK生成的订单号
		String orderId = SingleInner.getInstance().getOrderId();

		// 组装支付宝SDK内部签名用的参数字符串，orderInfo
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

		// 接口名称，固定为mobile.securitypay.pay
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型，固定为1
		orderInfo += "&payment_type=\"1\"";

		// 参数编码，固定为utf-8
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 返回地址
		orderInfo += "&return_url=\"m.alipay.com\"";
		// This exact string, in this order of pairs, is what pay signs.
		return orderInfo;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}
}
