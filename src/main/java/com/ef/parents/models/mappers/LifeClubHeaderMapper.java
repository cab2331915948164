/*
 * Copies life club header columns from a cursor row into a Bundle under fixed keys. Column indices
 * are looked up once per instance, guarded by idLifeClubIdx. createFromCursor reads the current
 * row, createFromCursorForPosition moves to a row first, and createListFromCursor loops over the
 * remaining rows. A null cursor gives Bundle.EMPTY or an empty list.
 */
package com.ef.parents.models.mappers;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ef.parents.models.functions.timeline.DataMapper;

import java.util.ArrayList;
import java.util.List;

public class LifeClubHeaderMapper implements DataMapper<Bundle> {

   /**
    * -1 marks the indices as not yet read; the other index fields are valid only after initIdx has
    * run.
    */
   private int idLifeClubIdx = -1;
   private int idStudentIdx;
   private int imageUrlIdx;
   private int titleIdx;
   private int dateIdx;
   private int spotsIdx;
   private int hasJoinedIdx;
   private int memberStatusIdx;

   @Override
   public Bundle createFromCursor(Cursor cursor, Uri uri) {
      if (cursor == null) {
         return Bundle.EMPTY;
      }

      initIdx(cursor);

      Bundle item = new Bundle();
      // The life_club_id column is stored under the "_id" key.
      item.putLong("_id", cursor.getLong(idLifeClubIdx));
      item.putLong("student_id", cursor.getLong(idStudentIdx));
      item.putString("image_url", cursor.getString(imageUrlIdx));
      item.putString("title", cursor.getString(titleIdx));
      item.putLong("date", cursor.getLong(dateIdx));
      item.putInt("spots", cursor.getInt(spotsIdx));
      item.putInt("has_joined", cursor.getInt(hasJoinedIdx));
      item.putString("member_status", cursor.getString(memberStatusIdx));

      return item;
   }

   @Override
   public Bundle createFromCursorForPosition(int pos, Cursor cursor, Uri uri) {
      if (cursor == null) {
         return Bundle.EMPTY;
      }
      // Moves to row pos first so that createFromCursor reads that row.
      cursor.moveToPosition(pos);
      return createFromCursor(cursor, uri);
   }

   @Override
   public List<Bundle> createListFromCursor(Cursor cursor, Uri uri) {
      List<Bundle> result = new ArrayList<>();
      if (cursor == null) {
         return result;
      }

      initIdx(cursor);
      // Starts from the current position, so the cursor must sit before its first row for every
      // row to be included.
      while (cursor.moveToNext()) {
         result.add(createFromCursor(cursor, uri));
      }
      return result;
   }

   private void initIdx(Cursor cursor) {
      if (idLifeClubIdx != -1) {
         return;
      }
      idLifeClubIdx = cursor.getColumnIndex("life_club_id");
      idStudentIdx = cursor.getColumnIndex("student_id");
      imageUrlIdx = cursor.getColumnIndex("image_url");
      titleIdx = cursor.getColumnIndex("title");
      dateIdx = cursor.getColumnIndex("date");
      spotsIdx = cursor.getColumnIndex("spots");
      hasJoinedIdx = cursor.getColumnIndex("has_joined");
      memberStatusIdx = cursor.getColumnIndex("member_status");
   }
}
