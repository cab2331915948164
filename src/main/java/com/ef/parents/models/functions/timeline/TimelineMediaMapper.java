/*
 * Builds one media timeline entry from a cursor row. Shared fields come straight from columns,
 * while the media id, type id, thumbnail URL and date columns each hold comma-joined lists that
 * are split and matched by index into child Media items. Only apply reads the cursor; the other
 * DataMapper methods return null or throw. The row is read where the cursor stands, and the cursor
 * is never moved.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.parents.models.Media;
import com.ef.parents.test.dto.TestTimelineMedia;
import com.google.common.base.Function;

import java.util.List;

import javax.annotation.Nullable;

public class TimelineMediaMapper implements DataMapper<Media>, Function<Cursor, Media> {

   @Override
   public Media createFromCursor(Cursor cursor, Uri uri) {
      return null;
   }

   @Override
   public Media createFromCursorForPosition(int pos, Cursor cursor, Uri uri) {
      throw new UnsupportedOperationException("Did you forget to implement this method?");
   }

   @Override
   public List<Media> createListFromCursor(Cursor cursor, Uri uri) {
      return null;
   }

   @Nullable
   @Override
   public Media apply(Cursor cursor) {
      if (cursor == null) {
         return new Media();
      }

      // getColumnIndexOrThrow fails with IllegalArgumentException if any of these columns is
      // missing, before any field is read.
      int mediaIdIdx = cursor.getColumnIndexOrThrow("COL_6");
      int widgetIdIdx = cursor.getColumnIndexOrThrow("COL_7");
      int studentIdIdx = cursor.getColumnIndexOrThrow("COL_8");
      int mediaTypeIdIdx = cursor.getColumnIndexOrThrow("COL_9");
      int thumbnailUrlIdx = cursor.getColumnIndexOrThrow("COL_10");
      int descIdx = cursor.getColumnIndexOrThrow("COL_11");
      int dateIdx = cursor.getColumnIndexOrThrow("COL_12");
      int urlIdx = cursor.getColumnIndexOrThrow("COL_13");
      int shareUrlIdx = cursor.getColumnIndexOrThrow("COL_27");

      TestTimelineMedia timelineMedia = new TestTimelineMedia();
      timelineMedia.studentId = cursor.getLong(studentIdIdx);
      timelineMedia.description = cursor.getString(descIdx);
      timelineMedia.url = cursor.getString(urlIdx);
      timelineMedia.shareUrl = cursor.getString(shareUrlIdx);
      timelineMedia.widgetId = cursor.getString(widgetIdIdx);

      // The id, type and date columns are split without a null check, so they must hold a value on
      // every media row.
      String concatenatedIds = cursor.getString(mediaIdIdx);
      String[] ids = getDataChunks(concatenatedIds);

      String concatenatedTypeIds = cursor.getString(mediaTypeIdIdx);
      String[] typeIds = getDataChunks(concatenatedTypeIds);

      String concatenatedThumbnailUrls = cursor.getString(thumbnailUrlIdx);
      // Turns a null or empty thumbnail column into "" so the split below has a string to work on;
      // "" splits into one empty chunk.
      if (TextUtils.isEmpty(concatenatedThumbnailUrls)) {
         concatenatedThumbnailUrls = "";
      }
      String[] thumbnailUrls = getDataChunks(concatenatedThumbnailUrls);

      String concatenatedDates = cursor.getString(dateIdx);
      String[] dates = getDataChunks(concatenatedDates);

      // The ids list sets the item count. Type and date lists need at least as many chunks; a
      // missing thumbnail chunk gives an empty URL. Example: ids "5,7", types "1,2", dates
      // "100,200" give two items. A non-numeric
      // chunk throws NumberFormatException.
      for (int idx = 0; idx < ids.length; idx++) {
         Media mediaItem = new TestTimelineMedia();
         mediaItem.id = Long.valueOf(ids[idx]);
         mediaItem.mediaTypeId = Integer.valueOf(typeIds[idx]);
         // Example: thumbnails "a.jpg" with ids "5,7" give item 0 the URL "a.jpg" and item 1 an
         // empty URL.
         mediaItem.thumbnailUrl = idx < thumbnailUrls.length ? String.valueOf(thumbnailUrls[idx]) : "";
         mediaItem.date = Long.valueOf(dates[idx]);

         timelineMedia.addMedia(mediaItem);
      }

      return timelineMedia;
   }

   // =======================================================================================
   // PRIVATE API (METHODS)
   // =======================================================================================

   private String[] getDataChunks(String concatenatedData) {
      // String.split drops trailing empty chunks, so "5,7," gives two chunks, while an empty
      // string gives one empty chunk, which Long.valueOf then rejects.
      String[] result = concatenatedData.split(",");
      return result;
   }
}
