package com.zentaria.istudy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

final class QsAndwerCheckedAndYesListener implements CompoundButton.OnCheckedChangeListener {
   final QsAndwerActivity activity;
   private final EditText answerEdit;
   private final String visibleValue;

   QsAndwerCheckedAndYesListener(QsAndwerActivity activity, String visibleValue, EditText answerEdit) {
      this.activity = activity;
      this.visibleValue = visibleValue;
      this.answerEdit = answerEdit;
   }

   /**
    * Unchecking also hides the field: it is VISIBLE only while checked with "Y", and GONE
    * in every other case.
    */
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked && this.visibleValue.equals("Y")) {
         this.answerEdit.setVisibility(View.VISIBLE);
      } else {
         this.answerEdit.setVisibility(View.GONE);
      }

   }
}
