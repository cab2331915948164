/*
 * RecyclerView adapter for the timeline that stacks three sections: header rows, timeline rows
 * from a cursor, and footer rows. Section sizes come from HeaderDataSource, TimelineDataSource and
 * FooterDataSource. getItemViewType maps a position to HEADER_TYPE, FOOTER_TYPE or a TimelineType
 * index, and onCreateViewHolder and onBindViewHolder switch on that same value to inflate and fill
 * the matching holder. The show and swap methods change a data source while holding the adapter's
 * monitor and refresh the list on the main thread. As an UpdateDataManager.IsLoadingListener, the
 * adapter shows or hides the footer when loading state changes.
 */
package com.ef.parents.test;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.coursetype.CourseType;
import com.ef.parents.models.News;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.Timeline;
import com.ef.parents.test.datasource.FooterDataSource;
import com.ef.parents.test.datasource.HeaderDataSource;
import com.ef.parents.test.datasource.LifeClubDataSource;
import com.ef.parents.test.datasource.TimelineDataSource;
import com.ef.parents.test.dto.TestTimelineClassItem;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.adapters.viewholder.timeline.FooterViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.HeaderHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.NewMediaViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.NewsViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.ProgressViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.TimelineViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.UnknownItemViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.coveredinclass.ClassViewHolder;
import com.ef.parents.ui.adapters.viewholder.timeline.coveredinclass.TBV3ClassViewHolder;
import com.ef.parents.ui.fragments.TimelineType;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.ImageLoader;

public class NewTimelineListBaseAdapter extends RecyclerView.Adapter<TimelineViewHolder> implements UpdateDataManager.IsLoadingListener {
    /**
     * Both switches test these two values before falling back to TimelineType, so a TimelineType
     * index equal to 101 or 102 would be built and bound as header or footer.
     */
    public final static int HEADER_TYPE = 101;
    public final static int FOOTER_TYPE = 102;

    /**
     * Bound to the main looper so notifyDataSetChanged, posted from any thread, runs on the UI
     * thread.
     */
    private final Handler handler;

    private final TimelineListBaseAdapter.TimelineClickListener listener;

    private ImageLoader imageLoader;
    private FragmentManager fm;

    private HeaderDataSource headerDataSource = new HeaderDataSource();
    private TimelineDataSource timelineDataSource = new TimelineDataSource();
    private FooterDataSource footerDataSource = new FooterDataSource();
    /**
     * Supplies the header holder's content rather than the header count; swapHeaderCursor replaces
     * its data.
     */
    private LifeClubDataSource lifeClubDataSource = new LifeClubDataSource();


