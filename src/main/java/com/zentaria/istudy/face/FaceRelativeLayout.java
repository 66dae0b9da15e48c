package com.zentaria.istudy.face;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 表情选择: 表情按钮 + 表情面板。<br>
 * 点选表情时把表情编码插入旁边的输入框。
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** 表情面板 */
	private GridView facePanel;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		TextView faceButton = new TextView(context);
		faceButton.setId(View.generateViewId());
		faceButton.setText("\u263A");
		faceButton.setTextSize(24);
		faceButton.setGravity(Gravity.CENTER);
		faceButton.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(ALIGN_PARENT_LEFT);
		addView(faceButton, buttonParams);

		facePanel = new GridView(context);
		facePanel.setNumColumns(8);
		facePanel.setVisibility(View.GONE);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1);
		for (String[] face : EmojiParser.FACES) {
			adapter.add(EmojiParser.getInstance().parseEmoji(context, face[0]));
		}
		facePanel.setAdapter(adapter);
		facePanel.setOnItemClickListener(this);
		LayoutParams panelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(BELOW, faceButton.getId());
		addView(facePanel, panelParams);
	}

	/**
	 * 输入框: 本控件内的, 否则离本控件最近的外层布局中的第一个输入框
	 */
	private EditText findInput() {
		for (ViewParent group = this; group instanceof ViewGroup; group = group.getParent()) {
			EditText found = findInput((ViewGroup) group);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static EditText findInput(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText found = findInput((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * 表情按钮: 打开/关闭表情面板
	 */
	@Override
	public void onClick(View v) {
		if (!hideFaceView()) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			facePanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点选表情: 在输入框光标处插入表情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EditText input = findInput();
		if (input != null) {
			Editable text = input.getText();
			int start = Math.max(input.getSelectionStart(), 0);
			text.insert(start, EmojiParser.getInstance().parseEmoji(getContext(), EmojiParser.FACES[position][0]));
		}
	}

	/**
	 * 隐藏表情面板
	 * 
	 * @return 面板原来是显示的返回true
	 */
	public boolean hideFaceView() {
		if (facePanel.getVisibility() == View.VISIBLE) {
			facePanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
