/*
 * Single-method contract for acting on a push-notification intent within an Android context.
 */
package com.ef.parents.domain.notification;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface INotificationProcessor {

    void process(@NonNull Context context, @NonNull Intent intent);
}
