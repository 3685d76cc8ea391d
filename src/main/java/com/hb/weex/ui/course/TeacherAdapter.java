/*
 * Binds teacher entries to rows that show a name and an indented introduction, reusing row views
 * through a holder kept in each view's tag. Both add methods skip items the list already holds,
 * comparing with equals through indexOf.
 */
package com.hb.weex.ui.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.common.android.view.BaseListAdapter;
import com.hb.weex.R;
import com.hb.weex.net.model.course.TeacherList;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseListAdapter<TeacherList> {

	public TeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public void addDataToFooter(List<TeacherList> datas) {
		if (this.dataList == null) {
			this.dataList = new ArrayList<TeacherList>();
		}

		// Appends in input order: holding [A, B] and adding [B, C] gives [A, B, C]. A null list
		// changes nothing and sends no notification.
		if (datas != null) {
			for (TeacherList item : datas) {
				if (this.dataList.indexOf(item) < 0) {
					this.dataList.add(this.dataList.size(), item);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void addDataToHeader(List<TeacherList> datas) {
		if (this.dataList == null) {
			this.dataList = new ArrayList<TeacherList>();
		}

		if (datas != null) {
			if (this.dataList != null && !this.dataList.isEmpty()) {
				// Clearing first makes a header add replace the whole list. Walking backwards and
				// inserting at 0 keeps the input order, and for [A, B, A] the later A is kept,
				// giving [B, A].
				this.dataList.clear();
			}
			for (int i = datas.size() - 1; i >= 0; i--) {
				TeacherList item = datas.get(i);
				if (this.dataList.indexOf(item) < 0) {
					this.dataList.add(0, item);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate the layout and look up their views; recycled rows read the holder
		// back from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.courseinfo_teacher_introduce, null);
			holder.nameText = convertView
					.findViewById(R.id.teacher_name);
			holder.introText = convertView
					.findViewById(R.id.teacher_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherList model = dataList.get(index);
		holder.nameText.setText(model.getTeacherName());
		holder.introText.setText("　　" + model.getTeacherAbouts());
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView introText;
	}
}
