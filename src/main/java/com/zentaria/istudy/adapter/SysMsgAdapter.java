/*
 * Shows system messages with a title, content, time and id, an icon chosen by type code, and an
 * unread dot. getView reuses recycled rows through the SysMsgHolder tag. Three positions set from
 * outside act as one-shot instructions: readPosition marks a message read, selectedPosition greys
 * its row, and markedPosition is only cleared. Each resets to -1 once getView draws that position.
 * The setters do not notify the list, so the caller must trigger the redraw.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.SystemMessage;

import java.util.ArrayList;

public final class SysMsgAdapter extends BaseAdapter {

	private ArrayList items;
	LayoutInflater inflater;
	Context context;
	SysMsgHolder holder;
	private int selectedPosition = -1;// 选中的位置
	private int markedPosition = -1;
	private int readPosition = -1;

	public SysMsgAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * The next draw of this position hides the dot and sets the message's read flag to "Y".
	 */
	public void setReadPosition(int readPosition) {
		this.readPosition = readPosition;
	}

	public void setHighlight(int position, int markedPosition) {
		selectedPosition = position;
		this.markedPosition = markedPosition;

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		if (arg1 == null) {

			arg1 = this.inflater.inflate(R.layout.my_sysmsg_listitem, null);
			holder = new SysMsgHolder(this);
			holder.title = (TextView) arg1.findViewById(R.id.sysmsg_title);
			holder.content = (TextView) arg1.findViewById(R.id.sysmsg_content);
			holder.time = (TextView) arg1.findViewById(R.id.sysmsg_time);
			holder.typeImage = (ImageView) arg1.findViewById(R.id.sysmsg_imgType);
			holder.pointImage = (ImageView) arg1.findViewById(R.id.sysmsg_point);
			holder.msgId = (TextView) arg1.findViewById(R.id.SysMsg_Id);
			arg1.setTag(holder);
		} else {

			holder = (SysMsgHolder) arg1.getTag();
		}

		SystemMessage msg = (SystemMessage) this.items.get(arg0);
		// A read flag of "N" shows the unread dot and any other value hides it; a null flag throws
		// NullPointerException.
		if (msg.getReadFlag().toString().equals("N")) {

			holder.pointImage.setVisibility(View.VISIBLE);
		} else {

			holder.pointImage.setVisibility(View.GONE);
		}

		// Runs after the flag check so a pending read overrides the dot for this draw, then clears
		// itself so it applies once.
		if (this.readPosition == arg0) {
			holder.pointImage.setVisibility(View.GONE);

			msg.setRead("Y");
			this.readPosition = -1;
		}

		// Codes A to F each pick an icon; any other code leaves whatever icon the row already had.
		if (msg.getTypeCode().equals("A")) {
			holder.typeImage.setImageResource(R.drawable.learn_msg);
		} else if (msg.getTypeCode().equals("B")) {
			holder.typeImage.setImageResource(R.drawable.game_msg);
		} else if (msg.getTypeCode().equals("C")) {
			holder.typeImage.setImageResource(R.drawable.telling);
		} else if (msg.getTypeCode().equals("D")) {
			holder.typeImage.setImageResource(R.drawable.commen_useing);
		} else if (msg.getTypeCode().equals("E")) {
			holder.typeImage.setImageResource(R.drawable.app_msg);
		} else if (msg.getTypeCode().equals("F")) {
			holder.typeImage.setImageResource(R.drawable.app_sysmsg);
		}

		holder.title.setText(msg.getTitle());
		holder.content.setText(msg.getContent());
		holder.time.setText(msg.getTime());
		holder.msgId.setText(msg.getId());

		// Only the draw that consumes the selection is grey; after the reset to -1, the next
		// redraw makes the row transparent again.
		if (selectedPosition == arg0) {
			arg1.setBackgroundColor(Color.GRAY);
			selectedPosition = -1;
		} else {

			arg1.setBackgroundColor(Color.TRANSPARENT);

		}
		if (markedPosition == arg0) {
			markedPosition = -1;
		}

		return arg1;
	}
}
