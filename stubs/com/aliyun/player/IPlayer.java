// Stand-in for the Aliyun player (a native SDK; see AliPlayer): its listeners.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo info);
    }
}
