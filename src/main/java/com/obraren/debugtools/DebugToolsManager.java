/*
 * Gathers debug pages through a chained builder. show publishes them in a static list and starts
 * the panel, which reads that list when it is created.
 */
package com.obraren.debugtools;

import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the debug pages and opens the panel that shows them.
 */
public class DebugToolsManager {

    /**
     * Static handoff between the builder and the activity; each show replaces its contents, so the
     * panel shows the latest set.
     */
    private static final List<DebugModel> shownModels = new ArrayList<>();

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugToolsManager(Context context) {
        this.context = context;
    }

    public static DebugToolsManager with(Context context) {
        return new DebugToolsManager(context);
    }

    public DebugToolsManager addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        synchronized (shownModels) {
            shownModels.clear();
            shownModels.addAll(models);
        }
        Intent intent = new Intent(context, DebugToolsActivity.class);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static List<DebugModel> getShownModels() {
        synchronized (shownModels) {
            // Copied under the lock, so callers never iterate the shared list.
            return new ArrayList<>(shownModels);
        }
    }
}
