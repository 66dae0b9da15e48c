/*
 * Shows the store button whenever the text field holds at least one character, and hides it
 * whenever the field is empty.
 */
package com.zentaria.istudy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ContentTextWatcher
  implements TextWatcher
{
  final MyStoreText storeText;

  ContentTextWatcher(MyStoreText paramMyStoreText)
  {
    this.storeText = paramMyStoreText;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable.length() > 0)
    {
      this.storeText.storeButton.setVisibility(View.VISIBLE);
      return;
    }
    // GONE rather than INVISIBLE is used, so the hidden button takes up no space in the layout.
    this.storeText.storeButton.setVisibility(View.GONE);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
  }
}
