/*
 * Finds the compiled test classes directory from the location of BaseActivity.class, gathers every
 * class whose name ends in _ViewBinding, and pairs each with the class named by that name minus
 * the suffix. Each target is made with its no-argument constructor, asked for its layout id, and
 * that layout is inflated under the app theme before the binding's (target, View) constructor runs
 * on it. Failures are collected so one run reports every broken screen. The second test asks the
 * package manager for all four component kinds and loads each by name.
 */
package com.android.lelife;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every screen's layout fits its binding: for each activity and fragment with a _ViewBinding, the
 * layout its getContentView names is inflated and the binding run on it; and every component of
 * the manifest resolves to a class.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        // The file sits at com/android/lelife/base/BaseActivity.class, so five getParentFile calls
        // (base, lelife, android, com, then the root) reach the classes directory.
        File base = new File(LayoutBindingTest.class.getClassLoader()
                .getResource("com/android/lelife/base/BaseActivity.class").toURI());
        File classes = base.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        List<String> bindings = new ArrayList<>();
        collect(classes, classes, bindings);
        // The lower bound makes a wrongly resolved root, which would find few or no bindings, fail
        // instead of passing over an empty list.
        assertTrue(bindings.size() > 200);
        // Inflating through the AppTheme wrapper lets layouts resolve the theme attributes they
        // use.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failures = new ArrayList<>();
        for (String name : bindings) {
            Class<?> binding = Class.forName(name);
            // For example, "a.b.FooActivity_ViewBinding" gives the target "a.b.FooActivity".
            Class<?> target = Class.forName(name.substring(0, name.length() - "_ViewBinding".length()));
            try {
                Object screen = target.getDeclaredConstructor().newInstance();
                // Anything that is not a BaseActivity is cast to BaseFragment, so a class that is
                // neither throws ClassCastException, which the catch records as a failure.
                int layout = screen instanceof BaseActivity ? ((BaseActivity) screen).getContentView()
                        : ((BaseFragment) screen).getContentView();
                View root = LayoutInflater.from(context).inflate(layout, null, false);
                binding.getConstructor(target, View.class).newInstance(screen, root);
            } catch (Throwable e) {
                // Reflective constructor calls wrap the real error in InvocationTargetException,
                // so the cause is reported when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(target.getSimpleName() + ": " + cause);
            }
        }
        // The message lists every failing screen, one per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void everyManifestComponentIsAClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_PROVIDERS);
        List<ComponentInfo> components = new ArrayList<>();
        for (ComponentInfo[] group : new ComponentInfo[][]{info.activities, info.services, info.receivers, info.providers}) {
            if (group != null) {
                java.util.Collections.addAll(components, group);
            }
        }
        // A manifest read that found almost no activities fails here; a null activities array
        // would throw NullPointerException.
        assertTrue(info.activities.length > 200);
        for (ComponentInfo component : components) {
            Class.forName(component.name);
        }
        for (ActivityInfo activity : info.activities) {
            // The activity name is the failure message, so the class that does not extend Activity
            // is named.
            assertTrue(activity.name, android.app.Activity.class.isAssignableFrom(Class.forName(activity.name)));
        }
    }

    /**
     * Walks the tree depth-first; each match's URI is made relative to root, so
     * "com/x/Foo_ViewBinding.class" becomes "com.x.Foo_ViewBinding", and a directory that cannot
     * be listed is skipped.
     */
    private static void collect(File root, File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(root, file, out);
            } else if (file.getName().endsWith("_ViewBinding.class")) {
                String path = root.toURI().relativize(file.toURI()).getPath();
                out.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
            }
        }
    }
}
