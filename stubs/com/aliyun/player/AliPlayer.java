// Stand-in for the Aliyun player (a native SDK that does not run on a JVM): plays nothing and shows nothing;
// a clip that exists is reported prepared, then (played at once with auto play) completed; state says which
// came last.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;

public class AliPlayer {
    public String state = "idle";
    private String url;
    private IPlayer.OnPreparedListener prepared;
    private IPlayer.OnCompletionListener completed;
    private IPlayer.OnErrorListener failed;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean autoPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        prepared = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completed = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        failed = listener;
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    /**
     * The holder is dropped, whereas the real player draws the video on this surface; redraw
     * likewise does nothing here.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public void prepare() {
        main.post(() -> {
            if (url == null || url.isEmpty()) {
                state = "error";
                if (failed != null) failed.onError(new ErrorInfo("no source"));
                return;
            }
            state = "prepared";
            if (prepared != null) prepared.onPrepared();
            if (!autoPlay) return;
            state = "completed";
            if (completed != null) completed.onCompletion();
        });
    }
}
