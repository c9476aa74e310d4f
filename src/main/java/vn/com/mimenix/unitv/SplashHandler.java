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
            case 1:
                Intent intent = activity.getIntent();
                Boolean isGoNext = intent.getBooleanExtra("INTENT_NEXT_SCREEN", false);
                Video video = (Video) intent.getSerializableExtra("INTENT_VIDEO");
                Chanel chanel = (Chanel) intent.getSerializableExtra("INTENT_CHANEL");
                int INTENT_CHANEL_CATID = intent.getIntExtra("INTENT_CHANEL_CATID", -1);
                if (video != null) {
                    activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("INTENT_VIDEO", video));
                } else if (chanel != null) {
                    activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("INTENT_CHANEL", chanel).putExtra("INTENT_CHANEL_CATID", INTENT_CHANEL_CATID));
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
