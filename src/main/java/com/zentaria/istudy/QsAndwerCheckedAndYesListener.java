package com.zentaria.istudy;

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
    * Unchecking also hides the field: it is VISIBLE (0) only while checked with "Y", and GONE (8)
    * in every other case.
    */
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked && this.visibleValue.equals("Y")) {
         this.answerEdit.setVisibility(0);
      } else {
         this.answerEdit.setVisibility(8);
      }

   }
}
