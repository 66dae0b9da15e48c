package com.zentaria.istudy.face;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框: 不接受直接输入的emoji字符(表情请用表情面板, 以表情编码保存)
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new EmojiFilter() });
	}

	/**
	 * 去掉emoji字符, 保留其余文字及其样式
	 */
	static final class EmojiFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			SpannableStringBuilder kept = null;
			for (int i = end; i > start;) {
				int codePoint = Character.codePointBefore(source, i);
				int count = Character.charCount(codePoint);
				i -= count;
				if (isEmoji(codePoint)) {
					if (kept == null) {
						kept = new SpannableStringBuilder(source, start, end);
					}
					kept.delete(i - start, i - start + count);
				}
			}
			return kept;
		}

		private static boolean isEmoji(int codePoint) {
			return Character.isSupplementaryCodePoint(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
		}
	}
}
