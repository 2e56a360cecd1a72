// The phone for runs on this machine (the host's screen and finger, no app logic): starts the local server and the app
// under Robolectric from its manifest, opens the LAUNCHER activity and each activity the app starts, and prints the
// visible texts of the screen on top after each step. Actions (-Dphone.do, separated by ';'):
//   tap:TEXT | tap:#id | tap:#id@N (the Nth visible, from 0) | type:#id=TEXT | type:#id=@sms:MOBILE (the last code sent)
//   | link:TEXT (a link in a text) | open:URI (a link or a desktop shortcut) | back | wait:MS | bg:MS (to the background for MS, then back)
// Installed packages of the phone, each with a launcher activity: -Dphone.apps=pkg1,pkg2
// The app's packages run on the phone's clock (instrumentedPackages in robolectric.properties): time passes with wait/bg.
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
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

    /**
     * Runs the main looper, opens what the app started and closes what it finished, in Android's lifecycle order:
     * the old top pauses, the new activity is created, started and resumed, and only then the old ones stop.
     */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME); // one frame: layout and drawing run too
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && (!app.getPackageName().equals(next.getComponent() == null ? app.getPackageName() : next.getComponent().getPackageName())
                    || (next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null))) {
                outside.add(next);
                continue;
            }
            ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (next != null) {
                if (prev != null && !stopped.contains(prev)) prev.pause();
                stack.add(Robolectric.buildActivity(activityClass(next), next).setup());
            }
            boolean changed = next != null;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing() || c.get().isDestroyed()) continue;
                changed = true;
                boolean onTop = c == stack.get(stack.size() - 1);
                stack.remove(c);
                if (stopped.remove(c)) {
                    c.destroy();
                    continue;
                }
                if (next == null || c != prev) c.pause();
                if (onTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).restart().resume();
                c.stop().destroy();
            }
            if (next != null && prev != null && stack.contains(prev) && stopped.add(prev)) prev.stop();
            if (!changed) return;
        }
    }

    private static final Duration FRAME = Duration.ofMillis(17);
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The window on top: the newest dialog still showing whose activity is the top activity, else the top activity's. */
    public View screen() {
        Dialog d = topDialog();
        if (d != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    public void act(String action) {
        if (action.startsWith("tap:")) {
            View v = find(action.substring(4));
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v == null) throw new IllegalStateException("nothing to tap: " + action);
            v.performClick();
        } else if (action.startsWith("type:")) {
            String[] kv = action.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv[1].startsWith("@sms:") ? server.lastCode(kv[1].substring(5)) : kv[1]);
        } else if (action.startsWith("link:")) {
            if (!tapLink(action.substring(5))) throw new IllegalStateException("no such link: " + action);
        } else if (action.startsWith("open:")) {
            RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.substring(5))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (action.equals("back")) {
            Dialog d = topDialog();
            if (d != null) d.onBackPressed();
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

    /** A visible view by its text, or by "#id" (the first with that id), or by "#id@N" (the Nth visible one, from 0). */
    public View find(String what) {
        View root = screen();
        if (what.startsWith("#")) {
            String[] idAt = what.substring(1).split("@", 2);
            Application app = RuntimeEnvironment.getApplication();
            int id = app.getResources().getIdentifier(idAt[0], "id", app.getPackageName());
            if (id == 0 || idAt.length == 1) return id == 0 ? null : root.findViewById(id);
            int n = Integer.parseInt(idAt[1]);
            for (View v : visible(root, new ArrayList<>())) if (v.getId() == id && n-- == 0) return v;
            return null;
        }
        for (View v : visible(root, new ArrayList<>())) {
            if (v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
            if (what.equals(String.valueOf(v.getContentDescription()))) return v;
        }
        return null;
    }

    /** Taps the link whose text is TEXT in a visible text of the window on top. */
    private boolean tapLink(String text) {
        for (View v : visible(screen(), new ArrayList<>())) {
            if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) continue;
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (!text.equals(s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString())) continue;
                link.onClick(v);
                return true;
            }
        }
        return false;
    }

    /** A child scrolled sideways out of its parent (a ViewPager's other pages) is not on the screen. */
    private static boolean offScreen(ViewGroup parent, View child) {
        return parent.getWidth() > 0 && (child.getRight() - parent.getScrollX() <= 0 || child.getLeft() - parent.getScrollX() >= parent.getWidth());
    }

    /** The visible views under v, in tree order. */
    private static List<View> visible(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!offScreen((ViewGroup) v, ((ViewGroup) v).getChildAt(i))) visible(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The visible texts of the screen on top. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = screen();
        if (root == null) return out;
        for (View v : visible(root, new ArrayList<>())) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Text of the latest toast, also when it shows a custom view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return t.getView() == null ? null : firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    private Toast lastToast;
    private int outsideShown;

    private void show(String step) {
        System.out.println("== " + step + " -> " + (top() == null ? "(no screen)" : top().getClass().getSimpleName()));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast && toast() != null) System.out.println("   [toast] " + toast());
        lastToast = toast;
        for (Intent i : outside.subList(outsideShown, outside.size())) System.out.println("   (the app asked the phone to open " + i + ")");
        outsideShown = outside.size();
        for (String t : texts()) System.out.println("   " + t.replace('\n', ' '));
    }
}
