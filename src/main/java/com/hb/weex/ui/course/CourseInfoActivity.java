/*
 * Builds the three tab fragments once, each with its own copy of the intent extras, and shows one
 * at a time. onCreate adds the fragments, onPostCreate shows the first tab, and clicks on the tab
 * views switch tabs. Each switch hides the other fragments and then tells every fragment whether
 * it is now selected.
 */
package com.hb.weex.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hb.weex.R;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.BaseFragment;

/**
 * A lesson's page: introduction, teachers and rating, one tab each. The intent's extras
 * (.mParamLessonId, .mTrainingClassId, .mParamCourseEvaluate, .mParamCoursePackage,
 * .mParamPlayModel) are each tab's arguments.
 */
public class CourseInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_introduce, R.id.tab_teacher, R.id.tab_evaluate};

    private final BaseFragment[] fragments = new BaseFragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        Bundle extras = getIntent().getExtras();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // After a recreation, the fragment manager has already restored the fragments under
            // these tags, so they are reused and not added twice.
            fragments[i] = (BaseFragment) manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new CourseInfoIntroduceFragment()
                        : i == 1 ? new CourseTeacherIntroduceFragment() : new CourseInfoEvaludeFragment();
                // Each fragment gets its own copy, so a change to one tab's arguments cannot reach
                // another; without extras it gets an empty bundle.
                fragments[i].setArguments(extras != null ? new Bundle(extras) : new Bundle());
                transaction.add(R.id.course_container, fragments[i], "tab" + i);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragments' views exist from onStart on.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The tab view's selected state follows the shown fragment, so a selector drawable can
            // mark the current tab.
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Runs the show and hide at once, so each fragment's visibility is settled before it is
        // told of the selection.
        getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].onSelectedFragment(i == index);
        }
    }

    /**
     * Left empty: this page reacts to no task results.
     */
    @Override
    protected void onResult(int what, Object obj) {
    }
}
