/*
 * Translates a list of strings one at a time through api.translate and returns the results in
 * input order under TRANSLATED_TEXT_LIST. Each request sends a JSON object holding Text, From and
 * To. The raw response body is read line by line, and one pair of surrounding double quotes is
 * removed. start packs the list and both locale codes as task arguments, and the callback passes
 * the translated list to onTranslated.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.google.gson.JsonObject;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit.client.Response;

public class TranslateCommand extends BaseLocationRestCommand {

    private static final String TEXT_KEY_LIST = "TEXT_KEY_LIST";
    private static final String LOCALE_FROM_KEY = "LOCALE_FROM_KEY";
    private static final String LOCALE_TO_KEY = "LOCALE_TO_KEY";
    private static final String TRANSLATED_TEXT_LIST = "TRANSLATED_TEXT_LIST";

    public TranslateCommand() {
        super();
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // A missing list fails without a command_error value, so handleFailure receives no error
        // code.
        ArrayList<String> textList = getArgs().getStringArrayList(TEXT_KEY_LIST);

        if (textList != null) {
            // Sized to the input, and filled in the same order, so index i of the result
            // translates index i of the input.
            ArrayList<String> translatedTexts = new ArrayList<>(textList.size());
            for (String text : textList) {
                JsonObject obj = new JsonObject();
                try {
                    obj.addProperty("Text", text);
                    obj.addProperty("From", getStringArg(LOCALE_FROM_KEY));
                    obj.addProperty("To", getStringArg(LOCALE_TO_KEY));

                    // One request per text, sent in sequence. An IOException on any of them aborts
                    // the whole batch and drops the translations already collected.
                    Response response = api.translate(obj);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    // available() only sets the builder's starting capacity; the loop below reads
                    // the full body regardless.
                    StringBuilder out = new StringBuilder(response.getBody().in().available());
                    String line;
                    // readLine drops line terminators, so a multi-line body is joined with no
                    // separators.
                    while ((line = reader.readLine()) != null) {
                        out.append(line);
                    }

                    // Strip the surrounding quotes of a JSON string response
                    final String resultText;
                    // A body of "Hola" with its quotes is 6 characters: the first quote is at 0
                    // and the last at 5 == length - 1, so the result is Hola. A body without both
                    // quotes is kept unchanged.
                    if (out.indexOf("\"") == 0 && out.lastIndexOf("\"") == out.length() - 1) {
                        resultText = out.substring(1, out.length() - 1);
                    }
                    else {
                        resultText = out.toString();
                    }
                    translatedTexts.add(resultText);
                }
                catch (IOException e) {
                    Logger.e(e.getMessage(), e);
                    return failed();
                }
            }
            return succeeded()
                    .add(TRANSLATED_TEXT_LIST, (Serializable) translatedTexts);
        }
        return failed();
    }

    public static abstract class TranslateCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected TranslateCommandCallback(T t) {
            super(t);
        }

        @OnSuccess(TranslateCommand.class)
        public void handleSuccess(@Param(value = TRANSLATED_TEXT_LIST) ArrayList<String> translatedText) {
            super.onSuccess();
            onTranslated(translatedText);
        }

        @OnFailure(TranslateCommand.class)
        public void handleFailure(@Param(value = "command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        public abstract void onTranslated(ArrayList<String> translatedText);
    }


    /**
     * The list is passed as a Serializable task argument and read back in execute with
     * getStringArrayList.
     */
    public static void start(Context context, ArrayList<String> text, String from, String to, TranslateCommandCallback callback) {
        Groundy.create(TranslateCommand.class)
                .arg(TEXT_KEY_LIST, (Serializable) text)
                .arg(LOCALE_FROM_KEY, from)
                .arg(LOCALE_TO_KEY, to)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

}
