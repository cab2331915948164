/*
 * Shows one row per score section of a first progress report, choosing between two row styles for
 * the whole list from the product code. With a null or "SS" code (any letter case), each row shows
 * the section name and a row of star icons. With any other code, each row shows "name:
 * score/total" and a ProgessLineView bar. onCreateViewHolder fixes the holder class, and
 * onBindViewHolder branches on that class with instanceof, so the two always agree.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.views.ProgessLineView;

import java.util.List;

public class NewProgressFirstReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is used both for the inflater and for each star ImageView built during binding.
     */
    private Context mContext;
    private List<NewProgressResponse.ProgressReportScoresEntity.SectionsEntity> mSectionsEntityArrayList;
    private LayoutInflater mInflater;
    /**
     * Read only when holders are created, so changing it later would not change rows that already
     * exist.
     */
    private String productCode;

    /**
     * Star states passed to buildStarImageView; any other value yields an ImageView with no image.
     */
    private static final int STAR_STATUS_NONE = 0;
    private static final int STAR_STATUS_HALF = 1;
    private static final int STAR_STATUS_GET = 2;
    /**
     * Picks the star rule for SS rows and is dereferenced there without a null check, so it must
     * be non-null whenever SS rows are bound.
     */
    private String courseTypeLevel;

    public NewProgressFirstReportAdapter(Context mContext,List<NewProgressResponse.ProgressReportScoresEntity.SectionsEntity> mSectionsEntityArrayList,
                                         String productCode, String courseTypeLevel) {
        this.mSectionsEntityArrayList = mSectionsEntityArrayList;
        this.mContext = mContext;
        this.productCode = productCode;
        this.courseTypeLevel = courseTypeLevel;
        mInflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // toUpperCase makes "ss" and "Ss" match too; null falls into the SS layout here.
        if(productCode == null || productCode.toUpperCase().equals("SS")) {
            View view = mInflater.inflate(R.layout.item_newpr_first_ss_sub_item,parent,false);
            holder = new ViewHolderSS(view);
        }else{
            View view = mInflater.inflate(R.layout.item_newpr_first_sub_item,parent,false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Scores are read as floats so the ratios below are not integer-divided.
        float currentScore = mSectionsEntityArrayList.get(position).getScore();
        float currentTotal = mSectionsEntityArrayList.get(position).getTotalScore();
        if(holder instanceof ViewHolder) {
            ((ViewHolder)holder).mProgressSubTitle.setText(mSectionsEntityArrayList.get(position).getName() + ": " + currentScore + "/" + currentTotal );
            ((ViewHolder)holder).mProgressSubBar.setMax((int)currentTotal);
            ((ViewHolder)holder).mProgressSubBar.progressRun(currentScore);
            // Only the last row drops its divider; GONE also removes the space the divider took
            // up.
            if(position == mSectionsEntityArrayList.size() - 1) {
                ((ViewHolder)holder).mProgressSubprDivider.setVisibility(View.GONE);
            } else {
                ((ViewHolder)holder).mProgressSubprDivider.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof ViewHolderSS){
            ((ViewHolderSS)holder).itemTitle.setText(mSectionsEntityArrayList.get(position).getName());
            // INVISIBLE keeps the divider's space on the last row, so row heights stay equal; the
            // bar style uses GONE instead.
            if(position == mSectionsEntityArrayList.size() - 1) {
                ((ViewHolderSS)holder).mProgressSubprDivider.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderSS)holder).mProgressSubprDivider.setVisibility(View.VISIBLE);
            }
            ((ViewHolderSS)holder).llStarContainer.removeAllViews();
            // Any level starting with "ssv3" (case-insensitive) uses a 4-star scale, or 6 stars if
            // the level contains "ssv3bk3" or "ssv3bk4"; the other levels use the fixed 3-star
            // bands below.
            if (courseTypeLevel.toLowerCase().startsWith("ssv3")) {
                int maxStar = 4;
                if (courseTypeLevel.toLowerCase().contains("ssv3bk3") ||
                        courseTypeLevel.toLowerCase().contains("ssv3bk4")) {
                    maxStar = 6;
                }
                // Fills stars in proportion to the score, e.g. 7/10 on 4 stars gives round(2.8) =
                // 3 filled and 1 empty. With 0/0 the ratio is NaN, which rounds to 0, so no star
                // is filled. A positive score over a zero total gives Infinity, which rounds to
                // Integer.MAX_VALUE, so every star is filled.
                int fillStars = Math.round((float) (currentScore / currentTotal) * maxStar);
                for (int i = 1; i <= maxStar; i++) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(fillStars >= i ? STAR_STATUS_GET : STAR_STATUS_NONE));
                }
            } else {
                // The total is checked for zero before the percentage is used, so a zero total
                // always shows three empty stars.
                float scorePercent = (currentScore / currentTotal) * 100;
                // Bands: at or below 0% three empty; under 30% one full; 30–70% one full and one
                // half (the 60–70 band draws the same as 30–60); 70–80% two full and one half; 80%
                // and above three full. For example, 6/10 is 60%, which shows full, half, empty.
                if (currentTotal == 0 || scorePercent <= 0) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));

                } else if (scorePercent > 0 && scorePercent < 30) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                } else if (scorePercent >= 30 && scorePercent < 60) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_HALF));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                } else if (scorePercent >= 60 && scorePercent < 70) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_HALF));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                } else if (scorePercent >= 70 && scorePercent < 80) {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_HALF));
                } else {
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                    ((ViewHolderSS)holder).llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                }
            }

        }



    }

    @Override
    public int getItemCount() {
        // One row per section; the list is kept by reference, so the caller must notify the
        // adapter if it changes the list.
        return mSectionsEntityArrayList.size();
    }

    /**
     * Builds one 52×52 px star with a 20 px right margin; the values are raw pixels, so the
     * on-screen size changes with screen density.
     */
    private ImageView buildStarImageView(int status) {
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(52, 52);
        lp.rightMargin = 20;
        iv.setLayoutParams(lp);
        if (status == STAR_STATUS_NONE) {
            iv.setImageResource(R.mipmap.icon_star_none);
        } else if (status == STAR_STATUS_HALF) {
            iv.setImageResource(R.mipmap.icon_star_half);
        } else if (status == STAR_STATUS_GET) {
            iv.setImageResource(R.mipmap.icon_star);
        }
        return iv;
    }


    /**
     * Holder for the bar-style row; its views are looked up once by id and reused across binds.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mProgressSubTitle;
        private ProgessLineView mProgressSubBar;
        private View mProgressSubprDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            mProgressSubTitle = (TextView)itemView.findViewById(R.id.progress_sub_title_new);
            mProgressSubBar = (ProgessLineView)itemView.findViewById(R.id.progress_sub_bar_new);
            mProgressSubprDivider = itemView.findViewById(R.id.pr_divider);
        }
    }

    /**
     * Holder for the star-style row; stars are added to llStarContainer at bind time rather than
     * declared in the layout.
     */
    private class ViewHolderSS extends RecyclerView.ViewHolder{
        private TextView itemTitle;
        private LinearLayout llStarContainer;
        private View mProgressSubprDivider;

        public ViewHolderSS(View itemView) {
            super(itemView);
            itemTitle = (TextView)itemView.findViewById(R.id.item_title);
            llStarContainer = (LinearLayout) itemView.findViewById(R.id.star_container);
            mProgressSubprDivider = itemView.findViewById(R.id.pr_divider_details);
        }
    }
}
