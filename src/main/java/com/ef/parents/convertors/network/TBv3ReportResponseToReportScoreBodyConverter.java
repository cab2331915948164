/*
 * Builds a score request body from progress report responses. The book key and the two flags from
 * the constructor are set on the body, and every non-empty test primary key from the responses is
 * collected into its key list.
 */
package com.ef.parents.convertors.network;

import android.text.TextUtils;

import com.ef.parents.api.model.ReportScoreBody;
import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.convertors.DataConverter;

import java.util.ArrayList;
import java.util.List;

public class TBv3ReportResponseToReportScoreBodyConverter implements DataConverter<List<TBv3ProgressReportResponse>, ReportScoreBody> {

    /**
     * A field rather than a local, so keys from earlier convert calls on the same instance remain
     * in the list.
     */
    List<String> testPrimaryKey = new ArrayList<>();
    private Boolean isOmni;
    private Boolean isTB;
    private String bookKey;

    public TBv3ReportResponseToReportScoreBodyConverter(String book, Boolean isOmni, Boolean isTB) {
        super();
        bookKey = book;
        this.isOmni = isOmni;
        this.isTB = isTB;
    }

    @Override
    public ReportScoreBody convert(List<TBv3ProgressReportResponse> objFrom) {
        if (objFrom == null) {
            // Null input gives a body without book key, flags or keys set.
            return new ReportScoreBody();
        }

        ReportScoreBody reportScoreBody =  new ReportScoreBody();
        reportScoreBody.setCurrentBookKey(bookKey);
        reportScoreBody.setOmni(isOmni);
        reportScoreBody.setCourseHasRegion(isTB);

        //noinspection Convert2streamapi
        for (TBv3ProgressReportResponse response : objFrom){

            // Null or empty keys are skipped. Example: keys "a", "", null, "b" give ["a", "b"].
            if (TextUtils.isEmpty(response.getTestPrimaryKey())){
                continue;
            }

            testPrimaryKey.add(response.getTestPrimaryKey());

        }

        reportScoreBody.setTestPrimaryKeys(testPrimaryKey);

        return reportScoreBody;
    }

}
