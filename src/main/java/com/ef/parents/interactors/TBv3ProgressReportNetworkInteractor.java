/*
 * Starts the network commands behind a progress-report screen, reading the user id, book key,
 * token and course data from Storage and passing them on with the caller's callback. Translations
 * are fetched one file at a time: the extension field starts at "zh-Hans.json", and
 * requestNextTranslation moves it to "ru.json" and then "id.json". Because that position lives in
 * the instance, a caller walking the chain must keep using the same instance. requestDetailsInfo
 * converts one list of report responses twice, into units and into a score request body, and hands
 * both to the same command.
 */
package com.ef.parents.interactors;

import android.content.Context;
import android.util.Log;

import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.commands.rest.ProgressListCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListDetailedCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportTranslationCommand;
import com.ef.parents.convertors.network.TBv3ReportResponseToReportScoreBodyConverter;
import com.ef.parents.convertors.network.TBv3ReportResponseToUnitListConverter;
import com.ef.parents.database.Storage;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.fragments.report.TBv3ProgressListFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class TBv3ProgressReportNetworkInteractor {

    /**
     * The translation file currently requested. Only requestNextTranslation changes it, so a new
     * instance always starts at the first file.
     */
    private String extension = "zh-Hans.json";

    public boolean isNoTranslation(Context context) {
        Storage storage = new Storage(context);
        try {
            // A zero-length stored translation for the default locale's string form (for example
            // "en_US") counts as missing, and so does a JSON parse failure.
            return storage.getTBv3Translation(Locale.getDefault().toString()).length() == 0;
        } catch (JSONException e) {
            Log.e("EFParents", "Failed to obtain translation");
            return true;
        }
    }

    public void requestProgressReportArchive(Context context, TBv3ProgressListFragment.ReportListCallback callback) {
        long userId = new Storage(context).getUserId();
        Log.d("LOST_TBV3_DATA", "requestProgressReportArchive");
        ProgressListCommand.start(context, userId, callback);
    }

    public void requestTranslation(Context context, TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback callback) {
        long userId = new Storage(context).getUserId();
        Log.d("LOST_TBV3_DATA", "requestTranslation:TBv3ProgressReportTranslationCommand");
        TBv3ProgressReportTranslationCommand.start(context, userId, extension, callback);
    }

    /**
     * Moves on to the next translation file and requests it.
     *
     * @return false when the last translation file has already been requested
     */
    public boolean requestNextTranslation(Context context, TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback callback) {
        // The first call moves "zh-Hans.json" to "ru.json" and starts that request, the second
        // moves to "id.json", and the third returns false without starting anything. A value
        // matching no case is left unchanged and requested again.
        switch (extension) {
            case "zh-Hans.json": {
                extension = "ru.json";
                break;
            }
            case "ru.json": {
                extension = "id.json";
                break;
            }
            case "id.json": {
                return false;
            }
        }
        Log.d("LOST_TBV3_DATA", "requestNextTranslation:TBv3ProgressReportTranslationCommand");
        TBv3ProgressReportTranslationCommand.start(context, new Storage(context).getUserId(), extension, callback);
        return true;
    }

    public void requestBasicInfo(Context context, TBv3ProgressListFragment.TBv3ProgressReportCallback callback) {
        Log.d("LOST_TBV3_DATA", "TBv3ProgressReportListCommand");
        Storage storage = new Storage(context);
        String bookKey = storage.getBookKey();
        long userId = storage.getUserId();
        TBv3ProgressReportListCommand.start(context, userId, bookKey, callback);
    }

    public void requestDetailsInfo(Context context, ArrayList<TBv3ProgressReportResponse> response,
                            TBv3ProgressListFragment.TBv3ProgressReportDetailedCallback callback) {
        Log.d("LOST_TBV3_DATA", "TBv3ProgressReportListDetailedCommand");
        final Storage storage = new Storage(context);

        final String bookKey = storage.getBookKey();
        final String token = storage.getUserToken();

        // True only for the exact, case-sensitive code "TB"; calling equals on the literal also
        // gives false for a null code.
        final boolean isTbLevel = "TB".equals(storage.getCourseInfo().getCourseLevelCode());
        final boolean isOmniGroup = storage.isOmniGroup();
        long userId = storage.getUserId();

        // The units are built from the same response list as the score body below, so both
        // describe the same reports.
        ArrayList<TBv3ProgressReport> units = new TBv3ReportResponseToUnitListConverter().convert(response);

        TBv3ProgressReportListDetailedCommand.start(context, userId, token,
                new TBv3ReportResponseToReportScoreBodyConverter(
                        bookKey,
                        isOmniGroup,
                        isTbLevel)
                        .convert(response),
                units, callback);
    }
}