    public NewTimelineListBaseAdapter(TimelineListBaseAdapter.TimelineClickListener listener,
                                      ImageLoader imageLoader, FragmentManager fm) {

        this.fm = fm;
        this.imageLoader = imageLoader;

        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }


    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimelineViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the value from getItemViewType. Values other than the header and footer
        // types are turned back into a TimelineType with getByPosition. UNKNOWN and any unmatched
        // type get the separator layout with an UnknownItemViewHolder, so a holder is returned for
        // every type.
        switch (viewType) {
            case HEADER_TYPE:
                View headerView = inflater.inflate(R.layout.timeline_empty_header, parent, false);
                holder = new HeaderHolder(headerView);
                break;
            case FOOTER_TYPE:
                View v = inflater.inflate(R.layout.component_footer_timeline,
                        parent, false);
                holder = new FooterViewHolder(v);
                break;
            default:
                TimelineType type = TimelineType.getByPosition(viewType);
                switch (type) {
                    case CLASS:
                        View lessonView = inflater.inflate(R.layout.timeline_list_class_item, parent, false);
                        holder = new ClassViewHolder(lessonView);
                        break;
                    case CLASS_TBV3:
                        View coveredInClassView = inflater.inflate(R.layout.timeline_list_class_item_tbv3, parent, false);
                        holder = new TBV3ClassViewHolder(coveredInClassView);
                        break;
                    case NEWS:
                        View newsView = inflater.inflate(R.layout.timeline_list_news_item, parent, false);
                        holder = new NewsViewHolder(newsView, imageLoader);
                        break;
                    case MEDIA:
                        View mediaView = inflater.inflate(R.layout.timeline_list_media_item2, parent, false);
                        holder = new NewMediaViewHolder(mediaView, imageLoader);
                        break;

                    case PROGRESS:
                        View progressView = inflater.inflate(R.layout.timeline_list_progress_item, parent, false);
                        holder = new ProgressViewHolder(progressView, imageLoader);
                        break;
                    case UNKNOWN:
                        Logger.e("Unknown timeline item");
                        View unknownView = inflater.inflate(R.layout.news_list_item_separator, parent, false);
                        holder = new UnknownItemViewHolder(unknownView);
                        break;
                    default:
                        Logger.e("Unknown timeline item");
                        View separatorView = inflater.inflate(R.layout.news_list_item_separator, parent, false);
                        holder = new UnknownItemViewHolder(separatorView);
                        break;
                }
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(TimelineViewHolder holder, final int position) {
        // Calling getItemViewType here also passes the current header count to the timeline data
        // source through setHeaderShift before getForPosition runs below.
        final int viewType = getItemViewType(position);
        HeaderHolder headerViewHolder;
        FooterViewHolder footerViewHolder;
        switch (viewType) {
            case HEADER_TYPE:
                headerViewHolder = (HeaderHolder) holder;
                // The header holder gets the fragment manager and the life-club data on every
                // bind, so it shows whatever swapHeaderCursor last supplied.
                headerViewHolder.setAdapter(this.fm);
                headerViewHolder.setDataSource(lifeClubDataSource);
                break;
            case FOOTER_TYPE:
                footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.show(footerDataSource.getForPosition(position));
                break;
            default:
                final Timeline item = timelineDataSource.getForPosition(position);
                TimelineType timelineType = TimelineType.getByString(item.type);
                final String date = Utils.getMediumDateFromMilliseconds(holder.itemView.getContext(), item.date);
                // The listener captures the item and position of this bind; rebinding a recycled
                // holder replaces it, so clicks report the row shown now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(item, position);
                        }
                    }
                });
                switch (timelineType) {
                    case CLASS:
                        // The instanceof checks skip binding when the holder was built for another
                        // type, such as the separator holder made for an unknown type.
                        if (holder instanceof ClassViewHolder) {
                            ClassViewHolder lessonViewHolder = (ClassViewHolder) holder;
                            TestTimelineClassItem lesson = (TestTimelineClassItem) item.lesson;
                            lessonViewHolder.setDetailsDate(date);
                            lessonViewHolder.setUnitName(lesson.unitName);
                            lessonViewHolder.setLessonName(lesson.lessonNumber);

                            lessonViewHolder.showAttendance(lesson.attendanceStatus);
                            lessonViewHolder.showAttendanceMark(lesson.attendanceStatus);
                            lessonViewHolder.showHomeworkMark(lesson.homeworkStatus);

                            lessonViewHolder.showLessonBookCover(imageLoader, lesson.typeCode,
                                    lesson.typeLevelCode);
                            // The CLASS layout reads covered content through getCoveredContent,
                            // while the TBV3 branch below passes the coveredContent field.
                            lessonViewHolder.showCoveredContent(lesson.getCoveredContent());
                        }
                        break;
                    case CLASS_TBV3:
                        if (holder instanceof TBV3ClassViewHolder) {
                            TBV3ClassViewHolder lessonViewHolder = (TBV3ClassViewHolder) holder;
                            TestTimelineClassItem lesson = (TestTimelineClassItem) item.lesson;

                            lessonViewHolder.setDetailsDate(date);
                            lessonViewHolder.setUnitName(lesson.unitName);
                            lessonViewHolder.setLessonName(lesson.lessonNumber);

                            lessonViewHolder.showAttendance(lesson.attendanceStatus);
                            lessonViewHolder.showAttendanceMark(lesson.attendanceStatus);
                            lessonViewHolder.showHomeworkMark(lesson.homeworkStatus);

                            lessonViewHolder.showLessonBookCover(imageLoader, lesson.typeCode,
                                    lesson.typeLevelCode);

                            lessonViewHolder.showCoveredContent(lesson.coveredContent);

                        }
                        break;
                    case NEWS:
                        if (holder instanceof NewsViewHolder) {
                            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                            News news = item.news;
                            // A news row with a null news object is left with whatever the holder
                            // showed before.
                            if (news != null) {
                                newsViewHolder.showPublishDate(date);
                                newsViewHolder.showTitle(news.title);
                                newsViewHolder.showContent(news.content);
                                newsViewHolder.showImage(news.imageUrl);
                            }
                        }
                        break;
                    case MEDIA:
                        NewMediaViewHolder mediaViewHolder = (NewMediaViewHolder) holder;
                        mediaViewHolder.setDate(date);
                        mediaViewHolder.resetImageContainers(true);
                        mediaViewHolder.setMediaClickListener(this.listener);
                        mediaViewHolder.updateModel(item);
                        break;
                    case PROGRESS:
                        if (holder instanceof ProgressViewHolder) {
                            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                            ProgressReport progressReport = item.progressReport;
                            // The course type from the report's code decides the small-star layout
                            // for both the star and the assessment list.
                            CourseType courseType = CourseType.getByString(progressReport.courseTypeCode);
                            progressViewHolder.showSmallStar(courseType.isSmallStar(), progressReport.grade);
                            progressViewHolder.setCourseTypeName(progressReport.courseTypeName);
                            progressViewHolder.setWidgetDate(date);
                            progressViewHolder.setTeacherName(progressReport.teacherName);
                            progressViewHolder.setAttendedClass(progressReport.attendedClasses,
                                    progressReport.totalClasses);
                            progressViewHolder.showUpdateDate(true, progressReport.reportDate);
                            progressViewHolder.showTeacherPhoto(progressReport.teacherImage);
                            progressViewHolder.showTeacherComments(progressReport.overallComments);
                            progressViewHolder.showAssesments(courseType.isSmallStar(), progressReport.assessmentTitle, progressReport.assessmentList);

                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Holds the same monitor as the show and swap methods, so the three counts read here
        // belong to one consistent state.
        synchronized (this) {
            Logger.d("TIMELINE", String.format("Total count: %s, Position: %s", getItemCount(), position));
            Logger.d("TIMELINE", String.format("Header and base: %s", headerDataSource.getCount() + timelineDataSource.getCount()));
            timelineDataSource.setHeaderShift(headerDataSource.getCount());
            boolean isHeader = position < headerDataSource.getCount();
            boolean isFooter;
            // While the timeline is being reloaded, positions past header and footer show the footer.
            boolean isPlaceholderDueTimelineUpdate = timelineDataSource.getCount() == 0 && position > headerDataSource.getCount() + footerDataSource.getCount() ? true : false;
            // Every position at or after the header and timeline rows is footer. For example, with
            // 1 header, 5 timeline and 1 footer row, position 0 is header, 1 to 5 are timeline and
            // 6 is footer.
            isFooter = position < headerDataSource.getCount() + timelineDataSource.getCount() ? false : true;
            int type;
            if (isHeader) {
                type = HEADER_TYPE;
            } else if (isFooter || isPlaceholderDueTimelineUpdate) {
                type = FOOTER_TYPE;
            } else {
                // getPosByString turns the row's Timeline into the type index that
                // onCreateViewHolder maps back with getByPosition.
                type = TimelineType.getPosByString(
                        timelineDataSource.getForPosition(position));
            }

            return type;
        }
    }


    @Override
    public int getItemCount() {
        synchronized (this) {
            // The total is the sum of the three sections, so showing or hiding the header or
            // footer shifts the count by that section's size.
            return headerDataSource.getCount() + timelineDataSource.getCount() + footerDataSource.getCount();
        }
    }


    public int getTimelineItemsCount() {
        return timelineDataSource.getCount();
    }


    @Override
    public void isLoadingStateChanged(boolean isLoading) {
        // Loading turns the footer on, and finishing turns it off.
        showFooter(isLoading);
    }


    public void showHeader(boolean show) {
        synchronized (this) {
            // The notification is posted, not run here, so it happens on the main thread after
            // this method returns, even when called from the main thread.
            headerDataSource.update(show);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    public void showFooter(boolean show) {
        synchronized (this) {
            footerDataSource.update(show);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d("TIMELINE", "Show footer notification");
                    notifyDataSetChanged();
                }
            });
        }
    }


    public void swapHeaderCursor(final Cursor cursor) {
        synchronized (this) {
            // The life-club cursor does not change any section count, but the full refresh rebinds
            // the header with the new data.
            lifeClubDataSource.update(cursor);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Replaces the timeline cursor. The count and the views change together on the UI thread.
     */
    public void swapBaseCursor(final Cursor cursor) {
        Runnable swap = new Runnable() {
            @Override
            public void run() {
                // The monitor is held only around the update, so getItemViewType and getItemCount
                // never see a half-replaced cursor.
                synchronized (NewTimelineListBaseAdapter.this) {
                    timelineDataSource.update( cursor);
                }
                notifyDataSetChanged();
            }
        };
        // On the main thread the swap runs at once; from any other thread it is posted and applied
        // later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            swap.run();
        } else {
            handler.post(swap);
        }
    }
}
