/*
 * Lists a course's teachers. The first time the tab is selected with no model held, it requests
 * the teachers for the lesson and class from the arguments. A reply with code 200 and a teacher
 * list fills a new TeacherAdapter and shows the list. A missing list, or a failing code, shows the
 * empty-state layout instead, and a failure also shows a toast.
 */
package com.hb.weex.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hb.common.android.view.widget.ListView;
import com.hb.weex.R;
import com.hb.weex.net.interfaces.CourseRequests;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.CourseTeacherModel;
import com.hb.weex.ui.BaseFragment;

public class CourseTeacherIntroduceFragment extends BaseFragment {

	// 传递参数
	private String lessonId;
	private String trainingClassId;

	private TeacherAdapter teacherAdapter;

	private CourseTeacherModel teacherModel;
	private ListView teacherListView;
	private RelativeLayout noDataLayout;

	@Override
	public void onSelectedFragment(boolean isSelected) {
		// A model kept from a successful reply stops any further fetch. After a failed reply
		// teacherModel stays null, so the next selection requests again.
		if (isSelected && teacherModel == null) {
			requestTeachers();
		}
	}

	@Override
	protected void onResult(int requestCode, Object result) {
		if (null == result) {
			return;
		}

		switch (requestCode) {
		case 771:// 获取课程讲师
			handleTeacherResult((ResultObject) result);
			break;
		}
	}

	private void requestTeachers() {
		CourseRequests.getCourseTeacher(handler, lessonId, trainingClassId);
	}

	private void handleTeacherResult(ResultObject result) {
		if (result.getHead().getCode() == 200) {
			teacherModel = ResultObject
					.getData(result, CourseTeacherModel.class);
			// A new adapter is built for each reply. An empty but non-null list still shows the
			// list view, not the empty-state layout.
			if (teacherModel.getTeacherList() != null) {
				teacherAdapter = new TeacherAdapter(getActivity());
				teacherAdapter.setData(teacherModel.getTeacherList());
				teacherListView.setAdapter(teacherAdapter);
				teacherListView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			} else {
				teacherListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
		} else {
			teacherListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), result.getHead().getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void findViews(View contentView) {
		teacherListView = contentView.findViewById(R.id.teacher_list);
		noDataLayout = contentView
				.findViewById(R.id.rl_coursedetail_introduce_nodata);
	}

	public void getBundle() {
		Bundle bundle = getArguments();
		lessonId = bundle.getString(".mParamLessonId");
		trainingClassId = bundle
				.getString(".mTrainingClassId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.courseinfo_teacher, null);
		findViews(contentView);
		getBundle();
		return contentView;
	}

}
