/*
 * Shows a class's book cover in an ImageView. The constructor picks one of two strategies, based
 * on whether the stored course info is TBv3. The default strategy builds an asset URL under
 * BookCovers from the lowercased course type and level and loads it through the Picasso wrapper.
 * The TBv3 strategy sets a level-list drawable as the background and picks the cover by a level
 * index. Callers call init with the codes before load, and the strategy stays fixed for the life
 * of the instance.
 */
package com.ef.parents.domain.coveredclass;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.database.Storage;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class ClassImageLoader {

    private IClassImageLoader classImageLoader;
    private PicassoImageLoader imageLoader;

    public ClassImageLoader(Context context, PicassoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        Storage storage = new Storage(context);
        CourseTypeWrapper courseTypeWrapper = new CourseTypeWrapper(storage.getCourseInfo(), false);
        boolean isTBv3 = courseTypeWrapper.isTBv3();
        // Decided once from storage, so a course change after construction needs a new instance.
        classImageLoader = isTBv3 ? new TBv3ClassImageLoader() : new DefaultClassImageLoader();
    }

    public void init(String courseTypeCode, String levelCode) {
        classImageLoader.init(courseTypeCode, levelCode);
    }

    public void load(ImageView imageView) {
        classImageLoader.load(imageView);
    }

    private interface IClassImageLoader {

        void init(String courseTypeCode, String levelCode);

        void load(ImageView imageView);

    }

    private class DefaultClassImageLoader implements IClassImageLoader {

        private String courseTypeCode;
        private String levelCode;

        public DefaultClassImageLoader() {
        }

        @Override
        public void init(String courseTypeCode, String levelCode) {
            this.courseTypeCode = courseTypeCode;
            this.levelCode = levelCode;
        }

        @Override
        public void load(ImageView imageView) {
            StringBuilder sb = new StringBuilder("file:///android_asset/BookCovers");

            if (!TextUtils.isEmpty(levelCode) && !TextUtils.isEmpty(courseTypeCode)) {
                sb.append(File.separator).append(courseTypeCode.toLowerCase(Locale.ROOT))
                        .append(File.separator).append(levelCode.toLowerCase(Locale.ROOT))
                        .append(".jpg");
            }
            // Dark gray fills the view both while loading and when the load fails.
            imageLoader.load(sb.toString())
                    .withPlaceholder(android.R.color.darker_gray)
                    .withErrorImage(android.R.color.darker_gray)
                    .into(imageView);
        }

    }

    private class TBv3ClassImageLoader implements IClassImageLoader {

        private String courseTypeCode;
        private String levelCode;

        /**
         * Maps a lowercased level code to an item index in the level-list drawable.
         */
        private HashMap<String, Integer> tbv3BookCovers;

        public TBv3ClassImageLoader() {
            tbv3BookCovers = new HashMap<>();
            tbv3BookCovers.put("v3bk1", 0);
            tbv3BookCovers.put("v3bk3", 1);
            tbv3BookCovers.put("v3bk4", 2);
            tbv3BookCovers.put("v3bk5", 3);
            tbv3BookCovers.put("v3bk7", 4);
            tbv3BookCovers.put("v3bk8", 5);
        }

        @Override
        public void init(String courseTypeCode, String levelCode) {
            this.courseTypeCode = courseTypeCode;
            this.levelCode = levelCode;
        }

        @Override
        public void load(ImageView imageView) {
            imageView.setBackgroundResource(R.drawable.level_list_tbv3_book_covers);
            // setLevel makes the level-list show the item whose level range holds this index.
            imageView.getBackground().setLevel(getLevel());
        }

        public int getLevel() {
            // "V3BK4" lowercases to "v3bk4" and gives 2, and any code not in the map gives 0. init
            // must have set a non-null level code, because toLowerCase is called on it.
            return tbv3BookCovers.containsKey(levelCode.toLowerCase()) ?
                    tbv3BookCovers.get(levelCode.toLowerCase()) :
                    0;
        }
    }
}
