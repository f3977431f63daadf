// The README's start: the stub backend on a free loopback port, AppConfig.URL pointed at it, and the
// manifest's launcher activity started under Robolectric; prints what each screen shows.
// With -Daccount=... -Dpassword=... it also types them in and taps the login button.
package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            AppConfig.URL = server.url();
            System.out.println("stub backend at " + server.url());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                    .setup().get();
            print(activity);
            String account = System.getProperty("account");
            if (account != null) {
                ((EditText) activity.findViewById(R.id.userIdEditText)).setText(account);
                ((EditText) activity.findViewById(R.id.passwordEditText)).setText(System.getProperty("password", ""));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                activity.findViewById(R.id.btn_login).performClick();
                Intent next = null;
                for (int i = 0; i < 100 && next == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    System.out.println("still on the login screen");
                    return;
                }
                Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                print(shown);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() == null ? "" : "(" + text.getHint() + ")");
            if (!shown.trim().isEmpty() && shown.charAt(0) < '\ue000') {
                System.out.println(indent + (view instanceof EditText ? "[" + shown + "]" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
