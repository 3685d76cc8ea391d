/*
 * Shows a course's rating state and lets a user submit a star score. onCreateView binds views and
 * reads the arguments; when the tab is selected, a cached evaluation model is redrawn or, for a
 * joined course, fetched by courseEvaluationId. Tapping the star layout opens a rating dialog
 * whose listener writes the static ratingScore. Confirming with a positive score submits it, and a
 * successful submit reply stores the returned evaluation id and fetches the evaluation again.
 * Request replies arrive through onResult, routed by request code.
 */
package com.hb.weex.ui.course;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.weex.AppEnvironment;
import com.hb.weex.R;
import com.hb.weex.util.DialogUtils.OnDialogClickListener;
import com.hb.weex.net.interfaces.CourseRequests;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.CourseEvaludeModel;
import com.hb.weex.net.model.course.CourseSubmitEvaludeModel;
import com.hb.weex.ui.BaseFragment;

public class CourseInfoEvaludeFragment extends BaseFragment implements
		View.OnClickListener {
	private String lessonId;
	private String trainingClassId;
	private String courseEvaluationId;// 获取评价Id
	private String userId;
	private String coursePackage;
	private String playModel;// 是否加入课程
	/**
	 * Static, so every instance of this fragment shares it, and the static dialog writes it.
	 * showRatingPromt resets it to 0 each time it opens, so an earlier dialog's score does not
	 * carry over, and the confirm handler treats 0 as no star chosen.
	 */
	private static float ratingScore = 0;

	private TextView titleText;
	private TextView evaluatedText;// 已评价
	private TextView belowText;
	private TextView timesText;
	private RatingBar ratingBar;
	private LinearLayout startLayout;

	/**
	 * Null until the first successful fetch; onSelectedFragment and onClick both read null as not
	 * loaded yet.
	 */
	private CourseEvaludeModel evaluateModel;

	@Override
	public void onSelectedFragment(boolean isSelected) {
		// Re-selecting the tab reuses the cached model instead of fetching again. When playModel
		// is not "1" nothing is fetched, so the model stays null and the star layout never opens
		// the dialog.
		if (isSelected) {
			if (evaluateModel != null) {
				refreshEvaluateView();
			} else {
				// 如果加入课程，再去获取服务端评价
				if ("1".equals(playModel)) {
					requestEvaluate();
				}
			}
		}
	}

	@Override
	protected void onResult(int requestCode, Object result) {
		if (null == result) {
			return;
		}

		switch (requestCode) {
		case 769:// 获取课程评价
			handleEvaluateResult((ResultObject) result);
			break;
		case 770:// 提交课程评价
			handleSubmitResult((ResultObject) result);
			break;
		}
	}

	private void handleEvaluateResult(ResultObject result) {
		// A code other than 200 keeps the old model and shows the server message as a toast.
		if (result.getHead().getCode() == 200) {
			evaluateModel = ResultObject.getData(result,
					CourseEvaludeModel.class);
			refreshEvaluateView();
		} else {
			Toast.makeText(getActivity(), result.getHead().getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshEvaluateView() {
		// Only the rated branch sets the rating bar; an unrated model only swaps which texts are
		// visible.
		if (evaluateModel.isEvaluation()) {
			ratingBar.setRating((float) evaluateModel.getEvaluationScore());
			evaluatedText.setVisibility(View.VISIBLE);
			timesText.setVisibility(View.VISIBLE);
			belowText.setVisibility(View.GONE);
		} else {
			evaluatedText.setVisibility(View.GONE);
			timesText.setVisibility(View.GONE);
			belowText.setVisibility(View.VISIBLE);
		}
	}

	private void handleSubmitResult(ResultObject result) {
		if (result.getHead().getCode() == 200) {
			// The id from the submit reply replaces the one read from the arguments, so the
			// following fetch reads the evaluation just created; an empty id skips the fetch.
			if (ResultObject.getData(result, CourseSubmitEvaludeModel.class)
					.getCourseEvaluationId().length() > 0) {
				courseEvaluationId = ResultObject
						.getData(result, CourseSubmitEvaludeModel.class)
						.getCourseEvaluationId();

				requestEvaluate();
			}
		} else {
			Toast.makeText(getActivity(), result.getHead().getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void requestEvaluate() {
		CourseRequests.getCourseEvalude(handler, courseEvaluationId);
	}

	/**
	 * 我要评分
	 * 
	 */
	private void submitEvaluate() {
		CourseRequests.submitCourseEvalude(handler, lessonId, trainingClassId,
				userId, coursePackage, ratingScore + "");
	}

	/**
	 * Needs mContext to be an Activity, because it is cast to read the screen width. When the
	 * confirm button is tapped while the dialog is showing, l is called with which 0; dismissing
	 * the dialog is left to l.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showRatingPromt(final Context mContext,
			final OnDialogClickListener l) {
		final Dialog ratingPromtDialog = new Dialog(mContext, R.style.dialog_style1);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dlg_evalude_start_promt, null);
		final TextView promptText = v.findViewById(R.id.access_txt);
		final RatingBar ratingBar = v
				.findViewById(R.id.evaluate_start);
		final Button sureButton = v.findViewById(R.id.btn_ok);
		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Changes made in code are ignored, so only user taps update the label,
						// the score and the button background.
						if (fromUser) {
							ratingBar.setRating(rating);
							// Each label covers a half-open range (n-1, n]: a rating of 2.5 falls
							// in (2, 3] and shows "一般", 3.0 also shows "一般", and 0 reaches the
							// else branch, which hides the label.
							if (rating <= 1 && rating > 0) {
								promptText.setText("很不满意");
								promptText.setVisibility(View.VISIBLE);
							} else if (rating <= 2 && rating > 1) {
								promptText.setText("不满意");
								promptText.setVisibility(View.VISIBLE);
							} else if (rating <= 3 && rating > 2) {
								promptText.setText("一般");
								promptText.setVisibility(View.VISIBLE);
							} else if (rating <= 4 && rating > 3) {
								promptText.setText("满意");
								promptText.setVisibility(View.VISIBLE);
							} else if (rating <= 5 && rating > 4) {
								promptText.setText("很满意");
								promptText.setVisibility(View.VISIBLE);
							} else {
								promptText.setText("");
								promptText.setVisibility(View.GONE);
							}
							ratingScore = rating;

							// Gives the confirm button its active background once the user picks a
							// rating; until then it keeps the background set below.
							sureButton.setBackground(mContext.getResources()
									.getDrawable(R.drawable.evalude_start_sure));
						}

					}
				});

		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ratingPromtDialog != null
						&& ratingPromtDialog.isShowing() && l != null) {
					l.onClick(ratingPromtDialog, 0);
				}
			}
		});

		// The dialog width is 75% of the display width, truncated to int: a 1080-pixel display
		// gives 810.
		int screenWidth = (int) (((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth() * 0.75);
		ratingPromtDialog.setContentView(v, new LinearLayout.LayoutParams(
				screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		promptText.setVisibility(View.GONE);

		// 加载背景图片
		sureButton.setBackground(mContext.getResources().getDrawable(
				R.drawable.evalude_start_sure_bg));

		// Reset before show, so tapping confirm without touching the stars leaves 0 and the
		// caller's check blocks submission.
		ratingScore = 0;
		ratingPromtDialog.setCanceledOnTouchOutside(true);
		ratingPromtDialog.show();
	}

	public void findViews(View contentView) {
		titleText = contentView.findViewById(R.id.evaluate_title_txt);
		evaluatedText = contentView
				.findViewById(R.id.evaluate_title_evaluated);
		belowText = contentView
				.findViewById(R.id.evaluate_title_below);
		timesText = contentView
				.findViewById(R.id.evaluate_title_times);
		ratingBar = contentView.findViewById(R.id.evaluate_start);
		startLayout = contentView
				.findViewById(R.id.layout_start);
		startLayout.setOnClickListener(this);
	}

	/**
	 * getArguments must be non-null here. userId comes from the current user in AppEnvironment,
	 * not from the bundle.
	 */
	public void getBundle() {
		Bundle bundle = getArguments();
		lessonId = bundle.getString(".mParamLessonId");
		trainingClassId = bundle
				.getString(".mTrainingClassId");
		courseEvaluationId = bundle
				.getString(".mParamCourseEvaluate");
		coursePackage = bundle
				.getString(".mParamCoursePackage");
		userId = AppEnvironment.getInstance().getCurrentUser().getUserId();
		playModel = bundle.getString(".mParamPlayModel");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_start:
			// Opens only for a joined lesson whose score has loaded and shows no rating yet.
			if ("1".equals(playModel) && evaluateModel != null
					&& !evaluateModel.isEvaluation()) {
				showRatingPromt(getActivity(), new OnDialogClickListener() {
					@Override
					public void onClick(Dialog promptDialog, int which) {
						// The confirm button passes which 0; with a score of 0 the dialog stays
						// open and nothing is sent.
						if (which == 0 && ratingScore > 0) {
							submitEvaluate();
							promptDialog.dismiss();
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.courseinfo_evaluate, null);

		findViews(contentView);
		getBundle();
		return contentView;
	}
}
