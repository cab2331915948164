package com.peltadex.groundy;

import android.os.Bundle;

/** Reads a task result's data, which the library keeps package-private. */
public final class Groundy2 {
    private Groundy2() {
    }

    public static Bundle data(TaskResult result) {
        return result.getResultData();
    }
}
