/*
 * Shows the detail of one progress report, choosing the view from the ReportType intent extra. For
 * "LR" it adds a LevelReportDetailFragment into the level layout. For "PR" it fills a vertical
 * RecyclerView with a unit score adapter. Both branches also get the product code, course level
 * code and skill lists from the intent. initView must run before initData, because initData makes
 * those views visible and sets their content.
 */
package com.ef.parents.ui.activities.progress;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.activities.ToolbarActivity;
import com.ef.parents.ui.adapters.progress.NewProgressDetailRootRecyclerAdapter;
import com.ef.parents.ui.fragments.LevelReportDetailFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewProgressDetailActivity extends ToolbarActivity {

    /**
     * These are the two values of the REPORT_TYPE extra that initData switches on.
     */
    public static final String LEVEL_REPORT = "LR";
    public static final String PROGRESS_REPORT = "PR";
    public static final String REPORT_TYPE = "ReportType";
    /**
     * These are intent extra keys that the caller of this screen has to fill.
     */
    public static final String PRODUCT_CODE = "ProductCode";
    public static final String BOOK_NAME = "BookName";
    public static final String SSV3_SKILL_ABILITIES = "SSv3SkillAbilities";
    public static final String SSV3_ASSESSMENT_SKILLS = "SSv3AssessmentSkills";
    public static final String COURSE_TYPE_LEVEL_CODE = "CourseTypeLevelCode";

    private NewProgressResponse.ProgressReportScoresEntity detailData;
    private LevelReportEntity levelReportData;

    /**
     * This is the unit report list, shown only in the PR branch.
     */
    private RecyclerView DetailListRecyclerView;
    private String productCode;
    private String reportType;
    private List<NewProgressResponse.AssessmentSkillEntity> ssv3AssessmentSkills;
    private List<NewProgressResponse.AbilityEntity> ssv3SkillAbilities;
    private String courseTypeLevel;
    /**
     * This is the fragment container, shown only in the LR branch.
     */
    private FrameLayout levelLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_progress_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the default title; initData sets it by report type.
        setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View toolbarContainer = findViewById(R.id.toolbar_container);
            if (toolbarContainer != null) {
                toolbarContainer.setElevation(0);
            }
        }
        // initView runs first, since initData uses levelLayout and DetailListRecyclerView.
        initView();
        initData();

    }

    private void initData() {
        productCode = getIntent().getStringExtra(PRODUCT_CODE);
        reportType = getIntent().getStringExtra(REPORT_TYPE);
        courseTypeLevel = getIntent().getStringExtra(COURSE_TYPE_LEVEL_CODE);
        Serializable ssv3AssessmentSkills = getIntent().getSerializableExtra(SSV3_ASSESSMENT_SKILLS);
        // A missing extra becomes an empty list, so the fragment and adapter never receive null
        // skill lists.
        this.ssv3AssessmentSkills = ssv3AssessmentSkills == null ? new ArrayList<NewProgressResponse.AssessmentSkillEntity>() : (ArrayList) ssv3AssessmentSkills;

        Serializable ssv3SkillAbilities = getIntent().getSerializableExtra(SSV3_SKILL_ABILITIES);
        this.ssv3SkillAbilities = ssv3SkillAbilities == null ? new ArrayList<NewProgressResponse.AbilityEntity>() : (List<NewProgressResponse.AbilityEntity>) ssv3SkillAbilities;
        // A switch on a String needs a non-null REPORT_TYPE extra; a value other than LR or PR
        // leaves both views as the layout set them.
        switch (reportType) {
            case LEVEL_REPORT:
                setProgressTitile(getResources().getString(R.string.progress_report_lr));
                levelLayout.setVisibility(View.VISIBLE);
                // The same "DetailData" key holds a different entity type in each branch, and the
                // cast follows the branch.
                levelReportData = (LevelReportEntity) getIntent().getSerializableExtra("DetailData");
                String bookName = getIntent().getStringExtra(BOOK_NAME);
                // The fragment instance is built on every call, even when the guard below keeps it
                // from being added.
                LevelReportDetailFragment instance = LevelReportDetailFragment.getInstance(levelReportData, this.ssv3SkillAbilities, (ArrayList) this.ssv3AssessmentSkills, bookName,courseTypeLevel,productCode);
                // After recreation the fragment manager already holds the restored fragment, so
                // this avoids adding a second copy.
                if (getSupportFragmentManager().findFragmentById(R.id.level_layout) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.level_layout,instance).commit();
                }
                break;
            case PROGRESS_REPORT:
                setProgressTitile(getString(R.string.unit_report));
                DetailListRecyclerView.setVisibility(View.VISIBLE);
                detailData = (NewProgressResponse.ProgressReportScoresEntity) getIntent().getSerializableExtra("DetailData");
                // Without DetailData the list is made visible but gets no adapter, so it stays
                // empty.
                if (detailData != null) {
                    DetailListRecyclerView.setAdapter(new NewProgressDetailRootRecyclerAdapter(this, this.ssv3SkillAbilities, this.ssv3AssessmentSkills, detailData,productCode,courseTypeLevel));
                }
                break;

        }
    }

    private void initView() {
        DetailListRecyclerView = (RecyclerView) findViewById(R.id.progress_detail_list_recycler_view);
        // Auto-measure lets the list size itself to its content.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DetailListRecyclerView.setLayoutManager(linearLayoutManager);
        levelLayout = (FrameLayout) findViewById(R.id.level_layout);
    }
}
