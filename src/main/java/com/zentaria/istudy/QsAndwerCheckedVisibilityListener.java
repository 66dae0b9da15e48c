package com.zentaria.istudy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

final class QsAndwerCheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   final QsAndwerActivity activity;
   private final EditText answerEdit;
   private final String visibleValue;

   QsAndwerCheckedVisibilityListener(QsAndwerActivity activity, String visibleValue, EditText answerEdit) {
      this.activity = activity;
      this.visibleValue = visibleValue;
      this.answerEdit = answerEdit;
   }

   /**
    * Checking shows the answer field when visibleValue is "Y", otherwise hides it; unchecking
    * leaves it as it is.
    */
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         if(this.visibleValue.equals("Y")) {
            this.answerEdit.setVisibility(View.VISIBLE);
            return;
         }

         this.answerEdit.setVisibility(View.GONE);
      }

   }
}
