/*
 * Handles the delayed GET_CHANEL message from CategoryLoadTask by opening HomeActivity and closing
 * the splash screen. Video or channel extras on the splash intent, such as those from
 * ContentLoadTask notifications, are passed on so the home screen can open that item; a video
 * takes priority over a channel. Other message codes do nothing.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.Video;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SplashActivity.GET_CHANEL:
                Intent intent = activity.getIntent();
                Boolean isGoNext = intent.getBooleanExtra(ConstantKey.INTENT_NEXT_SCREEN, false);
                Video video = (Video) intent.getSerializableExtra(ConstantKey.INTENT_VIDEO);
                Chanel chanel = (Chanel) intent.getSerializableExtra(ConstantKey.INTENT_CHANEL);
                // Falls back to -1 when no category id was supplied; it is forwarded only together
                // with a channel.
                int catId = intent.getIntExtra(ConstantKey.INTENT_CHANEL_CATID, -1);
                if (video != null) {
                    activity.startActivity(new Intent(activity, HomeActivity.class).putExtra(ConstantKey.INTENT_VIDEO, video));
                } else if (chanel != null) {
                    activity.startActivity(new Intent(activity, HomeActivity.class).putExtra(ConstantKey.INTENT_CHANEL, chanel).putExtra(ConstantKey.INTENT_CHANEL_CATID, catId));
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                // Finishing the splash activity removes it from the back stack, so Back from
                // HomeActivity does not return to it.
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
