/*
 * Robolectric test of TaskRunner's contract: the callable runs on another thread and the callback
 * runs on the main thread with the result. A callable that throws must still call back, with null.
 * BackendRule.await idles the main looper while it polls, which lets the posted callbacks run.
 */
package com.helper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnerTest {

    @Test
    public void runsOffTheMainThreadAndHandsTheResultBackOnIt() {
        // Under Robolectric the test thread is the main looper thread, so this is the thread the
        // callback must run on.
        Thread main = Thread.currentThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> callbackThread = new AtomicReference<>();
        AtomicReference<Integer> result = new AtomicReference<>();
        TaskRunner.getInstance().executeAsync(() -> {
            worker.set(Thread.currentThread());
            return 42;
        }, value -> {
            callbackThread.set(Thread.currentThread());
            result.set(value);
        });
        // The callback is posted to the main looper and runs only when await idles it.
        assertTrue(BackendRule.await(() -> result.get() != null));
        assertNotSame(main, worker.get());
        assertSame(main, callbackThread.get());
        assertEquals(42, (int) result.get());

        // A callable that throws still reaches the callback, with null.
        AtomicBoolean called = new AtomicBoolean();
        // Starting from "unset" means a null afterwards proves the callback itself wrote null.
        AtomicReference<String> failed = new AtomicReference<>("unset");
        // The explicit <String> is needed because a lambda that only throws gives the compiler no
        // result type to infer.
        TaskRunner.getInstance().<String>executeAsync(() -> {
            throw new IllegalStateException("broken");
        }, value -> {
            failed.set(value);
            called.set(true);
        });
        assertTrue(BackendRule.await(called::get));
        assertNull(failed.get());
    }
}
