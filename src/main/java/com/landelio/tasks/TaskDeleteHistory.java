/*
 * Deletes one stored result by its id through TaskRunner's background execution and hands the
 * outcome, whether a row was removed, to the optional callback.
 */
package com.landelio.tasks;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbUtil;

/**
 * Deletes a history row (a stored test result) off the main thread, then reports on it.
 */
public class TaskDeleteHistory {

    private final Context context;
    private final HistoryModelResponse item;
    private final MCQCallback<Boolean> callback;

    public TaskDeleteHistory(Context context, HistoryModelResponse item, MCQCallback<Boolean> callback) {
        // The application context is kept, so the task holds no reference to a screen that may
        // close before the work ends.
        this.context = context.getApplicationContext();
        this.item = item;
        this.callback = callback;
    }

    public void execute() {
        // The first lambda returns deleteResult's boolean; the second receives it and skips the
        // callback when none was given.
        TaskRunner.getInstance().executeAsync(() -> MCQDbUtil.getInstance(context).deleteResult(item.getId()), result -> {
            if (callback != null) {
                callback.onCallback(result);
            }
        });
    }
}
