import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellalix.channelsdk.SdkSplashActivity;
import com.syrotor.huawei.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/**
 * The host's part of a start (README): starts the server stand-in, launches the SDK's launcher activity,
 * taps "agree", lets the splash end and prints the activity that came up.
 * Run with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer.start();
        System.out.println("server stand-in at " + SdkServer.baseUrl());
        SdkSplashActivity splash = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        System.out.println("privacy agreement shown, tapping agree");
        ShadowDialog.getLatestDialog().findViewById(R.id.gameuipracy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("came up: " + game.getClass().getName());
    }
}
