// Part of the backend stand-in (see BackendServer): the host's own voice room and video live room (voiceRooms,
// videoRooms: made for the host on first asking), a room member as the host sees them, banning a member from a
// room (roomKicks), and following a user (follows).
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_FOLLOW;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ROOM_KICK;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ROOM_USER;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_VIDEO_ROOM_DETAILS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_VIDEO_ROOM_ONLINE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_VIDEO_ROOM_START;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_VOICE_ROOM_DETAILS;

import java.util.LinkedHashMap;
import java.util.Map;

final class RoomRoutes {
    private RoomRoutes() {
    }

    /** The user's room of the table (voiceRooms, videoRooms), made on first asking; its code starts with prefix. */
    static Map<String, Object> ownRoom(Store store, String table, String prefix, Map<String, Object> user) {
        Map<String, Object> room = store.find(table, "userId", user.get("id"));
        if (room != null) return room;
        room = new LinkedHashMap<>();
        room.put("userId", user.get("id"));
        room.put("roomname", user.get("nick") + "的房间");
        room.put("roomnotice", "欢迎来到" + user.get("nick") + "的房间");
        room.put("roombeiimg", "");
        room.put("pic", user.get("pic"));
        room.put("onlinenum", 1);
        store.insert(table, room);
        room.put("roomcode", prefix + String.format("%05d", ((Number) room.get("id")).intValue()));
        return room;
    }

    static Map<String, Object> byIdOrImId(Store store, String id) {
        Map<String, Object> user = store.find("users", "tengxuncode", id);
        return user != null ? user : store.find("users", "id", id);
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_VOICE_ROOM_DETAILS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            return Req.ok(ownRoom(store, "voiceRooms", "6", user));
        });
        // lastroomtxcode: the IM group of the host's last live room (the host's id unless the user record says another).
        server.route(APP_VIDEO_ROOM_DETAILS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> room = new LinkedHashMap<>(ownRoom(store, "videoRooms", "7", user));
            room.put("lastroomtxcode", user.getOrDefault("lastroomtxcode", user.get("id")));
            return Req.ok(room);
        });
        server.route(APP_VIDEO_ROOM_START, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> room = ownRoom(store, "videoRooms", "7", user);
            room.put("live", 1);
            return Req.ok(Store.text(room.get("roomcode")));
        });
        // zaixian: the host and the viewers of the host's live room.
        server.route(APP_VIDEO_ROOM_ONLINE, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Object viewers = ownRoom(store, "videoRooms", "7", user).getOrDefault("viewers", java.util.Collections.emptyList());
            return Req.ok("{\"zaixian\":" + (1 + ((java.util.List<?>) viewers).size()) + "}");
        });
        // roomId is the room's host; the member may not come back in.
        server.route(APP_ROOM_KICK, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> member = byIdOrImId(store, req.get("userId"));
            if (user == null || member == null) return Req.fail(1, "用户不存在");
            if (Store.same(member.get("kickOut"), 0)) return Req.fail(1, "当前用户是大帝等级,不能踢出房间");
            Map<String, Object> kick = new LinkedHashMap<>();
            kick.put("roomId", req.get("roomId"));
            kick.put("userId", member.get("id"));
            store.table("roomKicks").add(kick);
            return Req.reply(0, member.get("nick") + "已被踢出房间", null);
        });
        // guanzhuState 1 when the asker follows the member, else 2; the member's isjinyan (2 muted, else 1) and
        // kickOut (0 may not be kicked out, else 1).
        server.route(APP_ROOM_USER, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> member = byIdOrImId(store, req.get("userId"));
            if (user == null || member == null) return Req.fail(1, "用户不存在");
            boolean followed = store.where("follows", "userId", user.get("id")).stream().anyMatch(f -> Store.same(f.get("followId"), member.get("id")));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"id", "tengxuncode", "nick", "pic"}) data.put(key, member.get(key));
            data.put("guanzhuState", followed ? 1 : 2);
            data.put("isjinyan", member.getOrDefault("isjinyan", 1));
            data.put("kickOut", member.getOrDefault("kickOut", 1));
            return Req.ok(data);
        });
        // state "1" follows the user, "2" stops following.
        server.route(APP_FOLLOW, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> other = byIdOrImId(store, req.get("userId"));
            if (user == null || other == null) return Req.fail(1, "用户不存在");
            store.table("follows").removeIf(f -> Store.same(f.get("userId"), user.get("id")) && Store.same(f.get("followId"), other.get("id")));
            if ("1".equals(req.get("state"))) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("userId", user.get("id"));
                follow.put("followId", other.get("id"));
                store.table("follows").add(follow);
            }
            return Req.reply(0, "1".equals(req.get("state")) ? "关注成功" : "已取消关注", null);
        });
    }
}
