/*
 * Maps API media responses to Media model objects one to one, copying fields and setting on each
 * the student id given through setStudentId. getDate turns the date string into epoch
 * milliseconds; it tries two ISO-like patterns and falls back to 0.
 */
package com.ef.parents.convertors.network;

import com.ef.parents.Logger;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.models.Media;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * {@link DataConverter} that converts List of {@link MediaResponse}s into List of
 * {@link Media}s, which can be stored into storage
 */
public class MediaResponseToMediaConverter implements DataConverter<List<MediaResponse>, List<Media>> {
    private long studentId;

    public void setStudentId(long studentId){
        this.studentId = studentId;
    }

    @Override
    public List<Media> convert(List<MediaResponse> objFrom) {
        // Null input gives an empty list, as does an empty input list.
        if (objFrom == null) {
            return new ArrayList<>();
        }
        List<Media> mediaList = new ArrayList<>();

        Media tmpMedia;

        for (MediaResponse mediaResponse : objFrom) {
            tmpMedia = new Media();

            tmpMedia.setStudentId(studentId);
            tmpMedia.setId(mediaResponse.getId());
            tmpMedia.setDate(getDate(mediaResponse.getDate()));
            tmpMedia.setDescription(mediaResponse.getDescription());
            tmpMedia.setMediaTypeId(mediaResponse.getMediaTypeId());
            tmpMedia.setShareUrl(mediaResponse.getShareUrl());
            tmpMedia.setUrl(mediaResponse.getUrl());
            tmpMedia.setThumbnailUrl(mediaResponse.getThumbnailUrl());

            mediaList.add(tmpMedia);
        }

        return mediaList;
    }


    /**
     * Returns epoch milliseconds, or 0 when neither pattern matches, so a bad date becomes the
     * epoch rather than an error.
     */
    private long getDate(String dateTime) {
        SimpleDateFormat dateFormat;

        //Replace a trailing 'Z' with an offset the Z pattern can parse
        String input = dateTime.replaceAll("Z$", "+0000");

        // Example: a time ending in ":30.250Z" becomes ":30.250+0000" and parses on the first
        // pattern, while one ending in ":30Z" becomes ":30+0000" and only the second pattern
        // accepts it. Locale.US keeps parsing independent of the device locale.
        try {
            //First try with milliseconds, then without
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            Date parse = dateFormat.parse(input);

            return parse.getTime();
        } catch (ParseException exc) {
            // The first failure is logged even when the second pattern then succeeds.
            Logger.e("EFParents", "Failed to convert date. Try another format", exc);

            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

            try {
                Date parse = dateFormat.parse(input);

                return parse.getTime();
            } catch (ParseException secondAttemptException) {
                Logger.e("EFParents", "Failed to convert date. Give up", secondAttemptException);

                return 0;
            }
        }
    }
}
