/*
 * Fetches the logged-in user's followed people from the server and shows them through
 * NearbyAdapter. The adapter is built in initView over the people list, and refreshData later
 * clears and refills that same list in place. The first load in initData and every pull-to-refresh
 * both go through refreshData. The adapter calls back into playVoice through its listener to play
 * a person's voice clip.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.NearbyAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The people the user follows, in the nearby-people rows (NearbyAdapter), refreshed by pulling. */
public class AttentionFragment extends BaseFragment implements NearbyAdapter.ItemActionListener {
    RecyclerView recy_fujinView;
    SmartRefreshLayout smartrefreshlayout_atten;
    StateLayout stateLayout;
    /**
     * The list is shared with the adapter and is only ever changed in place.
     */
    private final List<NearbyPeopleBean.DataBean> people = new ArrayList<>();
    private NearbyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView() {
        adapter = new NearbyAdapter(people, requireActivity(), userDataBean.userId);
        // Registers this fragment so that the adapter's voice taps reach playVoice.
        adapter.listener = this;
        recy_fujinView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recy_fujinView.setAdapter(adapter);
        smartrefreshlayout_atten.setOnRefreshListener(layout -> refreshData());
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // The user id is sent as a string form parameter, and the response arrives as raw text
        // that is parsed below.
        EasyHttp.post(BaseNetWorkAllApi.APP_ATTENTION_LIST).params("userId", "" + userDataBean.userId).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                // The spinner is ended first, so it stops even when the response holds no data.
                smartrefreshlayout_atten.finishRefresh();
                NearbyPeopleBean bean = new Gson().fromJson(body, NearbyPeopleBean.class);
                // A response without data shows the error state and keeps the rows already on
                // screen.
                if (bean.getData() == null) {
                    stateLayout.showError();
                    return;
                }
                people.clear();
                people.addAll(bean.getData());
                adapter.notifyDataSetChanged();
                // An empty list shows the empty state; otherwise the state view is hidden.
                if (people.isEmpty()) stateLayout.showEmpty();
                else stateLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                // An error keeps the current rows; it only ends the spinner and shows the message.
                smartrefreshlayout_atten.finishRefresh();
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    /** Plays the person's voice signature. */
    @Override
    public void playVoice(int position, ImageView ivVoice, String voiceUrl) {
        // Each tap gets a new player. It starts once asynchronous preparation ends and releases
        // itself when playback completes.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(voiceUrl);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepareAsync();
        } catch (IOException e) {
            // setDataSource failed, so the player is released here.
            player.release();
            ToastUtils.showToast(e.getMessage());
        }
    }
}
