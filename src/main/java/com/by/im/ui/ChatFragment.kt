/*
 * Runs the chat screen on top of `ChatActivity.presenter` and the IM SDK: every send goes through
 * the presenter and is followed by `refresh()`, which reloads the whole conversation and redraws
 * the list. Custom messages carry JSON in their custom data, and their description acts as a type
 * tag; `MessageAdapter` picks each row's text and click action from that tag. Server calls go
 * through view models observed with the view's lifecycle, or through EasyHttp with callback
 * classes that receive this fragment. A picture or video is compressed, uploaded and then sent by
 * address. A gift ask is recorded on the server first and sent from `pendingWantGift` when the
 * record succeeds.
 */
package com.by.im.ui

import android.Manifest
import android.app.Dialog
import android.view.SurfaceView
import com.aliyun.player.AliPlayer
import com.by.chat.WantGiftDialog
import com.cloud.storage.upload.image.ImageUploader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.yanzhenjie.permission.AndPermission
import top.zibin.luban.Luban
import java.io.File
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.CommonWord
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.activity.zone.ZbSMZoneActivity
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel
import com.torteren.secondmoveliveproject.viewmodel.OtherViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.torteren.secondmoveliveproject.base.BaseFragment2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.message.ImRedPackMessage
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel
import com.by.im.message.ImCrazyAdventureMessage
import com.by.im.message.ImGiftMessage
import com.by.im.message.ImWantGiftMessage
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean.DataBean.GiftListBean
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.view.WantGiftBottomDialog
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel

/**
 * The chat page of ChatActivity ("chatId", a group's when "chatType" is 2): the conversation's messages, a
 * text input with send, the common words (picking one sends it; the user's own may be deleted, and one may be
 * added), the zone shared with the other user, pictures and videos (compressed, uploaded and sent; a video
 * plays in the player), a photo shared to ask for a gift (WantGiftDialog), the red pack action (a red pack message
 * opens its detail once the user's share is taken), the gift sheet (the gift sent shows as a message), and a gift
 * asked for (recorded on the server, then sent as a message that the other user may answer with the gift).
 */
