/*
 * Keeps the login screen's verification code field to at most four characters, cutting longer
 * input and showing a short toast.
 */
package com.zentaria.istudy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class CodeLengthTextWatcher
  implements TextWatcher
{
  final LoginActivity activity;

  CodeLengthTextWatcher(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  // Cuts the verification code down to 4 characters.
  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable.toString().length() > 4)
    {
      // If this watcher is attached to the same field, setText runs it again with four characters,
      // which fails the check, so it stops there. For example, pasting "123456" leaves "1234".
      this.activity.verifyCodeInput.setText(paramEditable.toString().substring(0, 4));
      Toast.makeText(this.activity, "验证码为4位", Toast.LENGTH_SHORT).show();
    }
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
  }
}
