/*
 * Shows a cursor of classes in a RecyclerView, followed by a progress footer while more data
 * loads. getItemCount adds the footer rows from FooterDataSource to the class count.
 * getItemViewType sends positions past the classes to the footer and chooses a TBV3 or regular
 * class layout for the rest based on the course type. onCreateViewHolder and onBindViewHolder both
 * switch on these three types. Loading state arrives through isLoadingStateChanged, which updates
 * the footer and posts a full refresh to the main thread; swapCursor replaces the data and
 * refreshes the whole list.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.SpecDecor;
import com.ef.parents.coursetype.CourseType;
import com.ef.parents.database.ClassesCursorWrapper;
import com.ef.parents.datasource.FooterDataSource;
import com.ef.parents.models.ClassItem;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.adapters.viewholder.coveredinclass.ClassViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.ProgressBarViewHolder;
import com.ef.parents.ui.adapters.viewholder.coveredinclass.TBV3ClassViewHolder;
import com.ef.parents.utils.DBUtils;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

/**
 * Adapter for Class list backed by a cursor.
 */
public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UpdateDataManager.IsLoadingListener {

  /**
   * View type codes returned by getItemViewType; both switches must handle each one, or they throw
   * IllegalArgumentException.
   */
  private static final int REPRESENTATION_FOOTER = 1;
  private static final int REPRESENTATION_TBV3 = 2;
  private static final int REPRESENTATION_OTHERS = 3;

  private final Context context;
  private final LayoutInflater inflater;
  private final ClassesCursorWrapper cursorWrapper;
  /**
   * Bound to the main looper so showFooter can post its refresh to the UI thread whichever thread
   * calls it.
   */
  private final Handler handler;
  private final OnClickListener callback;

  private PicassoImageLoader imageLoader;
  private boolean isLoading;

  private FooterDataSource footerDataSource;

  public ClassAdapter(Context context, Cursor cursor, OnClickListener listener) {
    this.context = context;
    callback = listener;
    handler = new Handler(Looper.getMainLooper());
    cursorWrapper = new ClassesCursorWrapper(cursor);
    inflater = LayoutInflater.from(context);
    imageLoader = new PicassoImageLoader(context);
    footerDataSource = new FooterDataSource();
  }

  /**
   * Both class layouts get the spec decor and are initialised with the shared context and
   * PicassoImageLoader. The footer is built in code as an indeterminate spinner centred in a
   * full-width RelativeLayout 50 dp tall.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case REPRESENTATION_TBV3: {
        View v = inflater.inflate(R.layout.component_item_covered_class_tbv3, parent, false);
        SpecDecor.addSpecificationDecor(v);
        ClassViewHolder tbvClassViewHolder = new TBV3ClassViewHolder(v);
        tbvClassViewHolder.init(context, imageLoader);
        return tbvClassViewHolder;
      }
      case REPRESENTATION_OTHERS: {
        View v = inflater.inflate(R.layout.component_item_covered_class, parent, false);
        SpecDecor.addSpecificationDecor(v);
        ClassViewHolder classViewHolder = new ClassViewHolder(v);
        classViewHolder.init(context, imageLoader);
        return classViewHolder;
      }
      case REPRESENTATION_FOOTER: {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDp(context, 50));
        RelativeLayout progressBarHolder = new RelativeLayout(context);
        progressBarHolder.setGravity(Gravity.CENTER);
        progressBarHolder.addView(progressBar);
        progressBarHolder.setLayoutParams(layoutParams);
        return new ProgressBarViewHolder(progressBarHolder);
      }
      default:
        throw new IllegalArgumentException("Unsupported representation. Did you add a new view type?");
    }
  }

  /**
   * Walks the rows from the first until one has a non-empty course type name. It returns that name
   * plus a space, with the level code appended when it is present, so a name N and level L give "N
   * L". If the cursor is null or no row has a name, it returns the class_title string. The cursor
   * goes back to row 0 only when a name is found.
   */
  public String getClassTitle() {
    String title = context.getString(R.string.class_title);
    Cursor cursor = cursorWrapper.getCursor();
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          String courseTypeName = DBUtils.getString(cursor, "class_table_course_type_name");
          String courseTypeLevelCode = DBUtils.getString(cursor, "class_table_course_type_level_code");
          if (!TextUtils.isEmpty(courseTypeName)) {
            title = courseTypeName + " ";
            if (!TextUtils.isEmpty(courseTypeLevelCode)) {
              title = title + courseTypeLevelCode;
            }
            cursorWrapper.getCursor().moveToPosition(0);
            return title;
          }
          Logger.d("Classtitle: " + courseTypeName + " " + courseTypeLevelCode);
        } while (cursor.moveToNext());
      }
    }
    return title;
  }

  private ClassItem getItem(int position) {
    return cursorWrapper.getItem(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case REPRESENTATION_TBV3: {
        // Captures the item and the bound position; a click passes both to callback, and does
        // nothing when no listener was given.
        final ClassItem currentItem = getItem(position);
        TBV3ClassViewHolder tbvClassViewHolder = ((TBV3ClassViewHolder) holder);
        tbvClassViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (callback != null) {
              callback.onClick(currentItem, position);
            }
          }
        });

        //Fill Date 
        tbvClassViewHolder.setDetailsDate(getItem(position).date);

        tbvClassViewHolder.setDetailsUnitName(currentItem.unitName);

        tbvClassViewHolder.setDetailsLessonName(currentItem.lessonNumber);

        // set default image.
        tbvClassViewHolder.drawDefaultImage(currentItem.typeCode, currentItem.typeLevelCode);

        // Add covered content section
        tbvClassViewHolder.showCoveredContent(inflater, currentItem.coveredContent);

        // Set attendance status
        tbvClassViewHolder.showAttendance(currentItem.attendanceStatus);

        // TBV3 rows always hide the homework section, while the regular layout shows the item's
        // homeworkStatus.
        tbvClassViewHolder.hideHomework(true);

        break;
      }
      case REPRESENTATION_OTHERS: {
        final ClassItem currentItem = getItem(position);
        ClassViewHolder classViewHolder = ((ClassViewHolder) holder);
        classViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (callback != null) {
              callback.onClick(currentItem, position);
            }
          }
        });

        //Fill Date 
        classViewHolder.setDetailsDate(getItem(position).date);

        classViewHolder.setDetailsUnitName(currentItem.unitName);

        classViewHolder.setDetailsLessonName(currentItem.lessonNumber);

        // set default image.
        classViewHolder.drawDefaultImage(currentItem.typeCode, currentItem.typeLevelCode);

        // Add covered content section
        classViewHolder.showCoveredContent(inflater, currentItem.coveredContent);

        // Set attendance status
        classViewHolder.showAttendance(currentItem.attendanceStatus);

        classViewHolder.showHomework(currentItem.homeworkStatus);

        break;
      }
      case REPRESENTATION_FOOTER: {
        ((ProgressBarViewHolder) holder).progressBar.setIndeterminate(true);
        break;
      }
      default:
        throw new IllegalArgumentException("Unsupported representation. Did you add a new view type?");
    }
  }

  /**
   * Class rows come first and footer rows follow them, which matches the position >=
   * getClassesCount check in getItemViewType.
   */
  @Override public int getItemCount() {
    return footerDataSource.getCount() + getClassesCount();
  }

  public int getClassesCount() {
    return cursorWrapper.getCount();
  }

  /**
   * Refreshes everything because the new cursor can differ from the old one in both size and
   * order.
   */
  public void swapCursor(Cursor cursor) {
    cursorWrapper.swapCursor(cursor);
    notifyDataSetChanged();
  }

  private void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
    showFooter(isLoading);
  }

  /**
   * The footer state changes under this adapter's lock, and notifyDataSetChanged is posted to the
   * main looper so the RecyclerView is only notified on the UI thread.
   */
  public void showFooter(boolean flag) {
    synchronized (this) {
      footerDataSource.update(flag);
      handler.post(new Runnable() {
        @Override public void run() {
          Logger.d("EFParents", "Show footer notification");
          notifyDataSetChanged();
        }
      });
    }
  }

  @Override public int getItemViewType(int position) {
    // Positions past the classes hold the progress footer
    boolean shouldShowProgress = position >= getClassesCount();
    if (shouldShowProgress) {
      return REPRESENTATION_FOOTER;
    }
    // There is a course type to display if this point is reached.
    ClassItem classItem = cursorWrapper.getItem(position);
    // The row's typeCode chooses the CourseType, and isTBV3 with the level code decides between
    // the TBV3 and the regular layout.
    CourseType courseType = CourseType.getByString(classItem.typeCode);
    return courseType.isTBV3(classItem.typeLevelCode) ? REPRESENTATION_TBV3 : REPRESENTATION_OTHERS;
  }

  /**
   * UpdateDataManager callback; it stores the new loading state and passes it on to the footer.
   */
  @Override public void isLoadingStateChanged(boolean newState) {
    setIsLoading(newState);
  }
}
