/*
 * Register button of a dialog on the login screen. It reads the id, password, phone and
 * verification code as typed and starts an AccountActivationTask in "Register" mode, kept in
 * registerTask.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

import com.zentaria.istudy.task.AccountActivationTask;

final class RegisterClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  RegisterClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The inputs are passed without trimming or checks, so an empty field reaches the task as an
    // empty string.
    String regId = this.activity.regIdInput.getText().toString();
    String regPwd = this.activity.regPwdInput.getText().toString();
    String regPhone = this.activity.regPhoneInput.getText().toString();
    String verifyCode = this.activity.verifyCodeInput.getText().toString();
    this.activity.registerTask = new AccountActivationTask(this.activity, regId, regPwd, regPhone, verifyCode, "Register");
    this.activity.registerTask.execute(new Void[0]);
  }
}
