/*
 * Toggles two report texts, a performance-and-behaviour text and an action-plan text, between
 * their original and translated forms, and reports each switch through a weakly held callback. The
 * first translate call saves the originals and asks the callback to start translating. The result
 * must then be passed to onTranslate, which stores the translations. After that, each translate
 * call flips between onRevert with the saved originals and onTranslate with the saved
 * translations, and isTranslated picks the direction.
 */
package com.ef.parents.domain.report;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TranslationController {

    public interface TranslationCallbacks {

        void onStartTranslation();

        void onTranslate(String performanceAndBehaviour, String actionPlanTranslated);

        void onRevert(String performanceAndBehaviourOrigin, String actionPlanOrigin);
    }

    /**
     * Held weakly so the controller does not keep the callback alive; once it has been collected,
     * translate and onTranslate return without doing anything.
     */
    private WeakReference<TranslationCallbacks> translationCallbacksWeakRef;

    private String originPerformanceAndBehaviourText;
    private String originActionPlanText;
    private String translatedPerformanceAndBehaviourText;
    private String translatedActionPlanText;

    /**
     * True while the translated texts are the ones shown; it decides which way the next translate
     * call switches.
     */
    private boolean isTranslated;

    public TranslationController(TranslationCallbacks translationCallbacks) {
        isTranslated = false;
        this.translationCallbacksWeakRef = new WeakReference<TranslationCallbacks>(translationCallbacks);
    }

    /**
     * The arguments are the texts currently shown. Each branch saves them into the slot that
     * matches their state before switching, so both versions stay cached.
     */
    public void translate(String performanceAndBehaviourText, String actionPlanText) {
        if (translationCallbacksWeakRef.get() == null) {
            return;
        }
        if (isFirstAttempt()) {
            setOriginPerformanceAndBehaviourText(performanceAndBehaviourText);
            setOriginActionPlanText(actionPlanText);
            translationCallbacksWeakRef.get().onStartTranslation();
        } else {
            if (isTranslated) {
                isTranslated = false;
                setTranslatedPerformanceAndBehaviourText(performanceAndBehaviourText);
                setTranslatedActionPlanText(actionPlanText);
                translationCallbacksWeakRef.get()
                        .onRevert(originPerformanceAndBehaviourText, originActionPlanText);
            } else {
                isTranslated = true;
                setOriginPerformanceAndBehaviourText(performanceAndBehaviourText);
                setOriginActionPlanText(actionPlanText);
                translationCallbacksWeakRef.get()
                        .onTranslate(translatedPerformanceAndBehaviourText, translatedActionPlanText);
            }
        }
    }

    /**
     * Index 0 is taken as the performance-and-behaviour translation and index 1 as the action-plan
     * translation. A null list, or one with fewer than two entries, is ignored and leaves the
     * state unchanged.
     */
    public void onTranslate(ArrayList<String> translations) {
        if (translationCallbacksWeakRef.get() == null || translations == null || translations.size()
                < 2) {
            return;
        }

        setTranslatedPerformanceAndBehaviourText(translations.get(0));
        setTranslatedActionPlanText(translations.get(1));

        setTranslation(true);

        translationCallbacksWeakRef.get().onTranslate(translatedPerformanceAndBehaviourText,
                translatedActionPlanText);
    }

    public void setTranslation(boolean translation) {
        isTranslated = translation;
    }

    public boolean isTranslated() {
        return isTranslated;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, so if both translations came
     * back empty, the next translate call starts translating again instead of toggling.
     */
    public boolean isFirstAttempt() {
        return TextUtils.isEmpty(translatedPerformanceAndBehaviourText) && TextUtils.isEmpty(
                translatedActionPlanText);
    }

    public String getOriginPerformanceAndBehaviourText() {
        return originPerformanceAndBehaviourText;
    }

    public String getOriginActionPlanText() {
        return originActionPlanText;
    }

    public void setOriginPerformanceAndBehaviourText(String originPerformanceAndBehaviourText) {
        this.originPerformanceAndBehaviourText = originPerformanceAndBehaviourText;
    }

    public void setOriginActionPlanText(String originActionPlanText) {
        this.originActionPlanText = originActionPlanText;
    }

    public String getTranslatedPerformanceAndBehaviourText() {
        return translatedPerformanceAndBehaviourText;
    }

    public void setTranslatedPerformanceAndBehaviourText(
            String translatedPerformanceAndBehaviourText) {
        this.translatedPerformanceAndBehaviourText = translatedPerformanceAndBehaviourText;
    }

    public String getTranslatedActionPlanText() {
        return translatedActionPlanText;
    }

    public void setTranslatedActionPlanText(String translatedActionPlanText) {
        this.translatedActionPlanText = translatedActionPlanText;
    }
}
