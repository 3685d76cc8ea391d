/*
 * Shows a course's credit hours, type, teachers and description. When the tab is selected, it
 * redraws a model it already holds, from setData or from an earlier reply; otherwise it requests
 * the detail using the lesson, class and play-mode arguments. A reply with code 200 is cached and
 * drawn, and any other code shows the server message. refreshDetailView does nothing while the
 * fragment is detached or holds no model.
 */
package com.hb.weex.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.weex.R;
import com.hb.weex.util.ToastUtils;
import com.hb.weex.net.interfaces.CourseRequests;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.CourseCenterModel;
import com.hb.weex.ui.BaseFragment;

import java.util.List;

public class CourseInfoIntroduceFragment extends BaseFragment {

	// 传递参数
	private String lessonId;
	private String trainingClassId;
	private String playModel;

	/**
	 * Set by setData or by a successful detail reply; a model passed through setData before the
	 * tab is selected skips the network request.
	 */
	private CourseCenterModel courseCenter;

	private TextView periodText;
	private TextView courseTypeText;
	private TextView teacherNameText;
	private TextView courseInfoText;
	private RelativeLayout noDataLayout;

	@Override
	public void onSelectedFragment(boolean isSelected) {
		if (isSelected) {
			if (courseCenter != null) {
				refreshDetailView();
			} else {
				requestDetail();
			}
		}
	}

	@Override
	protected void onResult(int requestCode, Object result) {
		if (null == result) {
			return;
		}

		switch (requestCode) {
		case 513:// 获取课程详情
			handleDetailResult((ResultObject) result);
			break;
		}
	}

	private void requestDetail() {
		CourseRequests
				.getCourseDetail(handler, lessonId, trainingClassId, playModel);
	}

	private void handleDetailResult(ResultObject result) {
		if (result.getHead().getCode() == 200) {
			courseCenter = ResultObject.getData(result, CourseCenterModel.class);
			refreshDetailView();
		} else {
			Toast.makeText(getActivity(), result.getHead().getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshDetailView() {
		// isAdded guards getResources, which needs the fragment to be attached to an activity when
		// a reply arrives.
		if (courseCenter != null && isAdded()) {

			String periodTimeString = getResources().getString(
					R.string.course_introduce_period,
					courseCenter.getCourseCredit());
			periodText.setText(periodTimeString);

			courseTypeText.setText(courseCenter.getCourseTypeName());

			// 讲师
			List<String> teacherList = courseCenter.getTeacherList();
			String teacherName = "";

			// Joins teacher names with "、": ["A", "B", "C"] becomes "A、B、C"; a null or empty list
			// leaves an empty string.
			if (teacherList != null && teacherList.size() > 0) {
				for (int i = 0; i < teacherList.size(); i++) {
					teacherName += teacherList.get(i);
					if (i != teacherList.size() - 1) {
						teacherName += "、";
					}
				}
			}

			teacherNameText.setText(teacherName);
			// Two full-width spaces indent the first line. The null-or-empty check below then
			// hides this text and shows the empty-state layout instead.
			courseInfoText.setText("　　" + courseCenter.getCourseAbouts());
			String abouts = courseCenter.getCourseAbouts();
			if (abouts == null || abouts.equals("")) {
				courseInfoText.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				courseInfoText.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			}
		}
	}

	public void findViews(View contentView) {
		teacherNameText = contentView
				.findViewById(R.id.course_detail_teacher_name_value);// 讲师姓名
		periodText = contentView
				.findViewById(R.id.course_detail_peroid_value);// 课程学时
		courseTypeText = contentView
				.findViewById(R.id.course_detail_course_type_value);// 课程类别
		courseInfoText = contentView
				.findViewById(R.id.tv_course_detail_course_info);// 课程介绍
		noDataLayout = contentView
				.findViewById(R.id.rl_coursedetail_introduce_nodata);
	}

	public void getBundle() {
		Bundle bundle = getArguments();
		lessonId = bundle.getString(".mParamLessonId");
		trainingClassId = bundle
				.getString(".mTrainingClassId");
		playModel = bundle.getString(".mParamPlayModel");

		// A missing or empty lessonId or trainingClassId only shows a toast; the fields keep what
		// was read, and later requests still use them.
		if ((null == lessonId || "".equals(lessonId))
				|| (null == trainingClassId || "".equals(trainingClassId))) {
			ToastUtils.showToast(getActivity(),
					getResources().getString(R.string.init_wrong));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.coursedetail_introduce, null);

		findViews(contentView);
		getBundle();

		return contentView;
	}

	public void setData(CourseCenterModel model) {
		this.courseCenter = model;
	}
}
