/*
 * Contract for models that turn their fields into ContentValues for writing to storage.
 */
package com.ef.parents.models;

import android.content.ContentValues;

public interface ContentValuesModel {
    ContentValues toValues();
}
