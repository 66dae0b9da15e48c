/*
 * Dismisses the given popup on click without touching the friend screen or starting any task; the
 * friend reference is only stored.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
   final PrivateLetterFriend friend;
   private final PopupWindow popupWindow;

   PopupDismissClickListener(PrivateLetterFriend friend, PopupWindow popupWindow) {
      this.friend = friend;
      this.popupWindow = popupWindow;
   }

   public final void onClick(View view) {
      this.popupWindow.dismiss();
   }
}
