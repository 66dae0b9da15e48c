/*
 * Binds CourseInfo entries to course rows showing image, name, teacher, date, time, place,
 * condition, a type icon and a commit button whose image follows the course state. Each commit
 * button gets a StudyClickListener that starts a CommitCourseTask with the user id resolved here
 * and the kind given at construction. setPending lets a caller force a new state onto one
 * position, and that state is written into the CourseInfo model at the row's next bind. Row views
 * are cached per position in viewCache, and images load through the shared Universal Image Loader
 * instance.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CourseInfo;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class StudyAdapter extends BaseAdapter
{
	/**
	 * Static, so it is shared by every StudyAdapter; StudyClickListener writes the clicked row
	 * here.
	 */
	public static int clickedPosition=-1;
	/**
	 * -1 means nothing is pending; it is set back to -1 once the pending value has been applied.
	 */
	private int pendingPosition=-1;
	int pendingValue=-1;
	Context context;
	LayoutInflater inflater;
	StudyViewHolder holder;
	HashMap viewCache;
	ArrayList items;
	private ImageLoader imageLoader;
	int kind;
	UserPreferences utils=new UserPreferences();
	String userId="";
	
	public StudyAdapter(Context context, ArrayList items,int kind)
	{
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.kind=kind;
		this.viewCache=new HashMap();
		// Resolved once here; StudyClickListener falls back to getLoginEmpno if it is still empty.
		if(utils.isAutomaticUser(context))
		{
			userId=utils.getUserIdLogin(context);
		}
		else
		{
			userId=utils.getLoginEmpno(context);
		}
		imageLoader=ImageLoader.getInstance();
	}
	
	public void setPending(int position,int value)
	{
		this.pendingPosition=position;
		this.pendingValue=value;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(viewCache.get(position)!=null)
		{
			convertView=(View)viewCache.get(position);
			holder=(StudyViewHolder)convertView.getTag();
		}
		else
		{
			holder=new StudyViewHolder(this);
			convertView=inflater.inflate(R.layout.home_study_face_listitem,null);
			holder.image=(ImageView)convertView.findViewById(R.id.img_home_study_image);
			holder.typeIcon=(ImageView)convertView.findViewById(R.id.img_botton_type);
			holder.commitButton=(ImageView)convertView.findViewById(R.id.img_bottom_commit);
			holder.name=(TextView)convertView.findViewById(R.id.txt_home_study_name);
			holder.teacher=(TextView)convertView.findViewById(R.id.txt_home_study_teacher);
			holder.date=(TextView)convertView.findViewById(R.id.txt_home_study_date);
			holder.time=(TextView)convertView.findViewById(R.id.txt_home_study_time);
			holder.place=(TextView)convertView.findViewById(R.id.txt_home_study_place);
			holder.buttonName=(TextView)convertView.findViewById(R.id.txt_botton_name);
			holder.comment=(TextView)convertView.findViewById(R.id.txt_botton_comment);
			holder.buttonTime=(TextView)convertView.findViewById(R.id.txt_botton_time);
			holder.check=(TextView)convertView.findViewById(R.id.txt_home_study_check);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		CourseInfo item=(CourseInfo)items.get(position);
		
		imageLoader.displayImage(item.getImageUrl(),holder.image);
		
		holder.name.setText(item.getName());
		holder.teacher.setText("讲师:"+item.getTeacher());
		holder.date.setText("日期:"+item.getDate());
		holder.time.setText("时间:"+item.getTime());
		holder.place.setText("地点:"+item.getPlace());
		holder.check.setText("条件:"+item.getCondition());
		holder.buttonName.setText(item.getButtonName());
		holder.comment.setText(item.getComment());
		holder.buttonTime.setText(item.getButtonTime());
		
		String type=item.getType();
		// Types other than these three leave the type icon as it was.
		if(type.equals("技术类"))
		{
			holder.typeIcon.setImageResource(R.drawable.icon_class_skill);
		}
		else if(type.equals("通识类"))
		{
			holder.typeIcon.setImageResource(R.drawable.icon_class_commend);
		}
		else if(type.equals("管理类"))
		{
			holder.typeIcon.setImageResource(R.drawable.icon_class_manage);
		}
		// Example: after setPending(3, 1), the next bind of position 3 stores state "1" in the
		// item and shows the gray button; later binds read "1" from the item itself.
		if(pendingPosition==position)
		{
			item.setState(String.valueOf(pendingValue));
			pendingPosition=-1;
		}
		String state=item.getState();
		// States "0", "1" and "2" map to the green, gray and orange buttons; any other value
		// leaves the previous image.
		if(state.equals("0"))
		{
			holder.commitButton.setImageResource(R.drawable.course_add_green);
		}
		else if(state.equals("1"))
		{
			holder.commitButton.setImageResource(R.drawable.course_add_gray);
		}
		else if(state.equals("2"))
		{
			holder.commitButton.setImageResource(R.drawable.course_add_orange);
		}
		holder.commitButton.setOnClickListener(new StudyClickListener(this,position,item));
		
		return convertView;
	}

}
