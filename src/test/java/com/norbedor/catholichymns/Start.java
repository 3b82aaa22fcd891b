/*
 * Builds the app's launcher Activity under Robolectric and prints the launcher class name, the
 * toolbar's title and subtitle, and the hymn name of every row in the first list found on screen.
 */
package com.norbedor.catholichymns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: builds the launcher Activity found through the manifest's MAIN/LAUNCHER filter under
 * Robolectric, the app's host here, and prints what its screen shows. Not part of the test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the MAIN/LAUNCHER intent to this package means only the app's own launcher
        // activities match. The same intent is passed to buildActivity, so the Activity starts
        // with the intent a home screen would send.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match only; if the manifest declares no launcher, get(0) throws
        // IndexOutOfBoundsException.
        String name = launchers.get(0).activityInfo.name;
        // setup() runs the Activity through create, start and resume and makes it visible, so its
        // views exist for the lookups below.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Launcher: " + name);
        System.out.println("Title:    " + toolbar.getTitle());
        System.out.println("Subtitle: " + toolbar.getSubtitle());
        // findList returns null when the screen has no RecyclerView, and the adapter lookup on the
        // next line then throws.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        // The unchecked cast lets createViewHolder and bindViewHolder accept a plain ViewHolder
        // for whatever adapter type the screen uses.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a freshly built and bound holder instead of a laid-out child, so
            // rows beyond the visible area print as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            // Every row layout is assumed to hold an item_hymn_name TextView; a row without one
            // throws NullPointerException here.
            System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.item_hymn_name)).getText());
        }
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView met, or null when
     * none is found.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
