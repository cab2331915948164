/*
 * Picks the unit entries out of a flat list of progress report responses. Only items whose level
 * equals LEVEL_UNIT are kept, and each becomes a TBv3ProgressReport holding the item's name as
 * unit and its key as unit key.
 */
package com.ef.parents.convertors.network;

import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.models.TBv3ProgressReport;

import java.util.ArrayList;
import java.util.List;

public class TBv3ReportResponseToUnitListConverter implements DataConverter<List<TBv3ProgressReportResponse>, List<TBv3ProgressReport>> {
    private static final int LEVEL_BOOK = 2;
    private static final int LEVEL_UNIT = 4;
    private static final int LEVEL_TEST = 8;

    public TBv3ReportResponseToUnitListConverter() {
        super();
    }

    @Override
    public ArrayList<TBv3ProgressReport> convert(List<TBv3ProgressReportResponse> objFrom) {
        if (objFrom == null) {
            // Null input gives an empty list.
            return new ArrayList<>();
        }

        TBv3ProgressReport reportResult;
        ArrayList<TBv3ProgressReport> reportList = new ArrayList<>();

        for (TBv3ProgressReportResponse aTBv3ResponseItem : objFrom) {
            // Example: items at levels 2, 4, 4 and 8 give two units, in input order.
            if (LEVEL_UNIT != aTBv3ResponseItem.getLevel()) {
                continue;
            }

            reportResult = new TBv3ProgressReport();
            reportResult.setUnit(aTBv3ResponseItem.getName());
            reportResult.setUnitKey(aTBv3ResponseItem.getKey());

            reportList.add(reportResult);
        }

        return reportList;
    }


}
