/*
 * Walks the app's first run through real activity launches. Each screen's next started intent is
 * turned into a built activity, so the flow follows whatever the code starts rather than a fixed
 * list of screens. config1 starts Config2 for a result, so the test builds Config2 itself and
 * feeds its result code back. After the main screen's first toast, it prints the title, the text
 * of each visible row, and the toast.
 */
package com.calnevio.ltech.rdm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnevio.ltech.rdm.ui.activity.Config2Activity;
import com.calnevio.ltech.rdm.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: MyApp and WelcomeActivity as Android starts them, then the first run's own flow
 * (guide, the two Wi-Fi hints) to the device list, whose first search runs against the gateway
 * named by -Dxlink.gateway.port (a stand-in of this run when none is given). Prints what the
 * device list then shows.
 */
public class AppStart extends AppTestBase {

    @Override
    public void startGateway() throws Exception {
        // The base gateway setup runs only when no port property is given. Otherwise it is skipped
        // and the run uses the gateway at that port.
        if (System.getProperty("xlink.gateway.port") == null) {
            super.startGateway();
        }
    }

    @Test
    public void start() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1000);
        Activity guide = next(welcome);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumps straight to the last guide page without animation, since bt_go is clicked only
        // where it is shown.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(0);
        clickVisible(guide, R.id.bt_go);
        Activity config1 = next(guide);
        config1.findViewById(R.id.tv_next).performClick();
        Intent toConfig2 = shadowOf(config1).getNextStartedActivityForResult().intent;
        Activity config2 = Robolectric.buildActivity(Config2Activity.class, toConfig2).setup().get();
        config2.findViewById(R.id.tv_connect_device).performClick();
        // Delivers Config2's result code to config1 as onActivityResult would, with no data
        // intent. config1 then starts the main activity, which next reads.
        shadowOf(config1).receiveResult(toConfig2, shadowOf(config2).getResultCode(), null);
        Activity main = next(config1);

        RecyclerView list = main.findViewById(R.id.rv_device_content);
        // Waits for the main screen's first toast, then idles 100 ms before reading the list rows.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        idle(100);
        System.out.println("== " + ((TextView) main.findViewById(R.id.tv_title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(rowText(list.getChildAt(i)));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void clickVisible(Activity activity, int id) {
        for (android.view.View v : allWithId(activity.getWindow().getDecorView(), id)) {
            // Several views can share the id (allWithId collects every match, depth first), so
            // only the first one that is shown is clicked.
            if (v.isShown()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no visible view");
    }

    private static java.util.List<android.view.View> allWithId(android.view.View root, int id) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(allWithId(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /** Starts the activity that this one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent. If the screen started nothing it returns
        // null, and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String rowText(android.view.View row) {
        StringBuilder sb = new StringBuilder();
        collect(row, sb);
        // Example: texts "1" and "ID" build "1 | ID | ", which trims to "1 | ID |".
        return sb.toString().trim();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        // Hidden TextViews are skipped, and any TextView subclass, such as Button, counts as text.
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append(" | ");
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
