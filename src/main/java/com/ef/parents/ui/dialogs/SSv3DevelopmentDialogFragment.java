/*
 * Dialog summarizing development: ability names are grouped by score into unhappy, smile and happy
 * text lines, and an optional list of development categories is shown with a title and an
 * explanation per row. The constructor inflates the layout and caches the views; callers then pass
 * data through one of the two setAbilities overloads. The two-argument form fills the category
 * list and then delegates to the one-argument form. The OK button only dismisses the dialog.
 */
package com.ef.parents.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.views.plan.NoScrollList;

import java.util.List;

public class SSv3DevelopmentDialogFragment extends BaseDialog {
    /**
     * Kept from the constructor for CategoryAdapter, which inflates its rows with it.
     */
    private Context context;
    private TextView happyText;
    private TextView smileText;
    private TextView unhappyText;
    private Button okButton;

    private LinearLayout categoriesView;
    private NoScrollList categoryScrollList;

    public WindowManager.LayoutParams getLayoutParams(){
        return mLayoutParams;
    }

    public SSv3DevelopmentDialogFragment(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ss_dev_dialog, null);
        happyText = (TextView) view.findViewById(R.id.tv_happy_message);
        smileText = (TextView) view.findViewById(R.id.tv_smile_message);
        unhappyText = (TextView) view.findViewById(R.id.tv_unhappy_message);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        categoriesView=view.findViewById(R.id.cl_categories);
        categoryScrollList=view.findViewById(R.id.category_list);
        setContentView(view);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setAbilities(List<NewProgressResponse.AbilityEntity> abilities){
        // Score 1 maps to unhappy, 2 to smile and 3 to happy. Other scores are ignored. When
        // several abilities share a score, their names are joined with commas, e.g. two abilities
        // scoring 3 both appear in happyText.
        StringBuilder unhappyNames = new StringBuilder();
        StringBuilder smileNames = new StringBuilder();
        StringBuilder happyNames = new StringBuilder();
        // The list must be non-null. Example: scores 3 "Speaking", 1 "Listening", 3 "Reading" and
        // 5 "Writing" give happy "Speaking, Reading", unhappy "Listening" and no smile names, and
        // Writing is skipped.
        for (int i = 0; i < abilities.size(); i++) {
            NewProgressResponse.AbilityEntity abilityEntity = abilities.get(i);
            if(abilityEntity.getActualScore()==1){
                // The separator is added only once the builder already holds a name, so no line
                // starts with a comma.
                unhappyNames.append(unhappyNames.length() > 0 ? ", " : "").append(abilityEntity.getName());
            }else if(abilityEntity.getActualScore()==2){
                smileNames.append(smileNames.length() > 0 ? ", " : "").append(abilityEntity.getName());
            }else if(abilityEntity.getActualScore()==3){
                happyNames.append(happyNames.length() > 0 ? ", " : "").append(abilityEntity.getName());
            }
        }
        // A text view is written only when its group has names, so a group with no matching score
        // keeps whatever text the layout gave it.
        if (unhappyNames.length() > 0) {
            unhappyText.setText(unhappyNames);
        }
        if (smileNames.length() > 0) {
            smileText.setText(smileNames);
        }
        if (happyNames.length() > 0) {
            happyText.setText(happyNames);
        }
    }

    public void setAbilities(List<NewProgressResponse.AbilityEntity> abilities,List<LevelReportEntity.OverallDevelopmentCategoryBean> categories){
        // Both lists must be non-null. The category section is made visible and given a new
        // adapter only when there is at least one category; otherwise it is left as inflated.
        if(categories.size()>0){
            categoriesView.setVisibility(View.VISIBLE);
            CategoryAdapter adapter=new CategoryAdapter(context,categories);
            categoryScrollList.setAdapter(adapter);
        }

        setAbilities(abilities);

    }

    /**
     * Adapter over the category list as passed in, one row per category in list order.
     */
    public class CategoryAdapter extends BaseAdapter{
        private Context context;
        private List<LevelReportEntity.OverallDevelopmentCategoryBean> categories;

        public CategoryAdapter(Context context, List<LevelReportEntity.OverallDevelopmentCategoryBean> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a row with no parent and fills it with the name and explanation
            // of category i.
            view=LayoutInflater.from(context).inflate(R.layout.adapter_overall_development_category,null);
            TextView titleText=view.findViewById(R.id.tv_title);
            TextView explanationText=view.findViewById(R.id.tv_description);

            titleText.setText(categories.get(i).getName());
            explanationText.setText(categories.get(i).getExplaination());
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
