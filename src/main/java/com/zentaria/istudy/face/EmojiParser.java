package com.zentaria.istudy.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析: 文字中的表情编码(如"[微笑]")显示为表情图片
 */
public final class EmojiParser {
	/** 表情编码及其图案 */
	static final String[][] FACES = { { "[微笑]", "\u263A" }, { "[大笑]", "\uD83D\uDE04" },
			{ "[哈哈]", "\uD83D\uDE02" }, { "[眨眼]", "\uD83D\uDE09" }, { "[害羞]", "\uD83D\uDE0A" },
			{ "[色]", "\uD83D\uDE0D" }, { "[亲亲]", "\uD83D\uDE18" }, { "[得意]", "\uD83D\uDE0E" },
			{ "[思考]", "\uD83E\uDD14" }, { "[惊讶]", "\uD83D\uDE2E" }, { "[难过]", "\uD83D\uDE1E" },
			{ "[流泪]", "\uD83D\uDE22" }, { "[大哭]", "\uD83D\uDE2D" }, { "[发怒]", "\uD83D\uDE20" },
			{ "[睡]", "\uD83D\uDE34" }, { "[汗]", "\uD83D\uDE13" }, { "[赞]", "\uD83D\uDC4D" },
			{ "[鼓掌]", "\uD83D\uDC4F" }, { "[握手]", "\uD83E\uDD1D" }, { "[OK]", "\uD83D\uDC4C" },
			{ "[爱心]", "\u2764" }, { "[玫瑰]", "\uD83C\uDF39" }, { "[咖啡]", "\u2615" },
			{ "[太阳]", "\u2600" } };
	private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static final EmojiParser instance = new EmojiParser();

	/** 表情编码 -> 表情图片 */
	private final Map<String, Bitmap> faceBitmaps = new LinkedHashMap<String, Bitmap>();

	private EmojiParser() {
	}

	public static EmojiParser getInstance() {
		return instance;
	}

	/**
	 * 初始化所有表情图片(只做一次)
	 */
	public synchronized void init(Context context) {
		if (!faceBitmaps.isEmpty()) {
			return;
		}
		int size = (int) (22 * context.getResources().getDisplayMetrics().density);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (String[] face : FACES) {
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(face[1], size / 2f, size * 0.8f, paint);
			faceBitmaps.put(face[0], bitmap);
		}
	}

	/**
	 * 将字符串中的表情编码解析成图片
	 */
	public SpannableString parseEmoji(Context context, String text) {
		init(context);
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = FACE_CODE.matcher(spannable);
		while (matcher.find()) {
			Bitmap bitmap = faceBitmaps.get(matcher.group());
			if (bitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
