/*
 * Binds a list of feed posts to RecyclerView rows inflated from one item layout, filling in
 * author, gender icon, type tag, text, counters, frame and medal images and an inner grid of
 * images. Each bind attaches fresh click listeners that hold this adapter and the row position,
 * and most read dataList again at tap time, so the list must still hold that row when a tap
 * arrives. Like and more taps are forwarded to the OnDynamicActionListener set by the owner, while
 * avatar, chat, heart, detail and image taps are handled by the listener classes themselves. The
 * current user's id is read from shared preferences on every bind.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public final class DynamicListAdapter extends RecyclerView.Adapter {



     /**
      * Callbacks for taps the adapter does not handle itself; each receives the adapter position
      * of the tapped row.
      */
     public interface OnDynamicActionListener {
        void onLikeClick(int position);
        void onMoreClick(int position);
    }




    /**
     * Must be set before a like or more button is tapped, since those listeners call it without a
     * null check.
     */
    public OnDynamicActionListener listener;

    /**
     * Public and changed directly by callers and by HeartCallback; after changing it the adapter
     * must be notified so rows rebind.
     */
    public List<DyNamicListDataBean.DataBean> dataList = new ArrayList<>();

    /**
     * Used for inflation, resources, image loading and starting activities; the listener classes
     * read it directly.
     */
    Context context;

    public DynamicListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params without being added to
        // the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.recy_hotitem_dongtai, parent, false);
        DynamicViewHolder holder = new DynamicViewHolder(view);
        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only creates DynamicViewHolder.
        DynamicViewHolder viewHolder = (DynamicViewHolder) holder;
        viewHolder.nickname.setText(dataList.get(position).getNick() + "");
        // The image count decides below whether the grid is hidden and how many columns it uses.
        int imageSize = dataList.get(position).getImageList().size();
        ImageLoader.INSTANCE.load(dataList.get(position).getPic(), viewHolder.avatar);
        viewHolder.sex_image.setVisibility(View.VISIBLE);

        // Sex 1 shows the man icon, 2 the girl icon, and any other value hides the icon;
        // visibility is reset to VISIBLE first because holders are reused.
        if (dataList.get(position).getSex() == 1) {
            viewHolder.sex_image.setImageResource(R.drawable.man_icon);
        } else if (dataList.get(position).getSex() == 2) {
            viewHolder.sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            viewHolder.sex_image.setVisibility(View.GONE);
        }

        viewHolder.tvType.setText("" + dataList.get(position).definition);


        LinearLayout recommendLayout = viewHolder.recommendLayout;
        ImageView ivRecommend = viewHolder.recommendIcon;
        TextView tvType = viewHolder.tvType;
        String type = dataList.get(position).definition;
        // An empty or null type hides the whole tag; the check also keeps null out of the string
        // switch below, which would throw on it.
        if (TextUtils.isEmpty(type)) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            tvType.setText(type);
            recommendLayout.setVisibility(View.VISIBLE);

            // A label not among the four cases leaves typeInt at 0 and so gets the first tag
            // style.
            int typeInt = 0;
            // Maps the four known labels, in case order, to 0 through 3.
            switch (type) {
                case "小众搭子":
                    typeInt = 0;
                    break;
                case "玩搭子":
                    typeInt = 1;
                    break;
                case "饭搭子":
                    typeInt = 2;
                    break;
                case "聊搭子":
                    typeInt = 3;
                    break;

            }
            // Each index picks a matching icon, background and text color, e.g. the third label
            // gives index 2 and the tag3 set.
            switch (typeInt) {
                case 0:
                    ivRecommend.setImageResource(R.drawable.ic_tag1);
                    recommendLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
                case 1:
                    ivRecommend.setImageResource(R.drawable.ic_tag2);
                    recommendLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg2);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_2));
                    break;
                case 2:
                    ivRecommend.setImageResource(R.drawable.ic_tag3);
                    recommendLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg3);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_3));
                    break;
                case 3:
                    ivRecommend.setImageResource(R.drawable.ic_tag4);
                    recommendLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg4);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_4));
                    break;
                default:
                    ivRecommend.setImageResource(R.drawable.ic_tag1);
                    recommendLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
            }
        }
        dataList.get(position).getMedal();

        // Status 0 hides likes and comments and shows the audit layout, and the detail listeners
        // ignore taps on such rows; INVISIBLE rather than GONE keeps the row's spacing.
        if (dataList.get(position).getStatus() == 0) {  // 0 待审核
            viewHolder.likeLayout.setVisibility(View.INVISIBLE);
            viewHolder.commentLayout.setVisibility(View.INVISIBLE);
            viewHolder.auditLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.likeLayout.setVisibility(View.VISIBLE);
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            viewHolder.auditLayout.setVisibility(View.GONE);
        }


        // Concatenating with an empty string turns the numeric counters into text, so setText
        // receives a CharSequence instead of an int, which it would read as a resource id.
        viewHolder.createTime.setText("" + dataList.get(position).getFabuTime());
        viewHolder.messageText.setText("" + dataList.get(position).getMessage());
        viewHolder.likeCount.setText("" + dataList.get(position).getGivenum());
        viewHolder.tv_pinglunNum.setText("" + dataList.get(position).getCommentnum());
        viewHolder.shareCount.setText("" + dataList.get(position).getZhuanfa());

        // The head frame and the medal image are shown only when their URL is non-null and
        // non-empty, and each branch sets visibility both ways because holders are reused.
        if (dataList.get(position).getToushi() == null || dataList.get(position).getToushi().equals("")) {
            viewHolder.iv_headFram.setVisibility(View.GONE);
        } else {
            viewHolder.iv_headFram.setVisibility(View.VISIBLE);
            ImageLoader2.loadFrame(context, "" + dataList.get(position).getToushi(), viewHolder.iv_headFram);
        }

        if (dataList.get(position).getMedal() == null || dataList.get(position).getMedal().equals("")) {
            viewHolder.iv_GuiZU_image.setVisibility(View.GONE);
        } else {
            viewHolder.iv_GuiZU_image.setVisibility(View.VISIBLE);
            ImageLoader2.loadFrame(context, "" + dataList.get(position).getMedal(), viewHolder.iv_GuiZU_image);
        }

        // Like state 1 shows the red icon; any other value shows the grey one.
        if (dataList.get(position).getDzstate() == 1) {
            viewHolder.likeIcon.setImageResource(R.drawable.guanzhu_icon_red);
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.guanzhu_icon_huise);
        }

        // Loads the animated heart from a drawable resource as a GIF on every bind.
        Glide.with(context)
                .asGif()
                .load(Integer.valueOf(R.drawable.heart_gif))
                .into(viewHolder.ivHeartGif);

        // A beckoning value of 1 swaps the heart button for the chat button; HeartCallback sets
        // this flag after a successful heart request.
        if (dataList.get(position).getIsBeckoning() == 1) {
            viewHolder.rlHeart.setVisibility(View.GONE);
            viewHolder.tvChat.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlHeart.setVisibility(View.VISIBLE);
            viewHolder.tvChat.setVisibility(View.GONE);
        }

        // The holder is passed too so the callback can switch this row's buttons right away.
        viewHolder.rlHeart.setOnClickListener(new HeartClickListener(DynamicListAdapter.this, position, viewHolder));

        viewHolder.tvChat.setOnClickListener(new ChatClickListener(DynamicListAdapter.this, position));



        // No images hides the grid; three or more use three columns and one or two use two, e.g. 4
        // images fill a 3-column grid in two rows.
        if (imageSize == 0) {
            viewHolder.imageList.setVisibility(View.GONE);
        } else {
            viewHolder.imageList.setVisibility(View.VISIBLE);
            if (imageSize >= 3) {
                viewHolder.imageList.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                viewHolder.imageList.setLayoutManager(new GridLayoutManager(context, 2));
            }
            // A new inner adapter is built on each bind; it gets the row position so its images
            // can read this row's list and open its details.
            viewHolder.imageList.setAdapter(new ImageListAdapter(DynamicListAdapter.this, context, dataList.get(position).getImageList(), position));
        }

        // Read on every bind; 0 is the fallback when no id is stored.
        int userId = SharedPreferencesUtils.getInt(context, "userId", 0);

        // 如果是自己的动态就显示更多按钮， 否则显示聊天按钮
        if (dataList.get(position).getUserid() == userId) {
            viewHolder.rl_moreOnclick.setVisibility(View.VISIBLE);
            viewHolder.chatLayout.setVisibility(View.GONE);

        } else {
            viewHolder.rl_moreOnclick.setVisibility(View.GONE);
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.rl_moreOnclick.setOnClickListener(new MoreClickListener(DynamicListAdapter.this, position));

        // 点击查看详情
        viewHolder.messageText.setOnClickListener(new MessageClickListener(DynamicListAdapter.this, position));

        // Tapping anywhere on the row also opens details, with the same status-0 rule as the
        // message text.
        viewHolder.itemView.setOnClickListener(new ItemViewClickListener(DynamicListAdapter.this, position));

        // userId is passed so the avatar listener can tell the user's own profile from others'
        // without reading preferences again.
        viewHolder.avatar.setOnClickListener(new AvatarClickListener(DynamicListAdapter.this, position, userId));

        // Like taps are forwarded to the owner's listener by position rather than handled here.
        viewHolder.likeLayout.setOnClickListener(new LikeClickListener(DynamicListAdapter.this, position));


        viewHolder.shareLayout.setOnClickListener(new ShareClickListener(DynamicListAdapter.this, position));

    }


    @Override
    public final int getItemCount() {
        return dataList.size();
    }

    @Override
    public final long getItemId(int position) {
        // The item id is just the position, so it changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position as the view type makes RecyclerView pool holders by position
        // instead of sharing them across rows.
        return position;
    }

    /**
     * Caches the item layout's views once per holder so each bind avoids findViewById calls; the
     * listener classes in this package read its fields directly.
     */
    public final class DynamicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout headLayout;
        LinearLayout llCircle;
        TextView circleName;
        ImageFilterView avatar;
        TextView tv_pinglunNum, shareCount, likeCount, nickname, createTime, messageText, tvType;
        RecyclerView imageList;
        ImageView likeIcon, iv_GuiZU_image, iv_headFram;
        LinearLayout likeLayout, commentLayout;
        ImageView recommendIcon, sex_image;
        LinearLayout recommendLayout, auditLayout;
        final ImageView ivHeartGif;
        final RelativeLayout rlHeart;
        final RelativeLayout chatLayout;
        final LinearLayout shareLayout;
        final TextView tvChat;
        RelativeLayout rl_moreOnclick;


        /**
         * Each id must exist in recy_hotitem_dongtai, otherwise findViewById returns null and the
         * bind fails on first use of that field.
         */
        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_headFram = itemView.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = itemView.findViewById(R.id.iv_GuiZU_image);
            rl_moreOnclick = itemView.findViewById(R.id.rl_moreOnclick);
            likeLayout = itemView.findViewById(R.id.ll_dianZan);
            likeIcon = itemView.findViewById(R.id.iv_isDianZan);
            shareCount = itemView.findViewById(R.id.tv_shareNum);
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);
            likeCount = itemView.findViewById(R.id.tv_dianZan);
            commentLayout = itemView.findViewById(R.id.ll_pinglun);
            headLayout = itemView.findViewById(R.id.linyout_hread);
            avatar = itemView.findViewById(R.id.image_heard);
            nickname = itemView.findViewById(R.id.nickname);
            messageText = itemView.findViewById(R.id.message_item);
            imageList = itemView.findViewById(R.id.recyc_image_view);
            tvChat = itemView.findViewById(R.id.tvChat);
            rlHeart = itemView.findViewById(R.id.rlHeart);
            ivHeartGif = itemView.findViewById(R.id.ivHeartGif);
            chatLayout = itemView.findViewById(R.id.rl_chatLL);
            shareLayout = itemView.findViewById(R.id.ll_shareFX);
            auditLayout = itemView.findViewById(R.id.audit);
            sex_image = itemView.findViewById(R.id.sex_image);
            createTime = itemView.findViewById(R.id.creationtime);
            recommendLayout = itemView.findViewById(R.id.ll_recommend);
            tvType = itemView.findViewById(R.id.tv_recommend);
            recommendIcon = itemView.findViewById(R.id.iv_reommend);
            llCircle = itemView.findViewById(R.id.ll_circle);
            circleName = itemView.findViewById(R.id.tv_circle_name);
        }
    }

}
