/*
 * Countdown for the forgot-password screen's get-code button. Each tick writes the remaining
 * seconds into secondText, and on finish it restores the resend text, the red colors and the
 * button's clickability.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;

/**
 * 验证码发送倒计时器。<br>
 * 用户点击获取验证码按钮之后，开始60秒的倒计时，每1秒更新一次。<br>
 * 
 */
final class VerifyCodeCountDownTimer extends CountDownTimer{
	
	/**
	 * 所属的忘记密码对象实例。
	 */
	final ForgetPwdActivity activity;
	
	/**
	 * 构造函数。
	 * @param activity
	 */
	VerifyCodeCountDownTimer(final ForgetPwdActivity activity) {
		// 60000 ms in total with 1000 ms ticks, which matches the "60" written back in onFinish.
		super(60000,1000);
		this.activity=activity;
	}
		
	@Override
	public final void onFinish() {
		//时间到之后恢复文字与颜色
		activity.getCodeText.setText(activity.getString(R.string.register_againSendCode));
		activity.getCodeText.setTextColor(activity.getResources().getColor(R.color.red));
		activity.secondText.setText("60");
		activity.secondText.setTextColor(activity.getResources().getColor(R.color.red));
		activity.rightText.setTextColor(activity.getResources().getColor(R.color.red));
		//将按钮还原成初始可用状态
		activity.getCodeButton.setClickable(true);
	}
		
	/**
	 * The remaining time is truncated by integer division; for example, 59,600 ms shows as 59.
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
		//用剩余的秒数更新倒计时文字
		activity.secondText.setText(millisUntilFinished / 1000+ "");
	}
}
