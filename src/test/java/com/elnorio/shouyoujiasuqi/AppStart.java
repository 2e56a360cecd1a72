package com.elnorio.shouyoujiasuqi;

import android.app.Application;

import com.elnorio.shouyoujiasuqi.manager.GameAppManager;
import com.elnorio.shouyoujiasuqi.model.AppModel;

import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/** Starts the app from its LAUNCHER activity on the phone, as a user does. */
public final class AppStart {
    private AppStart() {
    }

    public static Phone launch() throws Exception {
        Phone.server();
        Phone phone = new Phone();
        Application app = RuntimeEnvironment.getApplication();
        phone.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return phone;
    }

    /** First run: agree to the privacy terms and let the splash ad lead on to the main screen. */
    public static Phone agreed() throws Exception {
        Phone phone = launch();
        phone.act("tap:同意");
        phone.act("wait:3000");
        return phone;
    }

    /** Puts a catalogue game on the speed tab and selects it, as picking it in search does. */
    public static void pick(Phone phone, String title) {
        AppModel app = GameAppManager.Companion.getInstance().searchApps(title).get(0);
        GameAppManager.Companion.getInstance().speedGame(app);
        phone.settle();
    }
}
