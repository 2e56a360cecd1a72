// The phone for runs on this machine (the host's screen and finger, no app logic): starts the local server and the app
// under Robolectric from its manifest, opens the LAUNCHER activity and each activity the app starts, and prints the
// visible texts of the screen on top after each step. Actions (-Dphone.do, separated by ';'):
//   tap:TEXT | tap:#id | type:#id=TEXT | back | wait:MS | bg:MS (to the background for MS, then back)
// Installed packages of the phone: -Dphone.apps=pkg1,pkg2
// The app's packages run on the phone's clock (instrumentedPackages in robolectric.properties): time passes with wait/bg.
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app asked the phone to open outside itself (other apps, the market, the browser). */
    public final List<Intent> outside = new ArrayList<>();

    @Test
    public void run() throws Exception {
        server();
        for (String pkg : System.getProperty("phone.apps", "").split(",")) {
            if (!pkg.isEmpty()) install(pkg);
        }
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("start");
        for (String action : System.getProperty("phone.do", "").split(";")) {
            if (action.trim().isEmpty()) continue;
            act(action.trim());
            show(action.trim());
        }
    }

    /** The local server on the port the app's settings name (started once per JVM). */
    public static LocalServer server() throws Exception {
        if (server == null) server = LocalServer.start(Integer.parseInt(System.getProperty("local.port", "0")));
        return server;
    }

    private static LocalServer server;

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public Activity launch(Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.add(c);
        settle();
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) throw new IllegalStateException("no activity for " + intent);
            name = ri.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, opens what the app started and closes what it finished, in Android's lifecycle order. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME); // one frame: layout and drawing run too
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing() || c.get().isDestroyed()) continue;
                boolean onTop = c == stack.get(stack.size() - 1);
                stack.remove(c);
                if (stopped.remove(c)) {
                    c.destroy();
                    continue;
                }
                c.pause();
                if (onTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).restart().resume();
                c.stop().destroy();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) return;
            if (!app.getPackageName().equals(next.getComponent() == null ? app.getPackageName() : next.getComponent().getPackageName())
                    || (next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null)) {
                System.out.println("   (the app asked the phone to open " + next + ")");
                outside.add(next);
                continue;
            }
            ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (prev != null && !stopped.contains(prev)) prev.pause();
            stack.add(Robolectric.buildActivity(activityClass(next), next).setup());
            if (prev != null && stopped.add(prev)) prev.stop();
        }
    }

    private static final Duration FRAME = Duration.ofMillis(17);
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The window on top: a showing dialog, else the top activity's. */
    public View screen() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    public void act(String action) {
        if (action.startsWith("tap:")) {
            View v = find(action.substring(4));
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v == null) throw new IllegalStateException("nothing to tap: " + action);
            v.performClick();
        } else if (action.startsWith("type:")) {
            String[] kv = action.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv[1]);
        } else if (action.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.onBackPressed();
            else if (top() != null) top().onBackPressed();
        } else if (action.startsWith("wait:")) {
            long ms = Long.parseLong(action.substring(5));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            for (long real = Math.min(ms, 1000); real > 0; real -= 50) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (action.startsWith("bg:")) {
            ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
            c.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(action.substring(3))));
            c.restart().resume();
        } else {
            throw new IllegalArgumentException("unknown action: " + action);
        }
        settle();
    }

    /** A visible view by its text, or by "#id". */
    public View find(String what) {
        View root = screen();
        if (what.startsWith("#")) {
            Application app = RuntimeEnvironment.getApplication();
            int id = app.getResources().getIdentifier(what.substring(1), "id", app.getPackageName());
            return id == 0 ? null : root.findViewById(id);
        }
        return byText(root, what);
    }

    /** A child scrolled sideways out of its parent (a ViewPager's other pages) is not on the screen. */
    private static boolean offScreen(ViewGroup parent, View child) {
        return parent.getWidth() > 0 && (child.getRight() - parent.getScrollX() <= 0 || child.getLeft() - parent.getScrollX() >= parent.getWidth());
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (text.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (offScreen((ViewGroup) v, ((ViewGroup) v).getChildAt(i))) continue;
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts of the screen on top. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = screen();
        if (root != null) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!offScreen((ViewGroup) v, ((ViewGroup) v).getChildAt(i))) collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private String lastToast;

    private void show(String step) {
        System.out.println("== " + step + " -> " + (top() == null ? "(no screen)" : top().getClass().getSimpleName()));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("   [toast] " + toast);
        lastToast = toast;
        for (String t : texts()) System.out.println("   " + t.replace('\n', ' '));
    }
}