class ChatFragment : BaseFragment2() {
    /**
     * A plain instance living as long as the fragment; `grabResult` is observed in `onCreateView`.
     */
    private val redPackViewModel = RedPackViewModel()
    /**
     * Activity result launchers must be registered before the fragment is created, which is why
     * this happens at field initialisation; the result goes to `RedPackResultListener`.
     */
    private val redPackLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RedPackResultListener(this))
    /**
     * Rebuilt in full by `refresh()`; the adapter reads it by position.
     */
    private val messages = ArrayList<V2TIMMessage>()
    /** In a group chat, the senders' nicknames by IM id, as their IM profiles give them. */
    private val senderNames = HashMap<String, String>()
    /**
     * Set in `onCreateView`; calling `refresh()` before that throws.
     */
    private lateinit var list: RecyclerView
    /**
     * The rid of the red pack clicked last; `grabResult` opens the detail for this id, so after
     * two quick clicks the second pack's detail opens. It is empty until the first click.
     */
    private var openingRedPack = ""
    /**
     * Shared with `CommonWordAdapter`; after each load its last entry is the "add" item.
     */
    val commonWords = ArrayList<CommonWord.DataDTO>()
    private val words = Words()
    private val other = OtherViewModel()
    /**
     * One player for the fragment; each video click replaces its source.
     */
    val player = AliPlayer()
    /**
     * The dialog opened last, so the camera result reaches it; before the first open it is null
     * and a result is dropped.
     */
    private var wantGift: WantGiftDialog? = null
    /**
     * A result without a "path" extra does nothing.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("path")?.let { wantGift?.showImage(it) }
    }
    private lateinit var wordPanel: RecyclerView
    val viewModel = ChatViewModel()
    /**
     * Serialised when the server confirms the record, so it must be set before that reply arrives.
     */
    var pendingWantGift: ImCrazyAdventureMessage? = null
    val chatInfo get() = ChatActivity.presenter

    /**
     * A missing extra gives an empty id.
     */
    private val chatId get() = requireActivity().intent.getStringExtra("chatId") ?: ""
    /**
     * Only 2 means a group; a missing extra defaults to 1, a one-to-one chat.
     */
    private val group get() = requireActivity().intent.getIntExtra("chatType", 1) == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        list = view.findViewById(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MessageAdapter(this)
        val input = view.findViewById<EditText>(R.id.et_input)
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString().trim()
            // Blank or whitespace-only input sends nothing and keeps the field as is.
            if (text.isEmpty()) return@setOnClickListener
            ChatActivity.presenter.sendMessage(ChatMessageBuilder.buildTextMessage(text), false, SilentUIKitCallback(this))
            input.setText("")
            // Reloads the whole list after each send.
            refresh()
        }
        view.findViewById<View>(R.id.tv_red_pack).setOnClickListener { openRedPack() }
        view.findViewById<View>(R.id.tv_want_gift).setOnClickListener {
            // The camera launcher is handed over so the dialog's camera result comes back to
            // `showImage`.
            wantGift = WantGiftDialog(requireActivity(), cameraLauncher, false).also { it.dialog.show() }
        }
        view.findViewById<View>(R.id.tv_gift).setOnClickListener {
            // The chat id is passed as both user ids.
            IM1V1GiftFragment().apply { setUserid(chatId, chatId, "") }.show(childFragmentManager)
        }
        view.findViewById<View>(R.id.tv_adventure).setOnClickListener {
            WantGiftBottomDialog().apply { listener = WantGiftSendListener(this@ChatFragment) }.show(childFragmentManager)
        }
        viewModel.wantGiftRecordLiveData.observe(viewLifecycleOwner) {
            // A non-zero status only toasts the server message; no chat message is sent.
            if (it.status != 0) return@observe ToastUtils.showToast(it.msg)
            val json = Gson().toJson(pendingWantGift)
            // The same JSON goes as text and as bytes; the "crazy-adventure" tag makes the adapter
            // parse it into `ImCrazyAdventureMessage`.
            ChatActivity.presenter.sendMessage(ChatMessageBuilder.buildCustomMessage(json, "crazy-adventure", json.toByteArray()), false, SilentUIKitCallback(this))
            refresh()
        }
        view.findViewById<View>(R.id.tv_image).setOnClickListener {
            // Asks for camera and storage permission first; granting opens the picker.
            AndPermission.with(requireActivity()).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(ImagePickAction(this)).onDenied(PermissionGrantAction(this)).start()
        }
        view.findViewById<View>(R.id.tv_video).setOnClickListener {
            // Only one video can be picked per pick.
            PictureSelector.create(requireActivity()).openGallery(SelectMimeType.ofVideo()).setImageEngine(ImageSelector.MediaSelectConfig)
                .setMaxSelectNum(1).forResult(VideoPickCallback(this))
        }
        // With autoplay, the `prepare()` call in a row's click starts playback on its own.
        player.setAutoPlay(true)
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnErrorListener(PlayerErrorListener(this))
        // Connects the player to the `SurfaceView` through the surface callback.
        view.findViewById<SurfaceView>(R.id.sv_video).holder.addCallback(PlayerSurfaceCallback(this))
        // the zone shared with the other user of a one-to-one chat
        view.findViewById<View>(R.id.tv_zone).visibility = if (group) View.GONE else View.VISIBLE
        // The other user's profile is loaded first; the zone opens only when that reply has code
        // 0.
        view.findViewById<View>(R.id.tv_zone).setOnClickListener { other.loadOtherInfo(chatId) }
        other.otherInfoData.observe(viewLifecycleOwner) {
            if (it.code == 0) startActivity(Intent(requireActivity(), ZbSMZoneActivity::class.java)
                .putExtra("im_target_id", it.data.id.toString()).putExtra("other_info", it.data))
        }
        wordPanel = view.findViewById(R.id.rv_common_words)
        wordPanel.layoutManager = LinearLayoutManager(requireContext())
        // The adapter holds this same list, so the observer below only mutates it and notifies.
        wordPanel.adapter = CommonWordAdapter(this, requireContext(), commonWords)
        view.findViewById<View>(R.id.tv_common_words).setOnClickListener {
            wordPanel.visibility = if (wordPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        words.list.observe(viewLifecycleOwner) {
            // Cleared first so repeated loads do not duplicate entries.
            commonWords.clear()
            // A failed load still leaves the list with just the "add" entry.
            if (it.code == 0) commonWords.addAll(it.data)
            // `isCommon` -1 marks the "add" row. Example: 3 words from the server give 4 rows, the
            // last being "add".
            commonWords.add(CommonWord.DataDTO().apply { isCommon = -1; content = getString(R.string.common_word_add) })
            wordPanel.adapter!!.notifyDataSetChanged()
        }
        redPackViewModel.grabResult.observe(viewLifecycleOwner) {
            // Every grab result opens the detail, using the id kept in `openingRedPack`.
            startActivity(Intent(requireActivity(), RedPackDetailActivity::class.java).putExtra("redId", openingRedPack))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return, so a word added on another screen or a new message shows without a
        // manual reload.
        refresh()
        reloadCommonWords()
    }

    fun reloadCommonWords() = words.load()

    /** Compresses a picture (a video stays as it is) and uploads it; callback gets its address. */
    fun uploadFile(path: String, callback: UrlCallback) {
        showLoading()
        // `ignoreBy(100)` leaves files under 100 KB uncompressed; the resulting path is uploaded
        // under the "image/" prefix and the address goes to `callback`.
        Luban.with(requireContext()).load(File(path)).ignoreBy(100).setCompressListener(CompressCallback(this, object : PathCallback {
            override fun onResult(path: String) = ImageUploader.getInstance().upload("image/", path, ImageUploadListener(this@ChatFragment, callback))
        }, path)).launch()
    }

    /** Sends a picture (duration 0) or a video of duration seconds, by its address. */
    fun sendMediaMessage(url: String, duration: Int) {
        // Example: url "u" with duration 12 gives {"url":"u","duration":12}; the adapter reads the
        // duration back as a Double.
        val json = Gson().toJson(mapOf("url" to url, "duration" to duration))
        // The tag is chosen by duration alone: 0 sends "chat-image", anything else sends
        // "chat-video".
        ChatActivity.presenter.sendMessage(ChatMessageBuilder.buildCustomMessage(json, if (duration == 0) "chat-image" else "chat-video", json.toByteArray()),
            false, SilentMediaSendCallback(this))
        refresh()
    }

    interface UrlCallback {
        fun success(str: String)
    }

    interface PathCallback {
        fun onResult(path: String)
    }

    fun hideCommonWordPanel() {
        wordPanel.visibility = View.GONE
    }

    /** Puts the text in the chat: a common word (tag "msg_text_short") is sent at once. */
    fun putInputText(tag: String, content: String) {
        // Sent at once rather than placed in the input; the word panel then closes.
        ChatActivity.presenter.sendMessage(ChatMessageBuilder.buildTextMessage(content), false, SilentUIKitCallback(this))
        hideCommonWordPanel()
        refresh()
    }

    fun showDeleteCommonWordDialog(id: String) {
        val view = layoutInflater.inflate(R.layout.dialog_delete_common_word, null)
        // Kept in the companion `dialog`, so the click listeners can reach the dialog shown last.
        dialog = DialogHelper.createDialog(view)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(DeleteCommonWordClickListener(this, id))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(DismissDialogClickListener(this))
        dialog.show()
    }

    fun deleteCommonWord(id: String) {
        // `DeleteCommonWordCallback` handles the server's reply.
        EasyHttp.post(BaseNetWorkAllApi.APP_COMMON_WORDS_DELETE).params("id", id).execute(DeleteCommonWordCallback(this))
    }

    fun refresh() {
        // Replaced wholesale on each call; a fetch is never merged into the old list.
        messages.clear()
        messages.addAll(V2TIMManager.getInstance().conversation(chatId, group))
        list.adapter!!.notifyDataSetChanged()
        // Only in a group: one profile request per refresh for the distinct senders. Example:
        // messages from A, B, A ask for [A, B].
        if (group) V2TIMManager.getInstance().getUsersInfo(messages.map { it.sender }.distinct(), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(profiles: List<V2TIMUserFullInfo>) {
                // A profile without a nickname adds no entry, so its rows keep showing the IM id.
                for (profile in profiles) profile.nickname?.let { senderNames[profile.userID] = it }
                list.adapter!!.notifyDataSetChanged()
            }

            // Errors are dropped; rows keep the ids already shown.
            override fun onError(code: Int, desc: String) = Unit
        })
    }

    /** Sends the gift to the other user; the reply sends its message. */
    fun sendGift(gift: GiftListBean) = sendGift(chatId, gift.id.toString(),
        WantGiftSendCallback(this, ImWantGiftMessage(gift.img, gift.name, gift.id.toString(), gift.price), "gift"))

    private fun sendGift(toUserId: String, giftId: String, callback: SimpleCallBack<Any?>) {
        showLoading()
        // Always one gift per request; the sender's id comes from the stored user info.
        EasyHttp.post(BaseNetWorkAllApi.APP_GIFT_SEND).params("toUserId", toUserId).params("giftId", giftId).params("num", "1")
            .params("userId", UserInfoHelper.getUserInfo(requireContext()).data.id.toString()).execute(callback)
    }

    /** A red pack for the group, shared by luck (3), or for the other user alone (2). */
    private fun openRedPack() {
        val intent = Intent(requireActivity(), RedPackActivity::class.java)
        // Red type 3 is a group pack keyed by group id; type 2 goes to the other user, whose id is
        // also the chat id.
        if (group) {
            intent.putExtra("red_type", 3).putExtra("group_id", chatId)
        } else {
            intent.putExtra("red_type", 2).putExtra("receiver_id", chatId).putExtra("receiver_chat_id", chatId)
                .putExtra("receiver_nickname", requireActivity().intent.getStringExtra("chatName"))
        }
        redPackLauncher.launch(intent)
    }

    /** The common words: the app's and the user's own. */
    private class Words : BaseViewModel() {
        val list = MutableLiveData<WrapperBean<ArrayList<CommonWord.DataDTO>>>()

        /**
         * Sends no parameters; the reply lands in `list`.
         */
        fun load() = post(BaseNetWorkAllApi.APP_COMMON_WORDS, emptyMap<String, Any>(), list)
    }

    companion object {
        /** The common word delete dialog shown last. */
        lateinit var dialog: Dialog
    }

    /**
     * The custom data bytes are decoded as text and parsed as JSON.
     */
    private fun redPack(message: V2TIMMessage) = Gson().fromJson(String(message.customData), ImRedPackMessage::class.java)

    private class MessageAdapter(private val fragment: ChatFragment) : RecyclerView.Adapter<MessageAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = fragment.messages[position]
            // The row shows `chat_me` for the logged-in user, the group nickname or IM id in a
            // group, and otherwise the "chatName" extra or the IM id.
            val who = if (message.sender == V2TIMManager.getInstance().loginUser) fragment.getString(R.string.chat_me)
            else if (fragment.group) fragment.senderNames[message.sender] ?: message.sender
            else fragment.requireActivity().intent.getStringExtra("chatName") ?: message.sender
            // The description is the custom message's type tag set when it was built.
            if (message.description == "red_pack") {
                val pack = fragment.redPack(message)
                holder.text.text = "$who: " + fragment.getString(R.string.red_pack_message, pack.content)
                holder.text.setOnClickListener {
                    // Stored before grabbing so the `grabResult` observer opens this pack's
                    // detail.
                    fragment.openingRedPack = pack.rid
                    fragment.redPackViewModel.grab(pack.rid)
                }
            } else if (message.description == "chat-image" || message.description == "chat-video") {
                // Parsed into a raw Map, where Gson gives numbers as Double; that is why duration
                // is cast to Double.
                val media = Gson().fromJson(String(message.customData), Map::class.java)
                val video = message.description == "chat-video"
                holder.text.text = "$who: " + if (video) fragment.getString(R.string.chat_video, (media["duration"] as Double).toInt())
                else fragment.getString(R.string.chat_image)
                holder.text.setOnClickListener {
                    // Picture rows do nothing on click.
                    if (!video) return@setOnClickListener
                    // A new source, then `prepare()`; autoplay starts it once prepared.
                    fragment.player.setDataSource(media["url"].toString())
                    fragment.player.prepare()
                }
            } else if (message.description == "chat-gift") {
                val gift = Gson().fromJson(String(message.customData), ImGiftMessage::class.java)
                holder.text.text = "$who: " + fragment.getString(R.string.chat_gift, gift.giftsName, gift.giftsNum)
                // Holders are reused, so the listener is cleared; otherwise a listener left from a
                // red pack row would fire here.
                holder.text.setOnClickListener(null)
            } else if (message.description == "crazy-adventure") {
                // Uses `cloudCustomData` when it is set, and otherwise the custom data bytes.
                val adventure = Gson().fromJson(message.cloudCustomData ?: String(message.customData), ImCrazyAdventureMessage::class.java)
                holder.text.text = "$who: " + fragment.getString(if (adventure.state == 1) R.string.chat_adventure_given else R.string.chat_adventure,
                    adventure.giftsName, adventure.text)
                // the other user's ask, not yet given: the gift is sent
                holder.text.setOnClickListener {
                    // The user's own asks and asks already given do nothing.
                    if (message.sender == V2TIMManager.getInstance().loginUser || adventure.state == 1) return@setOnClickListener
                    // The gift goes to the sender of the ask, with the asked gift's id.
                    fragment.sendGift(message.sender, adventure.giftsId, CrazyAdventureGiftCallback(fragment, adventure, message))
                }
            } else {
                // A message without text shows only the name.
                holder.text.text = "$who: ${message.text ?: ""}"
                holder.text.setOnClickListener(null)
            }
        }

        override fun getItemCount() = fragment.messages.size

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
