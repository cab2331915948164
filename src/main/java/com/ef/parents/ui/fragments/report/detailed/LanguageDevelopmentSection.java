/*
 * Report section typed for a list of language development entries, but as written every callback
 * is empty and onCreateLoader returns null. Its token keeps the int default of zero because the
 * constructor never sets it.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.ef.parents.models.LanguageDevelopment;

import java.util.List;

public class LanguageDevelopmentSection extends BaseReportSection<List<LanguageDevelopment>> {

    public LanguageDevelopmentSection(View root) {
        super(root);
    }

    @Override
    protected void updateInterface(List<LanguageDevelopment> data) {

    }

    @Override
    public Loader<List<LanguageDevelopment>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<LanguageDevelopment>> loader, List<LanguageDevelopment> data) {

    }

    @Override
    public void onLoaderReset(Loader<List<LanguageDevelopment>> loader) {

    }
}
