/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/** Builds a request for one task class and queues it; the runner behind it is in-process. */
public class Groundy {
    private static final String TAG = "Groundy";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final AtomicLong IDS = new AtomicLong();
    private static final List<Groundy> QUEUED = new ArrayList<>();
    private static final List<Groundy> RUNNING = new ArrayList<>();

    private final Class<? extends GroundyTask> taskClass;
    private final Bundle args = new Bundle();
    private final List<Object> callbacks = new ArrayList<>();
    private final long id = IDS.incrementAndGet();
    private int group;
    private GroundyTask task;

    private Groundy(Class<? extends GroundyTask> taskClass) {
        this.taskClass = taskClass;
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static Groundy create(Class<? extends GroundyTask> task) {
        return new Groundy(task);
    }

    public Groundy arg(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    public Groundy arg(String key, long value) {
        args.putLong(key, value);
        return this;
    }

    public Groundy arg(String key, boolean value) {
        args.putBoolean(key, value);
        return this;
    }

    public Groundy arg(String key, String value) {
        args.putString(key, value);
        return this;
    }

    public Groundy arg(String key, Parcelable value) {
        args.putParcelable(key, value);
        return this;
    }

    public Groundy arg(String key, Serializable value) {
        args.putSerializable(key, value);
        return this;
    }

    /** A null callback is skipped. */
    public Groundy callback(Object callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    public Groundy group(int group) {
        this.group = group;
        return this;
    }

    /** Results are always handed over on the main thread, whichever thread queues the task. */
    public Groundy allowNonUiCallbacks() {
        return this;
    }

    public long queueUsing(Context context) {
        final Context appContext = context.getApplicationContext();
        synchronized (QUEUED) {
            QUEUED.add(this);
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (QUEUED) {
                    if (!QUEUED.remove(Groundy.this)) {
                        return; // its group was cancelled before it ran
                    }
                    RUNNING.add(Groundy.this);
                }
                final TaskResult result = runTask(appContext);
                synchronized (QUEUED) {
                    RUNNING.remove(Groundy.this);
                }
                if (!(result instanceof Cancelled)) {
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(result);
                        }
                    });
                }
            }
        });
        return id;
    }

    private TaskResult runTask(Context context) {
        try {
            task = taskClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + taskClass, e);
        }
        task.setContext(context);
        task.addArgs(args);
        try {
            return task.doInBackground();
        } catch (Exception e) {
            Log.e(TAG, "task failed", e);
            return task.failed();
        }
    }

    static GroundyService.CancelGroupResponse cancelGroup(int group) {
        GroundyService.CancelGroupResponse response = new GroundyService.CancelGroupResponse();
        synchronized (QUEUED) {
            for (Iterator<Groundy> it = QUEUED.iterator(); it.hasNext(); ) {
                Groundy queued = it.next();
                if (queued.group == group) {
                    it.remove();
                    response.getNotExecutedTasks().add(queued.id);
                }
            }
            for (Groundy running : RUNNING) {
                if (running.group == group && running.task != null) {
                    running.task.quit();
                    response.getInterruptedTasks().add(running.id);
                }
            }
        }
        return response;
    }

    private void deliver(TaskResult result) {
        Class<? extends Annotation> annotation = result instanceof Failed ? OnFailure.class : OnSuccess.class;
        Bundle data = result.getResultData();
        for (Object callback : callbacks) {
            if (!applyProxy(callback, annotation, data)) {
                applyByReflection(callback, annotation, data);
            }
        }
    }

    /** Finds the generated proxy for the callback's class (or a superclass) and the task's class (or a superclass). */
    private boolean applyProxy(Object callback, Class<? extends Annotation> annotation, Bundle data) {
        for (Class<?> t = taskClass; t != null && GroundyTask.class.isAssignableFrom(t); t = t.getSuperclass()) {
            for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = "com.peltadex.groundy.generated." + c.getSimpleName() + "$"
                        + t.getName().replace('.', '$') + "$Proxy";
                ResultProxy proxy;
                try {
                    proxy = (ResultProxy) Class.forName(name).newInstance();
                } catch (ClassNotFoundException e) {
                    continue;
                } catch (Exception e) {
                    throw new IllegalStateException(name, e);
                }
                proxy.apply(callback, annotation, data);
                return true;
            }
        }
        return false;
    }

    /** For callbacks that have no generated proxy: calls their annotated methods with the @Param values. */
    private void applyByReflection(Object callback, Class<? extends Annotation> annotation, Bundle data) {
        for (Method method : callback.getClass().getMethods()) {
            Annotation marker = method.getAnnotation(annotation);
            if (marker == null || !handles(marker)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] params = method.getParameterAnnotations();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                for (Annotation p : params[i]) {
                    if (p instanceof Param) {
                        values[i] = data.get(((Param) p).value());
                    }
                }
                if (values[i] == null && types[i].isPrimitive()) {
                    values[i] = types[i] == boolean.class ? Boolean.FALSE
                            : types[i] == long.class ? Long.valueOf(0) : Integer.valueOf(0);
                }
            }
            try {
                method.setAccessible(true);
                method.invoke(callback, values);
            } catch (Exception e) {
                throw new IllegalStateException(method.toString(), e);
            }
        }
    }

    private boolean handles(Annotation marker) {
        List<Class<? extends GroundyTask>> tasks = Arrays.asList(marker instanceof OnSuccess
                ? ((OnSuccess) marker).value() : ((OnFailure) marker).value());
        for (Class<?> t = taskClass; t != null; t = t.getSuperclass()) {
            if (tasks.contains(t)) {
                return true;
            }
        }
        return false;
    }
}
