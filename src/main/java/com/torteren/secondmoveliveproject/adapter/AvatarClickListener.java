/*
 * Handles a tap on a feed row's avatar by opening the personal details screen, either for the
 * signed-in user or for the row's author, by comparing the row's user id with the id the adapter
 * read from preferences.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;

final class AvatarClickListener implements View.OnClickListener {
    private final DynamicListAdapter adapter;
    private final int position;
    private final int userId;

    AvatarClickListener(DynamicListAdapter adapter, int position, int userId) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // 如果点击的是自己的头像，就跳转到自己的页面，点击别人的头像，就跳转到别人的页面
        if (adapter.dataList.get(position).getUserid() == userId) {
            // The own-profile case sends only the "self" marker, so no user id extra is passed.
            adapter.context.startActivity(new Intent(adapter.context, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            // Another user's id goes as a string extra, e.g. 42 becomes "42".
            adapter.context.startActivity(new Intent(adapter.context, PersonalDetailsActivity.class)
                    .putExtra("userid", "" + adapter.dataList.get(position).getUserid())
                    .putExtra("isSelfOrOther", "other"));
        }
    }
}
