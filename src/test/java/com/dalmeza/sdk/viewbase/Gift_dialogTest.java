package com.dalmeza.sdk.viewbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.huawei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.os.Looper;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class Gift_dialogTest {

    @Test
    public void playsTheUnpackedFramesInOrderWithLabelsAndAvatarsThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AssetsCopyTOSDcard.initAssetsFile(activity, new String[] { "rose" });
        final File frames = new File(activity.getExternalCacheDir(), "amin/rose");
        Idle.until(() -> IntStream.range(0, 66).allMatch(i -> new File(frames, "rose_" + i + ".png").length() > 0));

        File avatar = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String avatarUrl = avatar.toURI().toString();
        // the gift's sound, as the player sees it, ready 50 ms after it is asked to prepare; a player used in the
        // wrong state fails as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
                ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(600, 50);
        boolean[] played = { false };
        sound.scheduleEventAtOffset(100, (player, shadow) -> played[0] = true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AssetsCopyTOSDcard.base_path + "giftvoice/rose.mp3"),
                sound);
        Gift_dialog gift = new Gift_dialog(activity, "rose", "1", "2", avatarUrl, avatarUrl, "99", "小明", "小红",
                "200", "3");

        // frame i is rose_i.png, which is (i+1) px wide
        AnimationDrawable animation = (AnimationDrawable) gift.getmImageView().getDrawable();
        assertEquals(3, animation.getNumberOfFrames());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, ((BitmapDrawable) animation.getFrame(i)).getBitmap().getWidth());
            assertEquals(200, animation.getDuration(i));
        }

        gift.dialogShow();
        View decor = gift.dialog.getWindow().getDecorView();
        assertEquals("小明", ((TextView) decor.findViewById(R.id.tv_givename1)).getText().toString());
        assertEquals("小红", ((TextView) decor.findViewById(R.id.tv_givename2)).getText().toString());
        assertEquals("x99", ((TextView) decor.findViewById(R.id.tv_givesize)).getText().toString());
        assertTrue(gift.dialog.isShowing());

        // 3 frames x 200 ms, then it closes itself (Robolectric runs the scale animations through while idling)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(gift.dialog.isShowing());
        assertTrue("shown before the sound was ready, it still plays", played[0]);

        // the avatars come round and 175 design px wide
        final ImageView avatar1 = decor.findViewById(R.id.im_touxiang1);
        Idle.until(() -> avatar1.getDrawable() != null);
        assertEquals(DisplayUtils.dealWihtSize(175, activity), avatar1.getDrawable().getIntrinsicWidth());

        // without frame time and count: 66 frames of 50 ms
        Gift_dialog full = new Gift_dialog(activity, "rose", "1", "2", avatarUrl, avatarUrl, "1", "小明", "小红");
        assertEquals(66, ((AnimationDrawable) full.getmImageView().getDrawable()).getNumberOfFrames());
        full.dialogShow();
        // more frames asked for than unpacked: the unpacked ones play
        Gift_dialog more = new Gift_dialog(activity, "rose", "1", "2", avatarUrl, avatarUrl, "1", "小明", "小红", "50", "70");
        assertEquals(66, ((AnimationDrawable) more.getmImageView().getDrawable()).getNumberOfFrames());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66 * 50));
        assertFalse(full.dialog.isShowing());
    }
}
