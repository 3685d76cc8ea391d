/*
 * Runs a named public static method on a pooled background thread by reflection. It posts the
 * method's return value, or null if anything failed, to the given handler as a Message whose what
 * is the caller's id. The handler's looper decides which thread receives the results, and they
 * arrive in the order the tasks finish.
 */
package com.hb.weex.net.http;

import android.os.Handler;

import com.hb.common.android.util.AppLogger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network calls off the main thread: a public static method named by class and method name,
 * whose return value reaches the handler as a Message with the task's what.
 */
public class HttpTaskManager {

    private static HttpTaskManager instance;

    /**
     * A cached pool starts a new thread whenever none is idle, so tasks start at once and run side
     * by side.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized HttpTaskManager getInstance() {
        if (instance == null) {
            instance = new HttpTaskManager();
        }
        return instance;
    }

    public void setTask(final int what, final Handler handler, final String className, final String methodName, final Object[] args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = findMethod(Class.forName(className), methodName, args).invoke(null, args);
                } catch (Exception e) {
                    AppLogger.e("HttpTaskManager", className + "." + methodName + " failed", e);
                }
                // The message is sent even after a failure, so the receiver always gets one
                // message per task and must expect a null obj.
                handler.obtainMessage(what, result).sendToTarget();
            }
        });
    }

    /**
     * The public static overload whose parameters take the arguments; a null fits any reference type.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Object[] args) throws NoSuchMethodException {
        // The first fitting method in getMethods order wins, so when two overloads both take the
        // arguments, which one runs is not specified.
        for (Method method : clazz.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(methodName) || !Modifier.isStatic(method.getModifiers()) || types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = args[i] == null ? !types[i].isPrimitive() : types[i].isInstance(args[i]);
            }
            if (fits) {
                return method;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
